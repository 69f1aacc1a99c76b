package com.taldatec.explorer.grid;

import com.klg.jclass.cell.JCCellEditor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A Swing table cell editor that edits through a JClass cell editor; the
 * subclasses choose the JClass editor for their value type.
 */
public class CellValueEditor extends AbstractCellEditor implements TableCellEditor {

  /** The JClass editor that does the editing. */
  protected JCCellEditor editor;

  public CellValueEditor() {
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                               int row, int column) {
    editor.initialize(null, null, value);
    return editor.getComponent();
  }

  public Object getCellEditorValue() {
    return editor.getCellEditorValue();
  }

  /**
   * Ends the edit only if the JClass editor accepts its value.
   */
  public boolean stopCellEditing() {
    return editor.stopCellEditing() && super.stopCellEditing();
  }

  public void cancelCellEditing() {
    editor.cancelCellEditing();
    super.cancelCellEditing();
  }
}
