package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractListEditor;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/**
 * This provides a custom editor for editing the ListModel property.
 *
 */
public class ListModelEditor extends AbstractListEditor {
	
    /**
     * Constants.
     */
    public static final String LISTMODEL_HELP = "ListModelEditor";
	
    /**
     * Constructor.
     */    
    public ListModelEditor() {		
	super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
	    LISTMODEL_HELP, "List Editor");
	setPreferredSize(new Dimension(300, 200));			
    }
	
    /**
     * Returns the Java String that can be used to initialize the JCListModel.
     */    
    public String getJavaInitializationString() {	
	// Each element is written in double quotes from its toString. For the elements a and b, the
	// result ends in {"a","b"}).
	String result = "new com.klg.jclass.util.swing.JCListModel(new String[] {";
	// The list must hold a DefaultListModel, or the cast throws ClassCastException.
	DefaultListModel model = (DefaultListModel) list.getModel();	
	Object elements[] = model.toArray();
	for (int i = 0; i < elements.length; i++) {
	    result += "\"" + escape(String.valueOf(elements[i])) + "\"";	    
	    if (i != elements.length - 1)
		result += ",";	    	    	
	}
	result += "})";
	return result;
    }

    private static String escape(String s) {
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '"' || c == '\\')
		buf.append('\\');
	    buf.append(c);
	}
	return buf.toString();
    }
	
    /**
     *
     * Returns a DefaultListModel copy of the edited list.
     */    
    public Object getValue() {
	// The new model shares the element references but not the list, so adding to or removing from
	// the returned model leaves the editor unchanged.
	DefaultListModel newModel = new DefaultListModel();
	DefaultListModel model = (DefaultListModel) list.getModel();
	if (model != null) {
	    for (int i = 0; i < model.getSize(); i++)
		newModel.addElement(model.getElementAt(i));
	    return ((Object) newModel);	
	}  
	return ((Object) newModel);	
    }
	
    /**
     * Returns false.
     */
    protected boolean hasListCellRenderer() {
	return false;
    }
	
    /**
     * Testing method.
     */
    public static void main(String something[]) {   
	JFrame frame = new JFrame();
	frame.getContentPane().add(new ListModelEditor());
		
	frame.pack();
	frame.show();      		
    }
    
    /**
     * Parses a String into a list element; empty text gives null.
     */
    protected Object parse(String text) {
	if ( text.equals("") ) return null;
	return text;
    }
	
    /**
     * Copies the elements of a DefaultListModel into the edited list.
     */    
    public void setValue(Object newVal) {
	// Anything other than a DefaultListModel, including null, is ignored and the list keeps its
	// contents.
	if (!(newVal instanceof DefaultListModel))
	    return;

	DefaultListModel listModel = (DefaultListModel) newVal;
	if (newVal != null) {
	    DefaultListModel model = (DefaultListModel) list.getModel();
	    // The list is cleared first, so afterwards it holds exactly the elements of newVal, in the
	    // same order.
	    model.removeAllElements();
	    for (int i = 0; i < listModel.getSize(); i++)
		model.addElement(listModel.getElementAt(i));	    		    		
	}  
    }  
}
