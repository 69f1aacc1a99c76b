package com.klg.jclass.util.swing;

import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * This can be used to fill a JList by passing in a Vector
 */
public class JCListModel extends DefaultListModel {

    public JCListModel() {}

    public JCListModel(Vector vector) {
        // Elements are copied in order into the model's own storage, so later changes to the
        // Vector do not show in the list.
        for (int i=0; i < vector.size(); i++)
           add(i, vector.elementAt(i));
    }

    public JCListModel(Object elements[]) {
        for (int i=0; i < elements.length; i++)
	    add(i, elements[i]);
    }
}
