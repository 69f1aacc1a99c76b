/*
 * Turns mouse presses, drags, moves and releases on a JCTable into cell traversal, selection, row
 * and column resizing, label dragging to reorder rows or columns, and sorting from the column
 * labels. mouseMoved calls getResizeDirection through trackResizeCursor, which leaves the border
 * under the pointer in resizeRow/resizeColumn. mousePressed reads those fields and sets RESIZING,
 * DRAGGING or SORTING, or else traverses and starts a selection. mouseDragged carries on that
 * mode. When the pointer leaves the cells, it starts a Swing timer whose actionPerformed scrolls
 * one row or column per tick and extends the selection or drag. mouseReleased finishes the mode,
 * clears its flag and may open the released cell for editing.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

import javax.swing.Timer;

/**
 * This class provides the mouse handling for the table.
 */
public class MouseInputHandler extends InputHandler
				implements Serializable, ActionListener, MouseListener, MouseMotionListener
{
    /*
     * Cursor types: default, non-traversable, traversable, corner resize,
     * horiz resize, vert resize, and move
     */
    protected static final int DEFAULT_CURSOR 	= 0;
    /**
     * Cursor codes handed to table.setCursor; trackResizeCursor chooses among them from the resize
     * direction and whether the cell under the pointer is traversable.
     */
    protected static final int TRAV_CURSOR 	= 2;
    protected static final int NONTRAV_CURSOR 	= 1;
    protected static final int CORNER_CURSOR 	= 5;
    protected static final int HORIZ_CURSOR 	= 11;
    protected static final int VERT_CURSOR 	= 9;
    protected static final int MOVE_CURSOR 	= 12;
    protected static final int WAIT_CURSOR 	= 3;

    /**
     * Results of getResizeDirection, used as bit flags: CORNER_RESIZE is HORIZ_RESIZE |
     * VERT_RESIZE (1 | 2 = 3), and the spanned-range check clears single bits.
     */
    protected static final int NO_RESIZE = 0;
    protected static final int HORIZ_RESIZE = 1;
    protected static final int VERT_RESIZE = 2;
    protected static final int CORNER_RESIZE = 3;

    /**
     * Cell under the press; mouseDragged, mouseReleased, performDrag and endDrag all compare
     * against it, so it must keep the press position for the whole gesture.
     */
    protected JCCellPosition initial_cell = new JCCellPosition();
    /**
     * Scratch position reused by getCellPosition in dragging, cursor tracking and getCellAt; each
     * use overwrites it.
     */
    protected JCCellPosition position = new JCCellPosition();
    /**
     * Set once the pointer reaches another cell or a control-press adds to the selection; while
     * true, the release does not open an editor.
     */
    protected boolean multi_cell_drag = false;

    /**
     * -999 means no row or column sits at a resize border. getResizeDirection sets these, and
     * mousePressed begins a resize when either is set. resizeWidth/resizeHeight keep the size at
     * resizeBegin, which a cancel restores and resizeEnd compares against.
     */
    protected int resizeRow = -999, resizeColumn = -999, resizeHeight, resizeWidth;
    /**
     * Min/max limits read at press for the pressed cell's row and column, used to clamp sizes
     * while dragging and at release; null means no clamp.
     */
    protected CellSize resizeRowCellSize, resizeColumnCellSize;
    /**
     * Pointer position the next drag delta is measured from; resizeDrag moves it with each applied
     * change.
     */
    protected Point resizePoint;
    /**
     * Defers the begin event to the first drag motion, so a press and release without motion fires
     * none.
     */
    protected boolean needs_resize_begin_event = false;
    /**
     * Begin event reused across resizes and rebuilt in place; resizeEnd clears it.
     */
    protected JCResizeCellEvent resize_motion_event = null;
    
    /**
     * Per-axis scroll direction; mouseDragged sets it from which side of the cell area the pointer
     * lies on, and the timer reads it.
     */
    protected final static int AUTO_SCROLL_DEC 	= -1;
    protected final static int AUTO_SCROLL_NONE 	= 0;
    protected final static int AUTO_SCROLL_INC 	= 1;
    protected final static int AUTO_SCROLL_AMOUNT = 20;

    protected int auto_scroll_horiz = AUTO_SCROLL_NONE, 
  		  auto_scroll_vert = AUTO_SCROLL_NONE;
    /**
     * Created lazily by startAutoScroll; being transient, it is null after deserialization and is
     * rebuilt on next use.
     */
    protected transient Timer auto_scroll_timer;
    protected JCCellPosition auto_scroll_initial_cell;
    /**
     * Last pointer position outside the cells; the timer maps it to the row or column that stays
     * fixed while the other axis scrolls.
     */
    protected int auto_scroll_x, auto_scroll_y;
  
    /**
     * Mode flags for the current gesture. A press sets at most one of RESIZING, DRAGGING and
     * SORTING, and mouseReleased clears whichever was set and returns early.
     */
    protected boolean AUTOSCROLLING = false;
    protected boolean DRAGGING = false;
    protected boolean RESIZING = false;
    protected boolean SORTING = false;

    /**
     * Constructs a mouse input handler with the indicated table.
     */
    public MouseInputHandler(JCTable table) {
	    super(table);
    }

    /* stylistic method to determine mouse buttons */
    public final boolean isLeftButton(int modifiers) {
	    // Tests the button bit in the event modifiers; the middle and right tests below work the
	    // same way with their own masks.
	    if ((modifiers & MouseEvent.BUTTON1_MASK)!=0) return true;
	    else return false;
    }
    public final boolean isMiddleButton(int modifiers) {
	    if ((modifiers & MouseEvent.BUTTON2_MASK)!=0) return true;
	    else return false;
    }
    public final boolean isRightButton(int modifiers) {
	    if ((modifiers & MouseEvent.BUTTON3_MASK)!=0) return true;
	    else return false;
    }

    public void mousePressed(MouseEvent e) 
    {
	int x = e.getX();
	int y = e.getY();
	int modifiers = e.getModifiers();

	// Ignored while table repainting is off; mouseDragged, mouseReleased and mouseMoved share this
	// guard.
	if (!table.isRepaintEnabled()) return;
        table.getFocusManager().requestFocus();

	// Fills initial_cell in place; -999 in either field means no cell was hit, which
	// isValidCellPosition rejects.
	getCellPosition(x, y, initial_cell);

	// reset variables
	multi_cell_drag = false;

	/*** If the press is on a resize row/column ****/

	if (resizeRow != -999 || resizeColumn != -999) {

	    // The resize target was set by the last getResizeDirection call; the size limits are read
	    // from the row and column of the pressed cell.
	    resizeRowCellSize = table.getRowCellSize(initial_cell.row);
	    resizeColumnCellSize = table.getColumnCellSize(initial_cell.column);
	    resizeBegin(x, y);
	    RESIZING = true;

	} 
	else {
	    // check dragging here.
	    boolean otherSelect = false;
	    if (isValidCellPosition(initial_cell)) {
		// Action codes 3 and 5 start a drag. Code 2 on the column-label row (row -1) arms a sort.
		// Code 1 on that row, or 4 on the row-label column, selects even without the left button.
		int action = table.getAction(e, initial_cell.row, initial_cell.column);
		if (action == 3 || action == 5) {
		    // goto drag
		    if (isValidDragPosition(initial_cell)) {
                        DRAGGING = true;
                        // The active edit is cancelled and the selection cleared before the drag
                        // starts; returning skips traversal and selection for this press.
                        table.cancelEdit(true);
                        table.clearSelection();
                        performDrag(initial_cell);
                        return; // only allow one begin dragging
                    }
		} 
                else if (action == 2 && initial_cell.row == -1) {
		    // should sort
		    SORTING = true;
		    // Only the mode is armed here; the sort itself runs on release in mouseReleased.
		    table.cancelEdit(true);
                    table.clearSelection();
		    return;
		}
		else if ((action == 1 && initial_cell.row == -1) 
                     || (action == 4 && initial_cell.column == -1)) {
		    otherSelect = true;
		}
	    }
	    
	    // Runs for every press that is neither a resize, a drag nor a sort, before selection;
	    // traverse commits this table's editor first and moves only to data cells.
	    traverse(e, initial_cell, true);
	    
	    // A plain press selects, shift extends and control adds; control also sets
	    // multi_cell_drag, so the release does not start an edit.
	    if (isLeftButton(modifiers) || otherSelect) { 
		// selecting
		int select_mode = SelectionModel.SELECT;
		if (isShift(modifiers)) {
		    select_mode = SelectionModel.EXTEND;
		} 
                else if (isControl(modifiers)) {
		    select_mode = SelectionModel.ADD;
		    multi_cell_drag = true;
		}
                // SELECTING stays true only while the model accepts the start; with no model there
                // is no selection for the rest of the gesture.
                if (table.getSelectionModel() != null) {
                    SELECTING = table.getSelectionModel().select(select_mode, initial_cell.row,
                                                                 initial_cell.column);
                }
                else SELECTING = false;
	    }
	}
    }

    /**
     * Only labels are draggable: a column label (row -1) at or past the frozen columns, or a row
     * label (column -1) at or past the frozen rows. E.g. with 2 frozen columns, column label 1 is
     * refused and 2 accepted; body cells and the corner (-1,-1) are refused.
     */
    protected boolean isValidDragPosition(JCCellPosition cp) {
	if (cp.row == -1) { // column dragging/moving
            if (cp.column >= table.getFrozenColumns()) return true;
            else return false;
        } else if (cp.column == -1) { // row dragging/moving
            if (cp.row >= table.getFrozenRows()) return true;
            else return false;
        }
        return false;
    }

    public void mouseDragged(MouseEvent e) 
    {
	int x = e.getX();
	int y = e.getY();
	int modifiers = e.getModifiers();

	if (!table.isRepaintEnabled()) return;
	
	// A fresh position per event; once the pointer reaches any other cell, multi_cell_drag stays
	// set until the next press.
	JCCellPosition current_cell= new JCCellPosition();
	getCellPosition(x, y, current_cell);
	if (!current_cell.equals(initial_cell)) multi_cell_drag = true;

	if (RESIZING) { // resizing
	    resizeDrag(x, y);
	}
	else { // not resizing
	    // With both positions on cells, a running auto-scroll stops and a drag follows the pointer
	    // to current_cell.
	    if (isValidCellPosition(current_cell) && isValidCellPosition(initial_cell)) {
		if (AUTOSCROLLING){
		    stopAutoScroll(true);
		}
		if (DRAGGING) {
		    SELECTING = false;
		    if (isValidDragPosition(current_cell)) {
			performDrag(current_cell);
		    }
		}
	    }
	    else if (!isValidCellPosition(current_cell)){ // drag outside of table bounds
		// Off the cells, auto-scroll carries the gesture on. Each enabled axis takes its direction
		// from the side of the cell area the pointer is on. A gesture begun on the column-label
		// row never scrolls vertically, and one begun on the row-label column never scrolls
		// horizontally.
		CellArea cellArea = table.cellAreaHandler.cellArea;

		if (isAutoScrollRow()) { // dealing with scrolling vertically
		    if ( y < cellArea.getBounds().y ) {
			auto_scroll_vert = AUTO_SCROLL_DEC;
		    } 
		    else if ( y > (cellArea.getBounds().y + cellArea.getBounds().height) ) {
			auto_scroll_vert = AUTO_SCROLL_INC;
		    } 
		    else {
			auto_scroll_vert = AUTO_SCROLL_NONE;
		    }
		    if (initial_cell.row == -1) auto_scroll_vert = AUTO_SCROLL_NONE;
		}
		if (isAutoScrollColumn()) { // dealing with scrolling horizontally
		    if ( x < cellArea.getBounds().x ) {
			auto_scroll_horiz = AUTO_SCROLL_DEC;
		    } 
		    else if ( x > (cellArea.getBounds().x + cellArea.getBounds().width) ) {
			auto_scroll_horiz = AUTO_SCROLL_INC;
		    } 
		    else {
			auto_scroll_horiz = AUTO_SCROLL_NONE;
		    }
		    if (initial_cell.column == -1) auto_scroll_horiz = AUTO_SCROLL_NONE;
		}
		// Also records x and y for the timer; it starts nothing while both directions are NONE.
		startAutoScroll(x, y);
	    }
	    if (SELECTING) {
		// Extends the selection to the cell under the pointer, read into the shared position
		// field; the model's return value decides whether selecting continues.
		getCellPosition(x, y, position);
		SELECTING = table.getSelectionModel().select(SelectionModel.EXTEND,
							  position.row, position.column);
	    }
	}
    }

    public void mouseReleased(MouseEvent e) 
    {
	int x = e.getX();
	int y = e.getY();
	int modifiers = e.getModifiers();

	if (!table.isRepaintEnabled()) return;

	// Copied before stopAutoScroll resets both to NONE, because the drop handling below needs to
	// know whether a scroll was under way.
	int scroll_vert = auto_scroll_vert;
	int scroll_horiz = auto_scroll_horiz;

	if (AUTOSCROLLING) {
	    stopAutoScroll(true);
	}

	JCCellPosition final_cell = new JCCellPosition();
	getCellPosition(x, y, final_cell);

	EditTraverseHandler editTraverseHandler = table.getEditTraverseHandler();

	// A resize ends the gesture here, with no traversal, editing or selection afterwards.
	if (RESIZING) {
	    resizeEnd(x, y);
	    RESIZING = false;
	    return;
	}

	if (DRAGGING) {
	    DRAGGING = false;
	    // A drop on a valid label ends the drag there. A drop on the label row or column before
	    // the frozen part snaps to the first movable index. A drop in the body cancels unless
	    // auto-scroll was active; then the drop slot tracked by the cell area handler is used.
	    if (isValidDragPosition(final_cell)) {
		endDrag(final_cell);
	    }
	    else {
		JCCellPosition cp = new JCCellPosition();
		if (final_cell.row == -1) { // column drag
		    cp.row = -1;
		    cp.column = table.getFrozenColumns();
		    endDrag(cp);
		} 
                else if (final_cell.column == -1) { // row drag
		    cp.row = table.getFrozenRows();
		    cp.column = -1;
		    endDrag(cp);
		} 
                else {
		    if (scroll_vert == AUTO_SCROLL_NONE && scroll_horiz == AUTO_SCROLL_NONE) {
			cancelDrag();
		    } 
                    else {
			cp.row = table.cellAreaHandler.drop_row;
			// Forward-scrolling drop slots are stepped back by one; e.g. initial row 3 with
			// drop_row 8 while scrolling down gives 7, and endDrag raises it back to 8 since 7 >
			// 3.
			if (scroll_vert == AUTO_SCROLL_INC && cp.row != -1) cp.row--;
			cp.column = table.cellAreaHandler.drop_column;
			if (scroll_horiz == AUTO_SCROLL_INC && cp.column != -1) cp.column--;
			endDrag(cp);
		    }
		}
	    }
	    return;
	}

	if (SORTING) {
	    // Sorting needs a SortableDataViewModel; otherwise the armed sort is just cleared.
	    if (table.getDataView() instanceof SortableDataViewModel) { // sort!
		Cursor oldCursor = table.getCursor();
		// Shows the wait cursor during the sort, and the previous cursor object is put back
		// afterwards.
		table.setCursor(WAIT_CURSOR);
		// translate column
		SortableDataViewModel sdvm = (SortableDataViewModel)table.getDataView();
		// The view column is mapped to its data column. If the table's sort_column matches it and
		// sort_direction is 0, direction 1 is used, otherwise 0; e.g. with sort_column 2 and
		// direction 0, clicking data column 2 sorts with 1 and clicking column 3 sorts with 0.
		int sort_column = sdvm.getDataColumn(final_cell.column), 
		    sort_direction = 0;
		if (table.sort_column == sort_column && table.sort_direction == 0) {
		    sort_direction = 1;
		}
		table.sortByColumn(sort_column, sort_direction);
		table.setCursor(oldCursor);
	    }
	    SORTING = false;
	    return;
	}
	else if (table.getDataView().isEditable()
                 && initial_cell.row == final_cell.row
                 && initial_cell.column == final_cell.column
                 && !multi_cell_drag
                 && table.isEditable(final_cell.row, final_cell.column)
                 && table.getDataView().getCellEditor(final_cell.row,
                                                      final_cell.column)!= null) {	

            // a release on the same cell traverses into it if traversal is
            // forced or no editor is active yet

            if (table.pointer_traverse_forces_edit
                || editTraverseHandler.getCellEditor() == null) {

                // Reached only when the press and release hit the same cell, with no move to
                // another cell or control-press, and the view, the cell and an editor allow
                // editing. This call passes true as its last argument, unlike the false used by
                // the press-time traverse.
                editTraverseHandler.traverse(final_cell.row, final_cell.column,
                                             false, e, 0, true);

                return;
            } else {

                if (editTraverseHandler.getCellEditor()!=null) {
                    // When an editor is already open and editing is not forced, focus goes to its
                    // component, and the selection end below still runs.
                    Component comp = editTraverseHandler.getCellEditor().getComponent();

                    // let the editor's component gain focus
                    table.getFocusManager().requestFocus(comp);
                }
            }
	} 
	if (SELECTING) {
	    // Ends the selection begun at press with the release cell, then clears the flag.
	    table.getSelectionModel().select(SelectionModel.END, final_cell.row,
					  final_cell.column);
            SELECTING = false;
	}
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e)
    {
        // Restores the default cursor on leaving the table, except during a resize.
        if (!RESIZING && table.isTrackCursor()) {
            table.setCursor(DEFAULT_CURSOR);
        }
    }

    public void mouseMoved(MouseEvent e)
    {
        if (table.isRepaintEnabled()
            && !DRAGGING
            && !RESIZING
            && table.isTrackCursor()) {
            // trackResizeCursor also records the border under the pointer in
            // resizeRow/resizeColumn for the next press; during a drag, a resize or with tracking
            // off these keep their last values.
            table.setCursor(trackResizeCursor(e.getX(),e.getY()));
        }
    }

    public void mouseClicked(MouseEvent e) {}
  
    private String getCellAt(int x, int y) {
	getCellPosition(x, y, position);
	// Builds a label such as R3C5 from the cell under the point, using the shared position field.
	return "R"+position.row+"C"+position.column;
    }

    protected int trackResizeCursor(int x, int y)
    {
        // Off the cells it returns the non-traversable cursor without calling getResizeDirection,
        // so resizeRow/resizeColumn keep their last values. Otherwise the resize direction picks a
        // resize cursor; with none, data cells get the traversable cursor and labels the
        // non-traversable one.
        getCellPosition(x, y, position);
        int row = position.row;
        int column = position.column;
        int cursor = NONTRAV_CURSOR;
        if (row == -999 || column == -999) {
            return cursor;
        }
        switch (getResizeDirection(x, y, row, column)) {
        case HORIZ_RESIZE :
            cursor = HORIZ_CURSOR;
            break;
        case VERT_RESIZE :
            cursor = VERT_CURSOR;
            break;
        case CORNER_RESIZE :
            cursor = CORNER_CURSOR;
            break;
        default :
            if (isTraversable(row, column)) {
                cursor = TRAV_CURSOR;
            } else {
                cursor = NONTRAV_CURSOR;
            }
            break;
        }
        return cursor;
    }

    protected final boolean isValidCellPosition(JCCellPosition cell)
    {
        // -999 in either index marks a point that hit no cell.
        return cell != null && cell.row != -999 && cell.column != -999;
    }

    protected int getResizeDirection(int x, int y, int row, int column)
    {
        // Pixel tolerance around a border. Before checking, resizeRow/resizeColumn are reset, and
        // any found border is stored back into them as a side effect.
        int MAXDELTA = 4;

        // first, let's assume it's not being resized
        resizeRow = -999;
        resizeColumn = -999;

        Rectangle bounds = table.getCellAreaHandler().getBounds(row, column);
        CellArea area = table.getCellAreaHandler().find(row, column);
        if (area == null) { return NO_RESIZE; }
        Point cellOrigin = table.getCellAreaHandler().getCellOrigin();

        // translate the point by the scroll origin, depending on the area type
        if (area.getType() == CellArea.CELL) {
            x -= cellOrigin.x;
            y -= cellOrigin.y;
        } 
        else if (area.getType() == CellArea.FROZENCOLUMN
                 || area.getType() == CellArea.ROWLABEL) {
            y -= cellOrigin.y;
        } 
        else if (area.getType() == CellArea.FROZENROW
                 || area.getType() == CellArea.COLUMNLABEL) {
            x -= cellOrigin.x;
        }
        // first, decide which [row,column] on which the x,y points
        if (x - bounds.x < MAXDELTA) {
            column = column - 1;
        }

        if (y - bounds.y < MAXDELTA) {
            row = row - 1;
        }


        // Check if both row and column are resizeable
        if (table.isResizable(row, column) == false) {
            return NO_RESIZE;
        }

        int resize = NO_RESIZE;

        // now see if it should be resized (in the column direction)
        if (column < -1) { return NO_RESIZE; }
        // Column -2, stepped back from the label column, cannot resize. Otherwise the checked
        // border is the left edge when the point is near it, else the right edge, and the point
        // must be within 4 pixels of it.
        int checkX = (x - bounds.x < MAXDELTA) ? bounds.x : bounds.x + bounds.width;
    
        if (Math.abs(checkX - x) < MAXDELTA) {
            resizeColumn = column;
            resize |= HORIZ_RESIZE;
        }

        // then see if it should be resized (in the row direction)
        if (row < -1) { return NO_RESIZE; }
        // Same test for rows; row -2 was refused just above.
        int checkY = (y - bounds.y < MAXDELTA) ? bounds.y : bounds.y + bounds.height;
        if (Math.abs(checkY - y) < MAXDELTA) {
            resizeRow = row;
            resize |= VERT_RESIZE;
        }
        // ensure that only permitted cells resize

        if (((resize & HORIZ_RESIZE)!=0) && (table.allow_cell_resize==1)) {
            // With allow_cell_resize 1, any result containing the horizontal bit is dropped
            // entirely, a corner included; the next check does the same for the vertical bit and
            // value 2.
            resizeRow=-999;
            resizeColumn=-999;
            return NO_RESIZE;
        }

        if (((resize & VERT_RESIZE)!=0) && (table.allow_cell_resize==2)) {
            resizeRow=-999;
            resizeColumn=-999;
            return NO_RESIZE;
        }
    
        // if there is a spanned RANGE, revise.

        if (table.spanHandler != null) {     
            // Inside a spanned range only its last row keeps the vertical bit and only its last
            // column the horizontal bit, so inner borders of a span do not resize.
            JCCellRange cr = 
                table.getSpannedRange(row,column);
            if (cr != null) {
                if (((resize&VERT_RESIZE)!=0) && (row!=cr.end_row)) {
                    resize&=~VERT_RESIZE;
                }
                if (((resize&HORIZ_RESIZE)!=0) && (column!=cr.end_column)) {
                    resize&=~HORIZ_RESIZE;
                }
            }
        }

        return resize;
    }




    protected void resizeBegin(int x, int y)
    {
	// Records the anchor and the starting sizes, -999 on an axis not being resized; a cancel
	// restores these sizes and resizeEnd compares against them.
	resizePoint = new Point(x, y);
	CellLayoutModel cl = table.getCellLayout();
	resizeWidth = (resizeColumn != -999) ? cl.getWidth(resizeColumn) : -999;
	resizeHeight = (resizeRow != -999) ? cl.getHeight(resizeRow) : -999;
	
	// the begin event is fired on the first drag
	needs_resize_begin_event = true;
    }
  
    protected void resizeDrag(int x, int y)
    {
	// On the first motion, resize listeners get a begin event; if one cancels, the resize stops
	// and the same object is fired again with type 4.
	if (needs_resize_begin_event) {
	    // fire a new resizeCellEvent if anyone is listening
	    if (table.resizeListeners != null) {
		if (resize_motion_event == null) {
		    // Every field of the reused event is reset, so a stale cancelled flag from an earlier
		    // resize cannot end this one.
		    resize_motion_event = new JCResizeCellEvent(table, 1,
							       resizeRow, resizeColumn, 
							       resizeWidth, resizeHeight);
		} else {
		    resize_motion_event.type = 1;
		    resize_motion_event.row = resizeRow;
		    resize_motion_event.column = resizeColumn;
		    resize_motion_event.current_row_height = resizeHeight;
		    resize_motion_event.current_column_width = resizeWidth;
		    resize_motion_event.new_row_height = -999;
		    resize_motion_event.new_column_width = -999;
		    resize_motion_event.cancelled = false;
		}
		table.fireJCResizeCellEvent(resize_motion_event);
		if (resize_motion_event.isCancelled()) {
		    cancelResize();
		    resize_motion_event.type = 4;
		    table.fireJCResizeCellEvent(resize_motion_event);
		    return;
		}
	    }
	    needs_resize_begin_event = false;
	}
    
	int newHeight = -999;
	int originalNewHeight = -999;
	if (resizeRow != -999) {
	    // Delta from the anchor. If it would make the height negative, it is dropped and the
	    // anchor stays; e.g. height 10, anchor 100, pointer 85 gives -15, so the height stays 10.
	    int adjustment = y - resizePoint.y;
	    // check row resize
	    int height = table.getCellLayout().getHeight(resizeRow);
	    if (height + adjustment < 0) {
		resizePoint.y = y - adjustment;
		adjustment = 0;
	    } else {
		resizePoint.y = y;
	    }
      
	    newHeight = table.getCellLayout().getHeight(resizeRow) + adjustment;
	    // After the 5-pixel floor the unclamped value is kept in originalNewHeight, so the anchor
	    // can later be moved by what the clamp removed.
	    if (newHeight < 5) newHeight = 5;     // Don't let row becomes invisible
	    originalNewHeight = newHeight;
	    if(resizeRowCellSize != null) {
		newHeight = Math.min(Math.max(newHeight, resizeRowCellSize.getMinValue()),
				     resizeRowCellSize.getMaxValue());
	    }
	}

	int newWidth = -999;
	int originalNewWidth = -999;
	if (resizeColumn != -999) {
	    int adjustment = x - resizePoint.x;
	    int width = table.getCellLayout().getWidth(resizeColumn);
	    if (width + adjustment < 0) {
		resizePoint.x = x - adjustment;
		adjustment = 0;
	    } else {
		resizePoint.x = x;
	    }

	    newWidth = table.getCellLayout().getWidth(resizeColumn) + adjustment;
	    if (newWidth < 5) newWidth = 5;     // Don't let column becomes invisible
	    originalNewWidth = newWidth;
	    if(resizeColumnCellSize != null) {
		newWidth = Math.min(Math.max(newWidth, resizeColumnCellSize.getMinValue()),
				    resizeColumnCellSize.getMaxValue());
	    }
	}
    
	if (table.resizeMotionListeners != null) {
	    // Motion listeners may cancel, which keeps the starting sizes, or replace the proposed
	    // sizes.
	    JCResizeCellEvent ev = new JCResizeCellEvent(table,
								       3,
								       resizeRow, resizeColumn,
								       resizeWidth, resizeHeight);
	    ev.setNewColumnWidth(newWidth);
	    ev.setNewRowHeight(newHeight);
	    table.fireJCResizeCellMotionEvent(ev);
	    if (ev.isCancelled()) {
		newHeight = resizeHeight;
		newWidth = resizeWidth;
                ev.setNewColumnWidth(-999);
                ev.setNewRowHeight(-999);
            } else {
		newHeight = ev.getNewRowHeight();
		newWidth = ev.getNewColumnWidth();
	    }
	}
    
	// Shifts the anchor by what the clamp or a listener changed, so the next delta starts at the
	// border's real place; e.g. width 120 clamped to 100 moves resizePoint.x back 20. For an axis
	// not being resized both values are -999, so its shift is 0.
	resizePoint.x += newWidth - originalNewWidth;
	resizePoint.y += newHeight - originalNewHeight;
    
	// actually do this resize
	EditTraverseHandler editTraverseHandler = table.getEditTraverseHandler();
	CellAreaRenderer car = table.getCellAreaHandler().getCellAreaRenderer();
    
	if (resizeRow != -999) {
	    // The height is applied on every motion, not only at release.
	    table.getCellLayout().setHeight(resizeRow, newHeight);

	    // Interactive mode clears the gap below the last row and moves or resizes the editor. It
	    // then repaints from resizeRow down, or the whole table when shrinking while the last row
	    // is visible and the view starts past the frozen rows.
	    if (table.resize_interactive) {
		int last_row = table.getDataSource().getNumRows() - 1;
		int last_y = table.getCellLayout().getRowPosition(last_row) +
		    table.getCellLayout().getHeight(last_row);
		if (last_y < table.getSize().height) {
		    if (table.store_image_enabled) {
			table.store_image = null;
		    }
		    table.repaint(0, last_y, table.getSize().width, 
				  table.getSize().height - last_y);
		}

		// table editor
		if (editTraverseHandler.getEditRow() == resizeRow) {
		    editTraverseHandler.setHeight(newHeight);
		} else {
		    editTraverseHandler.repositionEditor();
		}
    
		table.doLayout();

		JCCellRange cr = table.getVisibleCells();
		if ((newHeight - resizeHeight) < 0 && 
		    cr.end_row == table.getNumRows()-1 && 
		    cr.start_row > table.getFrozenRows()) {
		    table.repaint();
		} else {
		    car.repaintRange(resizeRow, -1, 
				     table.getDataSource().getNumRows() - 1, 
				     table.getDataSource().getNumColumns() - 1);
		}

	    } 
	    else {
		// repaint the area below the last row
		int last_row = table.getDataSource().getNumRows() - 1;
		// Without interactive mode only the row labels from resizeRow down are redrawn, plus the
		// strip below the last row within the width of the resized row's label.
		int last_y = table.getCellLayout().getRowPosition(last_row) +
		             table.getCellLayout().getHeight(last_row);
		if (last_y < table.getSize().height) {
		    Rectangle r = table.getCellBounds(resizeRow, -1);
		    if (table.store_image_enabled) {
			table.store_image = null;
		    }
		    table.repaint(r.x, last_y, r.width, table.getSize().height - last_y);
		}
		car.repaintRange(resizeRow, -1, table.getNumRows() - 1, -1);		
	    }
	}

	if (resizeColumn != -999) {
	    // Column counterpart of the row branch above, using widths, the strip right of the last
	    // column and the editor column.
	    table.getCellLayout().setWidth(resizeColumn, newWidth);
	    
	    if (table.resize_interactive) {
		int last_column = table.getDataSource().getNumColumns() - 1;
		int last_x = table.getCellLayout().getColumnPosition(last_column) +
		    table.getCellLayout().getWidth(last_column);
		if (last_x < table.getSize().width) { // paint area right of the last column
		    if (table.store_image_enabled) {
			table.store_image = null;
		    }
		    table.repaint(last_x, 0, table.getSize().width - last_x, 
				  table.getSize().height);
		}

		// table editor
		if (editTraverseHandler.getEditColumn() == resizeColumn) {
		    editTraverseHandler.setWidth(newWidth);
		} else {
		    editTraverseHandler.repositionEditor();
		}

		table.doLayout();

		JCCellRange cr = table.getVisibleCells();
		if ((newWidth - resizeWidth) < 0 && 
		    cr.end_column == table.getNumColumns()-1 && 
		    cr.start_column > table.getFrozenColumns()) {
		    table.repaint();
		} 
                else {
		    car.repaintRange(-1, resizeColumn, 
				     table.getDataSource().getNumRows() - 1, 
				     table.getDataSource().getNumColumns() - 1);
		}

	    } else {
		int last_column = table.getDataSource().getNumColumns() - 1;
		int last_x = table.getCellLayout().getColumnPosition(last_column) +
		    table.getCellLayout().getWidth(last_column);
		if (last_x < table.getSize().width) {
		    // repaint the area right of the last column
		    Rectangle r = table.getCellBounds(-1,resizeColumn);
		    if (table.store_image_enabled) {
			table.store_image = null;
		    }
		    // Without interactive mode only the strip right of the last column, at the label's
		    // height, and the column labels from resizeColumn on are redrawn.
		    table.repaint(last_x, r.y, table.getSize().width - last_x, r.height);
		}
		car.repaintRange(-1, resizeColumn, -1, table.getNumColumns() - 1);
	    }
	}

    }

    protected void resizeEnd(int x, int y)
    {
	// Clears the begin-event state so the next resize builds a fresh event.
	needs_resize_begin_event = false;
	resize_motion_event = null;

	int newHeight = -999;
	int newWidth = -999;

	boolean isValidResize = false;

	if (resizeRow != -999) { // resize
	    int oldHeight = table.getCellLayout().getHeight(resizeRow);
	    // Final size from the release point and the anchor, floored at 5; e.g. height 30,
	    // resizePoint.y 200, release at 190 gives max(5, 30 - 10) = 20.
	    newHeight = Math.max(5, oldHeight + y - resizePoint.y);
	    if (newHeight != resizeHeight) {
		isValidResize = true;
	    }
	}
	if (resizeColumn != -999) { // resize
	    int oldWidth = table.getCellLayout().getWidth(resizeColumn);
	    newWidth = Math.max(5, oldWidth + x - resizePoint.x);
	    if (newWidth != resizeWidth) {
		isValidResize = true;
	    }
	}
    
	// no resize has occurred.
	if (!isValidResize) {
	    // A gesture with no net change clears the targets and fires no events.
	    resizeRow = -999;
	    resizeColumn = -999;
	    return;
	}
    
	JCResizeCellEvent ev = null;
	// Resize listeners see the proposed sizes and may cancel, which restores the starting sizes,
	// or supply their own.
	if (table.resizeListeners != null) {
	    ev = new JCResizeCellEvent(table, 
							   2, 
							   resizeRow, resizeColumn,
							   resizeWidth, resizeHeight);
	    ev.setNewColumnWidth(newWidth);
	    ev.setNewRowHeight(newHeight);
	    table.fireJCResizeCellEvent(ev);
	    if (ev.isCancelled()) {
		newHeight = resizeHeight;
		newWidth = resizeWidth;
                ev.setNewColumnWidth(-999);
                ev.setNewRowHeight(-999);
	    } else {
		newHeight = ev.getNewRowHeight();
		newWidth = ev.getNewColumnWidth();
	    }
	}
    
	// Clamping runs after the listeners, so sizes they supply still obey the cell size limits.
	if(resizeRowCellSize != null) {
	    newHeight = Math.min(Math.max(newHeight, resizeRowCellSize.getMinValue()),
				 resizeRowCellSize.getMaxValue());
	}
    
	if(resizeColumnCellSize != null) {
	    newWidth = Math.min(Math.max(newWidth, resizeColumnCellSize.getMinValue()),
				resizeColumnCellSize.getMaxValue()); 
	}
    
	CellAreaRenderer car = table.getCellAreaHandler().getCellAreaRenderer();
	if (resizeRow != -999 ) {
	    // actually do this resize
        
	    if (table.isResizeEven()) {
		// When isResizeEven is true, -998 is passed in place of resizeRow; otherwise only
		// resizeRow changes.
		table.setPixelHeight(-998, newHeight);
	    } else {
		table.setPixelHeight(resizeRow, newHeight);
	    }

	    int last_row = table.getDataSource().getNumRows() - 1;
	    int last_y = table.getCellLayout().getRowPosition(last_row) + 
		               table.getCellLayout().getHeight(last_row);
	    if (last_y < table.getSize().height) { // paint area below the last row
		table.repaint(0, last_y, table.getSize().width, 
			      table.getSize().height - last_y);
	    }
	    // Layout is redone after the new height is set and before the rows from resizeRow down are
	    // repainted.
	    table.doLayout();
    
	    car.repaintRange(resizeRow, -1, table.getDataSource().getNumRows() - 1, 
			     table.getDataSource().getNumColumns() - 1);
	}
    
	if (resizeColumn != -999) {
	    // actually do this resize
	    if (table.isResizeEven()) {
		table.setPixelWidth(-998, newWidth);
	    } else {
		table.setPixelWidth(resizeColumn, newWidth);
	    }

	    int last_column = table.getDataSource().getNumColumns() - 1;
	    int last_x = table.getCellLayout().getColumnPosition(last_column) +
	                 table.getCellLayout().getWidth(last_column);
	    if (last_x < table.getSize().width) { // paint area right of the last column
		table.repaint(last_x, 0, table.getSize().width - last_x, 
			      table.getSize().height);
	    }
	    table.doLayout();

	    car.repaintRange(-1, resizeColumn, 
			     table.getDataSource().getNumRows() - 1, 
			     table.getDataSource().getNumColumns() - 1);

	}
    
	if (table.resizeListeners != null && ev != null) {
	    // After the sizes are applied, the same event object is fired again with type 4.
	    ev.type = 4;
	    table.fireJCResizeCellEvent(ev);
	}

	// Clears the targets, so the next press does not resize unless a later move finds a border
	// again.
	resizeRow = -999;
	resizeColumn = -999;
	return;
    }

    protected void cancelResize()
    {
	// Called from resizeDrag before any size is applied, so nothing needs undoing. Later drags
	// take the non-resizing path, and the release skips resizeEnd.
	RESIZING = false;
	resizeRow = -999;
	resizeColumn = -999;
    }

    protected final boolean isAutoScrollRow() 
    {
	// Row auto-scroll is on for values 1 or 3; isAutoScrollColumn accepts 2 or 3, so 3 turns on
	// both axes.
	int v = table.getAutoScroll();
	if (v == 3 ||
	    v == 1) {
	    return true;
	}
	return false;
    }

    protected final boolean isAutoScrollColumn() 
    {
	int v = table.getAutoScroll();
	if (v == 3 ||
	    v == 2) {
	    return true;
	}
	return false;
    }

    protected final boolean isResizing() 
    {
        return RESIZING;
    }

    /**
     * isTraversable returns true if the given [row,column]
     * is not a label cell.
     * 
     * @param row -- row of given cell.
     * @param column -- column of given cell.
     */
    protected final boolean isTraversable(int row, int column)
    {
        if (row != -1 && column != -1) {
            return true;
        }
        // else
        return false;
    }

    protected boolean traverse(MouseEvent event, JCCellPosition position, 
			     boolean isPress) 
    {
	// No traversal happens during a resize.
	if (!isResizing()) {
	    EditTraverseHandler editTraverseHandler = table.getEditTraverseHandler();
	    JCCellEditor cellEditor = editTraverseHandler.getCellEditor();
	    JCTable curTable = null;
	    // Walks up the editor component's parents to find its owning JCTable; only an editor owned
	    // by this table must commit, and a failed commit keeps the current cell.
	    if (cellEditor!=null) {
		Component component = cellEditor.getComponent();
		if (component != null) {
		    Container parent = component.getParent();
		    while (parent != null) {
			if (parent instanceof JCTable) {
			    curTable = (JCTable)parent;
			    break;
			}
			parent = parent.getParent();
		    }
		}
	    }
	    if (table == curTable && !editTraverseHandler.commit(true)) return false;
	    
	    // Traverses only to data cells; labels (-1) and misses (-999) return false.
	    if (position.row != -1 && position.column != -1) {
  		  if (position.row != -999 && position.column != -999) {
                    return editTraverseHandler.traverse(position.row, position.column,
                                                        false, event, 0, false);
                }
  		  else return false;
	    }
	    else return false;
	}
	else {
	    return false;
	}
    }

    protected void performDrag(JCCellPosition current_cell) 
    {
	int to_row = initial_cell.row;
	int to_column = initial_cell.column;

	// Sets the move cursor first. The target index is bumped by one when moving forward; e.g.
	// column 2 dragged over column 5 passes 6, and over column 1 passes 1. Hovering the label
	// index -1 of the dragged axis changes nothing.
	table.setCursor(MOVE_CURSOR);
	if (initial_cell.row == -1) { // column dragging
            to_column = current_cell.column;
	    if (to_column == -1) return;
	    if (current_cell.column > initial_cell.column) to_column++;
            table.cellAreaHandler.performDrag(initial_cell.row, initial_cell.column,
                                             to_row, to_column);
	}
        else if (initial_cell.column == -1) { // row dragging
            to_row = current_cell.row;
	    if (to_row == -1) return;
	    if (current_cell.row > initial_cell.row) to_row++;
            table.cellAreaHandler.performDrag(initial_cell.row, initial_cell.column,
                                             to_row, to_column);
	}
    }

    protected void cancelDrag() 
    {
	table.cellAreaHandler.cancelDrag();
    }

    protected void endDrag(JCCellPosition final_cell) 
    {
	// Ends the feedback in the cell area handler first, then reorders unless dropped on the start
	// index; e.g. row 2 dropped on row 6 calls dragRow(2, 7).
	table.cellAreaHandler.endDrag();

	int to_row = final_cell.row;
	if (final_cell.row > initial_cell.row) to_row++;
	int to_column = final_cell.column;
	if (final_cell.column > initial_cell.column) to_column++;
		
	if (initial_cell.row == -1) { // column dragging
	    if (initial_cell.column == final_cell.column) return;	    
	    table.dragColumn(initial_cell.column, to_column);
	}
        else { // row dragging
	    if (initial_cell.row == final_cell.row) return;	    
	    table.dragRow(initial_cell.row, to_row);
	}

    }

    /** auto scroll **/

    private void startAutoScroll(int x, int y) 
    {
	// Records the pointer for the timer. The timer is created once, fires every 10 ms into
	// actionPerformed, and AUTOSCROLLING is set only when it actually starts.
	auto_scroll_x = x;
	auto_scroll_y = y;
	if (auto_scroll_vert != AUTO_SCROLL_NONE || 
	    auto_scroll_horiz != AUTO_SCROLL_NONE) {
	    if (auto_scroll_timer == null) {
		auto_scroll_timer = new Timer(10, this);
	    }
	    if (!auto_scroll_timer.isRunning()) { // start timer if not already running.
		auto_scroll_timer.start();
		AUTOSCROLLING = true; // keep track of scrolling
	    }
	}
    }

    private void stopAutoScroll(boolean forced) 
    {
	// A forced stop always halts the timer and resets both directions; an unforced one does so
	// only when both are already NONE.
	if (forced || (auto_scroll_horiz == AUTO_SCROLL_NONE && 
		       auto_scroll_vert == AUTO_SCROLL_NONE)) {
	    if (auto_scroll_timer != null) {
		auto_scroll_timer.stop();
	    }
	    AUTOSCROLLING = false; // no auto scrolling
	    auto_scroll_horiz = AUTO_SCROLL_NONE;
	    auto_scroll_vert = AUTO_SCROLL_NONE;
	}
    }

    public void actionPerformed(ActionEvent event)
    {
	// Each tick shows one row and/or column past the visible range in the set directions, and
	// stops a direction at the first or last index. When both axes scroll in one tick, the column
	// step overwrites select_row with the row under the stored y.
	int select_row = -999, select_column = -999;

	if (AUTOSCROLLING &&
	    (auto_scroll_horiz != AUTO_SCROLL_NONE || 
	     auto_scroll_vert != AUTO_SCROLL_NONE)) {

	    if (auto_scroll_vert == AUTO_SCROLL_INC) {// increase row
		// E.g. rows 10 to 19 visible in 30 rows shows row 20; with only 20 rows, 20 >= 20 stops
		// vertical scrolling.
		int row = table.getVisibleCells().end_row + 1;
	
		if (row >= table.getNumRows()) {
		    auto_scroll_vert = AUTO_SCROLL_NONE;
		} 
		else {
		    table.makeRowVisible(row);
		    if (SELECTING) {
			select_row = row;
			select_column = table.XtoColumn(auto_scroll_x);
		    } 
                    else if (DRAGGING) {
			// Passes a row-label position, since mouseDragged turns off vertical scrolling for
			// gestures begun on the column-label row.
			performDrag(new JCCellPosition(row, -1));
		    }
		}
	    } 
	    else if (auto_scroll_vert == AUTO_SCROLL_DEC) { // decrease row
		// Backward counterpart: one row before the first visible, stopping below row 0.
		int row = table.getVisibleCells().start_row - 1;
		
		if (row < 0) {
		    auto_scroll_vert = AUTO_SCROLL_NONE;
		} 
		else {
		    table.makeRowVisible(row);
		    if (SELECTING) {
			select_row = row;
			select_column = table.XtoColumn(auto_scroll_x);
		    } 
                    else if (DRAGGING) {
			performDrag(new JCCellPosition(row, -1));
		    }
		}
	    }
	    if (auto_scroll_horiz == AUTO_SCROLL_INC) { // increase column
		// Horizontal counterpart: the row comes from the stored y and the column is the newly
		// shown one.
		int column = table.getVisibleCells().end_column + 1;

		if (column >= table.getNumColumns()) {
		    auto_scroll_horiz = AUTO_SCROLL_NONE;
		} 
		else {
		    table.makeColumnVisible(column);
		    if (SELECTING) {
			select_row = table.YtoRow(auto_scroll_y);
			select_column = column;
		    } 
                    else if (DRAGGING) {
			performDrag(new JCCellPosition(-1, column));
		    }
		}
	    } 
	    else if (auto_scroll_horiz == AUTO_SCROLL_DEC) { // decrease column
		
		int column = table.getVisibleCells().start_column - 1;
		if (column < 0) {
		    auto_scroll_horiz = AUTO_SCROLL_NONE;
		} 
		else {
		    table.makeColumnVisible(column);
		    if (SELECTING) {
			select_row = table.YtoRow(auto_scroll_y);
			select_column = column;
		    } 
                    else if (DRAGGING) {
			performDrag(new JCCellPosition(-1, column));
		    }
		}
	    }
	    // Extends the selection only when the tick found both indexes. The timer keeps running
	    // after both directions reach NONE, until a drag back onto the cells or the release stops
	    // it.
	    if (SELECTING && table.getSelectionModel() != null &&
		select_row != -999 && select_column != -999) {
		SELECTING = table.getSelectionModel().select(SelectionModel.EXTEND,
                                                             select_row, select_column);
	    }
	}
    }
}
