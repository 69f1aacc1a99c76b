package com.klg.jclass.table;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * This class is an internal class that is used by the JCTable for layout purposes.
 */


public class CellArea extends JComponent {

    /* Types of CellAreas */
    public static final int CELL = 0;
    public static final int FROZENROW = 1;
    public static final int COLUMNLABEL = 2;
    public static final int FROZENCOLUMN = 3;
    public static final int FROZENCELL = 4;
    public static final int FROZENCOLUMNLABEL = 5;
    public static final int ROWLABEL = 6;
    public static final int FROZENROWLABEL = 7;

    /* standard (unscrolled) offsets for painting a cell area */
    protected int standard_offset_x;
    protected int standard_offset_y;
    
    protected Dimension cell_size;
    protected int start_row, start_column;
    protected int end_row, end_column;

    protected int type;


    /**
     * type is expected to be one of the constants above. Any other value reports as UNKNOWN and
     * uses the preferred size as its minimum.
     */
    protected CellArea(int type) {
	super();
	this.type = type;
	cell_size = new Dimension(0, 0);
	// default value, indicating no cell range
	setCellRange(-999, -999, -999, -999);

	standard_offset_x = standard_offset_y = 0;

	// receive mouse and key events so they can be forwarded to the
	// parent JCTable
	enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | 
	    AWTEvent.KEY_EVENT_MASK);

    }

    /**
     * Events are re-based to the parent's coordinates before forwarding. The parent must be a
     * JCTable, or the cast throws.
     */
    protected void processMouseEvent(MouseEvent e) {
	MouseEvent e2 = translateMouseEventToParent(e);
	super.processMouseEvent(e);
	((JCTable)getParent()).processMouseEvent(e2);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
	MouseEvent e2 = translateMouseEventToParent(e);
	((JCTable)getParent()).processMouseMotionEvent(e2);
	super.processMouseMotionEvent(e);
    }

    protected MouseEvent translateMouseEventToParent(MouseEvent e) {
	// Adds this area's location. For example, an area at (40, 20) with a click at (5, 7) gives
	// (45, 27) in table coordinates.
	int x = e.getX() + getLocation().x;
	int y = e.getY() + getLocation().y;
	MouseEvent e2 = new MouseEvent(getParent(), e.getID(), e.getWhen(), 
	    e.getModifiers(), x, y, e.getClickCount(), e.isPopupTrigger());
	return e2;
    }

    protected void processKeyEvent(KeyEvent e) {
	// The event is re-sourced to the parent, and the key code and character are unchanged.
	KeyEvent e2 = new KeyEvent(getParent(), e.getID(), e.getWhen(), 
	    e.getModifiers(), e.getKeyCode(), e.getKeyChar());
	((JCTable)getParent()).processKeyEvent(e2);
	super.processKeyEvent(e);
    }

    public JCCellRange getCellRange() {
	// Returns a new object on every call, so changing it does not alter this area.
	return new JCCellRange(start_row, start_column, end_row, end_column);
    }

    public void setCellRange(JCCellRange r) {
	setCellRange(r.start_row, r.start_column, r.end_row, r.end_column);
    }

    public void setCellRange(int sr, int sc, int er, int ec) {
	start_row = sr; start_column = sc; end_row = er; end_column = ec;
    }

    public Dimension getCellSize() {
	return cell_size;
    }

    /**
     * Copies into the existing Dimension. getCellSize and getPreferredSize both hand out that same
     * object.
     */
    public void setCellSize(Dimension d) {
	cell_size.height = d.height;
	cell_size.width = d.width;
    }

    public void setCellSize(int x, int y) {
	cell_size.height = y;
	cell_size.width = x;
    }

    public boolean containsCell(int r, int c) {
	// A start row of -999 is the constructor's "no range" marker, so such an area contains no
	// cell.
	if(start_row == -999 ||
	    start_row > r || end_row < r || start_column > c || end_column < c) 
	    return false;
	return true;
    }


    /**
     * Uses strict comparisons, so rectangles that only share an edge do not intersect. For
     * example, an area at x=0 with width 100 and a rect at x=100 gives false.
     */
    public boolean intersects(Rectangle rect) {
	return (
	    rect.x + rect.width > getX() &&
	    rect.y + rect.height > getY() &&
	    rect.x < getX() + getWidth() &&
	    rect.y < getY() + getHeight());
    }


    /**
     * The minimum size override is implemented so that only horizontally
     * scrollable object's heights determine the minimum height of the
     * component, and only vertically scrollable objects' widths determine 
     * the minimum width of the component.  This helps to maintain the
     * table's desired looks during scrolling:  the width of a frozen column
     * can change from update to update, but the height remains constant.
     * A frozen row's height can change but its width remains constant.
     *
     */
    public Dimension getMinimumSize() {
	// For example, a COLUMNLABEL area with cell size 200x30 has a minimum of 1x30, and a
	// FROZENCELL area keeps the full 200x30.
	switch(type) {
	    case CELL:
		return new Dimension(1, 1);
	    case COLUMNLABEL:
	    case FROZENROW:
		return new Dimension(1, getPreferredSize().height);
	    case ROWLABEL:
	    case FROZENCOLUMN:
		return new Dimension(getPreferredSize().width, 1); 
	    default:
		return getPreferredSize();
	}
    } 


    public Dimension getPreferredSize() {
	return cell_size;
    }

    public int getStandardOffsetX() {
	return standard_offset_x;
    }

    public int getStandardOffsetY() {
	return standard_offset_y;
    }

    public void setStandardOffset(int x, int y) {
	standard_offset_x = x; standard_offset_y = y;
    }

    public void setStandardOffsetX(int x) {
	standard_offset_x = x;
    }

    public void setStandardOffsetY(int y) {
	standard_offset_y = y;
    }

    public int getType() {
	return type;
    }

    public void setType(int type) {
	this.type = type;
    }

    public String getTypeString() {
	switch(type) {
	    case CELL:
		return "CELL";
	    case FROZENROW:
		return "FROZEN_ROW";
	    case COLUMNLABEL:
		return "COLUMN_LABEL";
	    case FROZENCOLUMN:
		return "FROZEN_COLUMN";
	    case FROZENCELL:
		return "FROZEN_CELL";
	    case FROZENCOLUMNLABEL:
		return "FROZEN_COLUMN_LABEL";
	    case ROWLABEL:
		return "ROW_LABEL";
	    case FROZENROWLABEL:
		return "FROZEN_ROW_LABEL";
	    default:
		return "UNKNOWN";
	}
    }

    /**
     * Only CELL areas scroll both ways. All frozen-cell and label-corner types scroll in neither
     * direction.
     */
    public boolean isHorizontalScrollable() {
	if(type == COLUMNLABEL || type == FROZENROW || type == CELL)
	    return true;
	return false;
    }

    public boolean isVerticalScrollable() {
	if(type == ROWLABEL || type == FROZENCOLUMN || type == CELL)
	    return true;
	return false;
    }


    public int getStartRow() { return start_row; }
    public int getStartColumn() { return start_column; }
    public int getEndRow() { return end_row; }
    public int getEndColumn() { return end_column; }


    /**
     * Kept out of the focus cycle; key events still reach the table through processKeyEvent.
     */
    public boolean isFocusTraversable() {
	return false;
    }

    public String toString() {
	return "CellArea type="+getTypeString() + ", "+
	    "r"+start_row + "c"+start_column+":r"+end_row+
	    "c"+end_column+", "+
	    "[x"+getX()+" y"+getY()+" w"+getWidth()+" h"+getHeight()+"]"+
	    ", visible "+isVisible();
    }
}
