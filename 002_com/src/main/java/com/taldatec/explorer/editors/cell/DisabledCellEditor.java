package com.taldatec.explorer.editors.cell;

import com.klg.jclass.cell.editors.BaseCellEditor;

/**
 * An editor for cells that cannot be changed: it shows the value and keeps
 * it as it was.
 */
public class DisabledCellEditor extends BaseCellEditor {

  public DisabledCellEditor() {
    setEditable(false);
    setEnabled(false);
  }

  public void initialize(java.awt.AWTEvent ev, com.klg.jclass.cell.JCCellInfo info, Object o) {
    super.initialize(ev, info, o);
    setEditable(false);
  }

  public Object getCellEditorValue() {
    return data;
  }

  public boolean isModified() {
    return false;
  }
}
