/*
 * Lets the user choose one of three ways to attach an axis, and applies that choice to the axis.
 * Three toggles share one button group. When a toggle turns on, a CardLayout shows the matching
 * sub-page, and that sub-page is handed first the axis and then the chart. setModel supplies the
 * chart and setObject supplies the axis; propertyChanged does nothing until an axis is set.
 * attachAxis later reads the chosen sub-page's editors and writes their values into the axis, or
 * shows a message and returns null.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The attach property page of the JClass Axis Customizer.
 */
public class AxisAttachPage extends  JPropertyPage {

    // GUI elements
    private JPanel attachCards = null; //Gui Elements
    /**
     * The three attach toggles are mutually exclusive through the ButtonGroup built in init.
     */
    private JBooleanEditor attachViewToggle = null;
    private JBooleanEditor attachAxisToggle = null;
    private JBooleanEditor attachValueToggle = null;
    /**
     * These sub-pages become the CardLayout cards, and attachAxis reads their editor fields
     * directly.
     */
    private ViewAxisPage viewGroup = null; //Cards for each attach layout
    private AxisRelationPage relationGroup = null;
    private AxisPlacementPage placementGroup = null;

    /**
     * This is kept so propertyChanged can bring a card forward by its name.
     */
    private CardLayout card_layout = null;
    /**
     * This is set only by setModel, and stays null until a JCChart is passed there.
     */
    private JCChart chart = null;
    /**
     * The axis being edited. setObject sets it, and getObject returns it for attachAxis.
     */
    private JCAxis target = null;
    //
    // GUI component initialization
    //

