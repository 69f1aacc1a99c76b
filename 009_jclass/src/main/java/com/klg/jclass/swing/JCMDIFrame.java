package com.klg.jclass.swing;

import com.klg.jclass.swing.util.ShrinkWrapLayout;

import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * JCMDIFrame is an internal frame whose content pane is an inner container
 * laid out with a ShrinkWrapLayout, so the frame sizes itself around the
 * embedded components. It also holds an MDI menubar and toolbar.
 *
 * This class should act like any other JInternalFrame.
 */
public class JCMDIFrame extends JInternalFrame
{
	/**
	 * Stored only; nothing in this class lays out or shows the MDI menubar or toolbar.
	 */
	protected JMenuBar mDIMenubar = null;
	protected JToolBar mDIToolbar = null;
	/**
	 * Inner panel that getContentPane() hands to callers. It sits inside the real content pane.
	 */
	protected Container container = null;
	
  /**
   * Create an Internal Frame.
   */
  public JCMDIFrame()
  {
    super();
    // super.getContentPane() is needed here because the override below returns the inner panel,
    // not the frame's real content pane.
    super.getContentPane().setLayout(new ShrinkWrapLayout());
    // The inner panel is created, stored and added in one step. Every constructor repeats this, so
    // getContentPane() never returns null.
    super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
  }

  /**
   * Create an Internal Frame with the specifed title.
   */
  public JCMDIFrame(String title)
  {
  	super(title);
    super.getContentPane().setLayout(new ShrinkWrapLayout());
    super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
  }

  /**
   * Create an Internal Frame with the specifed title and resizability.
   */
  public JCMDIFrame(String title, boolean resizable)
  {
  	super(title, resizable);
    super.getContentPane().setLayout(new ShrinkWrapLayout());
    super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
  }

  /**
   * Create an Internal Frame with the specifed title, resizability and
   * closability.
   */
  public JCMDIFrame(String title, boolean resizable, boolean closable)
  {
  	super(title, resizable, closable);
    super.getContentPane().setLayout(new ShrinkWrapLayout());
    super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
  }

  /**
   * Create an Internal Frame with the specifed title, resizability,
   * closability and maximizability.
   */
  public JCMDIFrame(String title, boolean resizable, boolean closable,
                    boolean maximizable)
  {
  	super(title, resizable, closable, maximizable);
    super.getContentPane().setLayout(new ShrinkWrapLayout());
    super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

  /**
   * Create an Internal Frame with the specifed title, resizability,
   * closability, maximizability and iconifiability.
   */
  public JCMDIFrame(String title, boolean resizable, boolean closable,
                    boolean maximizable, boolean iconifiable) 
	{
  	 super(title, resizable, closable, maximizable, iconifiable);
     super.getContentPane().setLayout(new ShrinkWrapLayout());
     super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}
	
  //---------- about
	/**
	 * Set the about string. The value is ignored; getAbout() always
	 * returns the version string.
	 */
	public void setAbout(String _about)
		{}	
	public String getAbout()
  { 
  	// Always the package version string, whatever was passed to setAbout.
  	return JCVersion.getVersionString();
  }

	//---------- menubar 
	public void setMDIMenuBar(JMenuBar menubar)
	{
		this.mDIMenubar = menubar;
	}
	public JMenuBar getMDIMenuBar()
	{
		return this.mDIMenubar;
	}

	//----------- toolbar	
	public void setMDIToolBar(JToolBar toolbar)
	{
		this.mDIToolbar = toolbar;
	}
	public JToolBar getMDIToolBar()
	{
		return this.mDIToolbar;
	}

  /**
   * Returns the inner container used as the content pane of this frame.
   */
  public Container getContentPane() 
  {
    // Callers that add to the content pane add to the inner shrink-wrapped panel, not to the root
    // pane's content pane.
    return container;
  }
  
  /**
   * Puts the inner panel back into the real content pane. Only the panel this frame created is
   * accepted; any other container throws IllegalArgumentException.
   */
  public void restoreContainer(Container container)
  {
  	if (container != this.container)
  		throw new IllegalArgumentException(
  			"Trying to restore an the wrong container");
  	
  	// Must go through super, because this class's getContentPane() returns the panel being
  	// restored.
  	super.getContentPane().add(container);
  }
}
