package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A JCCheckBoxCellEditor is a JCCellEditor implemented by a
 * JCheckBox for editing boolean values.
 */
public class JCCheckBoxCellEditor extends JCheckBox implements JCCellEditor,
        KeyListener, MouseListener, ChangeListener
{

    // ===================================================================================
    // INSTANCE VARIABLES
    // ===================================================================================
    protected Object data;
    /**
     * Set on each initialize.
     */
    protected JCCellInfo cellInfo;
    protected JCCellEditorSupport support;
    protected static final int BORDER_SIZE = 2;

    // ===================================================================================
    // CONSTRUCTION
    // ===================================================================================
    /** Creates a new JCCheckBoxCellEditor.
     */
    public JCCheckBoxCellEditor()
    {
        this(null);
    }

    /**
     * Creates a new JCCheckBoxCellEditor using the specified text.
     */
    public JCCheckBoxCellEditor(String text)
    {
        // Listens to its own change, key and mouse events. Every button model change schedules a
        // stop-editing notification through stateChanged.
        super(text);
        support = new JCCellEditorSupport();
        setBorder(new EtchedBorder());

        addChangeListener(this);
        addKeyListener(this);
        addMouseListener(this);
    }

    // ===================================================================================
    // METHODS
    // ===================================================================================
    /**
     * Prepare the component for editing.
     */
    public void initialize(AWTEvent ev, JCCellInfo info, Object o)
    {
        // data must be null or a Boolean, because initData and isModified cast it without
        // checking. With null data the selection left over from the previous use is kept.
        data = o;
        initData();

        cellInfo = info;
        setBorderPainted(true);
        setMargin(info.getMarginInsets());

        // Enabling must come before toggleValue, which flips only an enabled box. A read-only cell
        // therefore ignores the event that started editing.
        setEnabled(info.isEditable());

        // Any starting event flips the value once, so the click or key that opened the editor also
        // toggles it.
        if (ev != null)
        {
            toggleValue(ev);
        }

        setBackground(info.getBackground());
        setForeground(info.getForeground());
        // Only enabled cells get the brighter background, replacing the plain one set just before.
        if (isEnabled())
        {
            setBackground(info.getBackground().brighter());
        }
    }

    /**
     * Get the value to save in the table.
     */
    public Object getCellEditorValue()
    {
        return new Boolean(isSelected());
    }

    /**
     * Return the component.
     */
    public Component getComponent()
    {
        return this;
    }

    /**
     * Return true if the user changed the value during editing.
     */
    public boolean isModified()
    {
        // Null original data is never reported as modified, even after toggling.
        if (data == null) return false;
        return ((Boolean) data).booleanValue() != ((Boolean) getCellEditorValue()).booleanValue();
    }

    /**
     * Checkbox always ends editing state.
     */
    public boolean stopCellEditing()
    {
        return true;
    }

    /**
     * Restores the checkbox to the original data value.
     */
    public void cancelCellEditing()
    {
        // With null data this leaves the selection as toggled, since initData returns early.
        initData();
        repaint();
    }

    // reserved keys
    protected JCKeyModifier[] keys = null;

    public JCKeyModifier[] getReservedKeys()
    {
        // Null: no keys are reserved.
        return keys;
    }

    /**
     * Adds a listener to editing events.
     */
    public void addCellEditorListener(JCCellEditorListener l)
    {
        support.addCellEditorListener(l);
    }

    /**
     * Removes a listener to editing events.
     */
    public void removeCellEditorListener(JCCellEditorListener l)
    {
        support.removeCellEditorListener(l);
    }

    // Performs initialization based on the data values
    protected void initData()
    {
        if (data == null) return;

        boolean currentValue = ((Boolean) data).booleanValue();
        if (isSelected() != currentValue)
        {
            setSelected(currentValue);
        }
    }

    // toggles the current value of the checkbox
    protected void toggleValue(AWTEvent e)
    {
        if (isEnabled())
        {
            setSelected(!isSelected());
        }
    }

    /**
     * Processes the ChangeEvent by scheduling a task that stops editing this
     * cell and fires a JCCellEditorEvent.
     */
    public void stateChanged(ChangeEvent e)
    {
        // Any button model change arrives here, including pressing and arming, not only selection.
        // invokeLater runs the stop after the current event is handled, e.g. after initialize has
        // finished toggling.
        SwingUtilities.invokeLater(new EventInvoker(e));
    }

    /**
     * Processes KeyEvents.
     * ENTER stops the editing and ESC cancels it; in both cases a
     * JCCellEditorEvent is fired.
     * @see com.klg.jclass.cell.JCCellEditorEvent
     */
    public void keyPressed(KeyEvent e)
    {
        switch (e.getKeyCode())
        {
        case KeyEvent.VK_ENTER:
            support.fireStopEditing(new JCCellEditorEvent(e));
            break;
        case KeyEvent.VK_ESCAPE:
            support.fireCancelEditing(new JCCellEditorEvent(e));
            break;
        default:
            // do nothing
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Processes MouseEvent by setting the default cursor.
     */
    public void mouseEntered(MouseEvent e)
    {
        setCursor(Cursor.getDefaultCursor());
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * A Runnable that stops the cell editing and fires a JCCellEditorEvent
     * @see com.klg.jclass.cell.JCCellEditorEvent
     */
    private class EventInvoker implements Runnable
    {

        private ChangeEvent e;

        EventInvoker(ChangeEvent e)
        {
            this.e = e;
        }

        public void run()
        {
            support.fireStopEditing(new JCCellEditorEvent(e));
        }
    }
}

//====================================================================================
// EOF
//====================================================================================
