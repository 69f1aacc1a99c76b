/*
 * Specializes the table so that selection works on whole rows or whole columns, like a list. A
 * whole row is stored as the range (row, -1, row, Integer.MAX_VALUE) and a whole column as (-1,
 * column, Integer.MAX_VALUE, column). The inner ListSelection model, installed by the constructor,
 * rejects ranges of any other shape and widens selects and extensions to full rows or columns. The
 * Listeners class moves the selection along as the current cell is traversed. Both inner classes
 * read selection_type to choose between the two shapes.
 */
package com.klg.jclass.table;

public class JCListTable extends JCTable {

    public static final int SELECT_ROW    = 0;
    public static final int SELECT_COLUMN = 1;

    /**
     * ListSelection reads this field directly. A value that is neither constant lets ranges of any
     * shape through addSelection and setSelection, and afterTraverseCell treats it as column mode.
     */
    protected int selection_type  = SELECT_ROW;

    /**
     * Creates an instance of a JCListTable.
     */
  public JCListTable() {
      allow_resize_by = 2;
      focus_indicator = 0;
      select_include_labels = false;

      // ListSelection holds the whole-row and whole-column rules. If another model replaces it,
      // afterTraverseCell falls back to selecting single cells.
      setSelectionModel(new ListSelection(this));
      setSelectionPolicy(SelectionModel.SELECT_RANGE);

      addTraverseCellListener(new Listeners());
  }


    /**
     * @return the type of selection: <B>SELECT_ROW</B>. <B>SELECT_COLUMN</B>
     */
    public int getSelectionType() {
      return(this.selection_type);
    }


    /**
     * Define the type of selection: <B>SELECT_ROW</B>. <B>SELECT_COLUMN</B>
     */
    public void  setSelectionType(int  value)
    {
      /**
       * When changing the selection type we must reset the selection.
       */
      clearSelection();
      this.selection_type = value;
    }

    class Listeners implements JCTraverseCellListener { 
    public void traverseCell(JCTraverseCellEvent e) {
    }
   
    /**
     * Runs after the current cell moves and makes the selection follow the new cell. A traverse
     * type of 0 leaves the selection unchanged.
     */
    public void afterTraverseCell(JCTraverseCellEvent e) {
        if (e.getTraverseType() == 0) {
            return;
        }
        int row = e.getNextRow();
        int column = e.getNextColumn();
        if (getSelectionModel() instanceof ListSelection) {
            ListSelection cs = (ListSelection)getSelectionModel();
            if (getSelectionType() == SELECT_ROW) {
                    // In row mode, a program's traversal (11) selects only when nothing is selected
                    // yet, so it leaves the user's selection alone. A traversal by the keys selects
                    // the new row unless it is already selected, so a range extended onto it
                    // survives. Column mode always replaces it.
                    if (getSelectedCells() == null
                        || (e.getTraverseType() != 11 && !isSelected(row, column))) {
                        JCListTable.this.setSelection(row, -1, row, Integer.MAX_VALUE);
                        // END takes the cleanup and select-event branch of
                        // ListSelection.select.
                        getSelectionModel().select(SelectionModel.END, row, column);
                    }
            } else {
                // In column mode, the whole column of the new cell replaces any earlier selection.
                JCListTable.this.setSelection(-1, column, Integer.MAX_VALUE, column);
            }
        } else {
            // With any other selection model, only the new cell itself is selected.
            JCListTable.this.setSelection(row, column, row, column);
        }
    }
    
    }
    class ListSelection extends JCSelection 
    {
        public ListSelection(JCTable table) {
            super(table);
        }

