/*
 * Edits the minimum and maximum of the axis currently selected in the parent AxesEditor. getEditor
 * builds two rows on first use, each with a label, a text field and a "Default" check box.
 * refreshEditor copies the axis values into those widgets, and handleChange writes user edits back
 * to the axis. The refreshing flag stops the events raised by refreshEditor's own updates from
 * being written back. finalizeEditor detaches the listeners and drops the widgets, so the next
 * getEditor call builds fresh ones.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AxisLimitsEditor extends Chart3dPropertyEditor 
implements ActionListener, FocusListener
{
	private final static String nameKey		= "Limits";

	/**
	 * True only while refreshEditor is copying axis values into the widgets; handleChange returns
	 * at once while it is set.
	 */
	private boolean refreshing = false;

	private Container content;

	/**
	 * Parallel arrays: index 0 is the minimum row and index 1 the maximum row, matching the order
	 * of the keys array in getEditor.
	 */
	private JTextField[] intFields;
	private JCheckBox[]  isDefaultCheckBoxes;

	//--------------------------------------------------------------------
	public AxisLimitsEditor() {
		super (nameKey);
	}

	//--------------------------------------------------------------------
	public java.awt.Component getEditor() {

		if (content == null) {

			String[] keys = {"Min", "Max"};
			JLabel[] labels = new JLabel[2];
			intFields = new JTextField[2];
			isDefaultCheckBoxes = new JCheckBox[2];

			JPanel labelPanel = new JPanel(new GridLayout(0, 1, 5, 5));
			JPanel intFieldPanel = new JPanel(new GridLayout (0, 1, 5, 5));
			JPanel isDefaultCheckBoxPanel = new JPanel(new GridLayout(0, 1, 5, 5));

			String defaultStr = getLocalizedString("Default");

			for (int each=0; each < 2; each++) {
				
				labels[each] = new JLabel (getLocalizedString(keys[each]));
				labelPanel.add(labels[each]);

				intFields[each] = createTextField (7, this, this);
				intFieldPanel.add (intFields[each]);

				isDefaultCheckBoxes[each] = createCheckBox (defaultStr, this);
				isDefaultCheckBoxPanel.add(isDefaultCheckBoxes[each]);
			}

			JPanel controls = createBorderPanel();
			controls.setBorder (null);
			controls.add (labelPanel, BorderLayout.WEST); 
			controls.add (intFieldPanel);
			controls.add (isDefaultCheckBoxPanel, BorderLayout.EAST);

			JPanel panel = createPreferredSizePanel();
			panel.add(controls);
			
			content = Box.createVerticalBox();
			content.add (panel);
		}
		return content;
	}

	//--------------------------------------------------------------------
	public void finalizeEditor() {

		if (content == null) {
			return;
		}

		for (int each = 0; each < 2; each ++) {
			intFields[each].removeActionListener(this);
			intFields[each].removeFocusListener(this);
			intFields[each] = null;
			isDefaultCheckBoxes[each].removeActionListener(this);
			isDefaultCheckBoxes[each] = null;
		}
		intFields = null;
		isDefaultCheckBoxes = null;
		content = null;
	}

	//--------------------------------------------------------------------
	public void refreshEditor() {

		if (content == null) {
			return;
		}

		refreshing = true;

		AxesEditor parent = (AxesEditor) this.getParent();
		JCAxis axis = parent.getSelectedAxis();

		// The field shows the axis value even when its limit is the default; the field is then
		// disabled instead. For example, a default minimum leaves its box checked and its field
		// greyed out but still showing the current min.
		double limits[] = {axis.getMin(), axis.getMax()};
		boolean[] isDefault = {axis.getMinIsDefault(), axis.getMaxIsDefault()};

		for (int each = 0; each < 2; each ++) {
			isDefaultCheckBoxes[each].setSelected(isDefault[each]);
			intFields[each].setEnabled (!isDefault[each]);
			intFields[each].setText (String.valueOf(limits[each]));
		}

		refreshing = false;
	}

	//--------------------------------------------------------------------
	public void actionPerformed (ActionEvent event) {
		handleChange(event.getSource());
	}

	public void focusGained (FocusEvent event) {
		handleChange(event.getSource());
	}

	public void focusLost (FocusEvent event) {
		// A temporary focus loss, such as another window being activated, is ignored, so a value
		// is committed only when focus moves away permanently.
		if (!event.isTemporary()) {
			handleChange(event.getSource());
		}
	}

	private void handleChange(Object source) { 


		if (refreshing) {
			return;
		}

		if (content == null) {
			return;
		}

		AxesEditor parent = (AxesEditor) this.getParent();
		JCAxis axis = parent.getSelectedAxis();

		if (source instanceof JTextField) {

			// A null result means the text was not accepted; refreshEditor then puts the axis's
			// current value back in the field.
			Double d = parseDoubleInput((JTextField) source);
			if (d == null) {
				refreshEditor();
				return;
			}

			double value = d.doubleValue();
			// Any text field other than intFields[0] is taken to be the maximum field.
			if (source == intFields[0]) {
				axis.setMin (value);
			} else {
				axis.setMax (value);
			}
			// Re-reads the axis so the field shows the value the axis holds after the set.
			refreshEditor();
		} else if (source instanceof JCheckBox) {
			boolean isDefault = ((JCheckBox) source).isSelected();
			// Toggling a box sets the default flag and enables or disables the matching field. The
			// field text is not refreshed here.
			if (source == isDefaultCheckBoxes[0]) {
				axis.setMinIsDefault (isDefault);
				intFields[0].setEnabled(!isDefault);
			} else if (source == isDefaultCheckBoxes[1]) {
				axis.setMaxIsDefault (isDefault);
				intFields[1].setEnabled(!isDefault);
			}
		}
	}
}
