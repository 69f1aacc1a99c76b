/*
 * Turns the items a subclass supplies into the key/value table a ListResourceBundle looks strings
 * up in, with two entries per item, one ending in "DisplayName" and one ending in
 * "ShortDescription". The table is built on the first getContents call and cached in strings, so
 * getItems runs only once per bundle.
 */
package com.klg.jclass.beans;

import java.util.ListResourceBundle;

/**
 * AbstractBeanLocaleInfo is a convenience class used to provide string constants
 * for the bean info classes.
 *
 * @see com.klg.jclass.beans.AbstractBeanEditor
 * @see com.klg.jclass.beans.AbstractListEditor
 * @see com.klg.jclass.beans.JCBeanInfo
 */
public abstract class AbstractBeanLocaleInfo extends ListResourceBundle {
	protected abstract Item[] getItems();

	protected Object[][] strings = null;
	protected boolean isDefaultLocale;

	public Object[][] getContents() {
		if (strings == null) {
			Item[] items = getItems();
			int num_strings = (2 * items.length);
			strings = new Object[num_strings][2];

			int j = 0;
			// Even rows hold an item's display name and odd rows its short description, and j
			// advances only after an odd row. For example, items "a" and "b" give aDisplayName,
			// aShortDescription, bDisplayName, bShortDescription.
			for (int i = 0; i < num_strings; i++) {
				if ((i % 2) == 0) {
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

	//
	// Sub-classes
	//

	public static class Item {
		public String key;
		public String displayName;
		public String shortDescription;

		public Item(String key, String display_name, String short_description) {
			this.key = key;
			this.displayName = display_name;
			this.shortDescription = short_description;
		}
	}
}
