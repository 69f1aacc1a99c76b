package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * A JCCheckBoxList is a JList which looks like JCheckBoxes.
 *
 * @see JList
 * @see JCheckBox
 */
public class JCCheckBoxList extends JList {
       
    /**
     * Construct a JCCheckBoxList with an empty model.
     **/
    public JCCheckBoxList() {
	super();
	// Every constructor installs this renderer, so all rows draw as check boxes.
	setCellRenderer(new CheckBoxCellRenderer());
    }
    
    /**
     * Construct a JCCheckBoxList with the given model.
     **/
    public JCCheckBoxList(ListModel dm) {
	super(dm);
	setCellRenderer(new CheckBoxCellRenderer());
    }
    
    /**
     * Construct a JCCheckBoxList with a model built of items from list.
     **/
    public JCCheckBoxList(Object[] list) {
	super(list);
	setCellRenderer(new CheckBoxCellRenderer());
    }
    
    /**
     * Construct a JCCheckBoxList with a model built of items from list.
     **/
    public JCCheckBoxList(Vector list) {
	super(list);
	setCellRenderer(new CheckBoxCellRenderer());
    }

    /**
     * This does nothing.
     **/
    public void setAbout(String s){}
    
    /**
     * Get information about this class.
     **/
    public String getAbout(){
	return JCVersion.getVersionString();
    }

    /** 
     * The CheckBoxCellRenderer class. 
     **/
    class CheckBoxCellRenderer extends JCheckBox implements ListCellRenderer {
	/** 
	 * Create an opaque check box renderer.
	 **/
	public CheckBoxCellRenderer() {
	    // Opaque so the check box paints its own background in each cell.
	    setOpaque(true);
	}

	/** 
	 * Return this check box, showing the value's text and selection state.
	 **/
	public Component getListCellRendererComponent( JList list,
	   Object value, int index, boolean isSelected, boolean cellHasFocus) {
	    
	    // The value must not be null, because toString is called on it directly.
	    setText(value.toString());
	    // The check mark shows the list's selection, not a separate checked state.
	    setSelected(isSelected);
	    // One component is reused for every cell, so all state is set again on each call.
	    return this;
       }
    }	// end of the CheckBoxCellRenderer class.
}
