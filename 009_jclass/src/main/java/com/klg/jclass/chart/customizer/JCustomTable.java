/*
 * JTable set up with a DefaultTableModel and single-row selection, so its row helpers can cast the
 * model. setItems replaces all data at once and sizes the columns to the widest row.
 */
package com.klg.jclass.chart.customizer;

import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
  *<code>JCustomTable</code> is a basic Table component class
  * extended from JTable. It has additional features that allow
  * for easy insertion, addition, and removal of data.
  */
public class JCustomTable extends JTable {
	public JCustomTable() {
		setSelectionModel(new DefaultListSelectionModel());
		setModel(new DefaultTableModel());
		// selectionModel is the inherited field that setSelectionModel has just filled, so single
		// selection applies to the installed model.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public JScrollPane createTablePanel() {
		return new JScrollPane(this);
	}

	/**
	 * Writes straight to the model using a model column index, skipping JTable's view-to-model
	 * column conversion.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		getModel().setValueAt(aValue, row, column);
	}

	/**
	 * These casts throw ClassCastException if a model of another type has since been set.
	 */
	public void insertRow(int row, Object rowData[]) {
		((DefaultTableModel)getModel()).insertRow(row, rowData);
	}
	public void removeRow(int row) {
		((DefaultTableModel)getModel()).removeRow(row);
	}

	public void addRow(Object rowData[]) {
		((DefaultTableModel)getModel()).addRow(rowData);
	}

	/**
	 * Null input does nothing. The width is the larger of the current column count and the longest
	 * Vector row; for example, 2 columns with rows of sizes 3 and 1 give 3 columns. Non-Vector
	 * rows do not count, and column names beyond the existing ones come from getColumnName
	 * defaults.
	 */
	public void setItems(Vector dataVector) {
		if(dataVector != null) {
			DefaultTableModel model = (DefaultTableModel) getModel();
			int width = model.getColumnCount();
			for (int i = 0; i < dataVector.size(); i++) {
				Object row = dataVector.elementAt(i);
				if (row instanceof Vector)
					width = Math.max(width, ((Vector) row).size());
			}
			Vector columns = new Vector();
			for (int i = 0; i < width; i++)
				columns.addElement(model.getColumnName(i));
			model.setDataVector(dataVector, columns);
		}
	}

}
