/*
 * Adapts a Swing JComponent to the JCCellInfo interface, so a JCCellEditor can read cell styling
 * from an ordinary component. Colors and font come from the component once setComponent is called;
 * before that, fixed fallback colors and a null font are returned. Insets, drawing area, border
 * style, clip hints and the editable, enabled and select-all flags are constants that subclasses
 * can override. The editor field is used here only by getDataType, which asks the editor for its
 * current value.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A convenience implementation of JCCellInfo, which contained the information that was passed to the cell
 * editor, using the information from the JComponent.  This allows classes that are used to work with the editor to
 * work with the JComponent using JCCellInfo.
 *
 * @see AbstractRendererToComponent
 */
public class AbstractEditorToComponent implements JCCellInfo {

    protected JCCellEditor	editor;
    protected JComponent	component;

    public AbstractEditorToComponent() {
    }

    public AbstractEditorToComponent(JCCellEditor editor) {
	this.editor = editor;

    }

    public void setEditor(JCCellEditor editor) {
	this.editor = editor;
    }

    public JCCellEditor getEditor() {
	return(editor);
    }

    public void setComponent(JComponent comp) {
	this.component = comp;
    }

    public JComponent getComponent() {
	return(component);
    }

    public Color getBackground() {
	if (component == null)
	    return(Color.gray);
	return(component.getBackground());
    }

    public Color getForeground() {
	if (component == null)
	    return(Color.black);
	return(component.getForeground());
    }

    /**
     * Selection colors reuse the component's plain background and foreground, so only the
     * null-component fallback differs from getBackground (blue instead of gray).
     */
    public Color getSelectedBackground() {
	if (component == null)
	    return(Color.blue);
	return(component.getBackground());
    }

    public Color getSelectedForeground() {
	if (component == null)
	    return(Color.black);
	return(component.getForeground());
    }

    public Font getFont() {
	if (component == null)
	    return(null);
	return(component.getFont());
    }

    /**
     * getAlignmentX returns a float from 0 to 1 and the cast truncates it, so 0.5f yields 0 and
     * only 1.0f yields 1.
     */
    public int getHorizontalAlignment() {
	if (component == null)
	    return(0);
	int ret = (int)component.getAlignmentX();
	return(ret);
    }

    public int getVerticalAlignment() {
	if (component == null)
	    return(0);
	int ret = (int)component.getAlignmentY();
	return(ret);
    }

    public Insets getMarginInsets() {
	return(new Insets(0,0,0,0));
    }

    public Insets getBorderInsets() {
	return(new Insets(0,0,0,0));
    }

    public int getBorderStyle() {
	return(0);
    }

    public Rectangle getDrawingArea() {
	return(new Rectangle(0,0,0,0));
    }

    public boolean isEditable() {
	return(true);
    }

    public boolean isEnabled() {
	return(true);
    }

    public boolean getSelectAll() {
	return(false);
    }

    public int getClipHints() {
	return(0);
    }

    /**
     * The editor and its current value must both be non-null, or this throws NullPointerException.
     */
    public Class getDataType() {
	Class ret = editor.getCellEditorValue().getClass();
	return(ret);
    }
}
