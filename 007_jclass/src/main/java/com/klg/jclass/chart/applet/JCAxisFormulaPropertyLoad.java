/*
 * Copies axis formula settings from a property source onto the JCAxisFormula given to setSource,
 * so setSource must run before loadProperties. Each key is the prefix plus a field name. A missing
 * multiplier or constant falls back to the formula's current value through the converter's default
 * argument. The originator is looked up by axis name in the chart area of the formula's parent.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.JCTypeConverter;

/**
 * Property APIs for JCAxisFormula.
 */
public class JCAxisFormulaPropertyLoad extends Object 
    implements PropertyLoadModel
{
    /**
     * Target formula; while it is null, loadProperties prints a failure and changes nothing.
     */
    protected JCAxisFormula formula = null;

    public void loadProperties(PropertyAccessModel model, String prefix)
    {
	if (formula == null)
	{
	    System.out.println("FAILURE: No axis formula set");
	    return;
	}
	String stringVal;

	stringVal= model.getProperty(prefix + "multiplier");
	formula.setMultiplier(JCTypeConverter.toDouble(stringVal, formula.getMultiplier()));
	stringVal= model.getProperty(prefix + "constant");
	formula.setConstant(JCTypeConverter.toDouble(stringVal, formula.getConstant()));
	stringVal = model.getProperty(prefix + "originator");
	// An absent key leaves the originator alone, and so does a name that finds no axis, so loading
	// never clears an existing originator.
	if (stringVal != null) {
	    JCAxis axis =
		formula.getParent().getChartArea().
		findAxisByName(stringVal);
	    if (axis != null) {
		formula.setOriginator(axis);
	    }
	}
    }

    public void setSource(Object source)
    {
	// Sources of other types are ignored, and any formula set earlier stays in place.
	if (source instanceof JCAxisFormula) {
	    formula = (JCAxisFormula)source;
	}
    }
}
