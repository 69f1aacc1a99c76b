/*
 * Tabbed pane of axis label pages, using AxisTabs with the axisLabelPages table. When it is given
 * an object whose target is a JCAxis, it opens the tab that matches the axis annotation method.
 * main shows the pane on its own in a frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Tabbed Pane of Axis Label Dialogs
 *
 */
public class AxisLabelTabs extends AxisTabs implements ChangeListener
{
    public String[][] getPages() {
        return axisLabelPages;
    }

    public void setObject(Object source) {
        super.setObject(source);
        if (target instanceof JCAxis) {
            int annoMethod = target.getAnnotationMethod();
            // Annotation method 0 opens the first page, 2 opens the second and 1 opens the third.
            // Any other value keeps the tab that is already selected.
            if (annoMethod == 0)
                tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[0][0]));
            else if (annoMethod == 2)
                tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[1][0]));
            else if (annoMethod == 1)
                tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[2][0]));
        }
    }



    public static void main(String[] args) {
        JFrame frame;
        // Uses the custom frame if it can be loaded, otherwise a plain JFrame. The frame is sized
        // 200 by 100 pixels larger than the pane's preferred size.
        try {
            Class c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)c.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key51"));
        AxisLabelTabs ct = new AxisLabelTabs();
        ct.setBackground(Color.lightGray);
        ct.init();
        frame.getContentPane().add(ct);
        frame.pack();
        Dimension bigness = ct.getPreferredSize();
        frame.setSize(bigness.width+200, bigness.height+100);
        frame.show();
    }
}
