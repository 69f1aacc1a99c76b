/*
 * Edits a list of strings held in the base editor's list and converts it to and from a
 * DefaultListModel. setValue copies the elements of an incoming DefaultListModel into the
 * displayed model. getValue returns a fresh DefaultListModel with the same elements, so the
 * caller's model and the editor's are separate objects. getJavaInitializationString turns the
 * elements into a quoted, escaped string array passed to a JCListModel constructor.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractListEditor;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class ListModelEditor extends AbstractListEditor {
    
    public static final String LISTMODEL_HELP = "ListModelEditor";
    
    public ListModelEditor() {
        super("com.klg.jclass.util.swing.beans.resources.LocaleInfo", LISTMODEL_HELP, "List Editor");
        setPreferredSize(new Dimension(300, 200));
    }

    protected Object parse(String text) {
        // Empty input yields null; any other text is kept unchanged as the element.
        if (text.equals(""))
                return null;
        return text;
    }

    protected boolean hasListCellRenderer() {
        return false;
    }

    /**
     * Puts a backslash before each double quote and backslash so the text can sit inside a Java
     * string literal; say "hi" becomes say \"hi\". String.valueOf turns a null element into the
     * text null.
     */
    private static String escape(Object o) {
        String s = String.valueOf(o);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
    
    public String getJavaInitializationString() {
        String init_string = "new com.klg.jclass.util.swing.JCListModel(new String[] {";
        // The list's model must be a DefaultListModel; any other model type throws
        // ClassCastException here.
        DefaultListModel listModel = (DefaultListModel)list.getModel();
        Object[] stringArray = listModel.toArray();
        for (int i=0; i<stringArray.length; i++) {
            init_string += "\"" + escape(stringArray[i]) + "\"";
            // A comma goes only between elements; elements x and y give new String[] {"x","y"},
            // and an empty model gives new String[] {}.
            if (i != (stringArray.length - 1)) {
                init_string += ",";
            }
        }
        init_string += "})";
        return init_string;
    }

    public Object getValue() {
        DefaultListModel newModel = new DefaultListModel();
        DefaultListModel model = (DefaultListModel)list.getModel();
        if (model != null) {
            for (int i=0; i<model.getSize(); i++) {
                newModel.addElement(model.getElementAt(i));
            }
            return newModel;
        } else {
            return newModel;
        }
    }
	
    public void setValue(Object value) {
		// Values of any other type, including null, are ignored and leave the list unchanged.
		if (value instanceof DefaultListModel) {
			DefaultListModel model = (DefaultListModel)value;
            if (model != null) {
                DefaultListModel listModel = (DefaultListModel)list.getModel();
                // Clears first so the list mirrors the incoming model instead of appending to it.
                listModel.removeAllElements();
                for (int i=0; i<model.getSize(); i++) {
                    listModel.addElement(model.getElementAt(i));
                }
            }
        }
    }

    public static void main(String args[]) {
		JFrame f = new JFrame();
        f.getContentPane().add(new ListModelEditor());
		f.pack();
		f.show();
	}
}
