package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.field.JCComboField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Editing ends when a popup item is chosen, when Escape is released, or when Enter is released.
 * The Enter that opened the editor is the one exception.
 */
public class JCComboFieldCellEditor
    extends JCComboField
    implements JCCellEditor, ItemListener, KeyListener
{

    protected JCCellEditorSupport support = new JCCellEditorSupport();
    /**
     * Set when the editor was opened by an Enter key. Without it, releasing that same Enter would
     * end editing at once. keyReleased clears it on any key release.
     */
    protected boolean    ignoreEnterKey = false;

    /**
     * Default Constructor
     */
    public JCComboFieldCellEditor() {
        super();
        /* this is so that we stop editing as soon as a selection
         * in the popup is chosen.
         */
        addItemListener(this);
        // Key events reach the combo's inner editor component, not the combo itself, so the
        // listener is attached there.
        getEditor().getEditorComponent().addKeyListener(this);
        setBorder(null);
    }

    /**
     * Constructor that takes a data type and validator
     */
    public JCComboFieldCellEditor(Class dataType, JCValidator validator) {
        super(dataType, validator);
        /* this is so that we stop editing as soon as a selection
         * in the popup is chosen.
         */
        addItemListener(this);
        getEditor().getEditorComponent().addKeyListener(this);
        setBorder(null);
    }

    /**
     * Value as of initialize; isModified compares against it.
     */
    private Object data;

    /**
     * Initialize the cell editor before it is intended to be displayed.
     *
     * @param   event       initial event which triggered the editor
     * @param   info        information about the cell in which
     *                      the editor will be displayed
     * @param   value       current value of the cell
     */

    public void initialize(AWTEvent event, JCCellInfo info,
        Object value) {
        // Only a KeyEvent whose key code is Enter sets the flag. Mouse events and other keys leave
        // it unchanged.
        if (event != null && event instanceof KeyEvent &&
            ((KeyEvent)event).getKeyCode() == KeyEvent.VK_ENTER) {
            ignoreEnterKey = true;
        }

        // A non-null event is what lets addNotify open the popup when the editor is attached.
        initialEvent = event;
        data = value;
        setValue(value);
        setBackground(info.getBackground());
        setForeground(info.getForeground());

        if (info.isEditable()) {
            setBackground(info.getBackground().brighter());
        }

        /* set it to show the popup in paint because we have no validation
         * for whether this component is showing
         */
        showPopupLater = (!isEditable() && event != null &&
                          event instanceof MouseEvent && event.getID() == MouseEvent.MOUSE_RELEASED);

        field.setCellEditor(true);
    }

    private AWTEvent initialEvent;


    private class PopupInvoker
        implements Runnable
    {
        public void run() {
            // This runs later on the event thread, after the paint. The editor may be hidden by
            // then, or the popup may already be open, so both are checked again.
            if (isShowing() && !isPopupVisible()) {
                showPopup();
            }
        }
    }

    /**
     * Set in initialize only when the combo is not editable and a mouse release opened it. The
     * next paint consumes it.
     */
    private boolean showPopupLater = false;


    /**
     * Called when we need to draw the component.
     * @param g	Graphics context to paint into.
     */
    public void paint(Graphics g) {
        super.paint(g);

        if (showPopupLater) {
            // Cleared before scheduling, so repeated paints queue the popup only once per
            // initialize.
            showPopupLater = false;
            SwingUtilities.invokeLater(new PopupInvoker());
        }
    }

    /**
     * Get the component being used as the editor
     *
     * @return      the editor component
     */

    public Component getComponent() {
        return this;
    }

    /**
     * Get the value contained in the editor
     *
     * @return      the value contained in the cell
     */

    public Object getCellEditorValue() {
        // Commits the typed text first, so the returned value matches what the user entered.
        // isModified and stopCellEditing both depend on this.
        commitEdit();
        return getValue();
    }

    /**
     * Check if the value has been modified since initialization
     *
     * @return      true if the value has been modified
     */

    public boolean isModified() {

        boolean result;

        // compare to check if it has changed either from null or a valid value
        Object newData = getCellEditorValue();

        // null and "" count as the same empty value. Old "" and new null gives false. Old null and
        // new 5 gives true. Old 5 and new 5 gives false.
        if (data != null && !data.equals("")) {
            result = !(data.equals(newData));
        }
        else {
            if (newData == null || (newData != null && newData.equals(""))) {
                result = false;
            }
            else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Called when editing has stopped
     *
     * @return      always true
     */

    public boolean stopCellEditing() {
        // we ignore this, because commitEdit() already takes care of that
        // in getCellEditorValue()

        return true;
    }

    /**
     * Cause editing to stop without saving any changes made.
     *
     */

    public void cancelCellEditing() {
    }

    /*
     * The down and up keys with modifier 16 are reserved keystrokes.
     */
    protected JCKeyModifier [] key_modifiers = {
                                               new JCKeyModifier(KeyEvent.VK_DOWN, 16),
                                               new JCKeyModifier(KeyEvent.VK_UP, 16),
                                           };

    /**
     * Return the array of keystrokes reserved by this cell editor.
     */
    public JCKeyModifier [] getReservedKeys() {
        // Returns the field's own array, not a copy. Changes made by a caller change this editor's
        // reserved keys.
        return key_modifiers;
    }


    /************** ItemListener Interface
     ******************************************************/

    public void itemStateChanged(ItemEvent event) {
        // Every item state change ends editing, so picking from the popup completes the edit in
        // one step.
        support.fireStopEditing(new JCCellEditorEvent(event));
    }

    /************** KeyListener Interface
     ******************************************************/

    public void keyTyped(KeyEvent e) {}
    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {
        JCCellEditorEvent evt = null;
        // Escape ends editing through the cancel notification, so the typed value is discarded.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            support.fireCancelEditing(new JCCellEditorEvent(e));
        }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER && !ignoreEnterKey) {
            support.fireStopEditing(new JCCellEditorEvent(e));
        }
        // Reset on every release, so at most one Enter release is skipped after initialize.
        ignoreEnterKey = false;
    }

    /************** Cell Editor Interface
     ******************************************************/

        public void addCellEditorListener(JCCellEditorListener l)
    {       support.addCellEditorListener(l);
    }

        public void removeCellEditorListener(JCCellEditorListener l)
    {       support.removeCellEditorListener(l);
    }

    public void addNotify() {
        super.addNotify();
        // The popup can only be opened once the component is attached. It opens only when an event
        // started the edit and the editor is visible.
        if (initialEvent != null && isVisible()) {
            setPopupVisible(true);
        }
    }
}
