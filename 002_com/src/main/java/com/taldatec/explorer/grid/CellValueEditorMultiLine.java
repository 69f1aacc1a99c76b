/*
 * Binds CellValueEditor to multi-line text editing by setting its inherited editor field to a
 * multi-line cell editor.
 */
package com.taldatec.explorer.grid;

import com.klg.jclass.cell.editors.JCMultilineCellEditor;

public class CellValueEditorMultiLine extends CellValueEditor {
  public CellValueEditorMultiLine() {
    super();
    editor = new JCMultilineCellEditor();
  }

}
