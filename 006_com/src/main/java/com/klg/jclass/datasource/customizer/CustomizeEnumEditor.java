package com.klg.jclass.datasource.customizer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;

/**
    This represents an editor of the PropertyEditor as a ComboBox.
 */
public class CustomizeEnumEditor extends JComboBox implements ItemListener {
    PropertyEditor editor;

    public CustomizeEnumEditor(PropertyEditor editor) {
	super(editor.getTags());
	// The first tag is selected before the listener is attached, so construction does not call
	// setAsText.
	setSelectedIndex(0);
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
