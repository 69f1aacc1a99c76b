/*
 * Builds a customizer page that edits three properties of a JCChart: its name, double buffering
 * and batching. init lays out a text field and two check boxes, registers this page as listener on
 * each, and docks an about page below them. setObject keeps the chart as target and loads its
 * current values into the editors. propertyChanged then writes each user edit back to that target.
 * init must run before setObject, because setObject writes into the editors that init creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartGeneralPage extends JPropertyPage {
    /**
     * Null until setObject receives a JCChart. While it is null, propertyChanged drops every edit.
     */
    private JCChart target;

    private JBooleanEditor doubleBufferedCheck = null;
    private JBooleanEditor batchedCheck = null;
    private JFieldEditor	   nameField		   = null;

    public static String getPageName() {
        return "ChartGeneralPage";
    }

    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key4");
    }

    public void init() {
        super.init();
	setToolTipText(getPageTitle());
	setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	Container boxPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints con = new GridBagConstraints();
        boxPanel.setLayout(gridbag);
	// One constraints object is reused for every row. setConstraints stores a copy, so bumping
	// gridy afterwards affects only the next component: the name field gets row 0 and the two
	// check boxes get rows 1 and 2.
	con.anchor = GridBagConstraints.WEST;
        con.gridwidth = GridBagConstraints.REMAINDER;

        con.insets = new Insets(5,10,5,10);
        con.weightx = 1.0;
	con.gridy = 0;
	// This caption gets no setConstraints call, so the grid bag lays it out with default
	// constraints.
	boxPanel.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key30")));
	nameField = new JFieldEditor("", 14);
	nameField.addPropertyChangeListener(this);
	gridbag.setConstraints(nameField, con);
	boxPanel.add(nameField);
        String str = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key14");
        con.gridy++;
        doubleBufferedCheck = new JBooleanEditor(str);
        doubleBufferedCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(doubleBufferedCheck, con);
        boxPanel.add(doubleBufferedCheck);

        str = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key15");
        con.gridy++;
        batchedCheck = new JBooleanEditor(str);
        batchedCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(batchedCheck, con);
        boxPanel.add(batchedCheck);

	// The about page is initialised here and docked south, under the editor rows docked north.
	ChartAboutPage about = new ChartAboutPage();
	about.init();
        add("North", boxPanel);
	add("South", about);
    }


    /**
     * Standalone preview: creates the custom frame class by name, and falls back to a plain JFrame
     * on any failure. No chart is ever set, so edits made in the preview reach propertyChanged
     * with a null target and are dropped.
     */
    public static void main(String[] args) {
        JFrame frame;
        try {
	    frame = (JFrame)Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame").newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new JFrame();
        }
	frame.setTitle(getPageTitle());

	ChartGeneralPage page = new ChartGeneralPage();
	page.setBackground(Color.lightGray);
	page.init();

        frame.getContentPane().add(page);

	frame.pack();
	Dimension size = page.getPreferredSize();
	// Pads the packed size. For example, a 300 by 150 preferred size gives a 500 by 250 window.
	frame.setSize(size.width+200, size.height+100);
	frame.show();
    }


    /**
     * Update the JCComponent with the change that was performed
     * in the customizer.
     *
     * @param comp	This is the editor that performed the change.
     * @param newValue  This is the new value chosen by the user.
     */
    public void propertyChanged(Object comp, Object newValue) {
	if (target == null) {
	    return;
	}
	boolean b;
        // Editors are told apart by identity, and any other source is ignored. The Boolean casts
        // rely on the check boxes reporting Boolean values.
        if (comp == doubleBufferedCheck) {
	    b = ((Boolean)newValue).booleanValue();
	    target.setDoubleBuffered(b);
        } else if (comp == batchedCheck) {
	    b = ((Boolean)newValue).booleanValue();
	    target.setBatched(b);
	} else if (comp == nameField) {
	    target.setName((String)newValue);
	}
    }

    public void setObject(Object object) {
	// Any object that is not a JCChart is ignored, and the previous target stays in place.
	if (object instanceof JCChart) {
	    target = (JCChart)object;

	    String name = target.getName();
	    // A chart with no name shows as an empty field instead of handing null to the editor.
	    if (name == null) {
		name = new String();
	    }
            nameField.setValue(name);
            doubleBufferedCheck.setValue(new Boolean(target.isDoubleBuffered()));
            batchedCheck.setValue(new Boolean(target.isBatched()));
	}
    }
}
