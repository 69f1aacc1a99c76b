package com.borland.xml.toolkit;

import java.util.ArrayList;

/**
 * The errors (String messages) that validation found.
 */
public class ErrorList extends ArrayList {

	/**
	 * Adds the errors of another list; null adds none.
	 */
	public void add(ErrorList errors) {
		if (errors != null)
			addAll(errors);
	}
}
