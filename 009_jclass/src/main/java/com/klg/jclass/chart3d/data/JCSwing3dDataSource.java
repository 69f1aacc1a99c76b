package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * This <code>DataSource</code> wraps a Swing <code>TableModel</code>.
 * Users can use a <code>JCSwing3dDataSource</code> to create a <code>DataSource</code>
 * that will initially contain the data from the <code>TableModel</code>.  The 
 * <code>JCSwing3dDataSource</code> listens to the <code>TableModel</code> and
 * updates itself accordingly.
 */
public class JCSwing3dDataSource extends JCEditable3dGridDataSource implements TableModelListener {
    /** The TableModel that this DataSource is using to retrieve its data. */
    protected TableModel tableModel;
    /**
     * Constructs a <code>JCSwing3dDataSource</code> using the specified
     * <code>TableModel</code>.
     */
    public JCSwing3dDataSource(TableModel tm) {
        tableModel = tm;
        tableModel.addTableModelListener(this);
        setData();
    }

    /**
     * Copies all cells of the <code>TableModel</code> into the Z values
     * and notifies listeners that all data changed.
     */
    protected void setData() {
        int rows = tableModel.getRowCount();
        int cols = tableModel.getColumnCount();
        double[][] zvals = new double[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                Object val = tableModel.getValueAt(i, j);
                if (val == null) {
                    zvals[i][j] = getHoleValue();
                } else
                if (val instanceof Number) {
                    zvals[i][j] = ((Number)val).doubleValue();
                } else
                if (val instanceof String) {
                    try {
                        zvals[i][j] = Double.parseDouble((String)val);
                    } catch (Exception e) {
                        zvals[i][j] = 0.0;
                    }
                } else {
                    zvals[i][j] = 0.0;
                }
            }
        }
        setZValues(zvals);
        setXGrid(null);
        setYGrid(null);
        int type = 2;
        JCData3dGridIndex index = new JCData3dGridIndex(-100, -100);
        fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
    }
    /**
     * This method is called when a listener event happens to the contained
     * <code>TableModel</code>.
     * This is one of the methods in the <code>TableModelListener</code>.
     */
    public void tableChanged(TableModelEvent ev) {
        int row = ev.getFirstRow();
        int lastRow = ev.getLastRow();
        int col = ev.getColumn();
        if (row != -1 && lastRow == row &&
            ev.getType() == TableModelEvent.UPDATE && col != -1) {
            // single cell update
            double newval;
            try {
                Object changeVal = tableModel.getValueAt(row, col);
                if (changeVal == null) {
                    newval = getHoleValue();
                } else
                if (changeVal instanceof String) {
                    newval = Double.parseDouble((String)changeVal);
                } else {
                    newval = ((Number)changeVal).doubleValue();
                }
            } catch (Exception ex) {
                newval = 0.0;
            }
            JCData3dGridIndex index = new JCData3dGridIndex(row, col);
            setZValue(index, newval);
            int type = 9;
            fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
        } else {
            // do whole thing
            setTableModel((TableModel)ev.getSource());
        }
    }
    /**
     * Returns the TableModel corresponding to this JCSwing3dDataSource.
     */
    public TableModel getTableModel() {
        return tableModel;
    }
    /**
     * Sets the <code>TableModel</code> for this <code>JCSwing3dDataSource</code>,
     * replacing a previous <code>TableModel</code> if one was set.
     */
    public void setTableModel(TableModel tm) {
        if (tableModel != null) {
            tableModel.removeTableModelListener(this);
        }
        tableModel = tm;
        tableModel.addTableModelListener(this);
        setData();
    }

}
