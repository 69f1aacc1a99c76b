/*
 * Edits the value labels of the axis selected in the parent AxesEditor through a list with Add,
 * Insert, Edit and Remove buttons. ValueLabelsModel holds JCValueLabel objects alongside their
 * display strings and fires a ListDataEvent on each change. This editor listens to the model and,
 * in handleChange, writes the model's whole array back to the axis. refreshEditor loads the axis
 * labels into the model with the refreshing flag set, so the events that load fires are not
 * written back. Each button acts through a modal JOptionPane dialog built by showValueLabelDialog.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCValueLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class AxisValueLabelsEditor extends Chart3dPropertyEditor 
implements ActionListener, ListDataListener
{
	private final static String nameKey = "Value Labels";

	/**
	 * Set only during refreshEditor; both handleChange and actionPerformed return early while it
	 * is true.
	 */
	private boolean refreshing = false;

	private Container content;

	private JList valueLabelsList;
	private JButton addButton;
	private JButton insertButton;
	private JButton editButton;
	private JButton removeButton;

	private ValueLabelsModel valueLabelsModel;

	//--------------------------------------------------------------------
	public AxisValueLabelsEditor() {
		super (nameKey);
	}

	//--------------------------------------------------------------------
	public java.awt.Component getEditor() {

		if (content == null) {

			String local = getLocalizedString("Add");
			addButton = createButton (local, this);
			local = getLocalizedString("Insert");
			insertButton = createButton (local, this); 
			local = getLocalizedString("Edit");
			editButton = createButton (local, this);
			local = getLocalizedString("Remove");
			removeButton = createButton (local, this);

			valueLabelsModel = new ValueLabelsModel();
			valueLabelsModel.addListDataListener (this);
			valueLabelsList = new JList(valueLabelsModel);
			// The JList sizes its cells from this prototype string rather than measuring each
			// element.
			valueLabelsList.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXX");
			JScrollPane scrollPane = new JScrollPane (valueLabelsList, 
													  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
													  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			JPanel grid = createPreferredSizePanel();
			grid.setLayout (new GridLayout(0, 1, 5, 5));
			grid.add(addButton);
			grid.add(insertButton);
			grid.add(editButton);
			grid.add(removeButton);
			grid.add(Box.createVerticalGlue());

			JPanel panel = createPreferredSizePanel();
			panel.add (grid, BorderLayout.EAST);
			panel.add (scrollPane);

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

		addButton.removeActionListener(this);
		addButton = null;
		insertButton.removeActionListener(this);
		insertButton = null;
		editButton.removeActionListener(this);
		editButton = null;
		removeButton.removeActionListener(this);
		removeButton = null;
		valueLabelsModel.removeListDataListener (this);
		valueLabelsList = null;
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

		// setValueLabels fires removal and addition events, which reach handleChange; the
		// refreshing flag makes that call return without touching the axis.
		valueLabelsModel.setValueLabels (axis.getValueLabels());

		refreshing = false;
	}

	//--------------------------------------------------------------------
	//
	// Model event handling methods
	//
	public void contentsChanged(ListDataEvent event) {
		handleChange();
	}

	public void intervalAdded(ListDataEvent event) {
		handleChange();
	}

	public void intervalRemoved(ListDataEvent event) {
		handleChange();
	}

	/**
	 * Every model event replaces the axis's full label array with the model's contents, so even a
	 * single insert rewrites all labels.
	 */
	public void handleChange() {

		if (refreshing) {
			return;
		}

		if (content == null) {
			return;
		}

		AxesEditor parent = (AxesEditor) this.getParent();
		JCAxis axis = parent.getSelectedAxis();

		axis.setValueLabels (valueLabelsModel.getValueLabels());
	}

	//--------------------------------------------------------------------
	//
	// Button event handling method
	//
	public void actionPerformed(ActionEvent event) {

		if (refreshing) {
			return;
		}

		if (content == null) {
			return;
		}

		Object source = event.getSource();

		AxesEditor parent = (AxesEditor) this.getParent();
		// The index is -1 when no row is selected.
		int selection = valueLabelsList.getSelectedIndex();

		if (source == addButton || source == insertButton) {
			JCValueLabel newValueLabel = showValueLabelDialog (addButton, "Add", null);

			if (newValueLabel != null) {
				// Insert with no selection appends, like Add. Otherwise the new label goes before
				// the selected row: for rows [a, b, c] with index 1 selected, inserting x gives
				// [a, x, b, c].
				if (source == addButton || selection == -1) {
					valueLabelsModel.add(newValueLabel);
				} else {
					valueLabelsModel.insert(selection, newValueLabel);
				}
			}
		} else if (source == editButton) {
			if (selection != -1) {
				JCValueLabel currentValueLabel = valueLabelsModel.getValueLabelAt (selection);
				// In edit mode the dialog changes currentValueLabel in place and returns null.
				// update then re-renders that row and fires contentsChanged, and handleChange
				// pushes the array to the axis. On cancel, update simply re-renders the unchanged
				// label.
				showValueLabelDialog (editButton, "Edit", currentValueLabel);
				valueLabelsModel.update (selection);
			}
		} else if (source == removeButton) {
			if (selection != -1) {
				valueLabelsModel.remove (selection);
			}
		} 

	}

	//----------------------------------------------
	//
	// put up a dialog to edit or insert a value label
	//
	private JCValueLabel showValueLabelDialog (Component anchor,
											   String titleKey,
											   JCValueLabel j) {


		// A new JCValueLabel is returned only when adding (j is null), OK is pressed and the value
		// parses. When editing, j is modified in place and null is returned. Cancel, closing the
		// dialog or an unparsable value returns null and changes nothing.
		String local = getLocalizedString ("Value");
		JLabel valueLabel = new JLabel(local);
		local = getLocalizedString ("Label");
		JLabel labelLabel = new JLabel(local);

		JPanel labelsPanel = new JPanel(new GridLayout (2, 0, 5, 5));
		labelsPanel.add (valueLabel);
		labelsPanel.add (labelLabel);

		JTextField valueField = new JTextField (10);
		JTextField labelField = new JTextField (10);

		if (j != null) {
			valueField.setText (String.valueOf (j.getValue()));
			labelField.setText (j.getLabel());
		}

		JPanel fieldsPanel = new JPanel(new GridLayout (2, 0, 5, 5));
		fieldsPanel.add (valueField);
		fieldsPanel.add (labelField);

		JPanel content = createPreferredSizePanel();
		content.add (labelsPanel, BorderLayout.WEST); 
		content.add (fieldsPanel);

		// With null options, JOptionPane shows its standard OK and Cancel buttons. Closing the
		// window returns CLOSED_OPTION, which fails the OK_OPTION check below.
		int result = JOptionPane.showOptionDialog (anchor,
												   content,
												   getLocalizedString (titleKey),
												   JOptionPane.OK_CANCEL_OPTION,
												   JOptionPane.PLAIN_MESSAGE,
												   null,
												   null,
												   null);

		if (result == JOptionPane.OK_OPTION) {

			Double d = parseDoubleInput (valueField);
			if (d != null) {

				if (j != null) {
					j.setValue (d.doubleValue());
					j.setLabel (labelField.getText());
					return null;
				} else {
					return new JCValueLabel (d.doubleValue(),
									labelField.getText());
				}
			}
		}

		return null;
	}

	//--------------------------------------------------------------------
	private static class ValueLabelsModel extends AbstractListModel {

		/**
		 * The two lists are kept the same length and order, so index i in each refers to the same
		 * label. getSize reads the strings list.
		 */
		private List valueLabels;
		private List valueLabelsAsStrings;

		public ValueLabelsModel() {
			valueLabels = new ArrayList();
			valueLabelsAsStrings = new ArrayList();
		}

		public void setValueLabels (JCValueLabel[] anArray) {

			// The removal event is fired with the old size, before both lists are cleared. A null
			// array leaves the model empty.
			if (getSize() > 0) {
				fireIntervalRemoved (this, 0, getSize() - 1);
				valueLabels.clear();
				valueLabelsAsStrings.clear();
			}

			if (anArray == null) {
				return;
			}

			for (int each = 0; each < anArray.length; each ++) {
				valueLabels.add (anArray[each]);
				valueLabelsAsStrings.add (toString(anArray[each]));
			}

			if (getSize() > 0) {
				fireIntervalAdded (this, 0, getSize() -1);
			}
		}

		public Object getElementAt (int index) {
			return valueLabelsAsStrings.get (index);
		}

		public JCValueLabel getValueLabelAt (int index) {
			return (JCValueLabel) valueLabels.get (index);
		}

		public int getSize() {
			return valueLabelsAsStrings.size();
		}

		public void remove(int index) {
			valueLabels.remove (index);
			valueLabelsAsStrings.remove (index);
			// Fires a removal event for just the one index.
			fireIntervalRemoved (this, index, index);
		}

		public void replace (int index, JCValueLabel j) {
			remove(index);
			insert(index, j);
		}

		public void insert (int index, JCValueLabel j) {
			valueLabels.add(index, j);
			valueLabelsAsStrings.add(index, toString(j));
			// Both lists are updated before the event fires, so listeners see the new row.
			fireIntervalAdded (this, index, index);
		}

		private String toString (JCValueLabel j) {
			// Display form is the value, a comma, then the label; value 2.5 with label "High"
			// shows as "2.5,High".
			return new StringBuilder(String.valueOf(j.getValue())).append (",").append(j.getLabel()).toString();
		}

		public void add (JCValueLabel j) {
			// Inserting at getSize() appends at the end.
			insert (getSize(), j);
		}

		public void update (int index) {
			// Rebuilds only the display string; the label object at that index is not replaced.
			valueLabelsAsStrings.set (index, toString (getValueLabelAt (index)));
			fireContentsChanged (this, index, index);
		}

		public JCValueLabel[] getValueLabels() {
			// Returns a new array, in list order, holding the same JCValueLabel objects the model
			// holds.
			return (JCValueLabel[]) valueLabels.toArray (new JCValueLabel[0]);
		}

	}
}
