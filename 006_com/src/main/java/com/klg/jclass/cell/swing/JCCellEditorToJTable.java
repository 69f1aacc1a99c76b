/*
 * Adapts a JCCellEditor to Swing's TableCellEditor so a JTable can edit cells with it. The table
 * first calls isCellEditable or shouldSelectCell, which record the triggering event.
 * getTableCellEditorComponent then stores the table as the cell-info component and calls the
 * editor's initialize with that event, this object as cell info, and the value, returning the
 * editor's component. Stop and cancel go through the editor and then notify the Swing listeners in
 * cellListeners, whose wrappers sit at the same index in jcCellListeners and are also registered
 * with the editor.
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

/**
 * Class which handles Swing editor components.
 */
public class JCCellEditorToJTable extends AbstractEditorToComponent implements TableCellEditor {
    
    /**
     * Swing listeners in registration order; each entry pairs with the wrapper at the same index
     * in jcCellListeners, and removal relies on that pairing.
     */
    protected Vector cellListeners = new Vector();
    protected Vector jcCellListeners = new Vector();
    /**
     * Created on the first notification and reused for every later one; its source is this
     * adapter, not the editor.
     */
    protected transient ChangeEvent changeEvent = null;
    /**
     * The event that last asked to start editing; it is cast to AWTEvent for initialize, so it
     * must be an AWTEvent or null or a ClassCastException follows.
     */
    protected transient EventObject lastEvent = null;

    public JCCellEditorToJTable() {
    }

    public JCCellEditorToJTable(JCCellEditor editor) {
	super(editor);
    }

    // TableCellEditor interface
    public Component getTableCellEditorComponent(JTable table, Object value,
	     				        boolean isSelected,	int row, int column) {

	// Stores the table as the component so the color and inset overrides below can read it; they
	// depend on this call having happened first.
	setComponent(table);
	editor.initialize((AWTEvent) lastEvent, this, value);
	return editor.getComponent();
    }

    // CellEditor interface
    public Object getCellEditorValue() {
	return editor.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject anEvent) {
	lastEvent = anEvent;
	// Every event is accepted; recording it for initialize is the only effect.
	return true;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
	lastEvent = anEvent;
	return true;
    }

    public boolean stopCellEditing() {
	// Listeners are notified only if the editor agrees to stop; otherwise false is returned and
	// nobody hears anything.
	if (editor.stopCellEditing()) {
	    // Fire off notifications.
	    Enumeration e = cellListeners.elements();
	    while (e.hasMoreElements()) {
		if (changeEvent == null) {
		    changeEvent = new ChangeEvent(this);
		}
		CellEditorListener listener = (CellEditorListener) e.nextElement();
		listener.editingStopped(changeEvent);
	    }
	    return true;
	}
	return false;
    }

    public void cancelCellEditing() {
	editor.cancelCellEditing();
	// Fire off notifications.
	Enumeration e = cellListeners.elements();
	while (e.hasMoreElements()) {
	    if (changeEvent == null) {
		changeEvent = new ChangeEvent(this);
	    }
	    CellEditorListener listener = (CellEditorListener) e.nextElement();
	    listener.editingCanceled(changeEvent);
	}
    }

    public void addCellEditorListener(CellEditorListener l)   {
	// The wrapper forwards the editor's own stop and cancel events to the Swing listener as
	// ChangeEvents whose source is the editor event's source.
	JCCellEditorListener listener = new JCCellEditorToCellEditorListener(l);
	cellListeners.add(l);
	jcCellListeners.add(listener);
	editor.addCellEditorListener(listener);
    }

    public void removeCellEditorListener(CellEditorListener l)  {
	for(int i=0; i < cellListeners.size(); i++) {
	    if(l == cellListeners.elementAt(i)) {
		cellListeners.remove(i);
		JCCellEditorListener jcCellListener =
			(JCCellEditorListener) jcCellListeners.remove(i);
		editor.removeCellEditorListener(jcCellListener);
		// Steps back so the element shifted into slot i is checked too; this removes every
		// registration of l, e.g. adding l twice leads to two removals.
		i--;
	    }
	}
    }

    /**
     * inner class for listening to a JCCellEditor and notifying the
     * appropriate Swing listeners.
     */
    public class JCCellEditorToCellEditorListener implements JCCellEditorListener {

	protected CellEditorListener cellListener;

	public JCCellEditorToCellEditorListener(CellEditorListener cellListener) {
	    this.cellListener = cellListener;
        }

	public void editingStopped(JCCellEditorEvent e) {
	    cellListener.editingStopped(new ChangeEvent(e.getSource()));
	}

	public void editingCanceled(JCCellEditorEvent e) {
	    cellListener.editingCanceled(new ChangeEvent(e.getSource()));
	}
    }

    /**
     * The background highlighted color of the text or foreground.
     *
     * @return The background color
     */
    public Color getSelectedBackground() {
	// The cast needs a JTable stored by getTableCellEditorComponent; before that call the
	// component is null and this throws NullPointerException.
	return ((JTable)component).getSelectionBackground();
    }

    public Color getSelectedForeground() {
	return ((JTable)component).getSelectionForeground();
    }

    /**
     * The insets of the margin
     *
     * @return Insets The margin insets
     */
    public Insets getMarginInsets() {
	// Uses the table's own insets, which also stand in for the border insets below.
	return component.getInsets();
    }

    /**
     * The insets of the border
     *
     * @return Insets The border insets
     */
    public Insets getBorderInsets() {
	return component.getInsets();
    }
}
