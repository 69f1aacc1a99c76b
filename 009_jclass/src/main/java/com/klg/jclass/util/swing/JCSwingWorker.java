package com.klg.jclass.util.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a background thread and finished() on the
 * event dispatch thread afterwards.
 */
public abstract class JCSwingWorker {
    /**
     * Called on the event dispatch thread before construct() runs.
     */
    public void start() {
    }
    
    public abstract Object construct();
    
    /**
     * Called on the event dispatch thread after construct() has returned or thrown.
     */
    public void finished() {
    }

    public void interrupt() {
	Thread t = thread;
	if (t != null)
	    t.interrupt();

	thread = null;
    }

    /**
     * Waits, retrying after interrupts, until construct() has returned.
     */
    public Object get() {
	while (true) {
	    Thread t;
	    synchronized (this) {
		t = thread;
		if (t == null)
		    return value;
	    }
	    try {
		t.join();
	    } catch (InterruptedException e) {
	    }
	}
    }

    final Runnable doFinished = new Runnable() {
	public void run() {
	    finished();
	}
    };

    final Runnable doConstruct = new Runnable() {
	public void run() {
	    // value and the cleared thread are set together under the lock that get() reads them with.
	    synchronized (JCSwingWorker.this) {
		try {
		    value = construct();
		} finally {
		    thread = null;
		    SwingUtilities.invokeLater(doFinished);
		}
	    }
	    Thread.currentThread().yield();
	}
    };

    public JCSwingWorker() {
	final Thread t = new Thread(doConstruct);
	thread = t;
	Runnable doStart = new Runnable() {
	    public void run() {
		start();
		t.start();
	    }
	};

	// Only schedules the start; start() runs later on the event dispatch thread and then starts the
	// worker thread made above.
	SwingUtilities.invokeLater(doStart);
	Thread.currentThread().yield();
    }

    private Object value;

    private Thread thread;
}
