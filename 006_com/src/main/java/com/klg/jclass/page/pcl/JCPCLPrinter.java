package com.klg.jclass.page.pcl;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;

/**
 * JCPCLPrinter.java
 *
 * This is the driver for a HP PCL compliant printer. It allows you to use the
 * Graphics2D class graphics on a PCL printers.
 *
 */
public class JCPCLPrinter extends JCPrinter {

	/**
	 * Set by paperChanged on each call, so each page is compared with the previous page's
	 * size.
	 */
	protected Rectangle2D oldPageSize = null;
	protected boolean isGL2Mode = false;
	protected Rectangle2D currentPageSize;

	/**
	 * Default page sizes in points (1/72 inch), portrait and at the origin, so contains() works as
	 * a size test. 612 x 792 is 8.5 x 11 inches.
	 */
	protected static final Rectangle2D.Double letter = new Rectangle2D.Double(0, 0, 612, 792);
	protected static final Rectangle2D.Double legal = new Rectangle2D.Double(0, 0, 612, 1008);
	protected static final Rectangle2D.Double executive = new Rectangle2D.Double(0, 0, 522, 756);
	protected static final Rectangle2D.Double ledger = new Rectangle2D.Double(0, 0, 792, 1224);
	protected static final Rectangle2D.Double a4 = new Rectangle2D.Double(0, 0, 595.3, 841.9);
	protected static final Rectangle2D.Double a3 = new Rectangle2D.Double(0, 0, 841.9, 1190.6);

	public JCPCLPrinter(OutputStream os, FontParser parser, String jarLocation, String fileExtension,
			String fontMapFileName) {
		super();
		this.os = os;
		FontPCL.getAllFonts(parser, jarLocation, fileExtension, fontMapFileName);
	}

	/**
	 * Constructor
	 */
	public JCPCLPrinter(OutputStream os) {
		super();
		this.os = os;
		FontPCL.getAllFonts();
	}

	/*
	 * Setup
	 */
	@Override
	public void setup() {
	}

	@Override
	public boolean isImageScalable() {
		return true;
	}

	@Override
	public void openDocument(Rectangle2D pageSize) {
		super.openDocument(pageSize);
		Graphics g = getGraphics();
		if (g != null) {
			((Graphics2DPCL) g).resetFont = true;
		}
		// PJL header
		output("\033%-12345X");

		// This can be used to reset the printer back to the defaults
		output("\033E");

		// Set the printer to negotiate at 720dpi resolution
		// This is the basic dpi of the HP PCL printers
		output("\033&u720D");

		// Page setup follows the reset so the reset does not clear the paper size and orientation.
		setupPage(pageSize);
	}

	/**
	 * Close the document.
	 *
	 * @param Rectangle2D
	 *            pageSize - the page size of the document.
	 * @see JCReportSpooler
	 */
	@Override
	public void closeDocument(Rectangle2D pageSize) {
		// GL2 mode is left before the closing sequences so they are not written while in that
		// mode.
		if (graphics != null && isGL2Mode) {
			((Graphics2DPCL) graphics).exitGl2Mode();
		}

		// This resets the printer back to the defaults
		output("\033E");
		// PJL exit
		output("\033%-12345X");
		super.closeDocument(pageSize);

		graphics.dispose();
	}

	/**
	 * Begin a new page.
	 *
	 * @param Rectangle2D
	 *            pageSize - the page size of the page.
	 * @param int
	 *            pageNumber - the number of the page within the document.
	 * @see JCReportSpooler
	 */

	@Override
	public void beginPage(Rectangle2D pageSize, int pageNumber) {
		super.beginPage(pageSize, pageNumber);

		if (graphics != null && isGL2Mode) {
			((Graphics2DPCL) graphics).exitGl2Mode();
		}

		double margin_space = 90.0;
		// Change the paper size
		if (paperChanged(pageSize)) {
			// Page setup is resent only when the size differs from the one paperChanged recorded.
			setupPage(pageSize);
		}

		// Initialize clip area
		((Graphics2DPCL) getGraphics()).initialiseClip(pageSize);

	}

