package com.klg.jclass.table;

import java.awt.Component;
import java.util.EventObject;

/**
 * An event which indicates the editing of a cell.
 */
public class JCEditCellEvent extends EventObject{

    /**
     * The type values start at 1, so 0 is not a valid type.
     */
    public static final int BEFORE_EDIT_CELL = 1;
    public static final int EDIT_CELL = 2;
    public static final int AFTER_EDIT_CELL = 3;

    protected int type;
    protected int row;
    protected int column;
    protected Component editComponent = null;
    protected boolean cancelled = false;


    /**
     * Constructs an object with the specified source object,
     * type, row and column.
     * @param source the Object that originated the event
     * @param type   the type of edit cell event
     * @param row    the table row of the cell being edited
     * @param column the table column of the cell being edited
     */
    public JCEditCellEvent(Object source, int type, int row, int column){
        super(source);
        this.type = type;
        this.row = row;
        this.column = column;
    }


    /**
     * @return the table row of the edited cell
     */
    public int getRow() { return row; }

    /**
     * @return the table column of the edited cell
     */
    public int getColumn() { return column; }

    /**
     * @return the editing component.
     */
    public Component getEditingComponent() { return editComponent; }

    /**
     * @return the event type
     */
    public int getType() { return type; }

    /**
     * @return true if the cell edit has been cancelled
     */
    public boolean isCancelled() { return cancelled; }

    /**
     * Stop any edits from occurring; only available for beforeEditCell.
     */
    public void setCancelled(boolean value) {
      // A cancel can only be set while the event type is BEFORE_EDIT_CELL. Any other type throws,
      // and the flag stays unchanged.
      if (type != BEFORE_EDIT_CELL)
      {
        throw new ImmutableEventException("setCancelled is only available in beforeEditCell");
      }
      this.cancelled = value;
    }

    /**
     * @return A String containing all of the attribute values for
     * this event.
     */
    public String toString() {
        // Any type other than BEFORE_EDIT_CELL or EDIT_CELL is printed as afterEditCell.
        return "EDIT [" + (type == BEFORE_EDIT_CELL ? "beforeEditCell: " :
                                        (type == EDIT_CELL ? "editCell: " : "afterEditCell: ")) +
                " cancelled=" + isCancelled() +
                " R" + row +
                "C" + column + "]";
    }
}
