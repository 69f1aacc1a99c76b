package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.progress.JCProgressCancelledEvent;
import com.klg.jclass.util.progress.JCProgressCancelledListener;
import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * JClass progress helper, to reliably interact
 * with JDialog, JProgressBar; making sure calls occur on the Swing event
 * thread, and keeping track of a reasonable time to launch a popup.
 */
public class JCProgressHelper {

    protected Component parent;
    protected String staticMessage;
    /**
     * A single space, not an empty string, so the label starts with one line of height.
     */
    protected String dynamicMessage = " ";
    protected String dialogTitle = "Progress...";
    protected String cancelString = "Cancel";
    protected JProgressBar progressbar;
    protected JDialog dialog;
    protected String staticMessageLabel;
    protected JOptionPane optionPane;
    protected JLabel dynamicMessageLabel;
    protected boolean isModal;
    protected boolean isDismissable;
    protected boolean showDynamicMessage;
    /**
     * A max of -1 at popup time means no JProgressBar is shown; any other value includes one.
     */
    protected int max;
    protected int min;
    protected int value;

    /**
     * Both times are in milliseconds. decideTime is the minimum wait before updateProgress
     * estimates; popupTime is both the timer delay and the estimate threshold.
     */
    protected long decideTime = 500;
    protected long popupTime = 2000;
    protected long startTime;
    protected boolean popupInitiated = false;
    protected boolean progressComplete = false;
    protected boolean firstPass = true;
    private volatile int runCount = 0;

    protected JCListenerList progressCancelledListeners = null;


    /**
     * Set up the helper that makes sure things are tied in sanely to the event thread,
     * and can decide a reasonable time to launch the progress bar.
     * @param parent Component to pop up over.
     */
    public JCProgressHelper( Component parent ) {
        this( parent, null, 0, 0, true, false, false );
    }

    public JCProgressHelper( Component parent, String static_message, int min, int max ) {
        this( parent, static_message, min, max, true,false, false );
    }


    /**
     * @param parent The Component we should pop up relative to.
     * @param static_message Message that remains when the dynamic message
     * changes, typically used for the name of the task being processed.
     * Eg. "Rebuilding Report..."
     * @param min minimum value if using the JProgressBar.
     * @param max maximum value if using the JProgressBar.
     * @param show_dynamic_message whether we want the JProgressBar, or to just
     * let our dynamic message act as an informative status.
     * @param is_modal whether this should pop up modal or not.
     * @param is_dismissable whether we allow a cancel button to show up.
     */
    public JCProgressHelper(Component parent,
                            String static_message,
                            int min,
                            int max,
                            boolean show_dynamic_message,
                            boolean is_modal,
                            boolean is_dismissable) {
        this.parent = parent;
        this.staticMessage = static_message;
        this.max = max;
        this.min = min;
        this.value = min;
        this.showDynamicMessage = show_dynamic_message;
        this.isModal = is_modal;
        this.isDismissable = is_dismissable;
    }

    /**
     * Trigger the progress bar.
     * At some predetermined point, will actually
     * display a dialog with progress.
     */
    public void startProgress() {
        if (!progressComplete && !firstPass)
            completeProgress();
        firstPass = false;
        final int run = ++runCount;
        // A new run starts with a new pane, so a cancel of the last run does not abort it.
        optionPane = null;
        // Flags and start time are reset before the timer thread starts, so the thread sees this
        // run's state.
        progressComplete = false;
        popupInitiated = false;
        startTime = System.currentTimeMillis();

        Runnable tmp = new Runnable() {
            public void run() {
                boolean interrupted = false;
                // The timer shows the dialog after popupTime even if updateProgress is never
                // called. A popupTime of 0 or less pops up at once.
                if ( popupTime > 0 ) {
                    try {
                        Thread.sleep( popupTime ); // if interrupted, assume we're not to proceed.
                    }
                    catch ( InterruptedException e ) { interrupted = true; }
                }

                // The dialog is skipped if updateProgress already requested it or the work
                // finished during the sleep.
                if ( !interrupted && run == runCount && !popupInitiated && !progressComplete ) {
                    popupDialog(); // fires on the Swing Event thread.
                }
            }
        };

        Thread thread = new Thread( tmp );
        thread.start();
    }

