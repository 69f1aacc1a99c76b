/*
 * Exercises the cell editor framework: the central registry that maps classes to editors and
 * renderers, the integer editor's parsing and validate events, the key handling of the base
 * editor, and the combo box editors and renderers. Validation is watched through a listener that
 * logs each event and can refuse a chosen value.
 */
package com.klg.jclass.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.cell.editors.JCComboBoxCellEditor;
import com.klg.jclass.cell.editors.JCIntegerCellEditor;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCComboBoxCellRenderer;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import com.klg.jclass.cell.swing.AbstractRendererToComponent;
import com.klg.jclass.cell.swing.JCCellEditorToJComboBox;
import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.cell.validate.JCValidateListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CellEditorTest {

    /** Records the validate calls and refuses the values it is told to. */
    static class Recorder implements JCValidateListener {
        List<String> calls = new ArrayList<String>();
        Object refuse;
        public void valueChangedBegin(JCValidateEvent e) {
            calls.add("begin " + e.getValue());
            // Setting the event invalid at the begin step is what makes the editor report the
            // invalid state and skip the end event.
            if (refuse != null && refuse.equals(e.getValue()))
                e.setValid(false);
        }
        public void valueChangedEnd(JCValidateEvent e) { calls.add("end " + e.getValue()); }
        public void stateIsInvalid(JCValidateEvent e) { calls.add("invalid " + e.getValue()); }
    }

    @Test
    public void registryHandsOutEditorsAndRenderersByClass() {
        EditorRendererRegistry registry = EditorRendererRegistry.getCentralRegistry();
        // Integer has its own editor, while its renderer is the plain string renderer.
        assertTrue(registry.getCellEditorInstance(Integer.class, null, false) instanceof JCIntegerCellEditor);
        assertTrue(registry.getCellRendererInstance(Integer.class, null, false) instanceof JCStringCellRenderer);
        // a class with no entry of its own falls back to Object's
        assertEquals("com.klg.jclass.cell.editors.JCStringCellEditor",
                     registry.getCellEditorString(StringBuffer.class, null));
    }

    @Test
    public void integerEditorValidatesAndCancels() {
        JCIntegerCellEditor editor = (JCIntegerCellEditor)
            EditorRendererRegistry.getCentralRegistry().getCellEditorInstance(Integer.class, null, false);
        Recorder recorder = new Recorder();
        editor.addValidateListener(recorder);
        // The initial value 5 sets the text, and the editor starts unmodified.
        editor.initialize(null, new AbstractRendererToComponent(), new Integer(5));
        assertEquals("5", editor.getText());
        assertFalse(editor.isModified());

        // "12x" does not parse, so stopping fails and the value is null; the log gets "begin null"
        // then "invalid null".
        editor.setText("12x");
        assertFalse(editor.stopCellEditing());
        assertNull(editor.getCellEditorValue());

        // Spaces around 42 are accepted and the value becomes 42, logging begin and end.
        editor.setText(" 42 ");
        assertTrue(editor.isModified());
        assertTrue(editor.stopCellEditing());
        assertEquals(new Integer(42), editor.getCellEditorValue());

        // The listener now refuses 7, so it gets a begin and an invalid but no end event.
        recorder.refuse = new Integer(7);
        editor.setText("7");
        assertFalse(editor.stopCellEditing());
        assertEquals("[begin null, invalid null, begin 42, end 42, begin 7, invalid 7]",
                     recorder.calls.toString());

        // Cancelling restores the initial text "5", not the last accepted 42.
        editor.cancelCellEditing();
        assertEquals("5", editor.getText());
    }

    @Test
    public void enterAndEscapeReachTheEditorListeners() {
        BaseCellEditor editor = new BaseCellEditor();
        final List<String> calls = new ArrayList<String>();
        editor.addCellEditorListener(new JCCellEditorListener() {
            public void editingStopped(JCCellEditorEvent e) { calls.add("stopped"); }
            public void editingCanceled(JCCellEditorEvent e) { calls.add("canceled"); }
        });
        // Enter fires editingStopped and Escape fires editingCanceled, in that order.
        editor.keyPressed(new java.awt.event.KeyEvent(editor, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
                                                      java.awt.event.KeyEvent.VK_ENTER, '\n'));
        editor.keyPressed(new java.awt.event.KeyEvent(editor, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0,
                                                      java.awt.event.KeyEvent.VK_ESCAPE, (char)27));
        assertEquals("[stopped, canceled]", calls.toString());
    }

    @Test
    public void comboEditorWithAValueOutsideItsMapSelectsNothing() {
        // The labels map to values: "low" to 10 and "high" to 20.
        JCComboBoxCellEditor editor = new JCComboBoxCellEditor(new Object[] {"low", "high"}, new int[] {10, 20});
        // 15 matches neither mapped value, so nothing is selected, the value is null and the
        // editor counts as modified.
        editor.initialize(null, new AbstractRendererToComponent(), new Integer(15));
        assertNull(editor.getCellEditorValue());
        assertTrue(editor.isModified());
    }

    @Test
    public void aRegistryWithARendererOnlyEntryNamesItsParentsEditor() {
        EditorRendererRegistry registry = new EditorRendererRegistry(EditorRendererRegistry.getCentralRegistry());
        // The entry gives Integer a renderer but a null editor, so the editor name comes from the
        // parent registry.
        registry.addClass(Integer.class, null, (JCCellEditor)null, new JCStringCellRenderer());
        assertEquals("com.klg.jclass.cell.editors.JCIntegerCellEditor",
                     registry.getCellEditorString(Integer.class, null));
    }

    @Test
    public void comboBoxesKeepTheirValues() {
        // asking the combo box editor for its component again keeps what the user typed
        JCStringCellEditor text = new JCStringCellEditor();
        JCCellEditorToJComboBox comboEditor = new JCCellEditorToJComboBox(text);
        // The second getEditorComponent call must keep the typed "south" rather than reset the
        // text to "north".
        comboEditor.setItem("north");
        comboEditor.getEditorComponent();
        text.setText("south");
        comboEditor.getEditorComponent();
        assertEquals("south", comboEditor.getItem());

        // the renderer shows each cell's value again after a cell without one
        JCComboBoxCellRenderer renderer = new JCComboBoxCellRenderer(new Object[] {"low", "high"});
        AbstractRendererToComponent info = new AbstractRendererToComponent();
        // After a null value, the renderer must still select "high" for the next cell.
        renderer.getRendererComponent(info, null, false);
        renderer.getRendererComponent(info, "high", false);
        assertEquals("high", renderer.getSelectedItem());
    }
}
