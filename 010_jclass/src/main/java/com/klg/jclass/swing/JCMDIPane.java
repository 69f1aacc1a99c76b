/*
 * Implements a multiple-document desktop: a JDesktopPane whose internal frames can be tiled,
 * cascaded or maximized, and whose selected frame's own menu bar and tool bar are swapped into the
 * enclosing root pane. A ContainerListener hooks each added frame with a FrameListener and wraps
 * the desktop manager in MDIDesktopManager, so activation, closing, dragging and resizing all come
 * back into this class. Maximizing does not use the frame's own maximum state. Every change to
 * "maximum" is vetoed, and the frame's content pane is instead moved into maximizedPanel, which
 * covers the visible area, while frame buttons are shown in the menu bar. A Windows menu in the
 * current menu bar is rebuilt on most changes, and the fields activeFrame, activatingFrame,
 * maximizingFrame and currentMenuBar guard against re-entrant calls between these paths.
 */
package com.klg.jclass.swing;

import com.klg.jclass.swing.resources.LocaleBundle;
import com.klg.jclass.swing.util.LayoutButton;
import com.klg.jclass.swing.util.LayoutButtonBox;
import com.klg.jclass.swing.util.ShrinkWrapLayout;
import com.klg.jclass.swing.util.UserMenuItem;
import com.klg.jclass.swing.util.WindowMenuItem;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import javax.swing.DesktopManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * <p>
 * The <CODE>JCMDIPane</CODE> class provides a means to operate on a collection of
 * frames &ndash; &nbsp;more than just the currently selected frame. The basic arrangement of
 * Multiple Document content is centered around the <CODE>com.klg.jclass.swing.JCMDIFrame</CODE> component to
 * provide a set of standard looking document windows. Each frame can contain all
 * of the content normally found in a regular frame.
 * </p>
 * 
 * <p>
 * Just as a frame is the container for components, the <CODE>JCMDIPane</CODE> is a
 * container of frames. So, in the most basic sence, the <CODE>JCMDIPane</CODE>
 * component is the root structure of the Multiple Document Interface.
 * </p>
 * 
 * <P>
 * In order to support the concept of having separate menus and toolbars specific
 * to the different MDI frames, the <CODE>JCMDIPane</CODE> uses a "switching"
 * mechanism that swap menus and toolbars when frames are activated. This is achieved
 * by changing the menu bar of the root pane and by looking for any JToolBar components specified
 * by the JCMDIFrame objects.
 * </P>
 */

public class JCMDIPane extends javax.swing.JDesktopPane {
	
	/**
	 * Constant that may be as a frame drag display mode.
	 * 
	 * @see #setFrameManipulationStyle
	 */
	public static final int WIREFRAME = 1;

	/**
	 * Default constant for frame manipulation.
	 */
	public static final int DEFAULT = 2;

	/**
	 * Initial layout constant: tile windows horizontally.
	 */
	public static final int TILE_HORIZONTAL = 1;

	/**
	 * Initial layout constant: tile windows vertically.
	 */
	public static final int TILE_VERTICAL = 2;

	/**
	 * Initial layout constant: cascade windows.
	 */
	public static final int CASCADE = 3;

	/**
	 * Shared locale manager that supplies the localized texts and mnemonics of the Windows menu
	 * actions.
	 */
	protected static JCLocaleManager li = JCLocaleManager.getDefault();
	/**
	 * Holds TILE_HORIZONTAL, TILE_VERTICAL or CASCADE, to be applied on the next paint; 0 means no
	 * layout is pending, and paint resets it to 0 after one use.
	 */
	protected int initialLayout = 0;
	/**
	 * Default menu bar and tool bar, installed whenever no selected JCMDIFrame provides its own.
	 */
	protected JMenuBar menubar = null;
	protected JToolBar toolbar = null;
	protected Listener listener;
	protected FrameListener frameListener;
	protected ActionListener menuListener;
	/**
	 * True while the pane is in maximized mode. It can be true with no maximizedFrame after
	 * setMaximized(true) is called with no active frame; MDIDesktopManager.activateFrame then
	 * maximizes the next maximizable frame that is activated.
	 */
	protected boolean maximized;

	/**
	 * Created lazily by getLayoutButtonBox; holds the buttons shown in the menu bar for the
	 * maximized frame.
	 */
	protected LayoutButtonBox layoutButtonBox = null;
	/**
	 * Parent Frame title captured on the first maximization. titleIsSaved is never reset, so every
	 * later maximization appends the frame title to this same base.
	 */
	protected String savedTitle = null;
	protected boolean titleIsSaved = false;
	/**
	 * The actions and the maximize item are recreated by each buildWindowsMenu call, so these
	 * fields always refer to the menu built last; unmaximize relabels maxMinItem.
	 */
	protected JCAction maxMinAction = null;
	protected javax.swing.JMenuItem maxMinItem = null;
	protected JCAction cascadeAction = null;
	protected JCAction tileHorizAction = null;
	protected JCAction tileVertAction = null;
	protected JCAction arrangeIconsAction = null;

	/**
	 * With WIREFRAME, MDIDesktopManager draws an XOR outline during drags and resizes and applies
	 * the bounds only at the end; with DEFAULT, it delegates to the wrapped manager.
	 */
	protected int frameManipulationStyle = WIREFRAME;
	/**
	 * Tool bar last added to the root content pane, kept so that it can be removed when another
	 * tool bar replaces it.
	 */
	protected JToolBar lastToolBarSetToRoot = null;
	
	/**
	 * Icons for the Windows menu entries: the first listed entry gets selectedIcon and every other
	 * entry gets nonSelectedIcon.
	 */
	protected Icon selectedIcon;
	protected Icon nonSelectedIcon;

	/**
	 * activeFrame is the last frame passed through activateFrame and is cleared by
	 * deactivateFrame. maximizedFrame owns the content now held in maximizedPanel. maximizingFrame
	 * is non-null only while maximizeFrame runs, and it blocks re-entry from activation callbacks.
	 */
	protected JInternalFrame activeFrame = null;
	/**
	 * Panel that receives the maximized frame's content pane; it is sized to the visible area and
	 * moved in front of the frames in its layer.
	 */
	protected JPanel maximizedPanel;
	protected JInternalFrame maximizedFrame = null;
	protected JInternalFrame maximizingFrame = null;

	/**
	 * When true, tiling first arranges the icons along the bottom and shrinks the tiled area by
	 * the height of their band.
	 */
	protected boolean considerIconsWhenTiling = false;

	/**
	 * Cache of the menu bar being worked on. getJMenuBar returns it before asking the root pane,
	 * and setMenuAndToolBarsToRootPane sets it before building the Windows menu.
	 */
	protected JMenuBar currentMenuBar = null;
	/**
	 * Frame currently inside activateFrame. While it is non-null, selectNextFrame returns early
	 * and buildWindowsMenu judges the maximize item by this frame instead of activeFrame.
	 */
	protected JInternalFrame activatingFrame = null;

	/**
	 * Thirteen rows of thirteen characters, read by makeImage one character per pixel, for the
	 * icon of the selected entry.
	 */
	private static final java.lang.String[] selectedIconPixels = {
		"             ", "             ", "         bbb ", "        bbb  ",
		"       bbb   ", "bbbb  bbb    ", " bbb bbb     ", "  bbbbb      ",
		"   bbb       ", "    b        ", "             ", "             ",
		"             "
	};

	/**
	 * Pixel rows of the same 13 by 13 form, for the icon of the other entries.
	 */
	private static final java.lang.String[] nonSelectedIconPixels = {
		"             ", "             ", "             ", "             ",
		"             ", "             ", "             ", "             ",
		"             ", "             ", "             ", "             ",
		"             "
	};

	/**
	 * Constructs a <CODE>JCMDIPane</CODE>.
	 */
	public JCMDIPane() {
		super();
		listener = new Listener();
		frameListener = new FrameListener();
		menuListener = new WindowsMenuListener();
		maximized = false;
		// This minimum is also what getPreferredSize returns when the pane is outside a scroll
		// pane or has no children.
		setMinimumSize(new Dimension(300, 200));
		// maximizedPanel exists from the start but is a child of the pane only while a frame is
		// maximized.
		maximizedPanel = new JPanel(new ShrinkWrapLayout());
		// Registering this listener is what makes componentAdded hook each frame later added to
		// the pane.
		this.addContainerListener(listener);
		this.setSelectedIcon(makeImage(selectedIconPixels));
		this.setNonSelectedIcon(makeImage(nonSelectedIconPixels));
	}

	/**
	 * Ignored; the about value is always the version string.
	 */
	public void setAbout(String about) {}

	/**
	 * Return the about value
	 */
	public String getAbout() {
		return JCVersion.getVersionString();
	}

	/**
	 * Returns the drag display style.
	 */
	public int getFrameManipulationStyle() {
		return frameManipulationStyle;
	}

