package com.klg.jclass.gauge.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * The <code>ImageMapInfoPropertyLoad</code> class is responsible for
 * loading in property values using <code>PropertyAccessModel</code>.
 * The <code>ImageMapInfoPropertyLoad</code> is used in the event that
 * indicators have them specified in the properties file.
 *
 * @see JCGaugeComponentPropertyAccess
 * @see ImageMapInfo
 */
public class ImageMapInfoPropertyLoad implements PropertyLoadModel {
    /**
     * Stays as before if setSource is given something other than an ImageMapInfo.
     */
    protected ImageMapInfo imageMapInfo = null;

    /**
     * The information stored in the object that is passed in is loaded from
     * a persistent space and written into the object.
     *
     * @param	obj     the object to load information from a persistent store
     */
    public void setSource(Object obj) {
	if (obj instanceof ImageMapInfo)
	    imageMapInfo = (ImageMapInfo) obj;
    }

    /**
     * Using the property name and a PropertyAccessModel instance,
     * the corresponding ImageMapInfo instance will be loaded with
     * the specified properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
	// Without a target, prints a message and loads nothing instead of throwing.
	if (imageMapInfo == null) {
	    System.out.println("FAILURE: No ImageMapInfo object set");
	    return;
	}

	// Absent keys leave the current url and extra unchanged.
	String pval = prop.getProperty(name + "url");
        if (pval != null) {
	    imageMapInfo.setUrl(pval);
	}
	pval = prop.getProperty(name + "extra");
	if (pval != null) {
	    imageMapInfo.setExtra(pval);
	}
    }
}
