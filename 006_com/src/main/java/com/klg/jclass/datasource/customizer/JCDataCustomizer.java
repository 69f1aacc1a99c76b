/*
 * JavaBeans customizer that hosts one NodePropertiesEditor and connects it to a JCData bean.
 * setObject binds the editor to the bean and registers this panel as the editor's listener. When
 * the editor reports a change, propertyChange copies the editor's NodeProperties value into the
 * bean. It then fires a "NodeProperties" change to this customizer's own listeners. main shows it
 * in design-time mode on a new JCData inside a launcher window.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCData;
import com.klg.jclass.datasource.beans.NodeProperties;

import java.awt.Font;
import java.awt.GridLayout;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;

/**
 * <p>Title: JCDataCustomizer</p>
 * <p>Description: This customizer allows the user to edit JCData beans</p>
 */
public class JCDataCustomizer extends JPanel
                       implements Customizer,  PropertyChangeListener {
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected JCData target = null;

    /**
     * Created in init, so it exists before any setObject call.
     */
    protected NodePropertiesEditor nodePropertiesEditor;

    public JCDataCustomizer () {
        super();
        init();
    }

    public void init() {
        setLayout(new GridLayout(1,1));
        setFont (new Font("Dialog", Font.PLAIN, 9));
        add(nodePropertiesEditor = new NodePropertiesEditor());

        CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));
    }

    public void setObject(Object source) {
        if (source instanceof JCData) {
            target = (JCData)source;
            nodePropertiesEditor.setBean(target);
            // Each call registers this panel again; two calls make the editor notify it twice per
            // change.
            nodePropertiesEditor.addPropertyChangeListener(this);

        }
    }

    public void propertyChange (PropertyChangeEvent e) {

        // Only PropertyEditor sources are handled, and of those only a NodePropertiesEditor sets a
        // name; anything else fires nothing.
        if (e.getSource() instanceof PropertyEditor) {

            String property_name = null;
            Object old_object = null;

            PropertyEditor pe = (PropertyEditor)e.getSource();
            if (pe instanceof NodePropertiesEditor) {
                property_name = "NodeProperties";
                old_object = null;
                try {
                    // target is null until setObject receives a JCData. The resulting exception is
                    // printed, and the change is still fired below.
                    target.setNodeProperties((NodeProperties)pe.getValue());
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

        CustomizerLauncher launcher = new CustomizerLauncher(LocaleBundle.string("JCData"), new JCDataCustomizer(), new JCData(), null);

        launcher.pack();
        launcher.show();

    }
}