	/**
	 * Sets the drag display style, either <CODE>WIREFRAME</CODE> or <CODE>DEFAULT</CODE>.
	 * 
	 * @param style the display style
	 * @exception IllegalArgumentException when specified style is invalid
	 * 
	 * @see #getFrameManipulationStyle
	 */
	public void setFrameManipulationStyle(int style) {
		// Only 1 (WIREFRAME) and 2 (DEFAULT) are accepted and any other value throws; setting the
		// current style again changes nothing.
		if (style < WIREFRAME || style > DEFAULT) {
			throw new IllegalArgumentException(LocaleBundle.string("Invalid parameter: ") + style);
		}
		if (style == frameManipulationStyle) {
			return;
		}
		frameManipulationStyle = style;
	}

	/**
	 * Sets the drag display mode.
	 * 
	 * @param mode the drag display mode
	 * @see #getDragMode
	 */
	public void setDragMode(int mode) {
		// The mode is passed to JDesktopPane only when JCEnvironment.getJavaVersion() reports 130
		// or more. In every case it is mirrored into frameManipulationStyle: LIVE_DRAG_MODE maps
		// to DEFAULT and any other mode maps to WIREFRAME.
		if (JCEnvironment.getJavaVersion() >= 130) {
			super.setDragMode(mode);
		}
		if(mode == JDesktopPane.LIVE_DRAG_MODE) {
			setFrameManipulationStyle(DEFAULT);
		} else {
			setFrameManipulationStyle(WIREFRAME);
		}
	}

	/**
	 * Returns the drag display mode.
	 * 
	 * @return the drag display mode
	 * @see #setDragMode
	 */
	public int getDragMode() {
		// Below the same version threshold, the mode is derived from frameManipulationStyle
		// instead.
		if (JCEnvironment.getJavaVersion() >= 130) {
			return super.getDragMode();
		}
		if(frameManipulationStyle == WIREFRAME) {
			return JDesktopPane.OUTLINE_DRAG_MODE;
		} else {
			return JDesktopPane.LIVE_DRAG_MODE;
		}
	}

	/**
	 * Returns whether icons are considered when tiling.
	 * 
	 * @see #setConsiderIconsWhenTiling
	 */
	public boolean isConsiderIconsWhenTiling() {
		return considerIconsWhenTiling;
	}

	/**
	 * Sets the icons to be considered when tiling.
	 * 
	 * @param considerIconsWhenTiling whether or not to consider icons
	 */
	public void setConsiderIconsWhenTiling(boolean considerIconsWhenTiling) {
		this.considerIconsWhenTiling = considerIconsWhenTiling;
	}

	/**
	 * Returns the default tool bar of the MDI pane.
	 * 
	 * @return the default tool bar of the MDI pane
	 */
	public JToolBar getMDIToolBar() {
		return toolbar;
	}