    public void init() {
        super.init();

	
        setToolTipText(getPageTitle());

        setLayout(new BorderLayout());

        JPanel boxesPanel=new JPanel();
        boxesPanel.setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key286")+":"));
        // Adding all three toggles to one group means at most one of them is on.
        ButtonGroup boxesGroup = new ButtonGroup();
        boxesPanel.setLayout(new GridLayout(1,3));

        attachViewToggle = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"));
        attachViewToggle.addPropertyChangeListener(this);
        boxesGroup.add(attachViewToggle);
        boxesPanel.add(attachViewToggle);

        attachAxisToggle = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key84"));
        attachAxisToggle.addPropertyChangeListener(this);
        boxesGroup.add(attachAxisToggle);
        boxesPanel.add(attachAxisToggle);

        attachValueToggle = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key85"));
        attachValueToggle.addPropertyChangeListener(this);
        boxesGroup.add(attachValueToggle);
        boxesPanel.add(attachValueToggle);

        attachCards=new JPanel();
        attachCards.setLayout(card_layout=new CardLayout());

        viewGroup = new ViewAxisPage();
        viewGroup.init();

        relationGroup = new AxisRelationPage();
        relationGroup.init();

        placementGroup = new AxisPlacementPage();
        placementGroup.init();

        // These card names must match the names given to card_layout.show in propertyChanged. The
        // relation card uses the same string as the titled border.
        attachCards.add(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"), viewGroup);
        attachCards.add(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key286"), relationGroup);
        attachCards.add(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key202"), placementGroup);

        add(boxesPanel, "North");
        add(attachCards, "Center");
    }

    /**
     * Writes the chosen attachment into the edited axis and returns that axis. It returns null
     * when no axis is set, when no toggle is on, or when the active sub-page lacks a value it
     * needs.
     */
    public JCAxis attachAxis() {
	JCAxis axis = (JCAxis)getObject();
	if (axis == null) return null;

	if (((Boolean)attachViewToggle.getValue()).booleanValue()) {
	    ChartDataView view = (ChartDataView)viewGroup.viewCombo.getItem(
		    (Integer)viewGroup.viewCombo.getValue());
	    if (view != null) {
                // X is used when both checks are on. When neither check is on, nothing is changed
                // and the method returns null without a message.
                if (((Boolean)viewGroup.xCheck.getValue()).booleanValue()) {
		     // Before the view's current X axis is replaced, the edited axis copies its
		     // orientation.
		     axis.setVertical(view.getXAxis().isVertical());
		     view.setXAxis(axis);
		     return axis;
	        } else if (((Boolean)viewGroup.yCheck.getValue()).booleanValue()) {
		     axis.setVertical(view.getYAxis().isVertical());
		     view.setYAxis(axis);
		         return axis;
	        }
	    } else {
		showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key287"));
	    }
	} else if (((Boolean)attachAxisToggle.getValue()).booleanValue()) {
            JCAxis orig = (JCAxis)relationGroup.axisRelCombo.getItem(
                                        (Integer)relationGroup.axisRelCombo.getValue());
            Double mult = (Double)relationGroup.multiplierField.getValue();
            Double cons = (Double)relationGroup.constantField.getValue();

            // All three relation values must be present before anything on the axis changes. The
            // axis then copies the originator's orientation and gets a formula.
            if (orig != null && mult != null && cons != null) {
		axis.setVertical(orig.isVertical());
		axis.getFormula().setOriginator(orig);
		axis.getFormula().setMultiplier(mult.doubleValue());
		axis.getFormula().setConstant(cons.doubleValue());
		return axis;
            } else {
		showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key288"));
            }
        } else if (((Boolean)attachValueToggle.getValue()).booleanValue()) {
            Object placementType = placementGroup.aPlaceCombo.getValue();
	    Object placement = placementGroup.placementField.getValue();
	    Object place = placementGroup.axisValCombo.getItem(
		    ((Integer)placementGroup.axisValCombo.getValue()).intValue());
 
	    if (placementType instanceof Integer && place instanceof JCAxis) {
		// The axis runs across the axis it is placed on, so a vertical placement axis makes it
		// horizontal.
		axis.setVertical(!((JCAxis)place).isVertical());
 
		// Placement type 4 places the axis at an explicit value
		if (((Integer)placementType).intValue() != 4) {
		    // For the named placement types, the axis and the type are set separately. Type 4
		    // instead needs a Double location, which is set together with the axis.
		    axis.setPlacement((JCAxis)place);
		    axis.setPlacement(((Integer)placementType).intValue());
		    return axis;
		} else if (placement instanceof Double) {
		    axis.setPlacement((JCAxis)place, ((Double)placement).doubleValue());
		    return axis;
		}
	    }
	    
	    // This is reached when the type or the axis is missing, or when type 4 has no Double
	    // location.
	    showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key289"));
	}

	return null;
    }

    public Object getObject (){
        return target;
    }

    public void setModel(Object source){

        // Anything that is not a JCChart is ignored.
        if (source == null) return;
        if (source instanceof JCChart) chart = (JCChart) source;
    }

    /** 
    * Selects the attach toggle that matches how the axis is currently attached.
    * @param source The object for which this is a property page
    */
    public void setObject (Object source){
        if (source == null){return;}
        if (source instanceof JCAxis) {
            target=(JCAxis)source;
            // A formula originator is checked first, then a placement axis. An axis with neither
            // is treated as attached to a view.
            if(target.getFormula().getOriginator()!=null){
                attachAxisToggle.setValue(new Boolean(true));
            }
            else if(target.getPlacementAxis()!=null){
                attachValueToggle.setValue(new Boolean(true));
                }
                else{
                    attachViewToggle.setValue(new Boolean(true));   
                }
        // The view sub-page receives the axis whichever toggle was chosen.
        viewGroup.setObject(source);
        }
    }
    //
    //  Listen to property changes
    //
    public void propertyChanged (Object source, Object value) {

        // Edits are ignored until setObject has supplied an axis.
        if(target==null) return;
        if(source==null) return;

        JBooleanEditor box;
        boolean val;

        if(source instanceof JBooleanEditor){
            box = (JBooleanEditor) source;
            val= ((Boolean)value).booleanValue();
            // Only a toggle turning on has any effect; a false value is ignored.
            if(!val) return;
            if(box == attachValueToggle){
                card_layout.show(attachCards,JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key202"));
                // The axis is passed before the chart. If setModel never supplied a chart, the
                // second call passes null.
                placementGroup.setObject(target);
                placementGroup.setObject(chart);

            }else if (box == attachAxisToggle){
                card_layout.show(attachCards,JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key286"));
                relationGroup.setObject(target);
                relationGroup.setObject(chart);

            } else{
                card_layout.show(attachCards,JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"));
                viewGroup.setObject(target);
                viewGroup.setObject(chart);
            }
        } 
    }
    /** This main() method is used for testing and 
    *  debugging this property page.
    */
    public static void main(String[] args) {

    JFrame frame;
    // Loads a custom frame by class name if it is available, and otherwise falls back to a plain
    // JFrame.
    try {
    java.lang.Class newclass =
	    java.lang.Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
    frame = (JFrame)newclass.newInstance();
    } catch (Exception ex) {
        System.out.println(ex);
        frame = new JFrame();
    }

    frame.setTitle(getPageTitle());
    AxisAttachPage axisAttachPage = new AxisAttachPage();
    axisAttachPage.setBackground(Color.lightGray);
    axisAttachPage.init();
    axisAttachPage.setObject(new JCAxis());

    frame.getContentPane().add(axisAttachPage);
    frame.pack();

    Dimension bigness = axisAttachPage.getPreferredSize();
    // Adds a margin around the page: a preferred size of 300 by 200 gives a 500 by 300 frame.
    frame.setSize(bigness.width + 200, bigness.height + 100);
    frame.show();
    }
    //
    //  Title for this Page
    //
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key290");
    }

    public static String getPageName() {
        // A fixed identifier, unlike the title, which is looked up in the resource bundle.
        return "AxisAttachPage";
    }
}
