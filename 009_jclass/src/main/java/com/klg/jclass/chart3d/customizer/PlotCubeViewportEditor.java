/*
 * Edits the chart area's viewport through a Normalized check box, scale, horizontal shift and
 * vertical shift fields, and a Preview Method combo box. refreshEditor copies the viewport's
 * values into the controls. Every action, focus gain or permanent focus loss runs handleChange,
 * which at once writes the one control that fired back to the viewport. Scale input is clamped to
 * a fixed range, and the field is refreshed if clamping changed the value; unparsable numbers are
 * discarded by refreshing from the viewport.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dUtil;
import com.klg.jclass.chart3d.JCViewport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * This <code>Chart3dPropertyEditor</code> handles the <code>JCViewport</code>
 * for the <code>JCPlotCube</code>.
 * @see JCViewport
 * @see JCPlotCube
 */
public class PlotCubeViewportEditor 
	extends Chart3dPropertyEditor
	implements ActionListener, FocusListener {
    
    /**
     * Null until getEditor builds the controls; refreshEditor skips its work while it is null.
     */
    private Container content;
    private JCheckBox isNormalizedCheckBox;
    private JTextField scaleField;
    private JTextField horizontalShiftField;
    private JTextField verticalShiftField;
    private JComboBox previewMethodComboBox;
    
    private static String nameKey = "Viewport";
    
    /**
     * Construct a new <code>PlotCubeViewportEditor</code>.
     */
    public PlotCubeViewportEditor() {
	super(nameKey);
    }
	
    /**
     * Returns the user interface of the editor.
     * @return the user interface of the editor.
     */
    public Component getEditor() {
	if (content == null) {
	    String local = getLocalizedString("Normalized");
	    isNormalizedCheckBox = createCheckBox(local, this);
            
	    local = getLocalizedString("Scale");
	    JLabel scaleLabel = new JLabel(local);
	    scaleField = createTextField(10, this, this);
            
	    local = getLocalizedString("Horizontal Shift");
	    JLabel horizontalShiftLabel = new JLabel(local);
	    horizontalShiftField = createTextField(10, this, this);
            
	    local = getLocalizedString("Vertical Shift");
	    JLabel verticalShiftLabel = new JLabel(local);
	    verticalShiftField = createTextField(10, this, this);
				
	    local = getLocalizedString("Preview Method");
	    JLabel previewMethodLabel = new JLabel(local);
	    // Index 0 is Cube and index 1 is Full; refreshEditor and handleChange both rely on this
	    // order when mapping to the viewport's preview method.
	    String[] model = {
		getLocalizedString("Cube"), 
		getLocalizedString("Full" )
	    };
	    previewMethodComboBox  = createComboBox(model, this);
            
	    // Five-row grids: the check box takes the first label row, so an empty panel fills the
	    // matching field row to keep the later labels aligned with their fields.
	    JPanel labels = new JPanel(new GridLayout(5, 0, 5, 5));
	    labels.add(isNormalizedCheckBox);
	    labels.add(scaleLabel);
	    labels.add(horizontalShiftLabel);
	    labels.add(verticalShiftLabel);
	    labels.add(previewMethodLabel);
            
	    JPanel fields = new JPanel(new GridLayout(5, 0, 5, 5));
	    fields.add(new JPanel());
	    fields.add(scaleField);
	    fields.add(horizontalShiftField);
	    fields.add(verticalShiftField);
	    fields.add(previewMethodComboBox);
            
	    JPanel controls = createBorderPanel();
	    controls.setBorder(null);
	    controls.add(labels, BorderLayout.WEST);
	    controls.add(fields);
            
	    JPanel panel = createPreferredSizePanel();
	    panel.add(controls);
            
	    content = Box.createVerticalBox();
	    content.add(panel);
	}
	return content;
    }
    
    /**
     * Only clears the container, so the next getEditor call builds fresh controls.
     */
    public void finalizeEditor() {
	content = null;
    }
    
    public void refreshEditor() {
	if (content != null) {
	    JCViewport viewport =  getChart().getChart3dArea().getViewport();
	    isNormalizedCheckBox.setSelected(viewport.isNormalized());
	    scaleField.setText(String.valueOf(viewport.getScale()));
	    horizontalShiftField.setText(
		String.valueOf(viewport.getHorizontalShift()));
				
	    verticalShiftField.setText(
		String.valueOf(viewport.getVerticalShift()));
	    
	    // Any preview method other than 1 selects index 1.
	    int index = 0;
	    // preview method 1 is the cube preview, shown first in the combo box
	    if (viewport.getPreviewMethod() == 1)
		index = 0;
	    else
		index = 1;
	    
	    previewMethodComboBox.setSelectedIndex(index);
	}
    }
    
    public void actionPerformed(ActionEvent e) {
	handleChange(e.getSource());
    }
    
    public void focusGained(FocusEvent e) {
	handleChange(e.getSource());
    }
    
    public void focusLost(FocusEvent e) {
	if (!e.isTemporary()) {
	    handleChange(e.getSource());
	}
    }
    
    private void handleChange(Object source) {
	JCViewport viewport =  getChart().getChart3dArea().getViewport();
	
	// The check box and combo box are applied and return early, before the cast below, which is
	// valid only for the text fields.
	if (source == isNormalizedCheckBox){
	    viewport.setNormalized(isNormalizedCheckBox.isSelected());
	    return;
	} else if (source == previewMethodComboBox) {
            // Reverse of refreshEditor's mapping: index 0 gives method 1, and any other index
            // gives method 2.
            if (previewMethodComboBox.getSelectedIndex() == 0) 
            	viewport.setPreviewMethod(1);
            else
            	viewport.setPreviewMethod(2);
	    return;
	}
	
	// Unparsable text is replaced with the viewport's current values through refreshEditor.
	Double d = parseDoubleInput((JTextField)source);
	if (d == null) {
	    refreshEditor();
	    return;
	}
	double value = d.doubleValue();
	
	if (source == scaleField) {
	    // Scale is kept between 0.03333333333333333 and 30.0; for example, typing 50 stores 30.0,
	    // and because that differs from the input, refreshEditor rewrites the field from the
	    // viewport.
	    double scale = JCChart3dUtil.clamp(
	      value,
	      0.03333333333333333,
	      30.0
	    );
	    viewport.setScale(scale);
	    if (scale != value) refreshEditor();
	} else if (source == horizontalShiftField) {
	    // Shifts are stored as typed, with no range check.
	    viewport.setHorizontalShift(value);
	} else if (source == verticalShiftField) {
	    viewport.setVerticalShift(value);
	}
    }
}
