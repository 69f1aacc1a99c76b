/*
 * Provides a tree-based customizer page: a JTree outliner of EditorTreeNode wrappers around
 * DataSourceTreeNode data, Add, Delete, Clear and Description buttons, a model name field, and
 * optional tabs on the east side. Subclasses own the data side through the abstract hooks:
 * addNodeData, removeNodeData and clearData mirror tree edits into the data, nodeSelected reacts
 * to selection changes, and setModelName reads the name field. After an edit that changes data, a
 * JCDataEvent is fired on the target, which is cast to SerializedProperties. getValue returns the
 * target itself until saveToFile has written the file successfully; after that it saves again and
 * returns a fresh instance read back from the file.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.SerializedProperties;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The class implements the listener interfaces itself, so one instance handles button actions,
 * name-field focus and tree selection; init registers it with each source.
 */
public abstract class TreeEditor extends CustomizePage implements FocusListener, ActionListener, ListSelectionListener,
		TreeSelectionListener, SerializationPageParent, DesignTimeMetaData

{

	protected JButton btnAdd;
	protected JButton btnDelete;
	protected JButton btnDescription;
	protected JButton btnClear;

	protected JTree outliner;
	protected JTabbedPane tabManager;
	protected JTextField modelName;
	private Progress progress = null;

	/**
	 * The counter is static, so default names keep counting up across every editor instance and
	 * are never handed out twice in one run.
	 */
	private static int descriptionCounter = 0;

	public TreeEditor(String title)
	{
		this(title, false);
	}

	/**
	 * init runs from this constructor, so subclass overrides of createTabs and getNorthComponent
	 * run before the subclass's own field initializers.
	 */
	public TreeEditor(String title, boolean externalDS)
	{
		super(title);
		init(externalDS);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
	}

	public void init()
	{
		init(false);
	}

	public void init(boolean externalDS)
	{
		setLayout(new BorderLayout());
		JPanel outliner_panel = new JPanel();
		outliner_panel.setLayout(new BorderLayout());

		outliner = new JTree();
		outliner.setShowsRootHandles(true);
		outliner.setEditable(true);
		// The model starts out null; buildTree and addNode treat a null model as having no root
		// yet, and make the first node they get the root of a new DataSourceTreeModel.
		outliner.setModel(null);

		JPanel outliner_buttonPanel = new JPanel();
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();

		btnAdd = new JButton(LocaleBundle.string("Add"));
		btnDelete = new JButton(LocaleBundle.string("Delete"));
		btnClear = new JButton(LocaleBundle.string("Clear"));
		btnDescription = new JButton(LocaleBundle.string("Description..."));

		// getNorthComponent must assign modelName, because listeners are attached to it straight
		// afterwards; an override that leaves it null throws NullPointerException here.
		add(getNorthComponent(externalDS), "North");

		modelName.addActionListener(this);
		modelName.addFocusListener(this);

		// layout buttons
		p1.setLayout(new GridBagLayout());
		p2.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.BOTH;

		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 1;
		c.weightx = 1;
		// Add and Delete get a right inset of 5 to space the row; Clear, last in the row, and
		// Description get none.
		c.insets = new Insets(5, 0, 0, 5);
		p1.add(btnAdd, c);
		p1.add(btnDelete, c);
		c.insets = new Insets(5, 0, 0, 0);
		p1.add(btnClear, c);
		p2.add(btnDescription, c);

		// Two equal-height rows: the first holds Add, Delete and Clear, the second holds
		// Description.
		outliner_buttonPanel.setLayout(new GridLayout(2, 1));
		outliner_buttonPanel.add(p1);
		outliner_buttonPanel.add(p2);

		outliner_panel.add(new JScrollPane(outliner), BorderLayout.CENTER);
		outliner_panel.add(outliner_buttonPanel, BorderLayout.SOUTH);

		// createTabs may return null, and then nothing is placed on the east side.
		tabManager = createTabs();
		if ( tabManager != null )
			add(tabManager, BorderLayout.EAST);
		add(outliner_panel, BorderLayout.CENTER);

		outliner.addTreeSelectionListener(this);
		btnAdd.addActionListener(this);
		btnDescription.addActionListener(this);
		btnDelete.addActionListener(this);
		btnClear.addActionListener(this);
	}

	/**
	 * externalDS is not used here; it is passed so that overrides can build a different header.
	 */
	public Component getNorthComponent(boolean externalDS)
	{
		JPanel p = new JPanel();
		modelName = new JTextField("", 30);
		p.add(new JLabel(LocaleBundle.string("Model Name")));
		p.setLayout(new JCAlignLayout());
		p.add(modelName);
		return p;
	}

	@Override
	public Insets getInsets()
	{
		return new Insets(5, 5, 5, 0);
	}

	@Override
	public String getAsText()
	{
		return LocaleBundle.string("Click to edit...");
	}

	@Override
	public void paintValue(Graphics gc, Rectangle box)
	{
		String s = getAsText();
		FontMetrics fm = gc.getFontMetrics();
		// The baseline sits vpad above the bottom edge: with height 20 and ascent 12, vpad is 4
		// and the baseline is 16 below the top, so the glyphs fill rows 4 to 16.
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(s, box.x, box.y + box.height - vpad);

	}

	@Override
	public String getJavaInitializationString()
	{

		// Example: " dir\model.ser " becomes "dir/model.ser", and a null resource name gives an
		// empty string.
		String file = getResourceName();
		if ( file == null )
		{
			file = new String("");
		}
		else
		{
			file = file.trim();
		}
		return file.replace('\\', '/');
	}

	protected void expandTree()
	{
		// Each node is expanded in breadth-first order. Selecting the root afterwards fires
		// valueChanged, so the subclass receives nodeSelected for the root.
		DataSourceTreeNode root = (DataSourceTreeNode) outliner.getModel().getRoot();
		if ( root != null )
		{
			Enumeration e = root.breadthFirstEnumeration();
			while (e.hasMoreElements())
			{
				DataSourceTreeNode nextNode = (DataSourceTreeNode)e.nextElement();
				TreePath path = new TreePath(nextNode.getPath());
				outliner.expandPath(path);
			}
			outliner.setSelectionPath(new TreePath(root.getPath()));
		}
	}
	
	/**
	 * Copies a DataSourceTreeNode hierarchy depth-first into EditorTreeNode wrappers. The first
	 * node becomes the root when there is no model, and each later node is appended as the last
	 * child of folder. A node with a null user object is skipped together with its whole subtree.
	 */
	protected void buildTree( EditorTreeNode folder, DataSourceTreeNode node )
	{
		if ( node == null )
			return;

		if (node.getUserObject()== null)
			return;
		
		EditorTreeNode newFolder = new EditorTreeNode(node);
		if ( outliner.getModel() == null )
			outliner.setModel( new DataSourceTreeModel(newFolder) );
		else
			((DataSourceTreeModel)outliner.getModel()).insertNodeInto(newFolder, folder, folder.getChildCount() );
		for (Enumeration e = node.children (); e.hasMoreElements (); )
		{
			buildTree( newFolder, (DataSourceTreeNode) e.nextElement ());
		}
	}
	/**
	 * The parent is the selected node, or else the root. With no model, folder stays null and the
	 * new node becomes the root.
	 */
	EditorTreeNode addNode( String description )
	{
		EditorTreeNode folder = null;
		if ( outliner.getModel() != null )
			folder = (EditorTreeNode) ( outliner.getLastSelectedPathComponent()!= null?
					outliner.getLastSelectedPathComponent() : outliner.getModel().getRoot() );

		DataSourceTreeNode treeNode = new DataSourceTreeNode();
	    return addNode( folder, treeNode, description );
	}

	EditorTreeNode addNode( EditorTreeNode folder, DataSourceTreeNode treeNode, String description )
	{
		DataSourceTreeNode nodeData = null;
		if ( folder!= null )
		   nodeData = (DataSourceTreeNode )folder.getUserObject();

		// The subclass updates its data before the editor node exists; the parent data passed is
		// null when the new node is a new root.
		addNodeData( nodeData, treeNode, description );

		EditorTreeNode newNode = new EditorTreeNode(treeNode);
		if ( folder == null )
		{
			outliner.setModel( new DataSourceTreeModel(newNode) );
		    ((DataSourceTreeModel)outliner.getModel()).nodeStructureChanged( folder );
		}
		else
			((DataSourceTreeModel)outliner.getModel()).insertNodeInto( newNode, folder, folder.getChildCount() );

		TreePath path = new TreePath(newNode.getPath());
		// Selecting the new node fires valueChanged, so nodeSelected reports it right away.
		outliner.setSelectionPath(path);

		return newNode;
	}
	
	void setNodeDescription()
	{
		EditorTreeNode node = (EditorTreeNode) outliner.getLastSelectedPathComponent();
		if (node == null )
			return;

		String description = node.getDescription();

		// A blank description is replaced by the next default name before the in-place editor
		// opens on the current selection.
		if ( description == null || description.trim().length() == 0 )
		{
			description = LocaleBundle.string("Node") + descriptionCounter++;
			node.setDescription(description);
		}
		
		outliner.startEditingAtPath( outliner.getSelectionPath() );
	}

	void deleteNode()
	{
		EditorTreeNode node = (EditorTreeNode) outliner.getLastSelectedPathComponent();
		if (node == null )
			return;

		// The data is removed first, while the node is still attached, so the subclass can still
		// reach it through the tree.
		removeNodeData( (DataSourceTreeNode) node.getUserObject() );
		
		if ( node.getChildCount()> 0)
		{
			node.removeAllChildren();
			((DataSourceTreeModel) outliner.getModel()).nodeStructureChanged( node );
		}

		// The candidate is picked before the node is detached. With its children already gone,
		// getNextNode gives the next node in preorder after it, or else getPreviousNode gives the
		// one before it, which may be the parent. A childless root yields neither.
		EditorTreeNode currentCandidateNode = (EditorTreeNode)node.getNextNode();
		if ( currentCandidateNode == null )
			 currentCandidateNode = (EditorTreeNode)node.getPreviousNode();

		EditorTreeNode parentNode = (EditorTreeNode)node.getParent();
		// Deleting the root empties the whole tree: the model is dropped, the data is cleared and
		// the subclass is told that nothing is selected.
		if (parentNode == null)
		{
			outliner.setModel(null);
			clearData();
			nodeSelected(null);
		}
		else
			((DataSourceTreeModel) outliner.getModel()).removeNodeFromParent( node );

		if ( currentCandidateNode!=null)
		{
			TreePath path = new TreePath(currentCandidateNode.getPath());
			outliner.setSelectionPath(path);
		}
			((SerializedProperties) target).fireJCDataEvent(new JCDataEvent(
						target));

	}

	/**
	 * Empties tree and data, reports no selection, then notifies listeners of the change.
	 */
	void clear()
	{
		outliner.setModel(null);
        clearData();
		nodeSelected(null);
        ((SerializedProperties) target).fireJCDataEvent( new JCDataEvent(target) );

	}

	public void valueChanged( TreeSelectionEvent e )
	{
		TreePath path = e.getNewLeadSelectionPath();
		// A null lead path means the selection was cleared; nodeSelected is not called in that
		// case.
		if ( path == null )
			return;
		nodeSelected( (EditorTreeNode)path.getPathComponent(path.getPathCount()-1 ) );
		outliner.scrollPathToVisible(path);
	}

	public void actionPerformed( ActionEvent e )
	{
		if ( e.getSource() instanceof JButton )
		{
			JButton btn = (JButton) e.getSource();
			// Buttons are told apart by identity against the fields, not by their labels.
			if ( btn.equals( btnAdd ) )
			{
				EditorTreeNode newFolder =null;
				// Shares the counter with setNodeDescription, so a default name is not used twice.
				newFolder = addNode( LocaleBundle.string("Node")+descriptionCounter++ );
				if ( newFolder != null )
					((SerializedProperties) target).fireJCDataEvent(new JCDataEvent( target));

			}
			else if (btn.equals(btnDescription))
			{
				setNodeDescription();

			}

			else if ( btn.equals( btnDelete ) )
			{
				deleteNode();
				
			}

			else if ( btn.equals( btnClear ) )
			{
				clear();
			}

		}

		else if ( e.getSource() instanceof JTextField )
		{
			if ( modelName.equals( e.getSource() ) )
			{

				setModelName();
				((SerializedProperties) target).fireJCDataEvent(new JCDataEvent(target));
			}
		}

	}

	public void focusGained( FocusEvent e)
	{

	}

	/**
	 * The name is committed each time focus leaves the field, but the change event fires only
	 * while a node is selected.
	 */
	public void focusLost( FocusEvent e )
	{
		 setModelName();
		 EditorTreeNode current = (EditorTreeNode) outliner.getLastSelectedPathComponent();
		if (current == null )
			return;
		((SerializedProperties) target).fireJCDataEvent(new JCDataEvent( target));

	}

	public void valueChanged( ListSelectionEvent e)
	{

	}

	public abstract void setModelName();
	public abstract void addNodeData(DataSourceTreeNode parentData, DataSourceTreeNode node, String description );
    public abstract void removeNodeData( DataSourceTreeNode node );
    public abstract void clearData();
	public abstract String getResourceName();
	public abstract JTabbedPane createTabs();

	public abstract void nodeSelected(EditorTreeNode node);
	public abstract void showNewBeanComponent();


	@Override
	public void setBean(Object bean)
	{
		super.setBean(bean);
	}

	/**
	 * Set only after a successful save; it makes getValue hand back a freshly deserialized copy
	 * instead of the target.
	 */
	private boolean returnNewInstance = false;
	private static final boolean TRACE = false;

	@Override
	public boolean loadFromFile(String file)
	{
		SerializedProperties comp = (SerializedProperties) target;
		String old_file = comp.getSerializationFile();

		// The check ignores case: "model" becomes "model.ser", while "model.SER" stays unchanged.
		if (!file.toLowerCase().endsWith(".ser"))
		{
			file += ".ser";
		}
		try
		{
			// If loading throws, the previous serialization file name is restored, the method
			// returns false and the new bean component is not shown.
			setValue(file);
		}
		catch (Exception ex)
		{
			comp.setSerializationFile(old_file);
			return false;
		}
		showNewBeanComponent();
		return true;
	}

	@Override
	public void saveToFile()
	{
		if ( target == null )
			return;
		try
		{
			SerializedProperties comp = (SerializedProperties) target;
			if ( comp.isSerializationRequired() )
			{
				// The message appears only while the page is showing and no resource name has been
				// set.
				if ( !isClosed() && !comp.isResourceNameSpecified() )
				{
					ErrorDialog.showError(null, LocaleBundle.string("Please enter a resource name and save the bean " + "component to a file."));
				}
				SerializedProperties.toFile(comp, comp.getSerializationFile() );
				returnNewInstance = true;
			}
		}
		catch (Exception ex)
		{
			ErrorDialog.showError( null, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to serialize"));
		}
	}

	@Override
	public boolean isClosed()
	{
		// Closed means that the parent container, or this page when there is no parent, is not
		// showing.
		return getParent()!= null && getParent() instanceof Component? !getParent().isShowing() : !isShowing();
	}

	@Override
	public Object getValue()
	{
		if ( !returnNewInstance )
			return target;

		// Saves again so the file matches the current state. If reading back fails, an error is
		// shown, the flag stays set and null is returned.
		saveToFile();

		Object new_comp = null;
		try
		{
			new_comp = SerializedProperties.fromFile( ( (SerializedProperties) target ).getSerializationFile() );
			returnNewInstance = false;
		}
		catch (Exception ex)
		{
			ErrorDialog.showError( null, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to deserialize"));
		}
		return new_comp;
	}

	public abstract void setValue(Object value);

	/**
	 * Class Progress show the user that this customizer is waiting.
	 */
	protected class Progress implements Runnable
	{
		JDialog dlg = null;
		Thread thread = null;

		Progress()
		{
			dlg = new JDialog(new JFrame());
			if ( !isClosed() )
				return;
			dlg.setTitle(LocaleBundle.string("Please wait..."));
			dlg.setModal(false);
			JLabel label = new JLabel(LocaleBundle.string("Loading Property Editor/Customizer..."));
			label.setHorizontalAlignment(JLabel.CENTER);
			dlg.getContentPane().add(label);
			dlg.pack();
			dlg.setSize(300, 100);

			setVisible(true);

			Thread thread = new Thread(this);
			thread.start();
		}

		public void setVisible(boolean v)
		{
			if ( v )
				centerDialog();
			dlg.setVisible(v);
		}

		void centerDialog()
		{
			int x = 0;
			int y = 0;

			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

			// Centers the dialog on the screen: a 1920x1080 screen and a 300x100 dialog give (810,
			// 490).
			x = (screenDim.width - dlg.getSize().width) / 2;
			y = (screenDim.height - dlg.getSize().height) / 2;
			dlg.setLocation(x, y);

		}

		public void run()
		{
			// wait until the customizer is shown
			while (true)
			{
				try
				{
					// Checks once a second; an interrupted sleep just moves on to the next check.
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}
				if ( !isClosed() )
					break;
			}

			// Once the page is showing, the dialog is disposed and the outer progress reference is
			// cleared.
			dlg.dispose();
			progress = null;
		}
	}
}
