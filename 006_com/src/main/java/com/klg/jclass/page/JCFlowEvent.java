package com.klg.jclass.page;

/**
 * An event sent by JCFlow when it is processing its element list to allow the
 * client to monitor events during processing. JCFlowEvents provide information
 * about flow events such as page-area transitions. Page area transition events
 * are fired before the page area has changed, and provide a suggestion as to
 * what the new page area will be and allow this to be changed.
 */
public class JCFlowEvent {

    /** sent for a page begin */
    public static final int PAGE_BEGIN = 1;
    /** sent for a page end */
    public static final int PAGE_END = 2;
    /** sent when flow processing is complete */
    public static final int PAGE_COMPLETE = 3;

    /** sent for a frame begin */
    public static final int FRAME_BEGIN = 4;
    /** sent for a frame end */
    public static final int FRAME_END = 5;
    /** sent when flow processing is complete */
    public static final int FRAME_COMPLETE = 6;

    /** JCFlow instance that caused the event */
    protected JCFlow source;
    /** Event ID (PAGE_BEGIN, PAGE_END, PAGE_COMPLETE, etc) */
    protected int eventId;
    /** PageArea about to be relinquished */
    protected PageArea currentPageArea;
    /** PageArea which JCFlow intends to switch to */
    protected PageArea nextPageArea;
    /** Name of the new page area */
    protected String nextAreaName;

    /**
     * Constructor for PAGE_BEGIN, PAGE_COMPLETE, FRAME_BEGIN and
     * FRAME_COMPLETE events, for when the next page area isn't yet known.
     * 
     * @param source
     *            instance of JCFlow that has generated the event.
     * @param event_id
     *            one of PAGE_BEGIN, PAGE_COMPLETE, FRAME_BEGIN, FRAME_COMPLETE.
     * @param current_page_area
     *            the current PageArea.
     */
    public JCFlowEvent(JCFlow source, int event_id, PageArea current_page_area) {
        // END events are not accepted here; they need the four-argument constructor with a next
        // area.
        if (event_id != PAGE_BEGIN && event_id != FRAME_BEGIN
                && event_id != PAGE_COMPLETE && event_id != FRAME_COMPLETE) {
            throw (new IllegalArgumentException("invalid value for event_id"));
        }

        this.source = source;
        eventId = event_id;
        currentPageArea = current_page_area;
        nextPageArea = null;
        nextAreaName = null;
    }

    /**
     * Constructor for page and frame events, for when
     * the next page-area is known.
     * 
     * @param source
     *            instance of JCFlow that has generated the event.
     * @param event_id
     *            one of PAGE_BEGIN, PAGE_END, PAGE_COMPLETE, FRAME_BEGIN,
     *            FRAME_END, FRAME_COMPLETE.
     * @param current_page_area
     *            the current PageArea.
     * @param next_page_area
     *            the next PageArea.
     */
    public JCFlowEvent(JCFlow source, int event_id,
            PageArea current_page_area, PageArea next_page_area) {
        // This constructor accepts all six event ids.
        if (event_id != PAGE_BEGIN && event_id != PAGE_END
                && event_id != FRAME_BEGIN && event_id != FRAME_END
                && event_id != PAGE_COMPLETE && event_id != FRAME_COMPLETE) {
            throw (new IllegalArgumentException("invalid value for event_id"));
        }

        this.source = source;
        eventId = event_id;
        currentPageArea = current_page_area;
        nextPageArea = next_page_area;

        if (next_page_area != null) {
            // The name is captured here and is not updated by setNextPageArea, so
            // getNextElementName keeps reporting the constructor's area.
            nextAreaName = next_page_area.getName();
        } else {
            nextAreaName = null;
        }
    }

    /**
     * Return the JCFlow that generated the event.
     * 
     * @return Instance of JCFlow that has generated the event.
     */
    public JCFlow getSource() {
        return source;
    }

    /**
     * Return the page area which is to be relinquished.
     * 
     * @return the current PageArea.
     */
    public PageArea getCurrentPageArea() {
        return currentPageArea;
    }

    /**
     * Return the page area which JCFlow intends to switch to.
     * 
     * @return PageArea to be switched to; may be null if the next
     *         page area is not yet known.
     */
    public PageArea getNextPageArea() {
        return nextPageArea;
    }

    /**
     * Return the name of the next page area.
     * 
     * @return the name of the next page area given to the constructor,
     *         or null if it was not known.
     */
    public String getNextElementName() {
        return nextAreaName;
    }

    /**
     * Called to set the new page area. Can only be set for begin() calls.
     * 
     * @param new_next
     *            The next page area that will be switched to.
     */
    public void setNextPageArea(PageArea new_next) {
        // Only PAGE_BEGIN and FRAME_BEGIN events allow the next area to be replaced; every other
        // id throws.
        if (eventId != PAGE_BEGIN && eventId != FRAME_BEGIN) {
            throw (new IllegalArgumentException(
                    "cannot set next page area in a begin call"));
        }

        // nextAreaName is left unchanged.
        nextPageArea = new_next;
    }

}
