package com.klg.jclass.page.adobe.postscript;

/**
 * A track kerning entry from a TrackKern record: the kern amount, in points,
 * varies linearly between the minimum and maximum point sizes.
 */
public class TrackKern {
	public int degree;
	public float minPtSize;
	public float minKernAmount;
	public float maxPtSize;
	public float maxKernAmount;
}
