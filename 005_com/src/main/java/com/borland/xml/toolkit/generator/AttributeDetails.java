package com.borland.xml.toolkit.generator;

import java.util.Hashtable;

/**
 * What sample documents showed of one attribute of an element.
 */
class AttributeDetails {

	// name of the attribute
	String name;

	// the distinct values seen, as keys
	Hashtable values;

	// true while every value seen is a Name
	boolean allNames;

	// true while every value seen is a NMTOKEN
	boolean allNMTOKENs;

	// number of times the attribute was seen
	int occurrences;

	AttributeDetails(String name) {
		this.name = name;
		values = new Hashtable();
		allNames = true;
		allNMTOKENs = true;
		occurrences = 0;
	}
}
