package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.LinearConstraint;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * The LinearConstraintPropertyLoad class loads properties for a LinearConstraint.
 */
public class LinearConstraintPropertyLoad extends GaugeConstraintPropertyLoad
{

/**
 * Set linear constraint whose properties will be loaded
 * @param o The object to load properties for.
 * The instance must be of type LinearConstraint
 */
public void setSource(Object o)
{
	// Other types are ignored, leaving any earlier constraint in place.
	if(o instanceof LinearConstraint)
		constraint = (LinearConstraint)o;
}

/**
 * Load properties into LinearConstraint. Set the property prefix to access linear
 * constraint properties.
 * @param prop The PropertyAccessModel
 * @param name The name
 * @exception JCIOException
 */
public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
{
	// Inherited constraint properties load only for a linear constraint.
	if(constraint != null && constraint instanceof LinearConstraint)
	{
		super.loadProperties(prop, name);
		String pval = prop.getProperty(name + "position");
		if(pval != null)
		{
			// A position that cannot be parsed becomes 0.0.
			double dblValue = JCTypeConverter.toDouble(pval, 0.0);
			((LinearConstraint)constraint).setPositionAsDouble(dblValue);
		}
	}
}
}
