/*
 * Keeps the cell components of a JCTable in a series keyed by row and column, attaches this
 * handler to each one as its key and focus listener, and places each one in the CellArea of its
 * cell. setTable registers the handler for scroll events, so after each scroll
 * reconfigureComponents shows only the components inside the visible cells. Subclasses supply
 * addListeners, the two focus handlers and keyPressed. Their key handling calls
 * getDirectionFromKeyEvent, which also sets the shiftDown and controlDown fields, and then
 * getTablePosition and traverseNext to reach the next traversable cell. updateTable makes the
 * focused component's cell the table's current cell and repaints both the old and the new current
 * cell.
 */
package com.klg.jclass.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

/**
 * An abstract class used to handle cell components.  Provides key handling
 * which triggers traversals; subclasses handle the focus events of the
 * cell components.
 */
public abstract class ComponentHandler
                        extends JCSeries
                        implements ComponentModel, Serializable, JCScrollListener, FocusListener, KeyListener
{
    /**
     * Set by setTable and used by most methods, so a handler made with the no-argument constructor
     * needs setTable before any other call.
     */
    protected JCTable table = null;
    protected boolean adjustBoundsRequired = true;
    /**
     * True when stored components may not yet sit in their CellAreas. setValue sets it when a cell
     * has no CellArea, removeCellComponents clears it, and isParentSetRequired reports it.
     */
    protected boolean needsSetParent = true;

    /**
     * Written only by getDirectionFromKeyEvent, which resets both flags for each non-null event,
     * so they describe the last key handled and are read by subclasses right after that call.
     */
    protected boolean shiftDown = false;
    protected boolean controlDown = false;

    public ComponentHandler() {
    }

    /** Creates and associates the handler with a table. */
    public ComponentHandler(JCTable table) {
        setTable(table);
    }

    /** Returns the table associated with this handler. */
    public JCTable getTable() {
        return table;
    }

    /** Sets the table associated with this handler. */
    public void setTable(JCTable table) {
        this.table = table;
        // Registering here is what makes afterScroll, and so reconfigureComponents, run after each
        // scroll of this table.
        this.table.addScrollListener(this);
    }

    //
    // ComponentModel implementation
    //

    public boolean isParentSetRequired() {
        return needsSetParent;
    }

    public void setParentSetRequired(boolean value) {
        needsSetParent = value;
    }

    protected void addKeyAndFocusListeners(Component c, KeyListener key_listener, FocusListener focus_listener) {
        // Listeners go on the focusable child that the edit traverse handler finds, not on c
        // itself; if it finds none, nothing is attached.
        c = table.getEditTraverseHandler().getFocusableChild(c);

        if ( c == null ) return;

        // Removing before adding keeps a listener from being attached twice when the same
        // component is registered again, for example through setDefault and then setValue.
        c.removeKeyListener(key_listener);
        c.addKeyListener(key_listener);

        c.removeFocusListener(focus_listener);
        c.addFocusListener(focus_listener);
    }      

    protected abstract void addListeners(Component c, KeyListener key_listener, FocusListener focus_listener);

    public void setDefault(Object value) {
        // The default must be a Component, or the cast throws ClassCastException before the series
        // default is set.
        Component c = (Component)value;
        addListeners(c, this, this);  
        super.setDefault(value);
    }

    /**
     * The old component loses this handler's listeners and leaves both the series and its
     * CellArea. The new one is taken from any other cell that held it, gets listeners and joins
     * the CellArea, and then the cell is repainted. A null value only clears the cell and returns
     * true.
     */
    public boolean setValue(int row, int column, Object value) {
        Component new_c = (Component)value;
        Component old_c = table.getComponent(row, column);
        // May be null when the cell has no CellArea yet; then the new component is only stored,
        // and needsSetParent asks for a later addComponentsToParent.
        CellArea ca = table.cellAreaHandler.find(row, column);

        boolean returnValue = true;
        if ( old_c != null ) {
            //
            // Remove the listeners from the old component and the references from the table
            //
            Component focusableComp = table.getEditTraverseHandler().getFocusableChild(old_c);

            if ( focusableComp != null ) {
                focusableComp.removeKeyListener(this);
                focusableComp.removeFocusListener(this);
            }
            super.remove(row, column);
            if ( ca != null )
                ca.remove(old_c);
        }

        if ( new_c != null ) {
            JCCellPosition findPos = null;
            // An AWT component has only one parent container, so it is dropped from its earlier
            // cell first; e.g. setting a button stored at (0,0) into (2,3) leaves (0,0) empty in
            // the series.
            if ((findPos = findPosition(new_c)) != null) {
                // Keep the component stored at only one position
                super.remove(findPos.row, findPos.column);
            }

            //
            // Add the listeners to the new component and the references to the table
            //
            addListeners(new_c, this, this);
            if ( ca != null ) {
                ca.add(new_c);
            } else {
                needsSetParent = true;
            }

            returnValue = super.setValue(row, column, value);
        }

        // The repaint runs whether or not a new component was given, so clearing a cell also
        // refreshes it.
        table.cellAreaHandler.getCellAreaRenderer().repaintRange(row, column, row, column);

        return returnValue;
    }

    /**
     * Adds each stored component to the CellArea of its cell.
     */
    public void addComponentsToParent() {
        // Every stored cell must have a CellArea when this runs, since the area found for each
        // entry is added to directly.
        for ( int i = 0; i < size(); i++ ) {
            SeriesValue sv = (SeriesValue)elementAt(i);
            CellArea ca = table.cellAreaHandler.find(sv.row, sv.column);
            ca.add((Component)sv.value);
        }
    }

    /**
     * For each stored entry whose area has type CellArea.CELL, removes every child of that area,
     * not only the stored component, and then clears needsSetParent.
     */
    public void removeCellComponents()
    {
        for ( int i = 0; i < size(); i++ ) {
            SeriesValue sv = (SeriesValue)elementAt(i);
            CellArea ca = table.cellAreaHandler.find(sv.row, sv.column);
            if ( ca != null && ca.getType() == CellArea.CELL ) {
                Component[] components = ca.getComponents();
                for ( int j=0; j<components.length; j++ ) {
                    ca.remove(components[j]);
                }
            }
        }
        needsSetParent = false;
    }

    /**
     * Linear search by identity (==), not equals; returns the first matching entry's position as a
     * new JCCellPosition, or null if the component is not stored.
     */
    public JCCellPosition findPosition(Component c)
    {
        for ( int i = 0; i < size(); i++ ) {
            SeriesValue sv = (SeriesValue)elementAt(i);
            if (c == (Component)sv.value)
                return new JCCellPosition(sv.row, sv.column);
        }
        return null;
    }

    //
    // JCScrollListener implementation
    //

    public void scroll(JCScrollEvent e) {
    }

    /**
     * Only the end of a scroll updates visibility; scroll itself does nothing.
     */
    public void afterScroll(JCScrollEvent e) {
        reconfigureComponents();
    }

    //
    // Implementation
    //

    /*
     * Shows the components inside the visible cells and hides the others.
     */
    public void reconfigureComponents() {
        if ( table.isTracking() )
            /* nothing is changed while the table is tracking */
            return;

        // Both bounds are inclusive; e.g. with visible rows 5 to 20, a component in row 20 is
        // shown and one in row 21 is hidden.
        JCCellRange cr = table.getVisibleCells();
        for ( int i = 0; i < size(); i++ ) {
            SeriesValue sv = (SeriesValue)elementAt(i);
            Component c = (Component)sv.value;
            if (sv.row >= cr.start_row &&
                sv.row <= cr.end_row &&
                sv.column >= cr.start_column &&
                sv.column <= cr.end_column) {
                c.setVisible(true);
            } else {
                c.setVisible(false);
            }
        }
    }

    /*
     * Get the table position for the given component.
     * NOTE: this method actually will return the parent component's
     * position if the component itself doesn't have one.
     */
    protected JCCellPosition getTablePosition(Component component)
    {
        // Only the direct parent is tried, so a component nested two containers deep inside a cell
        // component gets null.
        JCCellPosition cp = table.getPosition(component);
        if (cp == null) {
            Container parent = component.getParent();
            if (parent instanceof Component) {
                cp = table.getPosition(parent);
            }    
        }
        
        @SuppressWarnings("unused")
        int row = (cp == null) ? -1 : cp.row;
        @SuppressWarnings("unused")
        int col = (cp == null) ? -1 : cp.column;

        return cp;
    }

    //
    // FocusListener implementation
    //

    public abstract void focusGained(FocusEvent e);

    public abstract void focusLost(FocusEvent e);

    /**
     * Returns true after moving the current cell to the component's cell. When the component has
     * no position or its cell is not traversable, it hands focus to the table's focus manager and
     * returns false. ComponentHandlerNew uses the result to decide whether to set up traversal for
     * the component.
     */
    protected boolean updateTable(Component c) {

        JCCellPosition cp = getTablePosition(c);

        if ( cp != null && cp.row != -1 && cp.column != -1 && table.isTraversable(cp.row, cp.column)) {
            int old_row = table.current_row;
            int old_column = table.current_column;

            // Assigning the fields directly changes the current cell without going through the
            // edit traverse handler.
            table.current_row = cp.row;
            table.current_column = cp.column;

            CellAreaRenderer car = table.cellAreaHandler.cellAreaRenderer;
            car.repaintRange(old_row, old_column, old_row, old_column); // Remove highlighting from previous current cell
            car.repaintRange(table.current_row, table.current_column,
                table.current_row, table.current_column); // Add highlighting to new current cell
            return true;
        } else {
            table.getFocusManager().requestFocus(); //otherwise nothing has the focus
            return false;
        }
    }

    /**
     * Maps keys to traversal codes: Down 1, Up 2, Left 3, Right 4. Tab counts as Right and
     * Shift+Tab as Left, and any other key or a null event gives -999.
     */
    protected int getDirectionFromKeyEvent(KeyEvent e) {
        int direction = -999;

        // A null event returns before the flags are reset, so shiftDown and controlDown keep their
        // earlier values.
        if (e == null)
            return direction;

        String dirString = "None";

        // The flags are set only for Tab, so an arrow key pressed with Shift held still leaves
        // shiftDown false.
        shiftDown = false;
        controlDown = false;

        switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT:
            direction = 3;
            dirString = "Left";
            break;
        
        case KeyEvent.VK_RIGHT:
            direction = 4;
            dirString = "Right";
            break;

        case KeyEvent.VK_DOWN:
            direction = 1;
            dirString = "Down";
            break;
        
        case KeyEvent.VK_UP:
            direction = 2;
            dirString = "Up";
            break;
        
        case KeyEvent.VK_TAB:
            // Ctrl is recorded, but the direction still follows Shift; e.g. Ctrl+Shift+Tab returns
            // 3 with both flags true.
            if ( e.isControlDown() )
                controlDown = true;
            if ( e.isShiftDown() ) {
                shiftDown = true;
                direction = 3;
                dirString = "Left";
            } else {
                direction = 4;
                dirString = "Right";
            }
            break;
        }
        return direction;
    }

    //
    // KeyListener implementation
    //

    public abstract void keyPressed(KeyEvent e);

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    /**
     * Asks the key handler for the next traversable cell from cur_pos in direction type and, if
     * there is one, traverses to it through the edit traverse handler; otherwise nothing happens.
     */
    public void traverseNext(JCCellPosition cur_pos, int type) {
        JCCellPosition new_pos = null;
        new_pos = table.keyHandler.findTraversableCell(type, cur_pos.row, cur_pos.column);
        if (new_pos != null) {
            table.getEditTraverseHandler().traverse(new_pos.row, new_pos.column, false, null, type, false);
        }
    }
}
