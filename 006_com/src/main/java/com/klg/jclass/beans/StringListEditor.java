package com.klg.jclass.beans;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/** A list editor for arrays of strings, built on AbstractListEditor.
*	It can also serve as a base class for other editors.
*/
public class StringListEditor extends AbstractListEditor {
    public static final String STRINGLIST_HELP = "StringList";
    /**
     * Holds the array last set or read. setValue compares against it by identity to skip reloading
     * the list.
     */
    protected Object []stringArray=null;

    public StringListEditor() {
	super("com.klg.jclass.beans.resources.LocaleInfo", STRINGLIST_HELP,
		"StringList Editor");
	setPreferredSize(new Dimension(300, 200));
    }
    public StringListEditor(String locale_bundle, String help_key, String edit_string) {
	super(locale_bundle, help_key, edit_string);
    }
    /** Override this to support the input parsing on adding objects */
    protected Object parse(String text) {
	if (text.equals(""))
	    return null; /* Only "Add" the data if there is something to
			   * add
			   */
	else
	    return text;
    }
    /** Override this to support renderers on the JList elements */
    protected boolean hasListCellRenderer() {
	return false;
    }
    public String getJavaInitializationString() {
	// An unset or empty list gives null, not an empty array expression.
	if (stringArray==null||stringArray.length==0)
	    return null;
	String init_string="new String[] {";
	// For items a and b this yields new String[] {"a","b"}.
	for ( int i=0; i<stringArray.length; i++ ) {
	    init_string += "\"" + stringArray[i] + "\"";
	    if (i!=stringArray.length-1)
		init_string += ",";
	    else
		init_string += "}";
	}
	return init_string;
    } 
    public Object getValue() {
	DefaultListModel mod = (DefaultListModel)list.getModel();
	// Takes a snapshot of the model, so a later setValue with this same array returns early.
	stringArray = mod.toArray();
	return stringArray;

    } 
    protected String getValueAsText() {
	return null;
    }
    public void setValue(Object o)  {
	// The same array instance means the list already shows these items.
	if (stringArray==o)
	    return;
	stringArray = (Object [])o;
	DefaultListModel mod = (DefaultListModel)list.getModel();
	// Replaces the list contents rather than appending to them.
	mod.removeAllElements();
	for ( int i=0; stringArray!=null && i<stringArray.length; i++ ) 
	    mod.addElement(stringArray[i]);
    }
    public static void main(String[] args) {
	JFrame f = new JFrame();
	f.getContentPane().add(new StringListEditor());
	f.pack();
	f.show();
    }
}
