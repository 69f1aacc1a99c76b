package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

/**
* The ChartAreaScatter editor.
* @see PropertyEditor
* @see AbstractPropertyEditor
* @see Chart3dPropertyEditor
* @see PropertyTreeModel
*/
public class ChartAreaScatterEditor extends Chart3dPropertyEditor
	implements ActionListener
{

	//constants
	private static final String nameKey = "Scatter";
	//flags
	private boolean refreshing = false;
	//components
	private Container content;
	private JCheckBox dropLinesCheckBox;
	/**
	* Creates a new <code>ChartAreaScatterEditor</code>.
	*/
	public ChartAreaScatterEditor() {
		super(nameKey);
	}
	/**
	* Handles the drop lines flag.
	*/
	public void actionPerformed(ActionEvent e) {
		// The event source is not needed: the check box is the only control.
		handleChange(e.getSource());
	}
	/**
	* Disposes all resources allocated to this editor.
	*/
	public void finalizeEditor() {
		if (content != null) {
			dropLinesCheckBox.removeActionListener(this);
			dropLinesCheckBox = null;

			content = null;
		}
	}
	/**
	* Creates, and returns, the GUI for this editor.
	*/
	public Component getEditor() {
		if (content == null) {
			dropLinesCheckBox = createCheckBox(getLocalizedString("Drop Lines"), this);

			content = createBorderPanel();
			// The border panel's layout is replaced with a horizontal BoxLayout; its 5-pixel
			// border stays.
			content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));
			content.add(dropLinesCheckBox);
		}
		return content;
	}
	/**
	* Handles the drop lines flag. It results in updating the chart's model.
	*/
	public void handleChange(Object source) {
		if (refreshing) {
			return;
		}

		if (content != null) {
			// The check box state is copied to the scatter's drop-lines flag.
			getChart().getChart3dArea().getScatter().setDropLines(dropLinesCheckBox.isSelected());
		}
	}
	// PropertyEditor/AbstractProperty methods.
	/**
	* Synchronizes the drop lines check box with the hard model.
	*/
	public void refreshEditor() {
		if (content != null) {
			// While the flag is set, handleChange does nothing, so the sync can't write back to
			// the model.
			refreshing = true;

			boolean dropLines = getChart().getChart3dArea().getScatter().hasDropLines();
			dropLinesCheckBox.setSelected(dropLines);

			refreshing = false;
		}
	}

}
