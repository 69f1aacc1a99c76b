/*
 * Flattens the Items a subclass returns into the key/value table this resource bundle serves,
 * giving each item a key+"DisplayName" entry and a key+"ShortDescription" entry; the table is
 * built on the first request and cached.
 */
package com.klg.jclass.beans;

import java.util.ListResourceBundle;

/**
 * Standard abstract base class for JClass bean locale support.
 */
public abstract class AbstractBeanLocaleInfo extends ListResourceBundle {

    public static class Item {
	public String key, displayName, shortDescription;

	public Item(String key, String displayName, String shortDescription) {
	    this.key = key;
	    this.displayName = displayName;
	    this.shortDescription = shortDescription;
	}
    }

    protected boolean isDefaultLocale;

    protected Object[][] strings = null;

    public Object[][] getContents() {
	if (strings == null) {
	    Item[] items = getItems();
	    strings = new Object[2*items.length][2];
	    int j = 0;
	    // Even row i holds item i/2's display name and the odd row after it holds its description,
	    // after which j advances, so three items fill six rows.
	    for (int i=0; i<strings.length; i++) {
		if (i%2 == 0) {
		    strings[i][0] = items[j].key + "DisplayName";
		    strings[i][1] = items[j].displayName;
		} else {
		    strings[i][0] = items[j].key + "ShortDescription";
		    strings[i][1] = items[j].shortDescription;
		    j++;
		}
	    }
	}
	return strings;
    }

    protected abstract Item[] getItems();
}
