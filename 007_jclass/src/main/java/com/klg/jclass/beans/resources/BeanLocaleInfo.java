/*
 * Supplies a fixed table of four Items to AbstractBeanLocaleInfo through getItems; each Item
 * passes the same string twice, followed by a description.
 */
package com.klg.jclass.beans.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

public class BeanLocaleInfo extends AbstractBeanLocaleInfo {
	
	protected AbstractBeanLocaleInfo.Item[] items = new AbstractBeanLocaleInfo.Item[] {
		new Item("Container", "Container",
				"These Events are posted by the container when a child is added to or removed from it"),
		new Item("background", "background", "Component background color"),
		new Item("foreground", "foreground", "Component foreground color"),
		new Item("font", "font", "Component font") };

	@Override
	protected Item[] getItems() {
		// Returns the array field itself rather than a copy, so any change to items shows in later
		// calls.
		return items;
	}
}