    /**
     * Add a listener notified when the user cancels the progress dialog.
     */
    public void addProgressCancelledListener(JCProgressCancelledListener l) {
        progressCancelledListeners = JCListenerList.add(progressCancelledListeners, l);
    }

    /**
     * Remove the cancelationListener.
     */
    public void removeProgressCancelledListener(JCProgressCancelledListener l) {
        progressCancelledListeners = JCListenerList.remove(progressCancelledListeners, l);
    }

    protected void fireUserCancelledProgressEvent(JCProgressCancelledEvent event) {
        for(
            Enumeration e = JCListenerList.elements(progressCancelledListeners);
            e.hasMoreElements();
        ) {
            JCProgressCancelledListener listener = (JCProgressCancelledListener) e.nextElement();
            listener.userCancelledProgress(event);
        }
    }

    /**
     * Actually put the dialog on the screen.
     * The dialog is built and shown on the Swing Event thread.
     */
    protected void popupDialog() {

        //-- Need to set before invokeLater.
        popupInitiated = true;

        if (progressComplete) {
            return;  // too late to show up.
        }


        // make sure this is on the Swing thread.
        Runnable tmp = new Runnable() {
            public void run() {
                synchronized ( JCProgressHelper.this ) {
                    // This is checked again on the event thread, because completeProgress may have
                    // run between queuing and running.
                    if (progressComplete)
                        return;

                    // One slot for the static message, plus one each for the bar and the dynamic
                    // label. The message list is ordered message, label, bar.
                    int count = 1;
                    if ( max != -1 ) {
                        progressbar = new JProgressBar();
                        progressbar.setMaximum( max );
                        progressbar.setMinimum( min );
                        progressbar.setValue( value );
                        count ++;
                    }

                    if ( showDynamicMessage ) {
                        dynamicMessageLabel = new JLabel( dynamicMessage );
                        count ++;
                    }
                    Object[] list = new Object[ count ];

                    count = 0;
                    list[ count ++ ] = staticMessage;
                    if (dynamicMessageLabel != null)
                        list[ count ++ ] = dynamicMessageLabel;

                    if ( progressbar != null )
                        list[ count ++ ] =  progressbar;

                    optionPane =
                        new ProgressPane( list, cancelString );

                    dialog = optionPane.createDialog( parent, dialogTitle );
                    dialog.setModal( isModal );

                    optionPane.addPropertyChangeListener(
                        new PropertyChangeListener() {
                            // Only the first change of the option pane's value fires the cancel
                            // event. Later changes are ignored.
                            boolean once = true;
                            public void propertyChange( PropertyChangeEvent e ) {
                                if ( !JOptionPane.VALUE_PROPERTY.equals( e.getPropertyName() ) )
                                    return;
                                if ( once ) {
                                    JCProgressCancelledEvent event =
                                        new JCProgressCancelledEvent( e.getSource() );
                                    fireUserCancelledProgressEvent( event );
                                }
                                once = false;
                            }
                        }
                    );

                    // With isModal true, this call does not return until the dialog closes.
                    dialog.show();
                }
            }
        };
        SwingUtilities.invokeLater( tmp );

    }

    /**
     *  Time in milliseconds diff between startProgress() and updateProgress()
     * that by which it is determined we should place the progress bar.
     * Example, you start the helper at transaction begin, and have a very
     * quick transaction, for which you know is very fast. But then a large
     * transaction comes across 5000 records into it (at which point you know
     * you'll only be going to 6000) . The estimate result time would be 200 ms
     * which is below the expected minimum, so don't pop up the progress bar.
     * We could be done in only a second.
     * Exception: the initial progress bar popup will display only after
     * timeToDecideToPopup milliseconds, whether or not this is smaller.
     *
     * @param time Time in milliseconds. Initially defaults to 500;
     */
    public void setTimeToDecideToPopup( long time ) {
        this.decideTime = time;
    }

