package com.klg.jclass.datasource.customizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JTextField;

/**
    This represents an editor of the PropertyEditor as a Text field.
 */
public class CustomizeTextEditor extends JTextField implements ActionListener {
    private PropertyEditor editor;

    /**
     * Starts with the editor's current text. Typing has no effect on the editor until Enter is
     * pressed.
     */
    public CustomizeTextEditor(PropertyEditor editor) {
	super(editor.getAsText(), 20);
	this.editor = editor;
	addActionListener(this);
    }

    //////////////////////////////////////////////////
    /// ActionListener implementation
    //////////////////////////////////////////////////

    /**
     * Notify the PropertyEditor of the change when user presses <Enter>
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	// Rejected text stays in the field. The editor keeps its previous value.
	try {
	    editor.setAsText(getText());
	} catch (Exception ex) {
	    // text the editor rejects is ignored
	}
    }
}
