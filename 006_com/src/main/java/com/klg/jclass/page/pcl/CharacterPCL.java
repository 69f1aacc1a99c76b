package com.klg.jclass.page.pcl;

/**
 * The metrics of one character of a PCL typeface, read from a Tagged Font
 * Metrics file. Values are in the typeface's design units.
 *
 * @see TFMParser
 */
public class CharacterPCL {

	/** Index of the character in the master symbol list. */
	short MSLIndex;
	/** Index of the character in the typeface. */
	int index;
	short horizontalEscapement;
	short verticalEscapement;
	short leftExtent;
	short rightExtent;
	short characterAscent;
	short characterDescent;

	public short getHorizontalEscapement() {
		return horizontalEscapement;
	}

	public short getLeftExtent() {
		return leftExtent;
	}

	public short getRightExtent() {
		return rightExtent;
	}
}
