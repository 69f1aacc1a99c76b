/*
 * Lists the chart's labels in an outline tree and adds or removes labels through the add/remove
 * dialog. setObject rebuilds the tree from the chart's label manager and sets a count heading,
 * then gives the editor an invisible placeholder label if it has no object. When the dialog
 * reports a label, propertyChanged adds or removes it according to the dialog's mode and then
 * reloads the page.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Outline page bound to a JCChart; the tree, title, editor and dialog it uses are inherited.
 */
public class ChartLabelList extends OutlinedPropertyPage {

    private JCChart target = null;

    public String[] getOutlineDesc() {
        return labelOutline;
    }

    public Object getObject() {
        return target;
    }

    public void setObject(Object source) {
        if (source instanceof JCChart) {
            target = (JCChart) source;

            // i counts every label in the list, including labels whose component is not a JLabel.
            // Node positions therefore match list positions, and labels of other kinds leave gaps
            // in the tree.
            List kids = target.getChartLabelManager().getChartLabels();

            int i = 0;
            if (kids != null) {
                Iterator iter = kids.iterator();
                for (i = 0; iter.hasNext(); i++) {
                    JCChartLabel thisLabel = (JCChartLabel) iter.next();
                    JComponent label = thisLabel.getComponent();
                    if (label != null && label instanceof JLabel) {
                        String text = reduceText(((JLabel) label).getText());
                        setNode(tree.getRoot(), i + ": " + text, i, thisLabel);
                    }
                }
            }

            // After the loop, i equals the label count. A null list leaves it at 0, so the blank
            // node always lands right after the last label.
            setNode(tree.getRoot(), null, i, null); // empty node after the last label

            // The heading uses one bundle string for no labels, another for exactly one, and a
            // third otherwise. For example, 3 labels give "3 " followed by the third string and a
            // colon.
            if (i == 0) {
                title.setText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key242"));
            } else {
                String label = null;
                if (i == 1) {
                    label = i + " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key243") + ":";
                } else {
                    label = i + " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key245") + ":";
                }
                title.setText(label);
            }

            initSelection(false);
        }

        // The editor gets an empty, hidden label as a placeholder object when nothing is bound to
        // it, whether or not the source was a chart.
        if (editor.getObject() == null) {
            JCChartLabel dummy = new JCChartLabel();
            dummy.setText("");
            dummy.getComponent().setVisible(false);
            editor.setObject(dummy);
        }

    }

    /**
     * Ignores events until a chart is bound, and ignores null values.
     */
    public void propertyChanged(Object source, Object value) {
        if (target == null || value == null) {
            return;
        }

        if (source == dialog) {
            JCChartLabel label = (JCChartLabel) value;
            // The label is added or removed according to the dialog's mode, and the dialog's frame
            // is hidden. An event from the dialog in any other mode changes nothing, but the page
            // still reloads.
            if (dialog.getMode() == JAddRemoveDialog.MODE_ADD) {
                target.getChartLabelManager().addChartLabel(label);
                JPropertyPage.getFrame(dialog).setVisible(false);
            } else if (dialog.getMode() == JAddRemoveDialog.MODE_REMOVE) {
                target.getChartLabelManager().removeChartLabel(label);
                JPropertyPage.getFrame(dialog).setVisible(false);
            }
            setObject();
        }
    }

    public static void main(String args[]) {

        JFrame frame;

        try {
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) newclass.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }

        frame.setTitle(getPageTitle());

        ChartLabelList chartLabelList = new ChartLabelList();
        chartLabelList.setBackground(Color.lightGray);
        chartLabelList.init();

        frame.getContentPane().add(chartLabelList);
        frame.pack();
        Dimension bigness = chartLabelList.getPreferredSize();
        // The frame is made 200 pixels wider and 100 taller than the page's preferred size.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key244");
    }

    public static String getPageName() {
        return "ChartLabelList";
    }

}
