/*
 * Computes where the table's cell, label and frozen areas and its two scrollbars go inside the
 * table, and reports the table's minimum and preferred sizes. layoutAreas measures each visible
 * area's preferred size and subtracts the label bands, frame borders and offsets from the
 * container. From what is left and the display modes, it decides which scrollbars are shown. It
 * then places every area, merges the label and cell rectangles stored on the CellAreaHandler,
 * clamps the scroll origin and loads the scrollbar ranges. The size methods run one layout on
 * their first call, guarded by needs_layout, and then add up the areas' sizes.
 */
package com.klg.jclass.table;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

/**
 * Layout manager for the cell areas managed by CellAreaHandler.
 */
public class TableLayout implements Serializable{

    /**
     * Taken from the handler in the constructor, so the handler's table must already be set when
     * this layout is built.
     */
    protected JCTable	        table;
    protected CellAreaHandler	cah;
    /**
     * Only this class's two size methods read and clear this flag, so in this class only the first
     * of those calls runs a layout.
     */
    protected boolean 	needs_layout = true;

/**
 * Constructor
 */
public TableLayout(CellAreaHandler cah)
{
    this.cah = cah;
    table = cah.table;
}
/**
 * Lays out the CellAreaHandler using the table size.
 */
public void layoutAreas()
{
    // Uses the table's current size as the container, unlike getPreferredSize, which passes
    // unbounded room.
    Dimension d = table.getSize();
    layoutAreas(d.width, d.height);
}
/**
 * Lays out the CellAreaHandler.
 */
public void layoutAreas(int container_width, int container_height)
{
    // No layout while tracking
    if (table.isTracking()) {
        // While tracking, the areas, scrollbars and origin keep their last bounds untouched.
        return;
    }

    // Dimensions of the cell and label areas
    int cell_height = 0;
    // Each of these stays 0 when its area is absent or hidden, so later sums and "> 0" checks
    // treat it as not there.
    int cell_width = 0;
    int column_label_height = 0;
    int frozen_column_width = 0;
    int frozen_row_height = 0;
    int row_label_width = 0;

    // Make sure all of the cell areas are created
    cah.createRequiredCellAreas();

    // Get the scrollbars that we will use
    JScrollBar hsb = table.getHorizSB();
    // Display modes, as the code below uses them: 1 forces the bar, 2 suppresses it, 0 decides
    // from the content size.
    int hsb_display = table.getHorizSBDisplay();
    JScrollBar vsb = table.getVertSB();
    int vsb_display = table.getVertSBDisplay();

    // Only add into size if shown onscreen
    if (cah.rowLabelArea != null && 
	cah.rowLabelArea.isVisible() &&
	table.isRowLabelDisplay()
	) {
	// A row label band counts only if it exists, is visible and the table displays row labels; the
	// frozen areas below need no display flag.
	row_label_width = cah.rowLabelArea.getPreferredSize().width;
    }
    if (cah.frozenColumnArea != null && cah.frozenColumnArea.isVisible()) {
	frozen_column_width = cah.frozenColumnArea.getPreferredSize().width;
    }
    if (cah.columnLabelArea != null && 
	cah.columnLabelArea.isVisible() &&
	table.isColumnLabelDisplay()) {
	column_label_height = cah.columnLabelArea.getPreferredSize().height;
    }
    if (cah.frozenRowArea != null && cah.frozenRowArea.isVisible()) {
	frozen_row_height = cah.frozenRowArea.getPreferredSize().height;
    }

    // Container is presented smaller by sub-areas and frame border.
    boolean need_hsb = (hsb_display == 1);
    // Starting values; for mode 0 both begin false and stay false unless a check below sets them.
    boolean need_vsb = (vsb_display == 1);
    int frame_border = table.getFrameBorderWidth();
    // For example, container 500, row labels 60, no frozen columns and frame border 2 give 500 -
    // 60 - 0 - 4 = 436.
    int remaining_width = container_width - row_label_width 
	- frozen_column_width - 2 * frame_border;
    int remaining_height = container_height - column_label_height
	- frozen_row_height - 2 * frame_border;

    // Make room for border between the column/row label areas 
    // and the cell areas.
    if (row_label_width > 0) {
	// A label band costs its offset and two more borders: the 436 above becomes 436 - (3 + 4) =
	// 429 with a row label offset of 3.
	remaining_width -= table.getRowLabelOffset() + 
	    2 * frame_border;
    }
    if (column_label_height > 0) {
	remaining_height -= table.getColumnLabelOffset() +
	    2 * frame_border;
    }

    // Get the size of the cell area
    CellArea cellArea = cah.cellArea;
    int cellAreaPrefHeight = 0;
    int cellAreaPrefWidth = 0;
    // A missing or hidden cell area counts as 0 by 0, so in mode 0 it never asks for a scrollbar.
    if ((cellArea != null) && (cellArea.isVisible())) {
	Dimension d = cellArea.getPreferredSize();
	cellAreaPrefHeight = d.height;
	cellAreaPrefWidth = d.width;
    }

    // Display 1 always shows a scrollbar, 2 never does, 0 shows it as needed
    if (hsb_display != 0 && vsb_display != 0) {
	// Both modes are fixed here, so the content size is not consulted; a forced bar's thickness
	// and offset are simply taken out of the room.
	if (hsb_display == 1 && vsb_display == 2) {

	    cell_height = remaining_height -
		hsb.getPreferredSize().height -
		table.getHorizSBOffset();
	    cell_width = remaining_width;

	    need_vsb = false;
	} else if (hsb_display == 2 && vsb_display == 1) {

	    cell_height = remaining_height;
	    cell_width = remaining_width -
		vsb.getPreferredSize().width -
		table.getVertSBOffset();

	    need_hsb = false;
	} else if (hsb_display == 1 && vsb_display == 1) {

	    cell_height = remaining_height -
		hsb.getPreferredSize().height -
		table.getHorizSBOffset();
	    cell_width = remaining_width -
		vsb.getPreferredSize().width -
		table.getVertSBOffset();
	} else if (hsb_display == 2 && vsb_display == 2) {

	    cell_height = remaining_height;
	    cell_width = remaining_width;

	    need_hsb = false;
	    need_vsb = false;
	}
    } else {
	// At least one mode is 0. The fixed axis is checked first, and the other bar then depends on
	// the room left after any forced bar.
	if (hsb_display == 2) {
	    need_hsb = false;

	    // need vert if height is too small
	    if (cellAreaPrefHeight > remaining_height) {
		need_vsb = true;
	    } else {
		need_vsb = false;
	    }
	} else if (hsb_display == 1) {
	    need_hsb = true;

	    // A forced horizontal bar takes height, so the vertical test uses the reduced height. For
	    // example, room 300, bar 16 and offset 2 leave 282, so content 290 needs a vertical bar.
	    if (cellAreaPrefHeight > remaining_height -
		hsb.getPreferredSize().height -
		table.getHorizSBOffset()) {
		need_vsb = true;
	    } else {
		need_vsb = false;
	    }
	} else if (vsb_display == 2) {
	    need_vsb = false;

	    // need horiz if width is too small
	    if (cellAreaPrefWidth > remaining_width) {
		need_hsb = true;
	    } else {
		need_hsb = false;
	    }
	} else if (vsb_display == 1) {
	    need_vsb = true;

	    if (cellAreaPrefWidth > remaining_width -
		vsb.getPreferredSize().width -
		table.getVertSBOffset()) {
		need_hsb = true;
	    } else {
		need_hsb = false;
	    }
	} else if (hsb_display == 0 && vsb_display == 0) {

	    /*
	     * If the cell area fits in both directions, neither
	     * scrollbar is needed.  If it is larger in one direction,
	     * that scrollbar is needed, and the other one is needed
	     * if the cell area no longer fits once the first
	     * scrollbar takes its room.
	     */
	    if (cellAreaPrefWidth < remaining_width &&
		cellAreaPrefHeight < remaining_height) {

		need_hsb = false;
		need_vsb = false;
	    } else if (cellAreaPrefWidth > remaining_width) {
		// The > 0 test stops an empty area from asking for a bar when the remaining room has gone
		// negative.
		if (cellAreaPrefWidth > 0) {
		    need_hsb = true;
		}
		// The second bar is needed only if the content no longer fits once the first bar has taken
		// its room.
		if (cellAreaPrefHeight > 0 &&
		    cellAreaPrefHeight > remaining_height -
		    hsb.getPreferredSize().height -
		    table.getHorizSBOffset()) {

		    need_vsb = true;
		} else {
		    need_vsb = false;
		}
	    } else if (cellAreaPrefHeight > remaining_height) {
		if (cellAreaPrefHeight > 0) {
		    need_vsb = true;
		}
		// If the width or height equals the room exactly, no branch sets a flag, so both stay
		// false from their mode-0 start.
		if (cellAreaPrefWidth > 0 &&
		    cellAreaPrefWidth > remaining_width -
		    vsb.getPreferredSize().width -
		    table.getVertSBOffset()) {

		    need_hsb = true;
		} else {
		    need_hsb = false;
		}
	    }
	}
	// Cell sizes are worked out once, from the final flags, for every mode-0 mix.
	if (need_hsb) {
	    cell_height = remaining_height -
		hsb.getPreferredSize().height -
		table.getHorizSBOffset();
	} else {
	    cell_height = remaining_height;
	}
	if (need_vsb) {
	    cell_width = remaining_width -
		vsb.getPreferredSize().width -
		table.getVertSBOffset();
	} else {
	    cell_width = remaining_width;
	}
    }

    // Can't have more room to scroll than actual size
    cell_width = Math.min(cell_width, cellAreaPrefWidth);
    // Shrinking to the content keeps the area from growing past its cells: room 429 and content
    // 300 give 300. Negative room is floored at 0.
    if (cell_width < 0) {
	cell_width = 0;
    }
    // Don't need horiz too if have no width
    if (cell_width == 0) {
        // With no width there is nothing to scroll sideways, so the bar is dropped even when mode
        // 1 forced it.
        need_hsb = false;
    }
    cell_height = Math.min(cell_height, cellAreaPrefHeight);
    if (cell_height < 0) {
	cell_height = 0;
    }
    // Don't need vert too if have no height
    if (cell_height == 0) {
        need_vsb = false;
    }

    // Where do the areas start
    int label_x = 0;
    int frozen_x = 0;
    int cell_x = 0;
    // 	offset separating regular row labels from corner
    int offset_x = 0;

    // The offset applies only when the label band takes space; the label itself starts at one
    // frame border.
    if (row_label_width > 0) {
	offset_x = table.getRowLabelOffset();
    }
    if (table.getRowLabelPlacement() == SwingConstants.LEFT) {
	label_x = frame_border;
	if (table.frozen_columns == 0 || 
	    table.getFrozenColumnPlacement() == SwingConstants.LEFT) {

	    // Zero frozen columns are placed as if on the left; with a width of 0 the cell area then
	    // starts right after the labels.
	    frozen_x = cell_x = offset_x + row_label_width;
	    cell_x += frozen_column_width;
	} else if (table.getFrozenColumnPlacement() == SwingConstants.RIGHT) {

	    cell_x = offset_x + row_label_width;
	    // Frozen columns on the right start at the cell area's far edge, so cell_width must
	    // already be final.
	    frozen_x = offset_x + row_label_width + cell_width;
	}

	if (row_label_width > 0) {
	    // Three borders separate the label band from the areas that follow: the border before the
	    // labels plus the two around the band.
	    frozen_x += 3 * frame_border;
	    cell_x += 3 * frame_border;
	}
    } else if (table.getRowLabelPlacement() == SwingConstants.RIGHT) {

	// Labels on the right sit after the frozen and cell widths, so the areas start at x 0 plus one
	// border.
	label_x = offset_x + frozen_column_width + cell_width + 3 * frame_border;
	if (table.frozen_columns == 0 || 
	    table.getFrozenColumnPlacement() == SwingConstants.LEFT) {

	    frozen_x = 0;
	    cell_x = frozen_column_width;
	} else if (table.getFrozenColumnPlacement() == SwingConstants.RIGHT) {

	    cell_x = 0;
	    frozen_x = cell_width;
	}
	frozen_x += frame_border;
	cell_x += frame_border;
    }

    // Where do the areas start
    int label_y = 0;
    int frozen_y = 0;
    int cell_y = 0;
    // 	offset separating regular column labels from corner
    int offset_y = 0;

    if (column_label_height > 0) {
	offset_y = table.getColumnLabelOffset();
    }
    if (table.getColumnLabelPlacement() == SwingConstants.TOP) {

	label_y = frame_border;
	if (table.frozen_rows == 0 || 
	    table.getFrozenRowPlacement() == SwingConstants.TOP) {

	    // Same scheme as the horizontal case, using column labels, frozen rows and cell_height.
	    frozen_y = cell_y = offset_y + column_label_height;
	    cell_y += frozen_row_height;
	} else if (table.getFrozenRowPlacement() == SwingConstants.BOTTOM) {
	    cell_y = offset_y + column_label_height;
	    frozen_y = offset_y + column_label_height + cell_height;
	}

	if (column_label_height > 0) {
	    frozen_y += 3 * frame_border;
	    cell_y += 3 * frame_border;
	}
    } else if (table.getColumnLabelPlacement() == SwingConstants.BOTTOM) {

	label_y = offset_y + frozen_row_height + cell_height + 3 * frame_border;
	if (table.frozen_rows == 0 || 
	    table.getFrozenRowPlacement() == SwingConstants.TOP) {

	    frozen_y = 0;
	    cell_y = frozen_row_height;
	} else if (table.getFrozenRowPlacement() == SwingConstants.BOTTOM) {
	    cell_y = 0;
	    frozen_y = cell_height;
	}
	frozen_y += frame_border;
	cell_y += frame_border;
    }

    // Cleared first so that an area hidden now leaves no stale rectangle on the handler.
    cah.rowLabelRect = null;
    cah.columnLabelRect = null;
    cah.cellRect = null;

    // Cell areas are sized before the cell origin is scrolled.
    if (cellArea != null && cellArea.isVisible()) {
	cellArea.setBounds( cell_x, cell_y, cell_width, cell_height);
	// getBounds returns a new Rectangle, so the merges below change the handler's copy and not the
	// component.
	cah.cellRect = cellArea.getBounds();
	// Each area gets its standard offset right after it is sized; the origin is adjusted only
	// further down.
	setLayoutOffset(cellArea);
    }
    if (cah.rowLabelArea != null && cah.rowLabelArea.isVisible()) {
	cah.rowLabelArea.setBounds( label_x, cell_y, row_label_width, cell_height);
	cah.rowLabelRect = cah.rowLabelArea.getBounds();
	setLayoutOffset(cah.rowLabelArea);
    }
    if (cah.columnLabelArea != null && cah.columnLabelArea.isVisible()) {
	cah.columnLabelArea.setBounds( cell_x, label_y, 
	    cell_width, column_label_height);
	cah.columnLabelRect = cah.columnLabelArea.getBounds();
	setLayoutOffset(cah.columnLabelArea);
    }
    if (cah.frozenColumnArea != null && cah.frozenColumnArea.isVisible()) {
	cah.frozenColumnArea.setBounds( frozen_x, cell_y, 
	    frozen_column_width, cell_height);
	setLayoutOffset(cah.frozenColumnArea);
    }
    if (cah.frozenRowArea != null && cah.frozenRowArea.isVisible()) {
	cah.frozenRowArea.setBounds( cell_x, frozen_y, 
	    cell_width, frozen_row_height);
	setLayoutOffset(cah.frozenRowArea);
    }

    if (cah.frozenRowLabelArea != null && cah.frozenRowLabelArea.isVisible()) {
	cah.frozenRowLabelArea.setBounds( label_x, frozen_y, 
	    row_label_width, frozen_row_height);
	if (cah.rowLabelRect != null) {
	    Rectangle rect = cah.rowLabelRect;
	    // The row label rectangle grows to cover the frozen row labels too: its height adds
	    // frozen_row_height and its top moves up if they sit above.
	    rect.setBounds( 
		Math.min(rect.x, label_x),
		Math.min(rect.y, frozen_y),
		Math.max(rect.width, row_label_width),
		rect.height + frozen_row_height
	    );
	}
	setLayoutOffset(cah.frozenRowLabelArea);
    }
    if (cah.frozenColumnLabelArea != null && 
	cah.frozenColumnLabelArea.isVisible()) {
	cah.frozenColumnLabelArea.setBounds( frozen_x, label_y, 
	    frozen_column_width, column_label_height);
	if (cah.columnLabelRect != null) {
	    Rectangle rect = cah.columnLabelRect;
	    // In the same way the column label rectangle widens by the frozen column labels.
	    rect.setBounds( 
		Math.min(rect.x, frozen_x),
		Math.min(rect.y, label_y),
		rect.width + frozen_column_width,
		Math.max(rect.height, column_label_height)
	    );
	}
	setLayoutOffset(cah.frozenColumnLabelArea);
    }
    if (cah.frozenCellArea != null && cah.frozenCellArea.isVisible()) {
	cah.frozenCellArea.setBounds( frozen_x, frozen_y, 
	    frozen_column_width, frozen_row_height);
	setLayoutOffset(cah.frozenCellArea);
    }
    // The cell rectangle takes its vertical span from the merged row labels and its horizontal
    // span from the merged column labels, so it also covers the frozen rows and columns.
    if (cah.cellRect != null) {
	Rectangle rect = cah.cellRect;
	if (cah.rowLabelRect != null) {
	    rect.y = cah.rowLabelRect.y;
	    rect.height = cah.rowLabelRect.height;
	}
	if (cah.columnLabelRect != null) {
	    rect.x = cah.columnLabelRect.x;
	    rect.width = cah.columnLabelRect.width;
	}
    }

    // Set the scrollbars in their proper order.

    Rectangle vsb_bounds = null;
    if (need_vsb) {
	int sb_width = vsb.getPreferredSize().width;
	vsb_bounds = new Rectangle(0, cell_y, sb_width, cell_height);
	// Attachment 1 stretches the bar to the container's bottom edge instead of the cell area's
	// height.
	if (table.getVertSBAttachment() == 1) {
	    vsb_bounds.height = container_height - cell_y;
	}

	// Dependent on placement of scrollbar
	if (table.getVertSBPosition() == 0) {
	    // Position 0 places the bar just after the cell area, adding up the same widths, offsets
	    // and borders that were taken from the room; any other value pins it to the container's
	    // right edge.
	    vsb_bounds.x = (row_label_width 
		+ (row_label_width > 0 ? table.getRowLabelOffset() : 0)
		+ frozen_column_width 
		+ cell_width 
		+ table.getVertSBOffset()
		+ 2 * frame_border
		);
	    if (row_label_width > 0) {
		vsb_bounds.x += 2 * frame_border;
	    }
	} else { 
	    vsb_bounds.x = container_width - sb_width;
	}
    }

    Rectangle hsb_bounds = null;
    if (need_hsb) {
	int sb_height = hsb.getPreferredSize().height;
	hsb_bounds = new Rectangle(cell_x, 0, cell_width, sb_height);
	if (table.getHorizSBAttachment() == 1) {
	    hsb_bounds.width = container_width - cell_x;
	}
	// Dependent on placement of scrollbar
	if (table.getHorizSBPosition() == 0) {
	    hsb_bounds.y = (column_label_height 
		+ (column_label_height > 0 ? table.getColumnLabelOffset() : 0)
		+ frozen_row_height
		+ cell_height 
		+ table.getHorizSBOffset()
		+ 2 * frame_border
		);
	    if (column_label_height > 0) {
		hsb_bounds.y += 2 * frame_border;
	    }
	} else {
	    hsb_bounds.y = container_height - sb_height;
	}
    }

    /*
     * If overlapping corners, shrink size of scrollbars
     */
    if (need_hsb && need_vsb) {
	// With both bars shown, each is trimmed so it stops where the other begins: a horizontal bar
	// at x 60 with the vertical bar at x 400 is cut to width 340 at most.
	hsb_bounds.width = Math.min(vsb_bounds.x - hsb_bounds.x, hsb_bounds.width);
	vsb_bounds.height = Math.min(hsb_bounds.y - vsb_bounds.y, vsb_bounds.height);
    } 

    // Initialize vertScroll
    int vert_origin = cah.getCellOrigin().y;
    int act_height = cellAreaPrefHeight;
    if (table.set_top_row && cellArea != null) {
        // A pending top-row request scrolls so that row's top lands at the area's standard offset;
        // frozen rows below the cells shift it by their height. The request is consumed once
        // applied.
        vert_origin = -(
            cah.getBounds(table.getTopRow(), 0).y 
			- cellArea.getStandardOffsetY()
        );
	if (cah.frozenRowArea != null && cah.frozenRowArea.isVisible() &&
	    table.getFrozenRowPlacement() == SwingConstants.BOTTOM) {

	    vert_origin -= frozen_row_height; 
	}
	table.set_top_row = false;
    }

    // Don't scroll past the end of the cell area
    boolean needs_top_row = false;
    // Clamps scrolling past the last row. For example, height 200, content 500 and origin -400
    // give 600 > 500, so the origin becomes -300.
    if (cell_height - vert_origin > act_height) {
        vert_origin = -Math.max(0, act_height - cell_height);
	needs_top_row = (vert_origin != cah.cellOrigin.y);
	cah.cellOrigin.y = vert_origin;
	if (needs_top_row) {
	    // If clamping moved the origin, top_row is re-read from the cells now visible, and any
	    // pending top-row request is dropped.
	    table.top_row = table.getVisibleCells().start_row;
	    table.set_top_row = false;
	}
    }

    // Initialize vertScroll
    if (need_vsb && cellArea != null) {
	    vsb.setBounds(
		vsb_bounds.x, 
		vsb_bounds.y,
	   	vsb_bounds.width, 
	    	vsb_bounds.height
	    );
    }
    int jump_mode = table.getJumpScroll();
    if ((jump_mode == 2) 
	|| (jump_mode == 3)) {
	
	// Jump modes 2 and 3 step one unit vertically; other modes step 21.
	vsb.setUnitIncrement(1); // up and down arrow jump to this incr
    } else {
	vsb.setUnitIncrement(21); // up and down arrow jump to this incr
    }
    // A page step equals the visible cell height.
    vsb.setBlockIncrement(cell_height); // page up/dn
    // The extent is the visible height and the maximum is the full content height, so value plus
    // extent reaches the end at the clamped origin.
    vsb.setValues(-vert_origin, cell_height, 
	0, 
	cellAreaPrefHeight);
  
    // Initialize horizonalScroll
    int horiz_origin = cah.getCellOrigin().x;
    int act_width = cellAreaPrefWidth;
    // Mirrors the vertical handling, using the left column and frozen columns on the right.
    if (table.set_left_column && cellArea != null) {
	horiz_origin = - (cah.getBounds(0, table.getLeftColumn()).x
	    - cellArea.getStandardOffsetX()
	);
	if (cah.frozenColumnArea != null && cah.frozenColumnArea.isVisible() &&
	    table.getFrozenColumnPlacement() == SwingConstants.RIGHT) {

	    horiz_origin -= frozen_column_width; 
	}
	table.set_left_column = false;
    }

    // Don't scroll past the end of the cell area
    boolean needs_left_column = false;
    // For example, width 300, content 800 and origin -600 give 900 > 800, so the origin becomes
    // -500.
    if (cell_width - horiz_origin > act_width) {
    	horiz_origin = -Math.max(0, act_width - cell_width);
	needs_left_column = (horiz_origin != cah.cellOrigin.x);
	cah.cellOrigin.x = horiz_origin;
	if (needs_left_column) {
	    table.left_column = table.getVisibleCells().start_column;
	    table.set_left_column = false;
	}
    }
    if (need_hsb && cellArea != null) {
	    hsb.setBounds(hsb_bounds.x, hsb_bounds.y,
	    hsb_bounds.width, hsb_bounds.height);
    }
    // Jump modes 1 and 3 step one unit horizontally; other modes step 20.
    if ((jump_mode == 1) 
	|| (jump_mode == 3)) {
	
	hsb.setUnitIncrement(1); // left and right arrow jump to this incr
    } else {
	hsb.setUnitIncrement(20); // left and right arrow jump to this incr
    }
    hsb.setBlockIncrement(cell_width); // page left/right
    hsb.setValues(-horiz_origin, cell_width, 0,
	cellAreaPrefWidth);

    // scrollbar display is set after setting the ranges
    if (hsb != null) {
       // Visibility is set only after the ranges, as the comment above says, so a bar is never
       // shown with the old range.
       hsb.setVisible(need_hsb);
    }
    if (vsb != null) {
       vsb.setVisible(need_vsb);
    }

    /*
     * Set standard layout if row and column labels are
     * WEST and NORTH respectively, and frozen cells are
     * WEST and NORTH
     */
    if (table.getRowLabelPlacement() == SwingConstants.LEFT &&
	table.getFrozenColumnPlacement() == SwingConstants.LEFT &&
	table.getColumnLabelPlacement() == SwingConstants.TOP &&
	table.getFrozenRowPlacement() == SwingConstants.TOP) {
	
	// The standard layout holds only when all four placements are left or top; any right or bottom
	// placement clears it.
	cah.setStandardLayout(true);
    } else {
	cah.setStandardLayout(false);
    }

    // Reposition the editor now that the areas may have moved.
    table.getEditTraverseHandler().repositionEditor();
}    
/**
 * Sets the standard offset of the area from the preferred sizes of
 * the visible areas that precede it.
 * @param area
 */
protected void setLayoutOffset(CellArea area)
{
    // Sums the preferred sizes of the visible areas that come before this area's type. It uses
    // preferred sizes, not laid-out bounds, and leaves out borders, offsets and the label display
    // flags.
    int x = 0;
    int y = 0;
    CellArea tempArea;

    switch (area.getType()) {
	// Type 0 adds all four neighbours: row labels and frozen columns across, column labels and
	// frozen rows down.
	case 0:
	    tempArea = cah.rowLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width; 
	    }
	    tempArea = cah.frozenColumnArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width; 
	    }
	    tempArea = cah.columnLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height; 
	    }
	    tempArea = cah.frozenRowArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
       	}
	    break;

        // Type 1 is offset across by the row labels and frozen columns, and down by the column
        // labels only.
        case 1:
	    tempArea = cah.rowLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width;
	    }
	    tempArea = cah.frozenColumnArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width; 
	    }
	    tempArea = cah.columnLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
       	break;

        // Type 2 is offset across only, and type 3 down the full height with the row labels
        // across.
        case 2:
	    tempArea = cah.rowLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width;
	    }
	    tempArea = cah.frozenColumnArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width;
	    }
       	break;

        case 3:
	    tempArea = cah.rowLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width;
	    }
	    tempArea = cah.columnLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
	    tempArea = cah.frozenRowArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
       	break;

        // Types 4 and 5 count the row label width, type 4 adding the column label height; types 6
        // and 7 are offset down only.
        case 4:
	    tempArea = cah.rowLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width; 
	    }
	    tempArea = cah.columnLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
       	break;

        case 5:
	    tempArea = cah.rowLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	    	x += tempArea.getPreferredSize().width; 
	    }
       	break;

        case 6:
      	tempArea = cah.columnLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
	    tempArea = cah.frozenRowArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
       	break;

        case 7:
	    tempArea = cah.columnLabelArea;
	    if (tempArea != null && tempArea.isVisible()) {
	        y += tempArea.getPreferredSize().height;
	    }
       	break;

	// Any other type gets an offset of 0, 0.
	default:
	    break;
   }

   area.setStandardOffset(x, y);
}
/**
 * Returns the minimum size of the laid out areas and scrollbars.
 */
