package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * An enhanced version of a read-only text pane that automatically displays an HTML file.
 * Includes a Contents Pane and a View Pane that is on the right side.  There is also
 * support for an optional title pane on top.  Finally, action buttons are available for
 * back and forward.
 *
 * @see JComponent
 * @see JCHTMLPane
 */
public class JCHelpPane extends JSplitPane {

    /**
     * Refer to the contents pane.
     */
    protected JCHTMLPane contentsPane;

    /**
     * Refer to the view pane.
     */
    protected JCHTMLPane viewPane;

    /**
     * Refer to the optional title pane.  Note that in order to
     * get this title pane all the panes have to be re-arranged.
     * We do this by making the JCHelpPane the vertical panel
     * encompassing a top title pane and the horizontal pane
     * underneath.
     */
    protected JCHTMLPane titlePane;

    /**
     * Refer to the horizontal pane.  This is the pane that holds
     * the contentsPane and the viewPane.
     */
    protected JSplitPane horizontalPane;

    /**
     * Refer to the vertical pane.  Only used if the titlePane is
     * non-null.
     */
    protected JSplitPane verticalPane = null;
 
    // various JToolBar variables ----------------------------------------
    /**
     * If set to true then look for a JToolBar on top using the Content Pane
     * of the desired frame container (JFrame, JInternalFrame and JDialog).  Defaults to true. 
     * If set true after the JCHelpPane has been displayed, then this will cause the
     * back/forward button
     * icons to be added.
     */
    protected boolean useToolBar = true;
    /**
     * The toolbar we created.
     */
    protected JToolBar toolBarCreated;
    /**
     * The toolbar we added the buttons to.
     */
    protected JToolBar toolBarButtonsAddedTo;
    /**
     * The toolbar we used to monitor button pushes (because it contains the
     * desired components.
     */
    protected JToolBar toolBarListenersAddedTo;
    /**
     * Refers to the "forward" button.
     */
    protected JButton forwardButton;
    /**
     * Refers to the "back" button.
     */
    protected JButton backButton;
    // end of of various JToolBar variables ------------------------------

    // Actions
    protected JCAction forwardAction = new ActionForward();
    protected JCAction backAction = new ActionBack();
    protected PageListener pageListener;

    /**
     * History of view pages. currentStackPosition indexes the page on show and is -1 when the
     * stack is empty; movingThroughStack counts back or forward moves whose page event has not
     * arrived yet.
     */
    protected Stack urlStack = new Stack();
    protected int currentStackPosition = -1;
    protected int movingThroughStack = 0;

    /**
     * This listens to changes to the viewPane.  When the URL changes, then we can
     * store it on the stack.
     */
    class PageListener implements java.beans.PropertyChangeListener {
        //	Listens to the JEditorPane for page changes to do something
        public void propertyChange(PropertyChangeEvent event) {

            String propertyName = event.getPropertyName();

            // Only page changes on the viewPane touch the history.
            if (event.getPropertyName().equals("page")) {

                //	First remove old URL's if needed because the user may have clicked
                //	on links. (If using the forward/back buttons then don't do this part).
                if (movingThroughStack == 0) {
                    // A fresh navigation drops every entry after the current position before
                    // pushing. Example: stack A,B,C at position 0 after two backs; a link to D
                    // pops C and B, leaving A,D at position 1.
                    for (int urlCount = urlStack.size()-1; urlCount > currentStackPosition; urlCount--)
                        urlStack.pop();
                    //	Then push current URL on stack
                    urlStack.push(event.getNewValue());
                    //	Finally set the new currentStack position
                    currentStackPosition = urlStack.size()-1;
                } 

                // Runs for every page event so the buttons follow the stack.
                enableButtons();
                
                // Each back or forward added one to the counter; its page event uses it up here
                // instead of pushing.
                if (movingThroughStack != 0)
                    movingThroughStack--;
            }
        }
    }

    /**
     * A contents pane is one that doesn't want to send pages to the viewPages.
     */
    class ContentsPane extends JCHTMLPane {
        /**
         * Override this because we don't want links to do anything by default.
         */
        protected void followLink(URL url) {
            // Links in the contents pane are only logged, so they never load a page in either
            // pane.
            JCDebug.println("htmlpane", "followLink");
        }

        public ContentsPane() {
            super();
        }

        public ContentsPane(String text) {
            super(text);
        }

        public ContentsPane(URL url) {
            super(url);
        }
    }

    /**
     * Push the forward button.
     */
    class ActionForward extends JCAction {
        public void actionPerformed(ActionEvent evt) {
            forward();
        }

