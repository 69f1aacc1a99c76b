package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class JCSwing3dDataSource extends JCEditable3dGridDataSource
                                 implements TableModelListener
{
    protected TableModel    tableModel;

    public JCSwing3dDataSource(TableModel tableModel)
    {
        super();
        this.tableModel = tableModel;
        this.tableModel.addTableModelListener(this);
        setData();
    }

    public TableModel getTableModel()
    {
        return tableModel;
    }

    protected void setData()
    {
        int rowCount = tableModel.getRowCount();
        int colCount = tableModel.getColumnCount();
        double[][] data = new double[rowCount][colCount];
        for (int r=0; r<rowCount; r++)
        {
            for (int c=0; c<colCount; c++)
            {
                Object value = tableModel.getValueAt(r, c);
                if (value == null)
                {
                    data[r][c] = getHoleValue();
                }
                else if (value instanceof Number)
                {
                    // If we already have a Number, use the number
                    data[r][c] = ((Number)value).doubleValue();
                }
                else if (value instanceof String)
                {
                    // If we have a String, try to convert it
                    try {
                        data[r][c] = Double.parseDouble((String)value);
                    } catch (Exception exp) {
                        data[r][c] = 0;
                    }
                }
                else
                {
                    // The value isn't a Number, set the datapoint value to the default
                    data[r][c] = 0;
                }
            }
        }

        setZValues(data);
        setXGrid(null);
        setYGrid(null);
        fireChart3dDataEvent(   //fire another event to indicate the dataset has changed
            new Chart3dGridDataEvent(
                this,
                2,
                new JCData3dGridIndex(-100, -100)));
    }

    public void setTableModel(TableModel tableModel)
    {
        // avoid registering this listener more than once on the same model
        if (this.tableModel != null)
        {
            this.tableModel.removeTableModelListener(this);
        }
        this.tableModel = tableModel;
        this.tableModel.addTableModelListener(this);
        setData();
    }

    public void tableChanged(TableModelEvent e)
    {
        int firstRow = e.getFirstRow();
        int lastRow = e.getLastRow();
        int col = e.getColumn();

        if (firstRow != -1 && lastRow == firstRow &&
            e.getType() == TableModelEvent.UPDATE && col != -1)
        {
            // one value has changed
            Object value = null;
            double newval = 0;
            try {
                value = tableModel.getValueAt(firstRow, col);
                if (value == null)
                {
                    newval = getHoleValue();
                }
                else if (value instanceof String)
                {
                    newval = Double.parseDouble((String)value);
                }
                else
                {
                    newval = ((Number)value).doubleValue();
                }
            } catch (Exception exp) {
                newval = 0;
            }
            JCData3dGridIndex index = new JCData3dGridIndex(firstRow, col);
            setZValue(index, newval);
            fireChart3dDataEvent(new Chart3dGridDataEvent(this, 9, index));
        } else {
            // fall back to forcing the entire dataset to be reread
            // notice that getTableModel isn't used in case the source
            // of the event was a JTable instead of a TableModel.
            setTableModel((TableModel)e.getSource());

            // setTableModel() call setData() which will fire an event to
            // to signal the change.
        }
    }
}
