/*
 * Saves a LinearConstraint's position, along with the base gauge-constraint properties, inside a
 * linear-constraint block whenever anything differs from the default constraint.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.LinearConstraint;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * The LinearConstraintPropertySave class saves properties for a LinearConstraint.
 */
public class LinearConstraintPropertySave extends GaugeConstraintPropertySave
{

public void setSource(Object o)
{
	if(o instanceof LinearConstraint)
		constraint = (LinearConstraint)o;
	super.setSource(o);
}

public void setDefault(Object def)
{
	if(def instanceof LinearConstraint)
		defaultConstraint = (LinearConstraint)def;
	super.setDefault(def);
}

/**
 * Both constraint and defaultConstraint must already be set; saveProperties checks this before
 * calling.
 */
public boolean checkProperties(PropertyPersistorModel prop)
{
	LinearConstraint lConstraint = (LinearConstraint)constraint;
	LinearConstraint lDefaultConstraint = (LinearConstraint)defaultConstraint;

	double pos = lConstraint.getPositionAsDouble();

	return pos != lDefaultConstraint.getPositionAsDouble() || super.checkProperties(prop);
}

public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException
{

	if(constraint == null || defaultConstraint == null)
	{
		System.out.println("FAILURE: No linear constraint set ");
		return;
	}

	if(!checkProperties(prop))
		return;

	int newTab = prop.writeBegin("linear-constraint", tab);

	// Base properties go inside this block only when they differ; for example, a position of 0.5
	// against a default of 0.0 with equal base values writes just position.
	if(super.checkProperties(prop))
		super.saveProperties(prop, name, newTab);

	LinearConstraint lConstraint = (LinearConstraint)constraint;
	double position = lConstraint.getPositionAsDouble();
	// Position is written whenever the block is written, even if only the base properties
	// differed.
	prop.writeProperty(name, "position", newTab, new Double(position));

	prop.writeEnd(null, tab, true, false);
}
}
