package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * JCAxisFormula custom class.
 */
public class JCAxisFormulaPropertyLoad implements PropertyLoadModel
{
        /** The axis formula. */
    protected JCAxisFormula    formula = null;
    
    /**
     * Constructor for JCAxisFormulaPropertyLoad.
     */
    public JCAxisFormulaPropertyLoad()
    { }
    
    /**
     * This method sets the axis formula attribute of the JCAxisFormulaPropertyLoad object
     */
    public void setSource(Object o)
    {
        if (o instanceof JCAxisFormula) {
            formula = (JCAxisFormula)o;
        }
    }
    
        /**
         * This method loads the necessary properties for the
         * JCAxisFormulaPropertyLoad object
         */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
        // Without a source this prints a message and returns. No exception is thrown.
        if(formula == null) {
            System.out.println("FAILURE: No axis formula set");
            return;
        }
        // axis-formula

        String pval;
        pval = prop.getProperty(name + "multiplier");
        // The current multiplier and constant are passed as the fallbacks for the stored strings.
        formula.setMultiplier(JCTypeConverter.toDouble(pval, formula.getMultiplier()));

        pval = prop.getProperty(name + "constant");
        formula.setConstant(JCTypeConverter.toDouble(pval, formula.getConstant()));

        // originator is a name.  We need to find it on the chart, if possible.
        pval = prop.getProperty(name + "originator");
        if (pval != null) {
            // The originator is stored as an axis name and looked up on the parent's chart area.
            JCAxis ax = formula.getParent().getChartArea().findAxisByName(pval);

            // If no axis has that name, the existing originator is kept.
            if (ax != null) {
                formula.setOriginator(ax);
            }
        }
    }
}