	/**
	 * Used to initialise the page by setting the paper code and the orientation.
	 *
	 * @param Rectangle2D
	 *            pageSize - the page size of the page.
	 */
	protected void setupPage(Rectangle2D pageSize) {
		// A copy, so later changes to the caller's rectangle leave currentPageSize unchanged.
		currentPageSize = (Rectangle2D) pageSize.clone();

		// Settup the paper size
		int paperCode = getPaperCode(pageSize.getWidth(), pageSize.getHeight());
		output("\033&l" + paperCode + "A");

		// Setup the paper orientation
		if (isLandscape(pageSize.getWidth(), pageSize.getHeight())) {
			// Landscape
			output("\033&l1O");
		} else {
			// Portrait
			output("\033&l0O");
		}

		// Set left offset to 0
		output("\033&l0e0C");

		// Set cursor to "top of form" after page eject
		output("\033*p0x0Y");

		/*
		 * start raster graphics at reference point set CAP to current X-Y position
		 */
		String string = "\033*c" + (pageSize.getX() + pageSize.getWidth()) * (Graphics2DPCL.DECIPOINT) + "x"
				+ (pageSize.getY() + pageSize.getHeight()) * (Graphics2DPCL.DECIPOINT) + "Y";
		String string2 = "\n\033*c0T";
		output(string + string2);
	}

	/**
	 * Use to select the correct paper code based on the given page size. The
	 * first of the given defaults that the page fits within, allowing a tolerance
	 * of 9 points, supplies the paper code; letter is used if none fits.
	 *
	 * @param double
	 *            width - the page width.
	 * @param double
	 *            height - the page height.
	 * @return int - the paper code used to select the correct piece of paper.
	 */
	protected int getPaperCode(double width, double height) {

		// Landscape sizes are swapped to portrait so both give the same code. Orientation is sent
		// separately in setupPage.
		if (width > height) {
			double tmp = width;
			width = height;
			height = tmp;
		}

		// Letter is the result when nothing fits, such as a page larger than A3 or under 9 points
		// on a side.
		int paperCode = 2;

		// Allows 9 points over a default. Letter 612 x 792 becomes 603 x 783, which fits letter
		// but not A4's 595.3 width, giving 2.
		width -= 9;
		height -= 9;

		// Order matters because the first fit wins. A 590 x 780 page fits both A4 and letter after
		// the tolerance, and gets 26.
		if (executive.contains(width, height)) {
			paperCode = 1;
		} else if (a4.contains(width, height)) {
			paperCode = 26;
		} else if (letter.contains(width, height)) {
			paperCode = 2;
		} else if (legal.contains(width, height)) {
			paperCode = 3;
		} else if (ledger.contains(width, height)) {
			paperCode = 6;
		} else if (a3.contains(width, height)) {
			paperCode = 27;
		}
		return paperCode;
	}

	/**
	 * End the page.
	 *
	 * @param Rectangle2D
	 *            pageSize - the page size of the document.
	 * @see JCReportSpooler
	 */

	@Override
	public void endPage(Rectangle2D pageSize) {
		// GL2 mode is left before the form feed ends the page.
		if (graphics != null && isGL2Mode) {
			((Graphics2DPCL) graphics).exitGl2Mode();
		}

		/*
		 * Send the form feed.
		 */
		output("\f");
		super.endPage(pageSize);
	}

	@Override
	public Graphics getGraphics() {
		// Created on first use and reused for the rest of the printer's life.
		if (graphics == null) {
			graphics = new Graphics2DPCL(os, this);
			((Graphics2DPCL) graphics).setFrameRoot();
		}
		return graphics;
	}

	protected boolean paperChanged(Rectangle2D pageSize) {
		if (oldPageSize == null) {
			oldPageSize = (Rectangle2D) pageSize.clone();
			return false;
		}
		// equals compares the origin as well as width and height, so a moved origin counts as a
		// change.
		boolean changed = !oldPageSize.equals(pageSize);
		oldPageSize = (Rectangle2D) pageSize.clone();
		return changed;
	}
}
