package com.klg.jclass.page;

import com.klg.jclass.page.awt.JCAWTPrinter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Holds information about a set of pages.
 * <p>
 * Pages must be inserted into documents before they are given content.
 */
public class JCDocument {

	protected String		name			= null;
	protected JCPrinter		printer			= null;
	protected List			templatePages;
	protected List			pageList;
	protected int			pageCount		= 0;
	protected List			tableList;
	protected JCFlow		flow;
	protected int			flushPolicy;
	protected int			outputPolicy;
	protected int			lastPage;

	/**
	 * Flush policy flag: When policy is set, page content is kept after
	 * the page has been output.
	 */
	public static final int					FLUSH_POLICY_ALWAYS_SAVE = 1;

	/**
	 * Flush policy flag: When policy is set, page content will be flushed after
	 * the page has been output. This option conserves memory
	 * when printing documents with a large number of pages.
	 */
	public static final int					FLUSH_POLICY_ON_OUTPUT = 2;

	/**
	 * Output policy flag: When policy is set, no output will take place until
	 * the document is told to print with the document.print() method.
	 */
	public static final int					OUTPUT_POLICY_ON_REQUEST = 1;

	/**
	 * Output policy flag: When policy is set, output will take place whenever
	 * a contiguous set of pages is available.
	 */
	public static final int					OUTPUT_POLICY_IMMEDIATE = 2;

	/**
	 * Default 8.5x11 inch blank template.
	 */
	public static final List				BLANK_8p5X11 = new BlankTemplate(JCUnit.INCHES, 8.5D, 11D, .75D);

	/**
	 * Default 8.5x14 inch blank template.
	 */
	public static final List				BLANK_8p5X14 = new BlankTemplate(JCUnit.INCHES, 8.5D, 14D, .75D);

	/**
	 * Default 11x17 inch blank template.
	 */
	public static final List				BLANK_11X17 = new BlankTemplate(JCUnit.INCHES, 11D, 17D, .75D);

	/**
	 * Default A3 blank template.
	 */
	public static final List				BLANK_A3 = new BlankTemplate(JCUnit.CM, 29.7D, 42D, 1.5D);

	/**
	 * Default A4 blank template.
	 */
	public static final List				BLANK_A4 = new BlankTemplate(JCUnit.CM, 21D, 29.7D, 1.5D);

	/**
	 * Default A5 blank template.
	 */
	public static final List				BLANK_A5 = new BlankTemplate(JCUnit.CM, 14.8D, 21D, 1.5D);

	/**
	 * Default 11x8.5 inch blank template.
	 */
	public static final List				BLANK_11X8p5 = new BlankTemplate(JCUnit.INCHES, 11D, 8.5D, .75D);

	/**
	 * A one-page template list. The page is its own section and page flow template, with one frame
	 * inset by margin on every side. Example: 8.5 x 11 in with .75 margin gives a 7 x 9.5 in frame
	 * at (.75, .75).
	 */
	private static class
	BlankTemplate
	extends ArrayList {
		public
		BlankTemplate(JCUnit unit, double width, double height, double margin) {
			JCPage				template = new JCPage("blank",
											new JCUnit.Point(unit, 0D, 0D),
											new JCUnit.Dimension(unit, width, height));

			template.setFlowSectionTemplate(template);
			template.setFlowPageTemplate(template);
			
			template.setPageType(JCPage.PAGE_TYPE_TEMPLATE);

			JCFrame frame = new JCFrame("blank",
									new JCUnit.Point(unit, margin, margin),
									new JCUnit.Dimension(unit, width-(2 * margin), height-(2 * margin)));

			// The same Vector serves as both the frame list and the flow frame list.
			Vector frames = new Vector(1);
			frames.add(frame);
			template.setFrameList(frames);
			template.setFlowFrameList(frames);
			add(template);
		}
	};

	public
	JCDocument(String name) { this(name, null, null); }

	public
	JCDocument(JCPrinter printer) { this(null, printer, null); }

	public
	JCDocument(JCPrinter printer, List templates) {
		this(null, printer, templates);
	}

	public
	JCDocument(List templates) { this(null, null, templates); }

