/*
 * Reports a DataModelException or an error message in an error dialog or on standard error,
 * through one static handler that callers fetch with getHandler. processException turns the
 * exception into text and passes it to showException, which picks dialog, console or both.
 */
package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.Serializable;

public class ExceptionManager implements ExceptionHandler, Serializable {


    public static final ExceptionHandler getHandler() {
        return handler;
    }

    public static final void setHandler(ExceptionHandler h) {
        handler = h;
    }

    ////////////////////////
    ////
    //// Constructors
    ////
    ////////////////////////

    public ExceptionManager() {
    }

    /**
     * Construct the exception manager.
     * @param write_to_console specifies if thrown exception should always be printed to console.
     */
    public ExceptionManager(boolean write_to_console) {
        writeToConsole = write_to_console;
    }

    ////////////////////////
    ////
    //// Utility methods
    ////
    ////////////////////////

    private static Frame getFrame(Component comp) {
        // A Dialog owned by a Window is replaced by that owner; any result that is not a Frame
        // gives null.
        Window w = getWindow(comp);
        if (w instanceof Dialog && (w.getParent() instanceof Window)) {
            w = (Window) w.getParent();
        }
        return (w instanceof Frame) ? (Frame) w : null;
    }

    /**
     * Returns comp itself if it is a Window, else its nearest Window ancestor, or null when comp
     * is null or no ancestor is a Window.
     */
    private static Window getWindow(Component comp) {
        Component child = comp;
        Component c = comp;

        while (c != null && !(c instanceof Window)) {
            c = child;

            if (child == null) {
                return null;
            }

            child = child.getParent();
        }

        return (Window) c;
    }

    ///////////////////
    ////
    //// Overrides
    ////
    ///////////////////
    public void showException(Component c, String dialog_title, String message) {
        if (c != null) {
            JCMessageHelper.showError
                    (
                            dialog_title,
                            message
                    );
        }
        // With no component no dialog is shown, so the message goes to standard error;
        // writeToConsole adds this copy even when a dialog was shown.
        if (c == null || writeToConsole) {
            System.err.println(message);
        }
    }

    public void processException(Component c, DataModelException ex) {
        String s = ex.getMessage();
        // A null or empty message falls back to toString, so some text is always shown.
        if (s == null || s.length() == 0) {
            s = ex.toString();
        }
        showException(c, "DataSource Exception", s);
    }

    //////////////////////
    ////
    //// Instance data
    ////
    ///////////////////////////

    protected boolean writeToConsole = false;

    /**
     * Used by every caller of getHandler; setHandler replaces it for all of them.
     */
    protected static ExceptionHandler handler = new ExceptionManager();
}
