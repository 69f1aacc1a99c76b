package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCLightCellRenderer;

/**
 * Marks the renderers that a grid may use for its edit status indicator cells; the grid's
 * LookupTable holds the one in use.
 */
public interface HiGridEditStatusRenderer extends JCLightCellRenderer {
}
