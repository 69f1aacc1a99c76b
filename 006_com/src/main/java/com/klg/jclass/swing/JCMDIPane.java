package com.klg.jclass.swing;

import com.klg.jclass.swing.util.LayoutButton;
import com.klg.jclass.swing.util.LayoutButtonBox;
import com.klg.jclass.swing.util.ShrinkWrapLayout;
import com.klg.jclass.swing.util.UserMenuItem;
import com.klg.jclass.swing.util.WindowMenuItem;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCIconCreator;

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
import java.io.Serializable;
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
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 *<p>JCMDIPane is a desktop pane that shows a maximized internal frame
 *inside its area and places layout buttons on the right hand side of
 *the menubar while a frame is maximized.
 *<p>The main feature of JCMDIPane is the ability to maximize any
 *<code>JInternalFrame</code>.
 *<p>A maximized <code>JInternalFrame</code> retains its state. When you
 *click on the maximize button of a <code>JInternalFrame</code>
 *the frame expands to fill the <code>JCMDIPane</code> area.
 *Selecting another maximizable <code>JInternalFrame</code>
 *through the window menu items selects and expands it into the
 *<code>JCMDIPane</code> area.
 *
 * @see JCMDIFrame
 */

public class JCMDIPane extends JDesktopPane {

    /*
     * <p>Set WIREFRAME for the frames moved/resized displayed as line rectangle.
     */
    public static final int WIREFRAME  = 1;

    /*
     * <p>Set DEFAULT if you wanted to see full frame as it is being moving/resizing.
     */
    public static final int DEFAULT  = 2;

    /**
     * <p>TILE_HORIZONTAL
     */
    public static final int TILE_HORIZONTAL = 1;

    /**
     * <p>TILE_VERTICAL
     */
    public static final int TILE_VERTICAL   = 2;

    /**
     * <p>CASCADE
     */
    public static final int CASCADE         = 3;

    protected static JCLocaleManager li = JCLocaleManager.getDefault();

    /**
     * 0 means no initial layout. Otherwise it holds TILE_HORIZONTAL, TILE_VERTICAL or CASCADE,
     * applied once at the first paint.
     */
    protected int initialLayout = 0;

    protected JMenuBar menubar = null;

    protected JToolBar toolbar = null;

    protected Listener listener = new Listener();

    protected FrameListener frameListener = new FrameListener();

    protected ActionListener menuListener = new WindowsMenuListener();

    /**
     * The mode flag. It can be true while no frame is maximized, and then the next maximizable
     * frame to be activated is maximized.
     */
    protected boolean maximized = false;

    protected LayoutButtonBox layoutButtonBox = null;

    protected String savedTitle = null;

    protected boolean titleIsSaved = false;

    protected JCAction maxMinAction = null;

    protected JMenuItem maxMinItem = null;

    protected JCAction cascadeAction = null;

    protected JCAction tileHorizAction = null;

    protected JCAction tileVertAction = null;

    protected JCAction arrangeIconsAction = null;

    protected int frameManipulationStyle = WIREFRAME; // default

    /**
     * The tool bar this pane put into the root pane, kept so it can be removed when a different
     * one is installed.
     */
    protected JToolBar lastToolBarSetToRoot = null;

    /**
     * <p>A 13 x 13 Icon shown next to the selected frame in the window menu
     */
    protected Icon selectedIcon;

    /**
     * <p>A 13 x 13 Icon shown next to the non-selected frames in the window menu
     */
    protected Icon nonSelectedIcon;

    protected JInternalFrame activeFrame = null;

    protected JPanel maximizedPanel = new JPanel(new ShrinkWrapLayout());

    protected JInternalFrame maximizedFrame = null;
    /**
     * Not null only while maximizeFrame() runs. It is used as a re-entry guard.
     */
    protected JInternalFrame maximizingFrame = null;

    protected boolean considerIconsWhenTiling = false;

    protected JMenuBar currentMenuBar = null;

    /**
     * Not null only during activateFrame().
     */
    protected JInternalFrame activatingFrame = null;

    /**
     * Each row has 13 characters to fill the 13x13 grid of makeImage(). The characters select
     * colours from its palette.
     */
    static private final String[] selectedIconPixels = {
        "             ", // 01
        "             ", // 02
        "         bbb ", // 03
        "        bbb  ", // 04
        "       bbb   ", // 05
        "bbbb  bbb    ", // 06
        " bbb bbb     ", // 07
        "  bbbbb      ", // 08
        "   bbb       ", // 09
        "    b        ", // 10
        "             ", // 11
        "             ", // 12
        "             "  // 13
    };

    static private final String[] nonSelectedIconPixels = {
        "             ", // 01
        "             ", // 02
        "             ", // 03
        "             ", // 04
        "             ", // 05
        "             ", // 06
        "             ", // 07
        "             ", // 08
        "             ", // 09
        "             ", // 10
        "             ", // 11
        "             ", // 12
        "             "  // 13
    };


    /**
     *<p>Constructs a new JCMDIPane object.
     */
    public JCMDIPane() {
        super();
        // getPreferredSize() returns this size when the pane is not inside a scroll pane.
        setMinimumSize(new Dimension(300, 200));
        addContainerListener(listener);
        setSelectedIcon(makeImage(selectedIconPixels));
        setNonSelectedIcon(makeImage(nonSelectedIconPixels));
    }

    /**
     *<p>Does nothing; the about text is read only.
     *@param text  ignored.
     */
    public void setAbout (String text) {
        // JCMDIPane uses the same version number as JClass,
        // which is set on class JCVersion.
        // This dummy method keeps the bean property writable.
    }
    /**
     *<p>Return the version text of this pane.
     *@return  The version string.
     */
    public String getAbout () {
        return JCVersion.getVersionString();
    }

    /**
     *<p>Returns the style used for moving and resizing the
     * <code>JInternalFrame</code>s.
     *@return <code>{@link #DEFAULT}</code> for full frames
     * or <code>{@link #WIREFRAME}</code> for outlines.
     */
    public int getFrameManipulationStyle() {
        return frameManipulationStyle;
    }

    /**
     *<p>Sets the style for manipulating <code>JInternalFrame</code>.
     * This can be either as a wireframe,<br>
     * or full frame.
     *@param style <code>{@link #DEFAULT}</code> for full frames
     * or <code>{@link #WIREFRAME}</code> for outlines.
     *@exception IllegalArgumentException - If style is not equal to
     * either <code>{@link #DEFAULT}</code> or <code>{@link #WIREFRAME}</code>.
     */
    public void setFrameManipulationStyle(int style) {
        // Only 1 (WIREFRAME) and 2 (DEFAULT) are accepted.
        if ((style < WIREFRAME) || (style > DEFAULT)) {
            throw new IllegalArgumentException("invalid parameter: "+style);
        }
        if (style == frameManipulationStyle) {
            return;
        }
        frameManipulationStyle = style;
    }

    /**
     *<p>Sets the drag mode and maps it onto the frame manipulation style:
     *live dragging uses full frames, any other mode uses wireframes.
     */
    public void setDragMode(int dragMode) {
        // When JCEnvironment reports 130 or more, the superclass also records the drag mode. In
        // every case the style used by MDIDesktopManager follows it.
        if (JCEnvironment.getJavaVersion() >= 130) {
            super.setDragMode(dragMode);
        }

        if ( dragMode == JDesktopPane.LIVE_DRAG_MODE) {
            setFrameManipulationStyle(DEFAULT);
        }
        else {
            setFrameManipulationStyle(WIREFRAME);
        }
    }


    /**
     * Returns the drag mode; on older Java versions it is derived from the
     * frame manipulation style.
     */
    public int getDragMode() {
        // Below 130 the drag mode is derived from the frame manipulation style.
        if (JCEnvironment.getJavaVersion() >= 130) {
            return super.getDragMode();
        }

        if (frameManipulationStyle == DEFAULT) {
            return JDesktopPane.LIVE_DRAG_MODE;
        }
        else {
            return JDesktopPane.OUTLINE_DRAG_MODE;
        }
    }

