/*
 * Reads foreground, background and four margin properties into the PlotArea supplied by setSource.
 * Colors are applied only when their keys are present. Each margin is first parsed with
 * Integer.valueOf. A value of zero sets the margin to 0 and clears its is-default flag, and a
 * nonzero value goes through JCTypeConverter with the current margin as fallback. Text that
 * Integer.valueOf rejects is skipped completely. For example, "0" gives left 0 with leftIsDefault
 * false, "15" calls setLeft with the converted 15, and "abc" changes nothing.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class PlotAreaPropertyLoad implements PropertyLoadModel {

    /**
     * Plot area being loaded; only setSource assigns it.
     */
    protected PlotArea plotArea = null;

    @Override
    public void loadProperties(PropertyAccessModel pam, String prefix) {
        if (plotArea == null) {
            System.out.println("FAILURE: No plot area set");
            return;
        }
        String s = pam.getProperty(prefix + "foreground");
        if (s != null) {
            plotArea.setForeground(JCSwingTypeConverter.toColor(s));
        }
        s = pam.getProperty(prefix + "background");
        if (s != null) {
            plotArea.setBackground(JCSwingTypeConverter.toColor(s));
        }
        s = pam.getProperty(prefix + "left");
        if (s != null) {
            try {
                // Only the zero branch clears the is-default flag explicitly. PlotAreaPropertySave
                // relies on that flag to decide whether to write the margin.
                if (Integer.valueOf(s).intValue() == 0) {
                    plotArea.setLeft(0);
                    plotArea.setLeftIsDefault(false);
                } else {
                    plotArea.setLeft(JCTypeConverter.toInt(s, plotArea.getLeft()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        s = pam.getProperty(prefix + "right");
        if (s != null) {
            try {
                // Uses the same zero and nonzero rule as the left margin.
                if (Integer.valueOf(s).intValue() == 0) {
                    plotArea.setRight(0);
                    plotArea.setRightIsDefault(false);
                } else {
                    plotArea.setRight(JCTypeConverter.toInt(s, plotArea.getRight()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        s = pam.getProperty(prefix + "top");
        if (s != null) {
            try {
                // Uses the same zero and nonzero rule as the left margin.
                if (Integer.valueOf(s).intValue() == 0) {
                    plotArea.setTop(0);
                    plotArea.setTopIsDefault(false);
                } else {
                    plotArea.setTop(JCTypeConverter.toInt(s, plotArea.getTop()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        s = pam.getProperty(prefix + "bottom");
        if (s != null) {
            try {
                // Uses the same zero and nonzero rule as the left margin.
                if (Integer.valueOf(s).intValue() == 0) {
                    plotArea.setBottom(0);
                    plotArea.setBottomIsDefault(false);
                } else {
                    plotArea.setBottom(JCTypeConverter.toInt(s, plotArea.getBottom()));
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void setSource(Object source) {
        // Sources that are not a PlotArea are ignored.
        if (source instanceof PlotArea) {
            plotArea = (PlotArea)source;
        }
    }
}
