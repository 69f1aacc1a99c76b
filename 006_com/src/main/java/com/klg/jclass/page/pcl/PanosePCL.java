package com.klg.jclass.page.pcl;

/**
 * The PANOSE classification of a PCL typeface, one digit for each property.
 *
 * @see TFMParser
 */
public class PanosePCL {

	int familyType;
	int serifStyle;
	int weight;
	int proportion;
	int contrast;
	int strokeVariation;
	int armStyle;
	int letterForm;
	int midLine;
	int xHeight;
}