        ActionForward() {
            super("forward");
            // Starts disabled; enableButtons turns it on once there is history to move through.
            setEnabled(false);
        }
    }

    /**
     * Push the back button.
     */
    class ActionBack extends JCAction {
        public void actionPerformed(ActionEvent evt) {
            back();
        }

        ActionBack() {
            super("back");
            setEnabled(false);
        }
    }

    public JCHelpPane() {
        super();

        contentsPane = new ContentsPane();
        viewPane = new JCHTMLPane();

        setupPanes();
    } 

    public JCHelpPane(String contentsText, String viewText) {
        super();

        contentsPane = new ContentsPane(contentsText);
        viewPane = new JCHTMLPane(viewText);

        setupPanes();
    } 

    public JCHelpPane(String contentsText, String viewText, String titleText) {
        super();

        contentsPane = new ContentsPane(contentsText);
        viewPane = new JCHTMLPane(viewText);

        // A null title keeps the plain two-pane horizontal layout.
        if (titleText != null)
            titlePane = new JCHTMLPane(titleText);

        setupPanes();
    } 

    public JCHelpPane(URL contentsURL, URL viewURL) {
        super();

        contentsPane = new ContentsPane(contentsURL);
        viewPane = new JCHTMLPane(viewURL);

        setupPanes();
    } 

    public JCHelpPane(URL contentsURL, URL viewURL, URL titleURL) {
        super();

        contentsPane = new ContentsPane(contentsURL);
        viewPane = new JCHTMLPane(viewURL);

        if (titleURL != null)
            titlePane = new JCHTMLPane(titleURL);

        setupPanes();
    } 
 
    public void addNotify() {
        super.addNotify();

        // Buttons can only be attached once the pane has an enclosing frame, which is why this
        // waits for addNotify.
        if (useToolBar)
            connectToToolBar();
    }

    protected void back() {
        // The action is enabled only when currentStackPosition is at least 1, so the decrement
        // below never goes under 0.
        if (! backAction.isEnabled())
            return;

        // note that we are moving b/w the stack pages so back page doesn't get pushed twice
        movingThroughStack++;

        // move to the next position in back and leave
        --currentStackPosition;
        // Buttons reflect the new position before the load starts, because the page event may
        // arrive later.
        enableButtons();

        URL prevPage = (URL) urlStack.elementAt(currentStackPosition);
        // the pane listener handles the page change; a failed load undoes the move
        try {
            viewPane.setPage(prevPage);
        } catch (IOException e) {
            System.out.println("IOException: " + e);
            movingThroughStack--;
            ++currentStackPosition;
            enableButtons();
        }
        return;
    }

    static Class classForName(String tag) {
	try {
	    return Class.forName(tag);
	} catch (ClassNotFoundException ex) {
	    // Turns the checked exception into an Error so callers need no try block.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    protected void connectToToolBar() {
        // A toolbar, if it exists, will be in the Content pane.
        RootPaneContainer runningFrame = (RootPaneContainer) 
            SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);

        // Not inside a RootPaneContainer such as a JFrame, JDialog or JInternalFrame yet, so there
        // is nothing to attach to.
        if (runningFrame == null)
            return;

        JComponent contentPane = (JComponent) runningFrame.getContentPane();
        JToolBar toolBar = null;
    
        // Only direct children of the content pane are searched, and the first JToolBar found is
        // used.
        Component comps[] = contentPane.getComponents();
        int cnt;

        for (cnt=0; cnt < comps.length; cnt++) {
            if (comps[cnt] instanceof JToolBar) {
                toolBar = (JToolBar) comps[cnt];
                break;
            }
        }
   
        // if a toolbar was not found then create one and this must be put in the
        // correct position.  Actually put the toolbar in the content pane.
        if (toolBar == null) {
            toolBarCreated = new JToolBar();
            toolBar = toolBarCreated;
            // Assumes the content pane uses BorderLayout; validate lays out the new toolbar at
            // once.
            contentPane.add(toolBar, BorderLayout.NORTH); 
            contentPane.invalidate();
            contentPane.validate();
        } else if (toolBar != toolBarCreated)
            toolBarButtonsAddedTo = toolBar;

        // The null checks keep repeated addNotify calls from adding a second pair of buttons.
        if (backButton == null)
            backButton = toolBar.add(backAction);

        if (forwardButton == null)
            forwardButton = toolBar.add(forwardAction);
    }

    protected void enableButtons() {

        // Back needs an earlier page; forward is off at the top of the stack. With an empty stack
        // the position is -1 and size-1 is -1, so both are off.
        if (currentStackPosition < 1)
            backAction.setEnabled(false);
        else
            backAction.setEnabled(true);

        if (currentStackPosition == urlStack.size()-1)
            forwardAction.setEnabled(false);
        else
            forwardAction.setEnabled(true);
    }