public Dimension getMinimumSize() {
    // Lays out once, using the table's current size, before the areas' sizes are read.
    if (needs_layout) {
	needs_layout = false;
	layoutAreas();
    }

    JScrollBar hsb = table.getHorizSB();
    JScrollBar vsb = table.getVertSB();
    int width = 0;
    int height = 0;
    // Holds both borders on one side, so each band below adds two borders and one offset.
    int frame_border = 2 * table.getFrameBorderWidth();

    if (cah.rowLabelArea != null && 
	cah.rowLabelArea.isVisible() &&
	table.isRowLabelDisplay()
	) {
	width = cah.rowLabelArea.getMinimumSize().width + 
	    table.getRowLabelOffset() +
	    frame_border;
    }
    if (cah.columnLabelArea != null &&
	cah.columnLabelArea.isVisible() &&
	table.isColumnLabelDisplay()) {
	height = cah.columnLabelArea.getMinimumSize().height +
	    table.getColumnLabelOffset() +
	    frame_border;
    }
    if (cah.frozenColumnArea != null && cah.frozenColumnArea.isVisible()) {
	width += cah.frozenColumnArea.getMinimumSize().width;
    }
    if (cah.frozenRowArea != null && cah.frozenRowArea.isVisible()) {
	height += cah.frozenRowArea.getMinimumSize().height;
    }
    if (cah.cellArea != null && cah.cellArea.isVisible()) {
        width += cah.cellArea.getMinimumSize().width + frame_border;
        height += cah.cellArea.getMinimumSize().height + frame_border;
    }
    // A scrollbar counts only if it is visible and its mode forces it; an as-needed bar adds
    // nothing to the minimum.
    if (vsb != null && vsb.isVisible() && 
	table.getVertSBDisplay() == 1) {
	width += vsb.getMinimumSize().width;
    }
    if (hsb != null && hsb.isVisible() && 
	table.getHorizSBDisplay() == 1) {
	height += hsb.getMinimumSize().height;
    }

    return new Dimension( width, height);
}
/**
 * Returns the preferred size of the laid out areas and scrollbars.
 */
