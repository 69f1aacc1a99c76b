/*
 * Lets a JCCellEditor serve as a JTable cell editor. isCellEditable and shouldSelectCell record
 * the triggering event. getTableCellEditorComponent then stores the table as the info component,
 * passes that event, this adapter as JCCellInfo, and the value to editor.initialize, and returns
 * the editor's component. Each Swing listener sits in one vector with its JCCellEditorListener
 * wrapper at the same index in another, and the wrapper is also registered on the editor, so
 * editor events reach the table as ChangeEvents. Cancel and stop first delegate to the editor,
 * then notify the Swing listeners directly.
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

// PUBLIC SWING CLASS:
// JCCellEditor -> javax.swing.table.TableCellEditor (javax.swing.event.CellEditorListener)
// remember that objects of this class also implement JCCellInfo
public class JCCellEditorToJTable extends AbstractEditorToComponent implements TableCellEditor {

    /**
     * Parallel to jcCellListeners: index i of each holds a Swing listener and its wrapper, and add
     * and remove keep the two aligned.
     */
    protected Vector             cellListeners   = new Vector();

    protected Vector             jcCellListeners = new Vector();

    /**
     * Created lazily on the first notification and reused after that, with this adapter as its
     * source.
     */
    protected transient ChangeEvent changeEvent    = null;

    /**
     * Event last passed to isCellEditable or shouldSelectCell. It must be an AWTEvent or null for
     * the cast in getTableCellEditorComponent.
     */
    protected transient EventObject lastEvent      = null;

    /**
     * Translates editor callbacks into Swing ones, carrying the editor event's source over as the
     * ChangeEvent source.
     */
    public class JCCellEditorToCellEditorListener implements JCCellEditorListener {

        protected CellEditorListener cellListener;

        public JCCellEditorToCellEditorListener(CellEditorListener listener)
        {
            super();
            cellListener = listener;
        }

        public void editingCanceled(JCCellEditorEvent event) {
            cellListener.editingCanceled(new ChangeEvent(event.getSource()));
        }

        public void editingStopped(JCCellEditorEvent event) {
            cellListener.editingStopped(new ChangeEvent(event.getSource()));
        }
    }

    public JCCellEditorToJTable()
    {
    }

    public JCCellEditorToJTable(JCCellEditor cellEditor)
    {
        super(cellEditor);
    }

    public void addCellEditorListener(CellEditorListener listener) {
        JCCellEditorListener jcCellListener = new JCCellEditorToCellEditorListener(
                listener);

        cellListeners.add(listener);
        jcCellListeners.add(jcCellListener);
        // The editor must be set before any listener is added, or this call throws
        // NullPointerException.
        editor.addCellEditorListener(jcCellListener);
    }

    public void cancelCellEditing() {
        CellEditorListener celleditorlistener;

        editor.cancelCellEditing();

        for (Enumeration enumeration = cellListeners.elements(); enumeration.hasMoreElements();) {

            if (changeEvent == null) {
                changeEvent = new ChangeEvent(this);
            }
            celleditorlistener = (CellEditorListener) (enumeration.nextElement());
            celleditorlistener.editingCanceled(changeEvent);
        }
    }

    public Insets getBorderInsets() {
        // The cast needs the component to be the JTable stored by getTableCellEditorComponent;
        // before that call it is null.
        return ((JTable) component).getInsets();
    }

    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    public Insets getMarginInsets() {
        return ((JTable) component).getInsets();
    }

    public Color getSelectedBackground() {
        return ((JTable) component).getSelectionBackground();
    }

    public Color getSelectedForeground() {
        return ((JTable) component).getSelectionForeground();
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        setComponent(table);
        // The table is stored first so that initialize can read colours and insets through this
        // JCCellInfo.
        editor.initialize((AWTEvent) lastEvent, this, value);

        return editor.getComponent();
    }

    public boolean isCellEditable(EventObject event) {
        lastEvent = event;
        return true;
    }

    public void removeCellEditorListener(CellEditorListener listener) {
        JCCellEditorListener jcListener;

        for (int i = 0; i < cellListeners.size(); i++) {
            // Matching is by identity, and i-- rechecks the same index after a removal. So a
            // listener added twice has both registrations removed, each with its own wrapper.
            if (listener == (cellListeners.elementAt(i))) {
                cellListeners.remove(i);
                jcListener = (JCCellEditorListener) (jcCellListeners.remove(i));
                editor.removeCellEditorListener(jcListener);
                i--;
            }
        }
    }

    public boolean shouldSelectCell(EventObject event) {
        lastEvent = event;
        return true;
    }

    public boolean stopCellEditing() {
        CellEditorListener celleditorlistener;

        // When the editor refuses to stop, no listener is told and false keeps the table editing.
        if (editor.stopCellEditing()) {
            for (Enumeration enumeration = cellListeners.elements(); enumeration.hasMoreElements();) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                celleditorlistener = (CellEditorListener) (enumeration.nextElement());
                celleditorlistener.editingStopped(changeEvent);
            }

            return true;
        } else {
            return false;
        }
    }
}
