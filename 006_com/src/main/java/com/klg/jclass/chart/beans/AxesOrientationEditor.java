package com.klg.jclass.chart.beans;

import java.awt.Image;

import javax.swing.JRadioButton;

/**
 * Property editor for BaseChart's AxisOrientation: one picture of the x and y axes for each of
 * the eight orientations (inverted or not, each axis reversed or not).
 */
public class AxesOrientationEditor extends RadioButtonImageEditor {

    public AxesOrientationEditor() {
        int count = AxesOrientationImages.getOrientationImageLength();
        Image[] images = new Image[count];
        // Picture i sets bit 0 for inverted, bit 1 for x reversed and bit 2 for y reversed, which
        // is the order of BaseChart.axesOrientationValues.
        for (int i = 0; i < count; i++) {
            images[i] = AxesOrientationImages.getOrientationImage(i, AxesOrientationImages.ENABLED);
        }
        init(count, BaseChart.axesOrientationStrings, BaseChart.axesOrientationValues, images, 2, 4,
             "com.klg.jclass.chart.beans.BaseChart.");
    }

    /**
     * Selects the button of an orientation value; fire tells the listeners.
     */
    protected void setSelectedValue(int v, boolean setCheckboxIndication, boolean fire) {
        JRadioButton rb = getRadioButton(v);
        setCurrentButton(rb, fire);
    }
}
