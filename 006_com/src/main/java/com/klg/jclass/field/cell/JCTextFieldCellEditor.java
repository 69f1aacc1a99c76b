/*
 * Makes a text field act as a table cell editor. initialize loads the cell's value, data type,
 * font and colours, and notes whether an ENTER key event started editing. keyReleased turns ESC
 * and ENTER releases into cancel and stop events that the support object sends to registered
 * listeners. getCellEditorValue commits the typed text before reading the value, so isModified,
 * which calls it, commits too.
 */
package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Text field used as a table cell editor. Editing ends when ESC or ENTER is
 * released, except the release of the ENTER that started editing.
 */
public class JCTextFieldCellEditor extends JCTextField implements JCCellEditor, KeyListener
{
	protected JCCellEditorSupport	support			= new JCCellEditorSupport();
	/**
	 * True only while the release of the ENTER that opened the editor is still pending, so that
	 * release does not stop editing at once.
	 */
	protected boolean ignoreEnterKey = false;
	private Object data;

	public JCTextFieldCellEditor()
	{
		addKeyListener(this);
		setBorder(null);
	}

	public JCTextFieldCellEditor(Class c, JCValidator v)
	{
		super(c, v);
		addKeyListener(this);
		setBorder(null);
	}

	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		ignoreEnterKey = ev instanceof KeyEvent && ((KeyEvent)ev).getKeyCode() == KeyEvent.VK_ENTER;
		if(info.getDataType() != null)
		{
			field.setClass(info.getDataType());
		}
		// Kept as the starting value that isModified compares against.
		data = o;
		setValue(o);
		setFont(info.getFont());
		setBackground(info.getBackground());
		setForeground(info.getForeground());
		// Editable cells are drawn brighter than the cell's own background.
		if(info.isEditable())
		{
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
		commitEdit();
		return getValue();
	}

	public boolean isModified()
	{
		// For example, a start of null and a result of "" give false, while a start of "a" and a
		// result of "b" give true.
		Object currentValue = getCellEditorValue();
		// Null and "" count as the same empty value.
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

	public JCKeyModifier[] getReservedKeys()
	{
		return null;
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			support.fireCancelEditing(new JCCellEditorEvent(e));
		}
		else if(e.getKeyCode() == KeyEvent.VK_ENTER && !ignoreEnterKey)
		{
			support.fireStopEditing(new JCCellEditorEvent(e));
		}
		// Cleared on every key release, so at most one release is ever ignored.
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
}
