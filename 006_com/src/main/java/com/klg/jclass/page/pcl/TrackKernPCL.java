package com.klg.jclass.page.pcl;

/**
 * A track kerning entry of a PCL typeface: the kern varies between minKern at
 * minPointSize and maxKern at maxPointSize.
 *
 * @see TFMParser
 */
public class TrackKernPCL {

	short trackValue;
	short maxPointSize;
	short minPointSize;
	short maxKern;
	short minKern;
}
