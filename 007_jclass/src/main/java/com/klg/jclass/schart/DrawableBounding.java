package com.klg.jclass.schart;

import java.util.List;
import java.util.Map;

/**
 * A chart draw class that can list the shapes it drew, for the image map of a server chart.
 */
public interface DrawableBounding
{
	/**
	 * Returns the shapes of the drawn items, chosen by the rules; the map is filled with what each
	 * shape stands for.
	 */
	public List getBoundingShapeList(ImageMapRules rules, Map shapeToInfo);
}
