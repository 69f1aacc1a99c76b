/*
 * Lets a grid cell be edited by picking from a Swing combo box, optionally mapping each item's
 * position to an integer code. The table calls initialize to load the cell value and colours. It
 * reads the result through getCellEditorValue and compares it with the starting value in
 * isModified. Escape and Enter key releases are reported to the listeners held in the shared
 * JCCellEditorSupport. When editing starts from an event, the popup is opened once, either in
 * addNotify or on the first paint after a mouse release.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class JCComboBoxCellEditor extends JComboBox implements JCCellEditor,
        KeyListener {

    // ===================================================================================
    // INSTANCE VARIABLES
    // ===================================================================================
    protected JCCellEditorSupport support;
    /**
     * Parallel to the item list: values[i] is the code saved for item i. When null, the selected
     * item itself is saved.
     */
    protected int[] values;
    /**
     * Set when editing was started by an Enter key, so the release of that same key does not end
     * the edit at once.
     */
    protected boolean ignoreEnterKey = false;
    private AWTEvent initialEvent;
    /**
     * Set in initialize and consumed by the next paint, which queues one popup request.
     */
    private boolean showPopupLater = false;
    /**
     * Cell value passed to initialize, kept for isModified.
     */
    protected Object originalValue = null;

    // ===================================================================================
    // CONSTRUCTION
    // ===================================================================================
    /** Creates a new JCComboBoxCellEditor.
     */
    public JCComboBoxCellEditor() {
        support = new JCCellEditorSupport();
        values = values;
        addKeyListener(this);
    }

    /**
     * Creates a new JCComboBoxCellEditor with the specified items
     */
    public JCComboBoxCellEditor(Object[] items) {
        this(items, null);
    }

    /**
     * a table of items and values to show
     */
    public JCComboBoxCellEditor(Object[] items, int[] values) {
        super(items);
        support = new JCCellEditorSupport();
        this.values = values;
        addKeyListener(this);
    }

    // ===================================================================================
    // METHODS
    // ===================================================================================
    /**
     * Prepare the component for editing.
     */
    public void initialize(AWTEvent ev, JCCellInfo info, Object o) {
        // The Enter press that opened the editor is still followed by a release that keyReleased
        // will see.
        if (ev != null && ev instanceof KeyEvent
                && ((KeyEvent) ev).getKeyCode() == KeyEvent.VK_ENTER) {
            ignoreEnterKey = true;
        }
        initialEvent = ev;

        // With a code table, an Integer cell value is turned into an item position. A code not in
        // the table gives -1, which clears the selection.
        if (values != null && o instanceof Integer) {
            setSelectedIndex(getIndexFromValue(((Integer) o).intValue()));
        } else {
            setSelectedItem(o);
        }

        originalValue = o;

        setBackground(info.getBackground());
        setForeground(info.getForeground());
        if (info.isEditable()) {
            setBackground(info.getBackground().brighter());
        }
        // Only a non-editable combo opened by a mouse release gets the deferred popup.
        showPopupLater = !this.isEditable() && ev != null
                && ev instanceof MouseEvent && ev.getID() == MouseEvent
                .MOUSE_RELEASED;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The flag is cleared before queueing, so later repaints do not reopen the popup.
        if (showPopupLater) {
            // need to show popuplater
            showPopupLater = false;
            SwingUtilities.invokeLater(new PopupInvoker());
        }
    }

    /**
     * Return the component.
     */
    public Component getComponent() {
        return this;
    }

    /**
     * Get the value to save in the table.
     */
    public Object getCellEditorValue() {
        if (values == null) {
            return getSelectedItem();
        }

        // Example: with values {10, 20} and the second item selected, index 1 gives Integer 20.
        // With no selection the index is -1 and null is returned.
        int index = getSelectedIndex();
        if (index < 0) {
            return null;
        }

        return new Integer(values[index]);
    }

    /**
     * Return true if the user changed the value during editing.
     */
    public boolean isModified() {
        // With no starting value, any non-null selection counts as a change.
        if (originalValue == null) {
            return (getCellEditorValue() == null) ? false : true;
        }

        return !originalValue.equals(getCellEditorValue());
    }

    /**
     * Combo box always ends editing state.
     */
    public boolean stopCellEditing() {
        return true;
    }

    /**
     * Does nothing.
     */
    public void cancelCellEditing() {
    }

    // reserved keys
    protected JCKeyModifier[] key_modifiers = {new JCKeyModifier(40, 16),
            new JCKeyModifier(38, 16)};

    public JCKeyModifier[] getReservedKeys() {
        return key_modifiers;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        JCCellEditorEvent evt = null;

        // Escape cancels on every release, while Enter stops only if it was not the key that began
        // the edit.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            support.fireCancelEditing(new JCCellEditorEvent(e));
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER && !ignoreEnterKey) {
            support.fireStopEditing(new JCCellEditorEvent(e));
        }
        // Reset on every release, so only the first key release after initialize can be ignored.
        ignoreEnterKey = false;
    }

    /**
     * Adds a listener to editing events.
     */
    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }

    /**
     * Removes a listener to editing events.
     */
    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }

    /**
     * Linear search of the code table, returning the first matching position or -1. It returns the
     * value itself when there is no table.
     */
    private int getIndexFromValue(int value) {
        if (values == null) {
            return value;
        }

        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public void addNotify() {
        super.addNotify();
        // initialEvent is cleared after this attempt, so the popup opens at most once per
        // initialize.
        if (initialEvent != null) {
            // open the popup once for the event that started editing
            if (isVisible()) {
                try {
                    setPopupVisible(true);
                } catch (Exception e) {
                //we cannot show the pop up so do nothing
                }
            }
            initialEvent = null;
        }
    }

    private class PopupInvoker implements Runnable {

        public void run() {
            // The check is made when the queued task runs, because the editor may have been
            // removed or the popup opened in the meantime.
            if (isShowing() && !isPopupVisible()) {
                showPopup();
            }
        }
    }
}

//====================================================================================
// EOF
//====================================================================================
