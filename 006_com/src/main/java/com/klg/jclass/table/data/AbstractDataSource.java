package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;

import java.io.Serializable;
import java.util.Vector;

/**
    A base class for TableDataModels: it keeps the JCTableDataListeners
    and sends them JCTableDataEvents.
**/
public abstract class AbstractDataSource implements TableDataModel, Serializable {

    protected transient Vector listeners = new Vector();

    public AbstractDataSource() {
    }

    public void addTableDataListener(JCTableDataListener l) {
        if (listeners == null) listeners = new Vector();
        if (!listeners.contains(l)) listeners.addElement(l);
    }

    public void removeTableDataListener(JCTableDataListener l) {
        if (listeners != null) listeners.removeElement(l);
    }

    /**
        Sends the event to every listener.
    **/
    public void fireTableDataEvent(JCTableDataEvent e) {
        if (listeners == null) return;
        // a listener may add or remove listeners while the event is sent
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++) {
            ((JCTableDataListener) v.elementAt(i)).dataChanged(e);
        }
    }

    protected void fire(int row, int column, int numAffected, int destination, int command) {
        fireTableDataEvent(new JCTableDataEvent(this, row, column, numAffected, destination, command));
    }

    /** The value of one cell changed. */
    public void fireValueChanged(int row, int column) {
        fire(row, column, 1, 0, JCTableDataEvent.CHANGE_VALUE);
    }

    /** The values of one row changed. */
    public void fireRowChanged(int row) {
        fire(row, -1, 1, 0, JCTableDataEvent.CHANGE_ROW);
    }

    /** The label of one row changed. */
    public void fireRowLabelChanged(int row) {
        fire(row, -1, 1, 0, JCTableDataEvent.CHANGE_ROW_LABEL);
    }

    /** The number of rows changed. */
    public void fireNumRowsChanged() {
        fire(getNumRows(), -1, 0, 0, JCTableDataEvent.CHANGE_NUM_ROWS);
    }

    /** All the data changed. */
    public void fireDataReset() {
        fire(-1, -1, 0, 0, JCTableDataEvent.RESET);
    }

    /**
        Releases what the source holds; the base class holds nothing.
    **/
    public void dispose() {
    }
}
