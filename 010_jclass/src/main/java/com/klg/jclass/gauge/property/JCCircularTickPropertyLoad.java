package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularTick;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
* Provides load of access to properties.
* This class loads the properties of a JCTick
*/
public class JCCircularTickPropertyLoad extends JCAbstractTickPropertyLoad {
	/**
	 *  Set the object to load properties into
	 *	@param source An object whose properties will be loaded from a properties file
	 */
	public void setSource(Object source) {
		// Only a JCCircularTick is taken, and any other source leaves the tick as it was.
		if (source instanceof JCCircularTick) {
			tick = (JCCircularTick)source;
		}
	}
	/**
	* Loads the properties of the JCTick
	* @exception com.klg.jclass.util.io.JCIOException
	*/
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		// Loading is skipped unless a circular tick has been set.
		if (tick == null || !(tick instanceof JCCircularTick)) return;
		super.loadProperties(prop,name);
	}
}