        /**
         * Example in row mode: (2, -1, 2, MAX_VALUE) passes to the base class, while (2, 0, 2, 5)
         * returns false and the selection is not changed.
         */
        public boolean addSelection(JCCellRange cr) {
            if (selection_type == SELECT_ROW) {
                if (cr.start_column != -1 || cr.end_column != Integer.MAX_VALUE) {
                    return false;
                }
            } else if (selection_type == SELECT_COLUMN) {
                if (cr.start_row != -1 || cr.end_row != Integer.MAX_VALUE) {
                    return false;
                }
            }
            return super.addSelection(cr);
        }

        /**
         * @return true/false if selection occurred
         */
        public boolean extendSelection(int row, int column) {
            // Extending needs an existing selection to grow from, so with nothing selected the
            // call returns false.
            if (selected_cells == null || selected_cells.size() == 0) {
                return false;
            }
            // The other coordinate is pinned to MAX_VALUE so that the extended range keeps
            // spanning whole rows, or whole columns in column mode.
            if (selection_type == SELECT_ROW) {
                column = Integer.MAX_VALUE;
            } else if (selection_type == SELECT_COLUMN) {
                row = Integer.MAX_VALUE;
            }
            return super.extendSelection(row, column);
        }

        /**
         * Same shape test as addSelection, applied when the selection is replaced.
         */
        public boolean setSelection(JCCellRange cr) {
            if (selection_type == SELECT_ROW) {
                if (cr.start_column != -1 || cr.end_column != Integer.MAX_VALUE) {
                    return false;
                }
            } else if (selection_type == SELECT_COLUMN) {
                if (cr.start_row != -1 || cr.end_row != Integer.MAX_VALUE) {
                    return false;
                }
            }
            return super.setSelection(cr);
        }

        /**
         * Restricts interactive selection to whole rows or whole columns.
         */
        public boolean select(int state, int row, int column)
        {   
            // A coordinate of -999 makes the call do nothing while still reporting success.
            if (row == -999 || column == -999) {
                return true;
            }
            // A repeat of the last cell is ignored, except for the END state.
            if (row == last_selected_row &&
                column == last_selected_column &&
                state != SelectionModel.END) {
                return true;
            }
        
            if (row != -999 && column != -999) {
                // Remembering the cell lets the repeat check drop later calls for the same cell
                // until the cell changes.
                last_selected_row = row;
                last_selected_column = column;
            }

            // A -1 in the selecting coordinate can't be widened into a whole row (or, in column
            // mode, a whole column), so nothing is selected.
            if (selection_type == SELECT_ROW && row == -1) {
                return false;
            } else if (selection_type == SELECT_COLUMN && column == -1) {
                return false;
            }

            // SELECT replaces the selection with the full row or column, ADD appends it, and
            // EXTEND goes through the override above. Any state not listed returns false.
            switch(state) {
                case SelectionModel.SELECT:
                    if (selection_type == SELECT_ROW) {
                        return setSelection(row, -1, row, Integer.MAX_VALUE);
                    } else {
                        return setSelection(-1, column, Integer.MAX_VALUE, column);
                    }
                    
                case SelectionModel.ADD:
                    if (selection_type == SELECT_ROW) {
                        return addSelection(row, -1, row, Integer.MAX_VALUE);
                    } else {
                        return addSelection(-1, column, Integer.MAX_VALUE, column);
                    }

                case SelectionModel.EXTEND:
                    return extendSelection(row, column);

                case SelectionModel.END:
                    // END tidies the selection through cleanup. When there are select listeners
                    // and a selection, it fires one event whose range is the whole row of the
                    // given cell, built from row rather than from the last stored range.
                    this.cleanup();

                    if (table.selectListeners != null && selected_cells != null) {
                        JCCellRange cr = (JCCellRange)selected_cells.lastElement();
                        JCSelectEvent e = 
                            new JCSelectEvent(table,
                                              3,
                                              row,
                                              -1,
                                              row,
                                              Integer.MAX_VALUE,
                                              4);
                        table.fireJCSelectEvent(e);
                    }
                    // END reports true even when no event was sent.
                    return true;
            }

            return false;
        }
    }

}
