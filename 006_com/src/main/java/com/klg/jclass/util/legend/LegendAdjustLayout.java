package com.klg.jclass.util.legend;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A LegendComponentLayout that makes the legend fit: a legend beside the component area that
 * would take more than half the width moves below it, and one above or below that would take more
 * than half the height moves beside it. The legend keeps the moved place (its effective anchor)
 * until the container clears it, as on a resize. A legend still too large is cut to the drawing
 * area.
 */
public class LegendAdjustLayout extends LegendComponentLayout {

    public LegendAdjustLayout() {
	super();
    }

    public void layoutContainer(Container parent) {
	if (!(parent instanceof LegendComponentLayoutUser)) {
	    return;
	}
	LegendComponentLayoutUser user = (LegendComponentLayoutUser) parent;
	JCLegend legend = user.getLegend();
	if (legend != null && legend.isVisible() && legend.getEffectiveAnchor() == legend.getAnchor()) {
	    Dimension d = legend.getPreferredSize();
	    int anchor = legend.getAnchor();
	    if ((anchor & JCLegend.EASTWEST_MASK) != 0) {
		if (d.width > user.getDrawingAreaWidth() / 2) {
		    legend.setEffectiveAnchor(JCLegend.SOUTH);
		}
	    } else if (d.height > user.getDrawingAreaHeight() / 2) {
		legend.setEffectiveAnchor(JCLegend.EAST);
	    }
	}
	super.layoutContainer(parent);
	if (legend == null || !legend.isVisible()) {
	    return;
	}
	Rectangle area = new Rectangle(parent.getInsets().left, parent.getInsets().top,
				       user.getDrawingAreaWidth(), user.getDrawingAreaHeight());
	Rectangle b = legend.getBounds();
	Rectangle fit = b.intersection(area);
	if (!fit.equals(b) && !fit.isEmpty()) {
	    legend.setBounds(fit);
	}
    }
}
