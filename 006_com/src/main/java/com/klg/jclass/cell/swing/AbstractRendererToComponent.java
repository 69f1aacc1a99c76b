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
import javax.swing.SwingConstants;

/**
 * Provides the base class for those who need to delegate to other CellRenderers
 * that separate the cell information from the rendering.
 */
public class AbstractRendererToComponent implements JCCellInfo {

    protected JCComponentCellRenderer renderer;
    protected JComponent parentComponent;
    protected JComponent rendererComponent;
    protected Object value;

    public AbstractRendererToComponent() {}

    public AbstractRendererToComponent(JCCellRenderer renderer) {
        setRenderer(renderer);
    }

    public void setRenderer(JCCellRenderer renderer) {
        // light renderers are wrapped so they can be used as component renderers
        if (renderer instanceof JCLightCellRenderer) {
            this.renderer = new LightRendererToComponentRenderer((JCLightCellRenderer) renderer);
        } else {
            this.renderer = (JCComponentCellRenderer) renderer;
        }
    }

    public JCCellRenderer getRenderer() {
        return renderer;
    }

    public void setParentComponent(JComponent parentComponent) {
        this.parentComponent = parentComponent;
    }

    public JComponent getParentComponent() {
        return parentComponent;
    }

    public void setRendererComponent(JComponent rendererComponent) {
        this.rendererComponent = rendererComponent;
    }

    public JComponent getRendererComponent() {
        return rendererComponent;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    // JCCellInfo interface
    public Color getBackground() {
        return (parentComponent == null) ? Color.gray : parentComponent.getBackground();
    }

    public Color getForeground() {
        return (parentComponent == null) ? Color.black : parentComponent.getForeground();
    }

    public Color getSelectedBackground() {
        return (parentComponent == null) ? Color.blue : parentComponent.getBackground();
    }

    public Color getSelectedForeground() {
        return (parentComponent == null) ? Color.black : parentComponent.getForeground();
    }

    /**
     * Get the getFont attribute of the CellInfo object
     *
     * @return The font value
     */
    public Font getFont() {
        return (parentComponent == null) ? null : parentComponent.getFont();
    }

    /**
     * Get the horizontal alignment value
     *
     * @return The horizontal alignment value, one of the
     *         <code>SwingConstants</code> values
     */
    public int getHorizontalAlignment() {
        return SwingConstants.LEFT;
    }

    /**
     * Get the vertical alignment value
     *
     * @return The vertical alignment value, one of the
     *         <code>SwingConstants</code> values
     */
    public int getVerticalAlignment() {
        return SwingConstants.CENTER;
    }

    /**
     * The insets of the margin
     *
     * @return Insets The margin insets
     */
    public Insets getMarginInsets() {
        return (rendererComponent == null) ? new Insets(1, 1, 1, 1) : rendererComponent.getInsets();
    }

    /**
     * The insets of the border
     *
     * @return Insets The border insets
     */
    public Insets getBorderInsets() {
        return (rendererComponent == null) ? new Insets(1, 1, 1, 1) : rendererComponent.getInsets();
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
        return (rendererComponent == null) ? null : rendererComponent.getBounds();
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
     * Get the value of the class type of the rendered value.
     *
     * @return The data type Class
     */
    public Class getDataType() {
        return (value == null) ? null : value.getClass();
    }
}
