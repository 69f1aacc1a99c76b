package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;
import com.klg.jclass.datasource.beans.JCData;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.JCDataListener;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.beans.SerializedProperties;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.internal.JClassInfo;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.tree.TreeModel;

/**
 *
 * The property editor, which is also the customizer for the NodeProperties bean component.  It
 * can be used to edit a NodeProperties bean component in a property sheet.
 */
public class NodePropertiesEditor extends CustomizePage implements ActionListener, FocusListener, JCDataListener, SerializationPageParent, DesignTimeMetaData {

    JTabbedPane tab;
    SerializationPage serializationPage;
    DataModelTabs dataTabs;
    JTextField description;
    JTextField modelName;
    private TreeModel tree;
    /**
     * Shared by all editors, and never reset to null in this class, so at most one tips thread is
     * ever started per class load.
     */
    private static Thread showTipsThread;
    /**
     * Set once the tips dialog has been shown; nothing here clears it, so later editors never show
     * the tips again.
     */
    private static boolean tipsShowed = false;
    /**
     * Set by saveToFile after a successful write; getValue then returns a copy read back from that
     * file, and clears the flag only if the read succeeds.
     */
    private boolean returnNewInstance = false;
    /**
     * While true, focusLost and actionPerformed return without writing the text fields back into
     * the target.
     */
    private boolean initializing = false;

    /**
     * Shared across editors, so generated default model names run JCData0, JCData1, ... within one
     * JVM.
     */
    private static int modelCounter = 0;

    /**
     * These indexes must match the order of the addTab calls in init.
     */
    private static final int SERIALIZATION_PAGE = 0;
    private static final int DATA_PAGE = 1;

    private final static boolean TRACE = false;


