package com.klg.jclass.swing;

import com.klg.jclass.swing.resources.LocaleBundle;
import com.klg.jclass.swing.util.ShrinkWrapLayout;

import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * This class is a special purpose internal frame that will take the
 * menubar and toolbar from the panel contained in the frame and move it
 * to the parent frame if one exists. It does it's own layout in order
 * to do this -- and is not generally speaking a useful stand-alone
 * component.
 */
public class JCMDIFrame extends JInternalFrame
{
	// Menubar & Toolbar for application interface while
	// running in MDI mode. While in single-document mode these
	// components are actually exported to the parent frame.
	protected JMenuBar mDIMenubar = null;
	protected JToolBar mDIToolbar = null;

	// content area
	protected Container container = null;

	public JCMDIFrame()
	{
		super();
		// The real content pane only holds the inner panel. Callers of getContentPane() fill that
		// inner panel instead, so it can be moved out as one unit.
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		// The inner panel is stored in container as it is added.
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title)
	{
		super(title);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable)
	{
		super(title, resizable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable, boolean closable)
	{
		super(title, resizable, closable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable, boolean closable,
		boolean maximizable)
	{
		super(title, resizable, closable, maximizable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable, boolean closable,
		boolean maximizable, boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}


	public void setAbout(String s)
	{
	}

	public String getAbout()
	{
		return JCVersion.getVersionString();
	}

	/**
	 * Set the MDI MenuBar for changing active documents.
	 *
	 * @param	menubar	the new MenuBar.
	 */
	public void setMDIMenuBar(JMenuBar menubar)
	{
		// Only stores the menubar. Nothing here moves it to a parent frame.
		mDIMenubar = menubar;
	}

	/**
	 * Returns the MDIMenuBar.
	 *
	 * @return	the MDIMenuBar
	 */
	public JMenuBar getMDIMenuBar()
	{
		return mDIMenubar;
	}

	/**
	 * Set the MDI ToolBar for changing active documents.
	 *
	 * @param	toolbar	the new ToolBar.
	 */
	public void setMDIToolBar(JToolBar toolbar)
	{
		mDIToolbar = toolbar;
	}

	/**
	 * Returns the MDIToolBar.
	 *
	 * @return	the MDIToolBar
	 */
	public JToolBar getMDIToolBar()
	{
		return mDIToolbar;
	}

	/**
	 * Get the pane which contains the UI components
	 *
	 * @return	the content container of this frame
	 */
	public Container getContentPane()
	{
		// Returns the inner panel, not the frame's real pane. Code here reaches the real pane
		// through super.getContentPane().
		return container;
	}

	/**
	 * Restore the container that we have taken over and added ourself.
	 */
	public void restoreContainer(Container container)
	{
		// Identity check. Only the inner panel made by a constructor is accepted, and anything
		// else throws with a localized message.
		if (container != this.container)
		{
			throw new IllegalArgumentException(
					LocaleBundle.string("Trying to restore the wrong container"));
		}

		// Container.add first removes the panel from any other parent, so this pulls it back from
		// wherever it was moved.
		super.getContentPane().add(container);
	}
}