	/**
	 * Defaults are always-save and on-request, with an empty template list when none is given. The
	 * flow stays null until setFlow.
	 */
	private
	JCDocument(String name, JCPrinter printer, List templates) {
		if (name != null)
			this.name = new String(name);
		pageList = new Vector();
		pageCount = 0;
		flushPolicy = FLUSH_POLICY_ALWAYS_SAVE;
		outputPolicy = OUTPUT_POLICY_ON_REQUEST;
		if (templates != null)
			setTemplates(templates);
		else
			templatePages = new ArrayList();
		tableList = new Vector();
		flow = null;
		this.printer = printer;
	}

	/**
	 * Returns the name of this document.
	 *
	 * @return The name of this document.
	 */
	public String getName() { return name; }

	/**
	 * Returns the printer for this document.
	 * @return The printer of this document.
	 */
	public JCPrinter getPrinter() { return printer; }

	/**
	 * Sets the printer for this document.
	 * @param printer The printer for this document.
	 */
	public void setPrinter(JCPrinter printer) { this.printer = printer; }

	/**
	 * Returns the printer graphics for this document.
	 * @return The printer graphics of this document.
	 */
	public Graphics getPrinterGraphics() { return printer.getGraphics(); }

	/**
	 * Returns the list of page templates.
	 *
	 * @return The list of page templates.
	 */
	public List getTemplates() { return templatePages; }

	/**
	 * Sets the list of page templates.
	 *
	 * @param templates New list of page templates.
	 * @exception IllegalArgumentException templates list may not be null
	 * @see	#addPage(JCPage, boolean, boolean)
	 */
	public void setTemplates(List templates) {
		// An empty list is rejected as well as null. Each template is then bound to this document.
		// The BLANK_ lists are shared static instances, so their page is bound to whichever
		// document set them last.
		if (templates == null || templates.size() == 0)
			throw new IllegalArgumentException("templates list may not be null");

		templatePages = templates;
		if (templates != null) {
			int count = templates.size();
			for (int i = 0; i < count; i++) {
				JCPage		template = (JCPage) templates.get(i);
				template.setDocument(this);
			}
		}
	}

	/**
	 * This method disposes of resources associated with the document.
	 * Call when the document is done being used and is about to be
	 * discarded.
	 */
	public void
	dispose() {
		// After this, templatePages is null. getTemplates returns null, and template lookups
		// throw. Pages already added keep their document.
		if (templatePages != null) {
			int count = templatePages.size();
			for (int i = 0; i < count; i++) {
				JCPage		template = (JCPage) templatePages.get(i);
				template.setDocument(null);
			}
			templatePages = null;
		}
	}

	/**
	 * Returns the template marked as first template, or else the first
	 * template in the list.
	 */
	public JCPage findFirstTemplate() {
		// At least one template is required, or get(0) throws.
		JCPage			template = null;
		for (int  i = 0; i < templatePages.size(); i++) {
			template = (JCPage) templatePages.get(i);
			if (template.isFirstTemplate())
				return template;
		}
		return (JCPage) templatePages.get(0);
	}

	/**
	 * Adds a page to the end of the document.
	 *
	 * @param page The page to add.
	 */
	public void addPage(JCPage page) { addPage(page, true, false); }

	/**
	 * Implement the page functionality defined by <CODE>addPage(JCPage)</CODE>,
	 * but add the <CODE>updateFlowPageNumbers</CODE> and
	 * <CODE>isFlowPage</CODE> parameters to change the behavior of page
	 * numbering. 
	 */
	public void
	addPage(JCPage page, boolean updateFlowPageNumbers, boolean isFlowPage) {
		pageList.add(page);
		if (flow != null && updateFlowPageNumbers) {
			// A page of the flow gets its page and section numbering updated
			// now; any other page is marked for numbering later on.
			if (!isFlowPage)
				flow.deferCountingNewPage(page);
			else
				flow.updatePageNumbers(page);
		}
		// Each call counts, so adding the same page twice counts it twice.
		pageCount++;

		// Set the page's document.
		page.setDocument(this);
	}

	/**
	 * Returns the number of pages in this document.
	 *
	 * @return The number of pages in this document.
	 */
	public int getPageCount() { return pageCount; }

	/**
	 * Returns the list of pages in this document.
	 *
	 * @return The list of pages in this document.
	 */
	public List getPages() { return pageList; }

	/**
	 * Returns the document flow.
	 * @return The flow for this document.
	 */
	public JCFlow getFlow() { return flow; }

