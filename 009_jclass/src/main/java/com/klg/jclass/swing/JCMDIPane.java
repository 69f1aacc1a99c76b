package com.klg.jclass.swing;

import com.klg.jclass.swing.util.LayoutButton;
import com.klg.jclass.swing.util.LayoutButtonBox;
import com.klg.jclass.swing.util.ShrinkWrapLayout;
import com.klg.jclass.swing.util.UserMenuItem;
import com.klg.jclass.swing.util.WindowMenuItem;
import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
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
import javax.swing.JInternalFrame.JDesktopIcon;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * The JCMDIPane class is a JDesktopPane with MDI-like functionality.  
 * It can be used to create Multiple-Document-Interface programs.  
 * <p>
 * As a JDesktopPane, the primary responsibility of JCMDIPane is to manage 
 * the JInternalFrame children that are added.  Optionally, the
 * JCMDIPane can manage the creation of and synchronization with 
 * the required menubar and toolbar.
 * <p>
 * Managing the required MDI menubar and toolbar, if desired, may require to 
 * do one of the following:
 *  <ul><li>Set the toolbar and/or menu bar associated with each child 
 * using
 * a descendant of JCMDIFrame.  Then, when a new frame is added
 * or activated, its @{menubar} and/or @{toolbar} is dynamically 
 * set in the top-level frame.  This is a good mechanism for managing a
 * heterogenous collection of child frames.
 * <li>Set the toolbar and/or menubar of this class directly.
 * It will be set in the top-level frame when a new child frame is
 * added or selected.  @{Menu} and/or @{toolbar} settings in 
 * JInternalFrame children will be ignored.
 * </ul>
 * In all cases, the @{contentPane} of the underlying top-level frame 
 * should not be used because some content may be maintained by
 * the JCMDIPane.
 * <p>
 * Normally, JInternalFrame children of the MDI frame will have 
 * an empty @{menubar}.
 * <p>
 * In cases where a menubar or a toolbar is dynamically added to 
 * JCMDIFrame, the client code will probably want to update the 
 * collection of JCMDIFrame children to have an empty
 * or null  menubar and toolbar as required.
 * <p>
 * Maximizing Frames
 * <p>
 * When a frame is maximized, it occupies the full space within the
 * desktop pane it started in, the title of the "real" top level frame
 * gets the maximized frame's title appended, and the menubar
 * gets the maximized frame control buttons added to it.
 * @see JCMDIFrame JDesktopPane JInternalFrame JMenuBar JToolBar JCMenuBar 
 */

public class JCMDIPane extends JDesktopPane
{
    /**
     * DEFAULT and WIREFRAME are frame manipulation styles, while TILE_* and CASCADE are initial
     * layouts. The values overlap (1 and 2), so the two sets must not be mixed.
     */
    public final static int DEFAULT = 2;
    public final static int WIREFRAME = 1;
    public final static int TILE_HORIZONTAL = 1;
    public final static int TILE_VERTICAL = 2;
    public final static int CASCADE = 3;

    /**
     * The style used when interactively moving and resizing windows
     */
    protected int frameManipulationStyle = WIREFRAME;
    /**
     * The tile or cascade direction that should be done when the window
     * is first drawn (i.e., in a paint() call). Reset to 0 after it is used.
     */
    protected int initialLayout = 0;
    /** 
     * Default toolbar and menubar for this MDI pane.
     */
    protected JMenuBar menubar = null;
    protected JToolBar toolbar = null;
    /** 
     * Listens for frames being added to and removed from this pane.
     */
    protected Listener listener = new Listener();
    protected FrameListener frameListener = new FrameListener();
    protected ActionListener menuListener = new WindowsMenuListener();

    // instance vars used to keep state
    protected boolean maximized = false;
    protected LayoutButtonBox layoutButtonBox = null;
    protected String savedTitle = null;
    protected boolean titleIsSaved = false;

    // JCActions and menu items used to create the Windows menu and toolbar
    protected JCAction maxMinAction = null;
    protected JMenuItem maxMinItem = null;
    protected JCAction cascadeAction = null;
    protected JCAction tileHorizAction = null;
    protected JCAction tileVertAction = null;
    protected JCAction arrangeIconsAction = null;


    /**
     * The toolbar last added to the root pane's content pane.
     */
    protected JToolBar lastToolBarSetToRoot = null;

    protected Icon selectedIcon;
    protected Icon nonSelectedIcon;
    /**
     * The current menubar (e.g., internal frame or default).
     */
    protected JMenuBar currentMenuBar = null;

    protected JInternalFrame activatingFrame = null;

/**
 * Constructs a new JCMDIPane with no tool bar or menu bar.
 */
    public JCMDIPane() {
	// getPreferredSize falls back to this size when the pane is not inside a scroll pane.
	setMinimumSize(new Dimension (300, 200));
	// We need to know if frames are added.
	this.addContainerListener(listener);
	setSelectedIcon(makeImage(selectedIconPixels));
	setNonSelectedIcon(makeImage(nonSelectedIconPixels));
    }
    protected JInternalFrame activeFrame = null;
    /**
     * panel that is required to be able to move a frame to/from
     */
    protected JPanel maximizedPanel = new JPanel(new ShrinkWrapLayout());
    /**
     * frame that is maximized and whose components have been temporarily 
     * moved to maximizedPanel
     */
    protected JInternalFrame maximizedFrame = null;
    private static final String[] selectedIconPixels = {
	"             ",
	"             ",
	"         bbb ",
	"        bbb  ",
	"       bbb   ",
	"bbbb  bbb    ",
	" bbb bbb     ",
	"  bbbbb      ",
	"   bbb       ",
	"    b        ",
	"             ",
	"             ",
	"             "
    };
    private static final String[] nonSelectedIconPixels = {
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             ",
	"             "
    };
    protected static JCLocaleManager li = JCLocaleManager.getDefault();

    public void setAbout(String text) {}
    public String getAbout() { return JCVersion.getVersionString(); }

/**
 * Returns the strategy used when frames are moved or resized interactively.
 * <p>
 * Possible values are WIREFRAME and DEFAULT.  WIREFRAME shows
 * the view as an outline, DEFAULT is the same as that used in 
 * regular windows.
 */
    public int getFrameManipulationStyle() {
	return frameManipulationStyle;
    }
/**
 * Sets the strategy used when frames are moved or resized interactively.
 * <p>
 * Possible values are WIREFRAME and DEFAULT.  WIREFRAME shows
 * the view as an outline; DEFAULT is the same as regular windows.
 */
    public void setFrameManipulationStyle(int style) {
	if (style < DEFAULT && style > WIREFRAME) {
	    throw new IllegalArgumentException ("invalid parameter: " + style);
	}
	if (style == frameManipulationStyle)
	    return;
	frameManipulationStyle = style;
    }
/** 
 * Returns the default toolbar.
 * @see #setMDIMenuBar
 */
    public JToolBar getMDIToolBar() {
	return toolbar;
    }

