/*
 * Presents a renderer's surroundings as JCCellInfo, taking values from two Swing components and
 * the cell value held here. Colors and font come from the parent component. Insets and the drawing
 * area come from the renderer component. The data type comes from the stored value. Each of these
 * getters falls back to a fixed default when its source is null. Alignment, border style, clip
 * hints and the editable, enabled and select-all flags are constants, and the renderer field is
 * only stored and returned.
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

/**
 * A convenience implementation of JCCellInfo, which emulates the information of the JCCellInfo using
 * the information from the JComponent. This allows classes that are used
 * to work with the editor to work with the JComponent using JCCellInfo.
 *
 * @see AbstractEditorToComponent
 */
public class AbstractRendererToComponent implements JCCellInfo {

    protected JComponent	parentComponent, rendererComponent;
    protected JCComponentCellRenderer	renderer;
    protected Object		value;


    public AbstractRendererToComponent() {
    }

    public AbstractRendererToComponent(JCCellRenderer r) {
	setRenderer(r);
    }

    /**
     * Light renderers are wrapped in LightRendererToComponentRenderer, so the field always has the
     * component-renderer type. Any other renderer is cast directly, which throws
     * ClassCastException for one implementing neither interface; null leaves the field null.
     */
    public void setRenderer(JCCellRenderer r) {
	if (r instanceof JCLightCellRenderer)
	    this.renderer = new LightRendererToComponentRenderer((JCLightCellRenderer)r);
	else
	    this.renderer = (JCComponentCellRenderer)r;
    }

    public JCCellRenderer getRenderer() {
	return(renderer);
    }

    public void setParentComponent(JComponent comp) {
	this.parentComponent = comp;
    }

    public JComponent getParentComponent() {
	return(parentComponent);
    }

    public void setRendererComponent(JComponent comp) {
	this.rendererComponent = comp;
    }

    public JComponent getRendererComponent() {
	return(rendererComponent);
    }

    public void setValue(Object o) {
	this.value = o;
    }

    public Object getValue() {
	return(value);
    }

    public Color getBackground() {
	Color ret;
	if (parentComponent == null)
	    ret = Color.gray;
	else
	    ret = parentComponent.getBackground();
	return(ret);
    }

    public Color getForeground() {
	Color ret;
	if (parentComponent == null)
	    ret = Color.black;
	else
	    ret = parentComponent.getForeground();
	return(ret);
    }

    public Color getSelectedBackground() {
	Color ret;
	if (parentComponent == null)
	    ret = Color.blue;
	else
	    ret = parentComponent.getBackground();
	return(ret);
    }

    public Color getSelectedForeground() {
	Color ret;
	if (parentComponent == null)
	    ret = Color.black;
	else
	    ret = parentComponent.getForeground();
	return(ret);
    }

    public Font getFont() {
	Font ret;
	if (parentComponent == null)
	    ret = null;
	else
	    ret = parentComponent.getFont();
	return(ret);
    }

    public int getHorizontalAlignment() {
	return(2);
    }

    public int getVerticalAlignment() {
	return(0);
    }

    /**
     * Margin and border insets both come from the renderer component's insets. With no renderer
     * component, each call builds a fresh one-pixel Insets on every side.
     */
    public Insets getMarginInsets() {
	Insets ret;
	if (rendererComponent == null)
	    ret = new Insets(1,1,1,1);
	else
	    ret = rendererComponent.getInsets();
	return(ret);
    }

    public Insets getBorderInsets() {
	Insets ret;
	if (rendererComponent == null)
	    ret = new Insets(1,1,1,1);
	else
	    ret = rendererComponent.getInsets();
	return(ret);
    }

    public int getBorderStyle() {
	return(0);
    }

    /**
     * getBounds is in the parent's coordinates, so x and y are the renderer component's offset
     * rather than 0. The result is null when no renderer component is set, so callers that read
     * its width need one set first.
     */
    public Rectangle getDrawingArea() {
	Rectangle ret;
	if (rendererComponent == null)
	    ret = null;
	else
	    ret = rendererComponent.getBounds();
	return(ret);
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

    public Class getDataType() {
	Class ret;
	if (value == null)
	    ret = null;
	else
	    ret = value.getClass();
	return(ret);
    }

}
