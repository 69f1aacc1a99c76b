/*
 * Edits the grid of one axis: whether the grid shows, its spacing, whether that spacing is the
 * default, and, through an embedded LineStylePage, its line style. setObject copies the axis's
 * values into the controls. propertyChanged writes each edit back to the axis. After a spacing or
 * default change, it reloads the controls so they show what the axis now reports. Objects other
 * than JCAxis are ignored, so no edit reaches anything until an axis is set.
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
 * The grid property page of the JClass Axis Customizer.
 */
public class AxisGridPage extends JPropertyPage{
  
   // GUI elements

    private JBooleanEditor showGridCheck = null; //Gui Elements
    private JDoubleEditor gridField = null;

    /**
     * This box is checked and disabled while the axis uses default spacing.
     */
    private JBooleanEditor gridDefault = null;
    private LineStylePage stylePage = null;
    /**
     * Set only when setObject receives a JCAxis. propertyChanged does nothing while it is null.
     */
    private JCAxis target;
    //
    // GUI component initialization
    //

    public void init() {
        super.init();
        setToolTipText(getPageTitle());

        JPanel top = new JPanel();
        GridBagConstraints topConstraints = new GridBagConstraints();
        GridBagLayout topGridbag = new GridBagLayout();
        top.setLayout(topGridbag);
	top.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		
        topConstraints.anchor = GridBagConstraints.WEST;
        // Each component given these constraints ends its row. Labels added without constraints
        // share a row with the control after them.
        topConstraints.gridwidth = GridBagConstraints.REMAINDER;
        topConstraints.insets = new Insets(5, 5, 5, 5);
        topConstraints.weightx = 1.0;
        setLayout(topGridbag);

        top.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key198")+":"));
        showGridCheck = new JBooleanEditor("");
        showGridCheck.addPropertyChangeListener(this);
        topGridbag.setConstraints(showGridCheck,topConstraints);
        top.add(showGridCheck);

        top.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key199")+":"));
        gridField = new JDoubleEditor(9);
        gridField.addPropertyChangeListener(this);
        top.add(gridField);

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

        // Edits the axis's grid style object, which setObject passes in.
        stylePage = new LineStylePage();
        stylePage.init();
        bottom.add(stylePage);
        topGridbag.setConstraints(bottom, topConstraints);
        add(bottom);
    }

    /**
    * @param source The object for which this is a property page
    */
    public void setObject (Object source){
        if(source instanceof JCAxis){
            target=(JCAxis)source;
            boolean isGridShowing = target.isGridVisible();
            showGridCheck.setSelected(isGridShowing);
            Double gridSpacing=new Double(target.getGridSpacing());
            // The spacing is shown as text, so a spacing of 2.5 appears as "2.5".
            gridField.setValue(gridSpacing.toString());
            boolean useDefault =target.getGridSpacingIsDefault();
            gridDefault.setSelected(useDefault);
            // Once default spacing is on, the box is disabled, so this page can turn the default
            // on but not off. The box is enabled again only when the axis reports a non-default
            // spacing.
            gridDefault.setEnabled(!useDefault);

            stylePage.setObject(target.getGridStyle());
        }
    }
    //
    //  Listen to property changes
    //
    public void propertyChanged (Object source, Object value) {
        if(target==null) return;
        if(source==null) return;

        JBooleanEditor box;
        JDoubleEditor dblE;
        boolean val;
        double dbl;

    if(source instanceof JBooleanEditor){
	box = (JBooleanEditor) source;
	val= ((Boolean)value).booleanValue();
	// Visibility is written to the axis without reloading the controls.
	if(box == showGridCheck)  target.setGridVisible(val);
	if(box == gridDefault) {
	    target.setGridSpacingIsDefault(val);
	    // The reload puts the spacing the axis uses under the new setting into the field, and
	    // enables or disables the default box to match.
	    setObject(target);
	}
    }
    if(source instanceof JDoubleEditor){
	dblE = (JDoubleEditor) source;
	dbl= ((Double)value).doubleValue();

	if(dblE == gridField){ 
	    // After a typed spacing, the reload shows the spacing and default flag that the axis
	    // reports.
	    target.setGridSpacing(dbl);
            setObject(target);
	}
    }
    }
    /** 
    * This main() method is used for testing and debugging this property page.
    */
    public static void main(String[] args) {

    JFrame frame;
    try {
    java.lang.Class newclass =
	    java.lang.Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
    frame = (JFrame)newclass.newInstance();
    } catch (Exception ex) {
        System.out.println(ex);
        frame = new JFrame();
    }

    frame.setTitle(getPageTitle());
    AxisGridPage axisGridPage = new AxisGridPage();
    axisGridPage.setBackground(Color.lightGray);
    axisGridPage.init();
    // Only a JCAxis is loaded, so passing a chart leaves the controls as init left them.
    axisGridPage.setObject(new JCChart());

    frame.getContentPane().add(axisGridPage);
    frame.pack();

    Dimension bigness = axisGridPage.getPreferredSize();
    // Adds a margin around the page: a preferred size of 300 by 200 gives a 500 by 300 frame.
    frame.setSize((int)(bigness.width + 200), (int)(bigness.height + 100));
    frame.show();
    }

    /** 
    * Title for this Page
    */
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key201");
    } 

    public static String getPageName() {
        return "AxisGridPage";
    } 
}
