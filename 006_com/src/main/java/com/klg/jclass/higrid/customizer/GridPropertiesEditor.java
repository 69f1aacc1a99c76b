/*
 * Provides a property editor and customizer for grid properties, the object that holds a tree of
 * grid nodes (each carrying node properties and row formats) and, in one mode, a data-binding
 * string. `setValue` or `setBean` installs the edited object in `target`; `showNewBeanComponent`
 * then builds a metadata tree in `tree` and rebuilds the outline. In external mode it also calls
 * `synchronize`, which replaces `target` with a copy whose node tree mirrors the metadata tree.
 * The events that follow reach `JCHiGridValueChanged`, which publishes a property change and calls
 * `checkStartEditing` to enable buttons and tabs. Matching metadata nodes, found by walking both
 * trees in parallel, give the header and record cell formats.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeData;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.JCDataListener;
import com.klg.jclass.datasource.beans.MetaDataCreator;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.beans.SerializedProperties;
import com.klg.jclass.datasource.customizer.CustomizerLauncher;
import com.klg.jclass.datasource.customizer.DataBindingDialog;
import com.klg.jclass.datasource.customizer.DataModelTabs;
import com.klg.jclass.datasource.customizer.EditorTreeNode;
import com.klg.jclass.datasource.customizer.TipsDialog;
import com.klg.jclass.datasource.customizer.TreeEditor;
import com.klg.jclass.higrid.AfterDetailsFormat;
import com.klg.jclass.higrid.BeforeDetailsFormat;
import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.CellStyleModel;
import com.klg.jclass.higrid.DefaultHeaderCellStyle;
import com.klg.jclass.higrid.DefaultRecordCellStyle;
import com.klg.jclass.higrid.FooterFormat;
import com.klg.jclass.higrid.HeaderFormat;
import com.klg.jclass.higrid.HiGridData;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.LookupTable;
import com.klg.jclass.higrid.RecordFormat;
import com.klg.jclass.higrid.RowFormat;
import com.klg.jclass.higrid.beans.ExternalGridProperties;
import com.klg.jclass.higrid.beans.GridProperties;
import com.klg.jclass.higrid.beans.JCHiGrid;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridListener;
import com.klg.jclass.higrid.beans.JCHiGridNode;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.internal.JClassInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * Use this class to modify HiGrid Bean Component.
 * It is used for both HiGrid and HiGridExternalDS.
 */

public class GridPropertiesEditor extends TreeEditor implements ItemListener, JCHiGridListener, JCDataListener {
    /**
     * Shows the current binding string, or the NONE text when the binding is null or empty;
     * `showDataBindingEditor` passes this text to the dialog as its starting value.
     */
    JTextField dataBinding; /* This is for external DS only */
    JButton btnDataBinding; /* This is for external DS only */

    JPanel card;
    ButtonGroup sourceGroup;

    /**
     * Shared by all editors in the VM; the constructor only creates and starts it while it is
     * still null, so at most one tips thread is ever started.
     */
    private static java.lang.Thread showTipsThread; //thread.
    private static boolean tipsShowed = false;   //to show only one time per vm
    /**
     * True from the start of `showNewBeanComponent` until `createTree` finishes;
     * `itemStateChanged` ignores events while it is set, so a rebuild does not start another
     * rebuild.
     */
    private boolean initializing = false;
    /**
     * Fixed at construction. It picks the north panel, the metadata path in `createMetaDataTree`,
     * the `GridProperties` subclass the factories build, and it keeps the node-editing buttons
     * disabled.
     */
    private boolean externalDS;

    /**
     * Metadata tree for the current target. It is null when no data model is found or metadata
     * creation failed, and most metadata users return early on null. Its nodes are cast to
     * `DataSourceTreeNode` and `MetaDataModel`.
     */
    protected TreeModel tree;

    /**
     * Suffix for names made by `setModelName`, shared by every editor: the first blank name
     * becomes HiGridData0, the next HiGridData1.
     */
    private static int modelCounter = 0;
    private static int tempFileCounter = 0;

    private static final boolean TRACE = false;

    /**
     * Placeholder text shown in the binding field when no data binding is set.
     */
    private static final String NONE = LocaleBundle.string("NONE");

    /**
     * The default constructor
     */
    public GridPropertiesEditor() {
        // Delegates with false, so the no-argument editor works on the internal data source.
        this(false);
    }

    public GridPropertiesEditor(boolean externalDS) {
        super(LocaleBundle.string("Data Model"), externalDS);

        this.externalDS = externalDS;

        CustomizerLauncher.setDefaultFont(this,
            new java.awt.Font("Dialog", java.awt.Font.PLAIN, 9));

        //tips dialog
        String s = JClassInfo.getProperty("higrid", "higrid_bean_component.customizer.show_tips_at_start");

        // True is passed as the fallback, so tips are shown unless the stored property turns them
        // off and no earlier editor in this VM has shown them.
        if (JCTypeConverter.toBoolean(s, true) && !tipsShowed) {
            if (showTipsThread == null) {
                showTipsThread = new java.lang.Thread(new ThreadTipsDialog()); //a thread that will show tips if editor is openning.
                // A daemon thread, so the polling loop in `ThreadTipsDialog` never keeps the VM
                // alive by itself.
                showTipsThread.setDaemon(true);
                showTipsThread.start();
            }
        }
    }

