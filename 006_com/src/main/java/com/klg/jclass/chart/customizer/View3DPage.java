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
  * View3DPage edits the depth, elevation and rotation
  * of the 'View' in a 3D chart area.
  */
public class View3DPage extends JPropertyPage {

   /**
     *  The text field containing the depth of the area.
     */
    private JIntegerEditor depthField;

   /**
     *  The text field containing the elevation of the area.
     */
    private JIntegerEditor elevationField;

   /**
     *  The text field containing the rotation of the area.
     */
    private JIntegerEditor rotationField;

   /**
     *  The target object that is currently being edited.
     */
    private JCChartArea target;


    //----------------------------------------------------------------------
    // 		PAGE INITIALIZATION METHODS
    //----------------------------------------------------------------------

    public void init() {
	super.init();

	// Set tooltip text
	setToolTipText(getPageTitle());

	//Create the necessary variables
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();

	//Make the Tab Page
	setLayout(gridbag);

	//Add some spacing
	setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

	//Define constraints
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER; //end row
	// The top inset of 10 puts extra space above each editor row.
	constraints.insets = new Insets(10, 10, 5, 10); // spacing
	constraints.weightx = 1.0; // horizontal expansion

	//Add the AreaDepth property
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key173") + ":"));
	
	// Depth gets no bounds. Only elevation and rotation are limited.
	depthField = new JIntegerEditor();
	depthField.addPropertyChangeListener(this);
	gridbag.setConstraints(depthField, constraints);
	add(depthField);
	
	//Add the Elevation property
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key174") + ":"));

	elevationField = new JIntegerEditor();
	// Elevation and rotation are both limited to the range -45 to 45.
	elevationField.setMinimum(-45);
	elevationField.setMaximum(45);
	elevationField.addPropertyChangeListener(this);
	gridbag.setConstraints(elevationField, constraints);
	add(elevationField);
		
	//Add the Rotation property
	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key175") + ":"));

	rotationField = new JIntegerEditor();
	rotationField.setMinimum(-45);
	rotationField.setMaximum(45);
	rotationField.addPropertyChangeListener(this);
	gridbag.setConstraints(rotationField, constraints);
	add(rotationField);
    }


    //----------------------------------------------------------------------
    // 		        TAB PAGE METHODS
    //----------------------------------------------------------------------


    /**
      * Sets the object that is being edited in the current page
      *  @param source the object being edited
      */
    public void setObject(Object source) {
	if (source instanceof JCChartArea) {
	    target = (JCChartArea)source;

	    Integer value;

	    // Set the depth
	    value = new Integer(target.getDepth());
	    depthField.setValue(value);

	    // Set the elevation
	    value = new Integer(target.getElevation());
	    elevationField.setValue(value);

	    // Set the rotation
	    value = new Integer(target.getRotation());
	    rotationField.setValue(value);
	}	
    }


    /**
      * This method is called by the customizer events framework when an edit
      * field on this page has been modified.
      * @param source the edit field that has changed
      * @param value the new value of the edit field
      */
    public void propertyChanged(Object source, Object value) {
	// Edits made before a chart area is set are ignored.
	if (target == null ) return;
	
	// Check if depthField
	if (source == depthField) {
	    // The editor is read directly, so the value argument is not used.
	    target.setDepth(((Integer)depthField.getValue()).intValue());
	} else if (source == elevationField) {
	    target.setElevation(((Integer)elevationField.getValue()).intValue());
	} else if (source == rotationField) {
	    target.setRotation(((Integer)rotationField.getValue()).intValue());
	}
    }
    

    public static void main(String[] args) {
	// Create the frame 
	JFrame frame;
	try {
            Class user_JFrame = Class.forName (
		"com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
		frame = (JFrame)user_JFrame.newInstance();
	}
	catch (Exception ex) {
	System.out.println(ex);
            frame = new JFrame(); // Revert to JFrame
	}
	frame.setTitle(getPageTitle());
		
	// Create the Tab Page 
	View3DPage view3DPage = new View3DPage();
	view3DPage.setBackground(Color.lightGray);
	// No chart area is set, so the fields show their initial values and edits do nothing.
	view3DPage.init();
	// Set up the frame with the View3D
	frame.getContentPane().add(view3DPage);
	frame.pack(); // Automatically size the frame according to the View3D
	Dimension bigness = view3DPage.getPreferredSize();
	frame.setSize(bigness.width + 200, 
		      bigness.height + 100);
	frame.show();
    }

    /**
      * Returns a title that may be used for this page..
      */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key172");
    }

    /**
      * Returns a corresponding name for this page. In Swing, this would
      * correspond to the JavaBeans "name" of the component.
      */
    public static String getPageName() {
      return "View3DPage";
    }
}
