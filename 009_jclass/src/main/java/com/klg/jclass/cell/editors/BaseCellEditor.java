package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellTextEditor;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.cell.JCValidateInterface;
import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.cell.validate.JCValidateListener;
import com.klg.jclass.cell.validate.ValidateSupport;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * The text field that the typed cell editors extend. It shows the cell value as text; Enter stops
 * the edit and Escape cancels it. A subclass parses the text in getCellEditorValue and checks it
 * in stopCellEditing, passing the result to fireValidated.
 */
public class BaseCellEditor extends JTextField
    implements JCCellTextEditor, JCValidateInterface, KeyListener
{
	/**
	 * The value the cell held when the edit began.
	 */
	protected Object data;
	protected JCCellInfo cellInfo;
	protected JCCellEditorSupport support = new JCCellEditorSupport();
	protected ValidateSupport validate_support = new ValidateSupport();
	protected JCKeyModifier[] keys = null;
	protected boolean selectAll = false;

	public BaseCellEditor() {
		super();
		addKeyListener(this);
	}

	/**
	 * Initialize an editing cell.
	 * @param ev			the event that started the edit, or null
	 * @param info		information about the cell
	 * @param o			current cell value
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		data = o;
		cellInfo = info;
		if (info != null) {
			if (info.getFont() != null)
				setFont(info.getFont());
			setBackground(info.getBackground());
			setForeground(info.getForeground());
			setHorizontalAlignment(info.getHorizontalAlignment());
			if (info.getMarginInsets() != null)
				setMargin(info.getMarginInsets());
			setEditable(info.isEditable());
			selectAll = info.getSelectAll();
		}
		initData();
		if (selectAll)
			selectAll();
		else
			setCaretPosition(getText().length());
	}

	/**
	 * Shows the original value as text; null shows nothing.
	 */
	protected void initData()
	{
		setText(data == null ? "" : data.toString());
	}

	public Component getComponent()
	{
		return this;
	}

	/**
	 * The text, or null when it is empty.
	 */
	public Object getCellEditorValue()
	{
		String str = getText();
		return str.length() == 0 ? null : str;
	}

	/**
	 * Whether the value differs from the one the edit began with.
	 */
	public boolean isModified()
	{
		Object value = getCellEditorValue();
		if (data == null)
			return value != null;
		return !data.equals(value);
	}

	/**
	 * Empty text stands for null; other text is valid when getCellEditorValue makes a value of
	 * it. The validate listeners may still refuse it.
	 */
	public boolean stopCellEditing()
	{
		Object value = getCellEditorValue();
		boolean valid = value != null || getText().length() == 0;
		return fireValidated(new JCValidateEvent(this, data, value, valid));
	}

	/**
	 * Puts the original value back.
	 */
	public void cancelCellEditing()
	{
		initData();
	}

	public JCKeyModifier[] getReservedKeys()
	{
		return keys;
	}

	public void addCellEditorListener(JCCellEditorListener l)
	{
		support.addCellEditorListener(l);
	}

	public void removeCellEditorListener(JCCellEditorListener l)
	{
		support.removeCellEditorListener(l);
	}

	public void addValidateListener(JCValidateListener l)
	{
		validate_support.addValidateListener(l);
	}

	public void removeValidateListener(JCValidateListener l)
	{
		validate_support.removeValidateListener(l);
	}

	/**
	 * Runs the validate listeners on the event; an invalid value beeps when the event asks so.
	 * @return whether the value is valid
	 */
	protected boolean fireValidated(JCValidateEvent ev)
	{
		boolean valid = validate_support.fireValidateEvents(ev);
		if (!valid && ev.getBeep())
			getToolkit().beep();
		return valid;
	}

	public String getCellEditorText()
	{
		return getText();
	}

	public void setCellEditorText(String text)
	{
		setText(text);
	}

	public boolean getSelectAll()
	{
		return selectAll;
	}

	/**
	 * Public so that the table can hand on the keys it does not use.
	 */
	public void processKeyEvent(KeyEvent e)
	{
		super.processKeyEvent(e);
	}

	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode()) {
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
}
