package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularRange;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

/**
 * Provides save access to properties.
 * This class handles the save actions of ranges to properties files.
 */
public class JCCircularRangePropertySave extends JCAbstractRangePropertySave {
	protected JCCircularRange circularRange = null;
	protected JCCircularRange defaultCircularRange = null;
	/**
	 *  Set the object to save properties into
	 *	@param source An object whose properties will be saved to a properties file
	 */
	public void setSource(Object source) {
		super.setSource(source);
		if (source instanceof JCCircularRange) {
			circularRange = (JCCircularRange)source;
		}
	}
	/**
	 *  Set the default object to save properties from
	 *	@param def An default object whose matching properties will not be saved to to a properties file
	 */
	public void setDefault(Object def){
		super.setDefault(def);
		if (def instanceof JCCircularRange) {
			defaultCircularRange = (JCCircularRange)def;
		}
	}
	/**
	 * Saves the JCRange to a properties file
	 *
	 * @param prop The object to save the properties to.
	 * @param name The name to prefix the property with
	 * @param tab The position in the order in which to save the tag
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
		// Without a source, a default and a target, nothing is written, not even the
		// circular-range tag.
		if (circularRange == null || defaultCircularRange == null || prop == null) {
			return;
		}
		int newTab = prop.writeBegin("circular-range", tab);
		// Inherited range properties are written inside the circular-range tag, at the nested tab.
		super.saveProperties(prop, name, newTab);
		ImageMapInfo info = circularRange.getImageMapInfo();
        boolean doImageMap = (info != null && !info.isEmpty());
		boolean doImageFile = checkImageFileProperties(circularRange.getPortableImage());
		JCFillStyle fillstyle = circularRange.getFillStyle();
		boolean doFillStyle = (fillstyle != null);
        if (!doImageMap && !doImageFile && !doFillStyle) {
			// none of the secondary objects possibly present exist, so
			// we check for the simple tag case
    		prop.writeEnd(null, tab, true, false);
			return;
		} // otherwise ...
		// The start tag is left open so the image map, image file and fill style below become its
		// children, one tab step deeper.
		prop.writeEnd(null, tab, true, true);
		int tabIncrement = PropertySaveFactory.tabIncrement;
        if (doImageMap) {
            PropertySaveFactory.save(prop, info, new ImageMapInfo(), "image-map-info.", tab + tabIncrement);
		}
		if (doImageFile) {
			writeImageFileProperties(circularRange.getPortableImage(), prop, tab + tabIncrement, name + "back.", true);
		}
		if (doFillStyle) {
			// The default compared against is built from the range's foreground, so fill values
			// that match it are left out.
			PropertySaveFactory.save(prop, fillstyle, new JCFillStyle(circularRange.getForeground(), 1), name +"fill." , tab + tabIncrement);
			// in the special case of an HTML property file we set this
			// property to true for load-time handling
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name,"hasFillStyle",tab,Boolean.TRUE);
			}
		}
		// This closes the element left open above, and is only reached when at least one child was
		// written.
		prop.writeEnd("circular-range", tab, true, false);
	}
}
