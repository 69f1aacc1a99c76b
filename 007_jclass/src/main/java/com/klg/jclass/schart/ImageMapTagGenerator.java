package com.klg.jclass.schart;

/**
 * Turns a shape into the text of an image map tag.
 */
public interface ImageMapTagGenerator
{
	/**
	 * Returns the tag of a shape (a Rectangle, Polygon or Circle) linking to url; extra is added
	 * to the tag as it is. Other shapes give an empty String.
	 */
	public String convertShapeToImageMapTag(Object shape, String url, Object extra);
}
