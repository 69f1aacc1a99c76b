/*
 * Property editor for a picklist ListModel. Typed entries are parsed into Long or String items,
 * and the edited model is returned as-is or rendered as Java source that builds a JCListModel.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.beans.AbstractListEditor;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

/**
 * A property editor for a ListModel.
 */
public class ListModelEditor extends AbstractListEditor {

    public final static String LISTMODEL_HELP = "ListModel";

    /**
     * The ListModel that is to be edited
     */
    protected ListModel model;
    /**
     * Type of item in ListModel. For JCValidator, this should be String or Long
     */
    protected Class classType;
    
    
    public ListModelEditor(Class class_type) {
	super("com.klg.jclass.field.beans.resources.LocaleInfo", LISTMODEL_HELP, "ListModel Editor");
	
	setPreferredSize(new Dimension(300, 200));
	this.classType = class_type;
    }
    
    

    /**
     * Empty text gives null. With Long items, "7" becomes a Long and non-numeric text throws
     * NumberFormatException. Any other item type keeps the text unchanged.
     */
    protected Object parse(String text) {
	if(text.equals(""))
	    return null;
	else {
	    if(classType == Long.class)
		return new Long(text);
	    else
		return text;
	}
    }
    
    protected boolean hasListCellRenderer() {
	return false;
    }
    
    /**
     * Returns null for a missing or empty model. Otherwise, Long items 5 and 7 give new
     * com.klg.jclass.util.swing.JCListModel(new java.lang.Long[] {new java.lang.Long("5"),new
     * java.lang.Long("7")}).
     */
    public String getJavaInitializationString() {
	String class_name = classType.getName();
	// get the ListModel - make a String.
	
	ListModel model = list.getModel();
	if ((model == null) || (model.getSize() == 0) || (class_name == null)) {
	    return null;
	}
	
	String init_string = "new com.klg.jclass.util.swing.JCListModel(new "+class_name+"[] {";
	
	DefaultListModel listModel = (DefaultListModel)list.getModel();
	listModel.toArray();
	
	for (int i = 0; i < model.getSize(); i++) {
	    // Backslashes are escaped before quotes; in the other order, the backslash added for a
	    // quote would be doubled. For example, a"b becomes a\"b.
	    init_string += ("new "+class_name+"(\""+String.valueOf(model.getElementAt(i)).replace("\\", "\\\\").replace("\"", "\\\"")+"\")");
	    if (i != (model.getSize() - 1)) {
		init_string += ",";
	    }
	}
	init_string += "})";
	
	return init_string;
    }
    


    
    public Object getValue() {
	ListModel model = list.getModel();
	return model;
    }
    
    protected String getValueAsText() {
	return null;
    }
    

    public void setValue(Object d) {
	// A null argument leaves the current model in place.
	if( d != null) {
	    list.setModel((ListModel)d);	    
	}
	
	
    }


}
