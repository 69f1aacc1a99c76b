package com.taldatec.explorer.grid;

import com.taldatec.explorer.editors.cell.DisabledCellEditor;

public class DisabledCellValueEditor extends CellValueEditor {
    public DisabledCellValueEditor() {
        super();
        editor = new DisabledCellEditor();
    }

    @Override
    public Object getCellEditorValue() {
        // returns the editor itself instead of a cell value
        return this;
    }

}