    /**
     * Minimum time we expect to guaruntee in between a startProgress() and a
     * updateProgress() call: after which we will consider popping up a
     * progress bar.
     * hack - no guaruntee that updateProgress() will be called within
     * two seconds.
     * Example: Each unit takes 100 ms and there are 60 units.
     * At the start of the 10th unit (9 processed), the system time is just
     * over 2000 ms. 2000/9 = 22. 22 * 60 = 1320.
     * 1320 is less than two seconds, so don't pop up yet.
     *
     * Example 2: Each unit takes 100 ms and there are 60 units.
     * At the start of the 31st unit (30 processed),the system time is just
     * over 2000 ms. 2000/30 = 66. 66 * 60 = 3960.
     * 3960 is larger than two seconds. Display the progress bar.
     * There are 29 more units to process, so we KNOW the progress bar is
     * up there for at least one second.
     * Must be greater then TimeToDecideToPopup
     *
     * @param time Time in milliseconds. Initially defaults to 2000
     */
    public void setTimeToPopup( long time ) {
        this.popupTime = time;
    }

    /**
     * The message displayed over the progress bar.
     * Try and limit the length to under 50 characters.
     */
    public void setStaticMessage( String message ) {
        staticMessage = message;
    }

    /**
     * Title of the progress dialog.
     */
    public String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Title of the progress dialog.
     */
    public void setDialogTitle( String dialogTitle ) {
        this.dialogTitle = dialogTitle;
    }

    public String getCancelString() {
        return cancelString;
    }

    public void setCancelString( String cancelString ) {
        this.cancelString = cancelString;
    }

    /**
     * Dynamic maximum as processing takes place.
     * @param max
     */
    public void setMaximum( int max ) {
        this.max = max;
        Runnable tmp = new Runnable() {
            public void run() {
                if (progressbar != null)
                    progressbar.setMaximum( JCProgressHelper.this.max );
            }
        };
        SwingUtilities.invokeLater( tmp );
    }

    /**
     * Dynamic minimum as processing takes place.
     * @param min
     */
    public void setMinimum( int min ) {
        this.min = min;
        Runnable tmp = new Runnable() {
            public void run() {
                if (progressbar != null)
                progressbar.setMinimum( JCProgressHelper.this.min );
            }
        };
        SwingUtilities.invokeLater( tmp );
    }

    /**
     * Dynamic minimum and maximum as processing takes place.
     * @param min
     * @param max
     */
    public void setRange( int min, int max ) {
        this.min = min;
        this.max = max;
        Runnable tmp = new Runnable() {
            public void run() {
                if (progressbar != null) {
                    progressbar.setMinimum( JCProgressHelper.this.min );
                    progressbar.setMaximum( JCProgressHelper.this.max );
                }
            }
        };
        SwingUtilities.invokeLater( tmp );
    }

    /**
     * Update the progress - enough time is elapsed to decide if I should pop up a dialog
     * based on the predicted ending time. If I should, then goes onto tell the dialog to pop up.
     * If I'm supposed to pop up the dialog, or it is already up,
     * advances the progress bar.
     *
     * accept an update but don't necessarily tie into the progress
     * bar yet. Decide to pop up, and then pop up.
     *
     * Advance the progress bar.
     * @param  to New value to be set. An absolute value, not
     * a delta of prior value.
     */
    public void updateProgress( final int to ) {
        // Stored even when no dialog is shown yet, so the timer-triggered popup and later updates
        // use the current value.
        value = to;


        if ( !popupInitiated ) {
            long elapsed_time = System.currentTimeMillis() - startTime;

            // check to see whether enough delay has occurred to check the length.
            if ( elapsed_time < decideTime ) {
                return;
            }

            // decide whether it's time to pop up the dialog.
            long expected_time = 0x7FFFFFFF; // some big time to ensure it doesn't pop up early.
                // if value = min;
            if (value != min)
                expected_time =
                    (elapsed_time / (value - min)) * (max - min);
            if ( expected_time <= popupTime ) {
                return;
            }

            // if we're supposed to pop up the dialog now, then do so
            // (on the Swing Event thread).
            popupDialog();
        }

        // advance the progress bar on the Swing Event thread and wait for it.
        Runnable tmp = new Runnable() {
            // The value is copied when the Runnable is built, so a later update cannot change what
            // this one sets.
            int val = value;
            public void run() {
                if (progressbar != null)
                    progressbar.setValue( val );
            }
        };

        try {
            // This blocks the caller until the bar shows the value. invokeAndWait throws if called
            // on the event thread, so updates must come from a worker thread. Its checked
            // exceptions are ignored.
            SwingUtilities.invokeAndWait( tmp );
        }
        catch ( InterruptedException ie ) {
            Thread.currentThread().interrupt();
        }
        catch ( InvocationTargetException ite ) {
        }

    }

