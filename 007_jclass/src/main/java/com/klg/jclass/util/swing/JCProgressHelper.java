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
 * A progress display helper to maintain a progress display for a user when the
 * work is being done in a non-AWT thread.
 * 
 * <P>
 * For long-running work, the helper displays a dialog with a progress bar
 * and cancel button.
 * <P>
 * Typical usage will containing the following lines of code:
 * 
 * <PRE>
 * progressHelper = new JCProgressHelper(null, &quot;This is the progress pane&quot;, 0,
 * 		100, true, true, true);
 * // now create your progress listener
 * JCProgressListener myProgressListener = (JCProgressListener) progressHelper
 * 		.createProgressListener();
 * // (optional) if you want to hear that the user cancelled
 * progressHelper.addProgressCancelledListener(null);
 * // Specify options
 * progressHelper.setDialogTitle(&quot;My Progress Pane&quot;);
 * progressHelper.setDynamicMessage(&quot;I am Analyzing&quot;);
 * progressHelper.setMinimum(0);
 * progressHelper.setMaximum(100);
 * // Begin processing
 * progressHelper.startProgress();
 * 
 * // do your work
 * 
 * // end your work
 * progressHelper.completeProgress();
 * </PRE>
 * 
 * The <code>createProgressListener</code> method returns a
 * <code>JCProgressListener</code> that converts <code>JCProgressEvent</code>s
 * into a GUI display.
 * <p>
 * If the user hits the cancel button, the registered
 * <code>JCProgressCancelledListener</code>s are notified and further progress
 * events are marked to abort.
 * 
 * @see JCProgressEvent
 * @see JCProgressListener
 * @see JCProgressCancelledListener
 */
public class JCProgressHelper {

	protected Component parent;

	protected String staticMessage;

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

	protected int max;

	protected int min;

	protected int value;

	protected long decideTime = 500;

	protected long popupTime = 2000;

	protected long startTime;

	protected boolean popupInitiated = false;

	protected boolean progressComplete = false;

	protected boolean firstPass = true;

	private volatile int runCount = 0;

	private final Object popupLock = new Object();

	protected JCListenerList progressCancelledListeners = null;

	/**
	 * Create a progress helper
	 * 
	 * @param parent
	 *            the parent component
	 */
	public JCProgressHelper(Component parent) {
		// With min and max both 0 there is no range until setMaximum, setRange or a
		// processingBegin event supplies one.
		this(parent, null, 0, 0, true, false, false);
	}

	/**
	 * Create a progress helper
	 * 
	 * @param parent
	 *            the parent component
	 * @param message
	 *            The message to display during the progress
	 * @param min
	 *            The minimum value of the range to display
	 * @param max
	 *            The maximum value of the range to display
	 */
	public JCProgressHelper(Component parent, String message, int min, int max) {
		this(parent, message, min, max, true, false, false);
	}

	/**
	 * Create a progress helper
	 * 
	 * @param parent
	 *            The parent component
	 * @param message
	 *            The message to display during the progress
	 * @param min
	 *            The minimum value of the range to display
	 * @param max
	 *            The maximum value of the range to display
	 * @param showDynamicMessage
	 *            show the messages coming from the events
	 * @param modal
	 *            should the progress bar be modal
	 * @param canBeDismissed
	 *            can the progress bar be dismissed
	 */
	public JCProgressHelper(Component parent, String message, int min, int max,
			boolean showDynamicMessage, boolean modal, boolean canBeDismissed) {
		this.parent = parent;
		staticMessage = message;
		this.max = max;
		this.min = min;
		// The bar starts at the bottom of the range, so updateProgress sees no elapsed units yet.
		this.value = min;
		this.showDynamicMessage = showDynamicMessage;
		isModal = modal;
		isDismissable = canBeDismissed;
	}