    protected void checkIfMenuOrToolBarsNeeded() {
	JCMDIFrame frame = null;
	JToolBar toolbar = null;
	JMenuBar menubar = null;

	// If pane is not displayable, don't do anything
	// This prevents us from adding menubar to non-existant
	// top-frame
	//
	if (!isDisplayable()) {
	    return;
	}

	// Get all components
	Component[] children = getComponents();

	// Loop through them, looking for the frame that
	// is currently selected.
	for (int i = 0; i < children.length; i++) {
	    if (children[i] instanceof JCMDIFrame) {
		frame = (JCMDIFrame)children[i];
		if (frame.isSelected()) {
		    menubar = frame.getMDIMenuBar();
		    toolbar = frame.getMDIToolBar();
		    break;
		}
	    }
	}
	if (menubar == null && toolbar == null) {
	    frame = null;
	}

	if (menubar == null) {
	    menubar = this.menubar;
	}
	if (toolbar == null) {
	    toolbar = this.toolbar;
	}
	setMenuAndToolBarsToRootPane(null, menubar, toolbar);
    }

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
 * Provides the toolbar to be used when no child frame is active.
 * Normally JInternalFrames should not set the menubar.
 * If a maximized frame is closed, the next maximized frame will
 * be activated and the menubar/toolbar from that frame will be
 * used.  If no frames are left open, or no frame was maximized,
 * then this menubar is activated
 * @see #getMDIMenuBar
 */
    public void setMDIToolBar(JToolBar toolbar) {
	this.toolbar = toolbar;
	checkIfMenuOrToolBarsNeeded();
    }

    /** 
     * Returns the default menubar, or null if none has been set.
     * @see #getMDIMenuBar
     */
    public JMenuBar getMDIMenuBar() {
	return menubar;
    }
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
 * Provides the MDI menu bar.
 * @see #getMDIToolBar
 */
    public void setMDIMenuBar(JMenuBar menubar) {
	this.menubar = menubar;
	checkIfMenuOrToolBarsNeeded();
    }
/**
 * Sets the layout manager for the JComponent.
 * A No-Op.
 */
    public void setLayout() {
    }
    public void addNotify() {   
	// selectNextFrame runs before super.addNotify. checkIfMenuOrToolBarsNeeded runs after it,
	// because that method returns at once while isDisplayable is still false.
	selectNextFrame();
	super.addNotify();
	checkIfMenuOrToolBarsNeeded();
	updateWindowsMenu();
    }

/**
 * Returns the top frame if any.
 */
    
    public JInternalFrame getTopFrame() {
	// Returns the first frame of DEFAULT_LAYER in layer order, or null if that layer has no
	// frames.
	JInternalFrame [] list = getAllFramesInLayer(DEFAULT_LAYER);
	return (list.length > 0) ? list[0] : null;
    }
    
/**
 * This method calculates an appropriate size for the JCMDIPane 
 * that should fit everything
 * in it, but only if jcmdipane is child of a JScrollPane 
 */
    public Dimension getPreferredSize () {
	// Outside a scroll pane, or with no children, the minimum size set in the constructor
	// (300x200) is returned.
	JScrollPane scrollpane = (JScrollPane) 
	    SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
	if (scrollpane == null || getComponentCount() == 0) {
	    return getMinimumSize();
	}
	Rectangle r = new Rectangle ();
	Rectangle def = new Rectangle (0, 0, 0, 0);
	for (int i=0; i < getComponentCount(); i++) {
	    // The union starts from an empty rectangle at the origin, so the size reaches from (0,0)
	    // to the farthest child edge. Children at (10,10,100,50) and (200,40,80,80) give 280x120.
	    r = r.union (getComponent(i).getBounds());
	}
	return r.getSize();
    }
/**
 * Returns an appropriate maximum size for the JCMDIPane
 * Here we hard code it to a value.
 */
    public Dimension getMaximumSize () {
	return new Dimension (100, 100);
    }
/**
 * update the windows menu
 */
    protected void updateWindowsMenu() {
	JMenu windows_menu = getWindowsMenuFromMenuBar();
	if (windows_menu != null) {
	    buildWindowsMenu(windows_menu);
	} 
    }

/** 
 * Returns the JMenuBar that holds the "Windows" menu.  May return 
 * null if menu bar is not yet set for the container.
 */

