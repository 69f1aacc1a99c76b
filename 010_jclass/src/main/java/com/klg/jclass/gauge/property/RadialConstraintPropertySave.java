/*
 * Writes a radial-constraint element for a radial constraint, but only when it differs from the
 * default. The element holds the base constraint's properties when those differ, and always the
 * angle.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.RadialConstraint;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Saves radial constraint property settings.
 */
public class RadialConstraintPropertySave extends GaugeConstraintPropertySave {

    public void setSource(Object o) {
	if (o instanceof RadialConstraint) {
	    constraint = (RadialConstraint)o;
	}
	super.setSource(o);
    }

    public void setDefault(Object def) {
	if (def instanceof RadialConstraint) {
	    defaultConstraint = (RadialConstraint)def;
	}
	super.setDefault(def);
    }

    /**
     * Needs both setSource and setDefault to have received RadialConstraints for the casts; angles
     * are compared exactly.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
	return (((RadialConstraint)constraint).getAngle() != ((RadialConstraint)defaultConstraint).getAngle()
		|| super.checkProperties(prop));
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {

	if (constraint == null || defaultConstraint == null) {
	    System.out.println("FAILURE: No radial constraint set ");
	    return;
	}

	// When the angle and the base properties all match the default, not even the element is
	// written.
	if (!checkProperties(prop)) {
	    return;
	}

	// writeBegin returns the indent used for the nested lines; the closing line uses the original
	// tab.
	int newTab = prop.writeBegin("radial-constraint", tab);
	
	if (super.checkProperties(prop)) {
	    super.saveProperties(prop, name, newTab);
	}

	double angle = ((RadialConstraint)constraint).getAngle();

	prop.writeProperty(name, "angle", newTab, new Double(angle));

	prop.writeEnd(null, tab, true, false);
    }

}
