package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCCircularRange;
import com.klg.jclass.gauge.JCCircularScale;
import com.klg.jclass.gauge.JCCircularTick;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.awt.Color;

/**
* Provides load access to properties.
* This class handles the load operations of the JCCircularScale objects
*/
public class JCCircularScalePropertyLoad extends JCAbstractScalePropertyLoad {
	/**
	 *  Set the object to load properties into
	 *	@param source An object whose properties will be loaded from a properties file
	 */
	public void setSource(Object source) {
		super.setSource(source);
		if (source instanceof JCCircularScale) {
			scale = (JCCircularScale)source;
		}
	}
	/**
	* Loads the super class's properties, then the circular scale's own properties,
	* ticks and ranges.
	* @exception com.klg.jclass.util.io.JCIOException
	*/
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		// Inherited scale properties load first, and the circular ones below are applied after
		// them.
		super.loadProperties(prop, name);
		String pval = prop.getProperty(name + "direction");
		JCCircularScale cScale = (JCCircularScale)scale;
		if (pval != null) {
			String strings[] = JCGaugeEnumMappings.circularDirection_xml_strings;
			JCAbstractScale.Direction values[] = JCGaugeEnumMappings.circularDirections;
			// The text is matched against the XML direction strings and mapped to the Direction at
			// the same index, the same table the save side writes from.
			Object direction = JCTypeConverter.toMatchListObject(pval, strings, values);
			cScale.setDirection((JCAbstractScale.Direction)direction);
		}
		pval = prop.getProperty(name + "startAngle");
		if (pval != null) {
			// An unparsable value gives 0.0 here, while the stop angle below falls back to 360.0.
			double startAngle = JCTypeConverter.toDouble(pval, 0.0);
			cScale.setStartAngle(startAngle);
		}
		pval = prop.getProperty(name + "stopAngle");
		if (pval != null) {
			double stopAngle = JCTypeConverter.toDouble(pval, 360.0);
			cScale.setStopAngle(stopAngle);
		}
		pval = prop.getProperty(name + "paintCompleteBackground");
		if (pval != null) {
			cScale.setPaintCompleteBackground(JCTypeConverter.toBoolean(pval, false));
		}
		pval = prop.getProperty(name + "allSpaceUsed");
		if (pval != null) {
			cScale.setAllSpaceUsed(JCTypeConverter.toBoolean(pval, false));
		}
		loadTicksAndRanges(prop, name);
	}
	/**
	 * Creates a white circular range bound to this scale and given its current min and max. The
	 * scale must be a JCCircularScale or the cast fails.
	 */
	protected JCRange getRange(JCScale scale){
		return new JCCircularRange(Color.white, (JCCircularScale)scale, 0.0, 1.0, scale.getMin(), scale.getMax());
	}
	protected JCTick getTick(JCScale scale){
		return new JCCircularTick((JCCircularScale)scale);
	}
}
