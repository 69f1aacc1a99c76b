package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Provides the base class for those who need to delegate to other CellEditors
 * that separate the cell information from the editing.
 */
public class AbstractEditorToComponent implements JCCellInfo {

    protected JCCellEditor editor;
    protected JComponent component;

    public AbstractEditorToComponent() {
    }

    public AbstractEditorToComponent(JCCellEditor editor) {
        this.editor = editor;
    }

    public void setEditor(JCCellEditor editor) {
        this.editor = editor;
    }

    public JCCellEditor getEditor() {
        return editor;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }

    // JCCellInfo interface
    public Color getBackground() {
        if (component == null) {
            return Color.gray;
        }
        return component.getBackground();
    }

    public Color getForeground() {
        if (component == null) {
            return Color.black;
        }
        return component.getForeground();
    }

    public Color getSelectedBackground() {
        if (component == null) {
            return Color.blue;
        }
        return component.getBackground();
    }

    public Color getSelectedForeground() {
        if (component == null) {
            return Color.black;
        }
        return component.getForeground();
    }

    /**
     * Get the getFont attribute of the CellInfo object
     *
     * @return The font value
     */
    public Font getFont() {
        if (component == null) {
            return null;
        }
        return component.getFont();
    }

    /**
     * Get the horizontal alignment value
     *
     * @return The horizontal alignment value, one of the
     *         <code>SwingConstants</code> values
     */
    public int getHorizontalAlignment() {
        if (component == null) {
            return SwingConstants.CENTER;
        }
        return SwingConstants.CENTER;
    }

    /**
     * Get the vertical alignment value
     *
     * @return The vertical alignment value, one of the
     *         <code>SwingConstants</code> values
     */
    public int getVerticalAlignment() {
        if (component == null) {
            return SwingConstants.CENTER;
        }
        return SwingConstants.CENTER;
    }

    /**
     * The insets of the margin
     *
     * @return Insets The margin insets
     */
    public Insets getMarginInsets() {
        return new Insets(0, 0, 0, 0);
    }

    /**
     * The insets of the border
     *
     * @return Insets The border insets
     */
    public Insets getBorderInsets() {
        return new Insets(0, 0, 0, 0);
    }

    /**
     * The border style
     *
     * @return The border style
     */
    public int getBorderStyle() {
        return 0;
    }

    /**
     * Get the actual drawing bounds of the rendering component, the
     * bounding rectangle of the rendering component.
     *
     * @return The drawing rectangle
     */
    public Rectangle getDrawingArea() {
        return new Rectangle(0, 0, 0, 0);
    }

    /**
     * Returns the value of whether a value is editable or not.
     *
     * @return The editability
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * Returns whether a value is enabled.
     *
     * @return The enabled state
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns whether the entire contents of the cell should be
     * selected when the cell is selected.
     *
     * @return True if the cell should select all the contents when selected
     */
    public boolean getSelectAll() {
        return false;
    }

    /**
     * Get the clip hints of the cell.
     *
     * @return The clipHints value
     */
    public int getClipHints() {
        return 0;
    }

    /**
     * Get the value of the class type from the cell editor.
     *
     * @return The data type Class
     */
    public Class getDataType() {
        return editor.getCellEditorValue().getClass();
    }
}
