/*
 * Reads a chart interior region's settings from a property source and applies each one found under
 * the given name prefix, so "font" is looked up as name+"font". setSource must first receive a
 * ChartInteriorRegion; otherwise loadProperties prints a failure line and returns. String values
 * go through the type converters, with the region's current value as the fallback where the
 * converter takes one. The four position and size values share one pattern that handles an
 * explicit zero separately from other numbers.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

/**
 * This class implements the PropertyLoadModel interface so it can
 * be linked to the Property file IO facilities of the chart package
 */

public class ChartInteriorRegionPropertyLoad implements PropertyLoadModel {

    /**
     * Region being loaded; remains null when setSource receives any other type.
     */
    protected ChartInteriorRegion reg = null;

    public void setSource(Object o) {
        if (o instanceof ChartInteriorRegion) {
            reg = (ChartInteriorRegion)o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        if (reg == null) {
            System.out.println("FAILURE: No region set"); return;
        }

        String pval = null;

        pval = prop.getProperty(name+"font");
        if (pval != null) {
            reg.setFont(JCSwingTypeConverter.toFont(pval));
        }
        pval = prop.getProperty(name+"foreground");
        if (pval != null) {
            reg.setForeground(JCSwingTypeConverter.toColor(pval));
        }
        pval = prop.getProperty(name+"background");
        if (pval != null) {
            reg.setBackground(JCSwingTypeConverter.toColor(pval));
        }
        pval = prop.getProperty(name+"groupingUsed");
        if (pval != null) {
            reg.setGroupingUsed(JCTypeConverter.toBoolean(pval, reg.getGroupingUsed()));
        }
        pval = prop.getProperty(name+"numberLocalization");

        if (pval != null) {
            boolean v = JCTypeConverter.toBoolean(pval, reg.getNumberLocalization());
            reg.setNumberLocalization(v);
        }
        pval = prop.getProperty(name+"visible");
        // Unlike the other properties, visible is passed to the converter without a null check,
        // with the current visibility as the fallback.
        reg.setVisible(JCTypeConverter.toBoolean(pval, reg.isVisible()));

        // Insets may arrive either as a built Insets object or as text to parse; an object of any
        // other type is ignored.
        Object o = prop.getPropertyObject(name+"insets");
        if (o != null) {
            if (o instanceof String) {
                pval = (String)o;
                reg.setInsets(JCSwingTypeConverter.toInsets(pval, reg.getInsets()));
            } else if (o instanceof Insets) {
                reg.setInsets((Insets)o);
            }
        }

        // Integer.valueOf both picks out zero and rejects non-numeric text: "0" sets left to 0 and
        // clears the default flag, "12" goes through toInt, and "abc" throws and leaves left
        // unchanged.
        pval = prop.getProperty(name+"left");
        if (pval != null) {
            try {
                int val = Integer.valueOf(pval).intValue();
                // Only for zero is the default flag cleared here; a nonzero value is passed to
                // setLeft alone.
                if (val == 0) {
                    reg.setLeft(0);
                    reg.setLeftIsDefault(false);
                } else {
                    reg.setLeft(JCTypeConverter.toInt(pval, reg.getLeft()));
                }
            } catch (NumberFormatException e) {
                // catch the invalid value
            }
        }
        // Same zero and invalid-text handling as left, applied to width; the top and height blocks
        // below repeat it.
        pval = prop.getProperty(name+"width");
        if (pval != null) {
            try {
                int val = Integer.valueOf(pval).intValue();
                if (val == 0) {
                    reg.setWidth(0);
                    reg.setWidthIsDefault(false);
                } else {
                    reg.setWidth(JCTypeConverter.toInt(pval, reg.getWidth()));
                }
            } catch (NumberFormatException e) {
                // catch the invalid value
            }
        }
        pval = prop.getProperty(name+"top");
        if (pval != null) {
            try {
                int val = Integer.valueOf(pval).intValue();
                if (val == 0) {
                    reg.setTop(0);
                    reg.setTopIsDefault(false);
                } else {
                    reg.setTop(JCTypeConverter.toInt(pval, reg.getTop()));
                }
            } catch (NumberFormatException e) {
                // catch the invalid value
            }
        }
        pval = prop.getProperty(name+"height");
        if (pval != null) {
            try {
                int val = Integer.valueOf(pval).intValue();
                if (val == 0) {
                    reg.setHeight(0);
                    reg.setHeightIsDefault(false);
                } else {
                    reg.setHeight(JCTypeConverter.toInt(pval, reg.getHeight()));
                }
            } catch (NumberFormatException e) {
                // catch the invalid value
            }
        }
    }
}
