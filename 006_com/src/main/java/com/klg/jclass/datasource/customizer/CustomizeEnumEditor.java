package com.klg.jclass.datasource.customizer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;
import java.util.Arrays;

import javax.swing.JComboBox;

/**
    This represents an editor of the PropertyEditor as a ComboBox.
 */
public class CustomizeEnumEditor extends JComboBox implements ItemListener {
    PropertyEditor editor;

    public CustomizeEnumEditor(PropertyEditor editor) {
	super(editor.getTags());
	// The tag of the editor's current value (the first tag when it has none) is selected before
	// the listener is attached, so construction does not call setAsText.
	setSelectedIndex(Math.max(0, Arrays.asList(editor.getTags()).indexOf(editor.getAsText())));
	this.editor = editor;
	addItemListener(this);
    }

    /*
     * When an item is selected, notify the PropertyEditor of the change
     * to the String field.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
	String s = (String)getSelectedItem();
	editor.setAsText(s);
    }
}
