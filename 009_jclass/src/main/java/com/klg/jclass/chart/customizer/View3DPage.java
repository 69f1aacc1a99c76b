/*
 * Shows a chart area's depth, elevation and rotation in three integer editors and writes each edit
 * straight back to the chart area. init lays out label and editor pairs and registers the page as
 * a listener on each editor. setObject loads the three values from a JCChartArea, and
 * propertyChanged matches the editor that fired to the setter it drives. Edits made before any
 * chart area is set are ignored.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Depth/Elevation/Rotation Editor Panel for PropertySheet.
 */
public class View3DPage extends JPropertyPage  {
    
    private JIntegerEditor depthField;
    private JIntegerEditor elevationField;
    private JIntegerEditor rotationField;

    private JCChartArea target;
    
    
    public void init() {
	super.init();
	setToolTipText(getPageTitle());
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
	setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	
	constraints.anchor = GridBagConstraints.WEST;
	// REMAINDER makes each editor end its grid row, so the label added just before it with default
	// constraints sits to its left on the same row.
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets(10,10, 5, 10);
	constraints.weightx = 1.0;
	
	// Depth 
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key173")+":"));
	depthField = new JIntegerEditor();
	depthField.addPropertyChangeListener(this);
	gridbag.setConstraints(depthField,constraints);
	add(depthField);
	
	// Elevation
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key174")+":"));
	elevationField = new JIntegerEditor();
	// Elevation and rotation are bounded to -45 through 45; depth gets no bounds here.
	elevationField.setMinimum(-45);
	elevationField.setMaximum(45);
	elevationField.addPropertyChangeListener(this);
	gridbag.setConstraints(elevationField, constraints);
	add(elevationField);
	
	// Rotation
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key175")+":"));

	rotationField = new JIntegerEditor();
	rotationField.setMinimum(-45);
	rotationField.setMaximum(45);
	rotationField.addPropertyChangeListener(this);
	gridbag.setConstraints(rotationField, constraints);
	add(rotationField);
    }
    
    public void setObject(Object source) {
	Integer value;
	
	// A source that is not a JCChartArea leaves the target and the editor values unchanged.
	if (source instanceof JCChartArea) {
            target = (JCChartArea)source;
            value = new Integer(target.getDepth());
            depthField.setValue(value);
            value = new Integer(target.getElevation());
            elevationField.setValue(value);
            value = new Integer(target.getRotation());
            rotationField.setValue(value);
	}
    }
    
    /**
     * For Observer/Observable.
     */
    public void propertyChanged(Object source, Object value) {
	if (target == null) {
	    return;
	}
	if (source == depthField) {
            // Reads the editor's own value rather than the value argument, and expects it to be an
            // Integer.
            target.setDepth(((Integer)depthField.getValue()).intValue());
	} else if (source == elevationField) {
            target.setElevation(((Integer)elevationField.getValue()).intValue());
	} else if (source == rotationField) {
            target.setRotation(((Integer)rotationField.getValue()).intValue());
	}
    }
    
    /**
     * View3DPage test main program.
     */
    public static void main(String[] args) {
	JFrame frame;
	
	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	
	frame.setTitle(getPageTitle());
	
	View3DPage view3DPage = new View3DPage();
	view3DPage.setBackground(Color.lightGray);
	// No setObject call follows, so the target stays null and edits change nothing in the test
	// frame.
	view3DPage.init();
	
	frame.getContentPane().add(view3DPage);
	frame.pack();
	Dimension bigness = view3DPage.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.show();
    }
    
    // static methods
    
    public static String getPageTitle() {
	// Localized page title, also used as the page tooltip.
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key172");
    }

    public static String getPageName() {
	return "View3DPage";
    }
}
