/*
 * Supplies a fixed table of items, each pairing names with a description, for the container events
 * and the background, foreground and font properties.
 */
package com.klg.jclass.swing.beans.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

public class BeanLocaleInfo extends AbstractBeanLocaleInfo
{

    protected Item[] items = {
            new Item("Container", "Container", "These Events are posted by the container when a child is added to or removed from it"),
            new Item("background", "background", "Component background color"),
            new Item("foreground", "foreground", "Component foreground color"),
            new Item("font", "font", "Component font"),
    };

    protected Item[] getItems()
    {
        // Returns the field itself, not a copy, so edits to the array change this instance's
        // table.
        return items;
    }
}
