package com.klg.jclass.datasource;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.klg.jclass.util.swing.JCMessageHelper;

/**
 * Shows error and warning messages of the data source customizers and components. The message
 * is shown once the event queue is free, so the caller goes on at once.
 */
public class ErrorDialog {

    public static void showError(Component parent, String message) {
        JCMessageHelper.showMessage(parent, message, LocaleBundle.string("Error"),
                                    JOptionPane.ERROR_MESSAGE);
    }

    public static void showWarning(Component parent, String message) {
        JCMessageHelper.showMessage(parent, message, LocaleBundle.string("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }
}
