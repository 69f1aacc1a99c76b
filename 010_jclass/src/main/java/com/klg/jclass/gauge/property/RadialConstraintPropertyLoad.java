/*
 * Reads a radial constraint's angle from the access model after the base constraint loader has
 * applied its own properties.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.RadialConstraint;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Loads radial constraint property settings.
 */
public class RadialConstraintPropertyLoad extends GaugeConstraintPropertyLoad {

    public void setSource(Object o) {
	if (o instanceof RadialConstraint) {
	    constraint = (RadialConstraint)o;
	}
    }

    /**
     * Does nothing unless setSource received a RadialConstraint; otherwise the field keeps its
     * previous value.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {

	if (constraint != null && constraint instanceof RadialConstraint) {
	    String pval;

	    super.loadProperties(prop, name);

	    // The key is the tag followed directly by "angle", so tag "a." reads "a.angle".
	    pval = prop.getProperty(name + "angle");
	    if (pval != null) {
		double angle = JCTypeConverter.toDouble(pval, 0.0);
		((RadialConstraint)constraint).setAngle(angle);
	    }
	}
    }

}
