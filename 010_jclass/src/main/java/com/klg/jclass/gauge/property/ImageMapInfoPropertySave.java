package com.klg.jclass.gauge.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * The <code>ImageMapInfoPropertySave</code> class is responsible for
 * saving out property values for indicators. The 
 * <code>ImageMapInfoPropertySave</code> is used in the event that 
 * ImageMapInfo arguments need to be saved by the component.
 *
 * @see com.klg.jclass.gauge.JCGaugeComponentPropertyAccess
 * @see com.klg.jclass.util.ImageMapInfo
 */
public class ImageMapInfoPropertySave implements PropertySaveModel {
    protected ImageMapInfo imageMapInfo;
    protected ImageMapInfo defaultImageMapInfo;

    /**
     * The object passed in is used as the source for the property save.
     * This routine should be the first one called.
     *
     * @param	obj    the object to use as the source for the property save
     */
    public void setSource(Object obj) {
	// Any other type leaves the previous source in place.
	if (obj instanceof ImageMapInfo)
	    imageMapInfo = (ImageMapInfo) obj;
    }

    /**
     * The object passed in is used to compare values and write out non-default
     * values to a persistent store. This routine should be the second one
     * called after <code>setSource</code>.
     *
     * @param	obj    the default object to compare with source object
     */
    public void setDefault(Object obj) {
	if (obj instanceof ImageMapInfo)
	    defaultImageMapInfo = (ImageMapInfo) obj;
    }

    /**
     * Checks if the properties on the object will be written out. If
     * the source or default object is missing, or the source object is
     * empty, then the properties will not be saved.
     *
     * @param	prop	the PropertyPersistorModel used to save the properties.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
	// saveProperties also relies on this check, because its comparisons read from both objects.
	return ((imageMapInfo != null &&
		 defaultImageMapInfo != null &&
                 !imageMapInfo.isEmpty()));
    }

    /**
     * Will persistor the given properties, writing the url
     * and/or extra values if they are not the default values.
     * @param	prop	 the PropertyPersistorModel used to save the properties
     * @param	name	 the name to be used as the root of the property names
     * @param	tab	 the tabbing value to be used for text-based property files
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
	if (!checkProperties(prop)) {
	    return;
	}
	// The block is opened even when neither url nor extra differs from the default, so an empty
	// "image-map-info" block can be written.
	int newTab = prop.writeBegin("image-map-info", tab);
	String url = imageMapInfo.getUrl();
	// Only non-null values that differ from the default are written, and they pass through
	// expandText first.
	if (url != null && !url.equals(defaultImageMapInfo.getUrl())) {
	    prop.writeProperty(name, "url", newTab, prop.expandText(url));
	}
	String extra = imageMapInfo.getExtra();
	if (extra != null && !extra.equals(defaultImageMapInfo.getExtra())) {
	    prop.writeProperty(name, "extra", newTab, prop.expandText(extra));
	}
	prop.writeEnd(null, tab, true, false);
    }
}
