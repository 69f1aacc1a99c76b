package com.klg.jclass.swing;

import com.klg.jclass.util.JCListenerList;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The BaseWizard component is the abstract Wizard base class designed to let users
 * walk through a pre-defined series of groups of components -- logically connected
 * using the same CardLayout Manager.
 */
public abstract class BaseWizard extends JPanel
{
	/**
	 * The <code>CardLayout</code> used to show the pages in this wizard.
	 */
	protected CardLayout cardLayout;
	/**
	 * The <code>Container</code> which owns the pages in this wizard.
	 */
	protected Container cardOwner;
	/**
	 * Not serialized, so this is null after deserialization until a listener is added. It also
	 * starts as null.
	 */
	protected transient JCListenerList listeners;

	/**
	 * Create a new BaseWizard. The card layout is automatically created.
	 */
        public BaseWizard()
	{
		// cardOwner is not set here. A subclass must assign it before show, first or last are
		// called.
		cardLayout = new CardLayout();
	}

	/**
	 * The argument is ignored. getAbout always returns the version string.
	 */
	public void setAbout(String s)
	{
	}

	public String getAbout()
	{
		return JCVersion.getVersionString();
	}

	/**
	 * Determine if <code>comp</code> is the last page of the wizard.
	 *
	 * @param comp	the component of a page of the wizard.
	 *
	 * @return	<code>true</code> if <code>comp</code> is the last page of the wizard,
	 *		<code>false</code> otherwise.
	 */
	public boolean isLastPage(Component comp)
	{
		// Compares by identity against the last child of this panel, not of cardOwner. Needs at
		// least one child, since getComponent(-1) throws when there are none.
		if (comp==getComponent(getComponentCount()-1))
			return true;
		return false;
	}

	/**
	 * Make a certain page of the wizard visible.
	 *
	 * @param name	the descriptive name of the component.
	 */
	public void show(String name)
	{
		// name must match the constraint the page was added to cardOwner with. With no match,
		// CardLayout leaves the current page showing.
		cardLayout.show(cardOwner, name);
	}

	/**
	 * Get the current page of the wizard.
	 *
	 * @return	the component of the current page.
	 */
	protected abstract Component getCurrentPage();

	/**
	 * Move to the first page of the wizard.
	 */
	public void first()
	{
		// Goes straight to the layout, so the subclass's next()/previous() logic is not run.
		cardLayout.first(cardOwner);
	}

	/**
	 * Move to the last page of the wizard.
	 */
	public void last()
	{
		cardLayout.last(cardOwner);
	}

	/**
	 * Move to the next page in the wizard.
	 *
         * @return	<code>true</code> if the operation was successful,
	 *		<code>false</code> otherwise.
	 */
	abstract public boolean next();

	/**
	 * Move to the previous page in the wizard.
	 *
         * @return	<code>true</code> if the operation was successful,
	 *		<code>false</code> otherwise.
	 */
	abstract public boolean previous();

	/**
	 * End the wizard without completing all of the tasks.
	 *
         * @return	<code>true</code> if the operation was successful,
	 *		<code>false</code> otherwise.
	 */
	abstract public boolean cancel();

	/**
	 * Unlike the other actions, help reports no success flag.
	 */
	abstract public void help();

	/**
	 * Complete any remaining tasks and end the wizard.
	 *
         * @return	<code>true</code> if the operation was successful,
	 *		<code>false</code> otherwise.
	 */
	abstract public boolean finish();

	/**
	 * Add a wizard listener to this wizard.
	 *
	 * @param l	the listener to add to this wizard.
	 */
	public void addWizardListener(JCWizardListener l)
	{
		// The result is stored back because the list starts null and the call returns the list to
		// keep.
		listeners = JCListenerList.add(listeners, l);
	}

	/**
	 * Remove a wizard listener from this wizard.
	 *
	 * @param l	the listener to remove from this wizard.
	 */
	public void removeWizardListener(JCWizardListener l)
	{
		listeners = JCListenerList.remove(listeners, l);
	}

	/**
	 * These adapters drop the boolean results. Being transient, they are null after
	 * deserialization, because field initializers do not run again then.
	 */
	protected transient ActionListener nextListener = new ActionListener ()
	{
		public void actionPerformed(ActionEvent e)
		{
			next();
		}
	};
	protected transient ActionListener previousListener = new ActionListener ()
	{
		public void actionPerformed(ActionEvent e)
		{
			previous();
		}
	};
	protected transient ActionListener finishListener = new ActionListener ()
	{
		public void actionPerformed(ActionEvent ev)
		{
			finish();
		}
	};
	protected transient ActionListener cancelListener = new ActionListener ()
	{
		public void actionPerformed(ActionEvent ev)
		{
			cancel();
		}
	};
	protected transient ActionListener helpListener = new ActionListener ()
	{
		public void actionPerformed(ActionEvent ev)
		{
			help();
		}
	};
}
