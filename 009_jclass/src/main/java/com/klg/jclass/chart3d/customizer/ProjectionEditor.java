/*
 * Shared editor for a plot cube projection, with Zoned and Contoured check boxes; the isFloor flag
 * given at construction decides whether the floor or the ceiling projection is edited.
 * refreshEditor copies the projection's two flags into the boxes. Clicking either box sets the
 * matching flag and updates the chart. The projection is fetched from the cube again on each call
 * rather than kept.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.JCProjection;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** 
 * This class is an abstract <code>PropertyEditor</code> that handles
 * properties that are common to both the floor and ceiling projections.
 * @see JCProjection
 */
public abstract class ProjectionEditor 
	extends Chart3dPropertyEditor
	implements ActionListener {
    
    private Container content;
    private JCheckBox isZonedCheckBox;
    private JCheckBox isContouredCheckBox;
    /**
     * Fixed at construction: true targets the cube's floor, false its ceiling.
     */
    private boolean isFloor;
    /**
     * True while refreshEditor sets the boxes, so actionPerformed ignores events raised meanwhile.
     */
    private boolean refreshing = false;
    
    /**
     * Construct a new <code>ProjectionEditor</code>.
     */
    public ProjectionEditor(String nameKey, boolean isFloor) {
	super(nameKey);
	this.isFloor = isFloor;
    }
    
    /**
     * Returns the user interface of the editor.
     * @return the user interface of the editor.
     */
    public Component getEditor() {
	if (content == null) {
	    String local = getLocalizedString("Zoned");
	    isZonedCheckBox =createCheckBox(local, this);
            
	    local = getLocalizedString("Contoured");
	    isContouredCheckBox = createCheckBox(local, this);
			
	    JPanel panel = createPreferredSizePanel();
	    // Replaces the panel's layout with a one-column grid so the two boxes stack.
	    panel.setLayout(new GridLayout(0, 1, 5, 5));
	    panel.add(isZonedCheckBox);
	    panel.add(isContouredCheckBox);
			
			
	    content = Box.createVerticalBox();
	    content.add(panel);
	}
	return content;
    }
    
    /**
     * Detaches this editor from both boxes before dropping them; with content null, refreshEditor
     * and actionPerformed do nothing until getEditor rebuilds the UI.
     */
    public void finalizeEditor() {
	if (content != null) {
	    isZonedCheckBox.removeActionListener(this);
	    isZonedCheckBox = null;
	    isContouredCheckBox.removeActionListener(this);
	    isContouredCheckBox = null;
	    content = null;
	}
    }
    
    public void refreshEditor() {
	if (content != null) {
	    refreshing = true;
			
	    JCPlotCube cube = getChart().getChart3dArea().getPlotCube();
	    JCProjection projection = isFloor ? cube.getFloor() : 
		cube.getCeiling();
	    
	    isZonedCheckBox.setSelected(projection.isZoned());
	    isContouredCheckBox.setSelected(projection.isContoured());
	    
	    refreshing = false;
	}
    }
    
    public void actionPerformed(ActionEvent e) {
	if (refreshing) return;
	if (content != null) {
	    Object src = e.getSource();
			
	    JCPlotCube     cube = getChart().getChart3dArea().getPlotCube();
	    JCProjection projection = isFloor ? cube.getFloor() : 
		cube.getCeiling();
	    
	    // Only the box that fired is written, and the chart is updated after each change.
	    if (src == isZonedCheckBox) {
		projection.setZoned(isZonedCheckBox.isSelected());
		getChart().update();
	    } else if (src == isContouredCheckBox) {
		projection.setContoured(isContouredCheckBox.isSelected());
		getChart().update();
	    }
	}
    }
}