    /**
     * Constructs an instance of the NodeProperties bean component editor.
     */
    public NodePropertiesEditor() {
        super(LocaleBundle.string("Data Model"));
        init();
        CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));

        // Tips dialog
        String s = JClassInfo.getProperty("datasource", "data_bean_component.customizer.show_tips_at_start");
        // default to true
        if (JCTypeConverter.toBoolean(s, true) && !tipsShowed && showTipsThread == null) {
            // The thread waits until this editor is showing before it opens the dialog.
            showTipsThread = new Thread(new threadTipsDialog());
            showTipsThread.setDaemon(true);
            showTipsThread.start();
        }
    }

    /**
     * @private
     */
    public void init() {
        this.setLayout(new java.awt.BorderLayout());

        JLabel lbl_description = new JLabel(LocaleBundle.string("Description"));
        JLabel lbl_model_name = new JLabel(LocaleBundle.string("Model Name"));
        description = new JTextField("", 30);
        modelName = new JTextField("", 30);

        tab = new JTabbedPane();
        tab.addTab(LocaleBundle.string("Serialization"), serializationPage = new SerializationPage(this));
        tab.addTab(LocaleBundle.string("Data Model"), dataTabs = new DataModelTabs(false, this));

        JPanel p = new JPanel();
        p.setBorder(new EtchedBorder());

        description.addActionListener(this);
        description.addFocusListener(this);
        modelName.addActionListener(this);
        modelName.addFocusListener(this);

        p.setLayout(new JCAlignLayout());
        p.add(lbl_description);
        p.add(description);
        p.add(lbl_model_name);
        p.add(modelName);
        add(p, BorderLayout.NORTH);

        add(tab, BorderLayout.CENTER);

        setFont(new Font("Dialog", Font.PLAIN, 9));

    }


    /*
     * Override setBean() to edit the NodeProperties of a JCData bean
     */
    public void setBean(Object bean) {
        super.setBean(bean);
        if (bean instanceof JCData) {
            setValue(((JCData)bean).getNodeProperties());
        }
    }


    /*
     * Check properties before allowing editing
     */
    public void checkStartEditing(NodeProperties comp) {
        boolean hasResourceName = comp.isResourceNameSpecified();
        modelName.setEnabled(hasResourceName);
        description.setEnabled(hasResourceName);
        // Only calls setEnabledAt when the state actually changes.
        if (hasResourceName != tab.isEnabledAt(DATA_PAGE))
            tab.setEnabledAt(DATA_PAGE, hasResourceName);
    }


    /**
     * @private
     * This method is bound to NodeProperties JCDataEvents
     */
    public void JCDataValueChanged (JCDataEvent e) {
        NodeProperties comp = (NodeProperties)e.getSource();

        checkStartEditing(comp);

        try {
            // The old value is null, so PropertyChangeSupport fires even when comp is the object
            // listeners already hold.
            support.firePropertyChange("NodeProperties", null, comp);

            createMetaDataTree();

            description.setText(comp.getDescription());
            modelName.setText (comp.getModelName());
            dataTabs.setNodeProperties(comp);
            serializationPage.setSerializedProperties(comp);

        } catch (Exception ex) {
            // Only IOException is reported; any other exception ends the refresh silently, leaving
            // the remaining fields as they were.
            if (ex instanceof IOException) {
                ErrorDialog.showError(this, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to serialize"));
            }
        }
    }


    /*
     * This is called when the customize action occurs and your customizer is set to go.
     * It is called automatically to fetch the new value.  You should return here the new
     * value created from your customizer.
     *
     * @return the new value created by the customizer.
     */
    /**
     * Gets the modified NodeProperties bean component.
     *
     * @return the NodeProperties bean component.
     */
    public Object getValue () {
        // Without a save since the last reload, the target itself is returned. Otherwise it is
        // saved again and a fresh copy is read from its file; if the read fails, this returns null
        // and the flag stays set.
        if (!returnNewInstance) return target;

        saveToFile();

        Object new_comp = null;
        try {
            new_comp = com.klg.jclass.datasource.beans.SerializedProperties.fromFile(
                                                   ((SerializedProperties)target).getSerializationFile());
            returnNewInstance = false;
        } catch (Exception ex)  {
            ErrorDialog.showError(null, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to deserialize"));
        }

        return new_comp;

    }

    /**
     * Sets the NodeProperties bean component  to be edited.
     *
     * @param value the NodeProperties bean component, or the path of a serialization file to deserialize it from.
     *
     * @exception IllegalArgumentException if the NodeProperties bean component cannot be loaded from the
     * specified file.
     */
    public void   setValue (Object value) {
        if (value instanceof String) {
            try {
                NodeProperties new_model = (NodeProperties) NodeProperties.fromFile((String)value);

                Object old_target = target;
                target = new_model;
                // The listener is added before the event fires, so JCDataValueChanged refreshes
                // this editor from the new model.
                new_model.addJCDataListener(this);
                new_model.setSerializationFile((String)value);
                new_model.fireJCDataEvent(new com.klg.jclass.datasource.beans.JCDataEvent(new_model));

                support.firePropertyChange("NodeProperties", old_target, target);

            } catch (Exception ex) {
                if (ex instanceof FileNotFoundException) {
                    ErrorDialog.showError(this, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to load because file not found"));
                } else {
                    ErrorDialog.showError(this, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to deserialize"));
                }

                // Rethrown after the dialog is shown; loadFromFile depends on this to restore the
                // previous file name.
                throw new IllegalArgumentException(ex.toString());
            }
        } else if (value instanceof NodeProperties) {
            NodeProperties comp = (NodeProperties)value;
            comp = (NodeProperties) value;
            comp.addJCDataListener(this);

            try {
                target = comp;
                showNewBeanComponent();

            } catch (Exception e) {
                ErrorDialog.showError(this, e + System.getProperty("line.separator") + LocaleBundle.string("Failed to serialize"));
            }
        }
    }


    /*
     * Re-initialize the customizer
     */

    /**
     * Updates the UI with a new NodeProperties bean component.
     */
    public void showNewBeanComponent() {
        // Keeps the text-field listeners from writing the values back while the fields are being
        // filled.
        initializing = true;
        try {
            createMetaDataTree();


            NodeProperties comp = (NodeProperties) target;
            description.setText(comp.getDescription());
            modelName.setText (comp.getModelName());

            serializationPage.setSerializedProperties(comp);

            dataTabs.setNodeProperties(comp);
        } finally {
            initializing = false;
        }
    }


    /**
     * Returns the text shown for the NodeProperties bean component in a property sheet.
     *
     * @return a string indicating that the component can be edited.
     */
    public String getAsText() {
        return LocaleBundle.string("Click to edit...");
    }


    /*
     * Paint custom value
     */
    public void paintValue(Graphics gc, Rectangle box) {
        String s = getAsText();
        FontMetrics fm = gc.getFontMetrics();
        // Centres the text vertically by its ascent. For example, height 20 and ascent 12 give
        // vpad 4 and a baseline at box.y + 16.
        int vpad = (box.height - fm.getAscent()) / 2;
        gc.drawString(s, box.x, box.y + box.height - vpad);
    }


    /*
     * Get the initialization string
     */

    /**
     * Gets the string used to initialize this bean component in code. For example:
     * <pre><code>
     *   new com.klg.jclass.datasource.beans.NodeProperties("model.ser", getClass())
     * </code></pre>
     * If the data source type is an IDE data source type, the data source name is appended
     * as a further argument.
     *
     * @return the string used to initialize this bean component.
     */
    public String getJavaInitializationString() {
        NodeProperties comp = (NodeProperties)target;
        String file = serializationPage.getResourceName();

        if (file == null) {
            // With no resource name, the generated call gets an empty path "".
            file = new String("");
        } else {
            file = file.trim();
        }

        // Backslashes become forward slashes, so the path stays valid inside a Java string
        // literal; for example, dir\model.ser becomes "dir/model.ser".
        String s = new String("\"" + file.replace('\\', '/') + "\", getClass()");

        if (target != null && NodeProperties.isIDEDataSourceType(comp.getDataSourceType())) {
            // The data source name is appended exactly as it is, without quotes.
            s += ", " + comp.getDataSourceName();
        }

        return new String("new com.klg.jclass.datasource.beans.NodeProperties(" + s + ")");
    }


    /**
     * Loads a NodeProperties bean component from a serialization file.
     *
     * @param file the path of the serialization file, which may be absolute or relative
     *             to the current directory.
     *
     * @return true if the file was loaded successfully, false otherwise.
     */
    public boolean  loadFromFile (String file) {
        SerializedProperties comp = (SerializedProperties)target;
        String old_file = comp.getSerializationFile();

        // The check ignores case, so MODEL.SER is kept as it is, while model becomes model.ser.
        if (!file.toLowerCase().endsWith(".ser"))
			file += ".ser";

        try {
            setValue(file);
        } catch (Exception ex) {
            // setValue failed, so the previous file name is put back on the component that was
            // being edited.
            comp.setSerializationFile(old_file);
            return false;
        }

        ((SerializedProperties)target).fireJCDataEvent(new com.klg.jclass.datasource.beans.JCDataEvent(target));

        showNewBeanComponent();

        return true;
    }


    /**
     * Saves a NodeProperties bean component to a serialization file.
     *
     */
    public void  saveToFile() {
        if (target == null) return;

        try {
            SerializedProperties comp = (SerializedProperties)target;
            if (comp.isSerializationRequired()) {

                // The warning appears only while the editor is showing; the write is still
                // attempted either way.
                if (!isClosed() && !comp.isResourceNameSpecified())
                    ErrorDialog.showError(null, LocaleBundle.string("Please enter a resource name and save the bean component to a file."));

                com.klg.jclass.datasource.beans.SerializedProperties.toFile(comp, comp.getSerializationFile());
                // Reached only when toFile did not throw.
                returnNewInstance = true;
            }
        } catch (Exception ex) {
            ErrorDialog.showError(null, ex + System.getProperty("line.separator") + LocaleBundle.string("Failed to serialize"));
        }
    }


    /**
     * Checks if the customizer has been closed.
     *
     * @return true if the customizer has been closed, false otherwise.
     */
    public boolean isClosed () {
        // Also true before the editor is first displayed; the tips thread relies on this to keep
        // waiting.
        return !description.isShowing();
    }


    /**
     * Gets the metadata tree that is to be shown in a GUI builder.
     *
     * @return the metadata tree.
     */
    public TreeModel     getMetaDataTree() {
        return tree;
    }

    void createMetaDataTree() {
        JCData bean = new JCData();
        try {
            NodeProperties comp = (NodeProperties)target;
            // Removes the instance registered under the current model name before binding the
            // properties to a new JCData. Any exception leaves the tree null.
            DataSourceBeanInstance.removeInstance(comp.getModelName());
            bean.setNodeProperties(comp);
        } catch (Exception ex) {
            tree = null;
            return;
        }

        tree = bean.getMetaDataTree();
    }


    /**
     * Gets the metadata for the specified object in the metadata tree.
     *
     * @param find_data the object to find in the metadata tree.
     * @param start_node the model tree root node.
     * @param meta_start the metadata tree root node.
     *
     * @return the metadata tree root node, or null if either node is null.
     */
    public MetaDataModel    getMetaData(Object find_data, DataSourceTreeNode start_node, DataSourceTreeNode meta_start) {
        if (start_node == null || meta_start == null) return null;
        // find_data is not used; the metadata root is returned as it is.
        return (MetaDataModel) meta_start;
    }


    /**
     * Checks if the specified object is equal to the specified DataSourceTreeNode (if the node does not have a user object, this method returns false).
     *
     * @param find_data the object to search for the metadata.
     * @param node the node to check whether it contains the specified object.
     *
     * @return true if the DataSourceTreeNode containing the specified object, false otherwise.
     */
    public boolean   foundData(Object find_data, DataSourceTreeNode node) {
        // find_data must not be null.
        return (find_data.equals(node.getUserObject()));
    }


    /**
     * Gets the model tree root node (the top level node).
     *
     * @return the model tree root node.
     */
    public DataSourceTreeNode getModelTreeRoot() {
        DataSourceTreeNode node = new DataSourceTreeNode();
        node.setUserObject((Object)(NodeProperties)target);
        return node;
    }


    /*
	 * Set the Description field
	 */
	void setDescription() {
        NodeProperties comp = (NodeProperties)target;
		comp.setDescription(description.getText());
	}


    /*
	 * Set the Model Name field
     */
     void setModelName() {
        NodeProperties comp = (NodeProperties) target;
        // A blank or empty name is replaced by a generated one, so the model always has a name;
        // for example, the first blank gives JCData0.
        if (modelName.getText() == null || modelName.getText().trim().length() == 0) {
            modelName.setText("JCData" + modelCounter++);
        }

        comp.setModelName(modelName.getText());
    }

    /*
     * Handle focus changed events
     */
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        if (initializing) return;

        // Both fields are written before the event fires, and JCDataValueChanged then reloads the
        // fields from the target.
        setDescription();
        setModelName();

        ((NodeProperties)target).fireJCDataEvent(new JCDataEvent(target));
    }


    /*
     * Handle action performed events for text fields
     */
    public void actionPerformed(ActionEvent e) {
        if (initializing) return;

        setDescription();
        setModelName();

        ((NodeProperties)target).fireJCDataEvent(new JCDataEvent(target));
    }

    Frame getFrame () {
    	// A new, never-shown frame serves only as the owner of the modal tips dialog.
    	return new JFrame();
    }



	class threadTipsDialog implements Runnable {
		public void run() {
			// Polls every 500 ms until the editor is showing. The loop also ends if another thread
			// sets tipsShowed first.
			while (!tipsShowed) {
				if (isClosed()) {
					try {
						Thread.sleep(500);						
					} catch (Exception e) {
						// ignore
					}
				} else {
					showTipsDialog();
					break;
				}
			}
		}

		private void showTipsDialog() {
			if (tipsShowed) return;
			// Set before the modal dialog blocks, so a repeat call returns at once.
			tipsShowed = true;
			Frame frame = getFrame();
			TipsDialog tipsDialog = new TipsDialog( frame, LocaleBundle.string("Tips on NodeProperties Property Editor/Customizer"));
			String tip = LocaleBundle.string("tips_on_data_bean_customzier");
			tipsDialog.setShowTipsAtStart(true); // assume true unless the user change it
			tipsDialog.setMessage(tip);
			// Because the dialog is modal, setVisible blocks until it closes, so the next read
			// gets the user's final choice.
			tipsDialog.setModal(true);
			tipsDialog.pack();
			tipsDialog.setVisible(true);
			boolean v = tipsDialog.getShowTipsAtStart();
			// Stores the choice under the same key the constructor reads.
			JClassInfo.setProperty("datasource", "data_bean_component.customizer.show_tips_at_start", (new Boolean(v)).toString());
			tipsDialog.dispose();
		}
	}
}
