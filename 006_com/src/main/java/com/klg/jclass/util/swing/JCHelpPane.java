package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
 * JCHelpPane is a convenience class which contains three {@link JCHTMLPane}
 * components,
 * all setup as a help system. One Panel, called the ContentPane, contains
 * the Table Of Contents, the second Panel, called the ViewPane, is the
 * actual viewed page. Optionally there is a third panel, called the TitlePane,
 * which is placed,
 * by default, at the top.
 */
public class JCHelpPane extends JSplitPane {

	/**
	 * The contents pane is a ContentsPane, whose links load into viewPane rather than into itself.
	 */
	protected JCHTMLPane contentsPane;
	protected JCHTMLPane viewPane;
	protected JCHTMLPane titlePane;
	// pane configuration is a bit confusing.
	// IF there's only a contentspane and viewpane
	//   then THIS is a horizontalPane and verticalPane is not used.
	// IF there's all three, then:
	//   this becomes a verticalPane with a top and bottom -
	//     titlepane in top, other in bottom
	//   horizontalPane is the bottom
	// if there's no titlePane
	//   then this IS the horizontalPane
	//   and no verticalPane is allocated at all unless needed
	protected JSplitPane horizontalPane;
	protected JSplitPane verticalPane = null; // only allocate if needed
	protected boolean useToolBar = true;
	protected JToolBar toolBarCreated;
	protected JToolBar toolBarButtonsAddedTo;
	protected JToolBar toolBarListenersAddedTo;
	protected JButton forwardButton;
	protected JButton backButton;
	protected JCAction forwardAction = new ActionForward();
	protected JCAction backAction = new ActionBack();
	protected PageListener pageListener;
	/**
	 * Page history for back/forward. Entries above currentStackPosition are forward history, and
	 * currentStackPosition is -1 while the stack is empty.
	 */
	protected Stack urlStack = new Stack();
	protected int currentStackPosition = -1;
	/**
	 * Count of page changes caused by back() or forward() that PageListener has not yet seen.
	 * While it is above zero, a page change is not recorded as a new history entry.
	 */
	protected int movingThroughStack = 0;

	//---------------
	//--- Constructors

	public JCHelpPane() {
		contentsPane = new ContentsPane();
		viewPane = new JCHTMLPane();
		setupPanes();
	}

	public JCHelpPane(URL contents, URL view) {
		contentsPane = new ContentsPane(contents);
		viewPane = new JCHTMLPane(view);
		setupPanes();
	}

	public JCHelpPane(URL contents, URL view, URL title) {
		contentsPane = new ContentsPane(contents);
		viewPane = new JCHTMLPane(view);
		if (title != null)
			titlePane = new JCHTMLPane(title);
		setupPanes();
	}

	public JCHelpPane(String contents, String view) {
		contentsPane = new ContentsPane(contents);
		viewPane = new JCHTMLPane(view);
		setupPanes();
	}

	public JCHelpPane(String contents, String view, String title) {
		contentsPane = new ContentsPane(contents);
		viewPane = new JCHTMLPane(view);
		if (title != null)
			titlePane = new JCHTMLPane(title);
		setupPanes();
	}

	//----------------
	//-- Public Access
	//-- Accessors

	/**
	 * Get the horizontal pane, which may be "this", in which the content and
	 * view pane resides.
	 */
	public JSplitPane getHorizontalPane() {
		return horizontalPane;
	}

	/**
	 * Get the vertical split pane component (if it's valid).
	 */
	public JSplitPane getVerticalPane() {
		return verticalPane;
	}

	/**
	 * Call whenever a new set of pages will be shown.
	 */
	public void resetHelpStack() {
		// The old history is dropped rather than cleared, and both actions are disabled because
		// there is nothing to move to.
		urlStack = new Stack();
		currentStackPosition = -1;
		movingThroughStack = 0;
		backAction.setEnabled(false);
		forwardAction.setEnabled(false);
	}

	/**
	 * Use to provide information from the help writer about who the document was authored / updated by, when,
	 * etc.
	 */
	public void setAbout(String about_text) {
		// background param - could add to Contents pane;
	}

	public String getAbout() {
		return JCVersion.getVersionString();
	}

	/**
	 * Access the contents pane.
	 */
	public JCHTMLPane getContentsPane() {
		return contentsPane;
	}

	/**
	 * Access the View pane.
	 */
	public JCHTMLPane getViewPane() {
		return viewPane;
	}

	public void setContentsPage(URL page) {
		try {
			contentsPane.setPage(page);
		} catch (IOException ex) {
			System.out.println("IOException: " + ex);
		}
	}

	public URL getContentsPage() {
		return contentsPane.getPage();
	}

