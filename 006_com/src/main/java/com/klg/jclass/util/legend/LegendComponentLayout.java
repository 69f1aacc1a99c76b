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
 * <p>A layout manager for laying out the header, footer, legend and component
 * area of a {@link LegendComponentLayoutUser}.
 * <p>The header, footer and legend are positioned first; the component
 * area is then sized to take up the largest remaining space.
 * <p>Layout hints supplied by the container override the computed position
 * and size of each part.
 */
public class LegendComponentLayout implements LayoutManager, Serializable {
	/**
	 * This gap is added between stacked parts only when computing the preferred size;
	 * layoutContainer spaces parts with outerSpacingWidth and outerSpacingHeight instead.
	 */
	private int offset;
	private int outerSpacingWidth;
	private int outerSpacingHeight;

	public LegendComponentLayout() {
		offset = 5;
		outerSpacingWidth = outerSpacingHeight = 0;
	}

	/**
	 * <p>Adds the specified component with the specified name to
	 * the layout. This layout manager does not track its components,
	 * so this method does nothing.
	 * @param name The name of the component.
	 * @param comp The component to be added.
	 */
	public void addLayoutComponent(String name, Component comp) { }

	/**
	 * <p>Removes the specified component from the layout. This layout
	 * manager does not track its components, so this method does nothing.
	 * @param comp The component to be removed
	 * @see #layoutContainer
	 */
	public void removeLayoutComponent(Component comp) { }

	/**
	 * <p>Calculates the preferred size dimensions for the specified container,
	 * given the components it contains.
	 * <p>The header and footer preferred sizes are added to the preferred size
	 * of the component area. The legend area is determined by its preferred
	 * size and anchor.
	 * @return The preferred dimension for the container.
	 * @param target The container to be laid out.
	 * @see #minimumLayoutSize
	 */
	public Dimension preferredLayoutSize(Container target) {
		LegendComponentLayoutUser jccomponent = null;
		if (target instanceof LegendComponentLayoutUser) {
			jccomponent = (LegendComponentLayoutUser)target;
		} else {
			return new Dimension(0, 0);
		}

		Graphics parentGraphics	= null;
		Dimension prefSize	= null;

		try {
			/*
			 * Get header + footer size from parent and add to component area size.
			 */
			JComponent header		= jccomponent.getHeader();
			JComponent footer		= jccomponent.getFooter();
			JComponent component_area = jccomponent.getComponentArea();
			JCLegend legend			= jccomponent.getLegend();
			Insets margins			= target.getInsets();

			prefSize = component_area.getPreferredSize();

			if (header != null && header.isVisible()) {
				Dimension header_pref_size;
				if (parentGraphics != null) {
					header_pref_size = JCSwingUtilities.getPreferredSizeFromGraphics(header, parentGraphics, false);
				} else {
					header_pref_size = header.getPreferredSize();
				}
				prefSize.width = Math.max(header_pref_size.width, prefSize.width);
				// Each visible header or footer stacks vertically, adding its height plus the
				// offset; the overall width is the widest part.
				prefSize.height += header_pref_size.height + offset;
			}

			if (footer != null && footer.isVisible()) {
				Dimension footer_pref_size;
				if (parentGraphics != null) {
					footer_pref_size = JCSwingUtilities.getPreferredSizeFromGraphics(footer, parentGraphics, false);
				} else {
					footer_pref_size = footer.getPreferredSize();
				}
				prefSize.width = Math.max(footer_pref_size.width, prefSize.width);
				prefSize.height += footer_pref_size.height + offset;
			}

			if (legend != null) {
				Dimension l_pref_size = legend.getPreferredSize();
				if (legend.isVisible()) {
					int anc = legend.getAnchor();
					// East and west legends sit beside the area, north and south legends stack
					// above or below it, and corners grow both dimensions. Any other anchor leaves
					// the size unchanged.
					switch (anc) {
					case 1:	// east
					case 2:	// west
						prefSize.width += l_pref_size.width + offset;
						prefSize.height = Math.max(prefSize.height, l_pref_size.height);
						break;
					case 16:	// north
					case 32:	// south
						prefSize.width = Math.max(prefSize.width, l_pref_size.width);
						prefSize.height += l_pref_size.height + offset;
						break;
					case 17:	// corners
					case 18:
					case 33:
					case 34:
						prefSize.width += l_pref_size.width + offset;
						prefSize.height += l_pref_size.height + offset;
						break;
					}
				}
			}
			prefSize.width	+= margins.left + margins.right;
			prefSize.height	+= margins.top + margins.bottom;
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}

		return prefSize;
	}

