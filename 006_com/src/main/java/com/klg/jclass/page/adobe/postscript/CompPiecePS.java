package com.klg.jclass.page.adobe.postscript;

/**
 * One piece of a composite character from a PCC record: a character name and its
 * displacement, in AFM units.
 */
public class CompPiecePS {
	public String name;
	public int deltaX;
	public int deltaY;
}
