/*
 * Answers JCCellInfo queries for a cell renderer, taking colours and font from a parent component
 * and insets and drawing area from the component the renderer returned. When either component is
 * null, fixed defaults apply instead. setRenderer normalises any renderer into a
 * JCComponentCellRenderer, wrapping light renderers so callers can always ask for a component. The
 * value, parent and renderer component are per-cell state that a caller such as the table adapter
 * overwrites before each render, so one instance is reused across cells.
 */
package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

// JCCellRenderer -> JComponent (JCCellInfo)
// This is used by renderers and editors wrapping JCCellRenderers
public class AbstractRendererToComponent implements JCCellInfo {

    /**
     * Always a component renderer, because setRenderer wraps light renderers on the way in.
     */
    protected JCComponentCellRenderer renderer;

    /**
     * Supplies colours and font, and null means the fixed defaults apply.
     */
    protected JComponent   parentComponent;

    /**
     * Last component the renderer produced, which supplies insets and bounds.
     */
    protected JComponent   rendererComponent;

    /**
     * Cell value being rendered, used here only by getDataType.
     */
    protected Object       value;

    public AbstractRendererToComponent()
    {
    }

    public AbstractRendererToComponent(JCCellRenderer cellRenderer)
    {
        setRenderer(cellRenderer);
    }

    public Color getBackground() {
        Color color;

        if (parentComponent == null) {
            color = Color.gray;
        } else {
            color = parentComponent.getBackground();
        }

        return color;
    }

    public Insets getBorderInsets() {
        Insets borderInsets;

        if (rendererComponent == null) {
            // Until a renderer component is known, each side gets a one-pixel inset.
            // getMarginInsets uses the same default and the same source, so border and margin
            // insets are always equal.
            borderInsets = new Insets(1, 1, 1, 1);
        } else {
            borderInsets = rendererComponent.getInsets();
        }
        return borderInsets;
    }

    public int getBorderStyle() {
        return 0;
    }

    public int getClipHints() {
        return 0;
    }

    public Class getDataType() {
        Class dataType;

        // A null value has no class, so the data type is reported as null rather than failing.
        if (value == null) {
            dataType = null;
        } else {
            dataType = value.getClass();
        }
        return dataType;
    }

    public Rectangle getDrawingArea() {
        Rectangle area;

        if (rendererComponent == null) {
            area = null;
        } else {
            // getBounds gives the component's position within its parent as well as its size, not
            // a zero-origin rectangle.
            area = rendererComponent.getBounds();
        }
        return area;
    }

    public Font getFont() {
        Font font;

        if (parentComponent == null) {
            font = null;
        } else {
            font = parentComponent.getFont();
        }
        return font;
    }

    public Color getForeground() {
        Color color;

        if (parentComponent == null) {
            color = Color.black;
        } else {
            color = parentComponent.getForeground();
        }
        return color;
    }

    public int getHorizontalAlignment() {
        return 2;
    }

    public Insets getMarginInsets() {
        Insets marginInsets;

        if (rendererComponent == null) {
            marginInsets = new Insets(1, 1, 1, 1);
        } else {
            marginInsets = rendererComponent.getInsets();
        }
        return marginInsets;
    }

    public JComponent getParentComponent() {
        return parentComponent;
    }

    public JCCellRenderer getRenderer() {
        return renderer;
    }

    public JComponent getRendererComponent() {
        return rendererComponent;
    }

    public boolean getSelectAll() {
        return false;
    }

    public Color getSelectedBackground() {
        Color color;

        if (parentComponent == null) {
            color = Color.blue;
        } else {
            color = parentComponent.getBackground();
        }

        return color;
    }

    public Color getSelectedForeground() {
        Color color;

        if (parentComponent == null) {
            color = Color.black;
        } else {
            color = parentComponent.getForeground();
        }

        return color;
    }

    public Object getValue() {
        return value;
    }

    public int getVerticalAlignment() {
        return 0;
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public void setParentComponent(JComponent newParent) {
        parentComponent = newParent;
    }

    public void setRenderer(JCCellRenderer cellRenderer) {
        // A null renderer fails instanceof and is cast as null, which leaves renderer null. A
        // renderer that is neither light nor a JCComponentCellRenderer makes the cast throw
        // ClassCastException.
        if (cellRenderer instanceof JCLightCellRenderer) {
            renderer = new LightRendererToComponentRenderer(
                    (JCLightCellRenderer) cellRenderer);
        } else {
            renderer = (JCComponentCellRenderer) cellRenderer;
        }
    }

    public void setRendererComponent(JComponent newRendererComponent) {
        rendererComponent = newRendererComponent;
    }

    public void setValue(Object newValue) {
        value = newValue;
    }
}
