/*
 * Sizes and positions a JCChart's header, footer, legend and chart area. preferredLayoutSize adds
 * up the preferred sizes of the visible pieces with a fixed gap, placing the legend beside, above
 * or below the chart area according to its anchor. layoutContainer first applies the chart's
 * per-component layout hints, where Integer.MAX_VALUE in a field means "compute this". It then
 * places the legend by anchor, the header at the top and the footer at the bottom. The chart area
 * gets the largest rectangle those pieces leave free, and the header and footer are then centred
 * over it.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.swing.JCRectUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;

public class DefaultChartLayout implements LayoutManager, java.io.Serializable {
			/**
			 * Gap in pixels added after each piece in the preferred-size sum.
			 */
			private int offset = 5;
			/**
			 * Outer spacing is recomputed on every layoutContainer call as one thirtieth of the
			 * drawing area, e.g. 20 for a width of 600.
			 */
			private int				outerSpacingWidth	= 0;
			private int				outerSpacingHeight	= 0;


	/**
		Adds the specified component with the specified name to
		the layout.
		@param name the component name
		@param comp the component to be added
	*/
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
		Removes the specified component from the layout.
		@param comp the component to remove
	*/
	public void	removeLayoutComponent(Component comp) {
	}

	/**
	 * A parent that is not a JCChart gets 0x0. If any step throws, the stack trace is printed and
	 * the partly summed size, or null, is returned.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		if (parent instanceof JCChart) {
			JCChart chart = (JCChart)parent;
			Dimension prefSize= null;
			try {
				JComponent header	= chart.getHeader();
				JComponent footer	= chart.getFooter();
				JCChartArea chartArea = chart.getChartArea();
				JCLegend legend  	= chart.getLegend();
				Insets margins		= parent.getInsets();
				prefSize 			= chartArea.getPreferredSize();
				if ( header != null && header.isVisible() ) {
					prefSize.width = Math.max(header.getPreferredSize().width, prefSize.width);
					prefSize.height += header.getPreferredSize().height+offset;
				}
				if ( footer != null && footer.isVisible() ) {
					prefSize.width = Math.max(footer.getPreferredSize().width, prefSize.width);
					prefSize.height += footer.getPreferredSize().height+offset;
				}
				if ( legend != null ) {
					Dimension lPrefSize = legend.getPreferredSize();
					if ( legend.isVisible() ) {
						// Example with a 400x300 chart area and a 100x50 legend at anchor 1: width
						// 400+100+5=505, height max(300,50)=300. Anchor values not listed add
						// nothing.
						int anc = legend.anchor;
						// low nibble: east/west, high nibble: north/south
						switch(anc) {
						case 1:
						case 2:
							prefSize.width += lPrefSize.width+offset;
							prefSize.height = Math.max(prefSize.height, lPrefSize.height);
							break;
						case 16:
						case 32:
							prefSize.width = Math.max(prefSize.width, lPrefSize.width);
							prefSize.height += lPrefSize.height+offset;

							break;
						// Corner anchors add the legend to both dimensions.
						case 17:
						case 18:
						case 33:
						case 34:
							prefSize.width += lPrefSize.width+offset;
							prefSize.height += lPrefSize.height+offset;

						}
					}
				}
				// Insets are added last, after all the pieces are summed.
				prefSize.width += margins.left + margins.right;
				prefSize.height += margins.top + margins.bottom;
			} 
			catch (Exception e) {
				e.printStackTrace(System.out);
			}
			return prefSize;
		}
		return new Dimension(0,0);
	}

	/**
		Returns the minimum size needed to contain all the
		components in this layout.
	*/
	public Dimension minimumLayoutSize(Container parent) {
		// Minimum size is the same as preferred, so this layout never asks for less.
		return preferredLayoutSize(parent);
	}

	/**
		Lays out the chart
		@param parent the chart area to layout
	*/
	public void layoutContainer(Container parent) {
		if (parent instanceof JCChart) {
			JCChart chart = (JCChart)parent;

			Dimension sz		= new Dimension();
			sz.width  = chart.getDrawingAreaWidth();
			sz.height = chart.getDrawingAreaHeight();

			Insets margins		= parent.getInsets();

			int offsety;
			
			JComponent header	= chart.getHeader();
			JComponent footer	= chart.getFooter();
			JCChartArea chartArea = chart.getChartArea();
			JCLegend legend  	= chart.getLegend();
			// Each hint field left at Integer.MAX_VALUE is computed below, and any other value is
			// taken as given.
			Rectangle chartAreaHints = chart.getLayoutHints(chartArea);
			Rectangle legendHints = chart.getLayoutHints(legend);
			Rectangle headerHints = chart.getLayoutHints(header);
			Rectangle footerHints = chart.getLayoutHints(footer);

			// Unlike preferredLayoutSize, this dereferences the header, footer and legend without
			// null checks, so all four pieces must exist.
			Dimension head = header.getPreferredSize();
			Dimension foot = footer.getPreferredSize();
			Dimension legd = legend.getPreferredSize();
			// The chart area's current bounds are the starting values that any hints override.
			Dimension ca = chartArea.getSize();
			Point co = chartArea.getLocation();
			Point lo = legend.getLocation();
			Point ho = header.getLocation();
			Point fo = footer.getLocation();

			if (legendHints.x != Integer.MAX_VALUE) {
				lo.x = legendHints.x;
			}
			if (legendHints.y != Integer.MAX_VALUE) {
				lo.y = legendHints.y;
			}
			if (legendHints.width != Integer.MAX_VALUE) {
				legd.width = legendHints.width;
			}
			if (legendHints.height != Integer.MAX_VALUE) {
				legd.height = legendHints.height;
			}
			if (chartAreaHints.x != Integer.MAX_VALUE) {
				co.x = chartAreaHints.x;
			}
			if (chartAreaHints.y != Integer.MAX_VALUE) {
				co.y = chartAreaHints.y;
			}
			if (chartAreaHints.width != Integer.MAX_VALUE) {
				ca.width = chartAreaHints.width;
			}	
			if (chartAreaHints.height != Integer.MAX_VALUE) {
				ca.height = chartAreaHints.height;
			}
			if (headerHints.x != Integer.MAX_VALUE) {
				ho.x = headerHints.x;
			}
			if (headerHints.y != Integer.MAX_VALUE) {
				ho.y = headerHints.y;
			}
			if (headerHints.width != Integer.MAX_VALUE) {
				head.width = headerHints.width;
			}	
			if (headerHints.height != Integer.MAX_VALUE) {
				head.height = headerHints.height;
			}
			if (footerHints.x != Integer.MAX_VALUE) {
				fo.x = footerHints.x;
			}
			if (footerHints.y != Integer.MAX_VALUE) {
				fo.y = footerHints.y;
			}
			if (footerHints.width != Integer.MAX_VALUE) {
				foot.width = footerHints.width;
			}	
			if (footerHints.height != Integer.MAX_VALUE) {
				foot.height = footerHints.height;
			}

			// Inset offsets are taken off so positions are relative to the inner drawing frame.
			// setBounds adds them back.
			co.x-= margins.left;
			co.y-= margins.top;
			lo.x -= margins.left;
			lo.y -= margins.top;
			ho.x -= margins.left;
			ho.y -= margins.top;
			fo.x -= margins.left;
			fo.y -= margins.top;

			outerSpacingWidth  = sz.width / 30;
			outerSpacingHeight = sz.height / 30;
			// We have the dimensions of the drawing area, and the dimensions of all the components.
			// Now we need to place the components in the drawing surface according to constraints.
			//

			// First, temporarily use the component dimensions.
			Rectangle win = new Rectangle(0, 0, sz.width, sz.height); // all we need now is the width & height of this
			int anchor=legend.getAnchor();
			// The high nibble picks the row. Under a north anchor with a side bit set (a corner),
			// the legend sits at the top spacing beside the header. A plain north anchor drops it
			// below a visible header: with height 600 (spacing 20) and a 30-pixel header,
			// y=20*2+30=70.
			if (legendHints.y == Integer.MAX_VALUE) {
				switch (anchor & 0xf0) {
					case 16:	// north
						switch (anchor & 0x0f) {
							case 1: 
							case 2:
								lo.y = win.y + outerSpacingHeight;
								break;
							default:
								if (header.isVisible()) {
									lo.y = win.y + outerSpacingHeight*2 + head.height;
								} 
								else {
									lo.y = win.y + outerSpacingHeight;
								}
							}
							break;
						case 32:	// south
							switch (anchor & 0x0f) {
							case 1: 
							case 2:
								lo.y = win.y + win.height - outerSpacingHeight-legd.height;
								break;
							default:
								if (footer.isVisible()){
									lo.y = win.y + win.height - outerSpacingHeight*2 - 
												(legd.height + foot.height);
								} 
								else {
									lo.y = win.y + win.height - outerSpacingHeight-legd.height;
								}
							}
							break;
						// With neither north nor south, the legend is centred vertically.
						default: 
							lo.y = (win.height - legd.height)/2;
							break;
					}
				// Only the origin is clamped, and the legend keeps its size.
				lo.y = (int)JCChartUtil.clamp(lo.y, 0, win.height); // clamp the coords to fit in the drawing area
			}

			// The low nibble picks the column: 1 puts the legend against the right edge less the
			// spacing, 2 against the left edge, and anything else centres it.
			if (legendHints.x == Integer.MAX_VALUE) {
				switch (anchor & 0x0f) {
					case 1:	// east
						lo.x = win.x+win.width-outerSpacingWidth-legd.width; 
						break;
					case 2:	// west
						lo.x = win.x + outerSpacingWidth; 
						break;
					default: 
						lo.x = (win.width - legd.width)/2; 
						break;
					}
				lo.x = (int)JCChartUtil.clamp(lo.x, 0, win.width);// clamp the coords to fit in the drawing area
			}

			// header & footer position
			Rectangle hdr_pos = new Rectangle(ho, head);
			// This centred x is provisional. It only feeds the free-space search and is replaced
			// later when x is not hinted.
			if (headerHints.x == Integer.MAX_VALUE){
				hdr_pos.x = (win.width - hdr_pos.width)/2;
				hdr_pos.x = (int)JCChartUtil.clamp(hdr_pos.x, 0, win.width);// clamp the coords to fit in the drawing area
			}
			if (headerHints.y == Integer.MAX_VALUE){
				hdr_pos.y = win.y + outerSpacingHeight;
				hdr_pos.y = (int)JCChartUtil.clamp(hdr_pos.y, 0, win.height);// clamp the coords to fit in the drawing area
			}
			Rectangle ftr_pos = new Rectangle(fo, foot);
			if (footerHints.x == Integer.MAX_VALUE){
				ftr_pos.x = (win.width - ftr_pos.width)/2;
				ftr_pos.x = (int)JCChartUtil.clamp(ftr_pos.x, 0, win.width);// clamp the coords to fit in the drawing area
			}
			if (footerHints.y == Integer.MAX_VALUE){
				// The footer bottom sits one outer spacing above the window bottom.
				ftr_pos.y = win.y + win.height - ftr_pos.height - outerSpacingHeight;
				ftr_pos.y = (int)JCChartUtil.clamp(ftr_pos.y, 0, win.height);// clamp the coords to fit in the drawing area				
			}

			// now the chart area...  if any part of its position was set by hints, it
			// no longer participates in finding out the rest.
			Rectangle save_pos = new Rectangle(co, ca);
			// The chart area is fitted into free space if any of its four hints is unset. Hinted
			// fields are restored afterwards.
			if (chartAreaHints.x == Integer.MAX_VALUE ||
				chartAreaHints.y == Integer.MAX_VALUE ||
				chartAreaHints.width ==Integer.MAX_VALUE ||
				chartAreaHints.height == Integer.MAX_VALUE) {
				Vector rl = new Vector();  
				// The free-rectangle list starts as the whole window, and each visible piece is
				// removed from it.
				JCRectUtil.rlInit(win, rl);  					// initialize rect list
				if (legend.isVisible()) {
					JCRectUtil.rlRemove(new Rectangle(lo, legd), rl, rl); 
				}
				if (header.isVisible()) {
					Rectangle diff_pos = new Rectangle(hdr_pos.x, hdr_pos.y, hdr_pos.width, hdr_pos.height);
					// An unhinted header is removed across the full width, so the chart area never
					// sits beside it. The footer is handled the same way.
					if (headerHints.x == Integer.MAX_VALUE) {
						diff_pos.x = 0;
						diff_pos.width = win.width;
					}
					JCRectUtil.rlRemove(diff_pos, rl, rl); 
				}
				if (footer.isVisible()) {
					Rectangle diff_pos = 
						new Rectangle(ftr_pos.x, ftr_pos.y, ftr_pos.width, ftr_pos.height);
					if (footerHints.x == Integer.MAX_VALUE){
						diff_pos.x = 0;
						diff_pos.width = win.width;
					}
					JCRectUtil.rlRemove(diff_pos, rl, rl); 
				}
				// find the largest unoccupied rect
				Rectangle lg_r;
				if (rl.size() > 0) {
					lg_r = JCRectUtil.largestRect(rl);
				} 
				else {
					// With no free space left, the chart area collapses to zero size.
					lg_r = new Rectangle(0, 0, 0, 0);
				}

				// Edges touching the window edge get the outer spacing, and inner edges get one
				// fortieth of the free rectangle. Example: free x=0, width 500 in a 600-wide
				// window (spacing 20): x=20, width=500-20-12=468.
				int x_boundary = lg_r.width  / 40;
				int y_boundary = lg_r.height / 40;
				ca.width = lg_r.width;
				if (lg_r.x == win.x) {
					co.x = lg_r.x + outerSpacingWidth;
					ca.width -= outerSpacingWidth;
				}
				else {
					co.x = lg_r.x + x_boundary;
					ca.width -= x_boundary;
				}
				if ((lg_r.x + lg_r.width) == (win.x + win.width)) {
					ca.width -= outerSpacingWidth;
				}
				else {
					ca.width -= x_boundary;
				}
				ca.height = lg_r.height;
				if (lg_r.y == win.y) {
					co.y = lg_r.y + outerSpacingHeight;
					ca.height -= outerSpacingHeight;
				}
				else {
					co.y = lg_r.y + y_boundary;
					ca.height -= y_boundary;
				}
				if ((lg_r.y + lg_r.height) == (win.y + win.height)) {
					ca.height -= outerSpacingHeight;
				}
				else {
					ca.height -= y_boundary;
				}
			}
			// A hinted x replaces the computed x. If width is not hinted, the width shrinks by how
			// far right the hint moved it, not below 0: computed x 20, hint 50, width 468 gives
			// 438.
			if (chartAreaHints.x != Integer.MAX_VALUE) {
				if (chartAreaHints.width == Integer.MAX_VALUE) {
					ca.width -= (save_pos.x - co.x);
					ca.width = Math.max(0, ca.width);
				}
				co.x = save_pos.x;
			}
			if (chartAreaHints.y != Integer.MAX_VALUE) {
				if (chartAreaHints.height == Integer.MAX_VALUE) {
					ca.height -= (save_pos.y - co.y);
					ca.height = Math.max(0, ca.height);
				}
				co.y = save_pos.y;
			}
			if (chartAreaHints.height != Integer.MAX_VALUE) {
				ca.height = save_pos.height;
			}		
			if (chartAreaHints.width != Integer.MAX_VALUE) {
				ca.width = save_pos.width;
			}		
			// This is the final guard against negative sizes, e.g. when spacing exceeds the free
			// rectangle.
			if (ca.width < 0) {
				ca.width = 0;
			}
			if (ca.height < 0) {
				ca.height = 0;
			}

			// header and footer default to be centered on chart area if x not overriden with hints
			if (headerHints.x == Integer.MAX_VALUE){
				ho.x = co.x + ((ca.width - hdr_pos.width)/2);
				ho.x = Math.max(0, ho.x);
			}
			if (headerHints.y == Integer.MAX_VALUE){
				ho.y = hdr_pos.y;
			}
			if (footerHints.x == Integer.MAX_VALUE){
				fo.x = co.x + ((ca.width - ftr_pos.width)/2);
				fo.x = Math.max(0, fo.x);
			}
			
			if (footerHints.y == Integer.MAX_VALUE){
				fo.y = ftr_pos.y;								
			}

			// offsety is always 0 here, so it adds no shift.
			offsety = 0;
			// The insets removed earlier are added back to produce container coordinates.
			legend.setBounds(lo.x+margins.left, lo.y+margins.top+offsety, legd.width, legd.height);
			header.setBounds(ho.x+margins.left, ho.y+margins.top+offsety, head.width, head.height);
			footer.setBounds(fo.x+margins.left, fo.y+margins.top+offsety, foot.width, foot.height);
			chartArea.setBounds(co.x+margins.left, co.y+margins.top+offsety, ca.width, ca.height);

		}
	}
}
