/*
 * Lets the user edit the name of the data view selected in the parent DataViewEditor through one
 * text field. refreshEditor copies the name into the field with the refreshing flag set. Enter,
 * focus gained and a permanent focus loss each write the field's text back with setName.
 * finalizeEditor removes both listeners and drops the components, so the next getEditor builds
 * them again.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for the title of a data view
 */
public class DataViewTitleEditor extends Chart3dPropertyEditor
                                 implements ActionListener, FocusListener {
    /** The resource key for the name of this editor */
    private static final String nameKey = "Titles";

    /**
     * True while refreshEditor sets the field text, so handleChange does not write the name back
     * during a refresh.
     */
    private boolean refreshing = false;

    private Container content;
    private JTextField titleField;
    
    public DataViewTitleEditor() {
        super(nameKey);
    }
    
    public Component getEditor() {
        if (content == null) {
            // create GUI components
            String local = getLocalizedString("Titles");
            JLabel titleLabel = new JLabel(local);
            // This object is passed as both action and focus listener, matching the two removals
            // in finalizeEditor.
            titleField = createTextField(16, this, this);
            
            JPanel masterPanel = createPreferredSizePanel();
            masterPanel.add(titleLabel, BorderLayout.WEST);
            masterPanel.add(titleField);

            // create editor here
            content = Box.createVerticalBox();
            content.add(masterPanel);
        }
        return content;
    }
    
    public void finalizeEditor() {
        if (content != null) {
            titleField.removeActionListener(this);
            titleField.removeFocusListener(this);
            titleField = null;
            content = null;
        }
    }
    
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;             
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            titleField.setText(dataView.getName());
            refreshing = false;
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        handleChange(evt.getSource());
    }

    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e) {
        // A temporary focus loss, such as switching windows, does not commit. Only a permanent
        // loss writes the text.
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }
    
    /**
     * The source is not examined. There is only one field, and its text always replaces the
     * selected view's name.
     */
    private void handleChange(Object source) {
        if (refreshing) return;
        if (content != null) {
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            dataView.setName(titleField.getText());
        }
    }
}
