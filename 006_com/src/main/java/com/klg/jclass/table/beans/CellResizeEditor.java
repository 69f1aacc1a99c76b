package com.klg.jclass.table.beans;

import com.klg.jclass.beans.EnumEditor;

/**
 * Bean property editor for allowing manual editing of the table's cell resize policy property.
 */
public class CellResizeEditor extends EnumEditor {

  /**
   * Constructor.
   */
  public CellResizeEditor() {
    super(strings, values, "com.klg.jclass.table.JCTableEnum.");
  }

  static final String strings[] = {
    "RESIZE_NONE", "RESIZE_COLUMN", "RESIZE_ROW", "RESIZE_ALL"
  };

  /**
   * Parallel to strings by index, so RESIZE_COLUMN maps to 2 and RESIZE_ROW to 1, not in list
   * order.
   */
  static final int values[] = {
    0, 2, 1, 4
  };
}