	/**
	 * Sets the flow for his document.
	 * @param flow The flow to use in this document.
	 */
	public void setFlow(JCFlow flow) { this.flow = flow; }

	/**
	 * Returns the flush policy for the document.
	 *
	 * @return The flush policy for the document.
	 */
	public int getFlushPolicy() { return flushPolicy; }

	/**
	 * Sets the flush policy for the document.
	 *
	 * @param policy The flush policy.
	 * @throws IllegalArgumentException If the policy is inappropriate.
	 */
	public void setFlushPolicy(int policy)  {
		// Only 1 and 2 are accepted.
		if (policy <= 0 || policy > FLUSH_POLICY_ON_OUTPUT)
			throw new IllegalArgumentException("Unrecognised document flush policy");
		flushPolicy = policy;
	}

	/**
	 * Returns the output  policy for the document.
	 *
	 * @return The output policy for the document.
	 */
	public int getOutputPolicy() { return outputPolicy; }

	/**
	 * Sets the output policy for the document.
	 *
	 * @param policy The given output policy for the document.
	 * @throws IllegalArgumentException If the policy is not recognised.
	 */
	public void setOutputPolicy(int policy)  {
		if (policy <= 0 || policy > OUTPUT_POLICY_IMMEDIATE)
			throw new IllegalArgumentException("Unrecognised document output policy");
		outputPolicy = policy;
	}

	/**
	 * Look for the page template with the specified name.
	 */
	public JCPage stringToTemplate(String name) {
		Iterator			i = templatePages.iterator();

		while (i.hasNext()) {
			JCPage		page = (JCPage) i.next();
			// The first template with a matching name wins.
			if (page.getName().equals(name)) {
				return page;
			}
		}

		throw new NoSuchElementException("Page Template not Found: " + name);
	}

	/**
	 * Returns the list of tables in this document.
	 *
	 * @return The list of tables in this document.
	 */
	public List getTables() { return tableList; }

	/**
	 * Adds a table to the list of tables in this document.
	 *
	 * @param table The table to add.
	 */
	public void addTable(JCPageTable table) { tableList.add(table); }

	/**
	 * Prints all pages in the document according to the printer.
	 * See JCPrinter to find out the range of pages to print, orientation,
	 * etc. 
	 * @see JCAWTPrinter
	 * @see JCPrinter
	 */
	public void
	print() { print(printer); }

	/**
	 * Prints all pages in the document with the given printer.
	 * @param printer The printer to use to send the document to the printer.
	 * See JCPrinter to find out the range of pages to print, orientation,
	 * etc. 
	 */
	public void print(JCPrinter printer) {
		// Clamps the printer's range. Example: with 5 pages, a start of -3 and an end of 10 print
		// pages 0 to 4. An empty document returns here without opening the printer.
		int		start_page = printer.getOutputPageStart();
		if (start_page < 0)
			start_page = 0;

		int page_count = pageList.size();
		int end_page = printer.getOutputPageEnd();
		if (end_page == -1 || end_page >= page_count)
			end_page = page_count - 1;

		if (start_page > end_page) 
			return;

		print(printer, start_page, end_page);
	}

	/**
	 * Prints the specified start and end pages according to the output policy
	 * and printer.
	 * See JCPrinter to find out the range of pages to print, orientation,
	 * etc. 
	 * @see JCAWTPrinter
	 * @see JCPrinter
	 *
	 * @param first The first page to print.
	 * @param last The last page to print.
	 */
	public void print(int first, int last) { print(printer, first, last); }

