package com.klg.jclass.table;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
  <p>Reference implementation of SelectionModel.</p>

  This class responds to Select events and makes the appropriate changes to the table's selection.

  @see com.klg.jclass.table.SelectionModel
*/
public class JCSelection implements SelectionModel, Serializable
{
    /**
     * Must be set before ranges are selected, added, extended or cleared, because those paths read
     * its listeners and renderer.
     */
    protected JCTable table;

    /**
      The currently selected cells.   This is a Vector of JCCellRange objects.
    */
    protected Vector selected_cells = null;
    /**
      The current policy.  Default is 0 (no selection).
    */
    protected int policy = 0;

    /**
     * Remembers the end corner of the last cell handled by select(), so repeated calls for the
     * same cell are skipped; -1 after a clear, -999 after a drag end or a rejected action.
     */
    protected int last_selected_row     = -1;
    protected int last_selected_column  = -1;

//------------------------------------------------------------------------

    public JCSelection()
    {
    }

    /**
     * Construct a JCSelection object and attach it to table tb.
     */
    public JCSelection (JCTable tb)
    {
        table = tb;
    }

//------------------------------------------------------------------------

    public JCTable getTable()
    {
        return table;
    }

    public void setTable(JCTable tb)
    {
        table = tb;
    }

//------------------------------------------------------------------------

    public int getSelectionPolicy()
    {
        return policy;
    }

    /**
     * Clearing fires events that can veto some ranges; those ranges stay selected under the new
     * policy.
     */
    public void setSelectionPolicy(int value)
    {
        // clear the selection
        if (selected_cells != null)
            clearSelection();

        policy = value;
    }

//------------------------------------------------------------------------

    /**
     * Add a range of columns to the selection.  This is a convenience method that constructs a JCCellRange and
     * calls addSelection.
     */
    public boolean addColumnSelection(int start_column, int end_column)
    {
        // A start of -1 with an end of Integer.MAX_VALUE spans every row, header included, of the
        // given columns.
        return addSelection(-1, start_column, Integer.MAX_VALUE, end_column);
    }

    /**
     * Add a range of rows to the selection.  This is a convenience method that constructs a JCCellRange and calls
     * addSelection.
     */
    public boolean addRowSelection(int start_row, int end_row)
    {
        return addSelection(start_row, -1, end_row, Integer.MAX_VALUE);
    }

    /**
     * Add a range of cells to the selection.  If a row or column is -1, this indicates a "header" selection. This is a
     * convenience method that constructs a JCCellRange and calls addSelection.
     */
    public boolean addSelection(int start_row, int start_column, int end_row, int end_column)
    {
        // check for "all cells" selection
        if (start_row == end_row && start_row == -1)
            end_row = Integer.MAX_VALUE;
        // Example: (-1, -1, -1, -1) becomes (-1, -1, MAX_VALUE, MAX_VALUE), the whole table with
        // headers.
        if (start_column == end_column && start_column == -1)
            end_column = Integer.MAX_VALUE;

        // Corners are passed as given, so start may be greater than end.
        return addSelection(new JCCellRange(start_row, start_column, end_row, end_column));
    }