	/**
	 * <p>Calculates the minimum size dimensions for the specified
	 * container, given the components it contains
	 * @return The minimum dimension for the container
	 * @param target The container to be laid out.
	 * @see #layoutContainer
	 */
	public Dimension minimumLayoutSize(Container target) {
		// This layout reports no smaller minimum; the minimum equals the preferred size.
		return preferredLayoutSize(target);
	}

	/**
	 * <p>Lays out the container in the specified panel. This method
	 * actually reshapes the components in the specified container in
	 * order to satisfy the constraints of this <code>LegendComponentLayout</code>.
	 * @param target The component which needs to be laid out.
	 * @see #preferredLayoutSize 
	 * @see #minimumLayoutSize
	 */
	public void layoutContainer(Container target) {
		LegendComponentLayoutUser jccomponent = null;

		if (target instanceof LegendComponentLayoutUser) {
			jccomponent = (LegendComponentLayoutUser)target;
		} else {
			return;
		}

		Rectangle compAreaHints;
		Rectangle headerHints;
		Rectangle footerHints;
		Rectangle legendHints;

		Dimension sz = new Dimension();
		// The layout works in the drawing-area size that the container reports, not in target's
		// own size.
		sz.width = jccomponent.getDrawingAreaWidth();
		sz.height = jccomponent.getDrawingAreaHeight();

		Graphics parentGraphics = null;

		/*
		 * Get the components from the parent and set the size and location
		 */
		JComponent header = jccomponent.getHeader();
		JComponent footer = jccomponent.getFooter();
		JComponent component_area = jccomponent.getComponentArea();
		JCLegend legend = jccomponent.getLegend();
		Insets margins = target.getInsets();

		compAreaHints	= jccomponent.getLayoutHints(component_area);
		legendHints		= jccomponent.getLayoutHints(legend);
		headerHints		= jccomponent.getLayoutHints(header);
		footerHints		= jccomponent.getLayoutHints(footer);

		Dimension head;
		if(header == null) {
			head = new Dimension(0, 0);
		} else if (parentGraphics != null) {
			head = JCSwingUtilities.getPreferredSizeFromGraphics(header, parentGraphics, false);
		} else {
			head = header.getPreferredSize();
		}
		if (header != null && header.isVisible()) {
			if (header instanceof JLabel) {
				JCNumberUtil.fudgeItalicLabel(header.getFont(), head);
			}
		}

		Dimension foot;
		if(footer == null) {
			foot = new Dimension(0, 0);
		} else if (parentGraphics != null) {
			foot = JCSwingUtilities.getPreferredSizeFromGraphics(footer, parentGraphics, false);
		} else {
			foot = footer.getPreferredSize();
		}

		if (footer != null && footer.isVisible()) {
			if (footer instanceof JLabel) {
				JCNumberUtil.fudgeItalicLabel(footer.getFont(), foot);
			}
		}

		// The legend is used here without a null check, unlike the header and footer, so a
		// LegendComponentLayoutUser must supply one.
		Dimension legd		= legend.getPreferredSize();
		Dimension ca		= component_area.getSize();
		Point co			= component_area.getLocation();
		Point lo			= legend.getLocation();
		Point ho			= (header == null? new Point(0, 0): header.getLocation());
		Point fo			= (footer == null? new Point(0, 0): footer.getLocation());

		/* Apply any hints we may have */
		if (legendHints.x		!= Integer.MAX_VALUE) lo.x		   = legendHints.x;
		if (legendHints.y		!= Integer.MAX_VALUE) lo.y		   = legendHints.y;
		if (legendHints.width	!= Integer.MAX_VALUE) legd.width   = legendHints.width;
		if (legendHints.height	!= Integer.MAX_VALUE) legd.height  = legendHints.height;

		if (compAreaHints.x			!= Integer.MAX_VALUE) co.x		  = compAreaHints.x;
		if (compAreaHints.y			!= Integer.MAX_VALUE) co.y		  = compAreaHints.y;
		if (compAreaHints.width	!= Integer.MAX_VALUE) ca.width  = compAreaHints.width;
		if (compAreaHints.height	!= Integer.MAX_VALUE) ca.height = compAreaHints.height;

		if (headerHints.x		!= Integer.MAX_VALUE) ho.x		  = headerHints.x;
		if (headerHints.y		!= Integer.MAX_VALUE) ho.y		  = headerHints.y;
		if (headerHints.width	!= Integer.MAX_VALUE) head.width  = headerHints.width;
		if (headerHints.height	!= Integer.MAX_VALUE) head.height = headerHints.height;

		if (footerHints.x		!= Integer.MAX_VALUE) fo.x		  = footerHints.x;
		if (footerHints.y		!= Integer.MAX_VALUE) fo.y		  = footerHints.y;
		if (footerHints.width	!= Integer.MAX_VALUE) foot.width  = footerHints.width;
		if (footerHints.height	!= Integer.MAX_VALUE) foot.height = footerHints.height;

		/* Apply margins.. */
		co.x -= margins.left;
		co.y -= margins.top;
		lo.x -= margins.left;
		lo.y -= margins.top;
		ho.x -= margins.left;
		ho.y -= margins.top;
		fo.x -= margins.left;
		fo.y -= margins.top;

		// Spacing is 1/30 of the drawing area and is recomputed on every layout, so a 600-pixel
		// width gives 20. Integer division makes it 0 below 30 pixels.
		outerSpacingWidth	= sz.width/30;
		outerSpacingHeight = sz.height/30;

		Rectangle win = new Rectangle(0, 0, sz.width, sz.height);

		int anchor = legend.getAnchor();
		/* adjust for hints, if given */
		if (legendHints.y == Integer.MAX_VALUE) { /* only use vertical anchor if y not set */
			// The bits masked by 0xf0 select north or south and the low four bits select east or
			// west. A corner such as 17 combines both, as the preferred-size switch shows.
			switch (anchor & 0xf0) {
			case 16:	// north
				// A north legend in an east or west corner sits at the top edge beside the header.
				// A centred north legend sits below the header, with one spacing above the header
				// and one between them.
				switch(anchor & 0xf) {
				case 2:	// west
				case 1:	// east
					lo.y = win.y + outerSpacingHeight;
					break;
				default:
					if (header != null && header.isVisible()) {
						lo.y = win.y + 2*outerSpacingHeight + head.height;
					} else {
						lo.y = win.y + outerSpacingHeight;
					}
					break;
				}
				break;
			case 32:	// south
				switch(anchor & 0xf) {
				case 2:	// west
				case 1:	// east
					lo.y = win.y + win.height - outerSpacingHeight - legd.height;
					break;
				default:
					if (footer != null && footer.isVisible()) {
						lo.y = win.y + win.height - 2*outerSpacingHeight - (legd.height + foot.height);
					} else {
						lo.y = win.y + win.height - outerSpacingHeight - legd.height;
					}
					break;
				}
				break;
			default:
				// Without a north or south bit, the legend is centred vertically.
				lo.y = (win.height - legd.height)/2;
				break;
			}
			// The computed position is clamped into [0, win.height]; hinted positions are not
			// clamped.
			lo.y = JCNumberUtil.clamp(lo.y, 0, win.height);
		}
		if (legendHints.x == Integer.MAX_VALUE) { /* Only use horizontal positioning if X not set */
			/* Adjust for left/right anchor for second side */
			switch (anchor & 0xf) {
			case 1:	// east
				/* IMPORTANT: DO NOT CHANGE ANY CA LENGTHS IN THE REST OF THIS CASE.... */
				lo.x = win.x + win.width - outerSpacingWidth - legd.width; 
				break;
			case 2:	// west
				/* IMPORTANT: DO NOT CHANGE ANY CA LENGTHS IN THE REST OF THIS CASE.... */
				lo.x = win.x + outerSpacingWidth;
				break;
			default:
				// Without an east or west bit, the legend is centred horizontally.
				lo.x = (win.width - legd.width)/2;
				break;
			}
			lo.x = JCNumberUtil.clamp(lo.x, 0, win.width);
		}
		/* Now position header/footer */
		Rectangle hdr_pos = new Rectangle(ho, head);
		if (headerHints.x == Integer.MAX_VALUE) {
			hdr_pos.x = (win.width - hdr_pos.width)/2;  // centered over the full width
			hdr_pos.x = JCNumberUtil.clamp(hdr_pos.x, 0, win.width);
		}
		if (headerHints.y == Integer.MAX_VALUE) {
			hdr_pos.y = win.y + outerSpacingHeight;
			hdr_pos.y = JCNumberUtil.clamp(hdr_pos.y, 0, win.height);
		}
		Rectangle ftr_pos = new Rectangle(fo, foot);
		if (footerHints.x == Integer.MAX_VALUE) {
			ftr_pos.x = (win.width - ftr_pos.width)/2;  // centered over the full width
			ftr_pos.x = JCNumberUtil.clamp(ftr_pos.x, 0, win.width);
		}
		if (footerHints.y == Integer.MAX_VALUE) {
			ftr_pos.y = win.y + win.height - ftr_pos.height - outerSpacingHeight;
			ftr_pos.y = JCNumberUtil.clamp(ftr_pos.y, 0, win.height);
		}
		/* 
		 * OK, we just need to do roughly the same thing for the component area, only
		 * find the largest rectangle in the remaining space.
		 */
		Rectangle save_pos = new Rectangle(co, ca);
		// The free-space search runs whenever any one of the four component-area hints is unset.
		// Hinted fields are then restored below from save_pos, which holds the hinted or current
		// bounds.
		if (compAreaHints.x == Integer.MAX_VALUE || compAreaHints.y == Integer.MAX_VALUE
			|| compAreaHints.width == Integer.MAX_VALUE || compAreaHints.height == Integer.MAX_VALUE) {
			/* Compute the free space*/
			Vector<Rectangle> rl = new Vector<Rectangle>();
			JCRectUtil.rlInit(win, rl);
			if (legend.isVisible()) {
				JCRectUtil.rlRemove(new Rectangle(lo, legd), rl, rl);
			}
			if (header != null && header.isVisible()) {
				Rectangle diff_pos = new Rectangle(hdr_pos.x, hdr_pos.y, hdr_pos.width, hdr_pos.height);
				/* Without an x hint, reserve the full width for the header */
				if (headerHints.x == Integer.MAX_VALUE) {
					diff_pos.x = 0;
					diff_pos.width = win.width;
				}
				JCRectUtil.rlRemove(diff_pos, rl, rl);
			}
			if (footer != null && footer.isVisible()) {
				Rectangle diff_pos = new Rectangle(ftr_pos.x, ftr_pos.y, ftr_pos.width, ftr_pos.height);
				/* Without an x hint, reserve the full width for the footer */
				if (footerHints.x == Integer.MAX_VALUE) {
					diff_pos.x = 0;
					diff_pos.width = win.width;
				}
				JCRectUtil.rlRemove(diff_pos, rl, rl);
			}
			Rectangle lg_r;
			// If the legend, header and footer cover everything, the component area collapses to
			// an empty rectangle at the origin.
			if (rl.size() > 0) {
				lg_r = JCRectUtil.largestRect(rl);
			} else {
				lg_r = new Rectangle(0, 0, 0, 0);
			}
			/*
			 * Now adjust for margins around the edges...
			 * We use a border of either the outer spacing or 1/40 of the height/width,
			 * depending on whether the edge touches the drawing area.
			 */
			int x_boundary = lg_r.width/40;
			int y_boundary = lg_r.height/40;
			ca.width = lg_r.width;
			/* Shrink or grow out edges of draw area... */
			if (lg_r.x == win.x) {
				co.x  = lg_r.x + outerSpacingWidth;
				ca.width -= outerSpacingWidth;
			} else {
				co.x = lg_r.x + x_boundary;
				ca.width -= x_boundary;
			}
			if (lg_r.x + lg_r.width == win.x + win.width) {
				ca.width -= outerSpacingWidth;
			} else {
				ca.width -= x_boundary;
			}

			ca.height = lg_r.height;
			if (lg_r.y == win.y) {
				co.y = lg_r.y + outerSpacingHeight;
				ca.height -= outerSpacingHeight;
			} else {
				co.y = lg_r.y + y_boundary;
				ca.height -= y_boundary;
			}
			if (lg_r.y + lg_r.height == win.y + win.height) {
				ca.height -= outerSpacingHeight;
			} else {
				ca.height -= y_boundary;
			}
		}
		// With an x hint but no width hint, the width shrinks by however far the hint moves the
		// left edge right. For example, a computed x of 20, a hint of 50 and a width of 300 give
		// 270, floored at 0.
		if (compAreaHints.x != Integer.MAX_VALUE) {
			if (compAreaHints.width == Integer.MAX_VALUE) {
				ca.width -= save_pos.x - co.x; // if width isn't set, adjust based on x
				ca.width = Math.max(0, ca.width);
			}
			co.x = save_pos.x;
		}
		if (compAreaHints.y != Integer.MAX_VALUE) {
			if (compAreaHints.height == Integer.MAX_VALUE) {
				ca.height -= save_pos.y - co.y;
				ca.height = Math.max(0, ca.height);
			}
			co.y = save_pos.y;
		}
		// Explicit width and height hints win over every computed value.
		if (compAreaHints.height != Integer.MAX_VALUE) ca.height = save_pos.height;
		if (compAreaHints.width != Integer.MAX_VALUE) ca.width = save_pos.width;
		if (ca.width < 0) ca.width = 0;
		if (ca.height < 0) ca.height = 0;
		
		/* Position of header/footer, centered over the component area */
		if (headerHints.x == Integer.MAX_VALUE) {
			// The header is centred over the final component area and kept from going left of 0,
			// but it is not clamped on the right.
			ho.x = co.x + (ca.width - hdr_pos.width)/2;
			ho.x = Math.max(0, ho.x);
		}
		if (headerHints.y == Integer.MAX_VALUE) {
			ho.y = hdr_pos.y;
		}
		if (footerHints.x == Integer.MAX_VALUE) {
			fo.x = co.x + (ca.width - ftr_pos.width)/2;
			fo.x = Math.max(0, fo.x);
		}
		if (footerHints.y == Integer.MAX_VALUE) {
			fo.y = ftr_pos.y;
		}

		int offsety	 = 0;
		
		// The margins subtracted earlier are added back here to convert to container coordinates.
		legend.setBounds(lo.x + margins.left, lo.y + margins.top + offsety, legd.width, legd.height);
		if (header != null) {
			header.setBounds(ho.x + margins.left, ho.y + margins.top + offsety, head.width, head.height);
		}
		if (footer != null) {
			footer.setBounds(fo.x + margins.left, fo.y + margins.top + offsety, foot.width, foot.height);
		}
		component_area.setBounds(co.x + margins.left, co.y + margins.top + offsety, ca.width, ca.height);
	}
}
