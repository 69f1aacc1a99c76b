package com.klg.jclass.util.legend;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.swing.JCRectUtil;
import com.klg.jclass.util.swing.JCSwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * 
 * <p>The <b>LegendComponentLayout</b> class lays out a container that
 * implements LegendComponentLayoutUser: its header, footer, legend and
 * "component area". Containers that do not implement
 * LegendComponentLayoutUser are left untouched.
 * The component area gets the largest chunk of the container that is
 * not taken by the legend, the header and the footer.
 * 
 * @see JCLegend
 * @see LegendComponentLayoutUser
 */
public class LegendComponentLayout implements LayoutManager, Serializable {

    // private data
    private int offset = 5;     // used for preferredLayoutSize


    // the following are used for the defaults for the 
    // outer spacing in the Drawing Area.
    private int outerSpacingWidth = 0;
    private int outerSpacingHeight = 0;

    //
    // Constructor(s)
    //

    /**
     * Constructs a <b>LegendComponentLayout</b>.
     */
    public LegendComponentLayout() {
    }

    /**
     * Does nothing.
     */
    public void addLayoutComponent(String name, Component comp) { }


    /**
     * Lays out the container in the specified panel.  The drawingArea 
     * is the area that's not taken by the margins.  The drawingArea itself
     * is laid out as follows:
     * <br>
     * <ul>
     * <li> A header label is placed at the top and a footer label at the
     * bottom of the <code>drawingArea</code>.
     * <li> A legend is placed according to its anchor.
     * <li> The component area fills up the largest remaining part of the
     * <code>drawingArea</code>.
     * </ul>
     * <br>
     * Layout hints set on the container override the computed values.
     *
     * @param parent 	The <code>Container</code> to be laid out.
     * @see #minimumLayoutSize(java.awt.Container)
     * @see #preferredLayoutSize(java.awt.Container)
     */
    public void layoutContainer(Container parent) {
	LegendComponentLayoutUser cont = null;
	if (parent instanceof LegendComponentLayoutUser) {
	    cont = (LegendComponentLayoutUser) parent;
	} else {
	    return;
	}

	Container parent2 = null;
	if (cont instanceof Container) {
	    // cont is the parent cast to another type, so this branch always succeeds.
	    parent2 = (Container) cont;
	} else {
	    return;
	}


	JComponent header = cont.getHeader();
	JComponent footer = cont.getFooter();
	JComponent componentArea = cont.getComponentArea();
	JCLegend legend = cont.getLegend();

	Insets insets = parent2.getInsets();

	//
	// Get the current sizes and locations
	//
	Dimension h = getPreferredSize(null, header);
	Dimension f = getPreferredSize(null, footer);

	// The legend and the component area are used without null checks, while the header and footer
	// may be null.
	Dimension l_size = legend.getPreferredSize();
	// The current size is used rather than the preferred size, and it only survives in dimensions
	// that carry a hint.
	Dimension ca_size = componentArea.getSize();

	Point ca_loc = componentArea.getLocation();
	Point l_loc = legend.getLocation();
	Point h_loc = (header != null) ? header.getLocation() : new Point(0, 0);
	Point f_loc = (footer != null) ? footer.getLocation() : new Point(0, 0);


	computeLayout(cont, header, footer, componentArea, legend,
		      ca_loc, l_loc, h_loc, f_loc, ca_size, insets, h, f, l_size);

	// Now assemble everything
	int zOffset = 0;
	legend.setBounds(l_loc.x, l_loc.y + zOffset, l_size.width, l_size.height);
	if (header != null) {
	    header.setBounds(h_loc.x, h_loc.y + zOffset, h.width, h.height);
	}
	if (footer != null) {
	    footer.setBounds(f_loc.x, f_loc.y + zOffset, f.width, f.height);
	}
	componentArea.setBounds(ca_loc.x, ca_loc.y + zOffset, ca_size.width, ca_size.height);

    }


    /**
     * Returns the preferred size of a header or footer, measured with the
     * given Graphics when there is one; (0, 0) for a missing component.
     */
    protected Dimension getPreferredSize(Graphics g, JComponent c) {
	if (c == null) {
	    return new Dimension(0, 0);
	}
	Dimension d = (g != null) ? JCSwingUtilities.getPreferredSizeFromGraphics(c, g, false) : c.getPreferredSize();
	// JLabel work-around time
	if (c.isVisible() && c instanceof JLabel) {
	    JCNumberUtil.fudgeItalicLabel(c.getFont(), d);
	}
	return d;
    }