    /**
      Adds a range to the existing selection.  The method first fires a before-select event; if it wasn't
      cancelled, it adds the cells and fires an after-select event, undoing the add if that one is cancelled.
      Finally, the range is repainted.
    */
    public boolean addSelection(JCCellRange cr)
    {
        // Adding needs an existing selection from setSelection and policy 3; every other policy
        // refuses.
        if (selected_cells == null)
            return false;
        else if (policy != 3)
            return false;

        // check to see if it's still possible to add a cell to it.
        if (table.selectListeners != null)
        {
            // The last argument matches the state codes of select(): 0 set, 1 add, 2 extend, 4
            // move; clearSelection uses 3.
            JCSelectEvent event = new JCSelectEvent(table, 1,
                                                    cr.start_row, cr.start_column,
                                                    cr.end_row, cr.end_column, 1);
            table.fireJCSelectEvent(event);
            if (event.isCancelled())
                return false;
        }

        selected_cells.addElement(cr);

        // Callback for after the selection
        if (table.selectListeners != null)
        {
            JCSelectEvent event = new JCSelectEvent(table, 2,
                                                    cr.start_row, cr.start_column,
                                                    cr.end_row, cr.end_column, 1);
            table.fireJCSelectEvent(event);
            // removeElement drops the first range equal to cr, which may be an earlier duplicate;
            // the remaining set of ranges is the same either way.
            if (event.isCancelled())
            {
                // undo the add
                selected_cells.removeElement(cr);
                return false;
            }
        }

        table.getCellAreaHandler().getCellAreaRenderer().repaintRange(cr);
        return true;
    }

    /**
      Removes duplicates from the selection: any earlier range that equals the last range in the vector is
      removed, so only the last one is kept.
    */
    public void cleanup()
    {
        if (selected_cells == null)
            return;

        int length = 0;
        // With fewer than two ranges there can be no duplicate.
        if ((length = selected_cells.size()) < 2)
            return;

        JCCellRange last_range = (JCCellRange)selected_cells.lastElement();

        // remove any previous range identical to the last one.
        for (int j=length - 2; j>=0; j--)
        {
            if (last_range.equals(selected_cells.elementAt(j)))
                selected_cells.removeElementAt(j);
        }
    }

    public void clearSelection()
    {
        clearSelection(true);
    }


    /**
      Clear all selection.  If there are listeners, then the callbacks will be called for each range selected.
    */
    public void clearSelection( boolean withAllEvents )
    {
        if (selected_cells == null)
            return;

        // Collects the ranges whose clear a listener vetoed; they stay selected.
        Vector selection = new Vector();

        JCCellRange cr = null;

        // Callback for each temporary range that might want to cancel
        Vector current_selected = (Vector) selected_cells.clone();

        JCSelectEvent event = null;

        // Iterates a snapshot, because selected_cells is replaced below while the old ranges are
        // still needed for repainting.
        for (int i=0; i<current_selected.size(); i++)
        {
            cr = (JCCellRange)current_selected.elementAt(i);

            // With no listeners nothing can be vetoed, so every range is cleared.
            if (table.selectListeners != null)
            {
                event = new JCSelectEvent(table, 1,
                                          cr.start_row, cr.start_column,
                                          cr.end_row, cr.end_column,
                                          3);

                // When withAllEvents is false the before event is skipped, but the after event
                // below still fires and can still veto.
                if ( withAllEvents ) {
                    table.fireJCSelectEvent(event);
                    if (event.isCancelled())
                    {
                        selection.addElement(cr);
                        continue;
                    }
                }

                // always fire the after-select event
                event.type = 2;
                table.fireJCSelectEvent(event);
                if (event.isCancelled())
                    selection.addElement(cr);
            }
        }

        // do the clear
        if (selection.size()==0)
        {
            // Null, not an empty vector, is what the other methods treat as no selection.
            selected_cells = null;
            // If the structure will be emptied, unselected ranges have to be repainted here.
            for (int i=0; i<current_selected.size(); i++)
            {
                cr = (JCCellRange)current_selected.elementAt(i);
                CellAreaRenderer car = table.getCellAreaHandler().getCellAreaRenderer();

                // Ranges grown by extendSelection can have end before start. Example: (5,3)-(2,1)
                // repaints rows 2..5, columns 1..3.
                int sr = Math.min(cr.start_row, cr.end_row);
                int er = Math.max(cr.start_row, cr.end_row);
                int sc = Math.min(cr.start_column, cr.end_column);
                int ec = Math.max(cr.start_column, cr.end_column);
                car.repaintRange(sr, sc, er, ec);
            }
        }
        else
        {
            // clear event cancelled for any ranges.  pull those ranges
            // out of current_selected, and make those the new
            // selected_cells value.  Repaint will handle that.
            selected_cells = (Vector)selection.clone();

            // repaint
            table.repaint();
        }

        // Callback for everything after
        if (withAllEvents && event != null )
        {
            // Reuses the last event object, so this final event carries the coordinates of the
            // last range in the snapshot. event is non-null only if listeners exist and at least
            // one range was present.
            event.type = 3;
            table.fireJCSelectEvent(event);
        }
        // in either case, clear all information from the variables.
        selection = null;
        current_selected = null;

        // Resets the memo of select() so the next call for the same cell is processed.
        last_selected_row    = -1;
        last_selected_column = -1;

    }

