/*
 * Draws grid lines for one axis onto the plot cube walls, one line for each major value label, or
 * minor label whose text is drawn, that lies strictly inside the axis dataport range and within
 * its annotation range.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCGridLines;
import com.klg.jclass.chart3d.JCLineStyle;
import com.klg.jclass.chart3d.JCValueLabel;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Color3f;

public class JCGridLinesJava3d extends JCGridLines  {

    public JCGridLinesJava3d(JCAxis axisin, int planeMask) {
        super(axisin, planeMask);
    }

    protected void drawGridFace(JCCubeSquareArray csaPlotCubeWalls, Color color) {
        if (lineStyle == null || lineStyle.getWidth() <= 0 || lineStyle.getPattern() == JCLineStyle.NONE)
            return;

        double min = axis.getDataportMin();
        double max = axis.getDataportMax();

        // A range too small to change 1 in double arithmetic counts as empty, which also keeps the
        // division below away from zero.
        if ((1 + (max - min)) == 1)
            return;

        ArrayList valueLabels = axis.getAnnoHandler().getValueLabels();

        if (valueLabels == null || valueLabels.size() == 0)
            return;

        for (int i = 0; i < valueLabels.size(); i++) {
            JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
            double value = vLabel.getValue();

            if (vLabel.isMinorTick() && !vLabel.isLabelDrawn() || (value <= min) || (value >= max) || (value < axis.getAnnoMin()) || (value > axis.getAnnoMax()))
                continue;

            // Maps the value into the cube's -1 to 1 span; with min 0 and max 10, value 2.5 gives
            // 2 * 0.25 - 1 = -0.5.
            double newValue = 2.0 * ((value - min) / (max - min)) - 1.0;
            csaPlotCubeWalls.addGridLine(axis, newValue, new Color3f(color));
        }
    }
}
