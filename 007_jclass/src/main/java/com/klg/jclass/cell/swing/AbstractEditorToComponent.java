/*
 * Answers JCCellInfo queries for a wrapped JCCellEditor by reading colours, font and alignment
 * from the attached Swing component. While no component is attached it falls back to fixed
 * defaults: gray background, black foreground, blue selection, null font and zero alignment.
 * Insets, drawing area and flags are constants that never depend on the component. The editor and
 * component are set separately, so either may be null until a caller supplies it.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

// JCCellEditor -> JComponent (JCCellInfo)
// This is used by renderers and editors wrapping JCCellEditors
public class AbstractEditorToComponent implements JCCellInfo {

    /**
     * Source of the cell value, and getDataType dereferences it, so it must be set before that
     * call.
     */
    protected JCCellEditor editor;

    protected JComponent   component;

    public AbstractEditorToComponent()
    {
    }

    public AbstractEditorToComponent(JCCellEditor cellEditor)
    {
        editor = cellEditor;
    }

    public Color getBackground() {
        if (component == null) {
            return Color.gray;
        } else {
            return (component.getBackground());
        }
    }

    public Insets getBorderInsets() {
        return new Insets(0, 0, 0, 0);
    }

    public int getBorderStyle() {
        return 0;
    }

    public int getClipHints() {
        return 0;
    }

    public JComponent getComponent() {
        return component;
    }

    public Class getDataType() {
        // The type comes from the editor's current value, so both the editor and that value must
        // be non-null here.
        return editor.getCellEditorValue().getClass();
    }

    public Rectangle getDrawingArea() {
        return new Rectangle(0, 0, 0, 0);
    }

    public JCCellEditor getEditor() {
        return editor;
    }

    public Font getFont() {
        if (component == null) {
            return null;
        } else {
            return (component.getFont());
        }
    }

    public Color getForeground() {
        if (component == null) {
            return Color.black;
        } else {
            return (component.getForeground());
        }
    }

    public int getHorizontalAlignment() {
        if (component == null) {
            return 0;
        } else {
            // Swing alignment is a float from 0 to 1 and the int cast truncates it, so 0.5
            // (centred) gives 0 and only 1.0 gives 1.
            return ((int) component.getAlignmentX());
        }
    }

    public Insets getMarginInsets() {
        return new Insets(0, 0, 0, 0);
    }

    public boolean getSelectAll() {
        return false;
    }

    public Color getSelectedBackground() {
        if (component == null) {
            return Color.blue;
        } else {
            // With a component attached, the selected colours equal the normal ones; only the
            // defaults differ.
            return (component.getBackground());
        }
    }

    public Color getSelectedForeground() {
        if (component == null) {
            return Color.black;
        } else {
            return (component.getForeground());
        }
    }

    public int getVerticalAlignment() {
        if (component == null) {
            return 0;
        } else {
            return ((int) component.getAlignmentY());
        }
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public void setComponent(JComponent newComponent) {
        component = newComponent;
    }

    public void setEditor(JCCellEditor newEditor) {
        editor = newEditor;
    }
}
