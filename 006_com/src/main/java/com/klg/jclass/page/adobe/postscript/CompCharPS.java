package com.klg.jclass.page.adobe.postscript;

/**
 * A composite character from a CC record, built from numPieces pieces.
 */
public class CompCharPS {
	public String name;
	public int numPieces;
	public CompPiecePS[] pieces;
}
