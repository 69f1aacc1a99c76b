package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCLinearRange;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.gauge.JCLinearTick;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

/**
 * Save Linear Scale properties detail to Property Persistor model
 *
 */
public class JCLinearScalePropertySave extends JCAbstractScalePropertySave {

    public JCLinearScalePropertySave () {
	super();
    }

    /**
     * Set the source property(the JCLinearScale object to be saved)
     */
    public void setSource(Object src) {
	super.setSource(src);
	// A source that is not a JCLinearScale leaves scale unchanged.
	if (src instanceof JCLinearScale)
	    scale = (JCLinearScale)src;	
    }
    
    /**
     * Set the default property(the default JCLinearScale object to be
     * used for default values)
     */
    public void setDefault(Object def) {
	super.setDefault(def);
	if (def instanceof JCLinearScale)
	    defaultScale = (JCLinearScale)def;
    }
    
    /**
     * Check to see if there is any detail property that will be saved
     */
    public boolean checkProperties() {
	// Linear scales add nothing to the superclass check.
	return super.checkProperties();
    }

    /**
     * Save the properties in a Linear Scale object
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException {
	
	// Nothing is written, not even the wrapper, unless both a scale and a default scale are set.
	if (scale == null || defaultScale == null)
	    return;
	
	// Write <linear-scale> wrapper
	int newTab = prop.writeBegin("linear-scale", tab);
	
	// Direction
	JCAbstractScale.Direction direction = scale.getDirection();
	// Direction, orientation and logarithmic are written only when they differ from the default
	// scale.
	if (direction != defaultScale.getDirection()) {
	    String[] strings = JCGaugeEnumMappings.linearDirection_xml_strings;
	    JCAbstractScale.Direction[] dValues = JCGaugeEnumMappings.linearDirection;

	    prop.writeProperty(name, "direction", newTab,
		   JCTypeConverter.fromMatchListObject(direction, strings, dValues));
	}
	
	// Orientation
	JCLinearScale.Orientation orientation = ((JCLinearScale)scale).getOrientation();
	if (orientation != ((JCLinearScale)defaultScale).getOrientation()) {
	    String[] strings = JCGaugeEnumMappings.linearOrientation_xml_strings;
	    JCLinearScale.Orientation[] values = JCGaugeEnumMappings.linearOrientation;

	    prop.writeProperty(name, "orientation", newTab,
		   JCTypeConverter.fromMatchListObject(orientation, strings, values));
	}

	// Logarithmic
	if (((JCLinearScale)scale).isLogarithmic() != ((JCLinearScale)defaultScale).isLogarithmic())
	    prop.writeProperty(name, "logarithmic", newTab,
		   ((JCLinearScale)scale).isLogarithmic());

	// The inherited scale properties share the "linear-scale" start tag and are written between
	// the linear-only ones.
	super.saveProperties(prop, name, newTab);
	
	// useZoomFactorForMin
	boolean useZoomFactorForMin = ((JCLinearScale)scale).getUseZoomFactorForMin();
	if (useZoomFactorForMin != ((JCLinearScale)defaultScale).getUseZoomFactorForMin())
	    prop.writeProperty(name, "useZoomFactorForMin", newTab,
		   useZoomFactorForMin);

	// useZoomFactorForMax
	boolean useZoomFactorForMax = ((JCLinearScale)scale).getUseZoomFactorForMax();
	if (useZoomFactorForMax != ((JCLinearScale)defaultScale).getUseZoomFactorForMax())
	    prop.writeProperty(name, "useZoomFactorForMax", newTab,
		   useZoomFactorForMax);

	// Close the <linear-scale> start tag
	prop.writeEnd(null, tab, true, true);
        
	// Save ticks and ranges (components)
	saveComponents(prop, name, tab);
	
	int tabIncrement = PropertySaveFactory.tabIncrement ;

	// Write the scale font
	writeFont(prop, ((JCLinearScale)scale).getFont(), tab+tabIncrement, true);
	writeBorder(prop, name, tab+tabIncrement);
	ImageMapInfo info = scale.getImageMapInfo();
	
	// An empty image map is skipped. A fresh ImageMapInfo is the comparison default.
	if (info != null && !(info.isEmpty())) 
	    PropertySaveFactory.save(prop, info, new ImageMapInfo(), "image-map-info.", tab);
	

	// The scale's image properties use the "back." prefix.
	writeImageFileProperties(scale.getPortableImage(), prop, tab, name+"back.", true);
	
        JCFillStyle fillstyle = scale.getFillStyle();
	if (fillstyle != null) {
	    // The fill is compared against a width-1 fill in the scale's foreground color.
	    PropertySaveFactory.save(prop, fillstyle, 
		       new JCFillStyle( scale.getForeground(), 1 ),
				name+"fill.", tab+tabIncrement);
            // Indicate the use of a JCFillStyle
            if ( prop.getType().equals("HTML") ) {
                // If in HTML, then write true
                prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE );
            }
	}
	
        // Always closes with an end tag, because font and border content is always written first.
        prop.writeEnd("linear-scale", tab, true, false);
    }

    // These two methods create the range and tick used when saving ticks and ranges
    protected JCRange createRange() {
	// Both factories throw ClassCastException unless the scale being saved is a JCLinearScale.
	return new JCLinearRange((JCLinearScale)scale);
    }

    protected JCTick createTick() {
	return new JCLinearTick((JCLinearScale)scale);
    }

    protected String getTypeString() {
	// Identifies this scale's type as "linear" to the superclass.
	return "linear";
    }

}
