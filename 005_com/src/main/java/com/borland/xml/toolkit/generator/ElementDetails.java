package com.borland.xml.toolkit.generator;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

class ElementDetails
{
	// name of element
	String name;

	// number of times element has been encountered
	int occurrences;

	// true if element has character content
	boolean hasCharacterContent;

	// true if children are sequenced
	boolean sequenced;

	// children of element, indexed by name
	Hashtable children;
	
	// child sequence, in order
	Vector childseq;

	// attributes of element, indexed by name
	Hashtable attributes;
	
	// true while the element is open
	boolean eleOpen;
	
	// stack of the element's siblings
	Stack brotherElem;
	
	/**
		Create the element details object.
	*/
	public ElementDetails(String ename)
	{
		name = ename;
		occurrences = 0;
		hasCharacterContent = false;
		sequenced = true;
		children = new Hashtable();
		childseq = new Vector();
		attributes = new Hashtable();
		eleOpen = true;
		brotherElem = new Stack();
	}
}
