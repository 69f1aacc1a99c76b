package com.klg.jclass.table;

import java.beans.PropertyChangeSupport;

/**
 * Keeps the property change listeners of a cell style and tells them of
 * changes to its properties.
 */
public class CellStyleChangeSupport extends PropertyChangeSupport {

    public CellStyleChangeSupport(Object source) {
        super(source);
    }
}
