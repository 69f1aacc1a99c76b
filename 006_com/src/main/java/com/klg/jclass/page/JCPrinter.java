package com.klg.jclass.page;

import com.klg.jclass.util.JCListenerList;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;

/**
 * The basic printing class, which runs all printers.
 */
public abstract class JCPrinter {

	/**
	 * The graphics context.
	 */
	protected Graphics2D graphics;

	/**
	 * The output stream to the printer.
	 */
	protected OutputStream os;

	/**
	 * Indicates whether pages are collated or non-collated.
	 */
	protected boolean collate = true;

	/**
	 * Indicates pages are printed in the reverse order.
	 */
	protected boolean reverseOrder = false;

	/**
	 * The number of copies to print.
	 */
	protected int numCopies = 1;

	/**
	 * The last page to print.
	 */
	protected int endPage = -1;

	/**
	 * The page to print first.
	 */
	protected int startPage = 0;

	/**
	 * The number of pages printed.
	 */
	protected int pageCount = 0;

	/**
	 * The set of listeners for printing events.
	 */
	protected JCListenerList printListeners = null;

	/**
	 * Indicates the document is open.
	 */
	protected boolean isDocOpen = false;

	/**
	 * Indicates the current orientation (0 when undefined).
	 */
	protected int orientation = 0;

	/**
	 * Tells the printer to setup any information it needs before beginning and
	 * pages.
	 */
	public abstract void setup();

	/**
	 * Indicates whether this Printer handles scaling images, or if the print
	 * engine does this internally. Normally, this should return false, and the
	 * default Java scaling should be handled by the Graphics2D object. However,
	 * there are some exceptions to this such as the CGM printer (drawn with
	 * default scaling, but embed the image at full size and let the user scale
	 * when viewing the CGM).
	 *
	 * @return <code>true</code> if the image should be scaled in the print
	 * engine.
	 * <code>false</code> if the image should be scaled using Java
	 */
	public abstract boolean isImageScalable();

	/**
	 * A required method to start a print job. This must be called to start the
	 * print job. calling any print to any Graphics2D object, such as the one
	 * used when ancillary printing, WILL NOT output anything.
	 *
	 * @param page_size The size and location of the page the drawable area.
	 */
	public void openDocument(Rectangle2D page_size) {
		// The flag is set before listeners run, so they see isDocumentOpen() as true.
		// closeDocument clears it before notifying, so listeners see false there.
		isDocOpen = true;

		// Send the event to anyone who is listening
		JCPrintEvent event = new JCPrintEvent(this, JCPrintEvent.OPEN_DOCUMENT);
		// printListeners stays null until the first addPrintListener call, and it is handed to
		// JCListenerList.elements as it is.
		for (Enumeration e = JCListenerList.elements(printListeners); e.hasMoreElements();) {
			JCPrintListener listener = (JCPrintListener) e.nextElement();
			listener.openDocument(event);
		}
	}

	/**
	 * A required method to end a print job. This must be called to end the
	 * print job.
	 *
	 * @param page_size The size and location of the page the drawable area.
	 */
	public void closeDocument(Rectangle2D page_size) {
		isDocOpen = false;

		// Send the event to anyone who is listening
		JCPrintEvent event = new JCPrintEvent(this, JCPrintEvent.CLOSE_DOCUMENT);
		for (Enumeration e = JCListenerList.elements(printListeners); e.hasMoreElements();) {
			JCPrintListener listener = (JCPrintListener) e.nextElement();
			listener.closeDocument(event);
		}
	}

	/**
	 * Marks the beginning of a page. Must be called before the any drawing is
	 * performed on the page.
	 *
	 * @param page_size The size and location of the page in the drawable area.
	 * @param page_num The current page number.
	 */
	public void beginPage(Rectangle2D page_size,
						  int page_num) {
		// Send the event to anyone who is listening
		JCPrintEvent event = new JCPrintEvent(this, JCPrintEvent.BEGIN_PAGE, page_num);
		for (Enumeration e = JCListenerList.elements(printListeners); e.hasMoreElements();) {
			JCPrintListener listener = (JCPrintListener) e.nextElement();
			listener.beginPage(event);
		}
	}

	/**
	 * Marks the end of a page. Must be called after the page is drawn.
	 *
	 * @param page_size The size and location of the page in the drawable area.
	 */
	public void endPage(Rectangle2D page_size) {
		// Unlike beginPage, the END_PAGE event carries no page number, so getPageNumber() returns
		// -1.
		JCPrintEvent event = new JCPrintEvent(this, JCPrintEvent.END_PAGE);

		// Send the event to anyone who is listening
		for (Enumeration e = JCListenerList.elements(printListeners); e.hasMoreElements();) {
			JCPrintListener listener = (JCPrintListener) e.nextElement();
			listener.endPage(event);
		}
	}

	//
	//	This is where the bookkeeping of the class begins
	//
	/**
	 * Indicates whether the current document is open.
	 *
	 * @return <code>true</code> if document is open.
	 */
	public boolean isDocumentOpen() {
		return isDocOpen;
	}

	/**
	 * A page collation attribute for printing. If true, number of copies will
	 * be collated. If false, collation will be false.
	 *
	 * @param collate <code>true</code> to collate pages.
	 */
	public void setCollate(boolean collate) {
		this.collate = collate;
	}

	/**
	 * Returns the collation attribute.
	 *
	 * @return <code>true</code> is pages will be collated.
	 *
	 * @see #setCollate
	 */
	public boolean getCollate() {
		return collate;
	}

