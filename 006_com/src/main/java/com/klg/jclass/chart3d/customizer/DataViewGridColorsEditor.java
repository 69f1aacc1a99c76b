/*
 * Edits the grid colours of the data view selected in the parent DataViewEditor. getEditor builds
 * the controls once and caches them in content, refreshEditor loads the selected view's list into
 * a GridColorsModel, and finalizeEditor detaches the listeners and drops the references so the
 * next getEditor builds fresh controls. Add and Remove change the model, which fires list events
 * that this class hears as a ListDataListener and answers by writing the model's whole list back
 * to the view. A colour pick changes the selected entry in place and pushes the list the same way.
 * The refreshing flag stops these write-backs while values are being loaded.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCGridColor;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Modifies the grid colors on the data views.
 */
public class DataViewGridColorsEditor
	extends Chart3dPropertyEditor
	implements ActionListener, ListDataListener {

	private static final String nameKey = "Grid Colors";

	/**
	 * Localized word that the grid index dialog accepts in place of a number, and that list rows
	 * show for an index of -100.
	 */
	static private String all = getLocalizedString("All");

	/**
	 * True while refreshEditor loads values, so that list and action events caused by the load are
	 * not written back to the view.
	 */
	private boolean refreshing = false;

	private Container content;
	private JList   gridColorsList;
	private JButton addButton, removeButton;

	private GridColorsModel gridColorsModel;
	private JCColorChooser colorChooser;

	/**
	 * Constructor.
	 */
	public DataViewGridColorsEditor() {
		super(nameKey);
	}

	/**
	 * @see Chart3dPropertyEditor#getEditor()
	 */
	public Component getEditor() {
		// Controls are built only on the first call; later calls return the cached panel until
		// finalizeEditor clears content.
		if (content == null) {
			String local = getLocalizedString("XY Grids");
			JLabel gridPointsLabel = new JLabel(local);

			local = getLocalizedString("Add");
			addButton = createButton(local, this);

			local = getLocalizedString("Remove");
			removeButton = createButton(local, this);

			gridColorsModel = new GridColorsModel();
			gridColorsModel.addListDataListener(this);

			gridColorsList = new JList(gridColorsModel);
			// The prototype string sets the cell width, so the list does not measure every entry
			// to size itself.
			gridColorsList.setPrototypeCellValue("XXXXXXXXXXXX");

			JScrollPane scrollPane = new JScrollPane(gridColorsList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			local = getLocalizedString("Grid Colors");
			colorChooser = getColorChooser();
			// Registering here routes colour picks to actionPerformed, where they recolour the
			// selected list entry.
			colorChooser.addActionListener(this);
			colorChooser.setBorder(BorderFactory.createTitledBorder(local));

			JPanel buttonPanel = new JPanel(new GridLayout(0, 2, 5, 5));
			buttonPanel.add(addButton);
			buttonPanel.add(removeButton);
			buttonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			panel.add(gridPointsLabel);
			panel.add(scrollPane);
			panel.add(Box.createVerticalStrut(5));
			panel.add(buttonPanel);			

			content = createPreferredSizePanel();
			content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));
			content.add(panel);
			content.add(Box.createHorizontalStrut(5));
			content.add(colorChooser);
		}
		return content;
	}

	/**
	 * @see Chart3dPropertyEditor#finalizeEditor()
	 */
	public void finalizeEditor() {
		if (content != null) {
			// Listeners are removed before the references are nulled so the discarded controls no
			// longer call back into this editor.
			gridColorsModel.removeListDataListener(this);
			gridColorsModel = null;
			gridColorsList = null;
			addButton.removeActionListener(this);
			addButton = null;
			removeButton.removeActionListener(this);
			removeButton = null;
			colorChooser.removeActionListener(this);
			colorChooser = null;
			content = null;
		}
	}

	/**
	 * @see Chart3dPropertyEditor#refreshEditor()
	 */
	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			// The cast requires the parent to be a DataViewEditor; any other parent throws
			// ClassCastException.
			DataViewEditor parent = (DataViewEditor) getParent();
			Chart3dDataView dataView = parent.getSelectedDataView();

			// The list can only be edited when the elevation data is a Chart3dGridData; otherwise
			// every control is disabled and the model is not reloaded.
			boolean enabled = (dataView.getElevationData() instanceof Chart3dGridData);
			gridColorsList.setEnabled(enabled);
			addButton.setEnabled(enabled);
			removeButton.setEnabled(enabled);
			colorChooser.setEnabled(enabled);
			if (!enabled) {
				return;
			}
			Chart3dGridData gridData = 
				(Chart3dGridData) dataView.getElevationData();

			// setGridColors fires a removal event and then an addition event. Because refreshing
			// is still true, handleGridColorChange ignores both, so loading does not write the
			// list straight back. The model keeps the list object it is given, so later add and
			// remove calls change that same object.
			gridColorsModel.setGridColors(dataView.getGridColors());
			refreshing = false;
		}
	}

	/**
	 * @see javax.swing.event.ListDataListener#contentsChanged(ListDataEvent)
	 */
	public void contentsChanged(ListDataEvent e) {
		// Every kind of list change is handled the same way: the full list is pushed to the view.
		handleGridColorChange();
	}
	
	/**
	 * @see javax.swing.event.ListDataListener#intervalAdded(ListDataEvent)
	 */
	public void intervalAdded(ListDataEvent e) {
		handleGridColorChange();
	}

	/**
	 * @see javax.swing.event.ListDataListener#intervalRemoved(ListDataEvent)
	 */
	public void intervalRemoved(ListDataEvent e) {
		handleGridColorChange();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Ignores events fired while a refresh is loading values.
		if (refreshing) {
			return;
		}
		if (content != null) {
			DataViewEditor parent = (DataViewEditor) getParent();
			Chart3dDataView dataView = parent.getSelectedDataView();

			Object source = e.getSource();
			if (source == addButton) {
				// Passing null as the source makes the dialog build a new entry coloured with the
				// chooser's current colour. A cancel or bad input returns null, and then nothing
				// is added.
				JCGridColor newGridColor =
					showGridValueDialog(addButton, "Add", null);
				if (newGridColor != null) {
					gridColorsModel.add(newGridColor);
				}
			} else if (source == removeButton) {
				// Remove does nothing unless a row is selected.
				if (gridColorsList.getSelectedIndex() != -1) {
					gridColorsModel.remove(gridColorsList.getSelectedIndex());
				}
			} else if (source == colorChooser) {
				int sel = gridColorsList.getSelectedIndex();
				if (sel != -1) {
					Color color = colorChooser.getColor();
					// The entry is changed in place, which fires no list event, so the change has
					// to be pushed to the view explicitly.
					gridColorsModel.getGridColorAt(sel).setColor(color);
					handleGridColorChange();
				}
			}
		}
	}

	/**
	 * Hands the model's list to the selected view as a whole; it does nothing while refreshing.
	 */
	private void handleGridColorChange() {
		if (refreshing) {
			return;
		}

		DataViewEditor parent = (DataViewEditor) getParent();
		Chart3dDataView dataView = parent.getSelectedDataView();

		dataView.setGridColors(gridColorsModel.getGridColors());
	}

	// Shows a dialog that allows you to enter an X and a Y index.  Returns
	// a new grid color for the entered indices, or null otherwise.
	private JCGridColor showGridValueDialog(Component component,
		String titleKey, JCGridColor source) {

		String local = getLocalizedString("X");
		JLabel xLabel = new JLabel(local);
		local = getLocalizedString("Y");
		JLabel yLabel = new JLabel(local);

		JPanel labelsPanel = new JPanel(new GridLayout(2, 0, 5, 5));
		labelsPanel.add(xLabel);
		labelsPanel.add(yLabel);

		JTextField xField = new JTextField(8);
		JTextField yField = new JTextField(8);

		// A non-null source pre-fills the fields for editing that entry; this class only ever
		// passes null.
		if (source != null) {
			xField.setText(String.valueOf(source.getX()));
			yField.setText(String.valueOf(source.getY()));
		}

		JPanel fieldsPanel = new JPanel(new GridLayout(2, 0, 5, 5));
		fieldsPanel.add(xField);
		fieldsPanel.add(yField);

		JPanel content = createPreferredSizePanel();

		content.add(labelsPanel, BorderLayout.WEST);
		content.add(fieldsPanel);

		// The dialog shows no icon.
		int result = JOptionPane.showOptionDialog(component, content,
			getLocalizedString(titleKey), JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE, null, null, null);

		// Only OK is accepted; Cancel or closing the dialog falls through to return null.
		if (result == JOptionPane.OK_OPTION) {
			Integer x = null;
			Integer y = null;
			// Typing the localized all word, in any case, stores -100. For example, entering all
			// and 3 yields a JCGridColor of (-100, 3) in the chooser's colour.
			if (xField.getText().equalsIgnoreCase(all)) {
				x = new Integer(-100);
			} else {
				x = parseIntegerInput(xField);
			}
			// Input that parseIntegerInput returns as null rejects the whole dialog and adds
			// nothing.
			if (x == null) {
				return null;
			}
			if (yField.getText().equalsIgnoreCase(all)) {
				y = new Integer(-100);
			} else {
				y = parseIntegerInput(yField);
			}
			if (y == null) {
				return null;
			}

			if (y != null) {
				// With a source the entry is changed in place and the method still returns null at
				// the end; only a new entry is returned.
				if (source != null) {
					source.setX(x.intValue());
					source.setY(y.intValue());
				} else {
					return new JCGridColor(
						x.intValue(),
						y.intValue(),
						colorChooser.getColor());
				}
			}
		}
		return null;
	}

	/**
	 * List model over a raw ArrayList of JCGridColor entries. Each row is displayed as "x,y".
	 */
	private static class GridColorsModel extends AbstractListModel {

		private ArrayList gridColors = new ArrayList();

		/**
		 * Constructor
		 */
		public GridColorsModel() {
		}

		/**
		 * setGridColors
		 */
		public void setGridColors(ArrayList gridColors) {
			// Removal of the old rows is announced before the swap, and addition of the new rows
			// after it, so the JList never sees indexes that are out of range.
			if (getSize() > 0) {
				fireIntervalRemoved(this, 0, getSize() - 1);
			}
			// A null list becomes an empty one so that later add calls have a list to append to.
			if (gridColors == null) {
				gridColors = new ArrayList();
			}
			this.gridColors = gridColors;
			if (getSize() > 0) {
				fireIntervalAdded(this, 0, getSize() - 1);
			}
		}

		/**
		 * getGridColors
		 */
		public ArrayList getGridColors() {
			return gridColors;
		}

		/**
		 * @see javax.swing.ListModel#getElementAt(int)
		 */
		public Object getElementAt(int index) {
			// Returns the display string, not the entry; callers that need the JCGridColor use
			// getGridColorAt.
			return toString((JCGridColor) gridColors.get(index));
		}

		/**
		 * getGridColorAt
		 */
		public JCGridColor getGridColorAt(int index) {
			return (JCGridColor) gridColors.get(index);
		}

		/**
		 * @see javax.swing.ListModel#getSize()
		 */
		public int getSize() {
			if (gridColors == null) {
				return 0;
			}
			return gridColors.size();
		}

		/**
		 * remove
		 */
		public void remove(int index) {
			gridColors.remove(index);
			fireIntervalRemoved(this, index, index);
		}

		/**
		 * add
		 */
		public void add(JCGridColor gridColor) {
			if (gridColor != null) {
				gridColors.add(gridColor);
				// After the append, size minus one is the new index; for example, a list of two
				// grows to three and the event covers index 2.
				fireIntervalAdded(this, getSize() - 1, getSize() - 1);
			}
		}

		// toString.
		private String toString(JCGridColor gridColor) {
			if (gridColor == null) {
				return "";
			}
			int x = gridColor.getX();
			int y = gridColor.getY();

			// An index of -100 is shown as the localized all word, so (-100, 4) displays as that
			// word followed by ",4".
			String xStr = (x == -100 ? all : String.valueOf(x));
			String yStr = (y == -100 ? all : String.valueOf(y));

			return xStr + "," + yStr;
		}
	}
}
