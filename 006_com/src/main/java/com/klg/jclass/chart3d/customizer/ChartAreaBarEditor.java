/*
 * Keeps the chart area's bar settings and this editor's controls in step: an X and a Y format
 * combo box, and an X and a Y spacing text field. getEditor builds the controls once and caches
 * them in content. While content is null, handleChange and refreshEditor do nothing. User edits
 * reach handleChange from action events and from permanent focus loss, and it writes the new value
 * to the chart's JCBar. refreshEditor copies the model back into the controls, raising the
 * refreshing flag so the events this causes are not written back. finalizeEditor detaches the
 * listeners and drops the controls, so the next getEditor call rebuilds them.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* The ChartAreaBar editor.
* @see PropertyEditor
* @see AbstractPropertyEditor
* @see Chart3dPropertyEditor
* @see PropertyTreeModel
*/
public class ChartAreaBarEditor extends Chart3dPropertyEditor
	implements ActionListener, FocusListener
{

	//constants
	private static final String nameKey = "Bar";
	//flags
	private boolean refreshing = false;
	//components
	private Container content;
	private JTextField xSpacingField;
	private JComboBox xFormatComboBox;
	private JTextField ySpacingField;
	private JComboBox yFormatComboBox;
	/**
	 * Sorted entries shared by both format combo boxes; refreshEditor finds the index of the
	 * model's format by binary search, so this array must stay sorted.
	 */
	private Object[] formatModel;
	/**
	* Creates a new <code>ChartAreaBarEditor</code>.
	*/
	public ChartAreaBarEditor() {
		super(nameKey);
	}
	/**
	* Handles the combo boxes and the text fields.
	*/
	public void actionPerformed(ActionEvent e) {
		handleChange(e.getSource());
	}
	/**
	* Disposes all resources allocated to this editor.
	*/
	public void finalizeEditor() {
		if (content != null) {
			// Listeners are removed before the fields are cleared so the detached widgets can no
			// longer call handleChange.
			xSpacingField.removeActionListener(this);
			xSpacingField.removeFocusListener(this);
			xSpacingField = null;

			xFormatComboBox.removeActionListener(this);
			xFormatComboBox = null;

			ySpacingField.removeActionListener(this);
			ySpacingField.removeFocusListener(this);
			ySpacingField = null;

			yFormatComboBox.removeActionListener(this);
			yFormatComboBox = null;

			content = null;
		}
	}
	/**
	* Handles a focus gain in the text fields.
	*/
	public void focusGained(FocusEvent e) {
	}
	/**
	* Handles a focus loss in the text fields.
	*/
	public void focusLost(FocusEvent e) {
		// A temporary focus loss, such as switching to another window, is ignored; only a
		// permanent move away from a field commits its text.
		if (!e.isTemporary()) {
			handleChange(e.getSource());
		}
	}
	/**
	* Creates, and returns, the GUI for this editor.
	*/
	public Component getEditor() {
		if (content == null) {
			String labelString = getLocalizedString("X Format");
			JLabel xFormatLabel = new JLabel(labelString);
			labelString = getLocalizedString("Y Format");
			JLabel yFormatLabel = new JLabel(labelString);
			labelString = getLocalizedString("X Spacing");
			JLabel xSpacingLabel = new JLabel(labelString);
			labelString = getLocalizedString("Y Spacing");
			JLabel ySpacingLabel = new JLabel(labelString);

			ComboBoxEntry[] formats = new ComboBoxEntry[] {
				new ComboBoxEntry(JCBar.FIXED,
					getLocalizedString("Fixed")),
				new ComboBoxEntry(JCBar.HISTOGRAM,
					getLocalizedString("Histogram"))
			};
			// Sorting here is what makes the Arrays.binarySearch calls in refreshEditor valid;
			// without it the lookup could pick the wrong row.
			Arrays.sort(formats);
			formatModel = formats;

			xFormatComboBox = createComboBox(formatModel, this);
			yFormatComboBox = createComboBox(formatModel, this);

			// Each field gets this editor as both action and focus listener, so pressing Enter or
			// tabbing away both commit the value.
			xSpacingField = createTextField(10, this, this);
			ySpacingField = createTextField(10, this, this);

			// Labels and controls are added in the same order to two four-row grids, so each label
			// lines up with its control.
			Container labelPanel = new JPanel(new GridLayout(4, 0, 5, 5));
			labelPanel.add(xFormatLabel);
			labelPanel.add(xSpacingLabel);
			labelPanel.add(yFormatLabel);
			labelPanel.add(ySpacingLabel);

			Container fieldPanel = new JPanel(new GridLayout(4, 0, 5, 5));
			fieldPanel.add(xFormatComboBox);
			fieldPanel.add(xSpacingField);
			fieldPanel.add(yFormatComboBox);
			fieldPanel.add(ySpacingField);

			JPanel minmaxPanel = createBorderPanel();
			minmaxPanel.setBorder(null);
			minmaxPanel.add(labelPanel, BorderLayout.WEST);
			minmaxPanel.add(fieldPanel);

			Container dataPanel = createPreferredSizePanel();
			dataPanel.add(minmaxPanel);

			content = Box.createVerticalBox();
			content.add(dataPanel);
		}
		return content;
	}
	/**
	* Handles a change in the combo boxes or text fields. It results in updating the chart's model.
	*/
	private void handleChange(Object source) {
		if (refreshing) {
			return;
		}

		if (content != null) {
			JCBar bar = getChart().getChart3dArea().getBar();
			if (source instanceof JComboBox) {
				// The combo boxes are told apart by identity, and any combo box other than the X
				// one is taken as the Y format.
				ComboBoxEntry choice = (ComboBoxEntry)((JComboBox)source).getSelectedItem();
				int choiceConstant = choice.getConstant();
				if (source == xFormatComboBox) {
					bar.setXFormat(choiceConstant);
				}
				else {
					bar.setYFormat(choiceConstant);
				}

			}
			else if (source instanceof JTextField) {
				Double choice = parseDoubleInput((JTextField)source);

				// Input that yields null or is negative is rejected, and the field is reset from
				// the model. For example, typing -2 restores the bar's current spacing instead of
				// setting it.
				if ( (choice == null) || (choice.doubleValue() < 0) ) {
					refreshEditor();
					return;
				}

				if (source == xSpacingField) {
					bar.setXSpacing(choice.doubleValue());
				}
				else {
					bar.setYSpacing(choice.doubleValue());
				}
			}
		}
	}
	// PropertyEditor/AbstractProperty methods.
	/**
	* Synchronizes the format combo boxes and the spacing text fields with the hard model.
	*/
	public void refreshEditor() {
		if (content != null) {
			// Setting selections and text below fires action events; this flag makes handleChange
			// ignore them so refreshing does not write back to the model.
			refreshing = true;

			JCBar bar = getChart().getChart3dArea().getBar();

			// A single search key is reused for both lookups, with only its constant changed, and
			// compared against the sorted entries.
			MutableComboBoxEntry tempEntry = new MutableComboBoxEntry();
			tempEntry.setConstant(bar.getXFormat());
			xFormatComboBox.setSelectedIndex(Arrays.binarySearch(formatModel, tempEntry));

			tempEntry.setConstant(bar.getYFormat());
			yFormatComboBox.setSelectedIndex(Arrays.binarySearch(formatModel, tempEntry));

			// The spacing is shown through String.valueOf, so a spacing of 20 appears as 20.0.
			xSpacingField.setText(String.valueOf(bar.getXSpacing()));
			ySpacingField.setText(String.valueOf(bar.getYSpacing()));

			refreshing = false;
		}
	}

}
