package com.klg.jclass.table;

import java.util.EventObject;

/**
 * Event passed as a parameter to JCSelectListener.
 * @see JCSelectListener
 */
public class JCSelectEvent extends EventObject {

  /**
   * SELECT event type.  Value=1.
   */
  public static final int BEFORE_SELECTION = 1;

  /**
   * SELECT event type.  Value=2.
   */
  public static final int SELECTION = 2;

  /**
   * SELECT event type.  Value=3.
   */
  public static final int AFTER_SELECTION = 3;

  /**
   * SELECT event action.  Value=0.
   * Deselect all selected cells and select the cells within the range
   * given.
   */
  public static final int SELECT = 0;

  /**
   * SELECT event action.  Value=1.
   * Add selection.
   */
  public static final int ADD = 1;

  /**
   * SELECT event action.  Value=2.
   * Extend selection.
   */
  public static final int EXTEND = 2;

  /**
   * SELECT event action.  Value=3.
   * Deselect.
   */
  public static final int DESELECT = 3;

  /**
   * SELECT event action.  Value=4.
   * This is the last event of the action.
   * View does not need to do anything.
   */
  public static final int END = 4;


  protected int type;
  protected int start_row, start_column, end_row, end_column;
  protected boolean cancelled = false;
  protected int action;

  /**
   * Create a SelectEvent
   */
  public JCSelectEvent(Object obj, int type, 
                       int start_row, int start_column,
                       int end_row, int end_column, 
                       int action) {
    // EventObject throws IllegalArgumentException for a null source. Bounds are stored as given,
    // with no check that start precedes end.
    super(obj);
    this.type     = type;
    this.start_row     = start_row;
    this.start_column  = start_column;
    this.end_row       = end_row;
    this.end_column    = end_column;
    this.action        = action;
  }

  /**
   * @return One of the TYPE constants, eg. BEFORE_SELECTION, AFTER_SELECTION,
   *         etc.
   */
  public int getType() {
    return type;
  }

  /**
   * @return The starting row number of the JCSelectEvent.
   */
  public int getStartRow() {
    return start_row;
  }

  /**
   * @return The starting column number of the JCSelectEvent.
   */
  public int getStartColumn() {
    return start_column;
  }

  /**
   * @return The ending row number of the JCSelectEvent.
   */
  public int getEndRow() {
    return end_row;
  }

  /**
   * @return The ending column number of the JCSelectEvent.
   */
  public int getEndColumn() {
    return end_column;
  }

  /**
   * @return The canceled state property of the JCSelectEvent.  A BEFORE_SELECTION or 
   * SELECTION event can be canceled by setting this to true.<br>
   * <b>
   * Setting this property with setCancelled() on a JCSelectEvent with type
   * AFTER_SELECTION throws an ImmutableEventException.</b>
   */
  public boolean isCancelled() {
    return this.cancelled;
  }

  /**
   * Set the cancelled state of this JCSelectEvent. Throws an
   * ImmutableEventException when called on a JCSelectEvent with type
   * AFTER_SELECTION.
   */
  public void setCancelled(boolean value) {
    // Only AFTER_SELECTION refuses cancellation. BEFORE_SELECTION, SELECTION and any unchecked
    // type value stay cancellable, and the flag starts false on every new event.
    if (type == AFTER_SELECTION) {
      throw new ImmutableEventException(
          "setCancelled is not available in afterSelect");
    }
    this.cancelled = value;
  }

  /**
   * One of the ACTION constants: SELECT, ADD, EXTEND, DESELECT, END.<br>
   * Use the <code>getActionString()</code> method to get a string value for this
   * action.<br>
   */
  public int getAction() {
    return action;
  }

  /**
   * @return A String value for the <code>getAction()</code> code.
   */
  public String getActionString() {
    switch (action) {
      case SELECT:
        return "SELECT";
      case ADD:
        return "ADD";
      case EXTEND:
        return "EXTEND";
      case DESELECT:
        return "DESELECT";
      case END:
        return "END";
    }
    // An action outside SELECT..END yields an empty string rather than an error, so toString still
    // works for it.
    return "";
  }

  public String toString() {
    String s = "";
    s = s + "SELECT [";
    // Every type other than BEFORE_SELECTION and SELECTION, including values outside the
    // constants, prints as afterSelect.
    s = s + (type == BEFORE_SELECTION ? "beforeSelect: " :
            (type == SELECTION ? "select: " : "afterSelect: "));
    s = s + "R" + start_row + "C" + start_column;
    s = s + ":R" + end_row + "C" + end_column;
    s = s + ", action:" + getActionString();
    s = s + "]";
    return s;
  }
}
