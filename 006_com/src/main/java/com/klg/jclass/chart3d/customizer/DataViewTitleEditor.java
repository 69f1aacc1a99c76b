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
import javax.swing.JTextField;

/**
 * DataView Name tab for 3D Chart Customizer
 * <ul>
 * <li> Title - data view name
 * </ul>
 */
public class DataViewTitleEditor extends Chart3dPropertyEditor
                                 implements ActionListener,
                                 FocusListener {
    /**
     * Key passed to the superclass; it is also the key for the field's label.
     */
    private static final String nameKey = "Titles";

    /**
     * Set while refreshEditor sets the field's text, so that setting it is not written back as a
     * new name.
     */
    private boolean refreshing = false; // suppresses change handling while the editor is refreshed

    // Editor Panel Components:
    private Container content;
    private JTextField titleField;

    /**
     * Creates a DataViewTitleEditor.
     */
    public DataViewTitleEditor() {
        super(nameKey);
    }

    /**
     * Handles editor input.
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Called when this editor will no longer be used.
     */
    public void finalizeEditor() {
        if (content != null) {
            titleField.removeActionListener(this);
            titleField.removeFocusListener(this);
            titleField = null;
            content = null;
        }
    }

    /**
     * FocusListener implementation.
     * @param e FocusEvent
     */
    public void focusGained(FocusEvent e) {
        // Gaining focus also writes the field's current text to the data view as its name.
        handleChange(e.getSource());
    }

    /**
     * FocusListener implementation.
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e) {
        // A temporary focus loss, such as another window becoming active, does not commit the
        // text. Only a permanent loss does.
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }

    /**
     * Returns the component that an access layer dialog can use for editing.
     */
    public Component getEditor() {
        if (content == null) {
            String title = getLocalizedString("Titles");
            JLabel titleLabel = new JLabel(title);
            // This editor listens to the field for both action (Enter) and focus events.
            titleField =   createTextField(16, this, this);

            Container c = createPreferredSizePanel();
            c.add(titleLabel, BorderLayout.WEST);
            c.add(titleField);

            content = Box.createVerticalBox();
            content.add(c);
        }
        return content;
    }

    /**
     * Handles the active data view component change.
     */
    private void handleChange(Object source) {
        if (refreshing) {
            return;
        }

        if (content != null) {
            Chart3dDataView active = ((DataViewEditor) getParent()).getSelectedDataView();
            // The whole field text becomes the name, including when the field is empty.
            active.setName(titleField.getText());
        }
    }

    /**
     * Called when the editor state must refresh based on the currently selected objects.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            Chart3dDataView active = ((DataViewEditor) getParent()).getSelectedDataView();
            titleField.setText(active.getName());
            refreshing = false;
        }
    }
}
