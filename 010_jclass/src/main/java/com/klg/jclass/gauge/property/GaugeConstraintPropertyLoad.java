package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.GaugeConstraint;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * GaugeConstraintPropertyLoad is responsible for loading properties that are common
 * to all layout constraint objects inherited from the <code>PropertyLoadModel</code>.  
 * For example, a <code>GridBagLayout</code> has an attribute for
 * weightx, and weighty, which are loaded by a GridBagConstraintPropertyLoad.
 * @see PropertyLoadFactory
 * @implements PropertyLoadModel
 */
public class GaugeConstraintPropertyLoad implements PropertyLoadModel {
	
    /**
     * GaugeConstraint to be persisted
     */
    protected GaugeConstraint constraint = null;
	
    /**
     * setSource sets the GaugeConstraint.
     * @param o the GaugeConstraint to be used for utility functions.
     */	
    public void setSource(Object o) {
	// Anything other than a GaugeConstraint is ignored, and the previous constraint is kept.
	if (o instanceof GaugeConstraint) {
	    constraint = (GaugeConstraint) o;
	}
    }

    /**
     * loadProperties loads properties that are common to all layout constraint objects.
     * @param prop PropertyAccessModel used
     * @param name index name
     * @exception JCIOException thrown if the properties cannot be loaded.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
	// Without a constraint, nothing is loaded.
	if (constraint == null) {
	    return;
	}

	String pval = prop.getProperty(name + "extent");
	if (pval != null) {
	    // 0.0 is passed as the fallback value for the extent.
	    constraint.setExtent(JCTypeConverter.toDouble(pval, 0.0));
	}
    }
}
