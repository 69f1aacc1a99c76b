/*
 * Declares what a table cell style must offer: a parent link, most display and editing properties
 * as getter and setter pairs, cloning, and property change listeners. The data type and the
 * repeating background and foreground colours have only getters here, so this interface alone
 * gives no way to set them.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;

/**
 * The properties that decide how a cell is shown and edited: colours, font,
 * border, alignment, editor, renderer and whether it may be edited or
 * traversed. A style takes the properties it does not set from its parent
 * style.
 */
public interface CellStyleModel {

    public CellStyleModel getParentStyle();

    public Color getBackground();

    public void setBackground(Color value);

    public Color getForeground();

    public void setForeground(Color value);

    public Font getFont();

    public void setFont(Font value);

    public CellBorderModel getCellBorder();

    public void setCellBorder(CellBorderModel value);

    public Color getCellBorderColor();

    public void setCellBorderColor(Color value);

    /**
     * The colour mode is a plain int code with no constants declared in this interface.
     */
    public int getCellBorderColorMode();

    public void setCellBorderColorMode(int value);

    public int getCellBorderSides();

    public void setCellBorderSides(int value);

    public JCCellEditor getCellEditor();

    public void setCellEditor(JCCellEditor value);

    public JCCellRenderer getCellRenderer();

    public void setCellRenderer(JCCellRenderer renderer);

    public int getClipHints();

    public void setClipHints(int value);

    /**
     * Read only in this interface, unlike the other cell properties.
     */
    public Class getDataType();

    public boolean isEditable();

    public void setEditable(boolean state);

    public boolean isTraversable();

    public void setTraversable(boolean state);

    public int getHorizontalAlignment();

    public void setHorizontalAlignment(int alignment);

    public int getVerticalAlignment();

    public void setVerticalAlignment(int alignment);

    /**
     * Read with getRepeatBackgroundColors, which supplies the colours that are repeated.
     */
    public int getRepeatBackground();

    public Color[] getRepeatBackgroundColors();

    public int getRepeatForeground();

    public Color[] getRepeatForegroundColors();

    /**
     * Returns Object, so callers must cast the copy back to CellStyleModel.
     */
    public Object clone();

    public void addPropertyChangeListener(PropertyChangeListener l);

    /**
     * Takes the same listener instance that was passed to addPropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l);
}
