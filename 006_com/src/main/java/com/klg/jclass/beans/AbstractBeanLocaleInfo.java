package com.klg.jclass.beans;

import java.util.ListResourceBundle;

/**
 * Utility class for all ListResourceBundles that serve as locale info for JCBeanInfo
 */
public abstract class AbstractBeanLocaleInfo extends ListResourceBundle {
	/*
	 * Returns the Items that describe the bean.
	 */
	protected abstract Item[] getItems();

	protected Object[][] strings = null;
	protected boolean isDefaultLocale;

	/**
	 * Called by ListResourceBundle to load the contents.
	 */
	public Object[][] getContents() {
		// The table is built once per instance and cached, so getItems is called only once.
		if(strings == null) {
			Item[] items = getItems();
			// Each item yields two rows. For example, 3 items give 6 rows: even rows hold an
			// item's DisplayName, odd rows its ShortDescription, and j advances after each odd
			// row.
			int num_strings = 2*items.length; // a display name and short description for each item

			strings = new Object[num_strings][2];

			int j = 0;
			for(int i=0; i<num_strings; i++) {
				if(i % 2 == 0) {
					// Create the first part of the pair
					strings[i][0] = items[j].key + "DisplayName";
					strings[i][1] = items[j].displayName;
				} else {
					// Create the second part of the pair
					strings[i][0] = items[j].key + "ShortDescription";
					strings[i][1] = items[j].shortDescription;
					// Get the next item
					j++;
				}
			}
		}
		return strings;
	}

	public static class Item {
		public String key,displayName,shortDescription;

		public Item(String key, String display_name, String short_description) {
			this.key = key;
			this.displayName = display_name;
			this.shortDescription = short_description;
		}
	}
}
