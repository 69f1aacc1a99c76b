package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;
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
 *  <code>JCProgressHelper</code> implements an easy-to-use progress dialog.  
 * By creating a visual component with an associated JCProcessable component, 
 * the JCProgressHelper class is able to display progress automatically, if the 
 * JCProcessable process takes more time than a specified threshold.
 * <p>
 * For example, for a time consuming process, you can display progress by 
 * including the following methods:
 * <pre>
 * 	    public Component getUI()
 * 	    {
 * 	            CoordEdit coordedit = new CoordEdit();
 * 	                    
 * 	        JCProgressHelper helper = new JCProgressHelper(coordedit,
 * 	                        "Reading input file", 0, 10000, true, false, false);
 * 	        coordedit.addProgressListener(helper.createProgressListener()); // monitor readFile
 * 	        coordedit.readFile("longInputFile");
 * 	        return coordedit;
 * 	    }
 * </pre>
 * The progress dialog will only appear if the readFile() method takes longer 
 * than the popup time (2 seconds by default), or if after the decide time 
 * the estimated total time exceeds the popup time.
 * <p>
 * The default time to implement progress can be changed using the 
 * <code>setTimeToPopup</code> method.  
 *
 * @see JCProgressEvent
 * @see JCProgressListener
 */
public class JCProgressHelper
{
    protected String staticMessage; /* static message */
    protected String dynamicMessage = " "; /* dynamic message */
    protected String dialogTitle = "Progress..."; /* dialog title */
    protected String cancelString = "Cancel"; /* cancel button name */
    protected boolean isModal; /* modal dialog (default is false) */
    protected boolean isDismissable; /* dismiss capability (default is 
                                                 false) */
    protected boolean showDynamicMessage; /* show dynamic message */
    protected int min; /* progress bar's minimum value */
    protected int max; /* progress bar's maximum value */
    protected int value; /* progress bar's value */
    protected JOptionPane optionPane;
    protected JDialog dialog;
    protected Component parent;
    protected JProgressBar progressbar;
    protected JLabel dynamicMessageLabel;
    protected String staticMessageLabel;
    protected long decideTime = 500;// ms
    protected long popupTime = 2000;// ms
    protected long startTime;
    protected boolean popupInitiated = false; // has popup been initiated
    protected boolean progressComplete = false; // is progress complete
    protected boolean firstPass = true;
    protected JCListenerList progressCancelledListeners;
    private Thread timerThread; // timer of the current run
    private final Object popupLock = new Object();
    
    static class ProgressPaneUI extends BasicOptionPaneUI
    {
        private JCProgressHelper progressHelper;

        ProgressPaneUI(JCProgressHelper helper)
        {
            super();
            this.progressHelper = helper;
        }

        protected Object[] getButtons()
        {
            // only dismissable dialogs show buttons
            if (progressHelper.isDismissable)
                return super.getButtons();
            return null;
        }
    }

    static class ProgressPane extends JOptionPane
    {
        ProgressPane(JCProgressHelper helper, Object message, String cancelString)
        {
            super(message, JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.YES_NO_OPTION, null,
                new Object[]{ cancelString }, null );
            progressHelper = helper;
            setUI(new ProgressPaneUI(helper));
        }
        private JCProgressHelper progressHelper;

        public int getMaxCharactersPerLineCount()
        {
            return 60;
        } ;
    }


    /**
      * Construct a JCProgressHelper instance.
      * This constructor uses a minimum and maximum of 0.
      * @param parent A hint as to which parent component to use when opening the 
      * dialog.
      */
    public JCProgressHelper(Component parent)
    {
        this(parent, null, 0, 0, true, false, false);
    }

    /**
      * Construct a JCProgressHelper instance.  This constructor is all you need 
      * for normal usage.
      * @param parent A hint as to which parent component to use when 
      * opening the dialog.
      * @param staticMessage Static message that gets displayed at top of dialog.  
      * @param minimum Initial minimum value for progress.
      * @param maximum Initial maximum value for progress.
      */
    public JCProgressHelper(Component parent, java.lang.String staticMessage,
        int minimum, int maximum)
    {
        this(parent, staticMessage, minimum, maximum, true, false, false);
    }

    /**
      * Construct a JCProgressHelper instance.  This constructor gives you control 
      * over more parameters
      * @param parent A hint as to which parent component to use when opening the 
      * dialog.
      * @param staticMessage Static message that gets displayed at top of dialog. 
      * @param minimum Initial minimum value for progress.
      * @param maximum Initial maximum value for progress.
      * @param showDynamic Flag indicating whether or not we should show the 
      * dynamic message area (this is between the static message on top and 
      * progress bar below).
      * @param isModal Modal dialog flag.
      * @param isDismissable Whether the dialog displays a cancel button.
      */
    public JCProgressHelper(Component parent, java.lang.String staticMessage,
        int minimum, int maximum, boolean showDynamic, boolean isModal,
        boolean isDismissable)
    {
        this.parent = parent;
        this.staticMessage = staticMessage;
        max = maximum;
        min = minimum;
        value = minimum;
        this.showDynamicMessage = showDynamic;
        this.isModal = isModal;
        this.isDismissable = isDismissable;
    }

