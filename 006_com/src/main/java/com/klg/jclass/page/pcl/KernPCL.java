/*
 * Holds a typeface's kerning data: a list of kern pairs searchable by first-character index, plus
 * sector and track collections and their counts, all package-visible.
 */
package com.klg.jclass.page.pcl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class KernPCL {

	Vector kernPairs = new Vector();
	Vector sectors = new Vector();
	Hashtable tracks = new Hashtable();

	int numberKernChars;
	int numberSectors;
	int numberTracks;
	int numberPairs;

	public KernPCL() {
	}

	/**
	 * Linear search by firstCharIndex. It returns null when no pair matches.
	 */
	public KernPairPCL findPairByIndex(int index) {
		// The first pair in list order wins, so any later duplicates of an index are never
		// returned.
		Enumeration e = kernPairs.elements();
		KernPairPCL p = null;
		while (e.hasMoreElements()) {
			p = (KernPairPCL) e.nextElement();
			if (p.firstCharIndex == index) {
				return p;
			}
		}
		return null;
	}

}
