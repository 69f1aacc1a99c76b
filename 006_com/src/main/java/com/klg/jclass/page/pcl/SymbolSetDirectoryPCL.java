package com.klg.jclass.page.pcl;

/**
 * A symbol set that a PCL typeface supports: for each character code of the
 * set, the index of the character in the typeface, or -1.
 *
 * @see TFMParser
 */
public class SymbolSetDirectoryPCL {

	String symbolName;
	/** The PCL symbol set code, such as "0N" for ISO 8859-1. */
	String selectionName;
	short symbolLength;
	short[] symbolIndex;
}