    /**
      * Starts up a thread to track how long it is taking to do something.  If 
      * over a threshold time, displays the dialog.
      */
    public void startProgress()
    {
        // finish a previous run that was never completed
        if (progressComplete == false && firstPass == false)
            completeProgress();
        firstPass = false;
        // a timer still sleeping from an earlier run must not pop up this run's dialog
        if (timerThread != null)
            timerThread.interrupt();
        // a new run starts with a new pane, so a cancel of the last run does not abort it
        optionPane = null;
        // init to false here again in case start and stop progress is contained 
        // in same event
        progressComplete = false;
        // Reset before the timer thread starts, so a popup from the previous run cannot suppress
        // this one.
        popupInitiated = false;
        startTime = System.currentTimeMillis();
        // create runnable to track time
        Runnable trackTime = new Runnable()
			{
				//defer popping up dialog
				public void run()
				{
					// The dialog appears only if the sleep finishes. An interrupt cancels the
					// popup for this run, and a popupTime of zero or less pops up at once.
					boolean interrupted = false;
					if (popupTime > 0)
					{
						try
						{
							Thread.sleep(popupTime);
						}
					    catch (InterruptedException ex)
					    {
					        interrupted = true;
					    }
					}
				    // updateProgress may already have opened the dialog, and completeProgress may
				    // have finished the run, while this thread slept.
				    if (interrupted == false)
				    {
				        // if not complete, start progress monitor
				        if (!popupInitiated && !progressComplete)
				            popupDialog();
				    }
					
				}
			};
		// create a thread with the trackTime runnable and start it
        timerThread = new Thread(trackTime);
        timerThread.start();
    }

    /**
      * Add a listener that gets called when the user cancels progress by 
      * pressing the button (if visible) of the progress dialog.  Only the 
      * first change of the dialog is reported.
      * <p>
      * An example as to how the listener is used is shown below:
      * <pre>
      *     JCProgressHelper helper = new JCProgressHelper(coordedit);
      *     helper.setTimeToPopup(0);
      *     
      *     // to allow termination of the file read, we pass back the event
      *     helper.addProgressCancelledListener(new JCProgressCancelledListener() 
      *     {
      * 	        public void userCancelledProgress(JCProgressCancelledEvent event) 
      * 	        {
      * 	            ((JCProcessable)event.getSource()).processDone(true);
      * 	        }
      *     });
      *     coordedit.addProgressListener(helper.createProgressListener()); // monitor readFile
      * </pre>
      */
    public void addProgressCancelledListener(
        JCProgressCancelledListener listener)
    {
        progressCancelledListeners =
            JCListenerList.add(progressCancelledListeners, listener);
    }

    /**
      * Removes a Progress cancelled listener to JCProgressHelper's listener list.
      * @see #addProgressCancelledListener
      */
    public void removeProgressCancelledListener(
        JCProgressCancelledListener listener)
    {
        progressCancelledListeners =
            JCListenerList.remove(progressCancelledListeners, listener);
    }

    protected void fireUserCancelledProgressEvent(
        JCProgressCancelledEvent event)
    {
        for (Enumeration e =
                         JCListenerList.elements(progressCancelledListeners);
             e.hasMoreElements(); )
        {
            JCProgressCancelledListener listener =
                (JCProgressCancelledListener)e.nextElement();
            listener.userCancelledProgress(event);
        }
    }

