package com.taldatec.explorer.grid;

import java.util.EventObject;

/**
 * Tells a GridRowListener that a row of a grid was added, changed or removed.
 */
public class GridRowEvent extends EventObject {

  public static final int ADDED = 1;
  public static final int CHANGED = 0;
  public static final int REMOVED = -1;

  private final int row;
  private final int type;

  public GridRowEvent(Object source, int row, int type) {
    super(source);
    this.row = row;
    this.type = type;
  }

  public int getRow() {
    return row;
  }

  public int getType() {
    return type;
  }
}