	public void setViewPage(URL page) {
		try {
			viewPane.setPage(page);
		} catch (IOException ex) {
			System.out.println("IOException: " + ex);
		}
	}

	public URL getViewPage() {
		return viewPane.getPage();
	}


	/**
	 * A non-null page with an existing title pane just loads it. Otherwise the title pane is
	 * dropped (null page) or created, and the layout is rebuilt, since the split orientation
	 * depends on whether a title pane exists.
	 */
	public void setTitlePage(URL page) {
		if (page != null && titlePane != null)
			try {
				titlePane.setPage(page);
			} catch (IOException ex) {
				System.out.println("IOException: " + ex);
			}
		else {
			if (page == null)
				titlePane = null;
			else if (titlePane == null)
				titlePane = new JCHTMLPane(page);

			//-- Now calculate which pane is used.
			setupPanes();
		}
	}

	public URL getTitlePage() {
		if (titlePane != null)
			return titlePane.getPage();
		return null;
	}

	/**
	 * Setup to true to have a toolbar added to the top of this pane with
	 * forward/backward buttons.
	 */
	public void setUseToolBar(boolean use) {
		// Repeating the current setting changes nothing, so buttons are never added twice by this
		// method.
		if (use == useToolBar)
			return;

		// Only the first matching branch runs. The toolbar-created branch removes the whole
		// toolbar from its parent rather than just the buttons.
		if (!use) {
			if (toolBarButtonsAddedTo != null) {
				toolBarButtonsAddedTo.remove(backButton);
				toolBarButtonsAddedTo.remove(forwardButton);
				backButton = null;
				forwardButton = null;
				toolBarButtonsAddedTo = null;
			} else if (toolBarListenersAddedTo != null) {
				backButton.removeActionListener(backAction);
				forwardButton.removeActionListener(forwardAction);
				forwardButton = null;
				backButton = null;
				toolBarListenersAddedTo = null;
			} else if (toolBarCreated != null) {
				Container parent = toolBarCreated.getParent();
				parent.remove(toolBarCreated);
				forwardButton = null;
				backButton = null;
				toolBarCreated = null;
			}
		} else if (this.isDisplayable())
			connectToToolBar();

		useToolBar = use;

	}

	public boolean isUseToolBar() {
		return useToolBar;
	}


	/**
	 * The window ancestor is only reachable once the component is in a displayable hierarchy, so
	 * toolbar hookup waits until here.
	 */
	public void addNotify() {
		super.addNotify();
		if (useToolBar) {
			connectToToolBar();
		}
	}

	/**
	 * Look for a toolbar somewhere in the top of the current window,
	 * and add support to push forward/back buttons into that.
	 * If it can't find an existing one, creates one.
	 */
	protected void connectToToolBar() {
		RootPaneContainer rpc;
		rpc = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
		// With no window ancestor there is nothing to attach to, and no buttons are made.
		if (rpc == null)
			return;
		JComponent jc;
		jc = (JComponent) rpc.getContentPane();
		JToolBar toolbar = null;
		// The first JToolBar among the content pane's direct children is used. Deeper toolbars are
		// not found.
		Component[] kids = jc.getComponents();
		for (int i = 0; i < kids.length; i++)
			if (kids[i] instanceof JToolBar) {
				toolbar = (JToolBar) kids[i];
				break;
			}
		if (toolbar == null) {
			toolbar = toolBarCreated = new JToolBar();
			// The new toolbar is placed in the content pane's NORTH region, which presumes a
			// BorderLayout.
			jc.add(toolbar, BorderLayout.NORTH);
			jc.invalidate();
			jc.validate();
		} else if (toolbar != toolBarCreated)
			toolBarButtonsAddedTo = toolbar;

		// The null checks keep repeated addNotify calls from adding a second pair of buttons.
		if (backButton == null)
			backButton = toolbar.add(backAction);
		if (forwardButton == null)
			forwardButton = toolbar.add(forwardAction);
	}


