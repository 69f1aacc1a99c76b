/*
 * Property page for the grid of a JCAxis. It covers whether the grid is drawn, its spacing,
 * whether that spacing is the default, and a nested LineStylePage for the grid line style.
 * setObject loads these values from the axis and hands the grid style to the style page.
 * propertyChanged writes edited values back, and after default or spacing changes it reloads the
 * page so the field and the default box follow the axis. init must run before setObject.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Grid Settings Dialog of JCAxis
 *
 */
public class AxisGridPage extends JPropertyPage
{

    private JBooleanEditor showGridCheck = null;
    private JDoubleEditor gridField = null;
    private JBooleanEditor gridDefault = null;
    private LineStylePage stylePage = null;
    /**
     * Null until setObject receives a JCAxis; propertyChanged ignores every event before then.
     */
    private JCAxis target;

    public void init() {
	super.init();

        /*** PAGE TITLE ***/
	setToolTipText(getPageTitle());

        JPanel top = new JPanel();
        GridBagConstraints topConstraints = new GridBagConstraints();
        GridBagLayout topGridbag = new GridBagLayout();
        top.setLayout(topGridbag);
	top.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

        topConstraints.anchor = GridBagConstraints.WEST;
        topConstraints.gridwidth = GridBagConstraints.REMAINDER;
        topConstraints.insets = new Insets(5,5,5,5);
        topConstraints.weightx = 1;
        // The page and the top panel share one GridBagLayout object. The REMAINDER constraints set
        // on top and bottom therefore place them as two stacked rows in the page.
        setLayout(topGridbag);

        /*** DRAW GRID  ***/

        top.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key198") + ":"));
	showGridCheck = new JBooleanEditor("");
        showGridCheck.addPropertyChangeListener(this);
	topGridbag.setConstraints(showGridCheck, topConstraints);
        top.add(showGridCheck);

        /*** GRID SPACING ***/

        top.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key199") + ":"));
    	// Spacing field nine columns wide. Its edits reach propertyChanged as Double values.
    	gridField = new JDoubleEditor(9);
        gridField.addPropertyChangeListener(this);

	top.add(gridField);

        /*** GRID SPACING DEFAULT ***/

        
        gridDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        gridDefault.addPropertyChangeListener(this);
        topGridbag.setConstraints(gridDefault, topConstraints);
	top.add(gridDefault);

        topGridbag.setConstraints(top, topConstraints);
	add(top);


	JPanel bottom = new JPanel();
        bottom.setBorder(BorderFactory.createEmptyBorder(0,3,3,0));
	bottom.setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key200")));

        bottom.setLayout(new GridLayout(1,1));
        stylePage = new LineStylePage();
        stylePage.init();
        bottom.add(stylePage);
	topGridbag.setConstraints(bottom, topConstraints);
        add(bottom);
    }

    public void setObject(Object source) {
	if (source instanceof JCAxis) {
	    target = (JCAxis)source;

	    boolean isGridShowing = target.isGridVisible();
	    showGridCheck.setSelected(isGridShowing);

	    Double gridSpacing = new Double(target.getGridSpacing());
	    // The field shows the Double's string form; for example, a spacing of 2.5 appears as
	    // "2.5".
	    gridField.setValue(gridSpacing.toString());

	    boolean useDefault = target.getGridSpacingIsDefault();
	    gridDefault.setSelected(useDefault);
	    // The default box is enabled only while a custom spacing is in use. It can switch the axis
	    // back to default spacing, but the user cannot clear it.
	    gridDefault.setEnabled(!useDefault);

	    stylePage.setObject(target.getGridStyle());
	}
    }

    /*** PROPERTY CHANGED ***/

    public void propertyChanged(Object source, Object value) {
        if (target == null || source == null) return;

        if (source instanceof JBooleanEditor) {
            JBooleanEditor box = (JBooleanEditor)source;
            boolean val = ((Boolean)value).booleanValue();
            if (box == showGridCheck)
                target.setGridVisible(val);
            // Reloading after a default change refreshes the spacing field and the default box's
            // checked and enabled state from the axis.
            if (box == gridDefault) {
                target.setGridSpacingIsDefault(val);
                setObject(target);
            }
        }

        if (source instanceof JDoubleEditor) {
            JDoubleEditor dblE = (JDoubleEditor)source;
            double val = ((Double)value).doubleValue();
            if (dblE == gridField) {
                // An explicit spacing is followed by a reload, so the default box picks up the
                // axis's default flag again. The box becomes enabled if the axis no longer reports
                // the default.
                target.setGridSpacing(val);
                setObject(target);
            }
        }
    }

    public static void main(String[] args) {
	JFrame frame;

        // Standalone demo that uses the custom frame if it loads, otherwise a plain JFrame, sized
        // 200 by 100 pixels beyond the page's preferred size.
        try {
            Class c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)c.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        AxisGridPage ct = new AxisGridPage();
        ct.setBackground(Color.lightGray);
        ct.init();
        ct.setObject(new JCChart());
        frame.getContentPane().add(ct);
        frame.pack();
        Dimension bigness = ct.getPreferredSize();
        frame.setSize(bigness.width+200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() { return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key201"); }
    public static String getPageName() { return "AxisGridPage"; }
}
