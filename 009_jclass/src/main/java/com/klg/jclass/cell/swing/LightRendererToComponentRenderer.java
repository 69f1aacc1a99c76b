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
 * Converts a light cell renderer to a component cell renderer
 * (JCComponentCellRenderer). The conversion wraps the light cell
 * renderer in an extra JComponent.
 */
public class LightRendererToComponentRenderer extends JComponent
                                              implements JCComponentCellRenderer {

    JCLightCellRenderer lightRenderer;
    JCCellInfo cellInfo;
    Object value;
    boolean selected;

   /**
    * Constructs a JCComponentCellRenderer using the provided JCLightCellRenderer.
    * @param renderer The JCLightCellRenderer to use.
    */
    public LightRendererToComponentRenderer(JCLightCellRenderer renderer) {
        super();
        lightRenderer = renderer;
    }

   /**
    * @see JCComponentCellRenderer#getRendererComponent
    */
    public Component getRendererComponent(JCCellInfo cellInfo, Object o, boolean selected) {
        // Only stores the arguments and returns this single component. Painting and sizing later
        // use the values from the most recent call.
        this.cellInfo = cellInfo;
        value = o;
        this.selected = selected;
        return this;
    }

    public Object getValue() {
        return value;
    }

   /**
    * @see JComponent#paintComponent
    */
    @Override
    public void paintComponent(Graphics gc) {

        // Fill with the selected or normal background color first
        Dimension size = getSize();

        // cellInfo must already be set by getRendererComponent, otherwise this throws
        // NullPointerException. The background is filled before the light renderer draws so its
        // output lands on top.
        if (selected) {
            gc.setColor(cellInfo.getSelectedBackground());
        }
        else {
            gc.setColor(cellInfo.getBackground());
        }
        gc.fillRect(0, 0, size.width, size.height);

        super.paintComponent (gc);
        lightRenderer.draw(gc, cellInfo, value, selected);

        // remove ourself from our CellRendererPane parent if we have one
        Container parent = this.getParent();
        if (parent != null && parent instanceof CellRendererPane){
            // After each paint the component detaches itself from a CellRendererPane. The
            // instanceof test is false for a null parent.
            parent.remove(this);
        }
    }

   /**
    * Returns the preferred size calculated from the light cell renderer.
    * @see JComponent#getPreferredSize
    */
    public Dimension getPreferredSize() {
        // getGraphics returns null while the component is not displayable, hence the fallback to
        // the parent component's Graphics.
        Graphics gc = getGraphics();

        // fall back to the graphics object of the parent component
        if (gc == null && cellInfo != null && cellInfo instanceof AbstractRendererToComponent) {
            AbstractRendererToComponent abs = (AbstractRendererToComponent)cellInfo;
            JComponent parent = abs.getParentComponent();
            if (parent != null) {
                gc = parent.getGraphics();
            }
        }

        if (gc == null) {
            // Without any Graphics to measure with, a fixed 17 by 17 size is reported.
            return new Dimension(17, 17); // some arbitrarily low number
        }
        // The result depends on the cellInfo and value stored by the last getRendererComponent
        // call.
        Dimension d = lightRenderer.getPreferredSize(gc, cellInfo, value);
        gc.dispose();
        return d;
    }
}
