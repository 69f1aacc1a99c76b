/*
 * Writes the plot area colors that differ from a default plot area, and each margin whose
 * is-default flag is cleared. Margins are decided by those flags alone and are never compared with
 * defaultPlotArea. Both the source and the default must be set as PlotArea instances; otherwise
 * nothing is written.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class PlotAreaPropertySave implements PropertySaveModel {

    protected PlotArea plotArea = null;

    protected PlotArea defaultPlotArea = null;

    @Override
    public void saveProperties(PropertyPersistorModel persistor, String prefix) {
        if (plotArea == null || defaultPlotArea == null) {
            System.out.println("FAILURE: No plot area set");
            return;
        }

        // Colors are compared by reference, so a separate Color object with the same value still
        // counts as different and is written.
        if (plotArea.getForeground() != defaultPlotArea.getForeground()) {
            persistor.writeProperty(prefix + "foreground", 
                                    JCSwingTypeConverter.fromColor(plotArea.getForeground()));
        }

        if (plotArea.getBackground() != defaultPlotArea.getBackground()) {
            persistor.writeProperty(prefix + "background", 
                                    JCSwingTypeConverter.fromColor(plotArea.getBackground()));
        }

        // A margin is written whenever its flag is false, even if its value is 0. For example, a
        // "left" of 0 loaded by PlotAreaPropertyLoad clears the flag, so it is written back as 0.
        if (!plotArea.getLeftIsDefault()) {
            persistor.writeProperty(prefix + "left", new Integer(plotArea.getLeft()));
        }
        if (!plotArea.getRightIsDefault()) {
            persistor.writeProperty(prefix + "right", new Integer(plotArea.getRight()));
        }
        if (!plotArea.getTopIsDefault()) {
            persistor.writeProperty(prefix + "top", new Integer(plotArea.getTop()));
        }
        if (!plotArea.getBottomIsDefault()) {
            persistor.writeProperty(prefix + "bottom", new Integer(plotArea.getBottom()));
        }
    }

    @Override
    public void setDefault(Object o) {
        // Arguments that are not a PlotArea are ignored.
        if (o instanceof PlotArea) {
            this.defaultPlotArea = (PlotArea)o;
        }
    }

    @Override
    public void setSource(Object o) {
        // Arguments that are not a PlotArea are ignored.
        if (o instanceof PlotArea) {
            this.plotArea = (PlotArea)o;
        }
    }

}
