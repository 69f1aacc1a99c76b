/*
 * An internal frame whose every constructor puts a ShrinkWrapLayout on the real content pane and
 * adds an inner panel, also shrink-wrapped. getContentPane returns that inner panel, so client
 * components land inside it. The MDI menu bar and tool bar are only stored here, for other code to
 * read.
 */
package com.klg.jclass.swing;

import com.klg.jclass.swing.util.ShrinkWrapLayout;

import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * An internal frame for MDI style applications, holding its own
 * menu bar, tool bar and a wrapped content pane.
 *
 */
public class JCMDIFrame extends JInternalFrame{

	protected JMenuBar mDIMenubar = null;
	protected JToolBar mDIToolbar = null;
	protected Container container = null;

	public JCMDIFrame() {
		super();
		// super.getContentPane is needed because the override returns container, which is still
		// null at this point.
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title) {
		super(title);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable) {
		super(title, resizable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable, boolean closable) {
		super(title, resizable, closable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable, boolean closable, boolean maximizable) {
		super(title, resizable, closable, maximizable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

	public JCMDIFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
		super.getContentPane().setLayout(new ShrinkWrapLayout());
		super.getContentPane().add(container = new JPanel(new ShrinkWrapLayout()));
	}

    /**
     * The about text is fixed: the setter ignores its argument and the getter returns the version
     * string.
     */
    public void setAbout(String s){}

    public String getAbout() {
        return JCVersion.getVersionString();
    }


	public void setMDIMenuBar(JMenuBar menubar) {
		mDIMenubar = menubar;
	}

	public JMenuBar getMDIMenuBar() {
		return mDIMenubar;
	}

	public void setMDIToolBar(JToolBar toolbar) {
		mDIToolbar = toolbar;
	}

	public JToolBar getMDIToolBar() {
		return mDIToolbar;
	}

	public Container getContentPane(){
		return container;
	}

	/**
	 * Puts the inner panel back into the real content pane after it has been moved elsewhere. Only
	 * that same panel instance is accepted; any other container throws IllegalArgumentException.
	 */
	public void restoreContainer(Container container){
		if(container != this.container) {
			throw new IllegalArgumentException("Trying to restore the wrong container");
		}
		super.getContentPane().add(container);
	}
}
