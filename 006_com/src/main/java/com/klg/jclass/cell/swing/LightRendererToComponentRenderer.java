package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
 * Class to handle delegation of rendering Light renderers from
 * JCCellInfo objects.
 *
 * This class will dispatch a LightRenderer's 
 * getPreferredSize(Graphics g, JCCellInfo info, Object value) method, 
 * using a graphics handle from the parent component and a 
 * draw(Graphics g, JCCellInfo info, Object value, boolean selected)
 * method.
 */
public class LightRendererToComponentRenderer extends JComponent implements JCComponentCellRenderer {
    
    protected JCLightCellRenderer lightRenderer;
    protected JCCellInfo cellInfo;
    protected Object value;
    protected boolean selected;

    public LightRendererToComponentRenderer(JCLightCellRenderer renderer) {
	lightRenderer = renderer;
    }

    // JCComponentCellRenderer interface
    public Component getRendererComponent(JCCellInfo cellInfo, Object o, boolean selected) {
	this.cellInfo = cellInfo;
	this.value = o;
	this.selected = selected;
	return this;
    }

    public Object getValue() {
	return value;
    }

    public void paintComponent(Graphics gc) {
	Dimension size = getSize();
	if (selected) {
	    gc.setColor(cellInfo.getSelectedBackground());
	} else {
	    gc.setColor(cellInfo.getBackground());
	}
	gc.fillRect(0, 0, size.width, size.height);
	super.paintComponent(gc);
	lightRenderer.draw(gc, cellInfo, value, selected);
	Container parent = getParent();
	if ((parent != null) && (parent instanceof CellRendererPane)) {
	    parent.remove(this);
	}
    }
    
    public Dimension getPreferredSize() {
	Graphics gc = getGraphics();
	if (gc == null) {
	    if ((cellInfo != null) && (cellInfo instanceof AbstractRendererToComponent)) {
		AbstractRendererToComponent abs = (AbstractRendererToComponent)cellInfo;
		JComponent parent = abs.getParentComponent();
		if (parent != null) {
		    gc = parent.getGraphics();
		}
	    }
	}
	if (gc == null) {
	    return new Dimension(17, 17);
	}
	Dimension d = lightRenderer.getPreferredSize(gc, cellInfo, value);
	gc.dispose();
	return d;
    }
    
}
