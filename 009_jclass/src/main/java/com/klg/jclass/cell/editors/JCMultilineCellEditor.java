/*
 * Keeps the cell's starting value in data and copies the cell's font, colors, margin and editable
 * flag. The text itself is the edited value. isModified compares the text with the starting
 * value's string form, and cancelCellEditing restores that string. Enter and Escape reach the
 * registered listeners through support as stop and cancel events.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

/**
 * A cell editor for String values of several lines, which it wraps at word breaks to the width
 * of the cell. Enter stops the edit and Escape cancels it; the line breaks of the value are kept.
 */
public class JCMultilineCellEditor extends JTextArea
	implements JCCellEditor, KeyListener
{
	protected Object data;
	protected JCCellEditorSupport support = new JCCellEditorSupport();
	protected JCKeyModifier[] keys = null;

	public JCMultilineCellEditor()
	{
		setLineWrap(true);
		setWrapStyleWord(true);
		addKeyListener(this);
	}

	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		// The starting value must be kept here, because isModified compares against it and
		// cancelCellEditing puts it back.
		data = o;
		if (info != null) {
			if (info.getFont() != null)
				setFont(info.getFont());
			setBackground(info.getBackground());
			setForeground(info.getForeground());
			if (info.getMarginInsets() != null)
				setMargin(info.getMarginInsets());
			setEditable(info.isEditable());
		}
		setText(o == null ? "" : o.toString());
		if (info != null && info.getSelectAll())
			selectAll();
	}

	public Component getComponent()
	{
		return this;
	}

	public Object getCellEditorValue()
	{
		// The raw text is returned, and an empty text stays "" rather than null.
		return getText();
	}

	public boolean isModified()
	{
		// With no starting value, an empty text counts as unchanged, and any typed text counts as
		// a change.
		if (data == null)
			return getText().length() != 0;
		return !data.toString().equals(getText());
	}

	public boolean stopCellEditing()
	{
		// Any text is accepted, because nothing here validates the value.
		return true;
	}

	public void cancelCellEditing()
	{
		setText(data == null ? "" : data.toString());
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

	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				// Consuming Enter before the key bindings run stops the text area from also
				// inserting a line break.
				e.consume();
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
