/*
 * Turns a light renderer, which only draws on a Graphics, into a component. getRendererComponent
 * stores the cell info, value and selection on this single instance and returns it. paintComponent
 * then fills the background and has the light renderer draw from that stored state. Because one
 * component serves every cell, painting must follow the matching getRendererComponent call.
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

// PUBLIC SWING CLASS:
// JCLightCellRenderer -> JComponent (JCComponentCellRenderer)
public class LightRendererToComponentRenderer extends JComponent implements JCComponentCellRenderer {

    JCLightCellRenderer lightRenderer;

    JCCellInfo          cellInfo;

    Object              value;

    boolean             selected;

    public LightRendererToComponentRenderer(JCLightCellRenderer renderer) {
        lightRenderer = renderer;
    }

    public Dimension getPreferredSize() {
        Graphics graphics = getGraphics();

        // getGraphics is null while the component is not displayable, so a fixed 17 by 17 size is
        // used.
        if (graphics == null) {
            return new Dimension(17, 17);
        } else {
            try {
                return (lightRenderer.getPreferredSize(graphics, cellInfo,
                        value));
            } finally {
                // The Graphics came from getGraphics here, so it is disposed even if the renderer
                // throws.
                graphics.dispose();
            }
        }
    }

    public Component getRendererComponent(JCCellInfo info, Object obj,
            boolean isSelected) {
        cellInfo = info;
        value = obj;
        selected = isSelected;
        return (this);
    }

    public void paintComponent(Graphics g) {

        Dimension size = getSize();

        if (selected) {
            // cellInfo must already be set by getRendererComponent, or this throws
            // NullPointerException.
            g.setColor(cellInfo.getSelectedBackground());
        } else {
            g.setColor(cellInfo.getBackground());
        }
        g.fillRect(0, 0, size.width, size.height);
        super.paintComponent(g);

        lightRenderer.draw(g, cellInfo, value, selected);

        // detach from the renderer pane once painted
        Container container = getParent();

        if (container != null && container instanceof CellRendererPane) {
            container.remove(this);
        }
    }
}
