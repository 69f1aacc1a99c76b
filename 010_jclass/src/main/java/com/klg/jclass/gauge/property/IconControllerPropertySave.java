package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.indicator.IconController;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.net.URL;

/**
 * The <code>IconControllerPropertySave</code> class is responsible for
 * saving out property values for <code>IconController</code> objects into
 * a persistent store.
 *
 * @see         com.klg.jclass.gauge.indicator.IconController
 */

public class IconControllerPropertySave extends ComponentPropertySave {

    protected IconController controller;
    protected IconController defaultController;

    /**
     * The object passed in is used as the source for the property save.
     * This routine should be the first one called.
     *
     * @param	obj    the object to use as the source for the property save
     */
    public void setSource(Object obj) {
	super.setSource(obj);
	if (obj instanceof IconController)
	    controller = (IconController) obj;
    }

    /**
     * The object passed in is used to compare values and write out non-default
     * values to a persistent store. This routine should be the second one
     * called after <code>setSource</code>.
     *
     * @param	def    the default object to compare with source object
     */
    public void setDefault(Object def) {
	super.setDefault(def);
	if (def instanceof IconController)
	    defaultController = (IconController) def;
    }

    /**
     * Writes one "indicator-range" block per range value. With no range values, nothing is
     * written.
     */
    protected void writeIndicatorRanges(PropertyPersistorModel prop, String name, int tab) {
	Object rangeValues[] = controller.getRangeValues();
	if (rangeValues == null)
	{
	    return;
	}
	String rangeText[] = controller.getRangeText();
	if (rangeText == null)
	{
	    // Null arrays become empty ones, so the lookups below need no null checks.
	    rangeText = new String[0];
	}
	String rangeToolTips[] = controller.getRangeToolTips();
	if (rangeToolTips == null)
	{
	    rangeToolTips = new String[0];
	}
	Object rangeDisplays[] = controller.getRangeDisplays();
	if (rangeDisplays == null)
	{
	    rangeDisplays = new Color[0];
	}
	int numRanges = rangeValues.length;
	for (int i=0; i<numRanges; i++) {
	    int newTab = prop.writeBegin("indicator-range", tab);
	    // A null range value is saved as 0, the same default the loader uses.
	    Object value = (rangeValues[i] == null) ? new Integer(0) : rangeValues[i];
	    String rangeName = name + "indicator-range" + i + ".";
	    prop.writeProperty(rangeName, "value", newTab, value);
	    int numTexts = rangeText.length;
	    String text = null;
	    if (numTexts > 0)
		text = (i < numTexts) ? rangeText[i] : rangeText[numTexts-1];
	    if (text != null)
		prop.writeProperty(rangeName, "text", newTab, text);
	    int numToolTips = rangeToolTips.length;
	    String toolTip = null;
	    if (numToolTips > 0)
		toolTip = (i < numToolTips) ? rangeToolTips[i] : rangeToolTips[numToolTips-1];
	    if (toolTip != null)
		prop.writeProperty(rangeName, "toolTip", newTab, toolTip);
	    int numDisplays = rangeDisplays.length;
	    Object rangeDisplay = null;
	    if (numDisplays > 0)
		rangeDisplay = (i < numDisplays) ? rangeDisplays[i] : rangeDisplays[numDisplays-1];
	    String displayType = null;
	    Object displayValue = null;
	    // A null display is written as type Color with no displayValue.
	    if (rangeDisplay == null || (rangeDisplay instanceof java.awt.Color)) {
		displayType = "Color";
		if (rangeDisplay != null) {
		    Color color = (Color) rangeDisplay;
		    displayValue = JCSwingTypeConverter.fromColor(color);
		}
	    } else if (rangeDisplay instanceof java.net.URL) {
		displayType = "Url";
		displayValue = ((URL)rangeDisplay).toString();
	    }
	    // Color and Url displays close the block at once. Any other display is cast to
	    // PortableImage, so it must be one.
	    if (displayType != null) {
		prop.writeProperty(rangeName, "displayType", newTab, displayType);
		if (displayValue != null) {
		    prop.writeProperty(rangeName, "displayValue", newTab, displayValue);
		}
		prop.writeEnd(null, tab, true, false);
	    } else {
		prop.writeProperty(rangeName, "displayType", newTab, "Image");
		// Ends the flat entries but keeps the block open for the nested image entries. The block
		// is closed by name below.
		prop.writeEnd(null, tab, true, true);
		// handle PortableImage[] here
		PortableImage portableImage = (PortableImage) rangeDisplay;
		// The image properties are nested one tab deeper than the range block.
		writeImageFileProperties(portableImage, prop, tab+PropertySaveFactory.tabIncrement, name, true);
		prop.writeEnd("indicator-range", tab, true, false);
	    }
	}
    }

}
