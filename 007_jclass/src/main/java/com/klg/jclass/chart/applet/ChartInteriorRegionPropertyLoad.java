/*
 * Reads a chart interior region's font, colors, number formatting flags, visibility, insets,
 * position and size from applet parameters named by the given prefix. setSource stores the region.
 * loadProperties prints a failure message and returns if no region was stored. Absent keys leave
 * the region unchanged. The four position and size values handle zero separately from other
 * numbers.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class ChartInteriorRegionPropertyLoad implements PropertyLoadModel {
    protected ChartInteriorRegion reg = null;

    public ChartInteriorRegionPropertyLoad() {
    }

    public void loadProperties(PropertyAccessModel accessor, String propertyname) {
        if (reg == null) {
            System.out.println("FAILURE: No region set");
            return;
        }

        String value = accessor.getProperty(propertyname + "font");
        if (value != null) {
            reg.setFont(JCSwingTypeConverter.toFont(value));
        }
        value = accessor.getProperty(propertyname + "foreground");
        if (value != null) {
            reg.setForeground(JCSwingTypeConverter.toColor(value));
        }
        value = accessor.getProperty(propertyname + "background");
        if (value != null) {
            reg.setBackground(JCSwingTypeConverter.toColor(value));
        }
        value = accessor.getProperty(propertyname + "groupingUsed");
        if (value != null) {
            reg.setGroupingUsed(JCTypeConverter.toBoolean(value, reg.getGroupingUsed()));
        }
        value = accessor.getProperty(propertyname + "numberLocalization");
        if (value != null) {
            reg.setNumberLocalization(JCTypeConverter.toBoolean(value, reg.getNumberLocalization()));
        }
        value = accessor.getProperty(propertyname + "visible");
        // visible and insets are converted without a null check, and the region's current value is
        // passed as the fallback.
        reg.setVisible(JCTypeConverter.toBoolean(value, reg.isVisible()));

        // JCInterior region
        value = accessor.getProperty(propertyname + "insets");
        reg.setInsets(JCSwingTypeConverter.toInsets(value, reg.getInsets()));

        // Integer.valueOf parses the text first. Text that is not a whole number throws
        // NumberFormatException, which is caught, so left stays unchanged. A value of 0 sets left
        // to 0 and explicitly clears its is-default flag, so a saver that checks getLeftIsDefault
        // writes it back. Any other number, such as 25, goes through setLeft only.
        value = accessor.getProperty(propertyname + "left");
        if (value != null) {
            try {
                if (Integer.valueOf(value).intValue() == 0) {
                    reg.setLeft(0);
                    reg.setLeftIsDefault(false);
                }
                else {
                    reg.setLeft(JCTypeConverter.toInt(value, reg.getLeft()));
                }
            }
            catch (NumberFormatException e) {
            }
        }
        // Width follows the same pattern as left: zero also clears the width's is-default flag,
        // and text that does not parse is ignored.
        value = accessor.getProperty(propertyname + "width");
        if (value != null) {
            try {
                if (Integer.valueOf(value).intValue() == 0) {
                    reg.setWidth(0);
                    reg.setWidthIsDefault(false);
                }
                else {
                    reg.setWidth(JCTypeConverter.toInt(value, reg.getWidth()));
                }
            }
            catch (NumberFormatException e) {
            }
        }
        value = accessor.getProperty(propertyname + "top");
        if (value != null) {
            try {
                if (Integer.valueOf(value).intValue() == 0) {
                    reg.setTop(0);
                    reg.setTopIsDefault(false);
                }
                else {
                    reg.setTop(JCTypeConverter.toInt(value, reg.getTop()));
                }
            }
            catch (NumberFormatException e) {
            }
        }
        // Top above and height here follow the same rules as left. For example, "0" gives height 0
        // with its is-default flag cleared, and "abc" changes nothing.
        value = accessor.getProperty(propertyname + "height");
        if (value != null) {
            try {
                if (Integer.valueOf(value).intValue() == 0) {
                    reg.setHeight(0);
                    reg.setHeightIsDefault(false);
                }
                else {
                    reg.setHeight(JCTypeConverter.toInt(value, reg.getHeight()));
                }
            }
            catch (NumberFormatException e) {
            }
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof ChartInteriorRegion) {
            this.reg = (ChartInteriorRegion) obj;
        }
    }
}
