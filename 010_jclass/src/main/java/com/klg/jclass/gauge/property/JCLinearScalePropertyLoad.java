package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCLinearRange;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.gauge.JCLinearTick;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.awt.Color;

/**
 * Load Linear Scale properties detail set from Property Access model
 *
 */
public class JCLinearScalePropertyLoad extends JCAbstractScalePropertyLoad {

    public JCLinearScalePropertyLoad() {
	super();
    }

    /**
     * Set the source property, where the loaded values will go to.
     * obj should be a JCLinearScale object
     */
    public void setSource(Object obj) {
	// The superclass keeps its reference too. A source that is not a linear scale leaves scale
	// unchanged.
	super.setSource(obj);
	if (obj instanceof JCLinearScale)
	    scale = (JCLinearScale)obj;
    }

    /**
     * Load JCLinearScale object's properties using Property Access model
     * pname is the name given to the set of properties
     */
    public void loadProperties(PropertyAccessModel prop, String pname)
	throws JCIOException {
	
	// Load the JCScale detail properties
	super.loadProperties(prop, pname);

	String pval;

	// Direction
	pval = prop.getProperty(pname+"direction");
	
	if (pval!=null) {
	    String[] strings = JCGaugeEnumMappings.linearDirection_xml_strings;
	    JCAbstractScale.Direction[] values = JCGaugeEnumMappings.linearDirection;

	    // The direction text is mapped through the linear direction strings and values.
	    Object direction = JCTypeConverter.toMatchListObject(
		pval, strings, values);
	    ((JCLinearScale)scale).setDirection((JCAbstractScale.Direction)direction);	
	}

	// Orientation
	pval = prop.getProperty(pname+"orientation");
	if (pval!=null) {
	    String[] strings = JCGaugeEnumMappings.linearOrientation_xml_strings;
	    JCLinearScale.Orientation[] values = JCGaugeEnumMappings.linearOrientation;

	    Object orientation = JCTypeConverter.toMatchListObject(
		pval, strings, values);
	    ((JCLinearScale)scale).setOrientation((JCLinearScale.Orientation)orientation);
	}
	
	// logarithmic
	pval = prop.getProperty(pname+"logarithmic");
	// Unparsable text turns logarithmic off. Both zoom-factor flags below fall back to true.
	if (pval!=null) 
	    ((JCLinearScale)scale).setLogarithmic(JCTypeConverter.toBoolean(pval, 
									    false));

	// useZoomFactorForMin
	pval = prop.getProperty(pname+"useZoomFactorForMin");
	if (pval!=null) 
	    ((JCLinearScale)scale).setUseZoomFactorForMin(JCTypeConverter.toBoolean(pval, 
										    true));

	// useZoomFactorForMax
	pval = prop.getProperty(pname+"useZoomFactorForMax");
	if (pval!=null) 
	    ((JCLinearScale)scale).setUseZoomFactorForMax(JCTypeConverter.toBoolean(pval,
										    true));


	// Load ticks and ranges array
	loadTicksAndRanges(prop, pname);
    }

    // Creates the range used when loading ticks and ranges
    protected JCRange getRange(JCScale scale) {

	// Each loaded range starts as a white range spanning the scale's full min-to-max.
	return new JCLinearRange(Color.white, (JCLinearScale)scale, 0.0, 1.0, scale.getMin(), scale.getMax());
    }

    // Creates the tick used when loading ticks and ranges
    protected JCTick getTick(JCScale scale) {
	return new JCLinearTick((JCLinearScale)scale);
    }
}