	/**
	 * Looks among the direct children for the selected JCMDIFrame, reaching an iconified frame
	 * through its desktop icon, and installs that frame's menu bar and tool bar. Each bar the
	 * frame lacks falls back to the pane's default. Nothing happens until the pane is displayable.
	 * Passing null as the frame makes the installation remove the maximized-frame buttons from the
	 * menu bar.
	 */
	protected void checkIfMenuOrToolBarsNeeded() {
		JCDebug.println("mdipane", "entering: checkIfMenuOrToolBarsNeeded()"); 
		JToolBar toolbar = null;
		JMenuBar menubar = null;

		if (isDisplayable()) {
			Component[] children = getComponents();
			for(int i = 0; i < children.length; i++) {
				JCMDIFrame frame = null;
    	
				if (children[i] instanceof JCMDIFrame) {
					frame = (JCMDIFrame)children[i];
				} else if (children[i] instanceof JInternalFrame.JDesktopIcon) {
					JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon)children[i];
					JInternalFrame iFrame = icon.getInternalFrame();
					if (iFrame instanceof JCMDIFrame) {
						frame = (JCMDIFrame)iFrame;
					}
				}

				if (frame != null && frame.isSelected()) {
					menubar = frame.getMDIMenuBar();
					toolbar = frame.getMDIToolBar();
					// Stops at the first selected frame found; getComponents lists a
					// JLayeredPane's children front to back.
					break;
				}
			}

			if (menubar == null) {
				menubar = this.menubar;
			}
			if (toolbar == null) {
				toolbar = this.toolbar;
			}

			setMenuAndToolBarsToRootPane(null, menubar, toolbar);
		}
		JCDebug.println("mdipane", "leaving: checkIfMenuOrToolBarsNeeded()"); 
	}

	/**
	 * Returns the tool bar for the given MDI frame.
	 * 
	 * @param frame the MDI frame
	 */
	public JToolBar getMDIToolBar(JInternalFrame frame) {
		// Falls back to the pane's tool bar when the frame is null, is not a JCMDIFrame or has no
		// tool bar of its own.
		if (frame != null) {
			if (frame instanceof JCMDIFrame) {
				JToolBar tb = ((JCMDIFrame)frame).getMDIToolBar();
				if (tb != null) {
					return tb;
				}
			}
		}
		return toolbar;
	}

	/**
	 * Sets the default tool bar of the MDI pane.
	 */
	public void setMDIToolBar(JToolBar toolbar) { 
		this.toolbar = toolbar; 
		// Reinstalls the bars at once, so a new default shows whenever no selected frame overrides
		// it.
		checkIfMenuOrToolBarsNeeded();
	}

	/**
	 * Returns the default menu bar of the MDI pane.
	 */
	public JMenuBar getMDIMenuBar() { 
		return menubar; 
	}

	/**
	 * Returns the menu bar for the given MDI frame.
	 * 
	 * @param frame the MDI frame
	 */
	public JMenuBar getMDIMenuBar(JInternalFrame frame) {
		// Uses the same fallback as getMDIToolBar(JInternalFrame), applied to menu bars.
		if (frame != null) {
			if (frame instanceof JCMDIFrame) {
				JMenuBar mb = ((JCMDIFrame)frame).getMDIMenuBar();
				if(mb != null) {
					return mb;
				}
			}
		}
		return menubar;
	}

	/** 
	 * Sets the default menu bar of the MDI pane.
	 * @param menubar the menu bar
	 */
	public void setMDIMenuBar(JMenuBar menubar) { 
		this.menubar = menubar; 
		checkIfMenuOrToolBarsNeeded();
	}

	/**
	 * For the MDI pane, this method does nothing.
	 */
	public void setLayout() {}

	/**
	 * selectNextFrame runs before the native peer exists. checkIfMenuOrToolBarsNeeded must run
	 * after super.addNotify because it does nothing until isDisplayable is true. The Windows menu
	 * is then built in whichever menu bar ends up installed.
	 */
	public void addNotify() {
		JCDebug.println("mdipane", "entering: addNotify()");
		selectNextFrame();

		super.addNotify();

		checkIfMenuOrToolBarsNeeded();

		updateWindowsMenu();

		JCDebug.println("mdipane", "leaving: addNotify()");
	}

	/**
	 * Returns the top frame in the MDI.
	 * 
	 * @return the top frame in the MDI
	 */
	public JInternalFrame getTopFrame() {
		// Frames come back in the layer's front-to-back order, so element 0 is the frontmost frame
		// in DEFAULT_LAYER; the result is null when that layer is empty.
		JInternalFrame[] list = getAllFramesInLayer(DEFAULT_LAYER);
		return (list.length > 0 ? list[0] : null);
	}

	/**
	 * Returns the preferred size.
	 * 
	 * @return the preferred size
	 */
	public Dimension  getPreferredSize() {
		// Inside a scroll pane, the size is the union of all children's bounds, starting from an
		// empty rectangle at the origin, so it reaches from (0,0) to the furthest right and bottom
		// edges. For example, children at (50,60,100,100) and (300,20,200,100) give 500 by 160.
		JScrollPane scrollpane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		int componentCount = getComponentCount();
		if (scrollpane == null || componentCount == 0) {
			return getMinimumSize();
		}
		Rectangle r = new Rectangle();
		for (int i = 0; i < componentCount; i++) {
			r = r.union(getComponent(i).getBounds());
		}
		JCDebug.println("mdipane", "getPreferredSize returns "+r.getSize());
		return r.getSize();
	}

	/**
	 * Returns the maximum size.
	 * 
	 * @return the maximum size
	 */
	public Dimension getMaximumSize() {
		JCDebug.println("mdipane", "getMaximumSize()");
		return super.getMaximumSize();

	}

	/**
	 * Returns quietly when there is no menu bar; otherwise getWindowsMenuFromMenuBar adds a
	 * Windows menu if one is missing before it is rebuilt.
	 */
	protected void updateWindowsMenu() {
		JCDebug.println("mdipane", "updateWindowsMenu()");
		JMenu windows_menu = getWindowsMenuFromMenuBar();
		if (windows_menu == null) {
			return;
		}
		buildWindowsMenu(windows_menu);
	}
	
	/**
	 * Returns the cached currentMenuBar when it is set; otherwise reads and caches the root pane's
	 * menu bar. Returns null when the pane has no root pane yet.
	 */
	protected javax.swing.JMenuBar getJMenuBar() {
		if (currentMenuBar != null) {
			return currentMenuBar;
		}

		javax.swing.JMenuBar menubar = null;
		JCDebug.println("mdipane", "getJMenuBar()");
		JRootPane p = getRootPane();
		if (p == null) {
			JCDebug.println("mdipane", "\tNo rootPane returning null");
			return null;
		}
		menubar = p.getJMenuBar();
	    currentMenuBar = menubar;
		JCDebug.println("mdipane", "currentMenuBar="+JCUtil.getComponentName(currentMenuBar));
		
		return menubar;
	}

	/**
	 * Returns the window menu from the <code>JMenuBar</code> in the MDI 
	 * frame, adding one if the menu bar has none.
	 * 
	 * @return the window menu
	 */
	public JMenu getWindowsMenuFromMenuBar() {
		// Matches the first menu bar element that is a JCMDIWindowMenu. When there is none, a new
		// one is appended, so calling this can change the menu bar.
		JMenuBar mb = getJMenuBar();

		if (mb == null)
			return null;

		MenuElement[] items = mb.getSubElements();
		for(int i = 0; i < items.length; i++) {
			if (items[i] instanceof JCMDIWindowMenu) {
				return (JMenu)items[i];
			}
		}
		JMenu wmenu = new JCMDIWindowMenu();
		mb.add(wmenu);

		return wmenu;
	}

	
	
	/**
	 * Clears the menu and refills it with new cascade, maximize, tile and arrange items, then a
	 * separator, then one entry for each visible frame. The layout items are disabled when
	 * getOpenInternalFrameCount is 0, and the arrange item is disabled when no visible frame is
	 * iconified.
	 */
	protected void buildWindowsMenu(JMenu windows_menu) {
		JCDebug.println("mdipane", "buildWindowsMenu()");
		
		if (windows_menu.getMenuComponentCount() != 0) {
			windows_menu.removeAll();
		}

		int window_count = getOpenInternalFrameCount();

		cascadeAction = new CascadeAction();

		JMenuItem item = cascadeAction.createMenuItem();
		windows_menu.add(item);
		if(window_count == 0) {
			item.setEnabled(false);
		}

		maxMinAction = new MaxMinAction();
		item = maxMinAction.createMenuItem();
		// The label follows the maximized flag, so this one item switches between the maximize and
		// restore texts.
		if(maximized) {
			item.setText(li.getString("ActionUndomax"));
		} else {
			item.setText(li.getString("ActionMaximize"));
		}
		maxMinItem = item;
		windows_menu.add(item);
		// During activateFrame, the frame being activated is used, because activeFrame is assigned
		// only after this menu is rebuilt.
		JInternalFrame f = (activatingFrame == null ? 
							activeFrame : activatingFrame);
		// The item is disabled when nothing is open or when the chosen frame cannot be maximized;
		// with open frames and no chosen frame, it stays enabled.
		if (window_count == 0 || ((f != null) && (!f.isMaximizable()))) {
			item.setEnabled(false);
		}

		tileHorizAction = new TileHAction();
		item = tileHorizAction.createMenuItem();
		windows_menu.add(item);
		if(window_count == 0) {
			item.setEnabled(false);
		}

		tileVertAction = new TileVAction();
		item = tileVertAction.createMenuItem();		
		windows_menu.add(item);
		if(window_count == 0) {
			item.setEnabled(false);
		}

		arrangeIconsAction = new ArrangeAction();
		item = arrangeIconsAction.createMenuItem();
		windows_menu.add(item);
		if(getIconifiedFrameCount() == 0) {
			item.setEnabled(false);
		}
		
		windows_menu.add(new javax.swing.JSeparator());

		Component[] c = getComponents();
		int cnt = 0;
		for(int i=0; i < c.length; i++) {
			JInternalFrame frame = null;
			// A frame child is listed directly. An icon is listed only when its frame has no
			// parent, so a frame reachable both as a child and through its icon is listed once.
			if(c[i] instanceof JInternalFrame) {
				frame = (JInternalFrame)c[i];
			} else if (c[i] instanceof JInternalFrame.JDesktopIcon) {
				frame = ((JInternalFrame.JDesktopIcon)c[i]).getInternalFrame();
				if (frame.getParent() != null) {
					frame = null;
				}
			}

			if (frame != null && frame.isVisible()) {

				JCDebug.println("mdipane", "\tadd window item = "+frame.getTitle());

				// The mnemonic is the first digit of the component index i, while the label number
				// comes from the running count cnt.
				char mnemonic = Integer.toString(i).charAt(0);
				WindowMenuItem mitem = new WindowMenuItem(cnt++ + " ", mnemonic, frame);
				// Only the first listed entry in component order gets the selected icon.
				if(cnt == 1) {
					mitem.setIcon(getSelectedIcon());
				} else {
					mitem.setIcon(getNonSelectedIcon());
				}
				mitem.addActionListener(menuListener);
				windows_menu.add(mitem);
			}
		}
	}
	
	/**
	 * Moves one content container between a frame and maximizedPanel. From a JCMDIFrame it takes
	 * the whole content pane; from any other source it takes the first child of the content pane,
	 * or of the container itself, and returns when there is none. A JCMDIFrame target receives it
	 * through restoreContainer, and other targets add it to their content pane or to themselves.
	 * The target is revalidated at once so the move shows right away.
	 */
	protected void moveChildren(Container source, Container target) {
		Component child;
		if(source instanceof JCMDIFrame) {
			child = ((JCMDIFrame)source).getContentPane();
		} else {
			if(source instanceof RootPaneContainer) {
				source = ((RootPaneContainer)source).getContentPane();
			}
			if (source.getComponentCount() < 1) {
				return;
			}
			child = source.getComponent(0);
		}
		if(target instanceof JCMDIFrame) {
			((JCMDIFrame)target).restoreContainer((Container)child);
		} else {
			if(target instanceof RootPaneContainer) {
				target = ((RootPaneContainer)target).getContentPane();
			}
			target.add(child);
		}
		target.invalidate();
		target.validate();
	}

	/**
	 * Puts frame into the maximized view, or clears the view when frame is null. The order of
	 * steps matters. The previous frame gets its content back before the new frame's content moves
	 * into maximizedPanel. The menu bar buttons are refreshed only after
	 * checkIfMenuOrToolBarsNeeded, because that call removes them. maximizingFrame is cleared only
	 * at the end, so activation callbacks fired on the way cannot start a nested maximization.
	 */
	protected void maximizeFrame(JInternalFrame frame) {
		JCDebug.println("mdipane", "maximizeFrame("+((frame!=null)?frame.getTitle():"null")+")");
		if (maximizingFrame != null) {
			JCDebug.println("mdipane", "\tAlready maximizing frame:"+maximizingFrame.getTitle());
			return;
		}

		// activeFrame is updated even when this frame is already the maximized one.
		activeFrame = frame;

		if (maximizedFrame == frame) {
			JCDebug.println("mdipane", "\tReturning because frame is already maxed");
			return;
		}

		maximizingFrame = frame;

		if (maximizedFrame != null) {
			JCDebug.println("mdipane", "\tUnmaximizing previous frame="+maximizedFrame.getTitle());
			try {
				maximizedFrame.setMaximum(false);
			} catch (PropertyVetoException pve) {
				JCDebug.assertThat(false);
                                
			}
		}

		if (frame != null) {
			JCDebug.println("mdipane", "\tCalling setSelected on frame");
			try {
				// Selecting the frame fires activation, which reaches activateFrame and swaps in
				// the frame's menu and tool bars; a veto is ignored.
				frame.setSelected(true);
			} catch (PropertyVetoException pve) {}
		}

		Frame parentFrame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
		// The parent Frame's title is captured only once, as the base for the combined title.
		if (parentFrame != null && !titleIsSaved) {
			savedTitle = parentFrame.getTitle();
			titleIsSaved = true;
		}

		if (maximizedFrame != null) {
			if (maximizedPanel.getComponentCount() != 0) {
				JCDebug.println("mdipane", "\tMove children back to original frame");
				moveChildren(maximizedPanel, maximizedFrame);
			}
		}
		
		if (frame != null) {
			JCDebug.println("mdipane", "\tMove the children from the specified frame to the maximized panel");
			moveChildren(frame, maximizedPanel);

			// On first use, the panel is added as a child. If the pane is the view of a scroll
			// pane, its scroll bars are turned off, because the panel is sized to the visible
			// area.
			if (maximizedPanel.getParent() == null) {
				Container parent = getParent();
				if (parent != null && parent.getParent() != null && parent.getParent() instanceof JScrollPane) {
					JScrollPane p = (JScrollPane)parent.getParent();
					p.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
					p.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
					p.revalidate();
				}
				add(maximizedPanel);
			}

			// getVisibleSize gives the scroll pane's size inside a scroll pane and the pane's own
			// size otherwise; moveToFront keeps the panel over the frames in its layer.
			maximizedPanel.setBounds(0, 0, getVisibleSize().width, getVisibleSize().height);
			moveToFront(maximizedPanel);
		}
		else {
			if (maximizedPanel.getParent() != null) {
				remove(maximizedPanel);
			}
		}
		if (frame == null) {
			JCDebug.println("mdipane", "Setting maximized frame to null");
		}
		else {
			JCDebug.println("mdipane", "Setting maximized frame to "+frame.getTitle());
		}
		maximizedFrame = frame;
		
		// The title becomes the saved title, then " - ", then the frame title, so "Editor" and
		// "Doc1" give "Editor - Doc1". With a null frame, the saved title alone is used, and a
		// null saved title counts as empty.
		if (titleIsSaved) {
			String title;
			if (savedTitle == null) {
				title = "";
			}
			else {
				title = savedTitle;
			}
			if (maximizedFrame != null) {
				title+=" - "+maximizedFrame.getTitle();
			}
			parentFrame.setTitle(title);
		}

		checkIfMenuOrToolBarsNeeded();
		updateIconsInMenuBar(frame);
		// Focus goes to the frame whose content now fills the view.
		if (maximizedFrame != null) {
			maximizedFrame.grabFocus();
		}

		maximizingFrame = null;
	}


	/**
	 * Reverses maximizeFrame: restores as-needed scroll bars inside a scroll pane, removes the
	 * panel and returns its content to maximizedFrame. It then focuses that frame and restores the
	 * parent Frame's saved title. The maximized flag is left alone; unmaximize is what clears it.
	 */
	protected void unmaximizeFrame() {
		if (maximizedFrame == null) {
			return;
		}

		JCDebug.println("mdipane", "unmaximizing frame "+maximizedFrame.getTitle());

		if (maximizedPanel.getParent() != null) {
			 Container parent = getParent();
			if (parent != null && parent.getParent() != null && parent.getParent() instanceof JScrollPane) {
				JScrollPane p = (JScrollPane)parent.getParent();
				p.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				p.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				p.revalidate();
			}
			remove(maximizedPanel);
		}

		moveChildren(maximizedPanel, maximizedFrame);

		if (maximizedFrame != null) {
			maximizedFrame.grabFocus();
		}
		maximizedFrame = null;

		Frame parent_frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
		if (parent_frame != null) {
			if (titleIsSaved) {
				parent_frame.setTitle(savedTitle);
			}
		}		
	}


	/**
	 * Leaves maximized mode completely: clears the flag, restores the frame's content and relabels
	 * the maximize item to the maximize text. It also removes the frame buttons from the menu bar.
	 */
	public void unmaximize() {
		maximized = false;

		if (maximizedFrame != null) {
			try {
				maximizedFrame.setMaximum(false);
			} catch (PropertyVetoException pve) {
				JCDebug.assertThat(false);
			}
		}

		unmaximizeFrame();
		if (maxMinItem != null) {
			maxMinItem.setText(li.getString("ActionMaximize"));
		} 
		
		updateIconsInMenuBar(null);
		repaint();
	}

	/**
	 * Shows the frame buttons at the end of the current menu bar only in maximized mode with a
	 * non-null frame, pointing them at that frame. In every other case, the buttons are removed
	 * from wherever they sit. The box is added only once, so repeated calls just retarget it.
	 */
	protected void updateIconsInMenuBar(JInternalFrame frame) {
		LayoutButtonBox layout_box = getLayoutButtonBox();
		if (frame != null && maximized) {
			javax.swing.JMenuBar mb = getJMenuBar();
			if (mb == null) {
				return;
			}
			layout_box.setMaximizedFrame(frame);
			if (layout_box.getParent() != mb) {
				mb.add(layout_box);
				mb.validate();
				mb.repaint();
			}
		} else {
			Container parent = layout_box.getParent();
			if (parent != null) {
				parent.remove(layout_box);
				parent.repaint();
			}
		}
	}
	
	/**
	 * Does the layout for the MDI pane.
	 */
	public void doLayout() {
		JCDebug.println("mdipane", "DoLayout()");
		// Keeps maximizedPanel sized to the visible area as the pane or its scroll pane is
		// resized.
		if (maximized) {
			maximizedPanel.setBounds(0, 0, getVisibleSize().width, getVisibleSize().height);
		}

		Component[] kids = getComponents();
		JCDebug.println("mdipane", "\twe have nkids = "+kids.length);
		for(int i=0; i < kids.length; i++) {
			JCDebug.println("mdipane", "\tkid["+i+"] is of class = "+kids[i].getClass().getName());
			if (kids[i] instanceof JInternalFrame) {
			}
		}
		super.doLayout();
	}

	/**
	 * Applies a pending initial layout at paint time, once sizes are known, then clears
	 * initialLayout so the repaint issued by the tile methods does not apply it again.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		switch(initialLayout) {
		case TILE_HORIZONTAL:
			tileWindowsHorizontally();
			break;
		case TILE_VERTICAL:
			tileWindowsVertically();
			break;
		case CASCADE:
			cascadeWindows();
			break;
		}
		initialLayout = 0;
	}

	/**
	 * Sets whether the currently active frame is to be maximized.
	 * 
	 * @param m whether to maximize the currently active frame
	 */
	public void setMaximized(boolean m) {
		// Turning maximized mode on with no active frame only sets the flag; the next maximizable
		// frame that is activated is then maximized through MDIDesktopManager.activateFrame.
		if(maximized == m) {
			return;
		}
		if(m) {
			if(activeFrame != null) {
				maximize(activeFrame);
			} else {
				maximized= true;
			}
		} else {
			
			unmaximize();
		}
	}
	
	/**
	 * Returns whether the currently active frame is maximized.
	 * 
	 * @return whether the currently active frame is maximized
	 */
	public boolean isMaximized() {
		return maximized;
	}

	/**
	 * Maximizes the specified frame.
	 * 
	 * @param frame to be maximized
	 */
	public void maximize(JInternalFrame frame) {
		JCDebug.println("mdipane", "maximize: "+(frame==null?"null":frame.getTitle()));
		// Null, hidden or non-maximizable frames are ignored and the flag is left unchanged.
		if(frame != null && frame.isMaximizable() && frame.isVisible()) {
			maximized = true;
			maximizeFrame(frame);
		}
	}
	
	/**
	 * Sets the initial layout to horizontal tile, vertical tile, or cascade 
	 * windows.
	 * 
	 * @param layout the initial layout
	 * 
	 * @see #TILE_HORIZONTAL
	 * @see #TILE_VERTICAL
	 * @see #CASCADE
	 */
	public void setInitialLayout(int layout) {
		// The value is only stored here; it takes effect on the next paint.
		initialLayout = layout;
	}

	protected void setTitleBar() {
		Frame parentFrame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
		if(parentFrame == null) {
			return;
		}

		String title;

		if (maximized) {
			savedTitle = parentFrame.getTitle();
			if (savedTitle == null) {
				title = "";
			} else {
				title = savedTitle;
			}
			title += " - " + maximizedFrame.getTitle();
		} else {
			title = savedTitle;
		}
		parentFrame.setTitle(title);
	}

	/**
	 * Creates the button box once, wired to a LayoutListener, and returns the same box afterwards.
	 */
	protected LayoutButtonBox getLayoutButtonBox() {
		if (layoutButtonBox == null) {
			layoutButtonBox = new LayoutButtonBox(new LayoutListener());
		}
		return layoutButtonBox;
	}

	/**
	 * Returns an array of all frames in this pane, except iconified frames 
	 * and anything in the <CODE>PALETTE_LAYER</CODE>.
	 * 
	 * @return an array of all frames in this pane, except iconified frames and anything in the <CODE>PALETTE_LAYER</CODE>
	 */
	public JInternalFrame[] getAllNonIconifiedAndNonPaletteFrames() {
		// Collects the direct JInternalFrame children that are visible and not in PALETTE_LAYER,
		// in front-to-back order. An iconified frame whose icon replaced it as a child is not
		// collected.
		Vector vResults = new Vector(getComponentCount());
		JInternalFrame frame=null;
		for(int i=0; i < getComponentCount(); i++) {
			if(getComponent(i) instanceof JInternalFrame) {
				frame=(JInternalFrame)getComponent(i);
				if(frame.isVisible() && 
				   frame.getLayer() != JLayeredPane.PALETTE_LAYER.intValue()) {
					vResults.addElement(frame);
				}
			}
		}
		JInternalFrame[] results = new JInternalFrame[vResults.size()];
		vResults.copyInto(results);
		return results;
	}

	/**
	 * Returns an array of all <CODE>JInternalFrame.JDesktopIcons</CODE> that are iconified in this pane.
	 * 
	 * @return an array of all <CODE>JInternalFrame.JDesktopIcons</CODE> that are iconified in this pane
	 */	
	public JInternalFrame.JDesktopIcon[] getAllIconifiedFrames() {
		// Keeps only the icons whose frame is non-null and visible, in component order.
		Vector vResults = new Vector(getComponentCount());
		for(int i=0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof JInternalFrame.JDesktopIcon) {
				JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon)c;
				JInternalFrame frame = icon.getInternalFrame();
				if (frame != null && frame.isVisible()) {
					vResults.addElement(c);
				}
			}
		}
		JInternalFrame.JDesktopIcon[] results = new JInternalFrame.JDesktopIcon[vResults.size()];
		vResults.copyInto(results);
		return results;
	}

	protected int cascadeX = -1;
	protected int cascadeY = -1;
	protected int cascadeXStart = 0;
	protected int cascadeYStart = 0;
	protected int cascadeXIncrement = 20;
	protected int cascadeYIncrement = 25;
	protected int cascadeStartIncrement = 100;
	protected int cascadeTolerance = 50;
	private Dimension cascadeSize = new Dimension(0, 0);
	private int fudge2 = 0;
	private int fudge1 = 0;

	/**
	 * Cascaded frames get 80 percent of the pane's size, so 500 by 400 gives 400 by 320. The same
	 * Dimension object is reused and overwritten on every call.
	 */
	protected Dimension calcCascadeSize() {
		cascadeSize.width = (int)(0.8 * getSize().width);
		cascadeSize.height = (int)(0.8 * getSize().height);
		return cascadeSize;
	}

	/**
	 * After this, the next calcNewCascadePosition places the first frame at the start point (0,0).
	 */
	protected void cascadeReset() {
		cascadeX = -1;
		cascadeY = -1;
		cascadeXStart = 0;
		cascadeYStart = 0;
	}

	/**
	 * The first call after cascadeReset returns the start point, and each later call steps 20
	 * right and 25 down. When either coordinate passes the visible size less cascadeTolerance, the
	 * start point moves 100 right. If the start x also passes that limit, x wraps to 0 and the
	 * start moves 100 down, with y wrapping to 0 past its limit. In a 400 by 300 view, positions
	 * run (0,0), (20,25) up to (200,250), and the twelfth frame restarts at (100,0).
	 */
	protected void calcNewCascadePosition(Dimension frameSize) {
		if (cascadeX < 0 || cascadeY < 0) {	
			cascadeX = cascadeXStart;
			cascadeY = cascadeYStart;
			return;
		}

		int windowWidth = getVisibleSize().width;
		int windowHeight = getVisibleSize().height;

		cascadeX += cascadeXIncrement;
		cascadeY += cascadeYIncrement;
    	
		if ((cascadeY > (windowHeight - cascadeTolerance)) ||
			(cascadeX > (windowWidth - cascadeTolerance))) {
			cascadeXStart += cascadeStartIncrement;
			if (cascadeXStart > (windowWidth - cascadeTolerance)) {
				cascadeXStart = 0;
				cascadeYStart += cascadeStartIncrement;
				if (cascadeYStart > (windowHeight - cascadeTolerance)) {
					cascadeYStart = 0;
				}
			}
			cascadeX = cascadeXStart;
			cascadeY = cascadeYStart;
		}
	}

	/**
	 * Does nothing until the pane is displayable. Resizable frames get the cascade size; other
	 * frames keep their size and are only moved.
	 */
	protected void cascadeFrame(JInternalFrame frame) {
		if(!isDisplayable()) {
			return;
		}
		Dimension size = calcCascadeSize();
		JCDebug.println("mdipane", "\tcascadeFrame:Cascading unbound frame to size = "+size.width+", "+size.height);
		calcNewCascadePosition(size);
		if (frame.isResizable()) {
			frame.setBounds(cascadeX, cascadeY, size.width, size.height); 
		} else {
			frame.setLocation(cascadeX, cascadeY);
		}
	}

	/**
	 * Used for frames added with empty bounds. The frame keeps its preferred size and takes its
	 * position from the shared cascade sequence, which continues from the previous placement
	 * instead of restarting.
	 */
	protected void cascadeFrameByPreferredSize(JInternalFrame frame) {
		Dimension size = frame.getPreferredSize();
		JCDebug.println("mdipane", "\tcascadeFrameByPreferredSize: Cascading unbound frame to size = "+size.width+", "+size.height);
		calcNewCascadePosition(size);
		if (frame.isResizable()) {
			frame.setBounds(cascadeX, cascadeY, size.width, size.height); 
		} else {
			frame.setLocation(cascadeX, cascadeY);
		}
	}

	/**
	 * Both this method and sizingToScrollPane revalidate only inside a scroll pane, so that
	 * getPreferredSize, the union of the children's bounds, can update the scrolled area.
	 */
	protected void resizingScrollPane() {
		JScrollPane scrollpane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		if (scrollpane != null) {
			revalidate();
		}
	}

	protected void sizingToScrollPane() {
		JScrollPane scrollpane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
		if (scrollpane != null) {
			revalidate();
		}
	}

	/**
	 * Arranges the windows in a cascaded manner.
	 */	
	public void cascadeWindows() {
		// Frames are cascaded back to front, so the frontmost frame, element 0, ends on the last
		// and deepest offset. Icons are pushed behind first, and the sequence restarts at the
		// origin.
		JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
		if (frames.length == 0) {
			return;
		}
		moveIconsToBack(getAllIconifiedFrames());

		cascadeReset();

		for(int i = frames.length-1; i >= 0; i--) {
			cascadeFrame(frames[i]);
		}

		sizingToScrollPane();
	}

	/**
	 * Inside a scroll pane, where the parent is its viewport, this returns the scroll pane's outer
	 * size and sets fudge1 to 3 and fudge2 to 1. Otherwise it returns the pane's own size and sets
	 * both to 0. Callers must read the fudge fields only after calling this method, because it is
	 * what sets them.
	 */
	protected Dimension getVisibleSize() {
		Container parent = getParent();
		if (parent == null || !(parent.getParent() instanceof JScrollPane)) {
			fudge1 = 0;
			fudge2 = 0;
			return getSize();
		}

		fudge1 = 3;
		fudge2 = 1;

		return parent.getParent().getSize();
	}

	protected void moveIconsToBack(JInternalFrame.JDesktopIcon[] icons) {
		if (icons == null) {
			return;
		}

		for(int i = 0; i < icons.length; i++) {
			moveToBack(icons[i]);
		}
	}

	/**
	 * Returns the height of the band from the highest icon top down to the bottom of the visible
	 * area. Icons at y 260 and 220 in a view 300 high give 80; with no icons the result is 0.
	 */
	protected int getIconsHeight(JInternalFrame.JDesktopIcon[] icons) {
		int height = getVisibleSize().height;
		int y = height;
    	
		for(int i = 0; i < icons.length; i++) {
			Point p = icons[i].getLocation();
			y = Math.min(y, (int)p.getY());
		}
		return height-y;
	}

	/**
	 * Arranges the windows in a horizontal tiled manner.
	 */	
	public void tileWindowsHorizontally() {
		JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
		int nFrames = frames.length;
		if (nFrames == 0) {
			return;
		}
		JCDebug.println("mdipane", "tileWindowsVertically: nframes="+nFrames);
		// getVisibleSize is evaluated before fudge1 and fudge2 are read, so the subtractions use
		// the values set for the current parent.
		int windowWidth=getVisibleSize().width - fudge1;
		int windowHeight=getVisibleSize().height - fudge2;
		JInternalFrame.JDesktopIcon[] icons = getAllIconifiedFrames();

		// Icons are arranged first, so the band height reflects their new positions; the band is
		// subtracted only when the view is taller than it.
		if(considerIconsWhenTiling) {
			arrangeIcons();
			int iconsHeight = getIconsHeight(icons);
			if (windowHeight > iconsHeight ) {
				windowHeight -= iconsHeight;
			}
		}

		moveIconsToBack(icons);

		// The height is split evenly and the remainder goes one pixel each to the first frames.
		// For example, 302 over 3 frames gives heights of 101, 101 and 100 at y 0, 101 and 202,
		// filling all 302 pixels.
		int frameHeight = (int)windowHeight/nFrames;
		int fatterSliceCount = windowHeight%nFrames;

		JCDebug.println("mdipane", " window width="+windowWidth+" window height="+windowHeight+" frame height="+frameHeight+" fudge1="+fudge1+" fudge2="+fudge2+" fatter_slice_count="+fatterSliceCount);
		int y = 0;
		for (int i = 0; i < nFrames; i++) {
			int curHeight = i < fatterSliceCount ? frameHeight+1 : frameHeight;
			// Non-resizable frames keep their size and are only moved to the top of their slice.
			if (frames[i].isResizable()) {
				frames[i].setBounds( 0, y, windowWidth, curHeight); 
			} else {
				frames[i].setLocation(0, y);
			}
			y += curHeight;
		}
		repaint();

		sizingToScrollPane();
	}

	/**
	 * Arranges the windows in a vertical tiled manner.
	 */	
	public void tileWindowsVertically() {
		// Works like horizontal tiling with the roles swapped. The width is split into columns,
		// remainder pixels go to the first columns (500 over 3 gives 167, 167 and 166), and each
		// resizable frame gets the full height. Here fudge2 is taken off the width and fudge1 off
		// the height.
		JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
		int nFrames = frames.length;
		if (nFrames == 0) {
			return;
		}
		JCDebug.println("mdipane", "tileWindowsVertically: nframes="+nFrames);
		int windowWidth = getVisibleSize().width - fudge2;
		int windowHeight = getVisibleSize().height - fudge1;
		JInternalFrame.JDesktopIcon[] icons = getAllIconifiedFrames();

		if (considerIconsWhenTiling) {
			arrangeIcons();
			int iconsHeight = getIconsHeight(icons);
			if (windowHeight > iconsHeight) {
				windowHeight -= iconsHeight;
			}
		}

		moveIconsToBack(icons);

		int frameWidth = (int)windowWidth/nFrames;
		int fatterSliceCount = windowWidth%nFrames;

		JCDebug.println("mdipane", " window width="+windowWidth+" window height="+windowHeight+" frame width="+frameWidth+" fudge1="+fudge1+" fudge2="+fudge2+" fatter_slice_count="+fatterSliceCount);
		int x = 0;
		for (int i = 0; i < nFrames; i++) {
			int curWidth=i < fatterSliceCount ? frameWidth+1 : frameWidth;
			if (frames[i].isResizable()) {
				frames[i].setBounds(x, 0, curWidth, windowHeight); 
			} else {
				frames[i].setLocation(x, 0);
			}
			x += curWidth;
		}

		sizingToScrollPane();
		repaint();
	}

	/**
	 * Arranges all of the Desktop Icons.
	 */
	public void arrangeIcons() {
		// Lays icons in rows from the bottom-left corner, left to right. A new row starts above
		// the current one when the next icon would pass the right edge. With a view 200 wide and
		// 300 high, three 80 by 40 icons go to (0,260), (80,260) and (0,220).
		JInternalFrame.JDesktopIcon[] icons = getAllIconifiedFrames();

		if (icons.length == 0) {
			return;
		}

		int width = getVisibleSize().width;
		int height = getVisibleSize().height;
		int x = 0;
		int y = height;
		int maxHeight = 0;
		for(int i = 0; i < icons.length; i++) {
			int w = icons[i].getWidth();
			int h = icons[i].getHeight();

			// The maxHeight > 0 test ensures the first icon of each row is placed even when it is
			// wider than the view.
			if (x+w > width && maxHeight > 0) {
			    	// icon won't fit, place on next row
				x = 0;
				y -= maxHeight;
				maxHeight = 0;
    			} 
			maxHeight = Math.max(maxHeight, h);
			icons[i].setBounds(x, y-h, w, h);
			x+=w;
		}
		repaint();
	}

	/**
	 * Counts the direct frame children that are not closed, are visible and are not in
	 * PALETTE_LAYER; iconified frames replaced by their icons are not counted.
	 */
	protected int getOpenInternalFrameCount() {
		Component[] c = getComponents();
		int count = 0;
		for(int i = 0; i < c.length; i++) {
			if (c[i] instanceof JInternalFrame) {
				JInternalFrame frame = (JInternalFrame)c[i];

				if (!frame.isClosed() && frame.isVisible() && 
					frame.getLayer() != JLayeredPane.PALETTE_LAYER.intValue()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Counts the icons whose frame is visible; this count decides whether the arrange menu item is
	 * enabled.
	 */
	protected int getIconifiedFrameCount() {
		Component[] c = getComponents();
		int count = 0;
		for(int i = 0; i < c.length; i++) {
			if (c[i] instanceof JInternalFrame.JDesktopIcon) {
				JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon)c[i];
				JInternalFrame frame = icon.getInternalFrame();
				if (frame != null && frame.isVisible()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Selects the frontmost visible maximizable frame, so its bars get installed through
	 * activation; if there is none, the pane's default bars are installed. Returns at once while
	 * activateFrame is running, to avoid a nested selection.
	 */
	protected void selectNextFrame() {
		JCDebug.println("mdipane", "selectNextFrame()");

		if (activatingFrame != null) {
			JCDebug.println("mdipane", "\tAborting because activatingFrame not null");
			return;
		}

		Component[] children = getComponents();
		JInternalFrame next_frame = null;
		
		if(children.length != 0) {
			for (int i = 0; i < children.length; i++) {
				if(children[i] instanceof JInternalFrame) {
					JInternalFrame frame = (JInternalFrame)children[i];
					if (frame.isMaximizable() && frame.isVisible()) {
						next_frame = (JInternalFrame)children[i];
						break;
					}
				}
			}
		} else {
			// With no children at all, the active frame is cleared as well.
			activateFrame(null);
		}

		if(next_frame != null) {
			JCDebug.println("mdipane", "\tSelecting next frame");
			try {
				next_frame.setSelected(true);
			} catch (PropertyVetoException pve) {}
		} else {
			JCDebug.println("mdipane", "\tNo next frame :-(");
			setMenuAndToolBarsToRootPane(null, menubar, toolbar);
		}
	}


	/**
	 * Does nothing if both bars are null or the pane has no root pane. The menu bar is made
	 * current before updateWindowsMenu, so the Windows menu and the frame buttons are built into
	 * the bar about to be installed. A null tool bar leaves the current tool bar in place.
	 */
	protected void setMenuAndToolBarsToRootPane(JInternalFrame frame, JMenuBar menubar, JToolBar toolbar) {
		JCDebug.println("mdipane", "entering: setMenuAndToolBarsToRootPane");
		if (menubar == null && toolbar == null) {
			return;
		}

		JRootPane rootpane = getRootPane();
		if(rootpane == null) {
			return;
		}

		if(menubar != null) {
			currentMenuBar = menubar;
			JCDebug.println("mdipane", "currentMenuBar="+currentMenuBar);
			updateWindowsMenu();
			updateIconsInMenuBar(frame);
			rootpane.setJMenuBar(menubar);
			JCDebug.println("mdipane", "SWITCHING MENUBAR to "+menubar); 
		} else {
			JCDebug.println("mdipane", "NOT!!! SWITCHING MENUBAR"); 
		}

		// A new tool bar replaces the last one only when both sit under the same JFrame. It goes
		// to BorderLayout.NORTH of the content pane, which requires that pane to use a
		// BorderLayout.
		if (toolbar != null && toolbar != lastToolBarSetToRoot) {
			if (lastToolBarSetToRoot != null) {
				Container ancestor_root = SwingUtilities.getAncestorOfClass(JFrame.class, rootpane);
				Container ancestor_last = SwingUtilities.getAncestorOfClass(JFrame.class, lastToolBarSetToRoot);
				if (ancestor_root == ancestor_last) {
					lastToolBarSetToRoot.getParent().remove(lastToolBarSetToRoot);
				}
			}

			rootpane.getContentPane().add(toolbar, BorderLayout.NORTH);
			lastToolBarSetToRoot = toolbar;
		}

		// Revalidates so the swapped bars take their space at once.
		rootpane.invalidate();
		rootpane.validate();
		rootpane.repaint();
		JCDebug.println("mdipane", "leaving: setMenuAndToolBarsToRootPane");
	}

	/**
	 * Activates the specified frame.
	 * 
	 * @param iframe the frame to be activated
	 */
	public void activateFrame(JInternalFrame iframe) {
		// Returns when the frame is already active. activatingFrame is set for the whole call, so
		// selectNextFrame stays out and buildWindowsMenu sees the incoming frame; activeFrame is
		// assigned only after the Windows menu is rebuilt. Only JCMDIFrame instances swap bars
		// here; other frames keep the current ones.
		JCDebug.println("mdipane", "activateFrame:"+(iframe==null?"null":iframe.getTitle()));

		if (activeFrame == iframe) {
			JCDebug.println("mdipane", "\tFrame already active");
			return;
		}
		
		activatingFrame = iframe;

		if (iframe instanceof JCMDIFrame) {
			JCDebug.println("mdipane", "\tactivating MDIFRAME");
			JCMDIFrame frame = (JCMDIFrame)iframe;
			setMenuAndToolBarsToRootPane(frame, getMDIMenuBar(frame), getMDIToolBar(frame));
		}
		
		if(maximized) {
			updateIconsInMenuBar(iframe);
		}
		
		updateWindowsMenu();
		activeFrame = iframe;

		activatingFrame = null;
	}

	/**
	 * Only clears activeFrame; the bars stay until another frame is activated.
	 */
	public void deactivateFrame(JInternalFrame iframe) {
		activeFrame = null;
	}

	/**
	 * Closes the specified frame.
	 */
	public void closeFrame(JInternalFrame frame) {
		// Closing a frame that is not maximized only reinstalls the bars, and only when no open
		// frame is left and none is active. Closing the maximized frame clears the maximized view
		// when no open frame remains. Otherwise it selects the first other visible frame and moves
		// that frame into the view if it is maximizable.
		if (frame == null) {
			return;
		}
		JCDebug.println("mdipane", "Closing Frame: "+frame.getTitle());
		int open_frame_count = getOpenInternalFrameCount();
		if (frame != maximizedFrame) {
			JInternalFrame f = (activatingFrame == null ? 
								activeFrame : activatingFrame);
			if(open_frame_count == 0 && f == null) {
				checkIfMenuOrToolBarsNeeded();
			}
			return;
		}

		if (open_frame_count < 1) {
			JCDebug.println("mdipane", "\tnot many frames around");
			maximizeFrame(null);
		} else {
			JCDebug.println("mdipane", "\ttrying to select another frame");
			Component[] c = getComponents();
			for(int i = 0; i < c.length; i++) {
				if(c[i] != frame && c[i] instanceof JInternalFrame) {
					try {
						JInternalFrame oframe = (JInternalFrame)c[i];
						if (oframe.isVisible()) {
							oframe.setSelected(true);
							updateIconsInMenuBar(oframe);
							if (oframe.isMaximizable() ) {
								maximizeFrame(oframe);
							}
							break;
						}
					} catch (PropertyVetoException pve) { 
						JCDebug.assertThat(false);
                                                
					}
				}
			}
		}
		repaint();
	}
	
	/**
	 * Set the icon to be displayed when a frame is selected.
	 */
	public void setSelectedIcon(Icon selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
	
	/**
	 * Returns the icon to be displayed when a frame is selected.
	 */
	public Icon getSelectedIcon() {
		return this.selectedIcon;
	}

	/**
	 * Set the icon to be displayed when a frame is not selected.
	 */
	public void setNonSelectedIcon(Icon nonSelectedIcon) {
		this.nonSelectedIcon = nonSelectedIcon;
	}

	/**
	 * Returns the icon to be displayed when a frame is not selected.
	 */
	public Icon getNonSelectedIcon() {
		return this.nonSelectedIcon;
	}

	/**
	 * Registers a colour for each pixel character, then builds a 13 by 13 icon from the given
	 * rows.
	 */
	protected static Icon makeImage(String[] pixels) {
		JCIconCreator creator = new JCIconCreator(13, 13);
		creator.setColor('g', Color.green);
		creator.setColor('l', Color.blue);
		creator.setColor('X', Color.lightGray);
		creator.setColor('w', Color.white);
		creator.setColor('b', Color.black);
		creator.setColor('r', new Color(220,50,0));
		creator.setPixels(pixels);
		ImageIcon image = creator.getIcon();
		creator.clear();
		return image;
    }
	
	//--------------------------------------------------
	
	class Listener implements ContainerListener, java.io.Serializable {
		/**
		 * Each new frame has this pane's frame listener removed and then added again, so a frame
		 * added twice is not hooked twice. Frames with all-zero bounds are placed by the cascade
		 * sequence at their preferred size. Visible frames are selected once the pane is
		 * displayable, so their bars are installed.
		 */
		public void componentAdded(ContainerEvent e) {
			JCDebug.println("mdipane", "MDI.componentAdded = "+e.getChild().getClass().getName());
			if (e.getChild() instanceof JInternalFrame) {
				JInternalFrame f = (JInternalFrame)e.getChild(); 
				f.removeInternalFrameListener(frameListener);
				f.removeVetoableChangeListener(frameListener);
				f.addInternalFrameListener(frameListener); 
				f.addVetoableChangeListener(frameListener); 

				// f.getDesktopPane() is this pane, so the wrapper is installed only once and later
				// frames find it already in place.
				DesktopManager dm = f.getDesktopPane().getDesktopManager();
				if (!(dm instanceof MDIDesktopManager)) {
					f.getDesktopPane().setDesktopManager(new MDIDesktopManager(dm));
				}
				Rectangle r = f.getBounds();
				JCDebug.println("mdipane", "Frame bounds ="+r);
				if (r.x == 0 && r.y == 0 && r.width == 0 && r.height == 0) {
					cascadeFrameByPreferredSize(f);
				}
				if (isDisplayable() && f.isVisible()) {
					try {
						f.setSelected(true);
					} catch(PropertyVetoException pve) {}
				}
			}
			updateWindowsMenu();
		}

		/**
		 * A removed frame goes through closeFrame, then another frame is selected so the bars
		 * follow. Other removed children, such as maximizedPanel, only trigger a menu rebuild.
		 */
		public void componentRemoved(ContainerEvent e) {
			JCDebug.println("mdipane", "MDI.componentRemoved = "+e.getChild().getClass().getName());
			if (e.getChild() instanceof JInternalFrame) {
				closeFrame((JInternalFrame)e.getChild());
				selectNextFrame();
			}
			updateWindowsMenu();
		}
	}
	
	//--------------------------------------------------
	
	protected class FrameListener implements InternalFrameListener, 
											 VetoableChangeListener, 
											 java.io.Serializable {
		public void internalFrameOpened(InternalFrameEvent e) {
			JCDebug.println("mdipane", "internalFrameOpened");
			updateWindowsMenu();
		}
		public void internalFrameClosing(InternalFrameEvent e) {}

		public void internalFrameClosed(InternalFrameEvent e) {
			JCDebug.println("mdipane", "internalFrameClosed");
			updateWindowsMenu();
		}
		public void internalFrameIconified(InternalFrameEvent e) {}

		/**
		 * Brings a restored frame in front of the others.
		 */
		public void internalFrameDeiconified(InternalFrameEvent e) {
			((JInternalFrame)e.getSource()).moveToFront();
		}
		public void internalFrameActivated(InternalFrameEvent e) {
			JCDebug.println("mdipane", "internalFrameActivated");

			// Hidden frames are ignored, so they never become the active frame.
			JInternalFrame f = (JInternalFrame)e.getSource();
			if (f != null && !f.isVisible()) {
				return;
			}
			activateFrame(f);
		}

		public void internalFrameDeactivated(InternalFrameEvent e) {
			JCDebug.println("mdipane", "internalFrameDeactivated");
		}

		/**
		 * Calls maximize and then vetoes every change to the "maximum" property of a frame, so
		 * Swing never maximizes a frame by itself and the pane's maximized view is used instead.
		 * MDIDesktopManager.activateFrame relies on this when it calls setMaximum(true) to route a
		 * frame into that view.
		 */
		public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
			JCDebug.println("mdipane", "vetoableChange:"+e.getPropertyName());
			if(e.getPropertyName().equals("maximum")) {
				Object o = e.getSource();
				if(o instanceof JInternalFrame) {
					maximize((JInternalFrame)o);
					throw new PropertyVetoException("MDI Override", e);
				}
			}
		}
	}
	
	//--------------------------------------------------
	
	protected class WindowsMenuListener implements ActionListener, java.io.Serializable {
		/**
		 * The item's user data is the frame it lists. In maximized mode, a maximizable frame is
		 * selected and moved into the maximized view; otherwise the frame is deiconified if needed
		 * and then selected.
		 */
		public void actionPerformed(ActionEvent e) {
			JCDebug.println("mdipane", "ActionEvent(maximized = "+maximized+")");
			JInternalFrame frame = (JInternalFrame)((UserMenuItem)e.getSource()).getUserData();

			if(maximized && frame.isMaximizable()) {
				try {
					frame.setSelected(true);
				} catch (PropertyVetoException pex) {
					JCDebug.assertThat(false);
				}
				maximizeFrame(frame);
			} else {
				if(frame.isIcon()) {
					try {
						frame.setIcon(false);
					} catch (PropertyVetoException pve) {
						JCDebug.assertThat(false);
					}
				}
				try {
					frame.setSelected(true);
				} catch (PropertyVetoException ex) {
					JCDebug.assertThat(false);
				}
			}			
		}
	}
	
	//--------------------------------------------------
	
	protected class MaxMinAction extends JCAction implements java.io.Serializable {
    	
		public MaxMinAction() {
			super(li.getString("ActionMaximize"), li.getMnemonic("ActionMaximizeMnemonic"), null);
		}
    	
		/**
		 * Toggles maximized mode: restores when maximized, otherwise maximizes the active frame,
		 * and does nothing when there is no active frame.
		 */
		public void actionPerformed(ActionEvent e) {
			JCDebug.println("mdipane", "MaxMin Action");
			if(maximized) {
				unmaximize();
			} else if(activeFrame != null) {
				maximize(activeFrame);
			}
		}
	}
	
	//--------------------------------------------------
	
	protected class CascadeAction extends JCAction implements java.io.Serializable {
    	
		public CascadeAction() {
			super(li.getString("ActionCascade"), li.getMnemonic("ActionCascadeMnemonic"), null);
		}
    	
		/**
		 * Leaves maximized mode before arranging, so the maximized view does not cover the
		 * arranged frames.
		 */
		public void actionPerformed(ActionEvent e) {
			if(maximized) {
				unmaximize();
			}
			cascadeWindows();
		}
	}
	
	//--------------------------------------------------
	
	protected class TileHAction extends JCAction implements java.io.Serializable {
    	
		public TileHAction() {
			super(li.getString("ActionTileh"),li.getMnemonic("ActionTilehMnemonic"),null);
		}
    	
		/**
		 * Leaves maximized mode before tiling, for the same reason as cascading.
		 */
		public void actionPerformed(ActionEvent e) {
			if(maximized) {
				unmaximize();
			}
			tileWindowsHorizontally();
		}
	}
	
	//--------------------------------------------------
	
	protected class TileVAction extends JCAction implements java.io.Serializable {
    	
		public TileVAction() {
			super(li.getString("ActionTilev"),li.getMnemonic("ActionTilevMnemonic"),null);
		}
    	
		/**
		 * Leaves maximized mode before tiling, for the same reason as cascading.
		 */
		public void actionPerformed(ActionEvent e) {
			if(maximized) {
				unmaximize();
			}
			tileWindowsVertically();
		}
	}
	
	//--------------------------------------------------
	
	protected class ArrangeAction extends JCAction implements java.io.Serializable {
    	
		public ArrangeAction() {
			super(li.getString("ActionArrange"), li.getMnemonic("ActionArrangeMnemonic"), null);
		}
    	
		/**
		 * Arranging icons does not leave maximized mode.
		 */
		public void actionPerformed(ActionEvent e) {
			arrangeIcons();
		}
	}
	
	//--------------------------------------------------
	
	protected class LayoutListener implements ActionListener, java.io.Serializable {
		public void actionPerformed(ActionEvent e) {
			// maximizedFrame is read before unmaximize clears it, so the iconify and close cases
			// still act on the maximized frame. Case 1 only restores. Case 2 restores, then
			// iconifies the frame if that is allowed. Case 3 closes the frame unless it is not
			// closable or its default close operation is DO_NOTHING_ON_CLOSE.
			JInternalFrame frame = maximizedFrame;
			LayoutButton b = (LayoutButton)e.getSource();
			switch(b.getControlType()) {
				case 1:
				JCDebug.println("mdipane", "Minimize pushed");
				unmaximize();
				break;
    		
				case 2:
				JCDebug.println("mdipane", "Iconfiy pushed");
				unmaximize();
				if(frame != null && frame.isIconifiable()) {
					try {
						frame.setIcon(true);
					} catch (PropertyVetoException pve) {
						JCDebug.assertThat(false);
					}
				}
				break;
    		
				case 3:
				JCDebug.println("mdipane", "Close pushed");
				if(frame != null && frame.isClosable()) {
					int closable = frame.getDefaultCloseOperation();
					if(closable != JFrame.DO_NOTHING_ON_CLOSE) {
						try {
							JCDebug.println("mdipane", "MAX Closing "+frame.getTitle());
							frame.setClosed(true);
						} catch(PropertyVetoException pve) {
							JCDebug.assertThat(false);
						}
					}
				}
				break;
			}
		}
	}

    //*****************************************************************************
    public class MDIDesktopManager implements javax.swing.DesktopManager, java.io.Serializable {
	
		/**
		 * Wrapped manager that receives every call this class does not handle by itself.
		 */
		protected DesktopManager manager;
	
		public MDIDesktopManager(javax.swing.DesktopManager manager) {
			setDesktopManager(manager);
		}

		public javax.swing.DesktopManager getDesktopManager() {
			return manager;
		}

		public void setDesktopManager(javax.swing.DesktopManager manager) {
			this.manager = manager;
		}

		public void openFrame(JInternalFrame f) {
			JCDebug.println("mdipane", "OPEN FRAME");
			manager.openFrame(f);
		}
	
		/**
		 * The pane updates its maximized view and bars before the wrapped manager removes the
		 * frame.
		 */
		public void closeFrame(JInternalFrame f) {
			JCMDIPane.this.closeFrame(f);
			manager.closeFrame(f);
		}
	
		/**
		 * Only logs; maximizing goes through the vetoed "maximum" property instead.
		 */
		public void maximizeFrame(JInternalFrame f) {
			JCDebug.println("mdipane", "Request for maximization");
		}

		public void minimizeFrame(JInternalFrame f) {
			manager.minimizeFrame(f);
		}
	
		public void iconifyFrame(JInternalFrame f) {
			manager.iconifyFrame(f);
		}
	
		public void deiconifyFrame(JInternalFrame f) {
			manager.deiconifyFrame(f);
		}
	
		/**
		 * Hidden frames are not activated. In maximized mode, a newly activated maximizable frame
		 * is maximized via setMaximum(true), whose veto reroutes it to maximize. The frame
		 * currently inside maximizeFrame is skipped to avoid recursion, and the expected veto is
		 * swallowed.
		 */
		public void activateFrame(JInternalFrame f) {
			JCDebug.println("mdipane", "MDIDesktopManager.activateFrame");
			if (f != null && !f.isVisible()) {
				return;
			}

			JCMDIPane.this.activateFrame(f);
			manager.activateFrame(f);

			if (maximized && f != null && f.isMaximizable()) {
				if (f == maximizingFrame) return;
				try { f.setMaximum(true); } catch ( PropertyVetoException e) {};
			}
		}
	
		public void deactivateFrame(JInternalFrame f) {
			JCMDIPane.this.deactivateFrame(f);
			manager.deactivateFrame(f);
		}

		/**
		 * INVALID_X in rect.x means no outline is currently drawn. dragging records that a
		 * wireframe move or resize has happened since the last end call.
		 */
		final int INVALID_X = -999;
		private Rectangle rect = new Rectangle(-999,0,0,0);
		boolean dragging = false;
			
		/**
		 * Draws in XOR mode against the desktop background, so drawing the same rectangle twice
		 * erases it. With clear set, it redraws the stored rect to erase it, or returns when
		 * nothing is drawn; otherwise it stores and draws the new rect. The outline lies one pixel
		 * inside the given width and height.
		 */
		private void drawRect(boolean clear, JComponent f, int x, int y, int w, int h) {
			if(!clear) {
				rect.setBounds(x, y, w, h);
			} else if (rect.x == -999) {
				return;
			}
			JDesktopPane desktop;
			if ( f instanceof JInternalFrame ) {
				desktop = ((JInternalFrame)f).getDesktopPane();
			} else if ( f instanceof javax.swing.JInternalFrame.JDesktopIcon ) {
				desktop = ((JInternalFrame.JDesktopIcon)f).getDesktopPane();
			} else {
				JCDebug.assertThat(false);
				return;
			}
			java.awt.Graphics gc = desktop.getGraphics();
			gc.setXORMode(desktop.getBackground());
			gc.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
			gc.dispose();
		}			
	 
		/**
		 * Erases the previous outline before drawing the new one, so at most one outline is ever
		 * on screen.
		 */
		private void setBounds(JComponent f, int x, int y, int w, int h) {			
			drawRect(true, f, 0, 0, 0, 0);
			drawRect(false, f, x, y, w, h);
		}			
	   
		/**
		 * In wireframe style, the start of a drag needs no action; the outline appears on the
		 * first dragFrame.
		 */
		public void beginDraggingFrame(JComponent f) {
			if ( frameManipulationStyle != WIREFRAME ) {
					manager.beginDraggingFrame(f);
			}
		}
	
		public void dragFrame(JComponent f, int x, int y) {
			if ( frameManipulationStyle != WIREFRAME ) {
				manager.dragFrame(f, x, y);
			} else {			
				dragging = true; 
				setBounds(f, x, y, f.getWidth(), f.getHeight());
			}
		}
	
		/**
		 * In wireframe style, the outline is erased and the last outlined bounds are applied,
		 * while a press without movement leaves the bounds alone. The scroll pane sizing is
		 * refreshed in both styles.
		 */
		public void endDraggingFrame(JComponent f) {
			if ( frameManipulationStyle != WIREFRAME ) {
				manager.endDraggingFrame(f);
			} else {
				if (dragging) {
					drawRect(true, f, 0, 0, 0, 0);
					dragging = false;
					setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height);
				} 
			}
			resizingScrollPane();
		}
	
		public void beginResizingFrame(JComponent f, int direction) {
			if ( frameManipulationStyle != WIREFRAME ) {
				manager.beginResizingFrame(f, direction);
			}
		}
	
		/**
		 * In wireframe style, only the outline follows the resize; the frame keeps its bounds
		 * until endResizingFrame.
		 */
		public void resizeFrame(JComponent f, int x, int y, int width, int height) {
			if ( frameManipulationStyle != WIREFRAME ) {
				manager.resizeFrame(f, x, y, width, height);
			} else {
				dragging = true;
				setBounds(f, x, y, width, height);
			}
		}
	
		public void endResizingFrame(JComponent f) {
			if ( frameManipulationStyle != WIREFRAME ) {
				manager.endResizingFrame(f);
			} else {
				if (dragging) { 
					 JCDebug.println("mdipane", "ending resizing of component f = "+((JInternalFrame)f).getTitle());
					drawRect(true, f, 0, 0, 0, 0);
					dragging = false;
					setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height);
				}
			}
		}
	
		/**
		 * Always applies the bounds through the wrapped manager and marks the outline as gone.
		 * Outside wireframe style, a frame inside a scroll pane is revalidated so the scrolled
		 * area can follow.
		 */
		public void setBoundsForFrame(JComponent f, int x, int y, int width, int height) {
			manager.setBoundsForFrame(f, x, y, width, height);
			rect.x = INVALID_X;

			if (frameManipulationStyle == WIREFRAME) {
				return;
			}
			
			JScrollPane scrollpane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, f);
			if (scrollpane != null) {
				f.revalidate();
			}
		}
	}
}
