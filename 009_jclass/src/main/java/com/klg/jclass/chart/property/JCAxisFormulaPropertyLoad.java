/*
 * Applies the multiplier, constant and originator settings, read under the given name prefix, to
 * an axis formula; the formula must be set with setSource beforehand.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.JCTypeConverter;

public class JCAxisFormulaPropertyLoad implements PropertyLoadModel {

  protected JCAxisFormula formula = null;

  public void setSource(Object o) {
    if (o instanceof JCAxisFormula) {
      formula = (JCAxisFormula) o;
    }
  }

  public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {

    String pval;

    if (formula == null) {
      System.out.println ("FAILURE: No axis formula set");
      return;
    }

    pval = prop.getProperty(name + "multiplier");
    formula.setMultiplier(JCTypeConverter.toDouble(pval, formula.getMultiplier()));

    pval = prop.getProperty(name + "constant");
    formula.setConstant(JCTypeConverter.toDouble(pval, formula.getConstant()));

    pval = prop.getProperty(name + "originator");
    // The originator is stored as an axis name and resolved through the formula's parent axis and
    // its chart area; a lookup that returns null leaves the current originator unchanged.
    if (pval != null) {
      JCAxis ax = formula.getParent().getChartArea().findAxisByName(pval);
      if (ax != null) {
        formula.setOriginator(ax);
      }
    } 
  }
}