    protected void forward() {
        // Enabled only below the top of the stack, so the incremented position stays a valid
        // index.
        if (! forwardAction.isEnabled())
            return;

        // note that we are moving through the stack so we do not 
        // want to push the new page on the top of the stack
        movingThroughStack++;

        // move to the next position in forward and leave
        ++currentStackPosition;
        enableButtons();

        URL nextPage = (URL) urlStack.elementAt(currentStackPosition);
        // the pane listener handles the page change; a failed load undoes the move
        try {
            viewPane.setPage(nextPage);
        } catch (IOException e) {
            System.out.println("IOException: " + e);
            movingThroughStack--;
            --currentStackPosition;
            enableButtons();
        }
        return;
    }

    /**
     * Return the About information for this version.  Set/Get About are there
     * for the Bean properties editor.
     */
    public String getAbout() {
        return com.klg.jclass.util.Version.getVersionString();
    }   
 
     public java.net.URL getContentsPage() {
        return contentsPane.getPage();
    }  

    /**
     * One of the panes of the JCHelpPane.  The contentsPane is by default
     * a ContentsPane which override followLink because we don't want
     * links to alter the viewPane.
     */
    public JCHTMLPane getContentsPane() {
        return contentsPane;
    }

    /**
     * Returns the horizontal pane of the JCHelpPane.  If the titlePane exists
     * then this will be the bottom pane in a vertical JSplitPane.  Otherwise
     * this will be the top pane which will be in horizontal orientation.
     * If you are changing the contentsPane or viewPane then you should
     * add it to this pane.
     */
    public JSplitPane getHorizontalPane() {
        return horizontalPane;
    }

    public java.net.URL getTitlePage() {

        if (titlePane != null)
            return titlePane.getPage();
        else
            return null;
    }

    /**
     * Returns the verticalPane of the JCHelpPane.  If the titlePane exists
     * then this will be the top pane in a vertical JSplitPane.
     * Otherwise, null is returned.  If you are adding a third pane
     * to the JCHelpPane then add it to this pane.
     */
    public JSplitPane getVerticalPane() {
        return verticalPane;
    }

    public java.net.URL getViewPage() {
        return viewPane.getPage();
    }

    /**
     * One of the panes of the JCHelpPane.
     * If there are links in the viewPane, then the URL will be loaded
     * into this viewPane.
     */
    public JCHTMLPane getViewPane() {
        return viewPane;
    }

    /**
     * See useToolBar for details.
     */
    public boolean isUseToolBar() {
        return useToolBar;
    }    

    /**
     * When working with the JCHelpPane in the application, sometimes the
     * user page will bring up multiple pages and when they choice the forward
     * or back buttons, they are brought to a certain page, then jump to some
     * specific page.  To remove this problem, call this method with the next
     * user page click.  Then if they click forward/back it will work as needed.
     * Alternatively, users could call setContentsPage or setViewPage before
     * bringing up another in order to accomplish the same thing.
     */
    public void resetHelpStack() {
        // The next page event on the viewPane starts a new history at position 0.
        urlStack = new Stack();
        currentStackPosition = -1;
        movingThroughStack = 0;
        backAction.setEnabled(false);
        forwardAction.setEnabled(false);
    }    

    /**
     * Ignored, here for bean properties editor
     */
    public void setAbout(String ignored) {
    }   
 
     public void setContentsPage(java.net.URL url) {
        // Failures are printed, not thrown; contents pages are never recorded in the history.
        try {
            contentsPane.setPage(url);
        } catch (IOException e) {
            System.out.println("IOException: " + e);
        }
    }   

    public void setTitlePage(java.net.URL url) {
        // With both a URL and an existing title pane only the page changes; every other case
        // rebuilds the layout.
        if ((url != null) && (titlePane != null)) {
            try {
                titlePane.setPage(url);
            } catch (IOException e) {
                System.out.println("IOException: " + e);
            }
        } else {
            if (url == null) {
                // Without a title pane, setupPanes falls back to the horizontal layout.
                titlePane = null;
            } else {
                if (titlePane == null)
                    titlePane = new JCHTMLPane(url);
            }
            setupPanes();
        }
    }    

