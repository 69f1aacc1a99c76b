/*
 * Shows one shared window that keeps telling the user which evaluation products are in use and
 * whether they have expired. The private constructor builds the fixed layout once. initialize
 * starts a background thread whose run loop rebuilds the product table and message through
 * updateMessage, shows the window, waits on the frame's monitor until the window is hidden, then
 * sleeps before repeating. Closing the window, by the OK button or the window manager, hides it
 * and calls notifyAll, which releases the waiting loop. The sleep interval is set in the
 * constructor and shortened when updateMessage finds an expired product.
 */
package com.klg.jclass.util.internal;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.swing.JCAlignLayout;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCSpring;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * eval message
 */
public final class JCEvalFrame extends JFrame implements Runnable {
    /**
     * Created when the class loads, so the constructor and its layout work run only once, and
     * every caller of getEvalFrame shares this frame.
     */
    private static final JCEvalFrame EVAL_FRAME = new JCEvalFrame();

    /**
     * Read and set only inside the synchronized block in initialize, so repeated or concurrent
     * calls start at most one timer thread.
     */
    private boolean initialized = false;

    private Thread timerThread = null;

    private JPanel expiryPanel = null;
    private JLabel evalLabel = null;
    private JLabel frequencyLabel = null;
    private JEditorPane editorPane = null;
    private static final int MINUTE = 60 * 1000;	// 1 minute (in milliseconds)

    /**
     * Milliseconds. The constructor sets 60 or 10 minutes, and updateMessage lowers it to 2
     * minutes once any product has expired; run reads it before each sleep.
     */
    private int sleepTime = 0;	// length time for timer thread to sleep
    
    private static final String evalNotice =
        "You are using time-limited, evaluation copies of the following JClass products:";
    private static final String expiredEvalNotice =
        "At least one JClass product in use has expired.  Please refer to "
            + " the table below for more information.";

    private JCBox box = null;

