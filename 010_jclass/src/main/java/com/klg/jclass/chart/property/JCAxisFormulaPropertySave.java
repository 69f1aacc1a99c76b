package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/** JCAxisFormula custom class. */

public class JCAxisFormulaPropertySave implements PropertySaveModel
{
        /** The axis formula. */
    protected JCAxisFormula    formula = null;
    /**
     * This is the baseline for saving. Multiplier and constant are written only when they differ
     * from it.
     */
    protected JCAxisFormula    defaultFormula = null;

    public JCAxisFormulaPropertySave()
    { }

    public void setSource(Object o)
    {
        if (o instanceof JCAxisFormula) {
            formula = (JCAxisFormula)o;
        }
    }

    public void setDefault(Object def)
    {
        if (def instanceof JCAxisFormula) {
            defaultFormula = (JCAxisFormula)def;
        }
    }

    /**
     * This checks whether the formula's multiplier or constant differs from
     * the default formula, or whether the formula has an originator.
     *
     * @return true if the multiplier or constant differs from the default or
     *	an originator is set, false otherwise
     */
    public boolean checkProperties(PropertyPersistorModel prop)
    {
        // If either formula is missing, this reports no difference.
        if (formula != null && defaultFormula != null) {
            // The doubles are compared exactly, so any difference, however small, causes a write.
            // The originator has no default to compare against, so any non-null originator counts.
            if ( formula.getMultiplier() != defaultFormula.getMultiplier() ||
                 formula.getConstant()   != defaultFormula.getConstant()   ||
                 formula.getOriginator() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method saves the properties of a JCAxisFormula object.  This method
     * implements the PropertySaveModel method saveProperties.
     *
     * @param prop the persistor the properties are written to
     * @param name the name of the axis property definition
     * @param tab the number of tabs to space in the property definition
     * @exception JCIOException thrown if writing the properties fails
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException
    {
        if (formula == null || defaultFormula == null) {
            System.out.println("FAILURE: No axis formula set");
            return;
        }

        // Returning early means no empty axis-formula block is written.
        if (!checkProperties(prop)) {
            return;
        }

        int newTab = prop.writeBegin("axis-formula", tab);
        if (formula.getMultiplier() != defaultFormula.getMultiplier()) {
            prop.writeProperty(name, "multiplier", newTab, new Double(formula.getMultiplier()));
        }
        if (formula.getConstant() != defaultFormula.getConstant()) {
            prop.writeProperty(name, "constant", newTab, new Double(formula.getConstant()));
        }
        if (formula.getOriginator() != null) {
            // Only the axis name is saved, passed through expandText. The loader resolves it back
            // with findAxisByName.
            prop.writeProperty(name, "originator", newTab,
                               prop.expandText(formula.getOriginator().getName()));
        }
        // Passing the outer tab makes the closing line match the indent given to writeBegin.
        prop.writeEnd(null, tab, true,false);
    }
}
