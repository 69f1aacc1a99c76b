package com.klg.jclass.page;

import java.util.EventObject;

/**
 * This class represents event objects sent during printing.
 */
public class JCPrintEvent extends EventObject {

	/**
	 * Indicates the event is sent at the beginning of printing a page.
	 */
	public static final int BEGIN_PAGE = 1;

	/**
	 * Indicates the event is sent at the end of printing a page.
	 */
	public static final int END_PAGE = 2;

	/**
	 * Indicates the event is sent at the beginning of a print job. A print job
	 * contains one or more pages.
	 */
	public static final int OPEN_DOCUMENT = 3;

	/**
	 * Indicates the event is sent at the end of a print job.
	 */
	public static final int CLOSE_DOCUMENT = 4;

	/**
	 * The id number for the event.
	 */
	protected int eventId;

	/**
	 * The current page number.
	 */
	protected int pageNumber = -1;

	/**
	 * Creates a print event. Called from a JCPrinter object during each step of
	 * the printing process.
	 *
	 * @param event_id Describes the type of event that has occurred.
	 */
	public JCPrintEvent(JCPrinter source, int event_id) {
		// Page number -1 marks an event not tied to a page. JCPrinter.endPage also uses this form
		// for END_PAGE.
		this(source, event_id, -1);
	}

	/**
	 * Creates a print event. Called from a JCPrinter object during each step of
	 * the printing process.
	 *
	 * @param event_id Describes the type of event that has occurred.
	 */
	public JCPrintEvent(JCPrinter source, int event_id, int page_num) {
		super(source);

		// Only the four constants 1 to 4 are accepted, and any other id throws before the page
		// number is stored.
		switch (event_id) {
			case BEGIN_PAGE:
			case END_PAGE:
			case OPEN_DOCUMENT:
			case CLOSE_DOCUMENT:
				eventId = event_id;
				pageNumber = page_num;
				break;

			default:
				throw new IllegalArgumentException("invalid value for event_id");
		}
	}

	/**
	 * Returns the current page number.
	 *
	 * @return The current page number.
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * Returns the id number for the current event. One of the constants above.
	 *
	 * @return The id for this event.
	 */
	public int getEventId() {
		return eventId;
	}
}
