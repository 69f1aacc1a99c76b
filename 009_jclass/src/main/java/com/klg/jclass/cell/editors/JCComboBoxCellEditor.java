/*
 * Swing combo box used as a cell editor, optionally mapping each item position to an int code
 * through the parallel values array. initialize selects the item for the incoming cell value,
 * records it for isModified and decides whether the popup should open. The popup then opens from
 * paint (after a mouse press) or from addNotify (after any initial event). Escape and Enter key
 * releases tell listeners to cancel or stop editing.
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

public class JCComboBoxCellEditor extends JComboBox
	implements JCCellEditor, KeyListener
{
	protected JCCellEditorSupport support = new JCCellEditorSupport();
	/**
	 * values[i] is the code stored for item i; when null, the selected item itself is the cell
	 * value.
	 */
	protected int[] values;
	/**
	 * Set when editing began with Enter, so that key's own release does not stop editing at once.
	 */
	protected boolean ignoreEnterKey = false;
	private AWTEvent initialEvent;
	private boolean showPopupLater = false;
	protected Object originalValue = null;

	public JCComboBoxCellEditor() {
		values = values;
		addKeyListener(this);
	}

	public JCComboBoxCellEditor(Object items[]) {
		this(items, null);
	}

	public JCComboBoxCellEditor(Object items[], int value[]) {
		super(items);
		values = value;
		addKeyListener(this);
	}

	/* CellEditor methods */

    public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		if (ev != null && ev instanceof KeyEvent &&
			((KeyEvent)ev).getKeyCode() == KeyEvent.VK_ENTER)
				ignoreEnterKey = true;
		initialEvent = ev;
		// An Integer is mapped to its index, e.g. values {10,20} and 20 select index 1; an unknown
		// code gives -1.
		if (values != null && o instanceof Integer)
			setSelectedIndex(getIndexFromValue(((Integer)o).intValue()));
		else
			setSelectedItem(o);
		originalValue = o;
		setBackground(info.getBackground());
		setForeground(info.getForeground());
		if (info.isEditable())
			setBackground(info.getBackground().brighter());
		// Only a non-editable combo opened by a mouse press shows its list, deferred to paint so
		// it is on screen.
		showPopupLater = !isEditable() && ev != null && ev instanceof MouseEvent &&
			ev.getID() == MouseEvent.MOUSE_PRESSED;
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (showPopupLater) {
			showPopupLater = false;
			SwingUtilities.invokeLater(new PopupInvoker());
		}
	}

    public Component getComponent() {
    	return this;
    }

    public Object getCellEditorValue()
    {
    	// Index -1 (nothing chosen) yields null instead of indexing values.
    	if (values == null)
    		return getSelectedItem();
    	else if (getSelectedIndex() < 0)
    		return null;
    	else
    		return new Integer(values[getSelectedIndex()]);
    }

    public boolean isModified()
    {
    	Object o = getCellEditorValue();
    	// A null original counts as modified exactly when a value now exists.
    	if (originalValue == null)
    		return o != null;
    	return !originalValue.equals(o);
    }

    public boolean stopCellEditing()
    {
    	return true;
    }

    public void cancelCellEditing() {
    }

    protected JCKeyModifier key_modifiers[] = {
		new JCKeyModifier(KeyEvent.VK_DOWN, 16),
		new JCKeyModifier(KeyEvent.VK_UP, 16),
    };
    public JCKeyModifier[] getReservedKeys() {
    	return key_modifiers;
    }

	public void keyTyped(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {
		JCCellEditorEvent rval = null;
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			support.fireCancelEditing(new JCCellEditorEvent(e));
		else if (e.getKeyCode() == KeyEvent.VK_ENTER && (!ignoreEnterKey))
			support.fireStopEditing(new JCCellEditorEvent(e));
		// Cleared here, so only the first release after initialize is skipped.
		ignoreEnterKey = false;
	}

    public void addCellEditorListener(JCCellEditorListener l)
    {
    	support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l)
    {
    	support.removeCellEditorListener(l);
    }

	private int getIndexFromValue(int val) {
		if (values == null)
			return val;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == val)
				return i;
		}
		return -1;
	}

	public void addNotify() {
		super.addNotify();
		// Opens the popup once per initialize with an event; errors are ignored and the event is
		// dropped either way.
		if (initialEvent != null) {
			if (isVisible()) {
				try {
					setPopupVisible(true);
				}
				catch(Exception e) {
					// ignore errors
				}
			}
			initialEvent = null;
		}
	}

    private class PopupInvoker implements Runnable
    {
		public void run() {
			// Rechecked because the editor may be hidden, or its popup open, by the time this
			// runs.
			if (isShowing() && !isPopupVisible())
				showPopup();
		}
    }
}