	/**
	 * Lays out the title, contents and view panes.
	 */
	protected void setupPanes() {

		//-- Remove all panes from this split pane.
		if (getComponentCount() != 0) {
			// Existing children are cleared first, because setupPanes runs again whenever the
			// title pane appears or disappears.
			setTopComponent(null);
			setBottomComponent(null);
		}

		//-- Add a property change listener
		if (pageListener == null) {
			pageListener = new PageListener();
			viewPane.addPropertyChangeListener(pageListener);
		}

		//--- Now build the layout
		if (titlePane != null) {
			// title pane, with the split pane of other two underneath.

			// This becomes the vertical pane
			verticalPane = this;
			verticalPane.setOrientation(VERTICAL_SPLIT);
			JScrollPane title_scrollpane = new JScrollPane();
			title_scrollpane.setViewportView(titlePane);
			int never = 0x15;
			title_scrollpane.setVerticalScrollBarPolicy(never);
			verticalPane.setTopComponent(title_scrollpane);

			//-- Create a horizontal pane, or clean out the existing one.
			if ((horizontalPane == this) || (horizontalPane == null))
				horizontalPane = new JSplitPane();
			else {
				if (horizontalPane.getComponentCount() != 0) {
					horizontalPane.setLeftComponent(null);
					horizontalPane.setRightComponent(null);
				}
			}
			verticalPane.setBottomComponent(horizontalPane);
			// The divider is set 60 pixels down to give the title a short strip. The contents
			// column gets 200 pixels below.
			verticalPane.setDividerLocation(60);
		}
		// note - vertical pane won't have its own objects until
		// we figure out we're getting a title pane.
		else {
			// no verticalPane. This IS the horizontalPane.
			verticalPane = null;
			horizontalPane = this;
			horizontalPane.setOrientation(HORIZONTAL_SPLIT);
		}

		//-- Now build up the horizontal pane with its components.
		JScrollPane left_scrollpane = new JScrollPane();
		left_scrollpane.setViewportView(contentsPane);
		horizontalPane.setLeftComponent(left_scrollpane);

		JScrollPane right_scrollpane = new JScrollPane();
		right_scrollpane.setViewportView(viewPane);
		horizontalPane.setRightComponent(right_scrollpane);

		horizontalPane.setDividerLocation(200);
	}


	/**
	 * Steps backwards one page through the view pane's URL history.
	 */
	protected void back() {
		// The guard keeps currentStackPosition at 1 or more before the decrement, so the index
		// never goes below 0.
		if (!backAction.isEnabled())
			return;

		// The counter is raised before the page loads, so PageListener treats the resulting page
		// change as navigation, not a new entry.
		movingThroughStack++;
		currentStackPosition--;
		enableButtons();
		URL new_page = (URL) urlStack.elementAt(currentStackPosition);

		try {
			viewPane.setPage(new_page);
		} catch (IOException ex) {
			System.out.println("IOException: " + ex);
			movingThroughStack--;
			currentStackPosition++;
			enableButtons();
		}
	}

	/**
	 * Steps forwards one page through the view pane's URL history.
	 */
	protected void forward() {
		if (!forwardAction.isEnabled())
			return;

		movingThroughStack++;
		currentStackPosition++;
		enableButtons();
		URL new_page = (URL) urlStack.elementAt(currentStackPosition);

		try {
			viewPane.setPage(new_page);
		} catch (IOException ex) {
			System.out.println("IOException: " + ex);
			movingThroughStack--;
			currentStackPosition--;
			enableButtons();
		}
	}

	protected void enableButtons() {
		// Back needs a page below the current one. Forward needs one above it; with an empty
		// stack, -1 == size()-1, so it stays disabled.
		if (currentStackPosition < 1) {
			backAction.setEnabled(false);
		} else
			backAction.setEnabled(true);

		if (currentStackPosition == (urlStack.size() - 1)) {
			forwardAction.setEnabled(false);
		} else
			forwardAction.setEnabled(true);

	}


	class PageListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {

			String propertyName = e.getPropertyName();
			if (propertyName.equals("page")) {

				// On a fresh navigation, forward history is discarded before the new page is
				// pushed. For example, with [A,B,C] at position 1, loading D pops C, giving
				// [A,B,D] at position 2.
				if (movingThroughStack == 0) {
					for (int i = urlStack.size() - 1; i > currentStackPosition; i--)
						urlStack.pop();
					urlStack.push(e.getNewValue());
					currentStackPosition = urlStack.size() - 1;
				}

				enableButtons();
				if (movingThroughStack != 0)
					movingThroughStack--;
			}
		}
	}

	/**
	 * Contents pane that opens followed links in the view pane.
	 */
	class ContentsPane extends JCHTMLPane {
		public ContentsPane() {
			super();
		}

		public ContentsPane(URL url) {
			super(url);
		}

		public ContentsPane(String html_text) {
			super(html_text);
		}

		/**
		 * The link loads into the view pane, so the contents stay in place and the view pane's
		 * page change enters the history.
		 */
		protected void followLink(URL url) {
			// navigate using the internal loader to activate the
			// the sync properly
			new PageLoader(viewPane, url);
		}
	}

	class ActionForward extends JCAction {
		ActionForward() {
			super("forward");
			// Both actions start disabled because the history starts empty.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			forward();
		}
	}

	class ActionBack extends JCAction {
		ActionBack() {
			super("back");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			back();
		}
	}


}