    //------------------------------------------------------------------------

    /**
      return -- true if successfully added/removed something from the selection.
      false if otherwise
    */
    public boolean extendSelection(int row, int column)
    {
        if (selected_cells == null)
            return false;
        if (selected_cells.size() == 0)
            return false;

        // Policies 0 and 1 never extend; every other value does.
        switch (policy)
        {
            case 0:
            case 1:
                return false;

            default:
            {
                // get the last one in the selected_cells
                JCCellRange cr = (JCCellRange)selected_cells.lastElement();

                // A header anchor (row or column -1) extended onto an ordinary cell keeps the
                // header axis at -1. Example: anchor column 2 from (-1,2)-(MAX,2), target (7,5),
                // gives whole columns 2..5.
                if (isLabel(cr.start_row, cr.start_column) && !isLabel(row, column))
                {
                    if (cr.start_row == -1) // IS a title row, and on a regular cell.  Limit to that column
                        row = -1;
                    else if (cr.start_column == -1)
                        column = -1;
                    else
                        return false;
                }

                // Callback for the extension of the range (after-select).
                if (table.selectListeners != null)
                {
                    // Only an after-select event fires, before the range is changed, so a veto
                    // leaves the range untouched.
                    JCSelectEvent event = new JCSelectEvent(table, 2,
                                                            cr.start_row, cr.start_column,
                                                            row, column,
                                                            2);

                    table.fireJCSelectEvent(event);
                    if (event.isCancelled())
                        return false;
                }
                // get min/max rows/columns
                int sr  = cr.start_row;
                int sc  = cr.start_column;
                int er  = cr.end_row;
                int ec  = cr.end_column;

                // Normalized old bounds, so the repaint below covers the union of the old and new
                // extent.
                if (er < sr)
                {
                    int temp = sr;
                    sr       = er;
                    er       = temp;
                }
                if (ec < sc)
                {
                    int temp = sc;
                    sc = ec;
                    ec = temp;
                }

                // The range object inside the vector is changed in place; no re-add is needed.
                if (row == -1)
                {
                    cr.end_column = column;
                }
                else if (column == -1)
                {
                    cr.end_row = row;
                }
                else
                {
                    cr.end_row = row;
                    cr.end_column = column;
                }

                sr = Math.min(row,    sr);
                er = Math.max(row,    er);
                sc = Math.min(column, sc);
                ec = Math.max(column, ec);

                table.getCellAreaHandler().getCellAreaRenderer().repaintRange(sr, sc, er, ec);

                return true;
            }
        }
    }

    /**
     * @return Collection of the selected JCCellRange objects, or null if nothing is selected.
     */
    public Collection getSelectedCells()
    {
        // Returns the live vector itself; null when nothing is selected.
        return selected_cells;
    }

    /**
     * @return boolean whether cell at row, column is selected.
     */
    public boolean isSelected (int row, int column)
    {
        if (selected_cells == null)
            return false;

        JCCellRange cr = null;
        for (int i = 0; i < selected_cells.size(); i++)
        {
            cr = (JCCellRange)selected_cells.elementAt(i);
            if (cr.inside(row, column))
                return true;
        }
        return false;
    }