	/**
	 * Allow someone to catch when a progress event cancelled the work
	 * 
	 * @param l
	 *            progress cancelled listener
	 * @see JCProgressCancelledListener
	 */
	public void addProgressCancelledListener(JCProgressCancelledListener l) {
		progressCancelledListeners = JCListenerList.add(
				progressCancelledListeners, l);
	}

	/**
	 * Display the completion of the work
	 */
	public void completeProgress() {
		// These flags are set on the calling thread right away, so a pending timer or
		// updateProgress call stops before popping up a dialog.
		progressComplete = true;
		popupInitiated = false;
		Runnable r = new Runnable() {
			public void run() {
				if (dialog != null) {
                    // The dialog is closed, and the references are cleared so later updates skip
                    // the old widgets.
                    if (optionPane != null)
                        optionPane.setInputValue(new Integer(JOptionPane.YES_OPTION));
                    dialog.dispose();
					dialog = null;
					progressbar = null;
					dynamicMessageLabel = null;
				}
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Return a Progress listener for this progress helper
	 * 
	 * @return the progress listener
	 */
	public JCProgressListener createProgressListener() {
		return new ProgressListener();
	}

	/**
	 * Send the cancel event to anyone interested
	 */
	protected void fireUserCancelledProgressEvent(JCProgressCancelledEvent e) {
		Enumeration n = JCListenerList.elements(progressCancelledListeners);
		while (n.hasMoreElements()) {
			JCProgressCancelledListener l = (JCProgressCancelledListener) n
					.nextElement();
			l.userCancelledProgress(e);
		}
	}

	/**
	 * Get the string to be displayed in the cancel button
	 * 
	 * @return the cancel string
	 */
	public String getCancelString() {
		return cancelString;
	}

	/**
	 * Get the title displayed in the progress dialog title bar
	 * 
	 * @return the dialog title
	 */
	public String getDialogTitle() {
		return dialogTitle;
	}

	/**
	 * Is okay to continue processing?
	 * 
	 * @return true if no one said to stop
	 */
	public boolean isOkayToContinue() {
		// Before any popup there is no pane, so work may always continue.
		if (optionPane == null)
			return true;
        Object value = optionPane.getValue();
        // The value stays UNINITIALIZED_VALUE until the pane gets a value, so any value at all
        // means stop.
        if (value == JOptionPane.UNINITIALIZED_VALUE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Execute the popup of the dialog
     */
    protected void popupDialog() {
        // Checked and set under a lock so neither the timer thread nor updateProgress starts a
        // second popup.
        synchronized (popupLock) {
            if (popupInitiated)
                return;
            popupInitiated = true;
        }
        if (progressComplete)
            return;
        Runnable r = new Runnable() {
            public void run() {
                synchronized (JCProgressHelper.this) {
                    // Checked again on the event thread, because completeProgress may have run
                    // after this popup was scheduled.
                    if (progressComplete)
						return;
					// One slot is always needed for the static message. The label and bar each add
					// one, in the order message, label, bar.
					int items = 1;
					// A maximum of -1 leaves out the bar, so the pane shows only the messages.
					if (max != -1) {
						progressbar = new JProgressBar();
						progressbar.setMaximum(max);
						progressbar.setMinimum(min);
						progressbar.setValue(value);
						items++;
					}
					if (showDynamicMessage) {
						dynamicMessageLabel = new JLabel(dynamicMessage);
						items++;
					}
					Object[] option = new Object[items];
					int cnt = 0;
					option[cnt++] = staticMessage;
					if (dynamicMessageLabel != null)
						option[cnt++] = dynamicMessageLabel;
					if (progressbar != null)
						option[cnt++] = progressbar;
					optionPane = new ProgressPane(option,
							cancelString);
					dialog = optionPane.createDialog(parent, dialogTitle);
					dialog.setModal(isModal);
					optionPane.addPropertyChangeListener(
							new PropertyChangeListener() {
                        // Only the first change of the pane's value property fires the
                        // cancelled event; later changes are ignored.
                        boolean once = true;
                        public void propertyChange(PropertyChangeEvent event) {
                            if (!JOptionPane.VALUE_PROPERTY.equals(event.getPropertyName()))
                                return;
                            if (once)
                                fireUserCancelledProgressEvent(new JCProgressCancelledEvent(
                                        event.getSource()));
                            once = false;
                        }
					});
					// Runs on the event thread; with isModal true this call does not return until
					// the dialog closes.
					dialog.show();
                }
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Remove a progress cancelled listener
	 * 
	 * @param l
	 *            cancellation listener
	 */
	public void removeProgressCancelledListener(JCProgressCancelledListener l) {
		progressCancelledListeners = JCListenerList.remove(
				progressCancelledListeners, l);
	}

	/**
	 * Set the string displayed in the cancel button
	 * 
	 * @param cancel
	 *            cancel button string
	 */
	public void setCancelString(String cancel) {
		cancelString = cancel;
	}

	/**
	 * Set the title in the progress dialog title bar
	 * 
	 * @param dialogTitle
	 *            dialog title
	 */
	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	/**
	 * Display the message in the dialog box
	 * 
	 * @param message
	 *            the message
	 */
	public void setDynamicMessage(String message) {
		if (dynamicMessage == message)
			return;
		// A null message is stored as an empty string.
		if (message == null)
			dynamicMessage = "";
		else
			dynamicMessage = message;
		if (dynamicMessageLabel == null)
			return;
		Runnable r = new Runnable() {
			public void run() {
				// Checked again because completeProgress may null the label before this runs.
				if (dynamicMessageLabel != null)
					dynamicMessageLabel.setText(dynamicMessage);
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Set the maximum value for the progress bar
	 * 
	 * @param max
	 *            a number corresponding to 100%
	 */
	public void setMaximum(int max) {
		this.max = max;
		Runnable r = new Runnable() {
			public void run() {
				if (progressbar != null)
					progressbar.setMaximum(JCProgressHelper.this.max);
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Set the minimum value for the progress bar
	 * 
	 * @param min
	 *            a number corresponding to 0%
	 */
	public void setMinimum(int min) {
		this.min = min;
		Runnable r = new Runnable() {
			public void run() {
				if (progressbar != null)
					progressbar.setMinimum(JCProgressHelper.this.min);
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Set the range of the progress bar
	 * 
	 * @param min
	 *            the minimum value
	 * @param max
	 *            the maximum value
	 */
	public void setRange(int min, int max) {
		this.min = min;
		this.max = max;
		Runnable r = new Runnable() {
			public void run() {
				if (progressbar != null) {
					progressbar.setMinimum(JCProgressHelper.this.min);
					progressbar.setMaximum(JCProgressHelper.this.max);
				}
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Set the message to display on the top line
	 * 
	 * @param message
	 *            message at beginning of work
	 */
	public void setStaticMessage(String message) {
		staticMessage = message;
	}

	/**
	 * Set the millisecond point to start deciding whether to popup the progress
	 * bar
	 * 
	 * @param time
	 *            milliseconds of work before deciding to display progress
	 */
	public void setTimeToDecideToPopup(long time) {
		decideTime = time;
	}

	/**
	 * Set the millisecond point to popup the progress bar
	 * 
	 * @param time
	 *            time to start progress bar
	 */
	public void setTimeToPopup(long time) {
		popupTime = time;
	}

	/**
	 * Start the display of the progress bar dialog
	 */
	public void startProgress() {
		if (!progressComplete && !firstPass)
			completeProgress();
		firstPass = false;
		final int run = ++runCount;
		// Reset so a new run can pop up its own dialog.
		optionPane = null;
		progressComplete = false;
		popupInitiated = false;
		startTime = System.currentTimeMillis();
		Runnable r = new Runnable() {
			public void run() {
				boolean interrupted = false;
				// With a popupTime of 0 or less there is no wait, and the dialog is requested at
				// once unless already requested or the work is complete.
				if (popupTime > 0) {
					try {
						Thread.sleep(popupTime);
					} catch (InterruptedException interrupt) {
						interrupted = true;
					}
				}
				// An interrupted sleep cancels the timed popup; updateProgress can still open the
				// dialog.
				if (!interrupted && run == runCount && !popupInitiated && !progressComplete) {
					popupDialog();
				}
			}
		};
		Thread t = new Thread(r);
		t.start();
	}

	/**
	 * Update the progress bar with current units
	 * 
	 * @param progress
	 *            amount of work completed
	 */
	public void updateProgress(int progress) {
		value = progress;
		// Until a popup is requested, the dialog opens only if the work has run at least
		// decideTime and looks likely to take longer than popupTime in total.
		if (!popupInitiated) {
			long time = System.currentTimeMillis() - startTime;
			if (time < decideTime)
				return;
			long estimate = Integer.MAX_VALUE;
			// While value equals min there is no rate to project from, so the estimate stays
			// Integer.MAX_VALUE and the dialog is requested.
			if (value != min)
				estimate = (time / (value - min)) * (max - min);
			if (estimate <= popupTime)
				return;
			else
				popupDialog();
		}
		Runnable r = new Runnable() {
			// The value is captured now, so later updates cannot change what this runnable writes.
			int val = value;

			public void run() {
				if (progressbar != null)
					progressbar.setValue(val);
			}
		};
		try {
			// Blocks the caller until the bar is updated. invokeAndWait must not be called from
			// the event thread, and failures here are ignored.
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException interrupted) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException it) {
		}
	}

	/**
	 * Receive the JCProgressEvents and display them.
	 */
	class ProgressListener implements JCProgressListener {
		public void processingBegin(JCProgressEvent e) {
			setStaticMessage(e.getProcessName());
			// Each run is ranged from 0 to the event's unit count, and a new timer starts.
			setMinimum(0);
			setMaximum(e.getUnitCount());
			startProgress();
			JCDebug.println("JCProgressHelper", "BEGIN " + e.getProcessName());
		}

		public void processingEnd(JCProgressEvent e) {
			JCDebug.println("JCProgressHelper", "Completed " + e.getProcessName());
			completeProgress();
		}

		public void processingError(JCProgressEvent e) {
			JCDebug.println("JCProgressHelper", "Error in " + e.getProcessName());
			completeProgress();
		}

		public void processingUnit(JCProgressEvent e) {
			// Cancellation reaches the worker only through the abort flag on the next unit event.
			if (!isOkayToContinue())
				e.setAbort(true);
			setDynamicMessage(e.getUnitName());
			updateProgress(e.getCurrentUnit());
			JCDebug.println("JCProgressHelper", e.getCurrentUnit() + " of "
					+ e.getUnitCount());
		}
	}

	/**
	 * Progress pane for verbose status
	 */
	class ProgressPane extends JOptionPane {
		public int getMaxCharactersPerLineCount() {
			// Message strings longer than 60 characters are wrapped onto several lines.
			return 60;
		}

		ProgressPane(Object message, String cancelString) {
			// The only option is the cancel string, so any press of that button sets a value on
			// the pane.
			super(message, JOptionPane.INFORMATION_MESSAGE,
					JOptionPane.YES_NO_OPTION, null,
					new Object[]{cancelString}, null);
			setUI(new ProgressPaneUI());
		}
	}

	/**
	 * Only shows the cancel button if the progress dialog has been marked
	 * dismissable
	 */
	class ProgressPaneUI extends BasicOptionPaneUI {
		protected Object[] getButtons() {
			// Returning null leaves out the button row, so a pane that cannot be dismissed shows
			// no cancel button.
			if (isDismissable)
				return super.getButtons();
			else
				return null;
		}
	}
}
