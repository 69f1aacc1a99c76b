package com.klg.jclass.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class functions as an error log manager for the chart.
 * Chart components can add a new entry to the error log with {@link #logErrorMessage}. Only 
 * distinct messages are added.  Each entry into the error log
 * contains a message and the corresponding timestamp from when it was added.
 * Also, if the chart has been set to do so using {@link JCChart#setWarningDialog setWarningDialog},
 * a "warning" dialog window is popped up each time a new entry is made into the error log. 
 */
public class ErrorLog implements Serializable
{
    protected JCChart chart = null;
    /**
     * Keyed by message text; the value is the time in milliseconds of its first logging. Each text
     * appears once.
     */
    protected Hashtable<String, Long> messages = null;

    protected boolean printStackTrace = false;

    ErrorLog(JCChart chart)
    {
        this.chart = chart;
        messages = new Hashtable<String, Long>();
    }

    // ======================================================================
    // Public Methods
    // ======================================================================
    /**
     * Tells whether or not the error log should print the stack trace for the
     * exception that caused the error.
     *
     * @return true if the error log should print the stack trace for the
     * exception that caused the error.
     */
    public boolean isPrintStackTrace() {
        return printStackTrace;
    }

    /**
     * Sets whether or not the error log should print the stack trace for the
     * exception that caused the error.
     *
     * @param printStackTrace false by default.
     */
    public void setPrintStackTrace(boolean printStackTrace) {
        this.printStackTrace = printStackTrace;
    }

    /**
     * Log the given error message in the error log. Only distinct messages are added to
     * the log; the time stamp of the first addition is kept.
     * The time stamp can be retrieved with {@link #getTimeStamp}.
     *
     * @param errorMessage The error message to be logged.
     *
     * @see #getTimeStamp
     */
    public void logErrorMessage(String errorMessage) {
	    // A null message is dropped without being logged or shown.
	    if (errorMessage == null)
	        return;

        // only add the message if it wasn't added before
        if (messages.get(errorMessage) == null) {
            // save the first occurance of the message
            Long time = new Long(System.currentTimeMillis());
            messages.put(errorMessage,time);

    	    // see setWarningDialog 
    	    if (chart != null && chart.isWarningDialog()) { 
                // The dialog opens once per distinct message and only while the chart's warning
                // dialog setting is on.
                JOptionPane.showMessageDialog(chart, errorMessage, "JCChart",
                                              JOptionPane.ERROR_MESSAGE);
            }
        } 
    } 

    /**
     * Log the given error message and exception in the error log.
     *
     * @param prefix The descriptive error message of the exception to be logged.
     * @param e The Exception to be logged.
     */
    public void logErrorMessage(String prefix, Throwable e) {
        // A null exception logs nothing, even when a prefix is given.
        if (e == null)
            return;

        String errorMessage;
        // With no prefix, a null message leads to no entry at all. With a prefix, it is logged as
        // "prefix: null".
        errorMessage = e.getLocalizedMessage();
        if (prefix != null) {
            errorMessage = prefix + ": " + errorMessage;
        }
        // The trace is printed even when the message is already in the log.
        if (printStackTrace)
            e.printStackTrace();

        logErrorMessage(errorMessage);
    }
    

    /**
     * Returns a List of all distinct error messages in the error log that were added by calls
     * to {@link #logErrorMessage}.
     *
     * @return A java.util.List containing the error log message strings.
     *
     * @see #logErrorMessage
     * @see #clearMessages
     */
    public List<String> getErrorMessageList() {
        Enumeration<String> e;
        // A new list is returned, so changing it leaves the log unchanged. Its order follows the
        // hash table and is not insertion order.
        List<String> errMessages = new ArrayList<String>();

        for (e = messages.keys() ; e.hasMoreElements() ;) {
	        String s = e.nextElement();
            errMessages.add(s);
        }
        return errMessages;
    }

    /**
     * Returns the time stamp of when an error message was first entered into the error log. The time stamp is
     * a long value that represents the time as the number of milliseconds since the epoch
     * (January 1, 1970 00:00:00.000).  If an error message has never been entered into the log, {@code -1}
     * is returned.
     *
     * @param errorMessage The error message to which this method will return the time stamp.
     *
     * @return The time stamp of an error log entry.
     */
    public long getTimeStamp (String errorMessage) {
        if (errorMessage != null) {
            Long time = messages.get(errorMessage);
            if (time != null) {
                    return time.longValue();
            }
        }
        // Returned for both a null message and a message that was never logged.
        return -1;
    }


    /**
     * Clears all error messages and time stamps from the error log.
     */
    public void clearMessages (){
        // After clearing, a message already seen is treated as new again and can raise the dialog
        // again.
        messages.clear();
    }
}
