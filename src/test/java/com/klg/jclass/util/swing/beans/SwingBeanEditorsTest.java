/*
 * Drives the Swing bean property editors through their own widgets: list editors are filled by
 * typing into their text field and pressing Add, and the style editor by clicking its check boxes.
 * Each result is checked both as a value and as the Java source string the editor generates. The
 * last two tests set values directly with no frame, checking a listener count and string escaping.
 */
package com.klg.jclass.util.swing.beans;

import static com.klg.jclass.util.swing.SwingTree.find;
import static com.klg.jclass.util.swing.SwingTree.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.swing.DefaultSpinBoxModel;
import com.klg.jclass.util.swing.JCSpinBox;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

public class SwingBeanEditorsTest {

    /**
     * Types each value into the first text field in the frame and presses the first button
     * labelled Add, so values are added in argument order; if either widget is missing, find
     * returns null and this throws.
     */
    static void add(JFrame f, String... values) {
        JTextField text = find(f.getContentPane(), JTextField.class, null);
        JButton add = find(f.getContentPane(), JButton.class, "Add");
        for (String s : values) {
            text.setText(s);
            add.doClick();
        }
    }

    @Test
    public void spinBoxModelEditorBuildsTheModelAJCSpinBoxSpins() {
        SpinBoxModelEditor editor = new SpinBoxModelEditor();
        JFrame f = show(editor);
        try {
            add(f, "low", "mid", "high");
            // The three added strings are expected in a DefaultSpinBoxModel, in the order they
            // were added.
            DefaultSpinBoxModel model = (DefaultSpinBoxModel)editor.getValue();
            assertEquals(3, model.getSize());
            assertEquals("new com.klg.jclass.util.swing.DefaultSpinBoxModel(new String[] {\"low\",\"mid\",\"high\"})",
                         editor.getJavaInitializationString());

            // Puts the built model into a real spin box to show that it works as a model, not just
            // that it has the right size.
            JCSpinBox box = new JCSpinBox(model);
            box.setSelectedIndex(0);
            // With continuous scroll off, the single press and release below are expected to move
            // one step, from index 0, low, to index 1, mid.
            box.setContinuousScroll(false);
            JButton up = box.getIncrementArrow();
            // The press carries BUTTON1_DOWN_MASK and the release no modifiers, as in a real
            // click.
            up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
            up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            assertEquals("mid", box.getSelectedItem());

            // Setting a model directly replaces the one built through the widgets: the size goes
            // from 3 to 1.
            editor.setValue(new DefaultSpinBoxModel(new Object[] {"a"}));
            assertEquals(1, ((DefaultSpinBoxModel)editor.getValue()).getSize());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void listModelEditorCopiesItsList() {
        ListModelEditor editor = new ListModelEditor();
        JFrame f = show(editor);
        try {
            add(f, "red", "green");
            ListModel model = (ListModel)editor.getValue();
            // Two adds give two entries, with green at index 1 because it was added second.
            assertEquals(2, model.getSize());
            assertEquals("green", model.getElementAt(1));
            assertEquals("new com.klg.jclass.util.swing.JCListModel(new String[] {\"red\",\"green\"})",
                         editor.getJavaInitializationString());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void styleControlsEditorKeepsTheBitsOfItsBoxes() {
        StyleControlsEditor editor = new StyleControlsEditor();
        JFrame f = show(editor);
        try {
            // 1 is the Bold bit; after Underline is clicked the value is 5, so the boxes combine
            // by OR: 1 | 4 = 5.
            editor.setValue(new Integer(1));
            assertTrue(find(editor, JCheckBox.class, "Bold").isSelected());
            find(editor, JCheckBox.class, "Underline").doClick();
            assertEquals(new Integer(5), editor.getValue());
            assertEquals("com.klg.jclass.util.swing.JCFontChooser.BOLD | com.klg.jclass.util.swing.JCFontChooser.UNDERLINE",
                         editor.getJavaInitializationString());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void urlEditorTellsItsListenersOfAValueSetOnIt() throws Exception {
        URLEditor editor = new URLEditor();
        final int[] changes = new int[1];
        editor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) { changes[0]++; }
        });
        editor.setValue(new URL("http://example.com/help.html"));
        // Setting the value directly, with no widget involved, is expected to fire exactly one
        // change.
        assertEquals(1, changes[0]);
        assertEquals("http://example.com/help.html", editor.getAsText());
    }

    @Test
    public void prototypeObjectEditorWritesQuotesAndBackslashesAsAJavaLiteral() {
        PrototypeObjectEditor editor = new PrototypeObjectEditor();
        editor.setValue("say \"hi\" C:\\x");
        // Each quote becomes backslash-quote, each backslash is doubled, and the whole is wrapped
        // in quotes: say "hi" C:\x becomes "say \"hi\" C:\\x".
        assertEquals("\"say \\\"hi\\\" C:\\\\x\"", editor.getJavaInitializationString());
    }
}
