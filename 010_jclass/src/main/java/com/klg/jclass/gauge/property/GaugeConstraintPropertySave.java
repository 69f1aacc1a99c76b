package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.GaugeConstraint;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 * GaugeConstraintPropertySave is responsible for saving properties that are common
 * to all layout constraints. For example, a GridBagLayout has an attribute for
 * weightx, and weighty, which are saved by a GridBagConstraintPropertySave. 
 * @see PropertySaveFactory
 * @implements PropertySaveModel
 */
public class GaugeConstraintPropertySave implements PropertySaveModel {

    /**
     * GaugeConstraint for which this GaugeConstraintPropertySave saves
     * properties.
     */
    protected GaugeConstraint constraint = null;
    /**
     * This is the constraint that checkProperties compares against. It is set through setDefault.
     */
    protected GaugeConstraint defaultConstraint = null;

    /**
     * setSource sets the GaugeConstraint.
     * @param o the GaugeConstraint to be used for utility functions
     */	
    public void setSource(Object o) {
	// Anything other than a GaugeConstraint is ignored, and the previous constraint is kept.
	if (o instanceof GaugeConstraint) {
	    constraint = (GaugeConstraint) o;
	}
    }

    /**
     * setDefault sets the default GaugeConstraint from which
     * this object is to get the values.
     * @param o the default GaugeConstraint
     */	
    public void setDefault(Object def) {
	if (def instanceof GaugeConstraint) {
	    defaultConstraint = (GaugeConstraint) def;
	}
    }
	
    /**
     * Check whether the GaugeConstraintPropertySave indeed will have properties to write.
     * @param prop Property persistence model.  Contains output-specific methods.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
	// return true if the extents are not the same
	return (constraint.getExtent() != defaultConstraint.getExtent());
    }
	
    /**
     * saveProperties saves properties that are common to a GaugeConstraint.
     * @param prop PropertyPersistorModel.  Contains output-specific methods.
     * @param name Index name for supporting jchart property (ie. text/@id)
     * @param tab Tab or white-space amount
     * @exception JCIOException Thrown if there is a problem writing to the properties source.
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
	// Both constraints must be set. If either is missing, nothing is written and only a message is
	// printed.
	if (constraint == null || defaultConstraint == null) {
	    System.out.println("FAILURE: No gauge constraint set ");
	    return;
	}

	// The extent is written unconditionally. Skipping an unchanged extent is left to
	// checkProperties, which compares the two doubles exactly and dereferences both constraints
	// without a null check.
	prop.writeProperty(name, "extent", tab, new Double(constraint.getExtent()));
    }
}