    /**
     * Computes the bounds of the parts of <code>cont</code> from their
     * current locations and sizes and the container's layout hints. The
     * locations and the component area size are set in place, in the
     * coordinates of the container; no bounds are set.
     */
    protected void computeLayout(LegendComponentLayoutUser cont,
				 JComponent header, JComponent footer,
				 JComponent componentArea, JCLegend legend,
				 Point ca_loc, Point l_loc, Point h_loc, Point f_loc,
				 Dimension ca_size, Insets insets,
				 Dimension h, Dimension f, Dimension l_size) {
	Dimension wholeThing = new Dimension();
	wholeThing.width = cont.getDrawingAreaWidth();
	wholeThing.height = cont.getDrawingAreaHeight();

	//
	// (Ugly) snag the hints
	//
	Rectangle cah = cont.getLayoutHints(componentArea);
	// Each hint rectangle is read without a null check, so getLayoutHints must return one for
	// every part; a field equal to Integer.MAX_VALUE means that value is not hinted.
	Rectangle lch = cont.getLayoutHints(legend);
	Rectangle hch = cont.getLayoutHints(header);
	Rectangle fch = cont.getLayoutHints(footer);

	//
	// Apply every hint value that is set (Integer.MAX_VALUE means unset)
	//
	if (lch.x != Integer.MAX_VALUE) {
	    l_loc.x = lch.x;
	}
	if (lch.y != Integer.MAX_VALUE) {
	    l_loc.y = lch.y;
	}
	if (lch.width != Integer.MAX_VALUE) {
	    l_size.width = lch.width;
	}
	if (lch.height != Integer.MAX_VALUE) {
	    l_size.height = lch.height;
	}
	if (cah.x != Integer.MAX_VALUE) {
	    ca_loc.x = cah.x;
	}
	if (cah.y != Integer.MAX_VALUE) {
	    ca_loc.y = cah.y;
	}
	if (cah.width != Integer.MAX_VALUE) {
	    ca_size.width = cah.width;
	}
	if (cah.height != Integer.MAX_VALUE) {
	    ca_size.height = cah.height;
	}

	if (hch.x != Integer.MAX_VALUE) {
	    h_loc.x = hch.x;
	}
	if (hch.y != Integer.MAX_VALUE) {
	    h_loc.y = hch.y;
	}
	if (hch.width != Integer.MAX_VALUE) {
	    h.width = hch.width;
	}
	if (hch.height != Integer.MAX_VALUE) {
	    h.height = hch.height;
	}
	if (fch.x != Integer.MAX_VALUE) {
	    f_loc.x = fch.x;
	}
	if (fch.y != Integer.MAX_VALUE) {
	    f_loc.y = fch.y;
	}
	if (fch.width != Integer.MAX_VALUE) {
	    f.width = fch.width;
	}
	if (fch.height != Integer.MAX_VALUE) {
	    f.height = fch.height;
	}

	//
	// Compensate for the insets of the container, so the
	// resultant bounds won't change something's location
	// if the insets of this Container are changed.
	//
	ca_loc.x -= insets.left;
	// Positions are worked out relative to the drawing area and the insets are added back in
	// setBounds, so a hinted location is applied exactly as given.
	ca_loc.y -= insets.top;
	l_loc.x -= insets.left;
	l_loc.y -= insets.top;
	h_loc.x -= insets.left;
	h_loc.y -= insets.top;
	f_loc.x -= insets.left;
	f_loc.y -= insets.top;

	//
	// the outer spacing is a thirtieth of the drawing area
	//
	outerSpacingWidth = wholeThing.width / 30;
	// Integer division: a 300-pixel drawing area gives 10 pixels of spacing, and anything under 30
	// pixels gives none. These fields are rewritten on every layout.
	outerSpacingHeight = wholeThing.height / 30;

	Rectangle drawingArea = new Rectangle(0, 0, wholeThing.width, wholeThing.height);


	int availableAnchor, anchor;

	// get the anchor, as the layout may have moved it to make the legend fit
	availableAnchor = legend.getEffectiveAnchor();

	//
	// Now, lay out the things: the legend, header and footer first,
	// then the component area in the space that is left.
	//
	// Set legend Y (the high nibble of the anchor is the vertical position)
	if (lch.y == Integer.MAX_VALUE) {
	    // The high nibble selects 16 for top and 32 for bottom; any other value centers the legend
	    // vertically.
	    switch (availableAnchor & 0xf0) {
		case 16:
		    // top
		    switch (availableAnchor & 0xf) {
			case 1:
			case 2:
			    l_loc.y = drawingArea.y + outerSpacingHeight;
			    break;
			default:
			    // A top legend in a corner (low nibble 1 or 2) shares the header's row; a
			    // top-centered legend goes below the header, e.g. spacing 10 and header height 20
			    // give y 40.
			    if (header != null && header.isVisible()) {
				l_loc.y = drawingArea.y + 2 * outerSpacingHeight + h.height;
			    } else {
				l_loc.y = drawingArea.y + outerSpacingHeight;
			    }
			    break;
		    }
		    break;
		case 32:
		    // bottom
		    switch (availableAnchor & 0xf) {
			case 1:
			case 2:
			    l_loc.y = drawingArea.y + drawingArea.height - outerSpacingHeight - l_size.height;
			    break;
			default:
			    // A bottom-centered legend goes above the footer, with outer spacing below the
			    // footer and between the two.
			    if (footer != null && footer.isVisible()) {
				l_loc.y = drawingArea.y + drawingArea.height - 2 * outerSpacingHeight - (l_size.height + f.height);
			    } else {
				l_loc.y = drawingArea.y + drawingArea.height - outerSpacingHeight - l_size.height;
			    }
			    break;
		    }
		    break;
		default:
		    l_loc.y = (drawingArea.height - l_size.height) / 2;
		    break;
	    }
	    // ensure within bounds
	    l_loc.y = JCNumberUtil.clamp(l_loc.y, 0, drawingArea.height);
	}

	// Set Legend X (the low nibble of the anchor is the horizontal position)
	if (lch.x == Integer.MAX_VALUE) {
	    // The low nibble selects 1 for right and 2 for left; any other value centers the legend
	    // horizontally.
	    anchor = availableAnchor & 0xf;
	    switch (anchor) {
		case 1:
		    // right
		    l_loc.x = drawingArea.x + drawingArea.width - outerSpacingWidth - l_size.width;
		    break;
		case 2:
		    // left
		    l_loc.x = drawingArea.x + outerSpacingWidth;
		    break;
		default:
		    l_loc.x = (drawingArea.width - l_size.width) / 2;
		    break;
	    }
	    // ensure within bounds
	    l_loc.x = JCNumberUtil.clamp(l_loc.x, 0, drawingArea.width);
	}

	// Set header X and Y
	Rectangle header_rect = new Rectangle(h_loc, h);
	if (hch.x == Integer.MAX_VALUE) {
	    header_rect.x = (drawingArea.width - header_rect.width) / 2;
	    // ensure within bounds
	    header_rect.x = JCNumberUtil.clamp(header_rect.x, 0, drawingArea.width);
	}
	if (hch.y == Integer.MAX_VALUE) {
	    header_rect.y = drawingArea.y + outerSpacingHeight;
	    // ensure within bounds
	    header_rect.y = JCNumberUtil.clamp(header_rect.y, 0, drawingArea.height);
	}

	// Set footer X and Y
	Rectangle footer_rect = new Rectangle(f_loc, f);
	if (fch.x == Integer.MAX_VALUE) {
	    footer_rect.x = (drawingArea.width - footer_rect.width) / 2;
	    // ensure within bounds
	    footer_rect.x = JCNumberUtil.clamp(footer_rect.x, 0, drawingArea.width);
	}
	if (fch.y == Integer.MAX_VALUE) {
	    footer_rect.y = drawingArea.y + drawingArea.height - footer_rect.height - outerSpacingHeight;
	    // ensure within bounds
	    footer_rect.y = JCNumberUtil.clamp(footer_rect.y, 0, drawingArea.height);
	}
	//
	// Set the Component area X & Y, W & H
	//
	// SAVE THIS, the hinted bounds are restored from it below
	Rectangle potentialChartRect = new Rectangle(ca_loc, ca_size);

	// The free space is searched when any of the four component area hints is unset; hinted values
	// are put back afterwards.
	if ((cah.x == Integer.MAX_VALUE) || (cah.y == Integer.MAX_VALUE) || (cah.width == Integer.MAX_VALUE) || (cah.height == Integer.MAX_VALUE)) {
	    Vector remainingRects = new Vector();
	    JCRectUtil.rlInit(drawingArea, remainingRects);

	    if (legend.isVisible()) {
		JCRectUtil.rlRemove(new Rectangle(l_loc, l_size), remainingRects, remainingRects);
	    }

	    // knock out header and footer; without an X hint they take
	    // the full width of the drawing area.
	    if (header != null && header.isVisible()) {
		Rectangle b = new Rectangle(header_rect.x, header_rect.y, header_rect.width, header_rect.height);
		// Without an X hint the header removes a full-width band, so the component area is never
		// placed beside it.
		if (hch.x == Integer.MAX_VALUE) {
		    b.x = 0;
		    b.width = drawingArea.width;
		}
		JCRectUtil.rlRemove(b, remainingRects, remainingRects);
	    }
	    if (footer != null && footer.isVisible()) {
		Rectangle b = new Rectangle(footer_rect.x, footer_rect.y, footer_rect.width, footer_rect.height);
		if (fch.x == Integer.MAX_VALUE) {
		    b.x = 0;
		    b.width = drawingArea.width;
		}
		JCRectUtil.rlRemove(b, remainingRects, remainingRects);
	    }

	    Rectangle spaceRect = null;
	    // When the legend, header and footer cover everything, the component area gets an empty
	    // rectangle.
	    if (remainingRects.size() > 0) {
		spaceRect = JCRectUtil.largestRect(remainingRects);
	    } else {
		spaceRect = new Rectangle(0, 0, 0, 0);
	    }

	    // Now, set the X, Y, W, & H of the component area to the spaceRect, 
	    // leaving outer spacing at the edges of the drawingArea

	    int dw = spaceRect.width / 40;
	    int dh = spaceRect.height / 40;

	    // Width:
	    ca_size.width = spaceRect.width;

	    // left side
	    if (spaceRect.x == drawingArea.x) {
		ca_loc.x = spaceRect.x + outerSpacingWidth;
		ca_size.width -= outerSpacingWidth;
	    } else {
		ca_loc.x = spaceRect.x + dw;
		ca_size.width -= dw;
	    }
	    // right side
	    if (spaceRect.x + spaceRect.width == drawingArea.x + drawingArea.width) {
		ca_size.width -= outerSpacingWidth;
	    } else {
		ca_size.width -= dw;
	    }

	    // Height:
	    ca_size.height = spaceRect.height;

	    // top
	    if (spaceRect.y == drawingArea.y) {
		ca_loc.y = spaceRect.y + outerSpacingHeight;
		ca_size.height -= outerSpacingHeight;
	    } else {
		ca_loc.y = spaceRect.y + dh;
		ca_size.height -= dh;
	    }
	    // bottom
	    if (spaceRect.y + spaceRect.height == drawingArea.y + drawingArea.height) {
		ca_size.height -= outerSpacingHeight;
	    } else {
		ca_size.height -= dh;
	    }
	}

	//
	// OK.  We are now pretty much done determining the basic bounds for the empty
	// drawing area.  Put the hinted values of the component area back.
	//
	if (cah.x != Integer.MAX_VALUE) {
	    if (cah.width == Integer.MAX_VALUE) {
		// With an X hint but no width hint, the left edge moves to the hinted X and the computed
		// right edge stays, e.g. computed x 20, width 370 and hint x 50 give width 340; it never
		// goes below 0.
		ca_size.width -= (potentialChartRect.x - ca_loc.x);
		ca_size.width = Math.max(0, ca_size.width);
	    }
	    ca_loc.x = potentialChartRect.x;
	}
	if (cah.y != Integer.MAX_VALUE) {
	    if (cah.height == Integer.MAX_VALUE) {
		ca_size.height -= (potentialChartRect.y - ca_loc.y);
		ca_size.height = Math.max(0, ca_size.height);
	    }
	    ca_loc.y = potentialChartRect.y;
	}
	if (cah.height != Integer.MAX_VALUE) {
	    ca_size.height = potentialChartRect.height;
	}
	if (cah.width != Integer.MAX_VALUE) {
	    ca_size.width = potentialChartRect.width;
	}

	if (ca_size.width < 0) {
	    ca_size.width = 0;
	}
	if (ca_size.height < 0) {
	    ca_size.height = 0;
	}

	//
	// center the header and footer in the ca
	//
	if (hch.x == Integer.MAX_VALUE) {
	    // Once the component area is known, the header is centered over it rather than over the
	    // drawing area, and never starts left of 0.
	    h_loc.x = ca_loc.x + (ca_size.width - header_rect.width) / 2;
	    h_loc.x = Math.max(0, h_loc.x);
	}
	if (hch.y == Integer.MAX_VALUE) {
	    h_loc.y = header_rect.y;
	}

	if (fch.x == Integer.MAX_VALUE) {
	    f_loc.x = ca_loc.x + (ca_size.width - footer_rect.width) / 2;
	    f_loc.x = Math.max(0, f_loc.x);
	}
	if (fch.y == Integer.MAX_VALUE) {
	    f_loc.y = footer_rect.y;
	}


	// back to the coordinates of the container
	ca_loc.translate(insets.left, insets.top);
	l_loc.translate(insets.left, insets.top);
	h_loc.translate(insets.left, insets.top);
	f_loc.translate(insets.left, insets.top);
    }


