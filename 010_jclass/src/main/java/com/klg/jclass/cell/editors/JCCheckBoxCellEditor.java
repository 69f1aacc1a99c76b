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
 * A cell editor for boolean values.
 *
 */
public class JCCheckBoxCellEditor extends JCheckBox
		implements JCCellEditor, KeyListener, MouseListener, ChangeListener {

	protected Object data;
	protected JCCellEditorSupport support = new JCCellEditorSupport();
	/**
	 * Null, so this editor reserves no keys.
	 */
	protected JCKeyModifier[] keys = null;
	protected JCCellInfo cellInfo;
	protected static final int BORDER_SIZE = 2;

	/** Constructor. */
	public JCCheckBoxCellEditor() {
		this(null);
	}

	/** Creates an editor with the given label text. */
	public JCCheckBoxCellEditor(String attribute) {
		super(attribute);
		setBorder(new EtchedBorder());
		addChangeListener(this);
		addKeyListener(this);
		addMouseListener(this);
	}

	/**
	 * Initializes the editor.
	 *
	 */
	public void initialize(AWTEvent initialEvent, JCCellInfo cellInfo,
			 	Object originalValue) {

		// initData reads data, so it must be set first.
		data = originalValue;
		initData();

		this.cellInfo = cellInfo;
		setBorderPainted(true);
		// cellInfo must be non-null here.
		setMargin(cellInfo.getMarginInsets());
		// Must precede the toggle below: toggleValue does nothing while disabled, so a read-only
		// cell ignores the event that opened the editor.
		setEnabled(cellInfo.isEditable());

		// The click or key that started editing flips the value at once, so one action both opens
		// and changes the cell.
		if (initialEvent != null) {
			toggleValue(initialEvent);
		}

		setBackground(cellInfo.getBackground());
		setForeground(cellInfo.getForeground());
	}

	/**
	 *  This method returns the new value of the cell.
	 *
	 */
	public Object getCellEditorValue() {
		return new Boolean(isSelected());
	}

	/**
	 * Returns the original value assigned to this editor as a boolean;
	 * a null value is treated as false.
	 */
	public boolean getOriginalValue() {
		if (data == null) {
			return false;
		}
		// Non-null data must be a Boolean; initData and isModified check this before calling.
		return ((Boolean)data).booleanValue();
	}

	/**
	 * Returns the component to use as the editing control.
	 */
	public Component getComponent() {
		return this;
	}

	/**
	 * Determine if the value contained in this editor has changed since
	 * initialization. For the JCCheckBoxCellEditor, this compares the
	 * current selection state with the original boolean value.
	 *
	 * @return <B>true</B> if the value in the editor is different, and
	 *         <B>false</B> if the values are the same.
	 */
	public boolean isModified() {
		// if old value is not a Boolean, assume not modified
		if (data != null && !(data instanceof Boolean)) {
			// A non-Boolean original is never reported as modified, even after toggling.
			return false;
		}
		boolean newValue = ((Boolean)getCellEditorValue()).booleanValue();
		return getOriginalValue() != newValue;
	}

	/**
	 * Notifies the editor to stop editing and accept the current value.
	 */
	public boolean stopCellEditing() {
		return true;
	}

	/**
	 * Notifies the editor to cancel editing and not accept the current value.
	 */
	public void cancelCellEditing() {
		// If the selection differs from the original, restoring it fires a change event, which in
		// turn queues a stop-editing notification.
		initData();
		repaint();
	}

	/**
	 * Returns an array of keystrokes that should be "reserved", that is,
	 * not forwarded to the component. This enables the keystrokes to be used
	 * by the cell editor itself.
	 */
	public JCKeyModifier[] getReservedKeys() {
		return keys;
	}

	/**
	 * Adds a cell editor to the editor as a listener. The listener is notified
	 * when cell editing is stopped or canceled.
	 */
	public void addCellEditorListener(JCCellEditorListener anEditorListener) {
		support.addCellEditorListener(anEditorListener);
	}

	/**
	 * Removes the cell editing listener.
	 */
	public void removeCellEditorListener(JCCellEditorListener anEditorListener) {
		support.removeCellEditorListener(anEditorListener);
	}

	/**
	 * Initialize the data of the editor.
	 */
	protected void initData() {
		if (data == null) {
			setSelected(false);
			return;
		}

		// if old value is not a Boolean return
		if (! (data instanceof Boolean)) {
			// Leaves the current selection untouched for non-Boolean data.
			return;
		}

		boolean selected = getOriginalValue();
		if (isSelected() != selected) {
			setSelected(selected);
		}
	}

	/**
	 * Toggle the value of the editor.
	 */
    protected void toggleValue(AWTEvent e) {
        if (isEnabled()) {
			setSelected(!isSelected());
		}
    }

	/**
	 * Handle <em>change</em> events.
	 */
	public void stateChanged(ChangeEvent e) {
		// A Swing button fires change events for any model change (armed, pressed, rollover), not
		// only selection, so each one queues its own stop-editing notification. It runs after the
		// current event is processed, so listeners read the settled selection.
		SwingUtilities.invokeLater(new EventInvoker(e));
	}

	/**
	 * Handle <em>keyPressed</em> events.
	 */
	public void keyPressed(KeyEvent e) {
		// Enter stops and Escape cancels on key press; the owner decides what to do with each.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
			support.fireStopEditing(new JCCellEditorEvent(e));
			break;

		case KeyEvent.VK_ESCAPE:
			support.fireCancelEditing(new JCCellEditorEvent(e));
			break;
		}
	}

	/**
	 * Handle <em>keyReleased</em> events.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Handle <em>keyTyped</em> events.
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Handle <em>mousePressed</em> events.
	 */
	public void mousePressed(MouseEvent e) {
	}

	/**
	 * Handle <em>mouseReleased</em> events.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Handle <em>mouseClicked</em> events.
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Handle <em>mouseEntered</em> events.
	 */
	public void mouseEntered(MouseEvent e) {
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Handle <em>mouseExited</em> events.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Runnable class to post state change events to the AWT queue. 
	 *
	 * @see SwingUtilities#invokeLater
	 */
	private class EventInvoker implements Runnable {
		private ChangeEvent e;

		EventInvoker(ChangeEvent e) {
			this.e = e;
		}

		public void run() {
			JCCellEditorEvent evt = new JCCellEditorEvent(e);
			support.fireStopEditing(evt);
		}
	}
}
