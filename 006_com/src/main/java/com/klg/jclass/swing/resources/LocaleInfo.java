package com.klg.jclass.swing.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

/**
 * Localized labels and descriptions for the bean properties of this package.
 * <p>
 * This class extends the {@link com.klg.jclass.beans.AbstractBeanLocaleInfo AbstractBeanLocaleInfo} class
 * and provides the descriptions through {@link #getItems()}.
 *
 * @see com.klg.jclass.beans.AbstractBeanLocaleInfo AbstractBeanLocaleInfo
 */
public class LocaleInfo extends AbstractBeanLocaleInfo {
    /**
     * Array of names, labels and descriptions of the properties and events.
     */
    protected Item[] items = {
        new Item("frameManipulationStyle", "frameManipulationStyle", "Property that controls the style in which internal frames are resized and dragged"),
	    new Item("InternalFrame", "InternalFrame", "WindowListener for Internal Frames"),
        new Item("selectionForeground", "selectionForeground", "Selection foreground"),
        new Item("selectionBackground", "selectionBackground", "Selection background"),
        new Item("prototypeCellValue", "prototypeCellValue", "Prototype cell value"),
        new Item("fixedCellWidth", "fixedCellWidth", "Fixed cell width"),
        new Item("fixedCellHeight", "fixedCellHeight", "Fixed cell height"),
        new Item("model", "model", "Model")
    };

    /**
     * Get names, labels and descriptions of the properties and events.
     *
     * @return the array of items
     */
    protected Item[] getItems() {
        // Returns the field itself, so changes to the array or its entries show in every later
        // lookup. Each entry pairs a property or event name with its label and description; here
        // the label repeats the name.
        return items;
    }
}
