/*
 * Binds CellValueEditor to integer cell editing by setting its inherited editor field to an
 * integer cell editor.
 */
package com.taldatec.explorer.grid;

import com.klg.jclass.cell.editors.JCIntegerCellEditor;

public class CellValueEditorInteger extends CellValueEditor {

  public CellValueEditorInteger() {
    super();
    editor = new JCIntegerCellEditor();
  }
}
