package com.klg.jclass.util;

/**
 * Writes the tags of an image map.
 */
public interface TagGenerator {

    /**
     * Returns the area tag of the shape (a Rectangle, Polygon, Circle or other Shape) with the
     * link of the info.
     */
    public String convertShapeToImageMapTag(Object shape, ImageMapInfo info);

    /**
     * Returns the tag that opens the map of the given name.
     */
    public String getBeginTag(String name);

    /**
     * Returns the tag that closes the map.
     */
    public String getEndTag();
}
