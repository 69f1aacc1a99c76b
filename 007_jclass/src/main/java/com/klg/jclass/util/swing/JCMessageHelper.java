package com.klg.jclass.util.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * A <i>delayed</i> message display helper.
 * 
 * Use this to display messages to user.
 * 
 * <P>
 * The JCMessageHelper is not designed to be instantiated; it provides a set of
 * static methods for displaying different types of dialog.
 */
public class JCMessageHelper {

    /**
     * Displays an error message
     * 
     * @param title
     *            the title of the message
     * @param msg
     *            the message
     */
    public static void showError(String title, String msg) {
        showMessage(msg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Displays an informational message
     * 
     * @param title
     *            the title of the message
     * @param msg
     *            the message
     */
    public static void showInformation(String title, String msg) {
        showMessage(msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Displays a message
     * 
     * @param parent
     *            An AWT component to key the message to
     * @param msg
     *            the message
     * @param title
     *            the title of the message
     * @param mType
     *            The type of message. One of <CODE>
     *			JOptionPane.ERROR_MESSAGE</CODE>, <CODE>JOptionPane.INFORMATION_MESSAGE</CODE>,
     *            <CODE>JOptionPane.WARNING_MESSAGE</CODE>)
     */
    public static void showMessage(Component parent, String msg, String title,
            int mType) {
        showMessage(parent, msg, title, mType, false);
    }

    /**
     * Displays a message
     * 
     * @param parent
     *            An AWT component to key the message to
     * @param msg
     *            the message
     * @param title
     *            the title of the message
     * @param messageType
     *            The type of message
     * @param beep
     *            whether to beep before showing the message
     */
	public static void showMessage(final Component parent, final String msg,
			final String title, final int messageType, final boolean beep) {

			// Parent, title, text and beep go through the wrapper, in the order of its constructor;
			// messageType is read directly from the final parameter inside run().
			MessageWrapper mw = new MessageWrapper(parent, title, msg, beep);
			// The dialog code is handed to JCSwingRunnable along with the wrapper rather than
			// shown from this method.
			new JCSwingRunnable(mw) {
            public void run() {
                MessageWrapper mw = (MessageWrapper) o;
                if (mw.beep) {
                    // A new JOptionPane is created only to reach a Toolkit for the beep; it is
                    // never displayed.
                    new JOptionPane().getToolkit().beep();
                }
                // A null parent is passed through unchanged; JOptionPane then centres the dialog
                // without an owner window.
                JOptionPane.showMessageDialog(mw.parentComponent,
                        mw.message, mw.title, messageType);
            }
        };
    }

    /**
     * Displays a message
     * 
     * @param msg
     *            the message; You can include newline ('\n') characters.
     * @param title
     *            the title of the message
     * @param mType
     *            The type of message. One of <CODE>
     *			JOptionPane.ERROR_MESSAGE</CODE>, <CODE> JOptionPane.INFORMATION_MESSAGE</CODE>,
     *            <CODE>JOptionPane.WARNING_MESSAGE</CODE>)
     */
    public static void showMessage(String msg, String title, int mType) {
        // The parent is always null here, and the dialog never beeps.
        showMessage(null, msg, title, mType);
    }

    /**
     * Displays a warning message
     * 
     * @param title
     *            the title of the message
     * @param msg
     *            the message
     */
    public static void showWarning(String title, String msg) {
        showMessage(msg, title, JOptionPane.WARNING_MESSAGE);
    }
}
