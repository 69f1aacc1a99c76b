/*
 * Shows every row of one bound column as a combo box entry and ties the combo selection to the
 * data source's current row. The inner ColumnDataBinding receives table, row, cell, insert and
 * delete notifications and answers each by re-reading the column into a new DefaultComboBoxModel.
 * Current-row changes move the selection, and picking an entry fires actionPerformed, which moves
 * the current row to the chosen index. Without data, the model is emptied and the box is disabled.
 */
package com.klg.jclass.datasource.swing;

import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.util.ExceptionManager;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class DSdbJComboBox extends JComboBox {

    ColumnDataBinding   columnBinding;
    /**
     * Holds the cell editor listeners added and removed through addCellEditorListener and
     * removeCellEditorListener.
     */
    protected JCCellEditorSupport support = new JCCellEditorSupport();

    public DSdbJComboBox() {
        super();
        columnBinding = new ColumnDataBinding();
        // JComboBox is itself an ActionListener, so this routes its own selection events to the
        // actionPerformed override below.
        addActionListener(this);
    }

    public DSdbJComboBox(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        this();
        setDataBinding(dataModel, metaDataModel, columnName);
    }

    public DSdbJComboBox(BindingModel binding, String columnName) {
        this();
        setDataBinding(binding, columnName);
    }

    public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        columnBinding.setDataBinding(metaDataModel.getBinding(), columnName);
    }

    public void setDataBinding(DataModel dataModel, String metaPath) {
        columnBinding.setDataBinding(dataModel, metaPath);
    }

    public void setDataBinding(String dataBinding) {
        columnBinding.setDataBinding(dataBinding);
    }

    public void setDataBinding(BindingModel b, String columnName) {
        columnBinding.setDataBinding(b, columnName);
    }

    public String getDataBinding() {
        return columnBinding.getDataBinding();
    }

    public void actionPerformed(ActionEvent evt) {
        // The entry index is used directly as the row index, which holds because readCurrentData
        // adds one entry per row in row order; choosing the third entry moves to row 2.
        columnBinding.moveToRow(getSelectedIndex());
    }

/***************************************************************************/
        class ColumnDataBinding extends com.klg.jclass.datasource.util.ColumnDataBinding {

        public ColumnDataBinding() {
            super(DSdbJComboBox.this);
        }

        protected void moveToRow(int row) {
            moveToRowIndex(row);
        }

        protected void tableChanged() {
            readCurrentData();
        }

        protected void rowDataChanged(int rowIndex) {
            cellDataChanged(rowIndex, column_name);
        }

        protected void cellDataChanged(int rowIndex, String columnName) {
            // Changes to other columns leave the entries as they are; only the bound column is
            // re-read.
            if (!columnName.equals(column_name)) {
                return;
            }
            readCurrentData();
        }

        protected void currentRowChanged(int rowIndex) {
            // Takes the current row from the binding rather than from the argument, and changes
            // the selection only when it differs from the current one.
            int newRowIndex = binding.getCurrentRowIndex();
            if (DSdbJComboBox.this.getSelectedIndex() != newRowIndex) {
                DSdbJComboBox.this.setSelectedIndex(newRowIndex);
            }
        }

        protected boolean beforeCurrentRowChange() {
            return true;
        }

        protected void rowInserted() {
            readCurrentData();
        }

        protected void rowDeleted() {
            readCurrentData();
        }

        protected void readCurrentData() {
            if (!isDataAvailable()) {
                // With no data, an empty model replaces the old entries so that no previous values
                // remain on show.
                DSdbJComboBox.this.setModel(new DefaultComboBoxModel());
                return;
            }
            try {
                ComboBoxModel comboBoxModel = DSdbJComboBox.this.getModel();
                Vector elements = new Vector();
                // A size mismatch alone forces a rebuild, for example 5 rows against 4 entries.
                boolean changed = comboBoxModel.getSize() != getNumRows();

                for (int i = 0; i < getNumRows(); i++) {
                    Object value = binding.getCell(DSdbJComboBox.this.columnBinding, i, column_name);
                    // Compares by identity, not equals(), against the entries now in the model.
                    // The model is rebuilt only when some row differs or the row count changed.
                    changed = changed || (value != comboBoxModel.getElementAt(i));
                    // show "blank" place holders instead of "null" values in the combo box;
                    // fall through to toString() to make bits permissable
                    elements.addElement((value == null) ? " " : value.toString());
                }

                if (changed) {
                    DSdbJComboBox.this.setModel(new DefaultComboBoxModel(elements));
                }
            } catch (DataModelException dme) {
                // A read failure goes to the shared exception handler, and the model keeps its
                // previous entries.
                ExceptionManager.getHandler().processException(this.getComponent(), dme);
            }
        }


        protected void setDataAvailable(boolean state) {
            // The combo box is enabled only while its binding reports data.
            DSdbJComboBox.this.setEnabled(state);
        }
    }

    // adding a listener
    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
