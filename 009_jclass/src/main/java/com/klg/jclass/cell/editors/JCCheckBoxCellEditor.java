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
 * Check box used as a cell editor. Every change of its selected state queues a stop-editing event,
 * and Enter or Escape stops or cancels the edit.
 */
public class JCCheckBoxCellEditor extends JCheckBox
	implements JCCellEditor, ChangeListener,
	KeyListener, MouseListener
{
	// constants
	protected static final int BORDER_SIZE = 2;

	protected JCCellInfo cellInfo;
	protected Object data;
	protected JCCellEditorSupport support = new JCCellEditorSupport();

    public JCCheckBoxCellEditor() {
    	this(null);
    }

    public JCCheckBoxCellEditor(String text) {
    	super(text);
		// setup default
		setBorder(new EtchedBorder());
		// The editor listens to its own changes, keys and mouse so each of them can end or affect
		// the edit.
		addChangeListener(this);
        addKeyListener(this);
        addMouseListener(this);

    }

    /**
     * Fires stop-editing later on the event thread, after the current state change has finished.
     */
    private class EventInvoker implements Runnable
    {
    	private ChangeEvent e;

    	EventInvoker(ChangeEvent e) {
    		super();
    		this.e = e;
    	}

		public void run() {
			support.fireStopEditing(new JCCellEditorEvent(e));
		}
    }

	/**
	 * Initialize an editing cell.
	 * @param ev			an AWT event (usually MouseEvent)
	 * @param info		information about the cell
	 * @param o			current cell value
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		// data must be set before initData copies it into the selection; the opening event then
		// flips that value, so the click that opens the editor also toggles the box.
		data = o;
		initData();
		cellInfo = info;
		setBorderPainted(true);
		setMargin(info.getMarginInsets());
		setEnabled(info.isEditable());
		if (ev != null) {
			toggleValue(ev);
		}

		setBackground(info.getBackground());
		setForeground(info.getForeground());

		// An editable cell gets a brighter background to show it can be changed.
		if (isEnabled())
			setBackground(info.getBackground().brighter());
	}

	/**
	 * Get the value in the cell editor.
	 * @return the cell value or null
	 */
	public Object getCellEditorValue()
    {
    	return new Boolean(isSelected());
    }

	/**
	 * Get the handle of the component.
	 * @return handle to a cell editor
	 */
	public Component getComponent()
	{
		return this;
	}

	/**
	 * Has the data in the cell editor been modified since the open?
	 * @return true if different from the original value
	 */
	public boolean isModified()
	{
		// A null or non-Boolean original value is never reported as modified.
		if (data != null && data instanceof Boolean)
			return ((Boolean)data).booleanValue() != ((Boolean)getCellEditorValue()).booleanValue();
		else
			return false;
	}

	/**
	 * Stop the cell editor, only one way.
	 */
	public boolean stopCellEditing()
	{
		// Always accepts; a check box has no invalid state.
		return true;
	}

	/**
	 * Cancel the editing with no changes.
	 */
	public void cancelCellEditing()
	{
		// Restores the selection from the original data; non-Boolean data leaves the current
		// selection as it is.
		initData();
		repaint();
	}

    protected JCKeyModifier[] keys = null;
    public JCKeyModifier[] getReservedKeys() {
    	return keys;
    }

	/**
	 * Register an event listener.
	 * @param l is the event listener
	 */
	public void addCellEditorListener(JCCellEditorListener l)
	{
		support.addCellEditorListener(l);
	}

	/**
	 * Remove an event listener.
	 * @param l is the event listener
	 */
	public void removeCellEditorListener(JCCellEditorListener l)
	{
		support.removeCellEditorListener(l);
	}

	protected void initData()
	{
		if (data != null && data instanceof Boolean) {
			boolean currentValue = ((Boolean)data).booleanValue();
			if (isSelected() != currentValue)
				setSelected(currentValue);
		}
	}

    protected void toggleValue(AWTEvent e)
	{
		// A disabled, non-editable cell ignores the opening event.
		if (isEnabled())
			setSelected(!isSelected());
	}

    /**
     * Every change, including the toggle made in initialize, ends up as a stop-editing event.
     */
    public void stateChanged(ChangeEvent e) {
		SwingUtilities.invokeLater(new EventInvoker(e));
    }

	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				support.fireStopEditing(new JCCellEditorEvent(e));
				break;
			case KeyEvent.VK_ESCAPE:
				support.fireCancelEditing(new JCCellEditorEvent(e));
				break;
		}
	}

	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	/**
	 * Keeps the default cursor while the pointer is over the editor.
	 */
	public void mouseEntered(MouseEvent e) {
		setCursor(Cursor.getDefaultCursor());
	}
	public void mouseExited(MouseEvent e) {}
}