    protected JMenuBar getJMenuBar() {
	// Once cached, the root pane's menubar is not read again. setMenuAndToolBarsToRootPane is what
	// changes currentMenuBar.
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
 * Get the Windows menu from the menubar, or create
 * one and add it.
 */
    public JMenu getWindowsMenuFromMenuBar() {
	//look in the menubar for a JCMDIWindowMenu, go through
	JMenuBar mb = getJMenuBar();
	if (mb == null) {
	    return null;
	}
	MenuElement[] items = mb.getSubElements();
	for (int i=0; i < items.length; i++) {
	    if (items[i] instanceof JCMDIWindowMenu) {
		return (JMenu)items[i];
	    }
	}
	// No windows menu found, so create one and add it.
	JMenu wmenu = new JCMDIWindowMenu();
	mb.add(wmenu);
	return wmenu;
    }


/**
 * Remove all old menuitems, add any permanent
 * menu items and add menuitems to menu for each frame 
 * open.
 */
    protected void buildWindowsMenu(JMenu windows_menu) {
	int window_count;   // count of total open windows
	JMenuItem item;

	// Make sure there are no children before add any.
	if (windows_menu.getMenuComponentCount() != 0) {
	    // Everything is rebuilt on each call, and the action fields are replaced, so they always
	    // refer to the items in the latest menu.
	    windows_menu.removeAll();
	}

	// Loop through all frames, counting them
	window_count = getOpenInternalFrameCount();


	// Build the basic menu items

	// Cascade
	cascadeAction = new CascadeAction();
	item = cascadeAction.createMenuItem();
	windows_menu.add(item);
	if (window_count == 0) {
	    item.setEnabled(false);
	}

	// Maximize or restore
	maxMinAction = new MaxMinAction();
	item = maxMinAction.createMenuItem();
	if(maximized) {
	    item.setText(li.getString("ActionUndomax"));
	} else {
	    item.setText(li.getString("ActionMaximize"));
	}
	maxMinItem = item;
	windows_menu.add(item);
	// Maximize is also disabled while the frame being activated cannot be maximized.
	if (window_count == 0 || (activatingFrame != null && !activatingFrame.isMaximizable())) {
	    item.setEnabled(false);
	}

	// Tile horizontal
	tileHorizAction =  new TileHAction();
	item = tileHorizAction.createMenuItem();
	windows_menu.add(item);
	if (window_count == 0) {
	    item.setEnabled(false);
	}

	// Tile vertical
	tileVertAction = new TileVAction();
	item = tileVertAction.createMenuItem();
	windows_menu.add(item);
	if (window_count == 0) {
	    item.setEnabled(false);
	}

	// Arrange icons
	arrangeIconsAction = new ArrangeAction();
	item = arrangeIconsAction.createMenuItem();
	windows_menu.add(item);
	if (getIconifiedFrameCount() == 0) {
	    item.setEnabled(false);
	}

	// Horizontal line
	windows_menu.add (new JSeparator());

	// Store count of all frames
	int cnt = 0;

	// Find all non-dialog frames
	// Use getComponents method because getAllFrames skips open frames in iconified frames
	Component c[] = getComponents();
	
	for(int i=0; i < c.length; i++){
	    JInternalFrame frame = null;
	    // getComponents returns both frames and desktop icons. An icon is listed only when its
	    // frame has no parent, so a frame is never listed twice.
	    if(c[i] instanceof JInternalFrame){
		frame = (JInternalFrame)c[i];
	    } else if (c[i] instanceof JInternalFrame.JDesktopIcon){
		frame = ((JInternalFrame.JDesktopIcon)c[i]).getInternalFrame();
		// Frames in iconified frames are duplicated in the list
		// So skip real Frames that would duplicate an icon
		if (frame.getParent() != null) {
		    frame = null;
		}
	    }
	    if (frame != null) {
		// Build the menu item
		WindowMenuItem mitem;
		// Labels count from 0 over listed frames, as "0 ", "1 ". The mnemonic is the first digit
		// of the component index, so index 12 gives '1'.
		mitem = (WindowMenuItem) new WindowMenuItem("" + (cnt++) +
					  " ",
					  (Integer.toString(i)).charAt(0),
					  frame);
		// Mark the first menu item as selected
		if (cnt == 1) {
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
 * Move the contents of one pane into another, when a frame that
 * contains a maximized frame is activated.
 * @param source The container from which the children will be removed
 * @param target The container into which the children will be added
 */
    protected void moveChildren(Container source, Container target) {
	// Moves a single component. From a JCMDIFrame its content pane is taken; otherwise it takes
	// the first child of the content pane, or of the container itself. An empty source returns
	// without touching the target.
	Component child;

	// Take the child out of source
	if (source instanceof JCMDIFrame) {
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

	// Move into target and finish up
	if (target instanceof JCMDIFrame) {
	    ((JCMDIFrame)target).restoreContainer((Container)child);
	} else { /* even a JCInternalFrame or a dialog or whatever */
	    if (target instanceof RootPaneContainer) {
		target = ((RootPaneContainer)target).getContentPane();
	    }
	    target.add(child);
	}
	target.invalidate();
	target.validate();
    }

    /**
     * Add or remove the content pane of frame from its parent
     * and add it to this MDI pane, sizing it to fill the entire 
     * MDI pane visible area.
     */
    protected void maximizeFrame(JInternalFrame frame) {

	// activeFrame is updated even when the frame is already the maximized one and the method
	// returns early.
	activeFrame = frame;
	if (maximizedFrame == frame)
	    return;
	// Make sure previously maximized frame is restored first
	if(maximizedFrame != null){
	    try {
		maximizedFrame.setMaximum(false);
	    } catch (PropertyVetoException pve) {
	    }
	}
	// Select the frame if not already active
	if (frame != null) {
	    try {
		frame.setSelected(true);
	    } catch (PropertyVetoException pe) {
	    }
	}

	// Get storage for title 
	Frame parent_frame = (Frame)
	    SwingUtilities.getAncestorOfClass(Frame.class, this);

	// Save title in case we have to modify it with frame title
	if (parent_frame != null && ! titleIsSaved){
	    savedTitle = parent_frame.getTitle();
	    titleIsSaved = true;
	}

	// Unmaximize
	if (maximizedFrame != null && maximizedPanel.getComponentCount() != 0) {
	    moveChildren(maximizedPanel, maximizedFrame);
	    
	}
	// Maximize
	if (frame != null) {
	    moveChildren(frame, maximizedPanel);
	    // Add maximized panel
	    if (maximizedPanel.getParent() == null) {
                // While a frame is maximized, the enclosing scroll pane shows no scrollbars.
                // unmaximizeFrame sets them back to AS_NEEDED.
                if(getParent() != null && getParent().getParent() != null && getParent().getParent() instanceof JScrollPane) {
                    JScrollPane p = (JScrollPane)(getParent().getParent());
                    p.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                    p.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                    p.revalidate();
		}
		this.add (maximizedPanel);
	    }
            // Able to use setBounds for the maximizedPanel, but only because its default insets are 0
	    maximizedPanel.setBounds(0, 0, getVisibleSize().width, getVisibleSize().height);
	    // Brings the panel in front of the other frames so the maximized content covers the whole
	    // visible area.
	    moveToFront(maximizedPanel);
	} else {
	    // unmaximize: remove maximized panel
	    if (maximizedPanel.getParent() != null) {
		this.remove(maximizedPanel);
	    }
	}

	maximizedFrame = frame;

	if (titleIsSaved) {
	    String title = "";
	    if (savedTitle != null) {
		title = savedTitle;
	    }
	    // Set title
	    if (maximizedFrame != null) {
		title += " - " + maximizedFrame.getTitle();
	    }
	    
	    parent_frame.setTitle(title);
	}

	// This can call updateIconsInMenuBar(null) and so remove the layout buttons. The call after it
	// must come second so they are put back for the maximized frame.
	checkIfMenuOrToolBarsNeeded();
	// Set the close icon and name
	updateIconsInMenuBar(frame);

	// If a maximized frame was actually maximized
	// Grab focus for it
	if (maximizedFrame != null) {
	    maximizedFrame.grabFocus();
	} 
    
    }
    
    /**
     * Remove the content pane of the maximized frame from the
     * maximized pane.
     */
    protected void unmaximizeFrame() {
	if (maximizedFrame == null)
	    return;

	// The panel is removed and the scrollbars restored before the content is moved back into the
	// frame.
	if (maximizedPanel.getParent() != null) {
            if(getParent() != null && getParent().getParent() != null && getParent().getParent() instanceof JScrollPane) {
                JScrollPane p = (JScrollPane)(getParent().getParent());
                p.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                p.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                p.revalidate();
	    }
	    this.remove(maximizedPanel);
	}

	// Move out of maximizedPanel
	moveChildren (maximizedPanel, maximizedFrame);

	// Give focus back to the restored frame
	if (maximizedFrame != null) {
	    maximizedFrame.grabFocus();
	}
	
	maximizedFrame = null;
	
	// Reset the title bar title
	Frame parent_frame = (Frame)
	    SwingUtilities.getAncestorOfClass(Frame.class, this);
	if (parent_frame != null) {
	    if (titleIsSaved) {
		// titleIsSaved stays true, so the next maximize still builds on the same saved title.
		parent_frame.setTitle(savedTitle);
	    }
	}
    }


/**
 * Removes the maximized state of this pane, restoring the
 * maximized frame and the title of the parent top level frame.
 * @see #setMaximized
 */
    public void unmaximize() {
	maximized = false;
	if (maximizedFrame != null) {
	    try {
		maximizedFrame.setMaximum(false);
	    } catch (PropertyVetoException pve) {
	    }
	}
	unmaximizeFrame();
	
	if(maxMinItem != null) {
	    maxMinItem.setText(li.getString("ActionMaximize"));
	}

	updateIconsInMenuBar(null);
	repaint();
    }

    /**
     * Add the controls for the currently selected JInternalFrame's
     * parent frame to this this pane's frame's menu bar.
     * If frame is null the controls are removed from the menu bar.
     * If frame is maximized, then the control for unmaximizing are
     * put at the rights position
     */
    protected void updateIconsInMenuBar(JInternalFrame frame) {
	LayoutButtonBox layout_box = getLayoutButtonBox();

	// Add the controls to the menubar
	// if any frame is maximized...
	if (frame != null && maximized) {
	    // Get the menubar for the main top level frame
	    JMenuBar mb = getJMenuBar();
	    if (mb == null) {
		return;
	    }
	    
	    // Update which frame icons interact with
	    layout_box.setMaximizedFrame(frame);
	    
	    // Add if not already added
	    if(layout_box.getParent() != mb){
		mb.add(layout_box);
		mb.validate();
		mb.repaint();
	    }
	} else {
	    // Remove layout_box
	    Container parent = layout_box.getParent();
	    if (parent != null) {
		parent.remove(layout_box);
		parent.repaint();
	    }
	}
    }

/**
 * Overrides the method in Container to stretch any maximized
 * frame when necessary.
 */
    public void doLayout() {
	// Keeps the maximized panel matched to the visible area before the normal layout runs.
	if (maximized) {
	    // Set maximizedPanel bounds because it takes whole pane
	    maximizedPanel.setBounds(0, 0, getVisibleSize().width, getVisibleSize().height);
	}
	Component kids[] = getComponents();
	for(int i=0; i< kids.length; i++) {
	    if (kids[i] instanceof JInternalFrame) {
		JInternalFrame frame = (JInternalFrame)kids[i];
	    }
	}
	super.doLayout();
    }
    
/**
 * Paints the pane, then does tile or cascade if initialLayout is set to
 * TILE_HORIZONTAL, TILE_VERTICAL, or CASCADE (instance variable), then
 * sets initialLayout to 0.
 * This is done here to get the correct width and height for each subframe.
 * @param g  java.awt.Graphics
 * @see JCMDIPane
 */
    public void paint(Graphics g) {
	super.paint(g);
	// Runs after super.paint so the pane already has its real size. initialLayout is reset on
	// every paint, so a requested layout happens at most once.
	switch (initialLayout) {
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
 * Set the MDI pane as being currently in the maximized state or not.
 */
    public void setMaximized(boolean m) {
	// Only need to do something if not in the right state 
	// (i.e., not maximized and told to maximize or
	// maximized and told to unmaximize)
	if (maximized == m) {
	    return;
	}

	// Now we know we really have to do something
	if (m) {
	    // Maximize active frame if there is one
	    if(activeFrame != null){
		maximize (activeFrame);
	    } else {
		maximized = true;
	    }
	} else {
	    // Unmaximize current frame (default visual changes)
	    unmaximize();
	}
    }

/** 
 * Return whether the MDI pane is currently in maximized state or not.
 * @see #setMaximized
 */
    public boolean isMaximized() {
	return maximized;
    }
/**
 * Maximize the given frame if it is maximizable, unmaximizing any other
 * frame that is currently maximized.
 */
    public void maximize (JInternalFrame frame) {
	// A frame that cannot be maximized leaves the pane's state unchanged.
	if (frame.isMaximizable()) {
	    maximized = true;
	    maximizeFrame(frame);
	}
    }

    /**
     * The desired layout of the currently open windows when the JCMDIPane
     * is first painted. Sometimes this needs to be set so that things like
     * tile and cascade can work properly. If set to 0, the default,
     * then no layout is done on the first painting.
     */
    public void setInitialLayout(int layout) {
	initialLayout = layout;
    }
 
/**
 * Function used to refresh the title bar of the top level container
 * frame.
 */
     protected void setTitleBar() {
	 
	 Frame parent_frame = (Frame)
	     SwingUtilities.getAncestorOfClass(Frame.class, this);
	 if (parent_frame == null)
	     return;

	 String title = null;
	 if (maximized){
	     // Title bar of top level container frame : add window title
	     savedTitle = parent_frame.getTitle();
	     title = "";
	     if (savedTitle != null) {
		 title = savedTitle;
	     }
	     title += " - " + maximizedFrame.getTitle();
	 } else {
	     // Non maximized view : restore old title bar's title
	     title = savedTitle;
	 }

	 parent_frame.setTitle(title);
	 
     }
/**
 * Return the LayoutButtonBox used by this MDI pane
 */
    protected LayoutButtonBox getLayoutButtonBox() {

	// Created on first use and reused afterwards.
	if (layoutButtonBox == null)
	    layoutButtonBox = new LayoutButtonBox(new LayoutListener());
	return layoutButtonBox;
    }
/**
 * Returns an array of all the JInternalFrames that are not iconified
 * and not in palette layer in this container.  
 * The array may be empty if there are no frames.
 *
 * @see javax.swing.JDesktopPane#getAllFrames
 */
     public JInternalFrame[] getAllNonIconifiedAndNonPaletteFrames() {
	Vector vResults = new Vector(getComponentCount());
	for (int i = 0; i < getComponentCount(); i++) {
	    if (getComponent(i) instanceof JInternalFrame) {
		JInternalFrame frame = (JInternalFrame) getComponent(i);
		// Only direct JInternalFrame children are returned, so iconified frames are excluded.
		// Closed or hidden frames are not filtered out.
		if ((frame.getLayer()!=  ((Integer) PALETTE_LAYER).intValue()))
		    vResults.addElement(frame);
	    }
	}
	JInternalFrame[] results = new JInternalFrame[vResults.size()];
	vResults.copyInto(results);
	return results;
    }
/**
 * Get all icons in this JDesktopPane
 *
 * @see javax.swing.JDesktopPane#getAllFrames
 */
    public JDesktopIcon[] getAllIconifiedFrames() {
	Vector vResults = new Vector(getComponentCount());
	for (int i = 0; i < getComponentCount(); i++) {
	    Component c = getComponent(i);
	    if (c instanceof JInternalFrame.JDesktopIcon) {
		// Icons whose frame is null are left out here. getIconifiedFrameCount counts them.
		Object tmp = ((JDesktopIcon) c).getInternalFrame();
		if (tmp != null) {
		    vResults.addElement(c);
		}
	    }
	}
	JDesktopIcon[] results = new JDesktopIcon[vResults.size()];
	vResults.copyInto(results);
	return results;
    }

    protected int cascadeX = 0;
    protected int cascadeY = 0;
    protected int cascadeXIncrement = 15; // pixels
    protected int cascadeYIncrement = 20; // pixels
    private Dimension cascadeSize = new Dimension(0,0);
    private int fudge2 = 0;
    private int fudge1 = 0;
/**
 * calculates the size of a cascaded window: 80% of the pane size.
  */
    protected Dimension calcCascadeSize() {
	// Example: a 500x400 pane gives 400x320. The same Dimension object is returned on every call,
	// so callers must not keep it.
	cascadeSize.width = (int)(0.8 * getSize().width);
	cascadeSize.height = (int)(0.8 * getSize().height);
	return cascadeSize;
    }
/**
 * cascade a frame.
 */
    protected void cascadeFrame(JInternalFrame frame) {
        // If pane not yet displayed then don't cascade anything
	if (! isDisplayable()) { 
	    return;
	}
	Dimension size = calcCascadeSize();
	frame.setBounds(cascadeX, cascadeY, size.width, size.height);
	cascadeX += cascadeXIncrement;
	cascadeY += cascadeYIncrement;
    }
/**
 * cascade a frame by preferred size.
 */
    protected void cascadeFrameByPreferredSize(JInternalFrame frame) {
	Dimension size = frame.getPreferredSize();
	frame.setBounds (cascadeX, cascadeY, size.width, size.height);
	cascadeX += cascadeXIncrement;
	cascadeY += cascadeYIncrement;
    }
/**
 * Revalidates this pane if it is inside a JScrollPane.
 */
    protected void resizingScrollPane () {
	JScrollPane scrollpane = (JScrollPane)SwingUtilities.getAncestorOfClass( JScrollPane.class, this);
	if (scrollpane != null) {
	    revalidate ();
	}
    }
    /**
     * Revalidates this pane if it is inside a JScrollPane, so it is
     * sized to fit the scroll pane.
     */
    protected void sizingToScrollPane () {

	JScrollPane scrollpane = (JScrollPane) 
	    SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
	if (scrollpane != null) {
	    revalidate ();
	}
    }		
/**
 * cascade the windows.
 */
    public void cascadeWindows() {
	JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
	if (frames.length == 0)
	    return;
	cascadeX = 0;
	cascadeY = 0;
	// The list is walked backwards, so frames[0] gets the largest offset. With 3 frames the
	// offsets are (0,0), (15,20) and (30,40).
	for (int i = frames.length - 1; i >= 0; i--) {
	    cascadeFrame(frames[i]);
	}
	sizingToScrollPane ();
    }
    protected Dimension getVisibleSize() {
	// When the parent's parent is a JScrollPane, its outer size is used instead of this pane's own
	// size.
	if(getParent() != null && getParent().getParent() instanceof JScrollPane) {
	    fudge1 = 3;
	    fudge2 = 1;
	    return getParent().getParent().getSize();
	} else {
	    fudge1 = 0;
	    fudge2 = 0;
	    return getSize();
	}
    }
/**
 * tile the windows horizontally.
 */
    public void tileWindowsHorizontally() {
	JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
	if(frames.length == 0)
	    return;
    // Hack to find icon height
    JDesktopIcon[] icons = getAllIconifiedFrames();
    int icon_h = (icons.length > 0) ? icons[0].getHeight() : 0;
    int i;
    // The fudge fields are set as a side effect of getVisibleSize. Java evaluates left to right,
    // so they are current by the time they are read here. The icon height of the first icon
    // reserves room for one row of icons.
    int window_height = (getVisibleSize().height - icon_h - fudge2);
    // Example: a window_height of 400 with 3 frames gives height 132 and a remainder of 1. Frame 0
    // is 133 tall, the others 132, at y 0, 132 and 264.
    int height = window_height / frames.length - 1;
    int fatter_slice_count = window_height % frames.length;
    for (i = 0; i < frames.length; i++) {
        if (i < fatter_slice_count) {
            frames[i].setBounds(0, i * height, getVisibleSize().width - fudge1, height + 1);
        } else {
            frames[i].setBounds(0, i * height, getVisibleSize().width - fudge1, height);
        }
    }
    repaint();
    sizingToScrollPane();
    }
/**
 * tile the windows vertically.
 */
    public void tileWindowsVertically() {
    JInternalFrame[] frames = getAllNonIconifiedAndNonPaletteFrames();
    if (frames.length == 0) {
        return;
    }
    JDesktopIcon[] icons = getAllIconifiedFrames();
    int icon_h = (icons.length > 0) ? icons[0].getHeight() : 0;
    int i;
    int window_width = (getVisibleSize().width - fudge2);
    // Example: a window_width of 601 with 4 frames gives width 149 and a remainder of 1. Frame 0
    // is 150 wide, the others 149, at x 0, 149, 298 and 447.
    int width = window_width / frames.length - 1;
    int fatter_slice_count = window_width % frames.length;
    for (i = 0; i < frames.length; i++) {
        if (i < fatter_slice_count) {
            frames[i].setBounds(i * width, 0, width + 1, getVisibleSize().height - icon_h - fudge1);
        } else {
            frames[i].setBounds(i * width, 0, width, getVisibleSize().height - icon_h - fudge1);
        }
    }
    sizingToScrollPane();
    repaint();
    }

    /**
     * Arrange all the icons in the MDI pane. All icons are placed in a row
     * along the bottom edge, starting at the left, side by side.
     * No attempt is made to ensure that all icons are visible, or to resize the MDI pane.
     */
    public void arrangeIcons() {
	JDesktopIcon[] icons = getAllIconifiedFrames();
	if(icons.length == 0)
	    return;
	int x = 0;
	// No other attempt is being made to keep the icons in the parent frame.
	for (int i=0; i< icons.length; i++) {
	    int w = icons[i].getWidth();
	    int h = icons[i].getHeight();
	    // Example: three icons 160 wide are placed at x 0, 160 and 320, bottom-aligned to the
	    // pane's height.
	    icons[i].setBounds(x, getHeight() - h, w, h);
	    x += icons[i].getWidth();       
	}
	repaint();
    }
/**
 * Count the number of JInternalFrames that are open internal frames
 * of this container.
 */
    protected int getOpenInternalFrameCount() {
	Component[] c = getComponents();
	int count = 0;
	for(int i = 0; i < c.length; i++) {
	    if(c[i] instanceof JInternalFrame) {
		JInternalFrame frame = (JInternalFrame)c[i];
		if(! frame.isClosed() &&
		   frame.getLayer() != ((Integer) PALETTE_LAYER).intValue()) {
		    count ++;
		}
	    } 
	}
	return count;
    }
/**
 * Count the number of JDesktopIcons inside this container.
 */
    protected int getIconifiedFrameCount() {
	Component[] c = getComponents();
	int count = 0;
	for(int i = 0; i < c.length; i++) {
	    if(c[i] instanceof JDesktopIcon) {
		count ++;
	    } 
	}
	return count;
    }

/*
 * Selects the first maximizable frame found, if any.
 */
    protected void selectNextFrame() {
	if (activatingFrame != null) {
	    return;
	}
	Component[] children = getComponents();
	JInternalFrame next_frame = null;
	// With no children at all, the active frame is cleared. Otherwise the first maximizable frame
	// in component order is selected, and if there is none, the pane's default bars are installed.
	if(children.length != 0){
	    for(int i = 0; i < children.length; i++) {
		if(children[i] instanceof JInternalFrame) {
		    if (((JInternalFrame) children[i]).isMaximizable()) {
			next_frame = (JInternalFrame) children[i];
			break;
		    }
		}
	    }
	} else {
	    activateFrame(null);
	}
	if(next_frame != null){
	    try{
		next_frame.setSelected(true);
	    } catch(PropertyVetoException e) {
	    }
	} else {
	    setMenuAndToolBarsToRootPane(null, menubar, toolbar);
	}
    }
    /**
     * Set the menubar and toolbar for the given frame.
     * If not frame is selected, use defaults.
     */
    protected void setMenuAndToolBarsToRootPane(JInternalFrame frame,
						JMenuBar menubar,
						JToolBar toolbar) {
	// If neither toolbar nor menubar to add, then nothing to do
	if (menubar == null && toolbar == null) {
	    // With neither bar given, the bars currently in the root pane stay in place.
	    return;
	}

	// Get the root pane of the top parent frame
	JRootPane rootpane = getRootPane();
	if (rootpane == null)
	    return;

	if (menubar != null) {
	    // currentMenuBar is set first so the Windows menu is built into the new bar before it is
	    // installed. It is rebuilt after installation.
	    currentMenuBar = menubar;
	    updateWindowsMenu();
	    // Updates icons if needed.
	    updateIconsInMenuBar(frame);
	    rootpane.setJMenuBar(menubar);
	    // Rebuild the Windows menu now that the menubar is installed
	    updateWindowsMenu();
	}
	// The toolbar is swapped only when it differs from the last one installed. The old one is
	// removed only if it sits in the same JFrame as this root pane.
	if (toolbar != null && toolbar != lastToolBarSetToRoot) {
	    // If lastToolBarSetToRoot is in the same JFrame as
	    // this root pane, remove it
	    if (lastToolBarSetToRoot != null) {
		if (SwingUtilities.getAncestorOfClass(JFrame.class, rootpane) == 
		    SwingUtilities.getAncestorOfClass(JFrame.class, 
						      lastToolBarSetToRoot)){
		    lastToolBarSetToRoot.getParent().
			remove(lastToolBarSetToRoot);
		}
	    }
	    // Relies on the content pane having a BorderLayout. This is one reason the class comment
	    // says not to use the top-level content pane.
	    rootpane.getContentPane().add(toolbar,BorderLayout.NORTH);
	    lastToolBarSetToRoot = toolbar;
	}
	rootpane.invalidate();
	rootpane.validate();
	rootpane.repaint();
    }
/**
 * Do the right thing when a frame is activated. 
 * Frame listeners may also use it.
 */
    public void activateFrame(JInternalFrame iframe) {
	// Re-activating the active frame is ignored, so menu and toolbar swaps happen only on a real
	// change.
	if (activeFrame == iframe)
	    return;
	// activatingFrame stays set until internalFrameActivated clears it. While it is set,
	// selectNextFrame does nothing, closeFrame skips the default-bar restore, and the Windows menu
	// uses it to decide whether Maximize is enabled.
	activatingFrame = iframe;	
	
	if (iframe instanceof JCMDIFrame) {
	    JCMDIFrame frame = (JCMDIFrame) iframe;
	    setMenuAndToolBarsToRootPane(frame, getMDIMenuBar(frame), getMDIToolBar(frame));
	}
	if(maximized) {
	    updateIconsInMenuBar(iframe);
	}
	updateWindowsMenu();
	activeFrame = iframe;
    }
/**
 * Deactivates the active frame.
 * @see #activateFrame
 */
    public void deactivateFrame(JInternalFrame iframe) {
	activeFrame = null;
    }
/**
 * Close the given frame, which must be a child of this container.
 */
    public void closeFrame (JInternalFrame frame) {
	int open_frame_count = getOpenInternalFrameCount();
	// Only closing the maximized frame needs a hand-off. For any other frame, the default bars are
	// restored only when no frames remain and none is being activated.
	if (frame != maximizedFrame) {
	    // If all frames are closed , set current menubar to multi toolbar.
	    if (open_frame_count == 0 && activatingFrame == null) {
		checkIfMenuOrToolBarsNeeded();
	    }
	    return;
	}
	// Close
	// Activate another frame, if any, and 
	// set the menubar/toolbar if relevant.
	if (open_frame_count < 1) {
	    // No other frame
	    maximizeFrame(null);
	} else {
	    // Other frames are open
	    Component[] c = getComponents();
	    // Picks the first other internal frame in component order. If its selection is vetoed, the
	    // loop moves on to the next one.
	    for (int i=0; i < c.length; i++) {
		if (c[i] != frame && c[i] instanceof JInternalFrame) {
		    try {
			JInternalFrame oframe = 
			    (JInternalFrame)c[i];
			oframe.setSelected(true);
			updateIconsInMenuBar(oframe);
			if (oframe.isMaximizable()) {
			    maximizeFrame(oframe);
			}
			break;
		    } catch (PropertyVetoException pve) {
		    }
		}
	    }
	}
	repaint();
    }
/**
 *  Sets the Icon used to indicate which Frame is curently active.
 */
     public void setSelectedIcon(Icon selectedIcon) {
	 this.selectedIcon = selectedIcon;
     }
/**
 *  Gets the Icon used to indicate which Frame is curently active.
 */
     public Icon getSelectedIcon() {
	 return selectedIcon;
     }
/**
 *  Sets the Icon used to indicate which Frames are not active.
 */
     public void setNonSelectedIcon(Icon nonSelectedIcon) {
	 this.nonSelectedIcon = nonSelectedIcon;
     }
/**
 *  Gets the Icon used to indicate which Frames are not active.
 */
     public Icon getNonSelectedIcon() {
	 return nonSelectedIcon;
     }

    protected static Icon makeImage(String[] pixels) {
	// Icons are 13x13, and each letter in a pixel row maps to the color set here.
	JCIconCreator creator = new JCIconCreator (13, 13);
	creator.setColor('g', Color.green);
	creator.setColor('l', Color.blue);
	creator.setColor('X', Color.lightGray);
	creator.setColor('w', Color.white);
	creator.setColor('b', Color.black);
	creator.setColor('r', new Color (220, 50, 0));
	creator.setPixels(pixels);
	ImageIcon image = creator.getIcon();
	creator.clear();
	return image;
    }
    class Listener implements ContainerListener, Serializable {

	public void componentAdded (ContainerEvent e) {
	    if (e.getChild() instanceof JInternalFrame) {
		JInternalFrame f = (JInternalFrame)e.getChild();

		// Add a listener to update Windows menu when a frame 
		// is opened or closed, or an iconified frame is deiconified.
		f.addInternalFrameListener(frameListener);
		// Add a vetoable listener to veto all MDI frame maximizations
		f.addVetoableChangeListener(frameListener);

		// use a MDIDesktopManager instead the default one from Swing
		DesktopManager dm = f.getDesktopPane().getDesktopManager();
		// The frame's existing desktop manager is wrapped only once. The instanceof test keeps
		// later additions from wrapping the wrapper again.
		if(! (dm instanceof MDIDesktopManager)) {
		    f.getDesktopPane().setDesktopManager(new MDIDesktopManager(dm));
		}

		// If the frame has all 0 values for its bounds,
		// we'll cascade it.
		Rectangle r = f.getBounds();
		// Bounds of all zeros mean the frame was never positioned. It is placed at the running
		// cascade offset with its preferred size, and the offset is not reset here, so each such
		// frame lands one step further down and right.
		if (r.x == 0 && r.y == 0 && r.width == 0 && r.height == 0) {
		    cascadeFrameByPreferredSize(f);
		}   	
		
		// Make sure the last frame added is active
		if (JCMDIPane.this.isDisplayable()) {
		    try {
			f.setSelected(true);
		    } catch (PropertyVetoException pve) {
		    } 
		}
	    }
	    updateWindowsMenu();
	}

	public void componentRemoved(ContainerEvent e) {
	    if (e.getChild() instanceof JInternalFrame) {		
		// Do closeFrame first so it moves menubar back to
		// permanent MDI frame, then if no frames left
		// selectNextFrame will sync the menu & toolbars.
		closeFrame((JInternalFrame)e.getChild());
		selectNextFrame();
		updateWindowsMenu();
	    }
	}
    }
    class FrameListener implements InternalFrameListener, VetoableChangeListener, Serializable {
	public void internalFrameOpened(InternalFrameEvent e) {
	    updateWindowsMenu();
	}
	public void internalFrameClosing(InternalFrameEvent e) {
	}
    public void internalFrameClosed(InternalFrameEvent e) {
            updateWindowsMenu();
	}
        public void internalFrameIconified(InternalFrameEvent e) {
	}
	public void internalFrameDeiconified(InternalFrameEvent e){
	    ((JInternalFrame)e.getSource()).moveToFront();
	}
	public void internalFrameActivated(InternalFrameEvent e) {
	    activateFrame((JInternalFrame)e.getSource());
	    // Cleared after activateFrame has finished, ending the activation window described above.
	    activatingFrame = null;
	}
	public void internalFrameDeactivated(InternalFrameEvent e) {}
	/**
	 * Every change of the maximum property is vetoed after handing the frame to the pane's
	 * maximize, so a frame's own maximized state is never set through this listener. The pane
	 * instead moves the frame's content into maximizedPanel. Only the property name is checked,
	 * not the new value.
	 */
	public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException{
	    if(e.getPropertyName().equals(JInternalFrame.IS_MAXIMUM_PROPERTY)){
		JCMDIPane.this.maximize((JInternalFrame) e.getSource());
		throw new PropertyVetoException("MDI Override",e);
	    }
	}
    }
    class WindowsMenuListener implements ActionListener, Serializable {

	public void actionPerformed(ActionEvent e){
	    JInternalFrame frame = (JInternalFrame) 
		((UserMenuItem) e.getSource()).getUserData();
	    // Each item's user data is its frame. In maximized state a maximizable frame takes over
	    // the panel; otherwise the frame is deiconified, if needed, and then selected.
	    if (maximized && frame.isMaximizable()) {
		try{
		    frame.setSelected(true);
		}catch(PropertyVetoException pex){}        
		maximizeFrame(frame);
	    } else {
		if (frame.isIcon()) {
		    try{
			frame.setIcon(false);
		    }catch(PropertyVetoException pve){}
		}
		try{
		    frame.setSelected(true);
		}catch(PropertyVetoException ex){}
	    }
	}
    }
    class MaxMinAction extends JCAction implements Serializable {
	public MaxMinAction(){
	    super(li.getString("ActionMaximize"),
		  li.getMnemonic ("ActionMaximizeMnemonic"), null);
	}
	public void actionPerformed(ActionEvent e){
	    if(maximized){
		unmaximize();
	    } else if (activeFrame != null) {
		maximize(activeFrame);
	    }
	}
    }
    class CascadeAction extends JCAction implements Serializable {
	public CascadeAction() {
	    super(li.getString("ActionCascade"),
		  li.getMnemonic ("ActionCascadeMnemonic"), null);
	}
	public void actionPerformed(ActionEvent e) {
	    if (maximized) {
		unmaximize();
	    }
	    cascadeWindows();
	}
    }
    class TileHAction extends JCAction implements Serializable {
	public TileHAction() {
	    super(li.getString("ActionTileh"),
		  li.getMnemonic ("ActionTilehMnemonic"), null);
	}
	public void actionPerformed(ActionEvent e) {
	    if (maximized) {
		unmaximize();
	    }
	    tileWindowsHorizontally();
	}
    }
    class TileVAction extends JCAction implements Serializable {
	public TileVAction() {
	    super(li.getString("ActionTilev"),
		  li.getMnemonic ("ActionTilevMnemonic"), null);
	}
	public void actionPerformed(ActionEvent e) {
	    if (maximized) {
		unmaximize();
	    }
	    tileWindowsVertically();
	}
    }
    class ArrangeAction extends JCAction implements Serializable  {
	public ArrangeAction() {
	    super(li.getString("ActionArrange"),
		  li.getMnemonic ("ActionArrangeMnemonic"), null);
	}
	public void actionPerformed(ActionEvent e) {
	    arrangeIcons();
	    // do not turn off maximized
	}
    }

    class LayoutListener implements ActionListener, Serializable {

	public void actionPerformed(ActionEvent e){
	    // Keep track of the frame for which the event was triggered
	    // If it is different than activeFrame we might want
	    // to give it focus as well.
	    JInternalFrame frame = maximizedFrame;
	    LayoutButton b = (LayoutButton) e.getSource();
	    switch(b.getControlType()){
		case 1: // restore
		    unmaximize();
		    break;
		case 2: // iconify
		    // The frame is restored before it is iconified. Close skips the restore and relies on
		    // closeFrame to hand off the maximized state.
		    unmaximize();		
		    if(frame != null){
			try{
			    frame.setIcon(true);
			}catch(PropertyVetoException pve){}
		    }
		    break;
		case 3: // close
		    if(frame != null){
			try{
			    frame.setClosed(true);
			} catch(PropertyVetoException pve){}
		    }
		    break;
		default:
		    break;
	    }
	}
    }
    /** 
     * A simple desktop manager that can resize the desktop
     * pane if necessary. Default behavior is ok otherwise.
     */
    public class MDIDesktopManager implements DesktopManager, Serializable {
	DesktopManager manager;
	public MDIDesktopManager(DesktopManager manager) {
	    setDesktopManager(manager);
	}
	public DesktopManager getDesktopManager() {
	    return manager;
	}
	public void setDesktopManager(DesktopManager manager) {
	    this.manager = manager;
	}
	public void openFrame(JInternalFrame f) {
	    manager.openFrame(f);
	}
	public void closeFrame(JInternalFrame f) {
	    // The pane's hand-off runs while the frame is still its child, before the wrapped manager
	    // closes it.
	    JCMDIPane.this.closeFrame(f);
	    manager.closeFrame(f);
	}
	// Maximizing is handled by the MDI pane itself.
	public void maximizeFrame(JInternalFrame f) {}
	public void minimizeFrame(JInternalFrame f) {
	    manager.minimizeFrame(f);
	}
	public void iconifyFrame(JInternalFrame f) {
	    manager.iconifyFrame(f);
	}
	public void deiconifyFrame(JInternalFrame f) {
	    manager.deiconifyFrame(f);
	}
	public void activateFrame(JInternalFrame f) {
	    JCMDIPane.this.activateFrame(f);
	    manager.activateFrame(f);
	    // While the pane is maximized, maximize the activated frame too
	    if(maximized  && f.isMaximizable()) {
		try{
		    ((JInternalFrame)f).setMaximum(true);
		} catch (PropertyVetoException pex) {}
	    }
	}
	public void deactivateFrame(JInternalFrame f) {
	    JCMDIPane.this.deactivateFrame(f);
	    manager.deactivateFrame(f);
	}
	final int INVALID_X = -999;
	private Rectangle rect = new Rectangle(INVALID_X, 0, 0, 0);
	boolean dragging = false;
	private void drawRect(boolean clear, JComponent f,
			      int x, int y, int w, int h) {
	    // Clearing an already cleared mark does nothing
	    if (!clear) {
		rect.setBounds(x, y, w, h);
	    }
	    else if (rect.x == INVALID_X) {
		return;
	    }
	    JComponent desktop; 
	    if (f instanceof JInternalFrame) {
                desktop = ( (JInternalFrame) f).getDesktopPane();
            } else if (f instanceof JDesktopIcon) {
	        desktop = ((JDesktopIcon) f).getDesktopPane();
	    } else {
		return;
	    }
	    // XOR drawing means the same rectangle drawn twice erases itself. rect.x == INVALID_X
	    // marks that no outline is currently on screen.
	    Graphics gc = desktop.getGraphics();
            gc.setXORMode (desktop.getBackground());
	    // Width and height are reduced by one so the outline lies inside the frame's bounds.
	    gc.drawRect (rect.x, rect.y, rect.width-1,
			 rect.height-1);
	    gc.dispose();
	}
	private void setBounds(JComponent f,
			       int x, int y, int w, int h) {
	    // If clear, then only bother if already marked.
	    drawRect (true, f, 0, 0, 0, 0);
	    // It's already cleared: record the new mark values and do it.
	    drawRect (false, f, x, y, w, h);
	}
	public void beginDraggingFrame(JComponent f) {
	    if(frameManipulationStyle != WIREFRAME)
		manager.beginDraggingFrame(f);
	}
	public void dragFrame(JComponent f, int newX, int newY) {
	    if(frameManipulationStyle != WIREFRAME)
		manager.dragFrame(f, newX, newY);
	    else {
		dragging = true;
		setBounds(f, newX, newY, f.getWidth(), f.getHeight());
	    }
	}
	public void endDraggingFrame(JComponent f) {
	    if(frameManipulationStyle != WIREFRAME)
		manager.endDraggingFrame(f);
	    else if (dragging) {
		// Get rid of the drag rectangle
		drawRect (true, f, 0, 0, 0, 0);
		dragging = false;
		// The frame moves only once, at the end of a wireframe drag, to the last outline's bounds.
		setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height);
	    }
	    resizingScrollPane ();
	}

	public void beginResizingFrame(JComponent f, int direction) {
	    if(frameManipulationStyle != WIREFRAME)
		manager.beginResizingFrame(f, direction);
	}
	public void resizeFrame(JComponent f, 
				int newX, int newY, 
				int newWidth, int newHeight) {
	    if(frameManipulationStyle != WIREFRAME)
		manager.resizeFrame(f, newX, newY, newWidth, newHeight);
	    else {
		dragging = true;
		setBounds(f, newX, newY, newWidth, newHeight);
	    }
	}
	public void endResizingFrame(JComponent f) {
	    if(frameManipulationStyle != WIREFRAME)
		manager.endResizingFrame(f);
	    else if (dragging) {
		// Get rid of the drag rectangle
		drawRect (true, f, 0, 0, 0, 0);
		dragging = false;
		setBoundsForFrame(f, rect.x, rect.y, rect.width, rect.height);
	    }

	}
	public void setBoundsForFrame(JComponent f, int newX, int newY, 
				      int newWidth, int newHeight) {
	    manager.setBoundsForFrame(f, newX, newY, newWidth, newHeight);
	    // Do other stuff to keep JDesktopPane, scrollpane and frame
	    // sized according to preferences
	    rect.x = INVALID_X; // mark the outline as cleared
	    if (frameManipulationStyle == WIREFRAME) {
		return;
	    }
	    JScrollPane scrollpane = (JScrollPane)
		SwingUtilities.getAncestorOfClass(JScrollPane.class, f);
	    if (scrollpane != null) {
		f.revalidate();
	    }
	}
    }
    
}