public Dimension getPreferredSize() {
    if (needs_layout) {
	needs_layout = false;
	// Lays out with unbounded room; then an as-needed bar finds the content fits and is hidden, so
	// only bars left visible add to the size below.
	layoutAreas(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    JScrollBar hsb = table.getHorizSB();
    JScrollBar vsb = table.getVertSB();
    int width = 0;
    int height = 0;
    int frame_border = 2 * table.getFrameBorderWidth();

    if (cah.rowLabelArea != null && 
	cah.rowLabelArea.isVisible() &&
	table.isRowLabelDisplay()
	) {
	width = cah.rowLabelArea.getPreferredSize().width + 
	    table.getRowLabelOffset() +
	    frame_border;
    }
    if (cah.columnLabelArea != null && 
	cah.columnLabelArea.isVisible() &&
	table.isColumnLabelDisplay()) {
	height = cah.columnLabelArea.getPreferredSize().height + 
	    table.getColumnLabelOffset() +
	    frame_border;
    }
    if (cah.frozenColumnArea != null && cah.frozenColumnArea.isVisible()) {
	width += cah.frozenColumnArea.getPreferredSize().width;
    }
    if (cah.frozenRowArea != null && cah.frozenRowArea.isVisible()) {
	height += cah.frozenRowArea.getPreferredSize().height;
    }
    if (cah.cellArea != null && cah.cellArea.isVisible()) {
	// A visible row or column count caps the measured range instead of using the whole cell area.
	if (table.getVisibleRows() > 0 ||
	    table.getVisibleColumns() > 0) {

	    int sr = cah.cellArea.start_row,
		sc = cah.cellArea.start_column,
		er = cah.cellArea.end_row,
		ec = cah.cellArea.end_column;

    	    if (table.getVisibleRows() > 0) {
		int visible_rows = table.getVisibleRows();
		// For example, rows 0 to 99 with 10 visible rows give an end row of min(99, 9) = 9.
		er = Math.min(er, sr + visible_rows - 1);
            }
    	    if (table.getVisibleColumns() > 0) {
		int visible_columns = table.getVisibleColumns();
		ec = Math.min(ec, sc + visible_columns - 1);
            }

	    // need to get bounds in relation to full size of actual
	    // model, not cell area.
	    CellLayoutModel clm = table.getCellLayout();
	    // The bounds come from the table's cell layout model, over the capped range, rather than
	    // from the cell area component.
	    Rectangle bounds = clm.getBounds(sr, sc, er, ec);
	    width += bounds.width + frame_border;
	    height += bounds.height + frame_border;
        } else {
            width += cah.cellArea.getPreferredSize().width + frame_border;
            height += cah.cellArea.getPreferredSize().height + frame_border;
        }
    }

    // Unlike the minimum size, any visible bar counts here, whatever its mode.
    if (vsb != null && vsb.isVisible()) {
	width += vsb.getPreferredSize().width;
    }
    if (hsb != null && hsb.isVisible()) {
	height += hsb.getPreferredSize().height;
    }
    
    return new Dimension( width, height);
}
}
