package com.klg.jclass.util.swing;

import javax.swing.SwingUtilities;

/**
 * Runs itself on the Swing event dispatch thread once constructed.
 */
public abstract class JCSwingRunnable  implements Runnable 
{
	protected Object o;

	public JCSwingRunnable()
	{
		this(null);
	}

	public JCSwingRunnable(Object o) 
	{
			// Stored before invokeLater so that run() can read it.
			this.o = o;
			SwingUtilities.invokeLater(this);
			// Gives the event thread a chance to pick up the task. There is no guarantee it runs
			// before the constructor returns.
			Thread.currentThread().yield(); 
	}
	
	public abstract void run();

}
