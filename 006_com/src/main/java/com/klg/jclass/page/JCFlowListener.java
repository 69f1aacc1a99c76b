package com.klg.jclass.page;

/**
 * The listener interface for the page and frame transitions of a JCFlow.
 * @see JCFlowEvent
 */
public interface JCFlowListener {

    /** Called when the flow begins a page. */
    public void pageBegin(JCFlowEvent event);

    /** Called when the flow leaves a page. */
    public void pageEnd(JCFlowEvent event);

    /** Called when a page is completely laid out. */
    public void pageComplete(JCFlowEvent event);

    /** Called when the flow begins a frame. */
    public void frameBegin(JCFlowEvent event);

    /** Called when the flow leaves a frame. */
    public void frameEnd(JCFlowEvent event);

    /** Called when a frame is completely laid out. */
    public void frameComplete(JCFlowEvent event);
}