    private JCEvalFrame() {
        super("JClass Evaluation Information");
        box = JCBox.createVerticalBox();
        box.setAlignment(0);

        expiryPanel = new JPanel();
        // updateMessage fills this panel three labels at a time, the header row first and then one
        // row per evaluation product.
        expiryPanel.setLayout(new JCAlignLayout(3, 5, 5));
        expiryPanel.setOpaque(false);
        JCBox b = JCBox.createHorizontalBox();
        b.setOpaque(false);
        b.add(JCSpring.createHorizontalSpring());
        b.add(expiryPanel);
        b.add(JCSpring.createHorizontalSpring());
        JButton button = new JButton("OK");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Sending a closing event, not hiding the frame directly, routes the OK button
                // through the same listener that hides the window and wakes the timer thread.
                dispatchEvent(new WindowEvent(JCEvalFrame.this, WindowEvent.WINDOW_CLOSING));
            }
        });
        button.setOpaque(false);
        
	    JLabel link = new JLabel("www.vendor.example", JClassInfo.makeKLIcon((Color)null), JLabel.CENTER);
	    link.setOpaque(false);
    	
    	link.setHorizontalTextPosition(SwingConstants.CENTER);
	    link.setVerticalTextPosition(SwingConstants.BOTTOM);

        box.add(JCBrace.createVerticalBrace(10));
        box.add(link);
        box.add(JCBrace.createVerticalBrace(10));
	    evalLabel = new JLabel(evalNotice);
        box.add(evalLabel);
        box.add(JCBrace.createVerticalBrace(10));
        box.add(b);
        
        if (JCEnvironment.isDesignTime()) {
            sleepTime = MINUTE * 60;		// timer should run every 60 minutes at design time
	        frequencyLabel = new JLabel("This dialog will reappear every hour");
		}
	    else {
	    	sleepTime = MINUTE * 10;	// timer should run every 10 minutes at runtime
	        frequencyLabel = new JLabel("This dialog will reappear every 10 minutes");
	    }
	    box.add(frequencyLabel);
        box.add(JCBrace.createVerticalBrace(10));

        // put the stuff on the frame
        getContentPane().setLayout(new BorderLayout());
        // Only North and South are filled here; updateMessage adds the scrolling message to Center
        // before each showing.
        getContentPane().add("North", box);

        b = JCBox.createHorizontalBox();
        b.setOpaque(false);
        b.add(JCSpring.createHorizontalSpring());
        b.add(button);
        b.add(JCSpring.createHorizontalSpring());
        getContentPane().add("South", b);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                JCEvalFrame.this.setVisible(false);
                // notifyAll needs the frame's monitor, the one run waits on, so this block is what
                // lets run leave its wait after the window is hidden.
                synchronized (JCEvalFrame.this) {
                    JCEvalFrame.this.notifyAll();
                }
            }
        });

    }

    public static JCEvalFrame getEvalFrame() {
        return EVAL_FRAME;
    }

    /**
     * Starts the thread that periodically shows the eval message
     */
    public final void initialize() {
        synchronized (this) {
            if (!initialized) {
                setSize(640, 640);
                timerThread = new Thread(this);
                timerThread.start();
                
                initialized = true;
            }
        }
    }

    public void run() {
		try {
			// Delays the first showing by two seconds; an interrupt just ends the delay early.
			Thread.sleep(2000);
		} 
		catch (InterruptedException ie) {}
		while (true) {
		    updateMessage();
			setVisible(true);
			this.toFront();
		    synchronized (this) {
		        // Waiting in a loop on isVisible lets a spurious wakeup or an interrupt go back to
		        // waiting; the loop ends only after windowClosing has hidden the frame.
		        while (isVisible()) {
		            try {
		                wait();
		            } catch (InterruptedException ie) {
		            }
		        }
		    }
			try {
				Thread.sleep(sleepTime);	// sleep for appropriate amount of time
			} catch (InterruptedException ie) {}
		}
    }
    
    private final void updateMessage() {
        // get all the eval package names
        String[] evalPackageNames = JClassInfo.getEvalPackageNames();
        String[] evalServerPackageNames = JClassInfo.getEvalServerPackageNames();
        // Each flag lines up by index with the matching name array; Java starts them all false.
        boolean[] cPackages = new boolean[evalPackageNames.length];		// array of info re: client packages
        boolean[] sPackages = new boolean[evalServerPackageNames.length];	// array of info re: server packages

        boolean isExpired = false;

        expiryPanel.removeAll();
        expiryPanel.add(new JLabel("Product", 0));
        expiryPanel.add(new JLabel("Expired", 0));
        expiryPanel.add(new JLabel("Expiry Date", 0));

        boolean sEval = false, cEval = false;
        
        // Gather info regarding all server packages
        for (int i = 0; i < evalServerPackageNames.length; i++) {
            if (evalServerPackageNames[i] != null) {
            	if (JCEvalManager.isEval(evalServerPackageNames[i])) {	// eval?
            		sEval = true;
            		sPackages[i] = true;
            	}
            	else {
            		sPackages[i] = false;	// licensed packages are not eval
            	}
            }
            else {
            	sPackages[i] = false;	// no package
            }
        }
        
        // Gather info regarding all client packages
        for (int i = 0; i < evalPackageNames.length; i++) {
        	// Reads sPackages with the client index, so this relies on the server name array being
        	// at least as long as the client one, with index i naming the same product in both.
        	if (!sPackages[i]) {	// only consider client package if no eval server package
	            if (JCEvalManager.isEval(evalPackageNames[i])) {	// if package; eval?
	            	cEval = true;		// yes
	            	cPackages[i] = true;
	            }
	            else {
            		cPackages[i] = false;	// no package, or not eval
	            }
        	}
        	else {
        		cPackages[i] = false;	// don't consider client package; have an eval server one
        	}	
        }

		
        // Add combined client and server package info to display
		boolean cPaneEval;
        // For each index, a server entry that is in evaluation wins, otherwise the client entry is
        // used. For example, if sPackages[2] is false and cPackages[2] is true, row 2 shows
        // evalPackageNames[2]; if both are false, no row is added.
        for (int i = 0; i < evalPackageNames.length; i++) {
        	String thePackage = null;
        	if (sPackages[i] == true) {
				cPaneEval = sPackages[i];
				thePackage = evalServerPackageNames[i];
        	}
        	else {
				cPaneEval = cPackages[i];
				thePackage = evalPackageNames[i];
	        }
	        
        	if (cPaneEval) {	// component licensed for eval?
	            expiryPanel.add(new JLabel(JCEvalManager.getProductName(thePackage), 0));
	            // One expired product is enough to switch the whole window into its expired look
	            // further below.
	            if (JCEvalManager.isExpired(thePackage))
	                isExpired = true;
	            expiryPanel.add(new JLabel(JCEvalManager.isExpired(thePackage) ? "Yes" : "No",
	                0));
	            Calendar calendar = JCEvalManager.getExpiry(thePackage);
	            // A missing expiry date gets a placeholder, so the row still has three cells and
	            // the grid stays aligned.
	            if (calendar == null)
	                expiryPanel.add(new JLabel("Unknown", 0));
	            else {
	                DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
	                expiryPanel.add(new JLabel(df.format(calendar.getTime()), 0));
	            }
	        }
	    }
    	
        // check HTML support in components
        int javaScript = JCEnvironment.isWorking("HTMLInComponents");
        // Only a result of 1 selects the HTML message; any other value falls back to the
        // plain-text version of the same message.
        if (javaScript == 1) {
            editorPane = new JEditorPane("text/html", JClassInfo.getEvalMessage(cEval, sEval));
        }
        else {
			editorPane = new JEditorPane("text", JClassInfo.getEvalMessageNonHTML(cEval, sEval));
        }
        editorPane.setOpaque(false);
        editorPane.setEditable(false);
        editorPane.setBackground(getBackground());
        JScrollPane scrollPane =
            new JScrollPane(
                editorPane,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The scroll pane is rebuilt on every cycle, so the message reflects the cEval and sEval
        // found in this pass.
        scrollPane.setPreferredSize(new Dimension(600, 410));
        
        getContentPane().add("Center", scrollPane);
        if (isExpired) {
            evalLabel.setText(expiredEvalNotice);
            // updateMessage runs before the sleep in run, so the two-minute interval applies to
            // the very next wait. No code here raises it again.
            sleepTime = MINUTE * 2;		// expired - timer should run every 2 minutes
            frequencyLabel.setText("This dialog will reappear every 2 minutes");
            evalLabel.revalidate();
            frequencyLabel.revalidate();
            // A pale yellow background on the box and the content pane marks the expired state.
            Color evalColor = new Color(255, 255, 204);	// color used to highlight warning better
            box.setBackground(evalColor);
            getContentPane().setBackground(evalColor);
        }
        // The panel's rows were removed and added again above, so the layout must be redone for
        // the new table to show.
        expiryPanel.revalidate();

    }
}
