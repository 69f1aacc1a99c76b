package com.klg.jclass.chart3d;

/**
 * Maps a contour level to the index of the contour style that draws it. <code>JCContour</code> is
 * its own default mapping.
 *
 * @see JCContour#setContourMapping
 */
public interface JCContourMapping {
	/**
	 * Return the index of the contour style for the given level.
	 *
	 * @param level the contour level
	 * @return the contour style index
	 */
	public int contourIndex(int level);
}
