/*
 * Edits one cell with a spin field. initialize loads the value and colours, getCellEditorValue
 * commits and returns the edited value, and isModified compares that value with the starting one.
 * ESC and ENTER key releases on the inner editor component tell the listeners held by support to
 * cancel or stop editing. The release of the ENTER key that began editing is skipped by checking
 * the stored initial event.
 */
package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class JCSpinFieldCellEditor extends JCSpinField implements JCCellEditor, KeyListener
{
	protected JCCellEditorSupport	support			= new JCCellEditorSupport();

	/**
	 * The event that started editing; only the next key release reads it, and then clears it.
	 */
	private AWTEvent 				initialEvent;
	/**
	 * The starting value, kept for isModified.
	 */
	private Object data;

	public JCSpinFieldCellEditor()
	{
		getEditor().getEditorComponent().addKeyListener(this);
		setBorder(null);
	}

	public JCSpinFieldCellEditor(Class c, JCValidator v)
	{
		super(c, v);

		getEditor().getEditorComponent().addKeyListener(this);

		setBorder(null);
	}

	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		initialEvent = ev;
		data = o;
		setValue(o);
		setBackground(info.getBackground());
		setForeground(info.getForeground());
		if(info.isEditable())
		{
			// Editable cells get a lighter shade of the cell background.
			setBackground(info.getBackground().brighter());
		}

		field.setCellEditor(true);
	}

	public Component getComponent()
	{
		return this;
	}

	public Object getCellEditorValue()
	{
		// Commits first so that typed but uncommitted text is part of the returned value.
		commitEdit();
		return getValue();
	}

	public boolean isModified()
	{
		// null and "" count as equal: a start of "" and a current null gives false, and a start of
		// null and a current "3" gives true. Calling this commits pending edits.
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

	/**
	 * The up and down arrow keys, each with the given modifier, returned by getReservedKeys.
	 */
	protected JCKeyModifier[] key_modifiers = {
		new JCKeyModifier(KeyEvent.VK_DOWN, 16),
		new JCKeyModifier(KeyEvent.VK_UP, 16)
	};

	public JCKeyModifier[] getReservedKeys()
	{
		return key_modifiers;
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
			// The release of the ENTER that started editing is skipped.
			if(!(initialEvent instanceof KeyEvent
				&& ((KeyEvent) initialEvent).getKeyCode() == KeyEvent.VK_ENTER))
			{
				support.fireStopEditing(new JCCellEditorEvent(e));
			}
		}
		// Cleared on any key release, so only the first release after initialize can be skipped.
		initialEvent = null;
	}


	public void addCellEditorListener(JCCellEditorListener l)
	{
		support.addCellEditorListener(l);
	}

	public void removeCellEditorListener(JCCellEditorListener l)
	{
		support.removeCellEditorListener(l);
	}
}
