package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Scroll events.
 */
public interface JCScrollListener extends EventListener {

    public void scroll(JCScrollEvent evt);

    public void afterScroll(JCScrollEvent evt);
}
