/*
 * Binds CellValueEditor to plain string editing by setting its inherited editor field to a string
 * cell editor.
 */
package com.taldatec.explorer.grid;

import com.klg.jclass.cell.editors.JCStringCellEditor;

public class CellValueEditorString extends CellValueEditor {
  public CellValueEditorString() {
    super();
    editor = new JCStringCellEditor();
  }

}
