package com.borland.xml.toolkit.generator;

/**
 * What sample documents showed of one child element of an element.
 */
class ChildDetails {

	// name of the child element
	String name;

	// its place in the parent's child sequence
	int position;

	// true if it occurs more than once in one parent
	boolean repeatable;

	// true if some parent lacks it
	boolean optional;
}
