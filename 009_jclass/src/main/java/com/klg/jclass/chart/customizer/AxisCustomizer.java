/*
 * Tabbed pane of axis-related pages, using AxisTabs with the axisPages table. It adds no tab
 * selection logic of its own beyond what AxisTabs provides. main runs it on its own, with the page
 * title as the frame title.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Tabbed Pane of Axis-related Actions dialogs
 *
 */
public class AxisCustomizer extends AxisTabs implements ChangeListener

{

    public String[][] getPages() {
        return axisPages;
    }
    public static void main(String[] args) {
        JFrame frame;

        // Any failure to load or build the custom frame falls back to a plain JFrame. The final
        // size pads the preferred size by 200 by 100 pixels.
        try {
            Class c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)c.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        AxisCustomizer ct = new AxisCustomizer();
        ct.setBackground(Color.lightGray);
        ct.init();
        frame.getContentPane().add(ct);
        frame.pack();
        Dimension bigness = ct.getPreferredSize();
        frame.setSize(bigness.width+200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() { return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key44"); }
    public static String getPageName() { return "AxisCustomizer"; }
}
