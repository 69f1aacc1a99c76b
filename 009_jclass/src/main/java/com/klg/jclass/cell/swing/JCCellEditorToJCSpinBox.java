/*
 * Lets a JCCellEditor serve as a spin box editor by implementing JCSpinBoxEditor over
 * AbstractEditorToComponent. setItem stores the value and initializes the wrapped editor with it.
 * getEditorComponent initializes it again with the stored value before returning the editor's
 * component. getItem reads the editor's current value. Action listeners are wrapped as cell editor
 * listeners and kept in two parallel vectors, so a removal can find the wrapper that was
 * registered with the editor.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.util.swing.AbstractSpinBox;
import com.klg.jclass.util.swing.JCSpinBoxEditor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class JCCellEditorToJCSpinBox extends AbstractEditorToComponent
implements JCSpinBoxEditor {

    /**
     * Index i of jcCellListeners holds the wrapper made for index i of cellListeners, so add and
     * remove must keep both vectors aligned.
     */
    protected Vector cellListeners = new Vector();
    protected Vector jcCellListeners = new Vector();
    protected transient ChangeEvent changeEvent = null;
    protected transient EventObject lastEvent = null;
    protected transient Object value = null;

    public JCCellEditorToJCSpinBox() {
    }

    public JCCellEditorToJCSpinBox(JCCellEditor ce) {
	super(ce);
    }

    public JCCellEditorToJCSpinBox(JCCellEditor ce, AbstractSpinBox spinbox) {
	super(ce);
	this.setComponent(spinbox);
    }

    public Component getEditorComponent() {
	// Runs initialize on every call, not only the first, so each request gives the editor the
	// stored value again before its component is returned.
	editor.initialize((AWTEvent)lastEvent, this, value);
	return(editor.getComponent());
    }

    public Object getItem() {
	return(editor.getCellEditorValue());
    }

    public void setItem(Object anObject) {
	this.value = anObject;
	editor.initialize((AWTEvent)lastEvent, this, value);
    }

    public void selectAll() {
    }

    // ---------------------------------------------------------------
    // Add the given object to list of listeners
    //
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
	// Matches by identity, and i-- rechecks the slot that shifted down, so a listener added twice
	// is removed twice, each time with its own wrapper.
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
	 * Both the stop and the cancel of an edit become the same ACTION_PERFORMED event with an empty
	 * command, so an action listener cannot tell them apart.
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
