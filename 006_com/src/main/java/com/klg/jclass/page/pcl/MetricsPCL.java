package com.klg.jclass.page.pcl;

/**
 * The metrics of a PCL typeface as a whole, read from a Tagged Font Metrics
 * file. Lengths are in design units.
 *
 * @see TFMParser
 */
public class MetricsPCL {

	double point;
	double nominalPointSize;
	/** Design units per em; lengths divided by this and scaled by the point size give points. */
	double designUnits;
	int typeStruct;
	int strokeWeight;
	/** Zero for proportional spacing; otherwise the fixed escapement. */
	short spacing;
	short slant;
	int appearanceWidth;
	int serifStyle;
	int typeStyle;
	double averageWidth;
	short maximumWidth;
	short interWordSpacing;
	short recommendedLineSpacing;
	short capHeight;
	short xHeight;
	short ascent;
	short descent;
	short lowercaseAscent;
	short lowercaseDescent;
	short underscoreDescent;
	short underscoreThickness;
	short uppercaseAccentHeight;
	short lowercaseAccentHeight;

	public double getDesignUnits() {
		return designUnits;
	}

	public int getXHeight() {
		return xHeight;
	}

	public int getLowercaseAscent() {
		return lowercaseAscent;
	}

	public int getLowercaseDescent() {
		return lowercaseDescent;
	}
}
