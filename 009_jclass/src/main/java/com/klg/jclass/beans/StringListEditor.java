/*
 * List property editor whose value is an array of strings held in the inherited list's
 * DefaultListModel. setValue loads an array into the model, getValue copies the model back out and
 * caches it in stringArray, and getJavaInitializationString prints that cached array as Java
 * source.
 */
package com.klg.jclass.beans;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/**
 * A list editor for strings. 
 */
public class StringListEditor extends com.klg.jclass.beans.AbstractListEditor {
    // Constants
    final static public String STRINGLIST_HELP = "StringList";

    // Instance variables
    protected Object[] stringArray = null;

    /**
     * Create the editor, with default base name for locale-dependent
     * strings.
     */
    public StringListEditor() {
        super("com.klg.jclass.beans.resources.LocaleInfo", STRINGLIST_HELP, "StringList Editor");
	setPreferredSize (new Dimension (300, 200));
    }

    /**
     * Create the editor, with provided base name for locale-dependent
     * strings.
     */
    public StringListEditor(String locale_bundle, String help_key, String editor_string) {
        // Unlike the no-argument constructor, this one sets no preferred size.
        super(locale_bundle, help_key, editor_string);
    }

    protected Object parse(String text) {
	// Empty text parses to null; any other text is kept as it is.
	if (text.equals ("")) {
	    return null;
	}
        return text;
    }

    protected boolean hasListCellRenderer() 
    {
	return false;
    }
    
    public String getJavaInitializationString() {
	// Reads the array cached by the last getValue or setValue, and returns null rather than an
	// empty array literal when that array is empty.
	if (stringArray == null || stringArray.length == 0) {
	    return null;
	}
	else {
	    String init_string = "new String[] {";
	    for (int i = 0; i < stringArray.length; i++) {
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again; an element a"b becomes "a\"b", and a null element prints as "null".
		init_string += "\"" + String.valueOf(stringArray[i]).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		if (i != stringArray.length -1) {
		    init_string += ",";
		}
		else {
		    init_string += "}";
		}
	    }
	    return init_string;
	}
    }

    public Object getValue() 
    {
	DefaultListModel model = (DefaultListModel) list.getModel();
	stringArray = model.toArray();
	return stringArray;
    }

    protected String getValueAsText() {
	return null;
    }

    public void setValue(Object o) {
	// Passing the array already held skips reloading the model, and null clears the list.
	if (stringArray != o) {
	    stringArray = (Object[]) o;
	    DefaultListModel model = (DefaultListModel)list.getModel();
	    model.removeAllElements ();
	    for (int i = 0; stringArray != null && i < stringArray.length; i++) {
		model.addElement (stringArray[i]);
	    }
	}
    }

    public static void main(String args[]) {
       JFrame f = new JFrame();
       f.getContentPane().add(new StringListEditor());
       f.pack();
       f.show();
    }

}
