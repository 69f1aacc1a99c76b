/*
 * Holds a typeface's symbol data: a symbol map, a list of symbol-set directories searchable by
 * selection name, and a Latin-1 set name.
 */
package com.klg.jclass.page.pcl;

import java.util.Enumeration;
import java.util.Vector;

public class SymbolPCL {

	short[] symbolMap;
	Vector symbolSets = new Vector();
	String latin1Set;

	public SymbolPCL() {
	}

	public SymbolSetDirectoryPCL findSymbolSetDirByName(String set_name) {
		Enumeration e = symbolSets.elements();
		SymbolSetDirectoryPCL ssd;
		while (e.hasMoreElements()) {
			ssd = (SymbolSetDirectoryPCL) e.nextElement();
			// Entries without a selection name are skipped; otherwise the first name match is
			// returned.
			if (ssd.selectionName == null) {
				continue;
			} else if (ssd.selectionName.equals(set_name)) {
				return ssd;
			}
		}
		return null;
	}

}
