package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularRange;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

/**
* Provides load access to properties.
* This class loads the properties for the color properties of the range
*/
public class JCCircularRangePropertyLoad extends JCAbstractRangePropertyLoad {
	protected JCCircularRange circularRange = null;

	/**
	 *  Set the object to load properties into
	 *	@param source An object whose properties will be loaded from a properties file
	 */
	public void setSource(Object source) {
		super.setSource(source);
		if (source instanceof JCCircularRange) {
			circularRange = (JCCircularRange)source;
		}
	}
	/**
	* this method loads all of the color properties of the JCRange
	*/
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		super.loadProperties(prop, name);
		// The fill style is read only when the hasFillStyle marker is present; without it the
		// range keeps the fill it already had.
		String pval = prop.getProperty(name+"hasFillStyle");
		if (pval != null) {
			// Fill properties missing under the fill. prefix keep the values this new style starts
			// with.
			JCFillStyle fs = new JCFillStyle(Color.black, 1);
			PropertyLoadFactory.load(prop, fs, name+"fill.");
			range.setFillStyle(fs);
		}

	}
}
