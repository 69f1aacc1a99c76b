/*
 * Lists every row of one bound column in a single-selection JList and keeps the list selection in
 * step with the data source's current row. The inner ColumnDataBinding re-reads the column on any
 * table, row, bound-cell, insert or delete notification, and replaces the list data only when an
 * entry differs. Selecting an entry moves the current row through valueChanged. A current-row
 * change sets the selection with shouldMove cleared, so the resulting selection event does not
 * move the row back. While no binding is selected, the list holds one placeholder entry and is
 * sized and painted to fit it.
 */
package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.util.ExceptionManager;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DSdbJList extends JList
                       implements ListSelectionListener {

    protected ColumnDataBinding columnBinding;
    /**
     * Cleared by currentRowChanged just before it sets the selection, so the selection event that
     * follows skips moveToRow. valueChanged sets it back to true after each non-adjusting event.
     */
    protected boolean shouldMove = true;
    protected final static String  nullDatabindingText = "DSdbJList";

    public DSdbJList() {
        super();
        // Single selection matches the single current row of the data source that the selected
        // index stands for.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnBinding = new ColumnDataBinding();
        addListSelectionListener(this);
    }

    public DSdbJList(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        this();
        columnBinding.setDataBinding(dataModel, metaDataModel, columnName);
    }

    public DSdbJList(BindingModel binding, String columnName) {
        this();
        setDataBinding(binding, columnName);
    }

    /**
     Only single selection is allowed; the requested mode is ignored.
     */
    public void setSelectionMode(int selectionMode) {
        super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        columnBinding.setDataBinding(dataModel, metaDataModel, columnName);
    }

    public void setDataBinding(DataModel dataModel, String metaPath) {
        columnBinding.setDataBinding(dataModel, metaPath);
    }

    public void setDataBinding(BindingModel binding, String columnName) {
        columnBinding.setDataBinding(binding, columnName);
    }

    public void setDataBinding(String dataBinding) {
        columnBinding.setDataBinding(dataBinding);
    }

    public String getDataBinding() {
        return columnBinding.getDataBinding();
    }

    public void valueChanged(ListSelectionEvent evt) {

        // For speed; only do this once.
        if (evt.getValueIsAdjusting()) {
            return;
        }

        // Don't do anything with this event if there is no binding selected
        if (!columnBinding.checkBindingSelected()) {
            return;
        }

        if (columnBinding.isDataAvailable() && shouldMove) {
            // The selected index is taken as the row index, which is valid because readCurrentData
            // adds one entry per row in row order.
            columnBinding.moveToRow(getSelectedIndex());
        }
        shouldMove = true;
    }

    protected int textMargin = 2;

    public void paint(Graphics gc) {
        if (columnBinding.isBindingSelected()) {
            super.paint(gc);
        } else {
            FontMetrics fm = gc.getFontMetrics();
            Rectangle r = gc.getClipBounds();
            Dimension d = getPreferredSize();
            // The list's own painting is skipped here, so the clip area is cleared before the
            // placeholder is centred in it.
            gc.setColor(getBackground());
            gc.fillRect(r.x, r.y, r.width, r.height);
            gc.setColor(getForeground());
            gc.drawString(nullDatabindingText, textMargin + (r.width - d.width)/2,
                          textMargin + fm.getLeading() + fm.getAscent() +
                                    (r.height - d.height)/2);
        }
    }

    public int getFixedCellWidth() {
        // While unbound, cells are sized to fit the placeholder text plus the margin on both
        // sides.
        if (!columnBinding.isBindingSelected()) {
            FontMetrics fm = getFontMetrics(getFont());
            return fm.stringWidth(nullDatabindingText) + textMargin*2;
        }
        return super.getFixedCellWidth();
    }

    public int getFixedCellHeight() {
        if (!columnBinding.isBindingSelected()) {
            FontMetrics fm = getFontMetrics(getFont());
            return fm.getHeight() + textMargin*2;
        }
        return super.getFixedCellHeight();
    }

    public int getVisibleRowCount() {
        if (!columnBinding.isBindingSelected()) {
            // A single visible row fits the single placeholder entry.
            return 1;
        }
        return super.getVisibleRowCount();
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (!columnBinding.isBindingSelected()) {
            FontMetrics fm = getFontMetrics(getFont());
            d = new Dimension(fm.stringWidth(nullDatabindingText) + textMargin*2,
                                  fm.getHeight() + textMargin*2);
        }
        return d;
    }

    public Dimension getMinimumSize() {
        // The minimum equals the preferred size so that layouts do not shrink the list below what
        // it asks for.
        return getPreferredSize();
    }


/**************************************************************************/
        class ColumnDataBinding extends com.klg.jclass.datasource.util.ColumnDataBinding {

        public ColumnDataBinding() {
            super(DSdbJList.this);
            // Puts the placeholder entry into the list at construction whenever no binding is
            // selected yet.
            checkBindingSelected();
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

        // Only a change in the bound column matters; the whole column is re-read.
        protected void cellDataChanged(int rowIndex, String columnName) {
            if (!columnName.equals(column_name)) {
                return;
            }
            readCurrentData();
        }

        protected void currentRowChanged(int rowIndex) {
            if (DSdbJList.this.getSelectedIndex() != rowIndex) {
                // Suppresses the move in valueChanged, so the selection change made here does not
                // feed back into the data source.
                DSdbJList.this.shouldMove = false;
                DSdbJList.this.setSelectedIndex(rowIndex);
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

        // Always re-read since we don't keep track of what happened.
        protected void readCurrentData() {
            // With no binding selected, the list is reset to the placeholder and nothing is read.
            if (!checkBindingSelected()) {
                return;
            }
            try {
                ListModel jListModel = DSdbJList.this.getModel();
                Vector elements = new Vector();
                boolean changed = false;

                for (int i = 0; i < getNumRows(); i++) {
                    Object value = binding.getCell(DSdbJList.this.columnBinding, i, column_name);
                    // Rows past the end of the current model are new entries and always count as a
                    // change; 4 rows against 3 entries marks row 3 as changed.
                    if (i >= jListModel.getSize()) {
                        changed = true;
                    } else {
                        Object listValue = jListModel.getElementAt(i);
                        // A null cell is compared and stored as an empty string, so an existing
                        // entry of "" counts as unchanged.
                        if (value == null) {
                            value = "";
                        }
                        if (!value.toString().equals(listValue)) {
                            changed = true;
                        }
                    }
                    // Only rows past the old model size can still be null here, and those show as
                    // a single space.
                    elements.addElement((value == null) ? " " : value.toString());
                }

                // rows removed at the end also count as a change
                changed = changed || elements.size() != jListModel.getSize();

                if (changed) {
                    DSdbJList.this.setListData(elements);
                }
            } catch (DataModelException dme) {
                // A read failure goes to the shared exception handler, and the list keeps its
                // previous entries.
                ExceptionManager.getHandler().processException(this.getComponent(), dme);
            }
        }

        protected boolean checkBindingSelected() {
            if (!isBindingSelected()) {
                Vector v = new Vector();
                v.addElement(nullDatabindingText);
                DSdbJList.this.setListData(v);
                return false;
            }
            return true;
        }

        protected void setDataAvailable(boolean state) {
            // The list is enabled only while its binding reports data.
            DSdbJList.this.setEnabled(state);
        }

        protected boolean isBindingSelected() {
            String s = getDataBinding();
            // A binding counts as selected when data is available and the binding string is
            // non-null and non-empty.
            return (isDataAvailable() && (s != null) && (s.length() > 0));
        }

    }
}
