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

/**
 * A cell editor for selection values.
 */
public class JCComboBoxCellEditor extends JComboBox
		implements JCCellEditor, KeyListener {

	protected JCCellEditorSupport	support = new JCCellEditorSupport();
	/**
	 * When set, values[i] is the cell value for item i, and must be at least as long as the item
	 * list.
	 */
	protected int[] 		values;
	protected boolean 		ignoreEnterKey = false;
	private AWTEvent 		initialEvent;
	private boolean 		showPopupLater = false;
	protected Object		originalValue = null;
	/**
	 * Down and Up are reserved so the editor keeps them for moving through the list.
	 */
	protected JCKeyModifier[] 	key_modifiers = new JCKeyModifier[] {
						new JCKeyModifier(KeyEvent.VK_DOWN,
								  16),
						new JCKeyModifier(KeyEvent.VK_UP,
			   					  16)
					};

	/** Constructor. */
	public JCComboBoxCellEditor() {
		super();
		addKeyListener(this);
	}

	/**
	 * Creates a <code>JCComboBoxCellEditor</code> containing the specified
	 * items.
	 */
	public JCComboBoxCellEditor(Object[] items) {
		this(items, null);
	}

	/**
	 * Creates a <code>JCComboBoxCellEditor</code> containing the specified
	 * items and values.
	 */
	public JCComboBoxCellEditor(Object[] items, int[] values) {
		super(items);
		this.values = values;
		addKeyListener(this);
	}

	/**
	 * Initializes the editor.
	 */
	public void initialize(AWTEvent initialEvent, JCCellInfo cellInfo,
			 	Object originalValue) {

		// When Enter opened the editor, its own key release would otherwise stop editing at once;
		// this flag skips that one release.
		if (initialEvent != null &&
			initialEvent instanceof KeyEvent &&
			((KeyEvent)initialEvent).getKeyCode()
				== KeyEvent.VK_ENTER)
				ignoreEnterKey = true;

		this.initialEvent = initialEvent;
		// An Integer original is mapped through values to an index; a value not found gives -1,
		// which clears the selection. Otherwise the item is selected by equality.
		if ((values != null) &&
			(originalValue instanceof Integer)) {
			setSelectedIndex(getIndexFromValue(
					((Integer)originalValue).intValue()));
		} else {
			setSelectedItem(originalValue);
		}
		this.originalValue = originalValue;
		setBackground(cellInfo.getBackground());
		setForeground(cellInfo.getForeground());
		if (cellInfo.isEditable()) {
			// Replaces the background set just above for editable cells.
			setBackground(cellInfo.getBackground().brighter());
		}

		// Only a non-editable combo opened by a mouse release defers its popup to the first paint.
		showPopupLater = !isEditable() && 
				initialEvent != null &&
				initialEvent instanceof MouseEvent &&
				initialEvent.getID() == MouseEvent.MOUSE_RELEASED;
	}

	/**
	 * Paints this editor. Overridden to show popup if necessary.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		
		// if this is an event that triggered the popup,
		// bring up the popup on the event
		if (showPopupLater) {
			// Cleared before queuing so later repaints do not queue the popup again.
			showPopupLater = false;
			SwingUtilities.invokeLater(new PopupInvoker());
		}
	}

	/**
	 * Returns the component to use as the editing control.
	 */
	public Component getComponent() {
		return this;
	}

	/**
	 * Returns the new value after editing.
	 */
	public Object getCellEditorValue() {
		if (values == null)
			return getSelectedItem();
		else if (getSelectedIndex() < 0)
			return null;
		else {
			return new Integer(values[getSelectedIndex()]);
		}
	}

	/**
	 * Determine if the value contained in this editor has changed since
	 * initialization. For the JCComboBoxCellEditor, this is the same as
	 * checking whether the current value equals the original one.
	 *
	 * @return <B>true</B> if the value in the editor is different, and
	 *         <B>false</B> if the values are the same.
	 */
	public boolean isModified() {
		Object newValue = getCellEditorValue();
		// A null original counts as modified only if the new value is non-null.
		if (originalValue == null) {
			return (newValue != null);
		} else {
			return !originalValue.equals(newValue);
		}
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
	}

	/**
	 * Returns an array of keystrokes that should be "reserved", that is,
	 * not forwarded to the component. This enables the keystrokes to be used
	 * by the cell editor itself.
	 */
	public JCKeyModifier[] getReservedKeys() {
		return key_modifiers;
	}

	/**
	 * Listens for keyTyped events. Does nothing.
	 */
	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * Listens for keyPressed events. Does nothing.
	 */
	public void keyPressed(KeyEvent evt) {
	}

	/**
	 * Listens for keyReleased events and stops editing.
	 *
	 * Actually, we just fire a cancel in the case of escape and a stop
	 * in the case of an enter.  Canceling and/or stopping the edit
	 * will be handled in the table (the consumer of the editor).
	 */
	public void keyReleased(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			support.fireCancelEditing(new JCCellEditorEvent(evt));
		} else if (evt.getKeyCode() == KeyEvent.VK_ENTER &&
					! ignoreEnterKey)
			support.fireStopEditing(new JCCellEditorEvent(evt));
			// Cleared on every key release, whatever the key, so only the first release after
			// initialize is ever skipped.
			ignoreEnterKey = false;
	}

	public void addCellEditorListener(JCCellEditorListener l) {
		support.addCellEditorListener(l);
	}

	public void removeCellEditorListener(JCCellEditorListener l) {
		support.removeCellEditorListener(l);
	}

	private int getIndexFromValue(int val) {
		if (values == null) {
			return val;
		} else {
			for (int i=0; i<values.length; i++) {
				// The first match wins when values holds duplicates.
				if (values[i] == val) {
					return i;
				}
			}
			return -1;
		}
	}

	public void addNotify() {
		super.addNotify();
		// The popup is opened at most once per initialize; clearing initialEvent keeps a later
		// reattach from reopening it. Failures opening it are ignored.
		if (initialEvent != null) {
			if (isVisible()) {
				try {
					setPopupVisible(true);
				} catch (Exception e) {  }
			}
			initialEvent = null;
		}
	}

	/**
	 * Runnable class to control bringing up the combo box
	 * popup on events when necessary.
	 *
	 * @see SwingUtilities#invokeLater
	 */
	private class PopupInvoker implements Runnable {
		public void run() {
			// Runs later, so the editor may have been removed or the popup already opened by then.
			if (isShowing()) {
				if (! isPopupVisible()) {
					showPopup();
				}
			}
		}
	}
}
