package com.klg.jclass.beans;

import static com.klg.jclass.util.swing.SwingTree.find;
import static com.klg.jclass.util.swing.SwingTree.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

public class BeanEditorsTest {

    @Test
    public void stringListEditorAddsTypedValuesOnce() {
        StringListEditor editor = new StringListEditor();
        JFrame f = show(editor);
        try {
            assertNull(editor.getJavaInitializationString());
            JTextField text = find(editor, JTextField.class, null);
            JButton add = find(editor, JButton.class, "Add");
            for (String s : new String[] {"north", "", "south", "north"}) {
                text.setText(s);
                add.doClick();
            }
            assertArrayEquals(new Object[] {"north", "south"}, (Object[])editor.getValue());
            assertEquals("new String[] {\"north\",\"south\"}", editor.getJavaInitializationString());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void fontChooserEditorFollowsThePane() {
        FontChooserEditor editor = new FontChooserEditor();
        JFrame f = show(editor);
        try {
            editor.setValue(new Font("Serif", Font.BOLD, 14));
            final int[] changes = {0};
            editor.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) { changes[0]++; }
            });
            find(editor, JCheckBox.class, "Italic").doClick();
            Font font = (Font)editor.getValue();
            assertEquals(14, font.getSize());
            assertTrue(font.isBold() && font.isItalic());
            assertEquals(1, changes[0]);
            assertTrue(editor.getJavaInitializationString(),
                       editor.getJavaInitializationString().endsWith(", 3, 14)"));
        } finally {
            f.dispose();
        }
    }
}
