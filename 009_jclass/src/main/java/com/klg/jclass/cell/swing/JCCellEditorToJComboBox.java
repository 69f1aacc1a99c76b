/*
 * Lets a JCCellEditor act as a JComboBox editor by implementing ComboBoxEditor over
 * AbstractEditorToComponent. setItem records the value and initializes the wrapped editor with it.
 * getEditorComponent initializes the editor only if the initialized flag shows this has not
 * happened yet, then returns the editor's component. getItem reads the edited value back from the
 * editor. Action listeners reach the editor through wrappers kept in a parallel vector, and both
 * ending and cancelling an edit reach them as an action event.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;

public class JCCellEditorToJComboBox extends AbstractEditorToComponent
implements ComboBoxEditor {

    protected Vector cellListeners = new Vector();
    protected Vector jcCellListeners = new Vector();
    protected transient ChangeEvent changeEvent = null;
    protected transient EventObject lastEvent = null;
    protected transient Object value = null;
    /**
     * Set by both initialization paths and never cleared here, so after the first one
     * getEditorComponent just returns the component.
     */
    private transient boolean initialized = false;

    public JCCellEditorToJComboBox() {
    }

    public JCCellEditorToJComboBox(JCCellEditor ce) {
	super(ce);
    }

    public JCCellEditorToJComboBox(JCCellEditor ce, JComboBox jcombo) {
	super(ce);
	this.setComponent(jcombo);
    }

    public Component getEditorComponent() {
	// The editor is initialized with the last item set only if setItem has not already done so.
	if (!initialized) {
	    editor.initialize((AWTEvent)lastEvent, this, value);
	    initialized = true;
	}
	return(editor.getComponent());
    }

    public Object getItem() {
	return(editor.getCellEditorValue());
    }

    public void setItem(Object anObject) {
	// Kept as the item the editor was last initialized with.
	this.value = anObject;
	editor.initialize((AWTEvent)lastEvent, this, value);
	initialized = true;
    }

    public void selectAll() {
    }

    /**
     * Add the given object to list of listeners
     */
    public void addActionListener(ActionListener al) {
	JCCellEditorListener jcals = new JCCellEditorToCellEditorListener(al);
	cellListeners.add(al);
	jcCellListeners.add(jcals);
	editor.addCellEditorListener(jcals);
    }

    /**
     * Removes the listener from the lists.
     */
    public void removeActionListener(ActionListener l) {
	// Matches by identity, and i-- revisits the slot that shifted down, so every copy of a
	// listener added more than once is removed. Each copy's wrapper is taken from the same index
	// of jcCellListeners.
	for (int i=0; i<cellListeners.size(); i++) {
	    if (l == cellListeners.elementAt(i)) {
		cellListeners.remove(i);
		JCCellEditorListener jcals = (JCCellEditorListener)
		    jcCellListeners.remove(i);
		editor.removeCellEditorListener(jcals);
		i--;
	    }
	}
    }

    public class JCCellEditorToCellEditorListener
		implements JCCellEditorListener {

	protected ActionListener cellListener;

	public JCCellEditorToCellEditorListener(ActionListener cl) {
	    this.cellListener = cl;
	}

	/**
	 * Stop and cancel both produce an ACTION_PERFORMED event with an empty command, sourced from
	 * the editor event's source.
	 */
	public void editingStopped(JCCellEditorEvent e) {
	    cellListener.actionPerformed(new ActionEvent(e.getSource(),
				     ActionEvent.ACTION_PERFORMED, ""));
	}

	public void editingCanceled(JCCellEditorEvent e) {
	    cellListener.actionPerformed(new ActionEvent(e.getSource(),
				     ActionEvent.ACTION_PERFORMED, ""));
	}
    }
}
