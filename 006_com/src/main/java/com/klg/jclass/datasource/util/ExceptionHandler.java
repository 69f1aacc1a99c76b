package com.klg.jclass.datasource.util;

import java.awt.Component;

import com.klg.jclass.datasource.DataModelException;

/**
 * Tells the user of errors met by the data-bound components. ExceptionManager holds the one in
 * use and is the default.
 */
public interface ExceptionHandler {

    /** Reports a data model error raised by the given component. */
    public void processException(Component c, DataModelException ex);

    /** Shows a message about the given component. */
    public void showException(Component c, String dialogTitle, String message);
}