	/**
	 * Prints the specified start and end pages according to the output policy
	 * and printer.
	 * @param printer The printer to use to send the document to the printer.
	 * @param first The first page to print.
	 * @param last The last page to print.
	 * @see JCPrinter
	 * @see JCAWTPrinter
	 */
	public void print(JCPrinter printer, int first, int last) {
		JCPage			page;
		Rectangle2D		pageSize;

		// The flow is null unless it was set with setFlow.
		if (flow != null && flow.isFlowActive())	// End any active flow before printing
			flow.endFlow();

		// Output the remaining pages of the already open document and close it
		if (outputPolicy == OUTPUT_POLICY_IMMEDIATE &&
				printer.isDocumentOpen()) {
			// Starts from the last page output, so closeDocument has a size even when no pages
			// remain.
			pageSize = ((JCPage)pageList.get(lastPage < 0 ? 0 : lastPage)).getPageSize();
				
			while (++lastPage < pageCount) {
				page = (JCPage) pageList.get(lastPage);
				pageSize = page.getPageSize();
				for(int pCpy = printer.getNumCopies(); pCpy > 0; pCpy--) { 
					printer.beginPage(pageSize, page.getPageNumber());
					page.draw((Graphics2D) printer.getGraphics());
					printer.endPage(pageSize);
				}
				checkFlushPage(page);
			}
			printer.closeDocument(pageSize);
			return;
		}

		// Print the range of pages from first to last

		int page_count = pageList.size();
		if (first < 0) first = 0;
		if (last >= page_count) last = page_count - 1;
		if (last < first) 
			return;

		boolean collate = printer.getCollate();
		boolean reverse = printer.getReverseOrder();
		int copies = printer.getNumCopies();

		// Reverse order walks backwards. Example: first 2 and last 5 print 5, 4, 3, 2.
		int step = 1;
		if (reverse) {
			int temp = first;
			first = last;
			last = temp;
			step = -1;
		}

		if (printer instanceof JCAWTPrinter) {
			((JCAWTPrinter)printer).registerDocument(this);
			((JCAWTPrinter)printer).registerFirstLast(first, last);
		}

		page = (JCPage) pageList.get(first);
		pageSize = page.getPageSize();
		printer.setOrientation(page.getOrientation());

		printer.openDocument(pageSize);
		// With copies at -1, both copy loops run zero times. The AWT printer gets the document and
		// range through the register calls instead.
		if (printer instanceof JCAWTPrinter) {
			// No pages are drawn here for the AWT printer
			copies = -1;
		}
		// With 2 copies of pages 0 and 1, collated output is 0, 1, 0, 1: the outer loop runs per
		// copy. Uncollated output is 0, 0, 1, 1: the inner loop repeats each page.
		for(int dCpy = 0; (collate || dCpy == 0) && dCpy < copies; dCpy++) {
			for(int current = first; 
			    (step > 0 ? current <= last : current >= last); 
			    current += step) {
				page = (JCPage) pageList.get(current);
				pageSize = page.getPageSize();
				printer.setOrientation(page.getOrientation());
				for(int pCpy = 0; (!collate || pCpy == 0) && pCpy < copies; pCpy++) {
					printer.beginPage(pageSize, page.getPageNumber());
					page.draw((Graphics2D) printer.getGraphics());
					printer.endPage(pageSize);
				}
				// A page is flushed only after its last use. When collating, earlier passes still
				// need its content.
				if (!collate || dCpy + 1 == copies) {
					checkFlushPage(page);
				}
			}
		}
		printer.closeDocument(pageSize);
	}

	/**
	 * When output policy is set to immediate, the document will print as much
	 * as possible every time a page is created. To facilitate this you must
	 * call this method after any page has been filled.
	 *
	 * @see #setOutputPolicy
	 */
	public void
	checkOutputPage(JCPage page) {
		// Pages are output only in list order. A page that is not next is not printed by this
		// call. It prints when this is called for it again, or from print.
		if (outputPolicy != OUTPUT_POLICY_IMMEDIATE)
			return;

		Rectangle2D		pageSize = page.getPageSize();
		// The first call opens the printer document with this page's size and resets the output
		// position.
		if (!printer.isDocumentOpen()) {
			printer.openDocument(pageSize);
			lastPage=-1;
		}

		int	pageIndex = pageList.indexOf(page);
		// A page not in the list gives -1, which never matches.
		if (pageIndex != lastPage+1) 	// Try later
			return;

		for(int pCpy = printer.getNumCopies(); pCpy > 0; pCpy--) { 
			printer.beginPage(pageSize, page.getPageNumber());
			page.draw((Graphics2D) printer.getGraphics());
			printer.endPage(pageSize);
		}
		checkFlushPage(page);
		lastPage = pageIndex;
	}

	private void
	checkFlushPage(JCPage page) {
		// With ALWAYS_SAVE, content is kept, so the page can be printed again.
		if (flushPolicy == FLUSH_POLICY_ON_OUTPUT)
			page.delete();
	}
}