    protected void popupDialog()
    {
        // Checked and set under a lock so the timer thread and updateProgress do not both
        // request a dialog for the same run.
        synchronized (popupLock)
        {
            if (popupInitiated)
                return;
            popupInitiated = true;
        }
        // its possible that processing has finished in the time between the if 
        // statement and here ...
        if (progressComplete)
            return;
        // puts the dialog creation on the AWT event queue.
        SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Checked again on the event thread, because completeProgress can run
						// between invokeLater and this point.
						synchronized (JCProgressHelper.this)
                        {
								if (progressComplete == true)
								{
								    return; // we've already finished processing
								}

								// The static message is always included. The progress bar is added
								// unless max is -1, and the label is added when showDynamicMessage
								// is set. For example, max 100 with a dynamic message gives 3
								// entries in the order message, label, bar.
								int count = 1;
								if (max != -1)
								{
									progressbar = new JProgressBar();
									progressbar.setMaximum(max);
									progressbar.setMinimum(min);
									progressbar.setValue(min);
									count++;
								}
								if (showDynamicMessage)
								{
									// The label starts with the current dynamicMessage.
									dynamicMessageLabel = new JLabel(dynamicMessage);
									count++;
								}
								Object[] optionpanemessage = new Object[count];
								int i = 0;
								optionpanemessage[i++] = staticMessage;
								if (dynamicMessageLabel != null)
									optionpanemessage[i++] = dynamicMessageLabel;

								if (progressbar != null)
									optionpanemessage[i++] = progressbar;

								optionPane =
                                    new ProgressPane(JCProgressHelper.this,
                                        optionpanemessage, cancelString);
								dialog = optionPane.createDialog(parent, dialogTitle);
								dialog.setModal(isModal);
								// Only the first change of the pane's value is reported as a
								// cancel. Any later change is dropped by the once flag.
								optionPane.addPropertyChangeListener(new PropertyChangeListener()
								{
									boolean once = true;
									public void propertyChange(
					                        PropertyChangeEvent event)
									{
										if (!JOptionPane.VALUE_PROPERTY.equals(event.getPropertyName()))
											return;
										if (once == true)
											fireUserCancelledProgressEvent(
											        new JCProgressCancelledEvent(event
											            .getSource()));

										once = false;
									}
								});
								// For a modal dialog, show() returns only when the dialog closes,
								// and the lock on this helper is held until then.
								dialog.show();
							}
                    }
                });
    }

    /**
      * Sets the time to decide when to popup the dialog.  After the time passes,
      * progress is decided whether there is any progress made.  If so, whether 
      * the rate of progress will take over the 'loadtime' displays the 
      * progressdialog.
      */
    public void setTimeToDecideToPopup(long time)
    {
        decideTime = time;
    }

    /**
      * Sets the time to popup the dialog.  If time passes without completing 
      * operation, we automatically popup a dialog.
      */
    public void setTimeToPopup(long time)
    {
        popupTime = time;
    }

    /**
      * Sets the static message.  The dialog will only display the message in the 
      * case where there is a dialog constructed.
      *
      * @param m Static message that gets displayed at top of dialog.
      */
    public void setStaticMessage(java.lang.String m)
    {
        staticMessage = m;
    }

    /**
      * getDialogTitle
      */
    public java.lang.String getDialogTitle()
    {
        return dialogTitle;
    }

    /**
      * setDialogTitle
      */
    public void setDialogTitle(java.lang.String name)
    {
        dialogTitle = name;
    }

    /**
      * getCancelString
      */
    public java.lang.String getCancelString()
    {
        return cancelString;
    }

    /**
      * setCancelString
      */
    public void setCancelString(java.lang.String name)
    {
        cancelString = name;
    }

    /**
      * Sets the new maximum of the progress indicator.
      */
    public void setMaximum(final int newmax)
    {
        max = newmax;
        // The runnable reads the field rather than newmax, so when calls are queued the latest
        // maximum wins.
        SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (progressbar != null)
							progressbar.setMaximum(max);
					}
				});
    }

    /**
      * Sets the new minimum of the progress indicator.
      */
    public void setMinimum(final int newmin)
    {
        min = newmin;
        SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (progressbar != null)
							progressbar.setMinimum(min);
					}
				});
    }

    /**
      * Sets the new minimum and maximum of the progress indicator.
      */
    public void setRange(int min, int max)
    {
        this.min = min;
        this.max = max;

        // The fields are qualified explicitly because the parameters min and max shadow them.
        SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (progressbar != null)
						{
							progressbar.setMinimum(JCProgressHelper.this.min);
							progressbar.setMaximum(JCProgressHelper.this.max);
						}
					}
				});
    }

    /**
      * Sets the progressbar to the new value.
      */
    public void updateProgress(int newvalue)
    {
        // Before the dialog is initiated, the bar is not touched until decideTime has passed.
        // After that, the run's total time is estimated to decide whether to pop up.
        value = newvalue;
        if (popupInitiated == false)
        {
            long time = System.currentTimeMillis() - startTime;
            // If no progress has been made since min, the estimate stays at Integer.MAX_VALUE,
            // which always exceeds popupTime and so pops up the dialog.
            long timeleft = (long)Integer.MAX_VALUE;
            if (time < decideTime)
                return;
            // avoid divide by 0 as well as normal division
            if ( (value - min) != 0)
                timeleft = (time / (value - min)) *
                    (max - min);
            if (timeleft <= popupTime)
                return;
            popupDialog();
        }
        final int val = value;
        Runnable updateProgressBar = new Runnable()
	        {
		        public void run()
		        {
			        if (progressbar != null)
			            progressbar.setValue(val);
		        }
	        };
	        
        try
        {
            // This blocks the caller until the bar is set. invokeAndWait throws an Error if it is
            // called from the event dispatch thread.
            SwingUtilities.invokeAndWait(updateProgressBar);
        }
        catch (InterruptedException irex)
        {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException ivex)
        { }
    }

    /**
      * Tells the progress dialog that we're done, and to get rid of anything that 
      * was created for progress indication.
      */
    public void completeProgress()
    {
        // popupInitiated is cleared so the next startProgress can pop up a dialog again.
        progressComplete = true;
        // be sure to do this in case thread has already called popupDialog
        popupInitiated = false;
        SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (dialog != null)
						{
					        // Changing the input value fires a property change on the pane.
					        if (optionPane != null)
					            optionPane.setInputValue(new Integer(0));
					        dialog.dispose();
					        // The dialog, bar and label are dropped so the next run builds them
					        // afresh and updates in the meantime skip them. optionPane is kept, so
					        // isOkayToContinue still reads the last pane's value.
					        dialog = null;
					        progressbar = null;
					        dynamicMessageLabel = null;
					     }
					}
				});
    }

    /**
      * Checks to see if we should abort processing, based on 
      * response from dialog
      */
    public boolean isOkayToContinue()
    {
        // its possible for us to call process OK before the dialog has been 
        // displayed
        if (optionPane == null)
            return true;

        // The value stays UNINITIALIZED_VALUE until the pane is given a value, for example by
        // pressing Cancel. Any other value, including null, stops processing.
        Object val = optionPane.getValue();
        // if dialog pops up and button pressed, it returns value, and we abort
        if (val == JOptionPane.UNINITIALIZED_VALUE)
            return true;
        //else
        return false;
    }

    /**
      * setDynamicMessage
      */
    public void setDynamicMessage(final String newMessage)
    {
        // unchanged message, no need to display
        if (dynamicMessage == newMessage)
            return;
        // The comparison above is by reference, so an equal but distinct string is still applied.
        // A null message is stored as "".
        if (newMessage == null)
            dynamicMessage = "";
        else
            dynamicMessage = newMessage;

        // Without a label only the field is updated.
        if (dynamicMessageLabel == null)
            return;

        SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (dynamicMessageLabel != null)
							dynamicMessageLabel.setText(dynamicMessage);
					}
				});
    }


    /**
      * Create and return a JCProgressListener listener which can listen for changes 
      * in processing (either from a JCProcessable interface, or simply by counting 
      * units).  For a JCProcessable component, the JCProgressHelper will be updated 
      * based on the current unit as a percentage of the total unit count.
      *
      * <p>
      * All progress events begin by calling processingBegin.  The following message
      * types can then be invoked in any order by the publisher of the event: 
      * processingBegin, processingUnit, processingError, processingEnd.
      * 
      * <p>
      * There is a one-to-one relationship between a progress helper and a 
      * listener.  Each progress monitoring operation must create its own
      * listener from the supplied progress helper.  The listener is then 
      * added to the operation being monitored.
      *
      * @see JCProcessable
      *
      */
    public JCProgressListener createProgressListener()
    {
        // Every listener created here drives this same helper. Each call returns a new listener.
        return new JCProgressHelper.ProgressListener();
    }


    /**
      * Listener that drives this helper from progress events.
      */
    class ProgressListener implements JCProgressListener
    {
        public void processingBegin(JCProgressEvent event)
        {
            setStaticMessage(event.getProcessName());
            // The minimum is set before the maximum and before startProgress, so the first update
            // measures progress from 0. A unit count of -1 means no progress bar is shown.
            setMinimum(0);
            setMaximum(event.getUnitCount());
            startProgress();
            JCDebug.println("JCProgressHelper", "BEGIN " + event.getProcessName());
        }

        public void processingUnit(JCProgressEvent event)
        {
            // The abort flag is raised before the update, but the update still runs for this unit.
            if (!isOkayToContinue())
                event.setAbort(true);

            setDynamicMessage(event.getUnitName());
            updateProgress(event.getCurrentUnit());
            JCDebug.println("JCProgressHelper", event.getCurrentUnit() + 
                " of " + event.getUnitCount());
        }

        public void processingEnd(JCProgressEvent event)
        {
            JCDebug.println("JCProgressHelper", "Completed " + event.getProcessName());
            completeProgress();
        }

        public void processingError(JCProgressEvent event)
        {
            // An error is only logged. The run stays active until processingEnd calls
            // completeProgress.
            JCDebug.println("JCProgressHelper", "Error in " + event.getProcessName());
        }
    }
}