	/**
	 * Sets the number of copies to print. The default is 1. Any number must greater than or equal to 1.
	 *
	 * @param copies The number of copies.
	 *
	 * @exception IllegalArgumentException when <i>copies</i> is less than 1.
	 */
	public void setNumCopies(int copies) {
		if (copies < 1) {
			throw new IllegalArgumentException("Number of Copies must be >= 1.");
		}
		numCopies = copies;
	}

	/**
	 * Return the number of copies set for printing.
	 *
	 * @return The number of copies to print.
	 * @see #setNumCopies
	 */
	public int getNumCopies() {
		return numCopies;
	}

	/**
	 * Sets the last page to print.
	 *
	 * @param end Last page to print.
	 */
	public void setOutputPageEnd(int end) {
		// Unlike setOutputPageStart, this is not range-checked, and the default is -1.
		endPage = end;
	}

	/**
	 * Returns the last page to print.
	 *
	 * @return The last page printed.
	 */
	public int getOutputPageEnd() {
		return endPage;
	}

	/**
	 * Sets the first page to print.
	 *
	 * @param start The first page to print.
	 * @exception IllegalArgumentException when <i>start</i> is less than 0.
	 */
	public void setOutputPageStart(int start) {
		// 0 is accepted, and only negative starts throw.
		if (start < 0) {
			throw new IllegalArgumentException("Start page must be > 0.");
		}
		startPage = start;
	}

	/**
	 * Returns the first page to print.
	 *
	 * @return The first page to print.
	 */
	public int getOutputPageStart() {
		return startPage;
	}

	/**
	 * Sets the output stream for the printer.
	 *
	 * @exception IllegalArgumentException when <i>os</i> is <code>null</code>.
	 */
	public void setOutputStream(OutputStream os) {
		if (os == null) {
			throw new IllegalArgumentException("Output Stream cannot be <null>.");
		}
		this.os = os;

		// os is stored before this cast, so it stays set even if the cast fails. The graphics
		// context must be a Graphics2DBase, or this throws ClassCastException, and a null context
		// throws NullPointerException.
		Graphics2DBase g2db = (Graphics2DBase) getGraphics();
		g2db.setOutputStream(os);
	}

	/**
	 * Returns the output stream to which the printer writes.
	 *
	 * @return The output stream.
	 */
	public OutputStream getOutputStream() {
		return os;
	}

	/**
	 * Setting sends pages out in the reverse order. The default is
	 * <code>false</code>.
	 *
	 * @param reverse_order <code>true</code> to reverse order of pages printed.
	 */
	public void setReverseOrder(boolean reverse_order) {
		reverseOrder = reverse_order;
	}

	/**
	 * Returns as status on the order for sending pages out.
	 *
	 * @return The page order reversed.
	 *
	 * @see #setReverseOrder
	 */
	public boolean getReverseOrder() {
		return reverseOrder;
	}

	/*
	 * Returns the set of Font families provided by this printer.
	 *
	 * @return The set of install fonts. This default returns null.
	 */
	public List getFontFamilies() {
		// The default is null, not an empty list, so callers must check for null.
		return null;
	}

	/**
	 * Returns the graphics context for this printer.
	 *
	 * @return The Graphics2D context used for printing.
	 */
	public Graphics getGraphics() {
		return graphics;
	}

	/**
	 * Sets the current orientation <code>PORTRAIT</code>, or
	 * <code>LANDSCAPE</code>.
	 *
	 * @param orient The orientation.
	 */
	protected void setOrientation(int orient) {
		orientation = orient;
	}

	/**
	 * Returns the current orientation.
	 *
	 * @return The current orientation.
	 * @see #setup
	 * @see #setOrientation
	 */
	protected int getOrientation() {
		return orientation;
	}

	/**
	 * Indicates whether a page of the given size is printed in landscape.
	 * When the orientation is undefined (0), a page wider than it is high is
	 * landscape; otherwise the orientation 2 means landscape.
	 *
	 * @return <code>true</code> if landscape.
	 */
	protected boolean isLandscape(double width, double height) {
		// Sides are compared by magnitude, so negative sizes work, and equal sides count as
		// portrait. For example, 792 by 612 with orientation 0 is landscape. Orientation 1, or any
		// value other than 0 and 2, is portrait.
		if (orientation == 0) {
			if (Math.abs(width) > Math.abs(height)) {
				return true;
			} else {
				return false;
			}
		} else if (orientation == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Write the specified string to the printer followed by a newline
	 * character.
	 *
	 * @param string The string to be written to the printer.
	 */
	protected void output(String string) {
		try {
			// One byte a character (ISO-8859-1), as the page description languages read them and
			// as JCPDFPrinter counts its offsets; the newline is a single byte, 10.
			os.write(string.getBytes("ISO-8859-1"));
			os.write('\n');
		} catch (IOException e) {
			// Only the text of the IOException reaches the unchecked PrintException, not the
			// exception object.
			throw new PrintException(e.toString());
		}
	}

	/*
	 * Add a print listener to the printer. Listeners are notified of print
	 * events during printing.
	 *
	 * @param listener The object to listener for these events.
	 */
	public void addPrintListener(JCPrintListener listener) {
		// add and remove return the list to keep, so the result must be stored back into
		// printListeners.
		printListeners = JCListenerList.add(printListeners, listener);
	}

	/**
	 * Removes a print listener from the printer.
	 *
	 * @param listener The listener to remove.
	 */
	public void removePrintListener(JCPrintListener listener) {
		printListeners = JCListenerList.remove(printListeners, listener);
	}
}
