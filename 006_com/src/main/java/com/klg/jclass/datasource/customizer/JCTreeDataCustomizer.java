/*
 * JavaBeans customizer that hosts one TreePropertiesEditor and connects it to a JCTreeData bean.
 * setObject binds the editor to the bean and registers this panel as the editor's listener. When
 * the editor reports a change, propertyChange stores the editor's TreeProperties value in the
 * bean. It then fires a "TreeProperties" change to this customizer's own listeners. main shows it
 * in design-time mode on a new JCTreeData inside a launcher window.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCTreeData;
import com.klg.jclass.datasource.beans.TreeProperties;

import java.awt.Font;
import java.awt.GridLayout;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * <p>Title: JCTreeDataCustomizer</p>
 * <p>Description: This customizer allows
 * the user to edit properties in the "TreeProperties" panel.</p>
 */
public class JCTreeDataCustomizer extends JPanel
						implements Customizer,  PropertyChangeListener {
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected JCTreeData target = null;

	/**
	 * Created in init, so it exists before any setObject call.
	 */
	protected TreePropertiesEditor treePropertiesEditor;
	JTabbedPane tab_manager;

	public JCTreeDataCustomizer () {
	    super();
	    init();
	}

	public void init() {
	    setLayout(new GridLayout(1,1));
	    setFont (new Font("Dialog", Font.PLAIN, 9));
	    add(treePropertiesEditor = new TreePropertiesEditor());

	    CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));
	}

	public void setObject(Object source) {
	    if (source instanceof JCTreeData) {
			target = (JCTreeData)source;
			treePropertiesEditor.setBean(target);
			// Each call registers this panel again; calling setObject twice makes the editor
			// notify it twice per change.
			treePropertiesEditor.addPropertyChangeListener(this);
	    }
	}

	public void propertyChange (PropertyChangeEvent e) {

	    if (e.getSource() instanceof PropertyEditor) {

	        String property_name = null;
	        PropertyEditor pe = null;
	        Object old_object = null;

	        pe = (PropertyEditor)e.getSource();

	        // Only a TreePropertiesEditor source sets a name; other PropertyEditor sources fire
	        // nothing.
	        if (pe instanceof TreePropertiesEditor) {
	            property_name = "TreeProperties";
	            old_object = null;
	            try {
	                // target is null until setObject receives a JCTreeData. The resulting
	                // exception is printed, and the change is still fired below.
	                target.setTreeProperties((TreeProperties)pe.getValue());
	            } catch (Exception ex) { ex.printStackTrace(); };
	        }

	        // Old and new values are both null, which PropertyChangeSupport still delivers, so
	        // listeners always hear of the change and must reread the bean.
	        if (property_name != null) support.firePropertyChange(property_name, old_object, null);
	    }
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
	    support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
	    support.removePropertyChangeListener(l);
	}

	public static void main(String args[]) {

	    // Design-time mode is set before the customizer and bean are created.
	    Beans.setDesignTime(true);

	    CustomizerLauncher launcher = new CustomizerLauncher(LocaleBundle.string("JCTreeData"), new JCTreeDataCustomizer(), new JCTreeData(), null);
	    //Display the window.
	    launcher.pack();
	    launcher.show();
	}

}