    /**
     * If set to true then look for the first JToolBar in the content pane of
     * the enclosing frame container.  If not found, one is created at the top.
     * This is then used to put in default backButton and forwardButton icons
     * which operate like a web browser.  If set to true while the JCHelpPane
     * is displayable, the buttons are added right away; otherwise they are
     * added when the JCHelpPane is added to the GUI.
     * 
     * @param enabled true to have the buttons added to the JToolBar
     */
    public void setUseToolBar(boolean enabled) {

        // No change, so there is nothing to undo or connect.
        if (enabled == useToolBar)
            return;

        if (! enabled) { 

            // Buttons placed on a toolbar this pane did not create are taken off, and that toolbar
            // stays in place.
            if (toolBarButtonsAddedTo != null) {
                // toolBarButtonsAddedTo is the one we are using
                toolBarButtonsAddedTo.remove(backButton);
                toolBarButtonsAddedTo.remove(forwardButton);

                // null some stuff out because we didn't create the toolbar and its
                // icons, we just added it onto the toolbar.

                backButton = null;
                forwardButton = null;
                toolBarButtonsAddedTo = null;

            } else {
                // might have just put the buttons into an existing JToolBar...
                if (toolBarListenersAddedTo != null) {
                    backButton.removeActionListener(backAction);
                    forwardButton.removeActionListener(forwardAction);

                    forwardButton = null;
                    backButton = null;
                    toolBarListenersAddedTo = null;

                } else {
                    // if a toolBar was created, then remove it from its contentPane
                    if (toolBarCreated != null) {
                        Container parent = toolBarCreated.getParent();
 
                        parent.remove(toolBarCreated);

                        // null things out because we created the toolbar and its
                        // icons
                        forwardButton = null;
                        backButton = null;
                        toolBarCreated = null;
                    }
                }
            }

        } else {
           
            // can only connect now if JCHelpPane is already displayable

            if (isDisplayable())
                connectToToolBar();
        }

        // Set last. If the pane was not displayable, addNotify reads this flag and connects later.
        useToolBar = enabled; 
    }    

    /**
     * Sets the new page.
     */
    public void setViewPage(java.net.URL url) {
        try {
            // Load failures are printed and swallowed; on success the PageListener records the
            // URL.
            viewPane.setPage(url);
        } catch (IOException e) {
            System.out.println("IOException: " + e);
        }
    }  

    protected void setupPanes() {

        // setTitlePage calls this again, so existing children are removed before the panes are
        // rearranged.
        if (getComponentCount() != 0) {
            // not opinion about top/bottom/left/right but assume this is user
            // wanting these thrown out
            setTopComponent(null);
            setBottomComponent(null);
        }

        // Registered only once, so rebuilding the layout never records a page twice.
        if (pageListener == null) {
            pageListener = new PageListener();
            viewPane.addPropertyChangeListener(pageListener);
        }

        if (titlePane != null) {
            // in this case, this pane becomes vertical with two panes:
            // the title and the horizontal split panel

            verticalPane = this;
            // This pane becomes the vertical split: the title scroller on top, the horizontal
            // split below.
            verticalPane.setOrientation(VERTICAL_SPLIT);

            JScrollPane scroller = new JScrollPane();
            scroller.setViewportView(titlePane);
            // The title area never shows a vertical scroll bar.
            scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            verticalPane.setTopComponent(scroller);

            // place a horizontal split pane in this one -- either create
            // or re-use what already exists

            if (horizontalPane == this || horizontalPane == null) {
                // A split pane cannot contain itself, so a layout that used this pane as the
                // horizontal pane gets a new JSplitPane.
                horizontalPane = new JSplitPane();
            } else {
                // If *this* pane had the top and bottom components, then they will
                // end up in horizontalPane -- this takes care of this.  Could also
                // just require that this type of pane not be allowed for the horizontalPane.
                if (horizontalPane.getComponentCount() != 0) {
                    // A reused horizontal pane is cleared before the new scrollers go in.
                    horizontalPane.setLeftComponent(null);
                    horizontalPane.setRightComponent(null);
                }
            }

            verticalPane.setBottomComponent(horizontalPane);
            // The title area gets 60 pixels of height.
            verticalPane.setDividerLocation(60);

        } else {
            // if a verticalSplit pane had been created then use it no more

            verticalPane = null;
            // Without a title, this pane itself splits contents and view side by side.
            horizontalPane = this;
            horizontalPane.setOrientation(HORIZONTAL_SPLIT);
        }

        // New scroll panes are made on every call; the old ones were removed above.
        JScrollPane scroller = new JScrollPane();
        scroller.setViewportView(contentsPane);
        horizontalPane.setLeftComponent(scroller);

        scroller = new JScrollPane();
        scroller.setViewportView(viewPane);
        horizontalPane.setRightComponent(scroller);

        // The contents column starts 200 pixels wide.
        horizontalPane.setDividerLocation(200);
    }
}
