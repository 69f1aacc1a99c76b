package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.indicator.IconController;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The <code>IconControllerPropertyLoad</code> class is responsible for
 * loading in property values into an <code>IconController</code> object
 * from a persistent store.
 *
 * @see         com.klg.jclass.gauge.indicator.IconController
 */

public class IconControllerPropertyLoad extends ComponentPropertyLoad {

    protected IconController controller = null;

    /**
     * The information stored in the object that is passed in is loaded from
     * a persistent space and written into the object.
     *
     * @param	obj     the object to load information from a persistent store
     */
    public void setSource(Object obj) {
	super.setSource(obj);

	if (obj instanceof IconController) {
	    controller = (IconController) obj;
	}
    }

    /**
     * Reads one range from the keys under name + "indicator-range" + num + ".". Each slot is
     * filled only when its array exists and num is inside it, so ranges beyond the arrays are
     * skipped.
     */
    protected void loadIndicatorRange(PropertyAccessModel prop, String name, int num,
			    Object[] rangeValues, String[] rangeText,
			    String[] rangeToolTips, Object[] rangeDisplays)
	throws JCIOException {
	name += "indicator-range" + num + ".";
	String pval = prop.getProperty(name + "value");
	if (rangeValues != null && num < rangeValues.length)
	{
	    // A missing or unparsable value becomes 0.
	    rangeValues[num] = new Integer(JCTypeConverter.toInt(pval, 0));
	}
	pval = prop.getProperty(name + "text");
	if (rangeText != null && num < rangeText.length)
	{
	    rangeText[num] = pval;
	}
	pval = prop.getProperty(name + "toolTip");
	if (rangeToolTips != null && num < rangeToolTips.length)
	{
	    rangeToolTips[num] = pval;
	}
	String type = prop.getProperty(name + "displayType");
	// Without a displayType key, the display slot is left as it was.
	if (type != null && rangeDisplays != null && num < rangeDisplays.length) {
	    pval = prop.getProperty(name + "displayValue");
	    // Any type other than Color or Url is read as an image from the "back." keys.
	    if (type.equals("Color")) {
		rangeDisplays[num] = JCSwingTypeConverter.toColor(pval);
	    } else if (type.equals("Url")) {
		try {
		    rangeDisplays[num] = new URL(pval);
		} catch (MalformedURLException e) {
		    // A bad URL leaves the slot unchanged if the load properties ignore external resource
		    // exceptions; otherwise the load fails.
		    boolean ignoreExceptions = prop.getLoadProperties().ignoreExternalResourceExceptions();
		    if (!ignoreExceptions)
			throw (new JCIOException(e.getMessage(), e));
		}
	    } else {
		// Image element
		rangeDisplays[num] = loadImageFileProperties(prop, name + "back.");
	    }
	}
    }

}
