/*
 * Edits where an axis is placed: the placement type, whether that type is the default, the axis it
 * is placed against and, for an explicit placement, a location value. setObject accepts either of
 * two inputs. A chart only refreshes the list of candidate axes. An axis becomes the target, and
 * the controls are loaded from it and from its parent chart. propertyChanged writes each control's
 * edit back to the target axis. The editor fields are protected so a containing page can read them
 * when it applies an attachment.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The placement (a subtab of the gridtab) of the JClass Axis Customizer.
 */
public class AxisPlacementPage extends JPropertyPage {


    // GUI elements

    protected JEnumEditor axisValCombo = null;
    /**
     * Holds the location used by placement type 4. It is read-only while no placement axis is set
     * or while another type is chosen.
     */
    protected JDoubleEditor placementField = null;
    /**
     * Built from the chart's placement strings and values, so its value is an Integer placement
     * type.
     */
    protected JEnumEditor aPlaceCombo = null;  //Gui Elements
    protected JBooleanEditor aPlaceDefault = null;
    private JCAxis target;
    //
    // GUI component initialization
    //

    public void init() {
        super.init();
        setToolTipText(getPageTitle());

        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 10, 5, 5);
        constraints.weightx = 1.0;


        add( new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key85") + ":"));
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 5));

        aPlaceCombo = new JEnumEditor(JCChartEnumMappings.placement_i18n_strings, JCChartEnumMappings.placement_values);
        aPlaceCombo.addPropertyChangeListener(this);
        panel.add(aPlaceCombo);

        aPlaceDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
        aPlaceDefault.addPropertyChangeListener(this);
        panel.add(aPlaceDefault);
        gridbag.setConstraints(panel,constraints); 
        add(panel);

        add( new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key70") + ":"));
        // Starts empty, and setAxisList fills it with the chart's axes.
        axisValCombo = new JEnumEditor();
        axisValCombo.addPropertyChangeListener(this);
        gridbag.setConstraints(axisValCombo,constraints); 
        add(axisValCombo);

        add( new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97") + ":"));
	placementField = new JDoubleEditor(6);
	placementField.addPropertyChangeListener(this);
	gridbag.setConstraints(placementField,constraints);
	add(placementField);
    }

    /**
     * Builds two parallel arrays, display names and axes, with every X axis before every Y axis.
     * An item's index therefore finds its axis: with two X axes and one Y axis, indexes 0 and 1
     * are X and index 2 is Y. A null axis gets an empty name. When the chart has no axes, the
     * combo keeps its earlier items.
     */
    private void setAxisList(JCChart chart) {

        /* Populate the list with Strings so that enough space is
        allowed on the Dropdown menu */

        int i, numx=0, numy=0;

        // A null list counts as zero axes.
        List xaxes = chart.getChartArea().getXAxes();
        if (xaxes != null)
            numx = xaxes.size();
        List yaxes = chart.getChartArea().getYAxes();
        if (yaxes != null)
            numy = yaxes.size();

        String list[] = new String[numx + numy];
        JCAxis axes[] = new JCAxis[numx + numy];
        int index = 0;
        Object t;

        for (i = 0; i < numx; i++)
            {
            t = xaxes.get (i);
            axes[index] = (JCAxis) t;
            if (axes[index] == null)
                 list[index] = "";
            else
                 list[index] = new String ( ((JCAxis) t).getName() + "");
            index++;
            }

        for (i = 0; i < numy; i++)
            {
            t = yaxes.get (i);
            axes[index] = (JCAxis) t;
            if (axes[index] == null)
                 list[index] = "";
            else
                 list[index] = new String ( ((JCAxis) t).getName() + "");
            index++;
            }

        if (index > 0)
            axisValCombo.setItems (list, axes);

     }
    /**
    * Returns the axis currently being edited.
    */
    public Object getObject (){
        return target;
    }


    /**
    * @param source The object for which this is a property page
    */
    public void setObject (Object source){

        int annoPlacement;
	JCAxis place;

        // A chart only refreshes the axis list and leaves the target unchanged.
        if(source instanceof JCChart) {
            setAxisList( (JCChart)source );
        } else if(source instanceof JCAxis){
            target=(JCAxis)source;
		
            JCChart parent = target.getParentChart();
            // Without a parent chart, the target is kept but none of the controls are loaded.
            if (parent == null) return;
            annoPlacement = target.getPlacement();

            aPlaceCombo.setValue(new Integer(annoPlacement));

	    boolean useDefault = target.getPlacementIsDefault();
	    aPlaceDefault.setValue(new Boolean(useDefault));
	    // The default box stays enabled either way, so default placement can be turned on or off
	    // here.
	    aPlaceDefault.setEnabled(true);
	    // While the placement is the default, the type combo is disabled.
	    aPlaceCombo.setEnabled(!useDefault);
              
            // The list is rebuilt before the placement axis is selected, so that axis can be found
            // among the combo's items.
            setAxisList(parent);

	    place = target.getPlacementAxis();
            // With no placement axis, the user can pick one but cannot type a location. Once an
            // axis is set, the choice is locked and the location becomes editable.
            if (place == null) {
                axisValCombo.setValue("");
		axisValCombo.setEnabled(true);
                placementField.setValue("");
                placementField.textField.setEditable(false);
            } else {
                axisValCombo.setValue(place);
		axisValCombo.setEnabled(false);
		placementField.setValue(new Double(target.getPlacementLocation()));
                placementField.textField.setEditable(true);
            }

        }
    }
    //
    //  Listen to property changes
    //
    public void propertyChanged (Object source, Object value) { 
	if (target == null) return;

        // Branches are tested by value type first. A Double from any source other than the
        // location field is dropped.
        if (value instanceof Double) {
 
            if (source == placementField) {
		target.setPlacementLocation(((Double)value).doubleValue());
	    }
	} else if (value instanceof Integer && source == axisValCombo) {
		JCAxis newAxis = (JCAxis)axisValCombo.getItem(
					((Integer)value).intValue());
		JCAxis old = target.getPlacementAxis();
		// The axes are compared by reference, so choosing the current axis again calls no setter.
		if (old != newAxis) { //verify data has changed before setting.
		    target.setPlacementAxis(newAxis);
		}
	} else if (source == aPlaceCombo) {
		int placeValue = ((Integer)value).intValue();
		target.setPlacement(placeValue);

		// Placement type 4 places the axis at an explicit value
		if (placeValue == 4) {
		    placementField.textField.setEditable(true);
		    placementField.setValue(new Double(target.getPlacementLocation()));
		} else {
		    // Other placement types take no location, so the field is cleared and made read-only.
		    placementField.setValue("");
		    placementField.textField.setEditable(false);
		}
	} else if (value instanceof Boolean && source == aPlaceDefault) {
		boolean toggle = ((Boolean)value).booleanValue();
		// Writes the default flag straight to the axis.
		target.setPlacementIsDefault(toggle);
	}
        setObject();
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
    AxisPlacementPage axisPlacementPage = new AxisPlacementPage();
    axisPlacementPage.setBackground(Color.lightGray);
    axisPlacementPage.init();
    axisPlacementPage.setObject(new JCAxis());

    frame.getContentPane().add(axisPlacementPage);
    frame.pack();

    Dimension bigness = axisPlacementPage.getPreferredSize();
    // Adds a margin around the page: a preferred size of 300 by 200 gives a 500 by 300 frame.
    frame.setSize(bigness.width + 200, bigness.height + 100);
    frame.show();
    }
    
    /** 
    * Title for this Page
    */
    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key208");
    } 

    public static String getPageName() {
        return "AxisPlacementPage";
    } 
}
