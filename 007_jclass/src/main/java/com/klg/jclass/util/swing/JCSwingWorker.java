package com.klg.jclass.util.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a separate thread and finished() on the Swing event
 * dispatch thread afterwards.
 */
public abstract class JCSwingWorker 
{

    private Object value;  
    private Thread thread;
  
    public JCSwingWorker() {
	    // The thread is made here, so get() waits for it from now on, and is started on the event
	    // thread after start(). start() therefore runs before construct() begins.
	    final Thread t = new Thread(doConstruct);
	    thread = t;
	    final Runnable r = new Runnable() {
		    public void run() {
			start();
			t.start(); 
		    }
		}; 
	    SwingUtilities.invokeLater(r);
	    Thread.currentThread().yield(); 
    }

    public abstract Object construct(); 
    public void finished() {}
  
    public Object get() {
	// Loops because join can be interrupted. Ends only once doConstruct has cleared thread under
	// the lock.
	while (true) { 
	    Thread t;
	    synchronized(this) {
		t = thread;
		if (t == null) 
		    return value;
	    }
	    try {
		t.join();
	    }
	    catch (InterruptedException e) { 
	    }
	}
    }

    public void interrupt() {
	Thread t;
	t = thread;
	if (t != null) {
	    t.interrupt();
	}
	thread = null;
    }

    public void start() {}

    final Runnable doFinished = new Runnable() {
	    public void run() {
		finished(); 
	    }
	};

    final Runnable doConstruct = new Runnable() { 
	    public void run() {
		// The value and the cleared thread are published together, so get() never sees a null
		// thread before value is set.
		synchronized(JCSwingWorker.this) { 
		    try {
			value = construct();
		    } finally {
			thread = null;
			// finished() is queued only after the thread is cleared, so it can call get()
			// without blocking, also when construct() threw.
			SwingUtilities.invokeLater(doFinished);
		    }
		}
		Thread.currentThread().yield(); 
	    }
	};
}
