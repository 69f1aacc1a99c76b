/*
 * Custom editor that shows a spin box model's entries as an editable string list and converts them
 * back. setValue copies a DefaultSpinBoxModel's entries into the list's DefaultListModel. getValue
 * builds a new DefaultSpinBoxModel from the list's current contents. getJavaInitializationString
 * writes the same entries as a String-array constructor call. The list and stringArray fields come
 * from StringListEditor.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.StringListEditor;
import com.klg.jclass.util.swing.DefaultSpinBoxModel;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/**
 * This provides a custom editor for editing the SpinBoxModel property.
 */
public class SpinBoxModelEditor extends StringListEditor {
	
    /**
     * Constants.
     */
    public static final String SPINBOXMODEL_HELP = "SpinBoxModelEditor";
	
    /**
     * Constructor.
     */    
    public SpinBoxModelEditor() {		
	super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
	    SPINBOXMODEL_HELP, "SpinBox List Editor");
	setPreferredSize(new Dimension(300, 200));			
    }
	
    /**
     * Returns the Java String that can be used to initialize a DefaultSpinBoxModel.
     */    
    public String getJavaInitializationString() {	
	String result = "new com.klg.jclass.util.swing.DefaultSpinBoxModel(new String[] {";	
	DefaultListModel model = (DefaultListModel) list.getModel();
	Object elements[] = model.toArray();
	for (int i = 0; i < elements.length; i++) {
	    // Each backslash or double quote gets a backslash in front so the entry stays a valid Java
	    // string literal; for example, the entry a"b is written as "a\"b".
	    result += "\"" + String.valueOf(elements[i]).replaceAll("([\\\\\"])", "\\\\$1") + "\"";	    
	    // The comma goes only between entries, so an empty list yields a constructor call with an
	    // empty array, {}.
	    if (i != elements.length - 1)
		result += ",";	    	    	
	}
	result += "})";
	return result;
    }
	
    /**
     *
     * Returns a DefaultSpinBoxModel object.
     */    
    public Object getValue() {
	DefaultListModel model = (DefaultListModel) list.getModel();
	// The list's current entries are stored in the inherited stringArray field before the new
	// model is built from them.
	stringArray = (Object [])model.toArray();
	DefaultSpinBoxModel spinBoxModel;
	
	if (stringArray == null)
	    spinBoxModel = new DefaultSpinBoxModel();
	else
	    spinBoxModel = new DefaultSpinBoxModel(stringArray);
	
	return (Object) spinBoxModel;	
    }
	
    /**
     * Testing method.
     */
    public static void main(String something[]) {   
	JFrame frame = new JFrame();
	frame.getContentPane().add(new SpinBoxModelEditor());
		
	frame.pack();
	frame.show();      		
    }
	
    /**
     * Copies the elements of a DefaultSpinBoxModel into the edited list.
     */    
    public void setValue(Object newVal) {
	// The cast comes before the null check, so any value that is not a DefaultSpinBoxModel throws
	// ClassCastException. A null value leaves the list untouched.
	DefaultSpinBoxModel spinBoxModel = (DefaultSpinBoxModel) newVal;
	if (newVal != null) {
	    DefaultListModel model = (DefaultListModel) list.getModel();
	    // The list is cleared first so that it holds exactly the new model's entries rather than
	    // appending them to the old ones.
	    model.removeAllElements();
	    for (int i = 0; i < spinBoxModel.getSize(); i++)
		model.addElement(spinBoxModel.getElementAt(i));	    		    		
	}  
    }  
}
