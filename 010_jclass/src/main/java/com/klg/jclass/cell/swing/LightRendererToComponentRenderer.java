/*
 * Makes a lightweight renderer, which only draws into a Graphics, act as a Swing component.
 * getRendererComponent stores the cell info, value and selection flag on this one instance and
 * returns it. paintComponent then fills the background and has the light renderer draw with that
 * stored state. getPreferredSize asks the light renderer for a size using any Graphics it can
 * find. paintComponent reads cellInfo without a null check, so getRendererComponent must run
 * before any paint.
 */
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
 * Wraps a JCLightCellRenderer (with the help of accessory classes) to behave
 * like a heavyweight component.
 */
public class LightRendererToComponentRenderer extends JComponent implements JCComponentCellRenderer
{

    protected JCLightCellRenderer lightRenderer;

    protected JCCellInfo cellInfo;

    protected Object value;
    protected boolean selected;

    public LightRendererToComponentRenderer(JCLightCellRenderer lightRenderer) {
        this.lightRenderer=lightRenderer;
    }

// JCComponentCellRenderer

    /**
     * Returns itself.
     */
    public Component getRendererComponent(JCCellInfo cellInfo,
                                          Object value, boolean selected) {
        // One shared instance serves every cell, so each call overwrites the state left by the
        // previous cell.
        this.cellInfo=cellInfo;
        this.value=value;
        this.selected=selected;
        return this;
    }

// Accessors

    public Object getValue() {
        return value;
    }

// JComponent methods

    /**
     * Draw using the light renderer.
     */
    public void paintComponent(Graphics g) {
        // Fill entire area.
        Dimension dim=getSize();
        // The whole area is filled first, choosing the selected or normal background from the cell
        // info.
        if (selected)
            g.setColor(cellInfo.getSelectedBackground());
        else
            g.setColor(cellInfo.getBackground());
        g.fillRect(0, 0, dim.width, dim.height);

        super.paintComponent(g);
        lightRenderer.draw(g, cellInfo, value, selected);

        // After drawing, the component removes itself when its parent is a CellRendererPane.
        Container parent=getParent();
        if (parent!=null && parent instanceof CellRendererPane)
            parent.remove(this);
    }

    /**
     * Get this from the light renderer.
     */
    public Dimension getPreferredSize() {
        // A Graphics is needed to measure; without one from this component, the parent component
        // known to an AbstractRendererToComponent is tried, otherwise the size is 17x17.
        Graphics g=getGraphics();
        if (g==null) {
            if (cellInfo==null ||
                !(cellInfo instanceof AbstractRendererToComponent))
                return new Dimension(17, 17);

            JComponent parentComponent=((AbstractRendererToComponent) cellInfo).getParentComponent();
            if (parentComponent!=null)
                g=parentComponent.getGraphics();

            if (g==null)
                // Fall back to a default size.
                return new Dimension(17, 17);
        }
        Dimension d=lightRenderer.getPreferredSize(g, cellInfo, value);
        // Disposes whichever Graphics was obtained above.
        g.dispose();
        return d;
    }
}
