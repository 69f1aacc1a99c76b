/*
 * Restores a chart grid from properties named with the given prefix. The grid's name is the prefix
 * minus its last character. Each start, stop and increment value and its "is default" flag is
 * applied only when present, and the current value is the fallback for unparsable text. The grid
 * style's line style is then loaded through PropertyLoadFactory under the same prefix.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCGridPropertyLoad implements PropertyLoadModel {
    protected JCGrid grid = null;

    public void setSource(Object o) {
        if (o instanceof JCGrid)
            grid = (JCGrid)o;
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        String pval;

        if (grid == null) {
            System.out.println("FAILURE: No grid object is set");
            return;
        }
        // grid name is the prefix without its trailing separator
        String gridName = name.substring(0, name.length() - 1);
        // The prefix must be at least one character long; for example "chart.grid." names the grid
        // "chart.grid".
        grid.setName(gridName);

        pval = prop.getProperty(name + "startValue");
        if (pval != null)
            grid.setStartValue(JCTypeConverter.toDouble(pval, grid.getStartValue()));

        // The "is default" flags are read after their values, so a stored flag overrides whatever
        // setting a value may have changed.
        pval = prop.getProperty(name + "startValueIsDefault");
        if (pval != null) {
            boolean startIsDeafult = grid.getStartValueIsDefault();
            grid.setStartValueIsDefault(JCTypeConverter.toBoolean(pval, startIsDeafult));
        }

        pval = prop.getProperty(name + "stopValue");
        if (pval != null)
            grid.setStopValue(JCTypeConverter.toDouble(pval, grid.getStopValue()));

        pval = prop.getProperty(name + "stopValueIsDefault");
        if (pval != null) {
            boolean stopIsDefault = grid.getStopValueIsDefault();
            grid.setStopValueIsDefault(JCTypeConverter.toBoolean(pval, stopIsDefault));
        }

        pval = prop.getProperty(name + "incrementValue");
        if (pval != null) {
            double inc = grid.getIncrementValue();
            grid.setIncrementValue(JCTypeConverter.toDouble(pval, inc));
        }

        pval = prop.getProperty(name + "incrementIsDefault");
        if (pval != null) {
            boolean incIsDefault = grid.getIncrementIsDefault();
            grid.setIncrementIsDefault(JCTypeConverter.toBoolean(pval, incIsDefault));
        }

        // The line style properties share the grid's own prefix instead of a nested one.
        PropertyLoadFactory.load(prop, grid.getGridStyle().getLineStyle(), name);
    }
}
