/*
 * Edits one cell with a popup field. The host calls initialize with the triggering event, the cell
 * info and the value, then reads the result through getCellEditorValue and isModified. Item
 * changes and ENTER key releases on the inner editor component tell the listeners held by support
 * to stop editing, and ESC tells them to cancel. A mouse release on a non-editable field delays
 * opening the popup until the next paint, which queues a Runnable on the event thread. Any initial
 * event also opens the popup when addNotify runs while the component is visible.
 */
package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.field.JCPopupField;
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

public class JCPopupFieldCellEditor extends JCPopupField implements JCCellEditor
	, ItemListener, KeyListener
{
	protected JCCellEditorSupport	support		= new JCCellEditorSupport();
	/**
	 * Set when editing began with an ENTER key, so that the release of that same key does not stop
	 * editing at once.
	 */
	protected boolean ignoreEnterKey = false;

	private   AWTEvent 				initialEvent;
	/**
	 * Read and cleared by paint, so the popup is scheduled at most once per initialize.
	 */
	private boolean showPopupLater = false;
	/**
	 * The value given to initialize, compared with the committed value in isModified.
	 */
	private Object data;

	public JCPopupFieldCellEditor()
	{
		addItemListener(this);
		// The key listener goes on the inner editor component, where typed keys arrive, rather
		// than on this field.
		getEditor().getEditorComponent().addKeyListener(this);
		setBorder(null);
	}

	public JCPopupFieldCellEditor(Class c, JCValidator v)
	{
		super(c, v);
		addItemListener(this);
		getEditor().getEditorComponent().addKeyListener(this);
		setBorder(null);
	}

	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		if(ev != null && ev instanceof KeyEvent)
		{
			if(((KeyEvent)ev).getKeyCode() == KeyEvent.VK_ENTER)
				ignoreEnterKey = true;
		}
		initialEvent = ev;
		data = o;
		setValue(o);
		setBackground(info.getBackground());
		setForeground(info.getForeground());
		if(info.isEditable())
		{
			setBackground(info.getBackground().brighter());
		}

		// Only a mouse release on a non-editable field asks for the delayed popup; a key event or
		// a null event leaves this flag false.
		showPopupLater = (!isEditable() && ev != null &&
			ev instanceof MouseEvent && ev.getID() == MouseEvent.MOUSE_RELEASED);

		field.setCellEditor(true);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		if(showPopupLater)
		{
			showPopupLater = false;
			// Queued with invokeLater so the popup opens after this paint has finished rather than
			// during it.
			SwingUtilities.invokeLater(new PopupInvoker());
		}
	}

	public Component getComponent()
	{
		return this;
	}

	public Object getCellEditorValue()
	{
		// Commits pending text first so that getValue includes what was typed.
		field.commitEdit();
		return getValue();
	}

	public boolean isModified()
	{
		// null and the empty string count as the same empty value: a start of null and a current
		// "" gives false, a start of "" and a current "7" gives true, and a start of "7" and a
		// current "7" gives false. This call also commits pending edits through
		// getCellEditorValue.
		Object currentValue = getCellEditorValue();
		if(data != null && !data.equals(""))
		{
			return !data.equals(currentValue);
		}
		else if(currentValue != null && !currentValue.equals(""))
		{
			return true;
		}
		return false;
	}

	public boolean stopCellEditing()
	{
		return true;
	}

	public void cancelCellEditing()
	{
	}

	protected JCKeyModifier[] key_modifiers = {
		new JCKeyModifier(KeyEvent.VK_DOWN, 16),
		new JCKeyModifier(KeyEvent.VK_UP, 16)
	};

	public JCKeyModifier[] getReservedKeys()
	{
		return key_modifiers;
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Any item state change, such as choosing an entry, ends editing.
		support.fireStopEditing(new JCCellEditorEvent(e));
	}

	public void keyTyped(KeyEvent e)
	{
	}
		
	public void keyPressed(KeyEvent e)
	{
	}		

	public void keyReleased(KeyEvent e)
	{
		JCCellEditorEvent rval = null;

		// ESC cancels editing, discarding the typed value; ENTER stops it
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			support.fireCancelEditing(new JCCellEditorEvent(e));
		}
		else if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if(!ignoreEnterKey)
			{
				support.fireStopEditing(new JCCellEditorEvent(e));
			}
		}
		// Cleared on every key release, so the ENTER skip lasts only until the first release after
		// initialize.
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

	public void addNotify()
	{
		super.addNotify();

		// Opens the popup as soon as the editor is shown if any event started editing.
		if(initialEvent != null && isVisible())
		{
			setPopupVisible(true);
		}
	}

	private class PopupInvoker implements Runnable
	{
		public void run()
		{
			// Checked again when the Runnable runs, because the editor may have been removed or
			// the popup opened in the meantime.
			if(JCPopupFieldCellEditor.this.isShowing() &&
				!JCPopupFieldCellEditor.this.isPopupVisible())
			{
				showPopup();
			}
		}
	}

} // end of class JCPopupFieldCellEditor
