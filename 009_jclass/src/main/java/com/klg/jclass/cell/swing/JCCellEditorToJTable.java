/*
 * Adapts a JCCellEditor to Swing's TableCellEditor so it can edit JTable cells. isCellEditable and
 * shouldSelectCell record the triggering event. getTableCellEditorComponent then stores the table
 * as the component and initializes the editor with that event and the cell value. Stop and cancel
 * forward to the editor and then notify the registered CellEditorListeners directly. Those
 * listeners are also wrapped and registered with the editor. Selection colors and insets are read
 * from the table.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class JCCellEditorToJTable extends AbstractEditorToComponent
						  implements TableCellEditor {

    protected Vector cellListeners = new Vector();
    protected Vector jcCellListeners = new Vector();
    protected transient ChangeEvent changeEvent = null;
    protected transient EventObject lastEvent = null;

    public JCCellEditorToJTable() {
    }

    public JCCellEditorToJTable(JCCellEditor ce) {
	super(ce);
    }

    public Component getTableCellEditorComponent(JTable table,
						 Object value,
    						 boolean isSelected,
    						 int row,
    						 int column) {
	// This must happen before the overrides below, which cast the component to JTable; before any
	// cell is edited they throw NullPointerException.
	this.setComponent(table);
	editor.initialize((AWTEvent)lastEvent, this, value);

	return(editor.getComponent());
    }

    public Object getCellEditorValue() {
	return(editor.getCellEditorValue());
    }

    public boolean isCellEditable(EventObject anEvent) {
        // Kept so the next getTableCellEditorComponent call can pass it to initialize; every event
        // is accepted.
        lastEvent = anEvent;
        return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        lastEvent = anEvent;
        return true;
    }

    public boolean stopCellEditing() {
	// Listeners are notified only when the editor accepts the stop. A single ChangeEvent with this
	// adapter as its source is created on first use and reused afterwards.
	if (editor.stopCellEditing()) {
	    Enumeration en = cellListeners.elements();
	    while (en.hasMoreElements()) {
		if (changeEvent == null) {
		    changeEvent = new ChangeEvent(this);
		}
		CellEditorListener al = (CellEditorListener)en.nextElement();
		al.editingStopped(changeEvent);
	    }
	    return true;
	}
	return false;
    }

    public void cancelCellEditing() {
	// The editor is cancelled unconditionally, then every registered listener receives the shared
	// event.
	editor.cancelCellEditing();
	Enumeration en = cellListeners.elements();
	while (en.hasMoreElements()) {
	    if (changeEvent == null) {
		changeEvent = new ChangeEvent(this);
	    }
	    CellEditorListener al = (CellEditorListener)en.nextElement();
	    al.editingStopped(changeEvent);
	}
    }

    // ---------------------------------------------------------------
    // Add the given object to list of listeners
    public void addCellEditorListener(CellEditorListener al) {
	// The wrapper passes the editor's own events to the listener, each as a new ChangeEvent
	// sourced from the editor event's source.
	JCCellEditorListener jcals = new JCCellEditorToCellEditorListener(al);
	cellListeners.add(al);
	jcCellListeners.add(jcals);
	editor.addCellEditorListener(jcals);
    }

    /**
     * Removes the listener from the lists.
     */
    public void removeCellEditorListener(CellEditorListener l) {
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

    public Color getSelectedBackground() {
	return(((JTable)component).getSelectionBackground());
    }

    public Color getSelectedForeground() {
	return(((JTable)component).getSelectionForeground());
    }

    public Insets getMarginInsets() {
	return(((JTable)component).getInsets());
    }

    public Insets getBorderInsets() {
	return(((JTable)component).getInsets());
    }


    public class JCCellEditorToCellEditorListener
    				implements JCCellEditorListener {

	protected CellEditorListener cellListener;

	public JCCellEditorToCellEditorListener(CellEditorListener cl) {
	    this.cellListener = cl;
	}

	public void editingStopped(JCCellEditorEvent e) {
	    cellListener.editingStopped(new ChangeEvent(e.getSource()));
	}

	public void editingCanceled(JCCellEditorEvent e) {
	    cellListener.editingCanceled(new ChangeEvent(e.getSource()));
	}
    }
}