    /**
     * Does nothing.
     */
    public void removeLayoutComponent(Component comp) { }


    /**
     * By default this is always the same as preferrredLayoutSize().
     */
    public Dimension minimumLayoutSize(Container target) {
	// The minimum and preferred sizes are always equal.
	return preferredLayoutSize(target);
    }


    /**
     * preferredLayoutSize() returns the sum of the preferred sizes of the
     * components, taking into account the Legend layout, if the 
     * Legend is visible.
     */
    public Dimension preferredLayoutSize(Container parent) {

	LegendComponentLayoutUser cont = null;
	if (parent instanceof LegendComponentLayoutUser) {
	    cont = (LegendComponentLayoutUser) parent;
	} else {
	    return new Dimension(0, 0);
	}

	Dimension d = null;

	try {
	    JComponent header = cont.getHeader();
	    JComponent footer = cont.getFooter();
	    JComponent componentArea = cont.getComponentArea();
	    JCLegend legend = cont.getLegend();

	    Insets insets = parent.getInsets();

	    d = componentArea.getPreferredSize();

	    // Header
	    if (header != null && header.isVisible()) {
		d.width = Math.max(header.getPreferredSize().width, d.width);
		// Each visible header or footer adds its height plus a 5-pixel gap.
		d.height += header.getPreferredSize().height + offset;
	    }
	    // Footer
	    if (footer != null && footer.isVisible()) {
		d.width = Math.max(footer.getPreferredSize().width, d.width);
		d.height += footer.getPreferredSize().height + offset;
	    }
	    // Legend
	    if (legend != null) {
		Dimension legendDim = legend.getPreferredSize();
		// leave it if we're not visible
		if (legend.isVisible()) {
		    int ava = legend.getAnchor();
		    // The whole anchor is matched here, so any other value (such as a centered anchor)
		    // adds nothing for the legend.
		    switch (ava) {
			case 1:
			case 2:
			    // beside the component area
			    d.width += legendDim.width + offset;
			    d.height = Math.max(d.height, legendDim.height);
			    break;
			case 16:
			case 32:
			    // above or below the component area
			    d.width = Math.max(d.width, legendDim.width);
			    d.height += legendDim.height + offset;
			    break;
			case 17:
			case 18:
			case 33:
			case 34:
			    // in a corner
			    d.width += legendDim.width + offset;
			    d.height += legendDim.height + offset;
			    break;
		    }
		}
	    }
	    d.width += insets.left + insets.right;
	    d.height += insets.top + insets.bottom;
	} catch (Exception e) {
	    // Any exception is printed to standard output and d is returned as far as it was computed.
	    e.printStackTrace(System.out);
	}
	return d;
    }

}
