package com.klg.jclass.page.pcl;

/**
 * The general description of a PCL typeface, read from a Tagged Font Metrics file.
 *
 * @see TFMParser
 */
public class GeneralInfoPCL {

	short TFMType;
	String copyright;
	String comment;
	String uniqueAssociationID;
	/** The typeface name, such as "M Times New Bd". */
	String typeface;
	String typefaceSource;
	/** The PCL commands that select the typeface. */
	String typefaceSelectionString;
	long numberCharacters;
	int numberSymbolSets;
}
