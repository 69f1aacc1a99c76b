/*
 * Shows a JCMarker's value, start point, end point, label and four flags in editors, and writes
 * each edit back to the marker. init builds the editors and registers this page as their property
 * listener. For the four text editors the page is also a focus listener, so leaving a text field
 * commits its current value through propertyChanged. setObject loads the marker, or for any other
 * object clears it and shows defaults, and edits are dropped while no marker is held. A label
 * change also rebuilds the tree of an enclosing MarkerPage so the new label shows, and restores
 * the selection.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCMarker;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Used to edit marker properties.
 */
public class MarkerPropertyPage
    extends JPropertyPage
    implements FocusListener
{

    /**
     * The marker being edited, or null when setObject last received something else.
     */
    private JCMarker marker = null;

    private JDoubleEditor     valueField;
    private JDoubleEditor     startPointField;
    private JDoubleEditor     endPointField;
    private JFieldEditor      labelField;
    private JBooleanEditor associatedWithYAxisCheck = null;
    private JBooleanEditor includedInDataBoundsCheck = null;
    private JBooleanEditor drawnBeforeDataCheck      = null;
    private JBooleanEditor visibleLegendCheck        = null;

    public void init() {
	super.init();
	
	setToolTipText(getPageTitle());

	GridBagConstraints con = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();

	setLayout(gridbag);

	setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

	con.anchor  = GridBagConstraints.WEST;
	con.gridwidth = GridBagConstraints.REMAINDER;

	con.insets = new Insets(10, 10, 5, 10);
	con.weightx = 1.0;

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97")+":"));

	valueField = new JDoubleEditor(10);
	valueField.addPropertyChangeListener(this);
	// The listener goes on the inner text field, so focusLost sees a JTextField whose parent is
	// the editor itself.
	valueField.textField.addFocusListener(this);
	gridbag.setConstraints(valueField, con);
	add(valueField);

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key342")+":"));

	startPointField = new JDoubleEditor(4);
	startPointField.addPropertyChangeListener(this);
	startPointField.textField.addFocusListener(this);
	gridbag.setConstraints(startPointField, con);
	add(startPointField);

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key343")+":"));

	endPointField = new JDoubleEditor(4);
	endPointField.addPropertyChangeListener(this);
	endPointField.textField.addFocusListener(this);
	gridbag.setConstraints(endPointField, con);
	add(endPointField);

	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key267")+":"));

	labelField = new JFieldEditor("", 10);
	labelField.addPropertyChangeListener(this);
	labelField.textField.addFocusListener(this);
	gridbag.setConstraints(labelField, con);
	add(labelField);

	// The check boxes get no focus listener and commit only through property changes.
	associatedWithYAxisCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key338"));
	associatedWithYAxisCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(associatedWithYAxisCheck, con);
	add(associatedWithYAxisCheck);

	includedInDataBoundsCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key339"));
	includedInDataBoundsCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(includedInDataBoundsCheck, con);
	add(includedInDataBoundsCheck);
				   
	drawnBeforeDataCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key337"));
	drawnBeforeDataCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(drawnBeforeDataCheck, con);
	add(drawnBeforeDataCheck);

	visibleLegendCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key28"));
	visibleLegendCheck.addPropertyChangeListener(this);
	gridbag.setConstraints(visibleLegendCheck, con);
	add(visibleLegendCheck);

    }

    public void setObject(Object obj) {
	if (obj instanceof JCMarker) {
	    marker = (JCMarker)obj;

	    // Values are wrapped as Double and Boolean, matching the casts in propertyChanged.
	    valueField.setValue(new Double(marker.getValue()));
	    startPointField.setValue(new Double(marker.getStartPoint()));
	    endPointField.setValue(new Double(marker.getEndPoint()));
	    labelField.setValue(marker.getLabel());
	    associatedWithYAxisCheck.setValue(new Boolean(marker.isAssociatedWithYAxis()));
	    drawnBeforeDataCheck.setValue(new Boolean(marker.isDrawnBeforeData()));
	    visibleLegendCheck.setValue(new Boolean(marker.isVisibleInLegend()));
	    includedInDataBoundsCheck.setValue(new Boolean(marker.isIncludedInDataBounds()));

	} else {
	    // With no marker, value and start point show -Double.MAX_VALUE, end point shows
	    // Double.MAX_VALUE, the label is empty and every flag is false.
	    marker = null;
	    valueField.setValue(new Double(-Double.MAX_VALUE));
	    startPointField.setValue(new Double(-Double.MAX_VALUE));
	    endPointField.setValue(new Double( Double.MAX_VALUE));
	    labelField.setValue("");
	    associatedWithYAxisCheck.setValue(Boolean.FALSE);
	    drawnBeforeDataCheck.setValue(Boolean.FALSE);
	    visibleLegendCheck.setValue(Boolean.FALSE);
	    includedInDataBoundsCheck.setValue(Boolean.FALSE);
	}
    }

  public void propertyChanged(Object property, Object value) {
    // Both guards matter, since every branch below dereferences marker and casts value.
    if (marker == null || value == null)
	return;

    if (property == labelField) {
	
	marker.setLabel((String)value);
	
	// Looks two container levels up. If that component is a JPropertyPage it is refreshed so the
	// tree shows the new label.
	Component parent;
	if ((parent = getParent()) != null) {
	    if ((parent = parent.getParent()) != null) {
		if (parent instanceof JPropertyPage) {
		    JPropertyPage page = (JPropertyPage)parent;

		    JCustomTree tree = null;
		    int selectionIndex = -1;

		    if (page instanceof MarkerPage) {
			tree = ((MarkerPage)page).tree;
			
			ChartDataView view = 
			    (ChartDataView)((MarkerPage)page).getObject();

			List markerList = view.getMarkers();

			// Tree rows are one past marker indices, so a marker at index 2 selects row 3. A
			// marker missing from the list gives indexOf -1 and selects row 0.
			selectionIndex = markerList.indexOf(marker)+1;
		    }

		    // Rebuilding the page resets the tree, which is why the selection row was worked out
		    // before this call and is applied after it.
		    page.setObject();

		    if (tree != null) {
			tree.setSelectionRow(selectionIndex);
		    }

		    page.repaint();
		}
	    }
	}


    } else if (property == valueField) {
	// The double editors must deliver Double values, or the cast throws.
	marker.setValue(((Double)value).doubleValue());
    } else if (property == startPointField) {
	marker.setStartPoint(((Double)value).doubleValue());
    } else if (property == endPointField) {
	marker.setEndPoint(((Double)value).doubleValue());
    } else if (property == visibleLegendCheck) {
	boolean toggle = ((Boolean)value).booleanValue();
	marker.setVisibleInLegend(toggle);
    } else if (property == associatedWithYAxisCheck) {
	boolean toggle = ((Boolean)value).booleanValue();
	marker.setAssociatedWithYAxis(toggle);
    } else if (property == drawnBeforeDataCheck) {
	boolean toggle = ((Boolean)value).booleanValue();
	marker.setDrawnBeforeData(toggle);
    } else if (property == includedInDataBoundsCheck) {
	boolean toggle = ((Boolean)value).booleanValue();
	marker.setIncludedInDataBounds(toggle);
    }
  }

    static public String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key348");
    }

    static public String getPageName() {
	return "MarkerPropertyPage";
    }

    //Focus listener
    public void focusGained(FocusEvent ev) {
    }

    /**
     * Commits a field when it loses focus, even if no property change fired. Only text fields
     * whose parent is a JFieldEditor or a subclass are handled, and the value goes through the
     * same path as a normal edit.
     */
    public void focusLost(FocusEvent ev) {
	Object source = ev.getSource();
	if(source instanceof JTextField){
	    JTextField textField = (JTextField)source;
	    Object parent = textField.getParent();
	    Object value = null;
	    if(parent instanceof JFieldEditor){
		value = ((JFieldEditor)parent).getValue();
	    }
	    if(value!=null){
		propertyChanged(parent,value);
	    }
	}
    }

}