    /**
      @return true if the whole table was selected, false otherwise.
    */
    public boolean selectAll()
    {
        // Covers -1 through Integer.MAX_VALUE on both axes, headers included.
        return setSelection(-1, -1, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

//------------------------------------------------------------------------

    /**
     * Set the selected columns
     */
    public boolean setColumnSelection(int start_column, int end_column)
    {
        return setSelection(-1, start_column, Integer.MAX_VALUE, end_column);
    }

    /**
     * Set the selected rows
     */
    public boolean setRowSelection(int start_row, int end_row)
    {
        return setSelection(start_row, -1, end_row, Integer.MAX_VALUE);
    }

    /**
     * Set the selected range.
     */
    public boolean setSelection(int sr, int sc, int er, int ec)
    {
        if (sr == er && sr == -1)
            er = Integer.MAX_VALUE;
        if (sc == ec && sc == -1)
            ec = Integer.MAX_VALUE;
        return this.setSelection(new JCCellRange(sr, sc, er, ec));
    }

    /** Sets the current selection to the passed-in collection of JCCellRanges.
     *  Used to restore a previous selection slightly more efficiently than
     *  repeated calls to setSelection().
     */
    public boolean setSelection(Collection ranges)
    {
        // if any old selection exists, clear it without the before-select callbacks
        if (selected_cells != null)
            clearSelection(false);

        // The first range replaces the selection and the rest are added, and adding needs policy
        // 3, so more than one range under any other policy fails. Any failure drops the whole
        // selection without events. An empty collection returns true and leaves no selection.
        boolean status = true;
        // Add the ranges
        Iterator it = ranges.iterator();
        boolean first = true;
        while (it.hasNext())
        {
            JCCellRange cr = (JCCellRange)it.next();
            if (first)
            {
                if (!setSelection(cr))
                {
                    status = false;
                }
                first = false;
            }
            else if (!addSelection(cr))
            {
                status = false;
            }
        }
        // if error occurred..
        if (!status)
            clearWithNoNotification();

        return status;
    }

    /**
      return - whether the call was successful (true) or if it was vetoed by a callback (false)
    */
    public boolean setSelection(JCCellRange cr)
    {
        // decide based on the policy for this model
        switch (policy)
        {
            // Policy 0 refuses everything; policy 1 accepts only a single cell, so a multi-cell
            // span from select() is refused. Other policies accept any range.
            case 0:
                return false;
            case 1:
                if (cr.start_row != cr.end_row || cr.start_column != cr.end_column)
                    return false;
        }

        // Callbacks
        if (table.selectListeners != null)
        {
            // The before event fires before the old selection is cleared, so a veto keeps the old
            // selection.
            JCSelectEvent event = new JCSelectEvent(table, 1,
                                                    cr.start_row, cr.start_column,
                                                    cr.end_row, cr.end_column,
                                                    0);
            table.fireJCSelectEvent(event);
            if (event.isCancelled())
                return false;
        }

        // if any old selection exists, clear it without the before-select callbacks
        if (selected_cells != null)
        {
            // Listeners can still veto the after event of the clear, leaving selected_cells
            // non-null.
            clearSelection(false);

            // a vetoed clear leaves part of the old selection behind
            if (selected_cells != null)
                return false;
        }

        // set the new selection
        selected_cells = new Vector();
        selected_cells.addElement(cr);

        // callback after-select
        if (table.selectListeners != null)
        {
            JCSelectEvent event = new JCSelectEvent(table, 2,
                                                    cr.start_row, cr.start_column,
                                                    cr.end_row, cr.end_column,
                                                    0);
            table.fireJCSelectEvent(event);
            // A veto here leaves selected_cells as an empty, non-null vector.
            if (event.isCancelled())
            {
                // remove the new selection
                selected_cells.removeElement(cr);
                return false;
            }
        }
        table.repaintSelected();
        return true;
    }

    /**
     * Utility method that centralizes all select operations.
     */
    public boolean select(int state, int row, int column)
    {
        // A row or column of -999 does nothing and reports success.
        if (policy == 0)
            return  false;

        if (row != -999 && column != -999)
        {
            //  If the previous selection is the exactly same as this one,
            //  do not process the selection and repaint again.
            if (row == last_selected_row && column == last_selected_column && state != END)
                return true;

            if (row != -999 && column != -999)
            {
                boolean accepted = false;

                int endRow = row;
                int endColumn = column;

                // if it's part of a spanned range, use that range
                JCCellRange span = table.getSpanHandler().getSpannedRange(row,column);
                if (span!=null)
                {
                    row = span.start_row;
                    column = span.start_column;
                    endRow = span.end_row;
                    endColumn = span.end_column;
                }

                //  At the end of a drag, always clear the previous selection.
                if (state == END)
                {
                    // -999 matches no real cell, so the next call after a drag end is always
                    // processed.
                    last_selected_row    = -999;
                    last_selected_column = -999;
                }
                else
                {
                    last_selected_row = endRow;
                    last_selected_column = endColumn;
                }

                // Any other state leaves accepted false and is rejected.
                switch (state)
                {
                    case SELECT:
                        accepted = setSelection(row, column, endRow, endColumn);
                        break;

                    case ADD:
                        accepted = addSelection(row, column, endRow, endColumn);
                        break;

                    case EXTEND:
                        accepted = extendSelection(row, column);
                        break;

                    // Removes duplicate ranges piled up while dragging, then reports the final
                    // range from its start to the current cell.
                    case END:
                        {
                            // Handle the Move operation.
                            cleanup();

                            if (table.selectListeners != null && selected_cells != null
                                && selected_cells.size() > 0)
                            {
                                JCCellRange cr = (JCCellRange)selected_cells.lastElement();
                                JCSelectEvent event = new JCSelectEvent(table, 3,
                                                                        cr.start_row, cr.start_column,
                                                                        row, column,
                                                                        4);
                                table.fireJCSelectEvent(event);
                            }
                            accepted = true;
                        }
                        break;
                }

                // A rejected action forgets the cell so the same cell can be tried again.
                if (!accepted)
                {
                    last_selected_row =  -999;
                    last_selected_column =  -999;
                }
                return  accepted;
            }
            else
                return true;
        }
        else
            return true;
    }


    /** If a setSelection() call returned false, it's possible that callbacks
     *  vetoed the selection. However, usually the problem is that the selection
     *  policy does not allow the requested selection, which is something the user
     *  will know. In either case, if this is the case for selected_cells, then
     *  the selected cell will be not be decipherable by the user. Although this
     *  call is potentially destructive, the user doesn't have any way to know
     *  what is supposed to be selected anyway, so we clear the selection.
     */
    protected void clearWithNoNotification ()
    {
        // Reset selected_cells to null
        selected_cells  = null;
    }

    /** Returns TRUE if the cell is considered part of the "label" constructs. */
    protected boolean isLabel(int row, int column)
    {
        // A cell belongs to the labels when either coordinate is -1.
        if (row != -1 && column != -1)
            return false;

        return true;
    }

    //------------------------------------------------------------------------
    // Model Updates/modifications
    // These do not change the selection.
    //------------------------------------------------------------------------

    public void moveRows(int start_row, int num_rows, int destination)
    {
    }

    public void moveColumns(int start_column, int num_columns, int destination)
    {
    }

    public void remapRows(int[] new_positions)
    {
    }

    public void remapColumns(int[] new_positions)
    {
    }

    public void swapRows(int row1, int row2)
    {
    }

    public void swapColumns(int column1, int column2)
    {
    }

    public void shiftRow(int start_row, int num_rows, int direction)
    {
    }

    public void shiftColumn(int start_column, int num_columns, int direction)
    {
    }

//------------------------------------------------------------------------
}
