/*
 * Edits a DefaultSpinBoxModel as a list of strings shown in the base StringListEditor's list.
 * setValue copies the model's elements into the displayed list. getValue builds a new
 * DefaultSpinBoxModel from the list's current contents, and getJavaInitializationString writes a
 * DefaultSpinBoxModel constructor call over a quoted string array.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.StringListEditor;
import com.klg.jclass.util.swing.DefaultSpinBoxModel;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class SpinBoxModelEditor extends StringListEditor {
    
    public static final String SPINBOXMODEL_HELP = "SpinBoxModelEditor";
    
    /**
     * Constructor for the Property Editor
     */
    public SpinBoxModelEditor() {
        super("com.klg.jclass.util.swing.beans.resources.LocaleInfo", SPINBOXMODEL_HELP, "SpinBox List Editor");
        setPreferredSize(new Dimension(300, 200));
    }
	
    public String getJavaInitializationString() {
        String init_string = "new com.klg.jclass.util.swing.DefaultSpinBoxModel(new String[] {";
        DefaultListModel listModel = (DefaultListModel)list.getModel();
        Object[] stringArray = listModel.toArray();
        for (int i=0; i<stringArray.length; i++) {
            // Backslashes are escaped before quotes so the added escapes are not doubled; element
            // a"b is written as "a\"b", and elements are comma-separated with none after the last.
            init_string += "\"" + String.valueOf(stringArray[i]).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            if (i != (stringArray.length - 1)) {
                init_string += ",";
            }
        }
        init_string += "})";
        return init_string;
    }

    public Object getValue() {
        DefaultListModel model = (DefaultListModel)list.getModel();
        // The snapshot is stored in the inherited stringArray field as well as being passed to the
        // new model.
        stringArray = model.toArray();
        DefaultSpinBoxModel m;
        if (stringArray == null) {
            m = new DefaultSpinBoxModel();
        } else {
            m = new DefaultSpinBoxModel(stringArray);
        }
        return m;
    }
	
    public void setValue(Object value) {
		// Casting first means a non-null value of another type throws ClassCastException, while
		// null leaves the list unchanged.
		DefaultSpinBoxModel model = (DefaultSpinBoxModel)value;
		if (model != null) {
            DefaultListModel listModel = (DefaultListModel)list.getModel();
			// Clears first so the list mirrors the model instead of appending to it.
			listModel.removeAllElements();
            for (int i=0; i<model.getSize(); i++) {    
                listModel.addElement(model.getElementAt(i));
            }    
		}
	}

    public static void main(String args[]) {
		JFrame f = new JFrame();
        f.getContentPane().add(new SpinBoxModelEditor());
		f.pack();
		f.show();
	}
}
