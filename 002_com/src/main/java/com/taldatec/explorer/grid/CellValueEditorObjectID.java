/*
 * Binds CellValueEditor to object ID cell editing by setting its inherited editor field to an
 * ObjectIDCellEditor.
 */
package com.taldatec.explorer.grid;

import com.taldatec.explorer.editors.cell.ObjectIDCellEditor;

public class CellValueEditorObjectID extends CellValueEditor {
  public CellValueEditorObjectID() {
    super();
    editor = new ObjectIDCellEditor();
  }

}
