/*
 * Binds CellValueEditor to BigDecimal cell editing by setting its inherited editor field to a
 * BigDecimal cell editor.
 */
package com.taldatec.explorer.grid;

import com.klg.jclass.cell.editors.JCBigDecimalCellEditor;

public class CellValueEditorBigDecimal extends CellValueEditor {
    public CellValueEditorBigDecimal() {
        super();
        editor = new JCBigDecimalCellEditor();
    }

}
