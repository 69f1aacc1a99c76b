package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularTick;

/**
 * Provides save access to properties.
 * This class handles the save actions of Ticks to properties files.
 */
public class JCCircularTickPropertySave extends JCAbstractTickPropertySave {
	/**
	 *  Set the object to save properties into
	 *	@param source An object whose properties will be saved to a properties file
	 */
	public void setSource(Object source) {
		// The base class records the source first, and a circular tick is then kept in the tick
		// field as well.
		super.setSource(source);
		if (source instanceof JCCircularTick) {
			tick = (JCCircularTick)source;
		}
	}
	/**
	 *  Set the default object to save properties from
	 *	@param def An default object whose matching properties will not be saved to to a properties file
	 */
	public void setDefault(Object def){
		super.setDefault(def);
		if (def instanceof JCCircularTick) {
			defaultTick = (JCCircularTick)def;
		}
	}
}