    /**
     * @return boolean  Indicates whether tiling should consider room for iconified frames.
     * If this value is true, then the tiling algorithm leaves room for displaying iconified frames.
     * The default value is false.
     */
    public boolean isConsiderIconsWhenTiling() {
        return considerIconsWhenTiling;
    }

    /**
     * @param considerIcons boolean Sets whether tiling should consider room for iconified frames.
     * If this value is set to true, then the icons are arranged first and the tiled frames
     * leave room for them.
     * Default value is false.
     */
    public void setConsiderIconsWhenTiling(boolean considerIcons) {
        this.considerIconsWhenTiling = considerIcons;
    }

    public JToolBar getMDIToolBar() {
        return toolbar;
    }

    /**
     * Deployment of the menu and toolbar may have to change when frames are added and
     * removed from this JCMDIPane.
     */
    protected void checkIfMenuOrToolBarsNeeded() {
        JToolBar toolbar = null;
        JMenuBar menubar = null;

        if (isDisplayable()) {
            // look for the selected frame
            Component c[] = getComponents();
            // The first selected JCMDIFrame wins. An iconified frame counts through its desktop
            // icon, so its bars stay installed.
            for(int i = 0; i < c.length; i++) {
                JCMDIFrame frame = null;
                if (c[i] instanceof JCMDIFrame) {
                    frame = (JCMDIFrame) c[i];
                } else if (c[i] instanceof JInternalFrame.JDesktopIcon) {
                    JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon) c[i];
                    JInternalFrame iFrame = icon.getInternalFrame();
                    if (iFrame instanceof JCMDIFrame) {
                        frame = (JCMDIFrame) iFrame;
                    }
                }
                if (frame != null) {
                    if (frame.isSelected()) {
                        menubar = frame.getMDIMenuBar();
                        toolbar = frame.getMDIToolBar();
                        break;
                    }
                }
            }
            // If either of the MDI objects are not specified by the selected frame,
            // use what we have locally.
            if (menubar == null) {
                menubar = this.menubar;
            }
            if (toolbar == null) {
                toolbar = this.toolbar;
            }
            // finally, set the MDI tool bar and menu bar into ancestor JFrame
            // these can both be null if there is no tool bar or menu bar.
            setMenuAndToolBarsToRootPane(null, menubar, toolbar);
        } else {
            // Before the pane is displayable the bars are not installed. addNotify() calls this
            // again once it is.
            return;
        }
    }

    /**
     * Gets the MDI tool bar from the indicated frame.
     * If the frame has no tool bar defined or if you pass in null, this will return the
     * toolbar set on this component/container
     * @param frame JInternalFrame from which to retrieve the JToolBar
     * @return tool bar for indicated frame or this JCMDIPane
     */
    public JToolBar getMDIToolBar(JInternalFrame frame) {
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
     *<p>Set a tool bar on the based frame. The tool bar will be added
     *to the <code>JCMDIPane</code>. If set to <code>null</code>, no tool bar
     *will be shown with this frame.
     *@param toolbar  the MDI tool bar.
     */
    public void setMDIToolBar(JToolBar toolbar) {
        this.toolbar = toolbar;
        checkIfMenuOrToolBarsNeeded();
    }

    /**
     *<p>Return a menu bar on the based frame, usually shown
     *in the frames of <code>JMainWindow</code>.
     *@return  the MDI menu bar for base frame.
     */
    public JMenuBar getMDIMenuBar() {
        return menubar;
    }

    /**
     *<p>Return the menu bar of the indicated frame, or the menu bar of
     *this pane if the frame has none.
     *@return  the MDI menu bar for the frame or base frame.
     */
    public JMenuBar getMDIMenuBar(JInternalFrame frame) {
        if (frame != null) {
            if (frame instanceof JCMDIFrame) {
                JMenuBar mb = ((JCMDIFrame)frame).getMDIMenuBar();
                if (mb != null) {
                    return mb;
                }
            }
        }
        return menubar;
    }


    /**
     *<p>Set a menu bar on the base frame of the <code>JCMDIPane</code> object.
     *If set to <code>null</code>, no menu bar will be shown with this frame.
     *@param menubar  the MDI menu bar for base frame.
     */
    public void setMDIMenuBar(JMenuBar menubar) {
        this.menubar = menubar;
        checkIfMenuOrToolBarsNeeded();
    }

    /**
     * Does nothing.
     */
    public void setLayout() {}


    public void addNotify() {
        // Runs before super.addNotify(). checkIfMenuOrToolBarsNeeded() comes after it because it
        // does nothing until the pane is displayable.
        selectNextFrame();
        super.addNotify();
        checkIfMenuOrToolBarsNeeded();
        updateWindowsMenu();
    }

    /**
     * <p>A convenience method for getting the 0-th (front-most) JInternalFrame.
     * If this pane is empty, null is returned.
     *<p>To access all the frames, you should use Swing's
     * {@link #getAllFramesInLayer(int)}
     * method. Select the {@link JLayeredPane#DEFAULT_LAYER} to receive
     * frames in Swing's current layout.
     */
    public JInternalFrame getTopFrame() {
        JInternalFrame list[] = getAllFramesInLayer(
            DEFAULT_LAYER.intValue());
        return (list.length > 0 ? list[0] : null);
    }

    public Dimension getPreferredSize() {
        JScrollPane scrollpane = (JScrollPane) SwingUtilities.
            getAncestorOfClass(JScrollPane.class, this);

        int count = getComponentCount();
        // Outside a scroll pane, or with no children, the preferred size is the minimum size of
        // 300x200 set in the constructor.
        if (scrollpane == null || count == 0) {
            return getMinimumSize();
        }

        Rectangle r = new Rectangle();
        for(int i=0; i<count; i++) {
            Component c = getComponent(i);
            Rectangle bounds = c.getBounds();

            // The starting rectangle is at 0,0 with zero size, so the union always reaches back to
            // the origin. Example: children at (50,40,200,100) and (300,10,100,50) give 400x140.
            r = r.union(bounds);
        }

        return r.getSize();
    }

    public Dimension getMaximumSize() {
        return super.getMaximumSize();
    }

    //--------------------------------------------------------------------------
    // Window Menu support
    //--------------------------------------------------------------------------

    /**
     * Constructs the window menu given the menubar on this Main Frame.
     * If no menubar exist then no attempt to create one will occur
     */
    protected void updateWindowsMenu() {
        JMenu windows_menu = getWindowsMenuFromMenuBar();
        if (windows_menu != null) {
            buildWindowsMenu(windows_menu);
        }
    }
    /**
     * The menubar is reported by the top level JMainWindow
     *
     * @see JMainWindow
     */
    protected JMenuBar getJMenuBar() {
        // The first menu bar found on the root pane is cached. After that, only
        // setMenuAndToolBarsToRootPane() replaces it, and later root pane changes made elsewhere
        // are not seen.
        if (currentMenuBar != null) {
            return currentMenuBar;
        }

        JMenuBar menubar = null;
        JRootPane p = getRootPane();
        if (p == null) {
            return null;
        }
        menubar = p.getJMenuBar();
        currentMenuBar = menubar;
        return menubar;
    }

    /**
     * Returns the JCMDIWindowMenu of the menubar if it exists,
     * otherwise a new one is created and added to the menubar.
     *
     * @return the window menu, or null if there is no menubar
     */
    public JMenu getWindowsMenuFromMenuBar() {
        JMenuBar mb = getJMenuBar();
        if (mb == null) {
            return null;
        }
        MenuElement items[] = mb.getSubElements();
        //loop thru the menu items looking for JCMDIWindowMenu
        for(int i=0; i<items.length; i++) {
            // Calling this has a side effect. If the menu bar has no JCMDIWindowMenu, a new one is
            // appended to it.
            if (items[i] instanceof JCMDIWindowMenu) {
                return (JMenu) items[i];
            }
        }
        // create the menu object and add it to the menubar
        {
            JMenu wmenu = new JCMDIWindowMenu();
            mb.add(wmenu);
            return wmenu;
        }
    }

    protected void buildWindowsMenu(JMenu windows_menu) {

        // The whole menu is rebuilt on each call. The actions and maxMinItem are created anew, so
        // earlier references go stale.
        if (windows_menu.getMenuComponentCount() != 0) {
            windows_menu.removeAll();
        }

        int window_count = getOpenInternalFrameCount();

        JMenuItem item ;

        //cascade
        cascadeAction = new CascadeAction();
        windows_menu.add(item = cascadeAction.createMenuItem());
        if (window_count == 0) {
            item.setEnabled(false);
        }

        //maximize ... restore
        maxMinAction = new MaxMinAction();
        item = maxMinAction.createMenuItem();
        if (maximized) {
            item.setText(li.getString("ActionUndomax"));
        } else {
            item.setText(li.getString("ActionMaximize"));
        }
        maxMinItem = item;
        windows_menu.add(item);
        // During activateFrame() the incoming frame is used, because activeFrame still holds the
        // old one.
        JInternalFrame f = (activatingFrame == null)?activeFrame:activatingFrame;
        if (window_count == 0 || (f != null && !f.isMaximizable())) {
            item.setEnabled(false);
        }
        //Tile Horizontally
        tileHorizAction = new TileHAction();
        windows_menu.add(item =tileHorizAction.createMenuItem());
        if (window_count == 0) {
            item.setEnabled(false);
        }

        //Tile Vertically
        tileVertAction = new TileVAction();
        windows_menu.add(item = tileVertAction.createMenuItem());
        if (window_count == 0) {
            item.setEnabled(false);
        }

        //Arrange
        arrangeIconsAction = new ArrangeAction();
        windows_menu.add(item = arrangeIconsAction.createMenuItem());
        if (getIconifiedFrameCount() == 0) {
            item.setEnabled(false);
        }

        //create buttons for each of the open and visible windows
        windows_menu.add(new JSeparator());

        Component c[] = getComponents();
        int cnt = 0;

        for(int i=0; i<c.length; i++) {
            JInternalFrame frame = null;
            if (c[i] instanceof JInternalFrame) {
                frame = (JInternalFrame) c[i];
            } else if (c[i] instanceof JInternalFrame.JDesktopIcon) {
                frame = ((JInternalFrame.JDesktopIcon)c[i]).getInternalFrame();
                // An icon is listed only when its frame has no parent, that is, while the frame
                // itself is off the desktop.
                if (frame.getParent() != null) {
                    frame = null;
                }
            }
            if (frame == null) {
                continue;
            }
            if (frame.isVisible()) {
                // The mnemonic is the first digit of the label number, which counts only listed
                // frames from 0. Example: label 12 gives mnemonic '1'.
                char mnemonic = (Integer.toString(cnt)).charAt(0);
                WindowMenuItem mitem = new WindowMenuItem(cnt++ + " ",
                                                          mnemonic, frame);
                // The selected icon marks the first listed item, the front-most component,
                // whatever frame is selected.
                if (cnt == 1) {

                    mitem.setIcon(getSelectedIcon());
                } else {
                    mitem.setIcon(getNonSelectedIcon());
                }
                mitem.addActionListener(menuListener);
                windows_menu.add(mitem);
            }
        }  //end of for loop
    }

    //--------------------------------------------------------------------------
    // MDI FRAME Support
    //--------------------------------------------------------------------------

    /**
     * Moves any children to from the <code>source</code> container to
     * the <code>target</code> container. If <code>source</code> is a
     * JCMDIFrame its contentPane is moved, and a JCMDIFrame target
     * restores it as its container.
     *
     * @param   source  Container
     * @param   target  Container
     */
    protected void moveChildren(Container source, Container target) {
        Component child = null;

        // For a MDI Frame return the contentPane as the container
        //
        if (source instanceof JCMDIFrame) {
            // A JCMDIFrame gives up its whole content pane. Any other container gives up only the
            // first child of its content pane, and an empty one moves nothing.
            child = ((JCMDIFrame)source).getContentPane();
        } else {
            if (source instanceof RootPaneContainer) {
                source = ((RootPaneContainer)source).getContentPane();
            }
            if (source.getComponentCount() < 1) {
                return;
            }
            child = source.getComponent(0);
        }

        // For a MDI Frame return the contentPane as the container to
        // move the child to
        //
        if (target instanceof JCMDIFrame) {
            ((JCMDIFrame)target).restoreContainer((Container)child);
        } else {
            if (target instanceof RootPaneContainer) {
                target = ((RootPaneContainer)target).getContentPane();
            }
            // A JCMDIFrame target takes the component back through restoreContainer(). Any other
            // target just adds it to its content pane.
            target.add(child);
        }

        target.invalidate();
        target.validate();
    }

    /**
     * Given an internal frame, maximizes it filling the pane area.
     * If a frame is already maximized then the container is moved to the specified
     * <code>frame</code>.
     * If <code>frame</code> is <code>null</code> the maximized panel is removed.
     * @param frame JInternalFrame
     */
    protected void maximizeFrame(JInternalFrame frame) {
        // Re-entry guard. Selecting or unmaximizing frames below fires listeners that call back
        // into maximize() and the desktop manager's activateFrame(). While maximizingFrame is set,
        // those nested calls return here instead of recursing.
        if (maximizingFrame != null) {
            return;
        } else {
            // activeFrame is updated even when the frame is already maximized. The window menu and
            // the Maximize action then act on it.
            activeFrame = frame;
            if (maximizedFrame == frame) {
                return;
            }
        }

        maximizingFrame = frame;

        //ensure old frame is set to non-maximum state
        if (maximizedFrame != null) {
            try {
                maximizedFrame.setMaximum(false);
            } catch (PropertyVetoException exc) {}
        }

        // ensure that this one is selected if a frame is provided
        if (frame != null) {
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException exc) {}
        }

        Frame parentFrame = (Frame) SwingUtilities.
            getAncestorOfClass(Frame.class, this);
        // The parent frame's title is captured only once, the first time a frame is maximized.
        // That title is the base for every later title and the one restored on unmaximize.
        if (parentFrame != null && ! titleIsSaved) {
            savedTitle = parentFrame.getTitle();
            titleIsSaved = true;
        }


        // return contents of the previously maximized frame to it
        if (maximizedFrame!=null && maximizedPanel.getComponentCount()!=0) {
            moveChildren(maximizedPanel, maximizedFrame);
        }

        // expand container to full frame pane if frame provided
        if (frame != null) {
            // move contents of container to the basepanel
            moveChildren(frame, maximizedPanel);

            // The panel is added once. While it is shown, the enclosing scroll pane's scroll bars
            // are set to never, so the panel exactly covers the visible area. unmaximizeFrame()
            // sets them back to as needed.
            if (maximizedPanel.getParent() == null) {
                Container parent = this.getParent();
                if (parent != null) {
                    // hide the scrollbars of an enclosing scroll pane
                    if (parent.getParent() != null && parent.getParent() instanceof JScrollPane) {
                        JScrollPane p = (JScrollPane) parent.getParent();
                        p.setHorizontalScrollBarPolicy(
                            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
                        );
                        p.setVerticalScrollBarPolicy(
                            JScrollPane.VERTICAL_SCROLLBAR_NEVER
                        );
                        p.revalidate();
                    }
                }

                add(maximizedPanel);
            }
            // Sized to the visible area, not the desktop's full size, because the desktop can be
            // larger inside a scroll pane.
            maximizedPanel.setBounds(0, 0, getVisibleSize().width,
                getVisibleSize().height);
            moveToFront(maximizedPanel);
        } else {
            // frame is null! Remove the maximizedPanel from container.
            if (maximizedPanel.getParent()!=null) {
                remove(maximizedPanel);
            }
        }
        maximizedFrame = frame;


        // change the parent frame's title bar to include the frame's name
        if (titleIsSaved) {
            String title =
                (savedTitle == null)? "" : savedTitle;
            if (maximizedFrame != null) {
                // Example: base title "Editor" and frame title "Notes" give "Editor - Notes". A
                // null base gives " - Notes".
                title = title + " - " + maximizedFrame.getTitle();
            }
            parentFrame.setTitle(title);
        }
        checkIfMenuOrToolBarsNeeded();

        updateIconsInMenuBar(frame);
        if (maximizedFrame != null) {
            maximizedFrame.grabFocus();
        }
        // Cleared last, so that all listener callbacks above still see the guard.
        maximizingFrame = null;
    }

    /**
     * Sets the maximized state to false in the current frame and resets
     * to its original parent every component in the container
     */
    protected void unmaximizeFrame() {
        if (maximizedFrame == null) {
            return;
        }

        // Undoes the steps of maximizeFrame(). The panel is detached and its contents returned to
        // the frame, and the saved title is put back.
        if (maximizedPanel.getParent() != null) {
            Container parent = this.getParent();
            if (parent != null) {
                if (parent.getParent() != null && parent.getParent() instanceof JScrollPane) {
                    JScrollPane p = (JScrollPane) parent.getParent();
                    p.setHorizontalScrollBarPolicy(
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
                    );
                    p.setVerticalScrollBarPolicy(
                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
                    );
                    p.revalidate();
                }
            }
            remove(maximizedPanel);
        }
        moveChildren(maximizedPanel, maximizedFrame);

        if (maximizedFrame != null) {
            maximizedFrame.grabFocus();
        }
        maximizedFrame = null;

        Frame parent_frame = (Frame) SwingUtilities.
            getAncestorOfClass(Frame.class, this);
        if (parent_frame != null && titleIsSaved) {
            parent_frame.setTitle(savedTitle);
        }
    }

    /**
     * Clears the flag and frame that may have been maximized in Base frame
     * and set back to normal.
     * @see #maximize(JInternalFrame)
     */
    public void unmaximize() {
        // The flag is cleared before the frame is touched, so the activation code that checks
        // maximized does not maximize the frame again.
        maximized = false;
        if (maximizedFrame != null) {
            try {
                maximizedFrame.setMaximum(false);
            } catch (PropertyVetoException exc) {}
        }
        unmaximizeFrame();
        if (maxMinItem != null) {
            maxMinItem.setText(li.getString("ActionMaximize"));
        }
        updateIconsInMenuBar(null);

        repaint();
    }

    protected void updateIconsInMenuBar(JInternalFrame frame) {
        LayoutButtonBox layout_box = getLayoutButtonBox();

        // The layout buttons are shown only while the pane is maximized and a frame is given. In
        // every other case the box is taken out of whatever holds it.
        if (frame != null && maximized) {
            JMenuBar mb = getJMenuBar();
            if (mb == null)  {
                return;
            }

            layout_box.setMaximizedFrame(frame);

            // The same box instance is reused. It is added only if it is not already on this menu
            // bar.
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
     * @undocumented
     */
    public void doLayout() {
        //for maximized frame change size and position
        if (maximized) {
            // Runs on every layout, so the maximized panel tracks changes in the pane's size.
            maximizedPanel.setBounds(0, 0, getVisibleSize().width,
                getVisibleSize().height);
        }

        Component kids[] = getComponents();
        for(int i=0; i<kids.length; i++) {
            if (kids[i] instanceof JInternalFrame) {
                //no op
            } else {
                //no op
            }
        }

        super.doLayout();

    }

    public void paint(Graphics g) {
        super.paint(g);
        // The initial layout is applied at the first paint, when the pane has a real size. It is
        // then reset to 0 so later paints do not re-arrange frames. Values other than 1 to 3 do
        // nothing.
        switch(initialLayout) {
            case TILE_HORIZONTAL :
                tileWindowsHorizontally();
                break;
            case TILE_VERTICAL :
                tileWindowsVertically();
                break;
            case CASCADE :
                cascadeWindows();
                break;
        }
        initialLayout = 0;
    }

    /**
     * This method causes the JCMDIPane to begin a maximized state.
     * Notice that you cannot maximize the pane directly.
     * This uses the last selected frame to be the one that is maximized.<br>
     * Use <code>maximize(JInternalFrame)</code> to specify the frame
     * to maximize
     * @param m boolean
     */
    public void setMaximized(boolean m ) {
        if (maximized == m ) {
            return;
        }
        if (m) {
            // With no active frame only the flag is set. The next maximizable frame to be
            // activated is then maximized by the desktop manager.
            if (activeFrame != null) {
                maximize(activeFrame);
            } else {
                maximized = true;
            }
        } else {
            unmaximize();
        }
    }

    /**
     * Returns true if the pane is determined to be in a maximized state
     */
    public boolean isMaximized() {
        return maximized;
    }

    /**
     * This method maximizes a specified internalframe in the JCMDIPane
     * @param frame JInternalFrame to maximize in this JCMDIPane
     */
    public void maximize(JInternalFrame frame) {
        // Frames that are not maximizable or not visible are ignored, and the maximized flag is
        // left unchanged.
        if ( frame != null && frame.isMaximizable() && frame.isVisible()) {
            maximized = true; // use this check in sub-frames' maximize listeners

            maximizeFrame(frame);
        }
    }

    public void setInitialLayout(int layout) {
        this.initialLayout = layout;
    }

    /**
     * Modifies the title bar on the parent frame
     */
    protected void setTitleBar() {
        //Find Base Frame of this instance in order to set its title
        Frame parentFrame = (Frame) SwingUtilities.
            getAncestorOfClass(Frame.class, this);
        if (parentFrame == null) {
            return;
        } else {
            String title = savedTitle;
            // When maximized is true, maximizedFrame must not be null here.
            if (maximized) {
                savedTitle = parentFrame.getTitle();
                title = (savedTitle == null)? "" : savedTitle;
                title = title + " - " + maximizedFrame.getTitle();
            }
            parentFrame.setTitle(title);
        }
    }

    //--------------------------------------------------------------------------
    //  Layout button support
    //--------------------------------------------------------------------------
    /**
     * The instance of this LayoutButtonBox is created once per JCMDIPane object.
     * The same instance is reused and added to the Menubar as necessary
     *
     * @see    com.klg.jclass.swing.util.LayoutButtonBox
     */
    protected LayoutButtonBox getLayoutButtonBox() {
        if (layoutButtonBox == null) {
            layoutButtonBox = new LayoutButtonBox(new LayoutListener());
        }
        return layoutButtonBox;
    }

    //--------------------------------------------------------------------------
    //  Frame navigation support
    //--------------------------------------------------------------------------

    /**
     * Returns all visible internal frames of this pane that are not in the palette layer
     */
    public JInternalFrame[] getAllNonIconifiedAndNonPaletteFrames() {

        Vector vResults = new Vector(getComponentCount());
        for(int i=0; i<getComponentCount(); i++) {
            if (getComponent(i) instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame)getComponent(i);

                if (frame.isVisible() && frame.getLayer() != JLayeredPane.PALETTE_LAYER.intValue()) {
                    vResults.addElement(frame);
                }
            }
        }
        JInternalFrame results[] = new JInternalFrame[vResults.size()];
        vResults.copyInto(results);
        return results;
    }

    /**
     * Returns all JDesktopIcon objects that are managed by this Main Frame in an array
     *
     * @return array of all JDesktopIcons contained in this desktop manager
     */
    public JInternalFrame.JDesktopIcon[] getAllIconifiedFrames() {
        Vector vResults = new Vector(getComponentCount());

        for(int i=0; i<getComponentCount(); i++) {
            Component c = getComponent(i);
            if (c instanceof JInternalFrame.JDesktopIcon) {
                JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon)c;
                JInternalFrame frame = icon.getInternalFrame();
                if (frame != null && frame.isVisible()) {
                    vResults.addElement(c);
                }
            }
        }
        JInternalFrame.JDesktopIcon results[] = new JInternalFrame.JDesktopIcon[vResults.size()];
        vResults.copyInto(results);
        return  results;
    }

    //
    // Cascade windows Stuff
    //

    protected int cascadeX  = -1; // where to place the next frame
    /**
     * A value of -1 in either coordinate starts a new cascade at the start point.
     */
    protected int cascadeY  = -1; // where to place the next frame

    protected int cascadeXStart       = 0;   // x of first cascaded frame
    protected int cascadeYStart       = 0;   // y of first cascaded frame
    protected int cascadeXIncrement   = 20;  // increment in x
    protected int cascadeYIncrement   = 25;  // increment in y
    protected int cascadeStartIncrement = 100;  // increment in x & y for restart
    protected int cascadeTolerance    = 50;  // tolerance for starting a new cascade sequence

    // reused to avoid repeated allocation
    private Dimension cascadeSize = new Dimension(0,0);

    private int fudge2 = 0;
    private int fudge1 = 0;

    protected Dimension calcCascadeSize() {
        // choose the end width and height as 80 percent of the container size
        cascadeSize.width  = (int) (.8 * this.getSize().width);
        cascadeSize.height = (int) (.8 * this.getSize().height);
        return cascadeSize;
    }

    protected void cascadeReset() {
        cascadeX      = -1;
        cascadeY      = -1;
        cascadeXStart = 0;
        cascadeYStart = 0;
    }

    protected void calcNewCascadePosition(Dimension frameSize) {
        // A negative position, as set by cascadeReset(), means the next frame opens a new sequence
        // at the current start point.
        if (cascadeX < 0 || cascadeY < 0) {
            cascadeX = cascadeXStart;
            cascadeY = cascadeYStart;
        }else {
            int windowWidth  = getVisibleSize().width;
            int windowHeight = getVisibleSize().height;
            cascadeX += cascadeXIncrement;
            cascadeY += cascadeYIncrement;

            // Once the next step would come within cascadeTolerance of the right or bottom edge, a
            // new run begins. Its start is shifted 100 to the right, then wraps to x 0 one row of
            // 100 lower, then back to the top. Example: with a 600x400 area, y passes 350 on the
            // 15th step (375), and the next frame starts at (100,0).
            if (cascadeY > windowHeight - cascadeTolerance ||
                cascadeX > windowWidth  - cascadeTolerance) {
                cascadeXStart += cascadeStartIncrement;
                if (cascadeXStart > windowWidth - cascadeTolerance) {
                    cascadeXStart = 0;
                    cascadeYStart += cascadeStartIncrement;
                    if (cascadeYStart > windowHeight - cascadeTolerance) {
                        cascadeYStart = 0;
                    }
                }
                cascadeX = cascadeXStart;
                cascadeY = cascadeYStart;
            }
        }
    }

    protected void cascadeFrame(JInternalFrame frame) {
        if (!isDisplayable()) { return; }

        Dimension size = calcCascadeSize();
        calcNewCascadePosition(size);

        if (frame.isResizable()) {
            frame.setBounds(cascadeX, cascadeY, size.width, size.height);
        }
        else {
            frame.setLocation(cascadeX, cascadeY);
        }
    }
    protected void cascadeFrameByPreferredSize(JInternalFrame frame) {
        Dimension size = frame.getPreferredSize();

        calcNewCascadePosition(size);

        if (frame.isResizable()) {
            frame.setBounds(cascadeX, cascadeY, size.width, size.height);
        }
        else {
            frame.setLocation(cascadeX, cascadeY);
        }
    }



    //
    // Tile window Stuff
    //

    protected void resizingScrollPane() {
        JScrollPane scrollpane = (JScrollPane)
        SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if (scrollpane != null) {
            revalidate();
        }
    }

    protected void sizingToScrollPane() {
        JScrollPane scrollpane = (JScrollPane)
        SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if (scrollpane != null) {
            revalidate();
        }
    }

    /**
     * Cascades all the non-iconified internal frames.
     */
    public void cascadeWindows() {
        JInternalFrame frames[] = getAllNonIconifiedAndNonPaletteFrames();

        if (frames.length == 0) {
            return;
        }

        moveIconsToBack(getAllIconifiedFrames());
        cascadeReset();

        // Frames are laid out back to front. Index 0 is the front-most frame, so it gets the most
        // offset position and stays on top. Only positions change, not the stacking order.
        for (int i = frames.length-1; i >= 0; i--) {
            cascadeFrame(frames[i]);
        }

        sizingToScrollPane();
    }

    /**
     * Returns the Dimension of the base frame taking into account any scrollbars
     * This prevents the situation where the space of the visible scrollbar
     * is accounted as part of the width and height if present
     *
     * @return Dimension of available size
     */
    protected Dimension getVisibleSize() {
        // Inside a scroll pane, parent is the viewport and the size returned is that of the
        // enclosing JScrollPane. The fudge fields are set here for the tiling methods to subtract.
        Container parent = getParent();
        if (parent != null && (parent.getParent() instanceof JScrollPane)) {
            fudge1 = 3;
            fudge2 = 1;
            return parent.getParent().getSize();
        }
        fudge1 = 0;
        fudge2 = 0;
        return getSize();
    }

    protected void moveIconsToBack(JInternalFrame.JDesktopIcon icons[]) {
        if (icons != null) {
            //move all icons to the back
            for(int i=0; i<icons.length; i++) {
                moveToBack(icons[i]);
            }
        }
    }

    protected int getIconsHeight(JInternalFrame.JDesktopIcon icons[]) {
        int height = getVisibleSize().height;
        int y= height;

        for(int i=0; i<icons.length; i++) {
            Point p = icons[i].getLocation();

            // Height of the icon area is the distance from the highest icon top to the bottom.
            // Example: height 500 with the highest icon at y 440 gives 60. With no icons it is 0.
            y = Math.min(y, (int)p.getY());
        }

        return height - y;
    }



    /**
     * Tiles all the non-iconified internal frames horizontally.
     */
    public void tileWindowsHorizontally() {
        JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
        int nFrames = frames.length;

        if (nFrames == 0) {
            return;
        }

        // getVisibleSize() sets fudge1 and fudge2 as a side effect, so it must run before those
        // fields are read. Java evaluates the left operand first, which makes this order hold.
        int windowWidth  = getVisibleSize().width - fudge1;
        int windowHeight = getVisibleSize().height - fudge2;

        JInternalFrame.JDesktopIcon icons[] = getAllIconifiedFrames();
        if (considerIconsWhenTiling) {
            arrangeIcons();

            int iconsHeight = getIconsHeight(icons);

            // The icon strip is subtracted only when it leaves some height for the frames.
            if (windowHeight > iconsHeight) {
                windowHeight -= iconsHeight;
            }
        }

        moveIconsToBack(icons);

        // The remainder pixels go one each to the first frames. Example: height 302 with 4 frames
        // gives slices 76, 76, 75 and 75, which sum to 302.
        int frameHeight  = windowHeight/nFrames;
        int fatterSliceCount = windowHeight % nFrames;
        int y = 0;
        for (int i = 0; i < nFrames; i++) {
            int curHeight = i < fatterSliceCount? frameHeight + 1 : frameHeight;

            // A non-resizable frame is only moved and keeps its size, but y still advances by a
            // full slice.
            if (frames[i].isResizable()) {
                frames[i].setBounds(0, y, windowWidth, curHeight);
            }
            else {
                frames[i].setLocation(0, y);
            }

            y += curHeight;
        }
        repaint();
        sizingToScrollPane();
    }

    /**
     * Tiles all the non-iconified internal frames vertically.
     */
    public void tileWindowsVertically() {
        JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
        int nFrames = frames.length;

        if (nFrames == 0) {
            return;
        }

        int windowWidth  = getVisibleSize().width - fudge2;
        int windowHeight = getVisibleSize().height - fudge1;

        JInternalFrame.JDesktopIcon icons[] = getAllIconifiedFrames();
        if (considerIconsWhenTiling) {
            arrangeIcons();

            int iconsHeight = getIconsHeight(icons);

            if (windowHeight > iconsHeight) {
                windowHeight -= iconsHeight;
            }
        }

        //move all icons to the back
        moveIconsToBack(icons);

        // Same split as horizontal tiling, across the width. Example: width 803 with 4 frames
        // gives 201, 201, 201 and 200.
        int frameWidth  = windowWidth/nFrames;
        int fatterSliceCount = windowWidth % nFrames;
        int x = 0;
        for (int i = 0; i < nFrames; i++) {
            int curWidth  = i < fatterSliceCount? frameWidth + 1 : frameWidth;

            if (frames[i].isResizable()) {
                frames[i].setBounds(x, 0, curWidth, windowHeight);
            }
            else {
                frames[i].setLocation(x, 0);
            }

            x += curWidth;
        }
        sizingToScrollPane();
        repaint();
    }

    /**
     * Arranges all the iconified internal frames on the screen. The icons are arranged in rows at
     * the bottom on the main frame screen.
     */
    public void arrangeIcons() {
        JInternalFrame.JDesktopIcon[] icons = getAllIconifiedFrames();
        if (icons.length == 0) {
            return;
        }

        int width = getVisibleSize().width;
        int height = getVisibleSize().height;

        int x = 0;
        int y = height;
        int maxHeight = 0;
        for(int i=0; i<icons.length; i++) {
            int w = icons[i].getWidth();
            int h = icons[i].getHeight();

            // maxHeight > 0 keeps at least one icon per row, even one wider than the pane. A new
            // row sits above the previous one by the tallest icon in it.
            if (x + w > width && maxHeight > 0) {
                x = 0;
                y -= maxHeight;
                maxHeight = 0;
            }

            maxHeight =
            Math.max(maxHeight, h);

            // Icons are anchored by their bottom edge at y. Example: width 300 and icons of 120x30
            // put two per row, and the third at (0, height-60).
            icons[i].setBounds(x, y - h, w, h);

            x += w;
        }

        repaint();
    }

    protected int getOpenInternalFrameCount() {
        Component c[] = getComponents();

        int count = 0;
        for(int i=0; i<c.length; i++) {
            if (c[i] instanceof JInternalFrame) {
                JInternalFrame frame = (JInternalFrame)c[i];
                if (!frame.isClosed() && frame.isVisible() && frame.getLayer() != JLayeredPane.PALETTE_LAYER.intValue()) {
                    count++;
                }
            }
        }
        return count;
    }

    protected int getIconifiedFrameCount() {
        Component c[] = getComponents();

        int count = 0;
        for(int i=0; i<c.length; i++) {
            if (c[i] instanceof JInternalFrame.JDesktopIcon) {
                JInternalFrame.JDesktopIcon icon = (JInternalFrame.JDesktopIcon)c[i];
                JInternalFrame frame = icon.getInternalFrame();
                // Only icons whose frame is visible are counted, the same rule
                // getAllIconifiedFrames() uses.
                if (frame != null && frame.isVisible()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Selects the first visible, maximizable internal frame of this JCMDIPane.
     * If there is none, the pane's own menu bar and tool bar are installed;
     * if the pane has no children at all, <code>activateFrame(null)</code>
     * is called first.
     */
    protected void selectNextFrame() {
        // While activateFrame() is switching frames, selecting another frame here would interfere
        // with that switch.
        if (activatingFrame != null) {
            return;
        }
        Component children[] = getComponents();
        JInternalFrame next_frame = null;

        if (children.length != 0) {
            for(int i=0; i<children.length; i++) {
                if (children[i] instanceof JInternalFrame) {
                    JInternalFrame frame = (JInternalFrame) children[i];
                    // The first visible, maximizable frame in component order is chosen, which is
                    // the front-most one.
                    if (frame.isMaximizable() && frame.isVisible()) {
                        next_frame = (JInternalFrame) children[i];
                        break;
                    }
                }
            }
        } else {
            //not using any frames
            activateFrame(null);
        }

        if (next_frame != null) {
            try {
                next_frame.setSelected(true);
            } catch (PropertyVetoException exc) {}
        } else {
            setMenuAndToolBarsToRootPane(null, menubar, toolbar);
        }
    }

    protected void setMenuAndToolBarsToRootPane(JInternalFrame frame, JMenuBar menubar, JToolBar toolbar) {
        if (menubar == null && toolbar == null) {
            return;
        }

        JRootPane rootpane = getRootPane();
        if (rootpane == null) {
            return;
        }

        if (menubar != null) {
            // The cache is updated before the window menu is rebuilt, so the menu is found and
            // rebuilt in the new bar.
            currentMenuBar = menubar;
            updateWindowsMenu();
            updateIconsInMenuBar(frame);
            rootpane.setJMenuBar(menubar);
        }

        if (toolbar != null) {
            // A previous tool bar is removed only when it sits in the same JFrame as this root
            // pane. The new one goes into the "North" position of the content pane.
            if (toolbar != lastToolBarSetToRoot) {
                if (lastToolBarSetToRoot != null) {
                    Container ancestorRoot = SwingUtilities.getAncestorOfClass(JFrame.class, rootpane);
                    Container ancestorLast = SwingUtilities.getAncestorOfClass(JFrame.class, lastToolBarSetToRoot);

                    if (ancestorRoot == ancestorLast) {
                        lastToolBarSetToRoot.getParent().remove(lastToolBarSetToRoot);
                    }
                }
                rootpane.getContentPane().add(toolbar, "North");
                lastToolBarSetToRoot = toolbar;
            }
        }

        rootpane.invalidate();
        rootpane.validate();
        rootpane.repaint();
    }


    /**
     * @undocumented
     */
    public void activateFrame(JInternalFrame iframe) {
        if (activeFrame == iframe) {
            return;
        }

        // Marks the frame being switched to, so that code called from here uses it. It is cleared
        // once activeFrame is updated.
        activatingFrame = iframe;

        if (iframe instanceof JCMDIFrame) {
            JCMDIFrame frame = (JCMDIFrame) iframe;
            setMenuAndToolBarsToRootPane(frame, getMDIMenuBar(frame), getMDIToolBar(frame));
        }

        if (maximized) {
            updateIconsInMenuBar(iframe);
        }
        updateWindowsMenu();
        activeFrame = iframe;
        activatingFrame = null;
    }

    /**
     * @undocumented
     */
    public void deactivateFrame(JInternalFrame iframe) {
        // activeFrame is cleared whatever frame is passed.
        activeFrame = null;
    }

    /**
     * @undocumented
     */
    public void closeFrame(JInternalFrame frame) {
        if (frame == null) {
            return;
        }

        int open_frame_count = getOpenInternalFrameCount();
        // Closing a frame that is not maximized refreshes the bars only when no frame is open or
        // active any more.
        if (frame != maximizedFrame) {
            JInternalFrame f = (activatingFrame == null)?activeFrame:activatingFrame;
            if (open_frame_count == 0 && f == null) {
                checkIfMenuOrToolBarsNeeded();
            }
            return;
        }

        //the close frame is in the maximized state
        if (open_frame_count >= 1) {
            // The first other visible frame in component order is selected. It takes over the
            // maximized panel only if it is maximizable.
            Component c[] = getComponents();

            for(int i=0; i<c.length; i++) {
                //select and maximize the next visible frame
                if (c[i] != frame && (c[i] instanceof JInternalFrame)) {
                    try {
                        JInternalFrame oframe = (JInternalFrame) c[i];
                        if (oframe.isVisible()) {
                            oframe.setSelected(true);

                            updateIconsInMenuBar(oframe);

                            if (oframe.isMaximizable()) {
                                maximizeFrame(oframe);
                            }
                            break;
                        }
                    } catch (PropertyVetoException exc) {}
                }
            }
        } else {
            // No other frame is open, so the maximized panel is removed.
            maximizeFrame(null);
        }
        repaint();
    }

    /**
     * Sets the icon shown in the window menu next to the
     * 1st frame item of the menu list.
     */
    public void setSelectedIcon(Icon selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    /**
     * Returns the icon associated with the selected frame
     * in the window menu
     */
    public Icon getSelectedIcon() {
        return this.selectedIcon;
    }

    /**
     * Sets the icon shown in the window menu next to the
     * other frame items of the menu list.
     */
    public void setNonSelectedIcon(Icon nonSelectedIcon) {
        this.nonSelectedIcon = nonSelectedIcon;
    }

    /**
     * Returns the icon associated with unselected frame
     * in the window menu
     */
    public Icon getNonSelectedIcon() {
        return nonSelectedIcon;
    }


    /**
     *<p>Make small image
     */
    static protected Icon makeImage(String pixels[]) {
        // The grid is fixed at 13x13, so the pixel rows passed in must match it.
        JCIconCreator creator = new JCIconCreator(13, 13);
        creator.setColor('g', Color.green);
        creator.setColor('l', Color.blue);
        creator.setColor('X', Color.lightGray);
        creator.setColor('w', Color.white);
        creator.setColor('b', Color.black);
        creator.setColor('r', new Color(220, 50, 0));
        creator.setPixels(pixels);

        ImageIcon image = creator.getIcon();
        creator.clear();
        return (Icon)image;

    }

//--------------------------------------------------------------------------
//  INNER CLASSES
//--------------------------------------------------------------------------


    /**
     * Container listener for the panes.
     */
    class Listener implements ContainerListener, Serializable {

        /**
         * @undocumented
         */
        public void componentAdded(ContainerEvent e) {
            if (e.getChild() instanceof JInternalFrame) {
                JInternalFrame f = (JInternalFrame)e.getChild();
                // A frame re-added after iconifying already has the listeners.
                f.removeInternalFrameListener(frameListener);
                f.removeVetoableChangeListener(frameListener);
                f.addInternalFrameListener(frameListener);
                f.addVetoableChangeListener(frameListener);

                // The desktop manager is wrapped only once. The instanceof check stops a second
                // wrapper around an MDIDesktopManager.
                DesktopManager dm = f.getDesktopPane().getDesktopManager();
                if (!(dm instanceof MDIDesktopManager)) {
                    f.getDesktopPane().setDesktopManager(new MDIDesktopManager(dm));
                }

                Rectangle r = f.getBounds();
                // A frame added with all-zero bounds has never been placed, so it is cascaded at
                // its preferred size.
                if (r.x == 0 && r.y == 0 && r.width == 0 && r.height== 0) {
                        cascadeFrameByPreferredSize(f);
                }

                // Selecting only works once the pane is displayable. Before that, addNotify()
                // selects a frame through selectNextFrame().
                if (isDisplayable() && f.isVisible()) {
                    try {
                        f.setSelected(true);
                    } catch (PropertyVetoException exc) {}
                }
            }
            updateWindowsMenu();
        }

        /**
         * @undocumented
         */
        public void componentRemoved(ContainerEvent e) {
            if (e.getChild() instanceof JInternalFrame) {
                // Maximized state is handed over first, then another frame is selected and the
                // window menu rebuilt without the removed frame.
                closeFrame((JInternalFrame)e.getChild());
                selectNextFrame();
                updateWindowsMenu();
            }
        }
    }

    /**
     * Frame listener for logic involving gaining focus
     */
    protected class FrameListener implements InternalFrameListener,
                                             VetoableChangeListener,
                                             Serializable
    {
        /**
         * @undocumented
         */
        public void internalFrameOpened(InternalFrameEvent e) {
            updateWindowsMenu();
        }

        /**
         * @undocumented
         */
        public void internalFrameClosing(InternalFrameEvent e) {}

        /**
         * @undocumented
         */
        public void internalFrameClosed(InternalFrameEvent e) {
            updateWindowsMenu();
        }

        /**
         * @undocumented
         */
        public void internalFrameIconified(InternalFrameEvent e) {
        }

        /**
         * @undocumented
         */
        public void internalFrameDeiconified(InternalFrameEvent e) {
            JInternalFrame f = (JInternalFrame)e.getSource();
            f.moveToFront();
        }

        /**
         * @undocumented
         */
        public void internalFrameActivated(InternalFrameEvent e) {
            JInternalFrame f = (JInternalFrame)e.getSource();
            // Invisible frames are not made active. The desktop manager's activateFrame() applies
            // the same rule.
            if (f != null && !f.isVisible()) {
                return;
            }
            activateFrame(f);
        }

        /**
         * @undocumented
         */
        public void internalFrameDeactivated(InternalFrameEvent e) {
        }

        public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
            if (e.getPropertyName().equals("maximum")) {
                Object o = e.getSource();
                // The pane does the maximizing itself by moving the frame's contents into
                // maximizedPanel. The veto leaves the frame's own maximum property unchanged, so
                // its size and position stay as they were.
                if (o instanceof JInternalFrame) {
                    // the pane maximizes the frame itself, so the change is vetoed
                    JCMDIPane.this.maximize((JInternalFrame) o);
                    throw new PropertyVetoException("MDI Override", e);
                }
            }
        }
    } //end of FrameListener

    protected class WindowsMenuListener implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent e) {
            JInternalFrame frame = (JInternalFrame) ((UserMenuItem)e.getSource()).getUserData();
            // While maximized, picking a maximizable frame moves it into the maximized panel.
            // Otherwise the frame is deiconified first, so selecting it shows it.
            if (maximized && frame.isMaximizable()) {
                try {
                    frame.setSelected(true);
                } catch (PropertyVetoException exc) {}
                maximizeFrame(frame);
            } else {
                if (frame.isIcon()) {
                    try {
                        frame.setIcon(false);
                    } catch (PropertyVetoException exc) {}
                }
                try {
                    frame.setSelected(true);
                } catch (PropertyVetoException exc) {}
            }
        }
    }

    /**
     * Maximize/restore action of the window menu
     */
    protected class MaxMinAction extends JCAction implements Serializable {
        public MaxMinAction() {
            super(
                li.getString("ActionMaximize"),
                li.getMnemonic("ActionMaximizeMnemonic"),
                null
            );
        }
        public void actionPerformed(ActionEvent e) {
            if (maximized) {
                unmaximize();
            } else
            if (activeFrame!=null) {
                maximize(activeFrame);
            }
        }
    }

    /**
     * Cascade action of the window menu
     */
    protected class CascadeAction extends JCAction implements Serializable {
        public CascadeAction() {
            super(
                li.getString("ActionCascade"),
                li.getMnemonic("ActionCascadeMnemonic"),
                null
            );
        }
        public void actionPerformed(ActionEvent e) {
            if (maximized) {
                unmaximize();
            }
            cascadeWindows();
        }
    }

    /**
     * Tile horizontally action of the window menu
     */
    protected class TileHAction extends JCAction implements Serializable {
        public TileHAction() {
            super(
                li.getString("ActionTileh"),
                li.getMnemonic("ActionTilehMnemonic"),
                null
            );
        }
        public void actionPerformed(ActionEvent e) {
            if (maximized) {
                unmaximize();
            }
            tileWindowsHorizontally();
        }
    }

    /**
     * Tile vertically action of the window menu
     */
    protected class TileVAction extends JCAction implements Serializable {
        public TileVAction() {
            super(
                li.getString("ActionTilev"),
                li.getMnemonic("ActionTilevMnemonic"),
                null
            );
        }
        public void actionPerformed(ActionEvent e) {
            if (maximized) {
                unmaximize();
            }
            tileWindowsVertically();
        }
    }

    /**
     * Arrange icons action of the window menu
     */
    protected class ArrangeAction extends JCAction implements Serializable {
        public ArrangeAction() {
            super(
                li.getString("ActionArrange"),
                li.getMnemonic("ActionArrangeMnemonic"),
                null
            );
        }
        public void actionPerformed(ActionEvent e) {
            arrangeIcons();
        }
    }

    protected class LayoutListener implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent e) {
            // Capture the frame first: unmaximize() clears maximizedFrame, so reading the field
            // after it would yield null and minimize or close would do nothing.
            JInternalFrame frame = maximizedFrame;
            LayoutButton b = (LayoutButton)e.getSource();
            switch (b.getControlType()) {
            case 1: // restore
                unmaximize();
                break;
            case 2: // minimize
                unmaximize();
                if (frame != null && frame.isIconifiable()) {
                    try {
                        frame.setIcon(true);
                    } catch (PropertyVetoException exc) {}
                }
                break;
            case 3: // close
                if (frame != null && frame.isClosable()) {
                    int closable = frame.getDefaultCloseOperation();
                    // Closing respects DO_NOTHING_ON_CLOSE. Non-closable frames are left open.
                    if (closable != JInternalFrame.DO_NOTHING_ON_CLOSE) {
                        try {
                        frame.setClosed(true);
                        } catch (PropertyVetoException exc) {}
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Desktop Manager for the MDIPane.
     * Delegates the operational methods to the wrapped DesktopManager,
     * notifying the JCMDIPane of activation and closing.
     * In the wireframe style, the outline of the frame is drawn/erased
     * as the frame is moved/resized. The whole frame is updated and drawn only when
     * the frame is positioned to a new location and/or its size is set.
     */
    public class MDIDesktopManager implements
        DesktopManager,
        Serializable
    {
        protected DesktopManager manager;

        /**
         * @param manager DesktopManager to delegate work to
         */
        public MDIDesktopManager(DesktopManager manager) {
            setDesktopManager(manager);
        }

        /**
         * @return the wrapped DesktopManager
         */
        public DesktopManager getDesktopManager() {
            return manager;
        }

        /**
         * @param manager DesktopManager to delegate work to
         */
        public void setDesktopManager(DesktopManager manager) {
            this.manager = manager;
        }

        /**
         * @undocumented
         */
        public void openFrame(JInternalFrame f) {
            manager.openFrame(f);
        }

        /**
         * @undocumented
         */
        public void closeFrame(JInternalFrame f) {
            JCMDIPane.this.closeFrame(f);
            // The pane is told first, while the frame is still a child, and then the wrapped
            // manager does the actual closing.
            manager.closeFrame(f);
        }

        /**
         * @undocumented
         */
        public void maximizeFrame(JInternalFrame f) {
            //maximizing is handled by the JCMDIPane itself
        }

        /**
         * @undocumented
         */
        public void minimizeFrame(JInternalFrame f) {
            manager.minimizeFrame(f);
        }

        /**
         * @undocumented
         */
        public void iconifyFrame(JInternalFrame f) {
            manager.iconifyFrame(f);
        }

        /**
         * @undocumented
         */
        public void deiconifyFrame(JInternalFrame f) {
            manager.deiconifyFrame(f);
        }

        /**
         * @undocumented
         */
        public void activateFrame(JInternalFrame f) {
            if (f != null && !f.isVisible()) {
                return;
            }
            JCMDIPane.this.activateFrame(f);
            manager.activateFrame(f);
            // When the pane is in maximized mode, activating another maximizable frame requests
            // setMaximum(true). The vetoable listener turns that into maximize(f). The frame
            // maximizeFrame() is selecting is skipped so it does not re-enter.
            if (maximized && f != null && f.isMaximizable()
            && f!=maximizingFrame)  {
                try {
                    f.setMaximum(true);
                } catch (PropertyVetoException exc) {}
            }
        }

        /**
         * @undocumented
         */
        public void deactivateFrame(JInternalFrame f) {
            JCMDIPane.this.deactivateFrame(f);
            manager.deactivateFrame(f);
        }

        //
        //  Wireframe drag routines
        //
        final int INVALID_X = -999;
        /**
         * rect.x set to INVALID_X means no outline is on screen.
         */
        private Rectangle rect = new Rectangle(INVALID_X, 0, 0, 0);

        /**
         * @undocumented
         */
        boolean dragging = false;

        /**
         * @undocumented
         */
        private void drawRect(boolean clear,
            JComponent f, int x, int y, int w, int h)
        {
            // rect holds the outline currently on screen. INVALID_X in rect.x means none is drawn,
            // so a clear request does nothing.
            if (!clear) {
                rect.setBounds(x, y, w, h);
            } else if (rect.x == INVALID_X) {
                return;
            }

            JComponent desktop;
            if (f instanceof JInternalFrame) {
                desktop = ((JInternalFrame)f).getDesktopPane();
            }
            else if (f instanceof JInternalFrame.JDesktopIcon) {
                desktop = ((JInternalFrame.JDesktopIcon)f).getDesktopPane();
            }
            else {
                return;
            }

            Graphics gc = desktop.getGraphics();
            // XOR drawing: drawing the same rectangle twice restores the pixels. Clearing redraws
            // the stored outline, and a new one is drawn afterwards. Width and height are reduced
            // by 1 so the outline covers the frame's own pixels.
            gc.setXORMode(desktop.getBackground());
            gc.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
            gc.dispose();
        }

        /**
         * @undocumented
         */
        private void setBounds(JComponent f,
            int x, int y, int w, int h)
        {
            drawRect(true, f, 0, 0, 0, 0);  //clear old one
            drawRect(false, f, x, y, w, h);
        }

        /**
         * @undocumented
         */
        public void beginDraggingFrame(JComponent f) {
            // In wireframe style the wrapped manager is not told about the drag. Only the final
            // bounds reach it through setBoundsForFrame().
            if (frameManipulationStyle != WIREFRAME) {
                manager.beginDraggingFrame(f);
            }
        }

        /**
         * Delegates to the wrapped manager unless the wireframe style is
         * used, in which case only the outline is drawn.
         */
        public void dragFrame(JComponent f, int x, int y) {
            if (frameManipulationStyle != WIREFRAME) {
                manager.dragFrame(f, x, y);
            } else {
                // In wireframe style the first drag or resize event draws nothing and only sets
                // dragging. Outlines appear from the second event on.
                if (dragging) {
                    setBounds(f, x, y, f.getWidth(), f.getHeight());
                }
                dragging = true;
            }
        }

        /**
         * @undocumented
         */
        public void endDraggingFrame(JComponent f) {
            if (frameManipulationStyle != WIREFRAME) {
                manager.endDraggingFrame(f);
            } else if (dragging) {
                // The outline is erased before the real bounds are applied, so no XOR trace is
                // left over the repainted frame.
                drawRect(true, f, 0, 0, 0, 0);  //clear outline
                dragging = false;

                if (rect.x != INVALID_X) {
                    setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height);
                }
            }
            resizingScrollPane();
        }

        /**
         * @undocumented
         */
        public void beginResizingFrame(JComponent f, int direction) {
            if (frameManipulationStyle != WIREFRAME) {
                manager.beginResizingFrame(f, direction);
            }
        }

        /**
         * @undocumented
         */
        public void resizeFrame(JComponent f, int x, int y, int width, int height) {
            if (frameManipulationStyle != WIREFRAME) {
                manager.resizeFrame(f, x, y, width, height);
            } else {
                if (dragging) {
                    setBounds(f, x, y, width, height);
                }
                dragging = true;
            }
        }

        /**
         * @undocumented
         */
        public void endResizingFrame(JComponent f) {
            if (frameManipulationStyle != WIREFRAME) {
                manager.endResizingFrame(f);
            } else if (dragging) {
                drawRect(true, f, 0, 0, 0, 0);  //clear old outline
                dragging = false;

                if (rect.x != INVALID_X) {
                    setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height);
                }
            }
        }

        /**
         * @undocumented
         */
        public void setBoundsForFrame(JComponent f, int x, int y, int width, int height) {
            manager.setBoundsForFrame(f, x, y, width, height);
            // After real bounds are set, no outline is on screen, so later clears must not XOR
            // anything.
            rect.x = INVALID_X; //flag for outline drawing methods
            if (frameManipulationStyle == WIREFRAME) {
            } else {
                JScrollPane scrollpane = (JScrollPane)
                SwingUtilities.getAncestorOfClass(JScrollPane.class, f);
                if (scrollpane != null) {
                    f.revalidate();
                }
            }
        }
    }//end of class MDIDesktopManager
}
