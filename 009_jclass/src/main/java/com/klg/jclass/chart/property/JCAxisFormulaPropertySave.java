/*
 * Writes an axis formula to a persistor as an axis-formula element holding only what differs from
 * a default formula. checkProperties decides whether anything is written at all. saveProperties
 * then writes multiplier and constant when they differ from the default, and the originator
 * whenever one is set.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisFormula;

/**
  * This class saves JCAxisFormula properties into the given persistor.
  *
  */
public class JCAxisFormulaPropertySave implements PropertySaveModel {

  protected JCAxisFormula formula = null;
  protected JCAxisFormula defaultFormula = null;

  public void setSource(Object o) {
    if (o instanceof com.klg.jclass.chart.JCAxisFormula) {
      formula = (com.klg.jclass.chart.JCAxisFormula)o;
    }
  }

  public void setDefault(Object def) {
    if (def instanceof com.klg.jclass.chart.JCAxisFormula) {
      defaultFormula = (com.klg.jclass.chart.JCAxisFormula)def;
    }
  }

  public boolean checkProperties(PropertyPersistorModel prop) {

    if (formula == null || defaultFormula == null) return false;

    // Doubles are compared exactly with ==, and any non-null originator counts as a change,
    // because the default formula's originator is never consulted.
    if (formula.getMultiplier() == defaultFormula.getMultiplier() &&
        formula.getConstant() == defaultFormula.getConstant() &&
        formula.getOriginator() == null) return false;

    return true;
  }

  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
    if (formula == null || defaultFormula == null) {
      System.out.println("FAILURE: No axis formula set");
      return;
    }

    if (!checkProperties(prop)) return;

    int newTab = prop.writeBegin("axis-formula", tab);

    if (formula.getMultiplier() != defaultFormula.getMultiplier()) {
      prop.writeProperty(name, "multiplier", newTab,
        new Double(formula.getMultiplier()));
    }

    if (formula.getConstant() != defaultFormula.getConstant()) {
      prop.writeProperty(name, "constant", newTab,
        new Double(formula.getConstant()));
    }

    if (formula.getOriginator() != null) {
      // The originator axis is saved by its name, which JCAxisFormulaPropertyLoad resolves back
      // with findAxisByName.
      prop.writeProperty(name, "originator", newTab,
        prop.expandText(formula.getOriginator().getName()));
    }

    prop.writeEnd(null, tab, true, false);
  }  
}
