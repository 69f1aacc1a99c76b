/*
 * Acts as the design-time editor for a TreeProperties tree, with a serialization tab, a data-model
 * tab and an outliner that mirrors the tree's nodes. setValue and setBean install the edited
 * TreeProperties as target and register this editor as its JCDataListener. After that, each data
 * event passes through JCDataValueChanged. That method re-enables controls, fires a property
 * change, pushes the root node's data source type down the tree and refreshes the meta-data tree
 * and tabs. getJavaInitializationString turns the target into a constructor expression. A static
 * daemon thread shows the tips dialog at most once per class load.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.JCDataListener;
import com.klg.jclass.datasource.beans.JCTreeData;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.beans.TreeProperties;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.internal.JClassInfo;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.tree.TreeModel;

public class TreePropertiesEditor extends TreeEditor implements JCDataListener
{
	SerializationPage			serializationPage;
	DataModelTabs				dataTabs;
	/**
	 * Static, so the tips thread and the shown flag are shared by every editor instance, not kept
	 * per editor.
	 */
	private static Thread		showTipsThread;
	private static boolean		tipsShowed = false;
	private boolean 			initializing = false;
	private TreeModel			tree;
	/**
	 * Static counter behind the default model names made by setModelName, shared by all editors,
	 * so names keep rising across instances.
	 */
	private static int			modelCounter = 0;
	/**
	 * Tab indexes; they must match the order of the addTab calls in createTabs.
	 */
	private static final int	SERIALIZATION_PAGE = 0;
	private static final int	DATA_PAGE = 1;
	private static final boolean TRACE= true;

	public TreePropertiesEditor()
	{
		super(LocaleBundle.string("Data Model"));
		CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));

		// The stored preference is written back by showTipsDialog; true is passed as the fallback
		// value.
		String s = JClassInfo.getProperty("datasource", "tree_data_bean_component.customizer.show_tips_at_start");
		if (JCTypeConverter.toBoolean(s, true))
		{
			//thread to wait for the tips dialog since it is modal
			if (tipsShowed == false && showTipsThread == null)
			{
				// Daemon, so a thread still waiting for the editor to open does not keep the JVM
				// alive.
				showTipsThread = new Thread(new threadTipsDialog());
				showTipsThread.setDaemon(true);
				showTipsThread.start();
			}
		}
	}

	public void init()
	{
		super.init();
	}

	public JTabbedPane createTabs()
	{
		JTabbedPane tab = new JTabbedPane();
		// Both page fields are assigned here, and nodeSelected, JCDataValueChanged and
		// showNewBeanComponent dereference them, so createTabs has to run before those methods.
		tab.addTab(LocaleBundle.string("Serialization"), serializationPage = new SerializationPage(this));
		tab.addTab(LocaleBundle.string("Data Model"), dataTabs = new DataModelTabs(true, this));
		return tab;
	}

	public void setBean(Object bean)
	{
		super.setBean(bean);

		// Unwraps the bean's TreeProperties and sends it through setValue's TreeProperties branch.
		if (bean instanceof JCTreeData)
			setValue(((JCTreeData)bean).getTreeProperties());
	}

	/**
	 * A missing resource name only raises a warning; the node is still added. A node with no user
	 * object gets fresh NodeProperties with the tree's data source type, and the tree is
	 * registered as its listener.
	 */
	public void addNodeData(DataSourceTreeNode nodeData, DataSourceTreeNode newNode, String description)
	{
		TreeProperties		comp = (TreeProperties)target;
		DataSourceTreeNode	current = newNode;

		if (!comp.isResourceNameSpecified())
			ErrorDialog.showError(this, LocaleBundle.string("Please enter a resource name and save the bean component to a file."));

		NodeProperties dbc = null;
		if (current.getUserObject() == null)
		{
			NodeProperties	new_comp = new NodeProperties(comp.getDataSourceType(), "");
			new_comp.addJCDataListener(comp);
			new_comp.setDescription(description);
			current.setUserObject(new_comp);
		}
		dbc = (NodeProperties)current.getUserObject();
		//Add the node if there is a selected node (parent) otherwise make
		//another root
		if (nodeData != null)
		{
			//there is a parent node make this node a child
			dbc.setDataSourceType(comp.getDataSourceType());
			// A child is linked to its parent's NodeProperties and reuses the parent's connection.
			dbc.setParentNodeProperties((NodeProperties)nodeData.getUserObject());
			dbc.setUseParentConnection(true);
			nodeData.add(current);
		}
		else
		{
			//no parent, make the node the root
			dbc.setUseParentConnection(false);
			// With no selected parent, the new node replaces the tree's root.
			comp.setRoot(current);
		}
	}

	public void removeNodeData(DataSourceTreeNode node)
	{
		TreeProperties comp = (TreeProperties)target;
		comp.remove(node);
	}

	public void clearData()
	{
		TreeProperties comp = (TreeProperties)target;
		comp.removeAll();
	}

	/**
	 * The model name field follows the resource-name state every time. The buttons and the data
	 * tab change only when that state differs from btnAdd's, so a selection-driven btnClear
	 * setting is kept unless the state flips.
	 */
	public void checkStartEditing(TreeProperties comp)
	{
		boolean	hasResourceName = comp.isResourceNameSpecified();

		modelName.setEnabled(hasResourceName);
		if (hasResourceName != btnAdd.isEnabled())
		{
			btnAdd.setEnabled(hasResourceName);
			btnClear.setEnabled(hasResourceName);
			tabManager.setEnabledAt(DATA_PAGE, hasResourceName);
		}
	}

	public void nodeSelected(EditorTreeNode node)
	{
		boolean isEmpty = node == null;

		btnClear.setEnabled(!isEmpty);
		btnDelete.setEnabled(!isEmpty);
		btnDescription.setEnabled(!isEmpty);

		TreeProperties comp = ((TreeProperties)target);
		serializationPage.setSerializedProperties(comp);
		checkStartEditing(comp);
		if (isEmpty)
			return;
		node.getUserObject().equals(comp.getRoot());
		// Two levels of unwrapping: the outliner node holds a DataSourceTreeNode, whose user
		// object is the NodeProperties.
		NodeProperties dbcomp = (NodeProperties) ((DataSourceTreeNode) node.getUserObject()).getUserObject();
		dataTabs.setNodeProperties(dbcomp);
	}

	/**
	 * Pre-order recursion that copies the tree's data source type into every node; each node must
	 * hold non-null NodeProperties.
	 */
	void setTreeDataSourceType(DataSourceTreeNode node)
	{
		if (node == null)
			return;
		NodeProperties	data = (NodeProperties)node.getUserObject();

		data.setDataSourceType(((TreeProperties)target).getDataSourceType());

		Enumeration e = node.children();
		while (e.hasMoreElements())
			setTreeDataSourceType((DataSourceTreeNode)e.nextElement());
	}

	public void JCDataValueChanged(JCDataEvent e)
	{
		TreeProperties comp = (TreeProperties)e.getSource();
		int dstype;

		checkStartEditing(comp);

		try
		{
			// A null old value makes PropertyChangeSupport fire even though the same object is
			// passed each time.
			support.firePropertyChange("TreeProperties", null, comp);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			if ( ex instanceof IOException )
				ErrorDialog.showError(this, ex +System.getProperty("line.separator") +LocaleBundle.string("Failed to serialize"));
		}

		// reset datasource values based upon root node
		dstype = (comp.getRoot() != null && comp.getRoot().getUserObject() != null ? ((NodeProperties)comp.getRoot().getUserObject()).getDataSourceType() : 1);
		// The root's type wins; with no root or no root properties the fallback is 1. Example:
		// root type 2 and tree type 1 set the tree and every node to 2, rebuild the whole view and
		// skip the partial refresh below.
		if (dstype != comp.getDataSourceType())
		{
			comp.setDataSourceType(dstype);
			setTreeDataSourceType(comp.getRoot());
			showNewBeanComponent();
			return;
		}

		// Only events that carry node properties rebuild the meta-data tree and reload the data
		// tabs.
		if (e.getNodeProperties() != null)
		{
			createMetaDataTree();
			dataTabs.setNodeProperties(e.getNodeProperties());
		}
		serializationPage.setSerializedProperties(comp);
	}

	public void setValue(Object value)
	{
		// Value is either a serialization file name or a TreeProperties instance.
		if (value instanceof String)
		{
			System.out.println("setValue::Deserialize from file: " + value);
			try
			{
				TreeProperties new_model = (TreeProperties)TreeProperties.fromFile((String)value);
				Object old_target = target;
				target = new_model;
				System.out.println("Change model from "+ System.getProperty("line.separator")+ old_target + System.getProperty("line.separator")+ "to"+ System.getProperty("line.separator")+ new_model);
				// The listener is added before the event fires at 226, so this editor's
				// JCDataValueChanged runs for the newly loaded model.
				new_model.addJCDataListener(this);
				new_model.setSerializationFile((String)value);
				new_model.fireJCDataEvent(new JCDataEvent(new_model));
				support.firePropertyChange("TreeProperties", old_target, target);
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
				if ( ex instanceof FileNotFoundException )
					ErrorDialog.showError(this, ex +System.getProperty("line.separator") +LocaleBundle.string("Failed to load because file not found"));
				else
					ErrorDialog.showError(this, ex +System.getProperty("line.separator") +LocaleBundle.string("Failed to deserialize"));
				// After the error dialog, the failure reaches the caller as an
				// IllegalArgumentException.
				throw new IllegalArgumentException(ex.toString());
			}
		}
		else if (value instanceof TreeProperties)
		{
			TreeProperties	comp = (TreeProperties)target;

			comp = (TreeProperties)value;
			// Same rule as JCDataValueChanged: the tree takes its root node's data source type
			// before it is shown.
			if (comp.getRoot() != null && comp.getRoot().getUserObject() != null)
				comp.setDataSourceType(((NodeProperties)comp.getRoot().getUserObject()).getDataSourceType());
			comp.addJCDataListener(this);

			try
			{
				target = comp;
				System.out.println("Show tree component " + comp);
				showNewBeanComponent();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
				ErrorDialog.showError(this, e +System.getProperty("line.separator") +LocaleBundle.string("Failed to serialize"));
			}
		}
	}

	/**
	 * Example: with IDE data sources ds1 and ds2 the result is new
	 * com.klg.jclass.datasource.beans.TreeProperties("<super string>", getClass(), new String[]
	 * {"ds1", "ds2"}, new Object[] {ds1, ds2}). Names are quoted; objects are bare identifiers.
	 * With none, only the first two arguments appear.
	 */
	public String getJavaInitializationString()
	{
		TreeProperties comp = (TreeProperties)target;
		String s = new String("\"" + super.getJavaInitializationString() + "\", getClass()");
		Vector v = new Vector();

		getDataSources(v, comp.getRoot());
		if (v.size() > 0)
		{
			StringBuffer names = new StringBuffer("new String[] {");
			StringBuffer objects = new StringBuffer("new Object[] {");

			for (int i = 0; i < v.size(); i++)
			{
				if (i > 0)
				{
					names.append(", ");
					objects.append(", ");
				}
				names.append("\"" + v.elementAt(i) + "\"");
				objects.append(v.elementAt(i));
			}
			names.append("}");
			objects.append("}");

			s += "," + new String(names) + "," + new String(objects);
		}
		return new String("new com.klg.jclass.datasource.beans.TreeProperties(" + s + ")");
	}

	/**
	 * Pre-order walk; a node without a user object ends the walk for its whole subtree.
	 */
	void getDataSources(Vector s, DataSourceTreeNode node)
	{
		if (node == null || node.getUserObject() == null)
			return;
		NodeProperties	data = (NodeProperties)node.getUserObject();

		if (NodeProperties.isIDEDataSourceType(data.getDataSourceType()))
			s.addElement(data.getDataSourceName());

		Enumeration e = node.children();
		while (e.hasMoreElements())
			getDataSources(s, (DataSourceTreeNode)e.nextElement());
	}

	/**
	 * Rebuilds the whole view in this order: serialization page, meta-data tree, then the
	 * outliner. The outliner model is cleared first, so reload and expandTree run only if
	 * buildTree installed a new model.
	 */
	public void showNewBeanComponent()
	{
		TreeProperties comp = (TreeProperties)target;

		serializationPage.setSerializedProperties(comp);
		initializing = true;

		createMetaDataTree();

		outliner.setModel(null);
		if (target != null)
		{
			buildTree(null, ((TreeProperties)target).getRoot());
			if (outliner.getModel() != null)
			{
				((DataSourceTreeModel)outliner.getModel()).reload();
				expandTree();
			}
		}

		modelName.setText(comp.getModelName());
		initializing = false;
	}

	/**
	 * Get the name of the resource if a source file is specified
	 * @return resource name
	 */
	public String getResourceName()
	{
		return serializationPage.getResourceName();
	}

	public TreeModel getMetaDataTree()
	{
		return tree;
	}

	/**
	 * Builds a throwaway JCTreeData just to obtain the meta-data tree. On any failure, tree
	 * becomes null, and getMetaDataTree then returns null.
	 */
	void createMetaDataTree()
	{
           JCTreeData	bean = new JCTreeData();

           try
           {
   				TreeProperties comp = (TreeProperties)target;
				//remove any instance registered under the model name
				DataSourceBeanInstance.removeInstance(comp.getModelName());
				bean.setTreeProperties(comp);
           }
           catch ( Exception ex )
           {
			   ex.printStackTrace();
			   tree = null;
			   return ;
           }
           tree = bean.getMetaDataTree();
	}

	/**
	 * Walks the data tree and the meta-data tree in step, pairing children by position and
	 * stopping at the shorter child list. It returns the meta node at the same place as the first
	 * node, in pre-order, whose user object equals find_data. find_data must be non-null, because
	 * foundData calls equals on it.
	 */
	public MetaDataModel getMetaData(Object find_data, DataSourceTreeNode start_node, DataSourceTreeNode meta_start)
	{
		if (start_node == null || meta_start == null)
			return null;
		if (foundData(find_data, start_node))
			return ((MetaDataModel)meta_start);

		Enumeration eHi = start_node.children();
		Enumeration eMe = meta_start.children();
		while (eHi.hasMoreElements() &&
			   eMe.hasMoreElements())
		{
			MetaDataModel meta = getMetaData(find_data, (DataSourceTreeNode)eHi.nextElement(),
				(DataSourceTreeNode)eMe.nextElement());
			if (meta != null)
				return meta;
		}

		return null;
	}

	public boolean foundData(Object find_data, DataSourceTreeNode node)
	{
		return find_data.equals(node.getUserObject());
	}


	public DataSourceTreeNode getModelTreeRoot()
	{
		TreeProperties	comp = (TreeProperties)target;
		return comp.getRoot();
	}
	/**
	 * A blank name becomes "TreeData" plus the counter, e.g. "TreeData0" and then "TreeData1". The
	 * result is copied into the model.
	 */
	public void setModelName()
	{
		TreeProperties	comp = (TreeProperties)target;
		if (modelName.getText() == null || modelName.getText().trim().length() == 0)
			modelName.setText("TreeData" + modelCounter ++);
		comp.setModelName(modelName.getText());
	}

	Frame getFrame()
	{
		return new JFrame();
	}
	/**
	 * Runs the editor standalone at design time on an empty TreeProperties; closing the window
	 * exits the JVM.
	 */
	public static void main(String[] args)
	{
		Frame f = new Frame("TreeDataModel Editor");
		Beans.setDesignTime(true);
		TreePropertiesEditor editor = new TreePropertiesEditor();
		editor.setValue(new TreeProperties());
		f.setLayout(new BorderLayout());
		f.add(editor, "Center");
		f.pack();
		f.show();
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
	}
	/**
	 * Polls every 500 ms while the editor reports closed, then shows the dialog once and ends.
	 */
	class threadTipsDialog implements Runnable
	{
		public void run()
		{
			while (tipsShowed == false)
			{
				if (isClosed())
				{

					try
					{
						Thread.sleep(500);
					}
					catch (Exception e){}
				}
				else
				{
					this.showTipsDialog();
					return;
				}
			}

		}
		/**
		 * The flag is set before the modal setVisible blocks, so other editors' threads stop
		 * polling. The check box choice is then saved to the preference read in the constructor.
		 */
		private void showTipsDialog()
		{
			if (tipsShowed)
				return;
			tipsShowed = true;

			Frame	frame = getFrame();
			TipsDialog tipsDialog = new TipsDialog(frame, LocaleBundle.string("Tips on TreeProperties Property Editor/Customizer"));
			String tip = LocaleBundle.string("tips_on_tree_customzier");
			tipsDialog.setShowTipsAtStart(true);
			tipsDialog.setMessage(tip);
			tipsDialog.setModal(true);
			tipsDialog.pack();
			tipsDialog.setVisible(true);
			boolean v = tipsDialog.getShowTipsAtStart();

			JClassInfo.setProperty("datasource", "tree_data_bean_component.customizer.show_tips_at_start", new Boolean(v).toString());
			tipsDialog.dispose();
		}
	}
}
