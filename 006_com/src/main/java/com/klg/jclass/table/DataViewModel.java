package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import java.util.Hashtable;

/**
 * This interface is used by DataView to
 * get the values, renderers, and editors for all data objects
 * within the JCTable.  It combines the JCTableDataListener and
 * TableDataModel interfaces.
 */
public interface DataViewModel extends TableDataModel, JCTableDataListener {
    /**
     * Sets the command table for this DataView.
     */
    void setTable(JCTable t);

    /**
     * Retrieves the command table for this DataView.
     */
    JCTable getTable();

    /**
     * Retrieves the renderer defined for the cell at the
     * given row and column, if any.
     */
    JCCellRenderer getCellRenderer(int i, int i2);

    /**
     * Retrieves the renderer for from the object at this
     * row and column.
     * @see #getCellRenderer(Object)
     */
    JCCellRenderer getCellRenderer(int i, int i2, Object obj);

    /**
     * Retrieves the renderer for this type of data
     * @param obj the object whose renderer is wanted
     */
    JCCellRenderer getCellRenderer(Object obj);

    /**
     * Retrieves the renderers table for this DataView
     */
    Hashtable getRenderersTable();

    /**
     * Sets the renderers table for this DataView
     * @param h the renderers table to set
     */
    void setRenderersTable(Hashtable h);

    /**
     * Retrieves the editor defined for the cell at the
     * given row and column, if any.
     */
    JCCellEditor getCellEditor(int i, int i2);
    /**
     * Retrieves the editor for this type of data
     * @param obj the object whose editor is wanted
     */
    JCCellEditor getCellEditor(Object obj);

    /**
     * Retrieves the editors table for this DataView
     */
    Hashtable getEditorsTable();

    /**
     * Sets the editors table for this DataView
     * @param h the editors table to set
     */
    void setEditorsTable(Hashtable h);

    /**
     * Retrieves the data source for this DAtaView.
     */
    TableDataModel getDataSource();

    /**
     * Sets the data source for this DataView
     */
    void setDataSource(TableDataModel td);

    /**
     * true if this DataView supports editing
     */
    boolean isEditable();

    /**
     * Returns the object that is defined at the row and column passed in    
     * or null if none is defined.
     */
    Object getObject(int i, int i2);

    /**
     * Sets Table data item.
     */
    boolean setTableDataItem(Object o, int i, int i2);

}
