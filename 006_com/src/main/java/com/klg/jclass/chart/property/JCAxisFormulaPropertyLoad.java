/*
 * Loads an axis formula's multiplier, constant and originating axis from a property source under
 * the locator prefix. setSource must first supply the formula, or loading only prints a failure.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCAxisFormulaPropertyLoad implements PropertyLoadModel {

    protected JCAxisFormula formula = null;

    public void setSource(Object obj) {
        if (obj instanceof JCAxisFormula) {
            formula = (JCAxisFormula) obj;
        }
    }

    public void loadProperties(PropertyAccessModel load, String locator) throws JCIOException {

        if (formula == null) {
            System.out.println("FAILURE: No axis formula set");
            return;
        }

        String pval;

        pval = load.getProperty(locator + "multiplier");

        formula.setMultiplier(JCTypeConverter.toDouble(pval, formula.getMultiplier()));

        pval = load.getProperty(locator + "constant");

        formula.setConstant(JCTypeConverter.toDouble(pval, formula.getConstant()));
        
        // The originator is stored by axis name and resolved through the formula's parent chart
        // area; an unknown name leaves the current originator in place.
        pval = load.getProperty(locator + "originator");

        if (pval != null) {
            JCAxis ax = formula.getParent().getChartArea().findAxisByName(pval);
            if (ax != null) {
            	formula.setOriginator(ax);
            }
        }
    }
}