    /**
     * Create the Editor's GUI
     */
    public Component getNorthComponent(boolean external_DS) {
        // Both the internal and external controls are built every time, though only one panel is
        // added. This lets `setSourceEnabled` and `showNewBeanComponent` use `modelName`,
        // `dataBinding` and `btnDataBinding` in either mode without null checks.
        JPanel inp = new JPanel(), exp;
        modelName = new JTextField("", 30);
        inp.setLayout(new FlowLayout(FlowLayout.LEFT));
        inp.add(new JLabel(com.klg.jclass.datasource.LocaleBundle.string("Model Name")));
        inp.add(modelName);

        exp = new JPanel();
        exp.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Read-only display; only the data-binding dialog changes the value, through
        // `showDataBindingEditor`.
        dataBinding = new JTextField(NONE, 30);
        dataBinding.setEnabled(false);
        btnDataBinding = new JButton("...");
        exp.add(new JLabel(com.klg.jclass.datasource.LocaleBundle.string("Model Name")));
        exp.add(dataBinding);
        exp.add(btnDataBinding);

        JPanel source_panel = new JPanel();
        String datasource = LocaleBundle.string(external_DS ? "External" : "Internal");
        source_panel.setBorder(
            new javax.swing.border.TitledBorder(datasource));
        source_panel.setLayout(new java.awt.BorderLayout());
        source_panel.add((external_DS ? exp : inp), BorderLayout.CENTER);
        // Starts disabled; `checkStartEditing` enables the matching control once a resource name
        // is known.
        setSourceEnabled(false);

        // The button opens the binding dialog, which stores the new binding and rebuilds the
        // editor.
        btnDataBinding.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showDataBindingEditor();
            }
        });
        return source_panel;
    }

    /**
     * Returns the CustomizeTabs for the editor
     */
    public JTabbedPane createTabs() {
        // Several methods cast `tabManager` to `CustomizeTabs`, which holds only because this
        // factory returns that type.
        return new CustomizeTabs(this);
    }

    /**
     * Set's the GridPropertiesEditor's target bean to the indicated object.
     *
     */
    public void setBean(Object bean) {
        // For a grid bean, its grid properties become the edited value, which rebuilds the whole
        // editor through `setValue`.
        super.setBean(bean);
        if (bean instanceof JCHiGrid) {
            setValue(((JCHiGrid)bean).getGridProperties());
        }
    }

    protected boolean isExternalDS() {
        return externalDS;
    }

    /**
     * Sets up a HiGrid Bean.
     * @param parent is the parent node
     * @param current is the current node to setup.
     * @param description is used as the description of a newly created node
     */
    public void addNodeData(DataSourceTreeNode parent, DataSourceTreeNode current, String description) {
        GridProperties comp = (GridProperties)target;

        // Shows a warning only; the node is still added when no resource name has been set.
        if (!comp.isResourceNameSpecified()) {
            ErrorDialog.showError(this, com.klg.jclass.datasource.LocaleBundle.string("Please enter a resource name and save the bean component to a file."));
        }

        JCHiGridNode ogbn = null;

        // A node that already carries a grid node keeps it; only an empty node gets a new grid
        // node with the given description.
        if (current.getUserObject() == null) {
            JCHiGridNode new_node = createJCHiGridNode(comp);
            new_node.getNodeProperties().setDescription(description);
            current.setUserObject(new_node);
        }

        ogbn = (JCHiGridNode)current.getUserObject();

        // A child node takes the root's data source type, links to its parent's node properties
        // and reuses the parent's connection. A node without a parent opens its own connection and
        // becomes the tree root.
        if (parent != null) {
            ogbn.getNodeProperties().setDataSourceType(rootDataSourceType);
            ogbn.getNodeProperties().setParentNodeProperties(
                ((JCHiGridNode)parent.getUserObject()).getNodeProperties());
            ogbn.getNodeProperties().setUseParentConnection(true);
            parent.add(current);
        } else {
            ogbn.getNodeProperties().setUseParentConnection(false);

            comp.setRoot(current);
        }
        // Get user to define stuff in other tabs
        tabManager.setSelectedIndex(1);
    }

    /**
     * Remove's the indicated node from the Bean Component.
     */
    public void removeNodeData(DataSourceTreeNode node) {
        GridProperties comp = (GridProperties)target;
        // Delegates removal of the node to the target grid properties.
        comp.remove(node);
    }

    /**
     * Clears the entire model.
     */
    public void clearData() {
        GridProperties comp = (GridProperties)target;
        // Delegates to the target, which drops every node of the model.
        comp.removeAll();
    }

    /**
     * Enables at most the one control that fits the mode. For example, with v true and externalDS
     * true, only the binding button is enabled and the model name field stays disabled.
     */
    void setSourceEnabled(boolean v) {
        modelName.setEnabled(v && !externalDS);
        btnDataBinding.setEnabled(v && externalDS);
    }

    /**
     * Performs checks on the Model in order to only enable
     * valid Menu, Buttons, Tabs.
     */
    public void checkStartEditing(JCHiGridNode node) {
        // Works out whether a resource name exists, enables buttons and tabs from that and from
        // the metadata, then picks which tab to show.
        GridProperties comp = (GridProperties)target;
        boolean hasResourceName = comp.isResourceNameSpecified();

        // Falls back to the serialization page. A name found there is copied onto the target
        // together with its serialization file, so later checks read it from the target.
        if (!hasResourceName) {
            SerializedProperties serializedProps = ((CustomizeTabs)tabManager).serializationPage.getSerializedProperties();
            String resourceName = serializedProps == null ? null: serializedProps.getResourceName();
            hasResourceName = resourceName != null;

            if (resourceName != null) {
                comp.setResourceName(resourceName);
                comp.setSerializationFile(serializedProps.getSerializationFile());
            }
        }

        setSourceEnabled(hasResourceName);
        // In external mode the structure buttons stay off because `synchronize` derives the node
        // tree from the external metadata.
        btnAdd.setEnabled(hasResourceName && !externalDS);
        btnDelete.setEnabled(node != null && hasResourceName && !externalDS);
        btnDescription.setEnabled(node != null && hasResourceName && !externalDS);
        btnClear.setEnabled(hasResourceName && !externalDS);

        tabManager.setEnabledAt(1, hasResourceName && !externalDS);

        // Metadata counts as valid only when a node is given, the metadata tree exists, a matching
        // metadata node is found and it reports at least one column. An exception from
        // `getColumnCount` leaves the count at 0, so it counts as invalid.
        boolean valid_meta_data = false;
        TreeModel tree = getMetaDataTree();

        if (tree != null && node != null) {
            MetaDataModel mdata = getMetaData(node,
                comp.getRoot(),
                (DataSourceTreeNode)tree.getRoot());

            if (mdata != null) {
                int num_of_cols = 0;

                try {
                    num_of_cols = mdata.getColumnCount();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (num_of_cols > 0) {
                    valid_meta_data = true;
                }
            }
        }

        if (((CustomizeTabs)tabManager).formatTabs != null) {
            ((CustomizeTabs)tabManager).formatTabs.setEnabled(valid_meta_data);
        }

        // Tab 2 is only usable when the selected node has columns to format.
        tabManager.setEnabledAt(2, valid_meta_data);

        // Keeps the current tab if it is still enabled, otherwise falls back to tab 0. For
        // example, on tab 2 with invalid metadata, tab 2 was just disabled, so tab 0 is selected.
        // External mode with valid metadata always jumps to tab 2.
        int select = 0;

        if (tabManager.isEnabledAt(tabManager.getSelectedIndex())) {
            select = tabManager.getSelectedIndex();
        }

        if (valid_meta_data && externalDS) {
            select = 2;
        }

        tabManager.setSelectedIndex(select);
    }

    /**
     * Enables or disables related GUI
     * controls when a node is selected in the tree structure.
     */
    public void nodeSelected(EditorTreeNode node) {
        // True only for no selection in internal mode; in external mode it is always false, so
        // clear, delete and description stay enabled here.
        boolean isEmpty = (node == null) && !externalDS;

        CustomizeTabs tabs = (CustomizeTabs)tabManager;

        if (tabs.formatTabs != null) {
            tabs.setEnabledAt(0, isEmpty);
        }

        btnClear.setEnabled(!isEmpty);
        btnDelete.setEnabled(!isEmpty);
        btnDescription.setEnabled(!isEmpty);

        GridProperties comp = (GridProperties)target;
        // Refreshes the serialization page from the target on every selection, even when the
        // selection is null.
        tabs.serializationPage.setSerializedProperties(comp);

        if (node != null) {
            // The outline node wraps a `DataSourceTreeNode`, which wraps the grid node, so the
            // grid node is unwrapped in two steps; any missing level gives null.
            JCHiGridNode hgbn =
                (JCHiGridNode)(node.getUserObject() == null ?
                null : ((DataSourceTreeNode)node.getUserObject()).getUserObject());

            if (hgbn != null) {
                tabs.setJCHiGridNode(hgbn);
            }
            // Also runs when no grid node was found, so the controls fall back to their no-node
            // state.
            checkStartEditing(hgbn);

        }
    }

    protected DataModelTabs getDataModelTabs() {
        return new DataModelTabs(true, this);
    }

    /**
     * Data source type of the root node, 1 until a root says otherwise. New nodes copy it,
     * `getCreator` chooses the metadata creator by it, and `JCHiGridValueChanged` compares against
     * it to detect a type change.
     */
    int rootDataSourceType = 1;
    /**
     * Sets the DataSourceType of the node and all its descendants.
     */
    void setTreeDataSourceType(DataSourceTreeNode node) {
        // Pre-order walk that stamps the current root type on the node and every descendant. Each
        // node is assumed to carry a grid node.
        if (node == null) {
            return;
        }
        NodeProperties data = ((JCHiGridNode)node.getUserObject()).getNodeProperties();
        data.setDataSourceType(rootDataSourceType);
        TreeIterator ti = node.getIterator();

        while (ti.hasMoreElements()) {
            DataSourceTreeNode child = (DataSourceTreeNode)ti.nextElement();
            setTreeDataSourceType(child);
        }
    }

    /**
     * Fired when JCData Changes
     */
    public void JCDataValueChanged(JCDataEvent e) {
        //fire an event when any attr changes
        GridProperties comp = (GridProperties)e.getSource();
        // Turns an attribute change into a grid event with code 2 and no node, so it flows through
        // `JCHiGridValueChanged` like other grid changes.
        comp.fireJCHiGridEvent(new JCHiGridEvent(comp, 2, null, null));
    }

    /**
     * Fired when GridProperties Changes
     */
    public void JCHiGridValueChanged(JCHiGridEvent e) {
        GridProperties comp = (GridProperties)e.getSource();
        try {
            // The old value is null, so `PropertyChangeSupport` always fires and listeners get the
            // object even when it is the same instance as before.
            support.firePropertyChange(
                comp.isExternalDS() ? "ExternalGridProperties" : "GridProperties", null, comp);
        } catch (Exception ex) {
            // Only I/O failures, such as serialization errors, are reported; other exceptions from
            // the listeners are dropped.
            if (ex instanceof IOException) {
                ErrorDialog.showError(this, (ex + System.getProperty("line.separator") +
                    LocaleBundle.string("Failed to serialize")));
            }
        }

        // An empty model counts as type 1, the same value as the field's default.
        int dstype = (comp.getRoot() == null || comp.getRoot().getUserObject() == null) ?
            1
            : ((JCHiGridNode) comp.getRoot().getUserObject()).getNodeProperties().getDataSourceType();

        // When the root's type changed, every node is retyped and the editor is rebuilt with the
        // creator for the new type; the early return skips the node-specific handling below.
        if (dstype != rootDataSourceType) {
            rootDataSourceType = dstype;
            setTreeDataSourceType(comp.getRoot());
            showNewBeanComponent(); // Get new model from analyzers
            return;
        } else if (e.getJCHiGridNode() != null) {
            JCHiGridNode node = e.getJCHiGridNode();

            // The event carries node properties when a node's settings changed, so the metadata
            // tree is rebuilt before it is checked against that node.
            if (e.getNodeProperties() != null) {
                createMetaDataTree();    // Get new model from analyzers
            }

            checkStartEditing(node);

            ((CustomizeTabs)tabManager).setJCHiGridNode(node, e.getNodeProperties() != null);
        } else if (outliner.getModel() == null) {
            checkStartEditing(null);
        }

        ((CustomizeTabs)tabManager).serializationPage.setSerializedProperties(comp);
    }

    /**
     * Property Editor Overrides - Returns the GridProperties value
     */
    public Object getValue() {
        // Narrows the superclass value to grid properties.
        GridProperties new_comp = (GridProperties)super.getValue();
        return new_comp;
    }

    /**
     * Property Editor Overrides. This
     * will deserialize a HiGrid Bean component and
     * use it as the target bean component.
     */
    public void setValue(Object value) {
        // A String is a file path to deserialize, and a `GridProperties` object is used directly.
        // Any other value is ignored.
        if (value instanceof String) {
            try {
                GridProperties new_model = (GridProperties)GridProperties.fromFile((String)value);

                // The loaded object must have the same mode as this editor; a mismatch leaves the
                // current target in place.
                if (externalDS == new_model.isExternalDS()) {
                    Object old_target = target;
                    target = new_model;
                    addBeanEventListeners(new_model);
                    // Records the path so later saves go back to the same file.
                    new_model.setSerializationFile((String)value);

                    support.firePropertyChange("GridProperties",
                        old_target,
                        target);
                } else {
                    ErrorDialog.showError(this, LocaleBundle.string("WrongDataSourceType"));
                }
            } catch (Exception ex) {
                // After showing the error, the failure is rethrown as `IllegalArgumentException`
                // so the caller sees that the value was rejected.
                if (ex instanceof FileNotFoundException) {
                    ErrorDialog.showError(this, (ex + System.getProperty("line.separator") +
                        LocaleBundle.string("Failed to load because file not found")));
                } else {
                    ErrorDialog.showError(this, (ex + System.getProperty("line.separator") +
                        LocaleBundle.string("Failed to deserialize")));
                }
                throw new IllegalArgumentException(ex.toString());
            }
        } else if (value instanceof GridProperties
        ) {
            GridProperties comp = null;

            GridProperties hvalue = (GridProperties)value;
            comp = hvalue;

            // Takes the root type from the incoming value so that `getCreator` uses the right
            // creator during the rebuild below.
            if (comp.getRoot() != null && comp.getRoot().getUserObject() != null) {
                rootDataSourceType = ((JCHiGridNode)comp.getRoot().getUserObject()).getNodeProperties().getDataSourceType();
            }

            // Listeners are attached before the UI is rebuilt, so the event fired at the end of
            // `showNewBeanComponent` reaches this editor.
            addBeanEventListeners(comp);

            try {
                target = comp;
                showNewBeanComponent();
            } catch (Exception ex) {
                ErrorDialog.showError(this, (ex + System.getProperty("line.separator") +
                    LocaleBundle.string("Failed to serialize")));
            }
        }
    }

    protected GridProperties createGridProperties(int type, boolean externalDS) {
        GridProperties comp = null;

        // The external mode needs the external subclass; the flag is also passed on to the
        // constructor.
        if (externalDS) {
            comp = new ExternalGridProperties(type, externalDS);
        } else {
            comp = new GridProperties(type, externalDS);
        }

        return comp;
    }

    protected GridProperties createGridProperties(boolean externalDS) {
        GridProperties comp = null;

        // Same choice of subclass as the two-argument factory, without a type.
        if (externalDS) {
            comp = new ExternalGridProperties(externalDS);
        } else {
            comp = new GridProperties(externalDS);
        }

        return comp;
    }

    /**
     * Builds the Java expression that recreates the target. The first argument is the quoted
     * superclass string followed by `getClass()`. If IDE data sources exist, arrays of their names
     * and their bare identifiers are appended. For example, sources ds1 and ds2 give `...,
     * getClass(),new String[] {"ds1", "ds2"},new Object[] {ds1, ds2}`.
     */
    public String getJavaInitializationString() {
        GridProperties comp = (GridProperties)target;
        String s = new String(
            "\"" + super.getJavaInitializationString() + "\", getClass()");

        Vector v = new Vector();
        getDataSources(v, comp.getRoot());
        if (v.size() > 0) {
            StringBuffer names = new StringBuffer("new String[] {");
            StringBuffer objects = new StringBuffer("new Object[] {");
            for (int i = 0; i < v.size(); i++) {
                if (i > 0) {
                    names.append(", ");
                    objects.append(", ");
                }
                names.append("\"" + v.elementAt(i) + "\"");
                objects.append(v.elementAt(i));
            }
            names.append("}");
            objects.append("}");
            s += ("," + new String(names) + "," + new String(objects));
        }

        if (externalDS) {
            return new String(
                "new com.klg.jclass.higrid.beans.ExternalGridProperties(" + s + ")");
        }
        return new String(
            "new com.klg.jclass.higrid.beans.GridProperties(" + s + ")");
    }

    /**
     * Pre-order collection of data source names for nodes whose type is an IDE data source type. A
     * node without a grid node ends the walk for its whole subtree.
     */
    void getDataSources(Vector s, DataSourceTreeNode node) {
        if (node == null || node.getUserObject() == null) {
            return;
        }

        NodeProperties data = ((JCHiGridNode)node.getUserObject()).getNodeProperties();
        if (NodeProperties.isIDEDataSourceType(data.getDataSourceType())) {
            s.addElement(data.getDataSourceName());
        }

        TreeIterator ti = node.getIterator();

        while (ti.hasMoreElements()) {
            DataSourceTreeNode child = (DataSourceTreeNode)ti.nextElement();
            getDataSources(s, child);
        }

    }

    void removeHiGridReferences(DataSourceTreeNode node) {}

    /**
     * Sets up the UI once the target bean has been set.
     */
    public void showNewBeanComponent() {
        // Order matters: the metadata tree is built first, because in external mode `synchronize`
        // reshapes the target from it, and `createTree` then builds the outline from the reshaped
        // target.
        initializing = true;
        createMetaDataTree();
        GridProperties comp = (GridProperties)target;
            // synchronize() replaces target, so comp is read again afterwards. The data binding
            // was copied into the new object.
            if (externalDS) {
                synchronize();
                comp = (GridProperties)target;
                // A null or empty binding is shown as the NONE text.
                if (comp.getDataBinding() != null && comp.getDataBinding().length() != 0)
                    dataBinding.setText(comp.getDataBinding());
                else
                    dataBinding.setText(NONE);
            } else {
                modelName.setText(comp.getModelName());
            }

        createTree();

        JCHiGridNode node = null;
        // Read after `createTree`, so the event names the grid node selected in the rebuilt
        // outline, or null when nothing is selected.
        EditorTreeNode editorNode = (EditorTreeNode)outliner.getLastSelectedPathComponent();

        if (editorNode != null) {
            DataSourceTreeNode treeNode = (DataSourceTreeNode)editorNode.getUserObject();
            node = (JCHiGridNode)treeNode.getUserObject();
        }
        comp.fireJCHiGridEvent(new JCHiGridEvent(comp, node));
    }

    /**
     * Clears the outline model before `buildTree` fills it from the target's root. The model is
     * reloaded and expanded only when a tree was built. Resetting `initializing` here ends the
     * guard set in `showNewBeanComponent`.
     */
    void createTree() {
        GridProperties comp = (GridProperties)target;
        outliner.setModel(null);
        buildTree(null, comp.getRoot());
        if (outliner.getModel() != null) {
            ((DefaultTreeModel)outliner.getModel()).reload();
            expandTree();
        }
        modelName.setText(comp.getModelName());
        initializing = false;
    }

    public String getResourceName() {
        // Reads the name from the serialization page, not from the target.
        return ((CustomizeTabs)tabManager).serializationPage.getResourceName();
    }

    /**
     * Return's the MetaDataTree.
     */
    public TreeModel getMetaDataTree() {
        return tree;
    }

    /**
     * External metadata comes from the bound data model, and the target is then reshaped to match
     * it; internal metadata is generated from the node properties.
     */
    void createMetaDataTree() {
        if (externalDS) {
            createExternalMetaDataTree();
            synchronize();
        } else {
            createInternalMetaDataTree();
        }
    }

    /**
     * The text before the first colon of the binding names the data model instance. For example, a
     * binding of orders:x looks up instance orders. A null binding, one without a colon, or an
     * unknown instance leaves `tree` null.
     */
    void createExternalMetaDataTree() {
        String db = ((GridProperties)target).getDataBinding();
        DataModel dm = null;

        int index = -1;

        if (db != null) {
            index = db.indexOf(":");
        }

        if (index > -1) {
            dm = (DataModel)DataSourceBeanInstance.getInstance(db.substring(0, index));
        }

        if (dm == null) {
            tree = null;
        } else {
            tree = dm.getMetaDataTree();
        }
    }

    /**
     * Runs the node properties through a fresh `HiGridData` to obtain its metadata tree. Any
     * `DataModelException` leaves `tree` null.
     */
    void createInternalMetaDataTree() {
        HiGridData hdata = new HiGridData(new TreeData());
        try {
            GridProperties comp = (GridProperties)target;
            loadModelData(hdata, comp.getRoot(), null);
            tree = hdata.getMetaDataTree();
        } catch (DataModelException ex) {
            tree = null;
        }
    }

    /**
     * Creates the metadata for each node under its parent's metadata, walking the tree depth
     * first. A node without a grid node skips its subtree.
     */
    void loadModelData(HiGridData hdata, DataSourceTreeNode node, MetaDataModel meta_parent) throws DataModelException {
        if (node == null || node.getUserObject() == null) {
            return;
        }

        NodeProperties data = ((JCHiGridNode)node.getUserObject()).getNodeProperties();
        MetaDataModel meta = null;

        meta = getCreator().createMetaData(hdata, meta_parent, data);

        TreeIterator ti = node.getIterator();

        while (ti.hasMoreElements()) {
            DataSourceTreeNode child = (DataSourceTreeNode)ti.nextElement();
            loadModelData(hdata, child, meta);
        }
    }

    protected MetaDataCreator getCreator() {
        // The creator depends on the root type, so a change of type in `JCHiGridValueChanged`
        // switches creators.
        return MetaDataCreator.getCreator(rootDataSourceType);
    }

    /**
     * Loads the Meta data into the HiGrid Node
     * and updates the reference table.
     */
    public void retrieveAllFields() {
        // Merges the metadata columns into the existing formats of every node (reset false),
        // keeping cells whose names still match.
        TreeModel tree = getMetaDataTree();

        if (tree == null) {
            return;
        }

        GridProperties comp = (GridProperties)target;
        resetRecordAndHeader(comp.getRoot(), (DataSourceTreeNode)tree.getRoot(), false, false);
    }

    /**
     * Removes Existing Formats from the current tree then
     * loads meta data into the HiGrid Node.
     */
    public void clearAllFormat() {
        // Rebuilds every node's formats from the metadata, replacing the before-details,
        // after-details and footer formats too.
        TreeModel tree = getMetaDataTree();

        if (tree == null) {
            return;
        }

        GridProperties comp = (GridProperties)target;
        resetRecordAndHeader(comp.getRoot(), (DataSourceTreeNode)tree.getRoot(), true, true);
    }

    /**
     * Loads the Meta data into the HiGrid Node
     * and updates the reference table.
     */
    public void resetRecordAndHeader(JCHiGridNode hdata, boolean clear_other_formats, boolean reset) {
        // Single-node variant: finds the metadata at the node's position in the tree, then resets
        // or merges. It does nothing when there is no metadata tree or no match.
        GridProperties comp = (GridProperties)target;
        TreeModel tree = getMetaDataTree();

        if (tree == null) {
            return;
        }

        MetaDataModel mdata = getMetaData(hdata, comp.getRoot(), (DataSourceTreeNode)tree.getRoot());
        if (mdata != null) {
            if (reset) {
                resetRecordAndHeader(hdata, mdata, clear_other_formats);
            } else {
                updateRecordAndHeader(hdata, mdata);
            }
        }
    }

    /*
     * If clear_other_formats is true:
     * It removes all format data before creating
     * the record and header formats based on the
     * MetaDataModel. If false, only removes Header and Record formats
     * and creates them. Other formats are untouched.
     *
     * Row format indices: 0 header, 1 before details, 2 record,
     * 3 after details, 4 footer.
     */
    public void resetRecordAndHeader(JCHiGridNode hdata, MetaDataModel mdata, boolean clear_other_formats) {
        // The record and header formats are always replaced; the other three only when
        // `clear_other_formats` is set, each followed by its indicator formats.
        hdata.setRowFormat(2,
            new RecordFormat());
        hdata.setRowFormat(0,
            new HeaderFormat());

        if (clear_other_formats) {
            hdata.setRowFormat(1,
                new BeforeDetailsFormat());

            hdata.setRowFormat(3,
                new AfterDetailsFormat());

            hdata.setRowFormat(4,
                new FooterFormat());

            createIndicatorFormats(hdata.getRowFormat(1),
                    (JCHiGrid)bean);
            createIndicatorFormats(hdata.getRowFormat(3),
                    (JCHiGrid)bean);
            createIndicatorFormats(hdata.getRowFormat(4),
                    (JCHiGrid)bean);
        }

        // A failing column count leaves 0, so the header and record rows get no data cells but
        // still get indicator formats.
        int num_of_cols = 0;
        try {
            num_of_cols = mdata.getColumnCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Builds one header and one record cell per column, in metadata column order, before
        // installing both lists.
        Vector record_cells = new Vector(num_of_cols), header_cells =
            new Vector(num_of_cols);

        for (int i = 0; i < num_of_cols; i++) {
            addRecordAndHeader(record_cells, header_cells, hdata, mdata, i);
        }

        hdata.getRowFormat(2).setDataFormats(record_cells);
        hdata.getRowFormat(0).setDataFormats(header_cells);

        createIndicatorFormats(hdata.getRowFormat(0),
                (JCHiGrid)bean);
        createIndicatorFormats(hdata.getRowFormat(2),
                (JCHiGrid)bean);
    }

    /**
     * Lets the row format create its indicators. Without a bean, each indicator is styled from the
     * default header style, centered, and given selected colors equal to its normal colors.
     */
    void createIndicatorFormats(RowFormat rowFormat, JCHiGrid bean) {
        rowFormat.createIndicatorFormats(bean);

        if (bean == null) {
            Enumeration e = rowFormat.getIndicatorFormats().elements();

            while (e.hasMoreElements()) {
                CellFormat cellFormat = (CellFormat)e.nextElement();
                cellFormat.copyFromCellStyle(getDefaultHeaderCellStyle());
                cellFormat.setSelectedBackground(cellFormat.getBackground());
                cellFormat.setSelectedForeground(cellFormat.getForeground());
                cellFormat.setHorizontalAlignment(SwingConstants.CENTER);
                cellFormat.setVerticalAlignment(SwingConstants.CENTER);
            }
        }
    }

    /*
     * Similar to retrieveAllFields but
     * it operates on two trees and this is done in
     * recursive mode. They are not symmetric:
     * MetaData nodes is a subset of HiGrid Nodes
     */
    void resetRecordAndHeader(DataSourceTreeNode higrid_node,
        DataSourceTreeNode meta_node, boolean clear_other_formats, boolean reset) {
        // Walks the grid tree and metadata tree in parallel and pairs children by position. The
        // walk stops at the shorter child list, so extra grid nodes keep their formats.
        if (higrid_node != null && meta_node != null) {
            if (reset) {
                resetRecordAndHeader((JCHiGridNode)higrid_node.getUserObject(),
                    (MetaDataModel)meta_node, clear_other_formats);
            } else {
                updateRecordAndHeader((JCHiGridNode)higrid_node.getUserObject(),
                    (MetaDataModel)meta_node);
            }

            TreeIterator hiti, meti;

            hiti = higrid_node.getIterator();
            meti = meta_node.getIterator();

            while (hiti.hasMoreElements() && meti.hasMoreElements()) {
                DataSourceTreeNode hichild =
                    (DataSourceTreeNode)hiti.nextElement();
                DataSourceTreeNode mechild = (DataSourceTreeNode)meti.nextElement();

                resetRecordAndHeader(hichild, mechild, clear_other_formats, reset);
            }
        }// end of if
    }

    /**
     * Similar to retrieveAllFields but
     * it is only performed on one node.
     */
    public void updateRecordAndHeader(JCHiGridNode hdata, MetaDataModel mdata) {
        // Merges instead of rebuilding. With no record cells yet, it falls back to a full reset of
        // the header and record formats.
        Vector record_cells = hdata.getRowFormat(2).
            getDataFormats();

        if (record_cells.size() == 0) {
            resetRecordAndHeader(hdata, mdata, false);
            return;
        }

        int num_of_cols = 0;
        try {
            num_of_cols = mdata.getColumnCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Vector header_cells = hdata.getRowFormat(0).
            getDataFormats();
        Vector new_record_cells = new Vector(num_of_cols), new_header_cells =
            new Vector(num_of_cols);
        // If reading an identifier fails, that entry and the ones after it stay null, so those
        // columns are neither matched nor appended.
        String[] meta_column_names = new String[num_of_cols];

        try {
            for (int i = 0; i < num_of_cols; i++) {
                meta_column_names[i] = new String(
                    mdata.getColumnIdentifier(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Enumeration enumHeader = header_cells.elements();
        Enumeration enumRecord = record_cells.elements();

        // Header and record cells are paired by position, and a record cell is kept only if its
        // name is a metadata column. For example, existing A, B, C with metadata columns B, C, D
        // keeps B and C in their old order, then appends a new D.
        while (enumRecord.hasMoreElements()) {
            CellFormat record_cell = (CellFormat)enumRecord.nextElement();
            CellFormat header_cell = (CellFormat)enumHeader.nextElement();
            String name = record_cell.getName();

            for (int i = 0; i < num_of_cols; i++) {
                if (name.equals(meta_column_names[i])) {
                    // Nulling the name marks the column as used, so a second record cell with the
                    // same name is dropped and the column is not appended again below.
                    meta_column_names[i] = null;
                    new_record_cells.addElement(record_cell);
                    new_header_cells.addElement(header_cell);
                    break;
                }
            }
        }

        for (int i = 0; i < num_of_cols; i++) {
            if (meta_column_names[i] != null) {
                addRecordAndHeader(new_record_cells, new_header_cells, hdata,
                    mdata, i);
            }
        }

        hdata.getRowFormat(2).setDataFormats(new_record_cells);
        hdata.getRowFormat(0).setDataFormats(new_header_cells);
    }

    /**
     * Builds a matching header and record cell for column index. The header text is the column
     * identifier. The record cell's type comes from the column's Java type, its renderer and
     * editor classes are looked up by that type, and it is editable unless the column model says
     * read-only. If a step throws, the cells keep what was set so far and are still added.
     */
    void addRecordAndHeader(Vector record_cells,
        Vector header_cells,
        JCHiGridNode hdata,
        MetaDataModel mdata,
        int index) {
        CellFormat header_cell = new CellFormat();
        header_cell.copyFromCellStyle(getDefaultHeaderCellStyle());
        CellFormat record_cell = new CellFormat();
        record_cell.copyFromCellStyle(getDefaultRecordCellStyle());

        header_cell.setParent(hdata.getRowFormat(0));
        record_cell.setParent(hdata.getRowFormat(2));

        try {
            header_cell.setName(mdata.getColumnIdentifier(index));
            header_cell.setText(header_cell.getName());
            header_cell.setCellRenderer(LookupTable.getDefaultHeaderRenderer());

            record_cell.setName(header_cell.getName());
            record_cell.setType(mdata.getJavaColumnType(record_cell.getName()));

            record_cell.setCellRenderer(Class.forName(
                LookupTable.getCellRendererName(
                record_cell.getType())));

            record_cell.setCellEditor(Class.forName(
                LookupTable.getCellEditorName(
                record_cell.getType())));

            ColumnModel cm = mdata.getColumnObject(record_cell.getName());
            record_cell.setEditable(cm == null || !cm.isReadOnly());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //all bean instances should use the default size.
        header_cell.setDefaultSize(this, true);
        record_cell.setDefaultSize(this, true);

        record_cells.addElement(record_cell);
        header_cells.addElement(header_cell);
    }

    /**
     * Cached header style: refreshed from the bean on every call when a bean is set, otherwise
     * created once on first use.
     */
    CellStyleModel defaultHeaderCellStyle = null;

    CellStyleModel getDefaultHeaderCellStyle() {
        if (bean != null) {
            defaultHeaderCellStyle = ((JCHiGrid)bean).getHeaderCellStyle();
        } else {
            if (defaultHeaderCellStyle == null) {
                defaultHeaderCellStyle = new DefaultHeaderCellStyle();
            }
        }
        return defaultHeaderCellStyle;
    }

    /**
     * Cached record style, kept the same way as the header style.
     */
    CellStyleModel defaultRecordCellStyle = null;

    CellStyleModel getDefaultRecordCellStyle() {
        if (bean != null) {
            defaultRecordCellStyle = ((JCHiGrid)bean).getRecordCellStyle();
        } else {
            if (defaultRecordCellStyle == null) {
                defaultRecordCellStyle = new DefaultRecordCellStyle();
            }
        }
        return defaultRecordCellStyle;
    }

    /*
     * Recursive search for
     * returning a MetaDataModel based on find_data.
     * TreeModels start nodes must be of the same
     * structure.
     */
    public MetaDataModel getMetaData(Object find_data,
        DataSourceTreeNode start_node,
        DataSourceTreeNode meta_start) {
        // Searches the grid tree for the node matching find_data and returns the metadata node at
        // the same position. Children are paired by index, and null is returned when either tree
        // runs out or nothing matches.
        if (start_node == null || meta_start == null) {
            return null;
        }

        if (foundData(find_data, start_node)) {
            return (MetaDataModel)meta_start;
        }

        TreeIterator hiti, meti;

        hiti = start_node.getIterator();
        meti = meta_start.getIterator();

        while (hiti.hasMoreElements() && meti.hasMoreElements()) {
            DataSourceTreeNode hichild = (DataSourceTreeNode)hiti.nextElement();
            DataSourceTreeNode mechild = (DataSourceTreeNode)meti.nextElement();

            MetaDataModel meta = getMetaData(find_data, hichild, mechild);

            if (meta != null) {
                return meta;
            }
        }
        return null;
    }

    /*
     * Compare's the find_data with
     * the NodeProperties. It then returns a boolean
     * if equal.
     */
    public boolean foundData(Object find_data, DataSourceTreeNode node) {
        // Node properties are compared with the node's properties, and grid nodes with the node's
        // user object; any other key never matches.
        if (find_data instanceof NodeProperties) {
            NodeProperties data_comp = ((JCHiGridNode)node.getUserObject()).getNodeProperties();
            return find_data.equals(data_comp);
        } else if (find_data instanceof JCHiGridNode) {
            return find_data.equals(node.getUserObject());
        } else {
            return false;
        }
    }

    /**
     * Return's GridProperties Tree's Root
     */
    public DataSourceTreeNode getModelTreeRoot() {
        // Root of the target's node tree, or null when the model is empty.
        return ((GridProperties)target).getRoot();
    }

    /**
     * Set's the ModelName.
     */
    public void setModelName() {
        GridProperties comp = (GridProperties)target;
        // A blank or whitespace-only name is replaced by a generated one, which is also written
        // back into the text field.
        if (modelName.getText() == null || modelName.getText().trim().length() == 0) {
            modelName.setText(new StringBuilder("HiGridData").append(modelCounter++).toString());
        }
        comp.setModelName(modelName.getText());
    }

    public void itemStateChanged(ItemEvent e) {
        // Reacts only to selections made outside a rebuild; deselection events are ignored.
        if (!initializing && e.getStateChange() != ItemEvent.DESELECTED) {
            showNewBeanComponent();
        }
    }

    private void showDataBindingEditor() {
        // A modal dialog, so the code below runs only after it closes.
        DataBindingDialog d = new DataBindingDialog(null/*owner*/, true/*modal*/, false);
        d.getEditor().setValue(dataBinding.getText());
        d.pack();
        d.setVisible(true);
        if (!d.isCancelled()) {
            String db = (String)d.getEditor().getValue();
            // The field shows NONE for an empty result, but the target receives the value as
            // returned, which may be null or empty.
            if (db == null || db.length() == 0) {
                dataBinding.setText(NONE);
            } else {
                dataBinding.setText(db);
            }

            GridProperties comp = (GridProperties)target;
            comp.setDataBinding(db);
            // Rebuilds everything, since a new binding means a new metadata tree and, in external
            // mode, a reshaped target.
            showNewBeanComponent();
        }
    }

    private void synchronize() {
        // Copies the scalar settings into a fresh properties object. When metadata exists, it
        // gives the copy a node tree shaped like the metadata tree, reusing old grid nodes by
        // position. The copy then becomes `target` with this editor as its listener.
        GridProperties comp = (GridProperties)target;
        GridProperties new_comp = createGridProperties(externalDS);

        new_comp.setSerializationFile(comp.getSerializationFile());
        new_comp.setResourceName(comp.getResourceName());
        new_comp.setDataSourceType(comp.getDataSourceType());
        new_comp.setModelName(comp.getModelName());
        new_comp.setDataBinding(comp.getDataBinding());

        if (tree != null && tree.getRoot() != null) {
            DataSourceTreeNode root = new DataSourceTreeNode();

            JCHiGridNode node = createJCHiGridNode(new_comp);

            root.setUserObject(node);
            new_comp.setRoot(root);
            synchronize(new_comp,
                (DataSourceTreeNode)tree.getRoot(),
                root,
                ((GridProperties)target).getRoot());
        }
        addBeanEventListeners(new_comp);
        target = new_comp;
    }

    private void addBeanEventListeners(GridProperties comp) {
        //fire when JCHiGridNode changes
        comp.addJCHiGridListener(this);

        //fire when attribute changes
        comp.addJCDataListener(this);
    }

    /**
     * Copies the shape of meta into new_node, reusing the old node's grid node when present. The
     * description always comes from the metadata. Old children are consumed by position, so
     * surplus old children are dropped and missing ones get new grid nodes.
     */
    private void synchronize(GridProperties comp,
        DataSourceTreeNode meta,
        DataSourceTreeNode new_node,
        DataSourceTreeNode old_node) {
        if (meta == null) {
            return;
        }

        if (old_node != null) {
            new_node.setUserObject(old_node.getUserObject());
        } else {
            JCHiGridNode hgbn = createJCHiGridNode(comp);
            new_node.setUserObject(hgbn);
        }

        JCHiGridNode hgbn = (JCHiGridNode)new_node.getUserObject();
        hgbn.getNodeProperties().setDescription(((MetaDataModel)meta).getDescription());

        TreeIterator ti = meta.getIterator();
        TreeIterator oti = (old_node == null) ? null : old_node.getIterator();

        while (ti.hasMoreElements()) {
            DataSourceTreeNode nchild, child;
            child = (DataSourceTreeNode)ti.nextElement();
            nchild = new DataSourceTreeNode();
            DataSourceTreeNode ochild = null;

            if (oti != null) {
                if (oti.hasMoreElements()) {
                    ochild = (DataSourceTreeNode)oti.nextElement();
                }
            }

            new_node.add(nchild);
            synchronize(comp, child, nchild, ochild);
        }
    }

    private JCHiGridNode createJCHiGridNode(GridProperties comp) {
        // The properties object listens to each grid node it owns, so changes to the node reach
        // it.
        JCHiGridNode node = new JCHiGridNode(comp);
        node.addJCHiGridListener(comp);
        return node;
    }

    public static void main(String[] args) {
        JFrame f = new JFrame("GridPropertiesEditor");

        // Design-time mode is set before the editor is built; closing the window exits the VM.
        Beans.setDesignTime(true);
        GridPropertiesEditor editor = new GridPropertiesEditor();
        editor.setValue(new GridProperties(editor.isExternalDS()));

        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(editor, BorderLayout.CENTER);
        f.pack();
        f.show();
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }
    /**
     * A thread that shows the TipsDialog once the Editor is opened.
     */

    class ThreadTipsDialog implements java.lang.Runnable {
        /**
         * Polls every 500 ms until the editor is open, shows the tips once, then ends; the loop
         * also ends as soon as any editor has shown them.
         */
        public void run() {
            while (!tipsShowed) {
                if (isClosed()) { //editor is not opened
                    try {
                        java.lang.Thread.sleep(500);
                    } catch (Exception e){}
                } else {
                    showTipsDialog();  //Editor is openning
                    break;
                }
            } //end while
        }

        private void showTipsDialog() {
            if (tipsShowed) {
                return;
            }
            // The flag is set before the dialog opens, so neither a second call nor the polling
            // loop shows the tips again.
            tipsShowed = true;
            TipsDialog tipsDialog =
                new TipsDialog(
                    null,
                    LocaleBundle.string("Tips on Property Editor/Customizer"));

            String tip = LocaleBundle.string("tips_on_customizer");
            tip += LocaleBundle.string("tips_on_customizer2");
            tipsDialog.setShowTipsAtStart(true);
            tipsDialog.setMessage(tip);
            tipsDialog.setModal(true);
            tipsDialog.pack();
            tipsDialog.setVisible(true);
            // Saves the user's checkbox choice, which the constructor reads to decide whether
            // future editors show the tips.
            boolean v = tipsDialog.getShowTipsAtStart();
            JClassInfo.setProperty(
                "higrid",
                "higrid_bean_component.customizer.show_tips_at_start",
                new Boolean(v).toString());
            tipsDialog.dispose();
        }
    }
}
