package com.klg.jclass.cell;

import java.awt.Component;

/**
 * A renderer that returns a component set up to paint the cell value.
 */
public interface JCComponentCellRenderer extends JCCellRenderer {
    public Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean selected);
}
