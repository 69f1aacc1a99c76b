/*
 * Tabbed pane for choosing how an axis is attached, built on AxisTabs with the axisAttachPages
 * table. When it is given an object, it picks the opening tab from the target's state. A formula
 * with an originator selects the second page, a placement axis selects the third, and anything
 * else selects the first. main shows the pane on its own in a frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Tabbed Pane containing Axis Selection/Placement Dialogs
 *
 */
public class AxisAttachTabs extends AxisTabs implements ChangeListener
{
    protected JCChart chart;


    public String[][] getPages() {
        return axisAttachPages;
    }

    public void setObject(Object source) {
        super.setObject(source);
        // The order of the checks matters: an originator wins over a placement axis. The first
        // entry of each page row is the tab title that tabManager looks up.
        if (target != null) {
            if (target.getFormula().getOriginator() != null)
                tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[1][0]));
            else if (target.getPlacementAxis() != null)
                tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[2][0]));
            else
                tabManager.setSelectedIndex(tabManager.indexOfTab(getPages()[0][0]));
        }
    }



    public static void main(String[] args) {
        JFrame frame;
        // Uses the custom frame class if it loads and builds, otherwise a plain JFrame. The frame
        // ends up 200 pixels wider and 100 taller than the pane's preferred size.
        try {
            Class c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)c.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key51"));
        AxisAttachTabs ct = new AxisAttachTabs();
        ct.setBackground(Color.lightGray);
        ct.init();
        frame.getContentPane().add(ct);
        frame.pack();
        Dimension bigness = ct.getPreferredSize();
        frame.setSize(bigness.width+200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() { return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key52"); }
    public static String getPageName() { return "AxisAttachTabs"; }
}
