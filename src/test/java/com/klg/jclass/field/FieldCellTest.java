/*
 * Puts field editors into single JCTable cells through cell styles, shows the table, and then
 * edits with beginEdit, simulated typing and either commitEdit or an Escape key. The data source
 * is read afterwards to see what was stored. The Swing tests run through FieldTest.onEdt and type
 * with FieldTest.type. Another test checks that the central registry hands out editor instances by
 * their registered names.
 */
package com.klg.jclass.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.field.cell.JCComboFieldCellEditor;
import com.klg.jclass.field.cell.JCFieldCellRegister;
import com.klg.jclass.field.cell.JCLabelFieldCellRenderer;
import com.klg.jclass.field.cell.JCSpinFieldCellEditor;
import com.klg.jclass.field.cell.JCTextFieldCellEditor;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * A field as a table's cell editor and renderer: the cell takes a typed value
 * the field's validator accepts, and keeps its value when it refuses one.
 */
public class FieldCellTest {

    @Test
    public void spinFieldEditsATableCell() throws Exception {
        FieldTest.onEdt(() -> {
            JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
            ds.setNumColumns(1);
            Vector v = new Vector();
            v.add(Integer.valueOf(3));
            ds.addRow(Integer.MAX_VALUE, null, v);
            JCTable table = new JCTable();
            table.setDataSource(ds);
            // With this validator, 7 commits and 99 is refused, as checked below.
            JCIntegerValidator range = new JCIntegerValidator(null, 0, 10, null, false, null, 1, null,
                                                              false, false, false, null, 0);
            JCCellStyle style = new JCCellStyle(table.getDefaultCellStyle());
            JCSpinFieldCellEditor editor = new JCSpinFieldCellEditor(Integer.class, range);
            // This is the same invalid info that FieldTest.quiet builds, here with the
            // SHOW_INVALID policy.
            editor.setInvalidInfo(new JCInvalidInfo(false, JCInvalidInfo.SHOW_INVALID));
            style.setCellEditor(editor);
            style.setCellRenderer(new JCLabelFieldCellRenderer(Integer.class, range));
            // The range (0,0,0,0) covers only the single cell at row 0, column 0.
            table.setCellStyle(new JCCellRange(0, 0, 0, 0), style);
            JFrame frame = new JFrame();
            frame.getContentPane().add(table);
            frame.setSize(300, 150);
            frame.setVisible(true);
            // The table is shown and laid out before beginEdit is called on it.
            frame.validate();

            // Typing goes into the spin editor's text component, which is reused for both edits.
            JTextField text = (JTextField) editor.getEditor().getEditorComponent();
            assertTrue(table.beginEdit(0, 0));
            assertEquals("3", text.getText());
            // type selects the existing text first, so 7 replaces 3 rather than being appended.
            FieldTest.type(text, "7");
            assertTrue(table.commitEdit(true));
            assertEquals(Integer.valueOf(7), ds.getTableDataItem(0, 0));

            assertTrue(table.beginEdit(0, 0));
            FieldTest.type(text, "99");
            // The result of this commit is not asserted; only the stored value, still 7, is
            // checked.
            table.commitEdit(true);
            assertEquals(Integer.valueOf(7), ds.getTableDataItem(0, 0));
            frame.dispose();
        });
    }

    @Test
    public void registerNamesEditorsThatLoad() {
        // Registration fills the central registry with the TEXT_FIELD and SPIN_FIELD names looked
        // up next.
        JCFieldCellRegister.registerFieldEditors();
        EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
        assertTrue(registry.getCellEditorInstance(Integer.class, JCFieldCellRegister.TEXT_FIELD)
                   instanceof JCTextFieldCellEditor);
        assertTrue(registry.getCellEditorInstance(Integer.class, JCFieldCellRegister.SPIN_FIELD)
                   instanceof JCSpinFieldCellEditor);
    }

    @Test
    public void escapeDiscardsTheTypedValue() throws Exception {
        FieldTest.onEdt(() -> {
            JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
            ds.setNumColumns(2);
            Vector v = new Vector();
            v.add(Integer.valueOf(3));
            v.add(Integer.valueOf(4));
            ds.addRow(Integer.MAX_VALUE, null, v);
            JCTable table = new JCTable();
            table.setDataSource(ds);
            JCIntegerValidator range = new JCIntegerValidator(null, 0, 10, null, false, null, 1, null,
                                                              false, false, false, null, 0);
            // Column 0 gets a combo editor and column 1 a text editor, each through its own style,
            // so Escape is tried on both kinds.
            JCComboFieldCellEditor combo = new JCComboFieldCellEditor(Integer.class, range);
            JCTextFieldCellEditor text = new JCTextFieldCellEditor(Integer.class, range);
            JCCellStyle comboStyle = new JCCellStyle(table.getDefaultCellStyle());
            comboStyle.setCellEditor(combo);
            table.setCellStyle(new JCCellRange(0, 0, 0, 0), comboStyle);
            JCCellStyle textStyle = new JCCellStyle(table.getDefaultCellStyle());
            textStyle.setCellEditor(text);
            table.setCellStyle(new JCCellRange(0, 1, 0, 1), textStyle);
            JFrame frame = new JFrame();
            frame.getContentPane().add(table);
            frame.setSize(300, 150);
            frame.setVisible(true);
            frame.validate();

            JTextField comboText = (JTextField) combo.getEditor().getEditorComponent();
            assertTrue(table.beginEdit(0, 0));
            FieldTest.type(comboText, "7");
            // The Escape release goes straight to the editor's keyReleased; the stored value must
            // stay 3.
            combo.keyReleased(new KeyEvent(comboText, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ESCAPE,
                                           KeyEvent.CHAR_UNDEFINED));
            assertEquals(Integer.valueOf(3), ds.getTableDataItem(0, 0));

            assertTrue(table.beginEdit(0, 1));
            // The text editor is itself a text component, so typing goes straight into it.
            FieldTest.type(text, "8");
            text.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ESCAPE,
                                          KeyEvent.CHAR_UNDEFINED));
            assertEquals(Integer.valueOf(4), ds.getTableDataItem(0, 1));
            frame.dispose();
        });
    }
}
