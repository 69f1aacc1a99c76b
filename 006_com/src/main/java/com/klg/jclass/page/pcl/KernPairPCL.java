package com.klg.jclass.page.pcl;

/**
 * A kerning pair of a PCL typeface: the adjustment, in design units, between
 * two characters given by their typeface indexes.
 *
 * @see TFMParser
 */
public class KernPairPCL {

	short firstCharIndex;
	short secondCharIndex;
	short kernValue;
}
