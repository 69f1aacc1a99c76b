package com.klg.jclass.util.graphics;

/**
 * A component that gives the image map link of one of its items.
 */
public interface ImageMapURLRetriever {

    /**
     * Returns the URL (index 0) and extra text (index 1) for the item.
     */
    public String[] getImageMapURLStrings(Object item);
}
