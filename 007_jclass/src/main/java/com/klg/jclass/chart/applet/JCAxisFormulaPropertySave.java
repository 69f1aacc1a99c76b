/*
 * Writes a JCAxisFormula's settings as properties, using the same keys that
 * JCAxisFormulaPropertyLoad reads. The multiplier and constant are written only when they differ
 * from those of a default formula. Both setSource and setDefault must receive formulas first, or
 * saveProperties prints a failure and writes nothing.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxisFormula;

/**
 * Property APIs for JCAxisFormula.
 */
public class JCAxisFormulaPropertySave extends Object 
    implements PropertySaveModel
{
    protected JCAxisFormula formula = null;
    protected JCAxisFormula defaultFormula = null;

    public void saveProperties(PropertyPersistorModel model, String prefix)
    {
	if (formula == null || defaultFormula == null)
	{
	    System.out.println("FAILURE: No axis formula set");
	    return;
	}

	// Exact double comparison, so any difference at all causes a write.
	if (formula.getMultiplier() != defaultFormula.getMultiplier())
	    model.writeProperty(prefix + "multiplier", new Double (formula.getMultiplier()));
	if (formula.getConstant() != defaultFormula.getConstant())
	    model.writeProperty(prefix + "constant", new Double (formula.getConstant()));
	// The originator is written whenever one is set, without checking the default, and it is
	// stored by axis name so the loader can look it up again.
	if (formula.getOriginator() != null) {
	    model.writeProperty(prefix + "originator", 
				formula.getOriginator().getName());
	}
    }

    public void setDefault(Object source)
    {
	if (source instanceof JCAxisFormula) {
	    defaultFormula = (JCAxisFormula)source;
	}
    }

    public void setSource(Object source)
    {
	if (source instanceof JCAxisFormula) {
	    formula = (JCAxisFormula)source;
	}
    }
}
