package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCCircularRange;
import com.klg.jclass.gauge.JCCircularScale;
import com.klg.jclass.gauge.JCCircularTick;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

/**
 * Provides save access to properties.
 * This handles the properties saving operations of the Circular Scales
 */
public class JCCircularScalePropertySave extends JCAbstractScalePropertySave {
	/**
	 *  Set the object to save properties into
	 *	@param source An object whose properties will be saved to a properties file
	 */
	public void setSource(Object source) {
		super.setSource(source);
		if (source instanceof JCCircularScale) {
			scale = (JCCircularScale)source;
		}
	}
	/**
	 *  Set the default object to save properties from
	 *	@param def An default object whose matching properties will not be saved to to a properties file
	 */
	public void setDefault(Object def){
		super.setDefault(def);
		if (def instanceof JCCircularScale) {
			defaultScale = (JCCircularScale)def;
		}
	}
	protected JCRange createRange(){
		return new JCCircularRange((JCCircularScale)scale);
	}
	protected JCTick createTick(){
		return new JCCircularTick((JCCircularScale)scale);
	}

	protected String getTypeString(){
		return "circular";
	}
	/**
	 * Always reports that this scale has properties to save.
	 */
	public boolean checkProperties(){
		return true;
	}
	/**
	 * JCCircularScale specific save properties.
	 *
	 * @param prop The object to save the properties to.
	 * @param name The name to prefix the property with
	 * @param tab The position in the order in which to save the tag
	 * @exception com.klg.jclass.util.io.JCIOException if an error occurs during the save process 
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
		// Nothing, not even the tag, is written until both a source and a default are set.
		if (scale == null || defaultScale == null) {
			return;
		}
		int newTab = prop.writeBegin("circular-scale", tab);
		JCAbstractScale.Direction direction = scale.getDirection();
		// Direction is written only when it differs from the default, as text from the table the
		// loader matches against.
		if (direction != defaultScale.getDirection()) {
			String strings[] = JCGaugeEnumMappings.circularDirection_xml_strings;
			JCAbstractScale.Direction values[] = JCGaugeEnumMappings.circularDirections;
			prop.writeProperty(name,"direction",newTab, JCTypeConverter.fromMatchListObject(direction, strings, values));
		}
		JCCircularScale cScale = (JCCircularScale)scale;
		JCCircularScale cDefaultScale = (JCCircularScale)defaultScale;
		// Start and stop angles are written every time, whatever the default holds.
		prop.writeProperty(name, "startAngle", newTab, new Double(cScale.getStartAngle()));
		prop.writeProperty(name, "stopAngle", newTab, new Double(cScale.getStopAngle()));
		boolean complete = cScale.getPaintCompleteBackground();
		if (complete != cDefaultScale.getPaintCompleteBackground()) {
			prop.writeProperty(name, "paintCompleteBackground", newTab, cScale.getPaintCompleteBackground());
		}
		// Inherited scale properties go inside the same start tag, between the circular ones.
		super.saveProperties(prop, name, newTab);
		boolean allSpaceUsed = cScale.isAllSpaceUsed();
		if (allSpaceUsed != cDefaultScale.isAllSpaceUsed()) {
			prop.writeProperty(name, "allSpaceUsed", newTab, cScale.isAllSpaceUsed());
		}
		// The start tag is left open so components, font, border, image and fill are nested inside
		// circular-scale.
		prop.writeEnd(null, tab, true,true);
		saveComponents(prop, name, tab);
		int tabIncrement = PropertySaveFactory.tabIncrement;
		writeFont(prop, scale.getFont(), tab + tabIncrement, true);
		writeBorder(prop, name, tab + tabIncrement);
		ImageMapInfo info = scale.getImageMapInfo();
		if (info != null && !info.isEmpty()) {
			PropertySaveFactory.save(prop, info, new ImageMapInfo(), name + "image-map-info.", tab + tabIncrement);
		}
		writeImageFileProperties(scale.getPortableImage(), prop, tab + tabIncrement, name + "back.", true);
		JCFillStyle fillstyle = scale.getFillStyle();
		if (fillstyle != null) {
			// Fill values equal to a style built from the scale's foreground are left out.
			PropertySaveFactory.save(prop, fillstyle, new JCFillStyle(scale.getForeground(), 1), name +"fill." , tab + tabIncrement);
			// in the special case of an HTML property file we set this
			// property to true for load-time handling
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name,"hasFillStyle",tab,Boolean.TRUE);
			}
		}
		// This closes the element opened above.
		prop.writeEnd("circular-scale", tab, true, false);

	}

}
