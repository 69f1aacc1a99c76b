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
	 * Linear search by firstCharIndex. With no match it returns the last pair, and it returns null
	 * only when the list is empty.
	 */
	public KernPairPCL findPairByIndex(int index) {
		Enumeration e = kernPairs.elements();
		KernPairPCL p = null;
		while (e.hasMoreElements()) {
			p = (KernPairPCL) e.nextElement();
			if (p.firstCharIndex == index) {
				break;
			}
		}
		return p;
	}

}