    /**
     * Destroy the popup on the Swing Event thread.
     */
    public void completeProgress() {
        // These are set immediately so a pending timer or queued popup sees completion.
        // popupInitiated is cleared so the next startProgress can pop up again.
        progressComplete = true;
        popupInitiated = false;

         Runnable tmp = new Runnable() {
             public void run() {
                 if ( dialog != null ) {
                    dialog.dispose();
                    dialog = null;
                    progressbar = null;
                    dynamicMessageLabel= null;
                 }
             }
         };
         SwingUtilities.invokeLater( tmp );
    }

    /**
     * If the progress dialog is popped up, check to see whether the "cancel"
     * button is set to false. If so, return false.
     */
    public boolean isOkayToContinue() {
        // The answer is true until a dialog has been built. optionPane is not cleared on
        // completion, so a cancelled pane keeps returning false until the next run starts.
        if ( optionPane == null )
            return true;

        Object v = optionPane.getValue();
        // The pane's value stays UNINITIALIZED_VALUE until the cancel button is pressed or the
        // dialog is closed.
        if ( v == JOptionPane.UNINITIALIZED_VALUE )
            return true;
        else
            return false;
    }


    public void setDynamicMessage( String dynamic_message ) {
        // This is a reference comparison, and null is stored as an empty string.
        if ( dynamicMessage == dynamic_message )
            return;

        if ( dynamic_message == null )
            dynamicMessage = "";
        else
            dynamicMessage = dynamic_message;
        // Before the dialog exists, only the field is updated.
        if ( dynamicMessageLabel == null )
            return;

        Runnable tmp = new Runnable() {
            public void run() {
                if ( dynamicMessageLabel != null )
                    dynamicMessageLabel.setText( dynamicMessage );
            }
        };
        SwingUtilities.invokeLater( tmp );
    }



    class ProgressPane extends JOptionPane {
        ProgressPane( Object messageList, String cancelString ) {
            // The single option button is labelled with cancelString. ProgressPaneUI may hide it.
            super( messageList,
                   JOptionPane.INFORMATION_MESSAGE,
                   JOptionPane.YES_NO_OPTION,
                   null,
                   new Object[] { cancelString },
                   null );
            setUI( new ProgressPaneUI() );
        }

        public int getMaxCharactersPerLineCount() {
            // Long static messages are wrapped at 60 characters per line.
            return 60;
        }

    }

    class ProgressPaneUI extends BasicOptionPaneUI {
        /**
        * Returns the buttons to display from the JOptionPane the receiver
        * is providing the look and feel for.
        */
        protected Object[] getButtons() {
            // Returning null shows no buttons, so a non-dismissable dialog cannot be cancelled
            // from the dialog itself.
            if ( isDismissable ) {
                return super.getButtons();
            }
            else
                return null;
        }
    }

    /**
     * Return a progress listener that can tie onto this progress helper.
     */
    public JCProgressListener createProgressListener() {
        return new ProgressListener();
    }

    class ProgressListener implements JCProgressListener {
        /** Notification that processing has begun.
         * @param e JCProgressEvent describing the event.
         */
        public void processingBegin( JCProgressEvent e ) {
            setStaticMessage( e.getProcessName() );
            // The range is set before startProgress so any popup builds its bar from this run's
            // unit count.
            setMinimum( 0 );
            setMaximum( e.getUnitCount() );
            startProgress();
        }
        /** Notification that processing of unit is about to begin.
         * @param e JCProgressEvent describing the event.
         */
        public void processingUnit( JCProgressEvent e ) {
            // Cancellation is checked before the update, so the processor can abort at this unit.
            if ( !isOkayToContinue() )
                e.setAbort( true );
            setDynamicMessage( e.getUnitName() );
            updateProgress( e.getCurrentUnit() );
        }
        /** Notification that processing has completed normally.
         * @param e JCProgressEvent describing the event.
         */
        public void processingEnd( JCProgressEvent e ) {
            completeProgress();
        }
        /** Notification that processing has ended with an error condition.
         * @param e JCProgressEvent describing the event.
         */
        public void processingError( JCProgressEvent e ) {
            completeProgress();
        }
    }


}
