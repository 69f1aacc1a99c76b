/*
 * Shows the plot cube's X, Y and Z scale factors in three text fields and writes an edited factor
 * back to the cube. refreshEditor copies the three scales into the fields. Pressing Enter in a
 * field, or a permanent loss of focus from it, runs handleChange for that field only. A value is
 * accepted only if it parses and is greater than zero; anything else is discarded by refreshing
 * from the cube.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCPlotCube;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * This <code>Chart3dPropertyEditor</code> handles some of the basic 
 * properties of the <code>JCPlotCube</code>.
 * @see JCPlotCube
 */
public class PlotCubeGeneralEditor 
extends Chart3dPropertyEditor
implements ActionListener, FocusListener {
	
	/**
	 * Null until getEditor runs; refreshEditor and handleChange skip their work while it is null.
	 */
	private Container content;
	private JTextField xScaleField;
	private JTextField yScaleField;
	private JTextField zScaleField;
	/**
	 * True while refreshEditor fills the fields, so handleChange ignores any event raised
	 * meanwhile.
	 */
	private boolean refreshing = false;
	
	private static final String nameKey     = "General";
	
	/**
	 * Construct a new <code>PlotCubeGeneralEditor</code>.
	 */
	public PlotCubeGeneralEditor() {
		super(nameKey);
	}
	
	/**
	 * Returns the user interface of the editor.
	 * @return the user interface of the editor.
	 */
	public Component getEditor() {
		if (content == null) {
			String local = getLocalizedString("X Scale");
			JLabel xScaleLabel = new JLabel(local);
			xScaleField = createTextField(8, this, this);
			
			local = getLocalizedString("Y Scale");
			JLabel yScaleLabel = new JLabel(local);
			yScaleField = createTextField(8, this, this);
			
			local = getLocalizedString("Z Scale");
			JLabel zScaleLabel = new JLabel(local);
			zScaleField = createTextField(8, this, this);
			
			// Labels and fields sit in matching three-row grids, with the label column to the
			// west, so each label lines up with its field.
			JPanel labels = new JPanel(new GridLayout(3, 0, 5, 5));
			labels.add(xScaleLabel);
			labels.add(yScaleLabel);
			labels.add(zScaleLabel);
		
			
			JPanel fields = new JPanel(new GridLayout(3, 0, 5, 5));
			fields.add(xScaleField);
			fields.add(yScaleField);
			fields.add(zScaleField);
			
			JPanel panel = createPreferredSizePanel();
			panel.add(labels, BorderLayout.WEST  );
			panel.add(fields                     );
			
			content = Box.createVerticalBox();
			content.add(panel);
		}
		return content;
	}
	
	public void finalizeEditor() {
		if (content != null) {
			xScaleField.removeActionListener(this);
			xScaleField.removeFocusListener(this);
			xScaleField = null;
			
			yScaleField.removeActionListener(this);
			yScaleField.removeFocusListener(this);
			yScaleField = null;
			
			zScaleField.removeActionListener(this);
			zScaleField.removeFocusListener(this);
			zScaleField = null;
			
			content = null;
		}
	}
	
	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			
			JCPlotCube cube = getChart().getChart3dArea().getPlotCube();
			xScaleField.setText(String.valueOf(cube.getXScale()));
			yScaleField.setText(String.valueOf(cube.getYScale()));
			zScaleField.setText(String.valueOf(cube.getZScale()));
			
			refreshing = false;
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		handleChange(e.getSource());
	}
	
	/**
	 * Gaining focus commits nothing; only Enter or a permanent focus loss does.
	 */
	public void focusGained(FocusEvent e) {}
	
	public void focusLost(FocusEvent e) {
		// A temporary focus loss, such as focus moving to another window, leaves the value
		// uncommitted.
		if (!e.isTemporary()) handleChange(e.getSource());
	}
	
	private void handleChange(Object source) {
		if (refreshing) return;
		if (content != null) {
			// Only the field that fired is parsed; the three scale fields are the only components
			// created here with this editor as listener.
			Double d = parseDoubleInput((JTextField)source);
			// Zero, negative or unparsable input is rejected: for example, typing 0 in Y Scale
			// makes refreshEditor put the cube's current Y scale back into the field.
			if (d == null || d.doubleValue() <= 0) {
				refreshEditor();
				return;
			}
			double value = d.doubleValue();
			
			JCPlotCube cube = getChart().getChart3dArea().getPlotCube();
			if (source == xScaleField)
				cube.setXScale(value);
			else if (source == yScaleField)
				cube.setYScale(value);
			else if (source == zScaleField)
				cube.setZScale(value);
			
			// Redraw the chart after the cube changes.
			getChart().update();
		}
	}
}
