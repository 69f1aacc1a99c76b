package com.klg.jclass.page.adobe.postscript;

/**
 * A kerning pair from a KP or KPX record: the adjustment, in AFM units, applied
 * between the character name1 and the character name2 that follows it.
 */
public class PairKern {
	public String name1;
	public String name2;
	public int xAmount;
	public int yAmount;
}
