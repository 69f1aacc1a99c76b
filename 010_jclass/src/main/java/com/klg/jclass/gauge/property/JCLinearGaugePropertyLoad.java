/*
 * Specializes gauge loading for linear gauges. loadProperties normalizes the key prefix, lets the
 * superclass load the common gauge properties, then calls loadComponents. The overridden factory
 * methods supply the linear scale key and linear scale, needle and indicator objects, no center at
 * all, and a LinearConstraint for each label, loaded from the properties.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCLinearGauge;
import com.klg.jclass.gauge.JCLinearIndicator;
import com.klg.jclass.gauge.JCLinearNeedle;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.gauge.LinearConstraint;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import javax.swing.JLabel;

public abstract class JCLinearGaugePropertyLoad
    extends JCGaugePropertyLoad
{

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCLinearGauge) {
	    gauge = (JCLinearGauge)source;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
    {
	if (prop == null) { return; }

	// A dot is always appended to a non-empty name, even one that already ends with a dot.
	if (name == null || name.equals("")) { name = "linear-gauge."; }
	else { name = name +"."; }

	super.loadProperties(prop, name);

	loadComponents(prop, name);

    }

    protected String getScaleString()
    {
	return "linear-scale.";
    }

    protected void createScale()
    {
	// The cast requires the stored gauge to hold a JCLinearScale or none at all.
	JCLinearScale scale = (JCLinearScale)gauge.getScale();
	if ( scale == null ) {
		JCLinearGauge lGauge = (JCLinearGauge) gauge;
		// An existing scale is kept; a new one spans the whole double range, and scaleCreated
		// records that it was made here.
		scale = new JCLinearScale( lGauge, -Double.MAX_VALUE, Double.MAX_VALUE );
		lGauge.setScale( scale, false );
		scaleCreated = true;
	}
    }

    protected JCNeedle getNeedle(JCScale scale)
    {
	return new JCLinearNeedle((JCLinearScale)scale);
    }

    protected JCIndicator getIndicator(JCScale scale)
    {
	return new JCLinearIndicator((JCLinearScale)scale);
    }

    protected JCCenter getCenter(JCScale scale)
    {
	// Linear gauges have no center, so null is returned.
	return null;
    }


    protected void addLabel(PropertyAccessModel prop, JLabel label, String property) throws JCIOException {
	if (label == null) { return; }

	// The constraint starts at 0.0, 0.0 and is overwritten by any values found under
	// "linear-constraint." below the label's prefix before the label is added with index -1.
	LinearConstraint constraint = new LinearConstraint(gauge, 0.0, 0.0);
    PropertyLoadFactory.load(prop, constraint, property + "linear-constraint.");
    ((JCLinearGauge)gauge).addLabel(label, constraint, -1);
    }
}
