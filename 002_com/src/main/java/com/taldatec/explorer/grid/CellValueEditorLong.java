/*
 * Binds CellValueEditor to long cell editing by setting its inherited editor field to a long cell
 * editor.
 */
package com.taldatec.explorer.grid;

import com.klg.jclass.cell.editors.JCLongCellEditor;

public class CellValueEditorLong extends CellValueEditor {

  public CellValueEditorLong() {
    super();
    editor = new JCLongCellEditor();
  }
}
