/*
 * Drives the property editors through their Swing controls and custom editors and checks the
 * values and Java initialization strings they report. show puts an editor in a frame, and each
 * test disposes that frame in finally. The last two tests set null or new values and check that
 * the custom editors follow them.
 */
package com.klg.jclass.beans;

import static com.klg.jclass.util.swing.SwingTree.find;
import static com.klg.jclass.util.swing.SwingTree.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.swing.JCFontChooserPane;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

import org.junit.Test;

public class BeanEditorsTest {

    @Test
    public void stringListEditorAddsTypedValuesOnce() {
        StringListEditor editor = new StringListEditor();
        JFrame f = show(editor);
        try {
            // With no value set the editor has no initialization string.
            assertNull(editor.getJavaInitializationString());
            JTextField text = find(editor, JTextField.class, null);
            JButton add = find(editor, JButton.class, "Add");
            // The empty string and the second "north" are not added, so only two values remain.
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
            // Bold 14-point Serif is the starting value, and the Italic box then adds italic to
            // it.
            editor.setValue(new Font("Serif", Font.BOLD, 14));
            final int[] changes = {0};
            editor.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) { changes[0]++; }
            });
            find(editor, JCheckBox.class, "Italic").doClick();
            Font font = (Font)editor.getValue();
            assertEquals(14, font.getSize());
            assertTrue(font.isBold() && font.isItalic());
            // The Italic click fires exactly one property change.
            assertEquals(1, changes[0]);
            // The style is BOLD (1) combined with ITALIC (2), which is 3, followed by the size 14.
            assertTrue(editor.getJavaInitializationString(),
                       editor.getJavaInitializationString().endsWith(", 3, 14)"));
        } finally {
            f.dispose();
        }
    }

    @Test
    public void borderEditorPanelShowsMatteAndSoftBevelBorders() {
        BorderEditorPanel panel = new BorderEditorPanel();
        JFrame f = show(panel);
        try {
            // a component without a border, then a matte border, which the combo box does not list
            panel.setValue(new JPanel());
            Border matte = BorderFactory.createMatteBorder(1, 2, 3, 4, Color.red);
            panel.setValue(matte);
            // A border type that the combo box lacks is still reported back as the very instance
            // that was set.
            assertSame(matte, panel.getValue());

            // soft bevel while the highlight and shadow colors are left to inherit
            panel.borderCB.setSelectedIndex(BorderEditorPanel.SOFTBEVEL);
            SoftBevelBorder soft = (SoftBevelBorder)panel.getValue();
            // With the colors left to inherit, the highlight and shadow colors are null.
            assertNull(soft.getHighlightOuterColor());
            assertNull(soft.getShadowOuterColor());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void editorsTakeAChoiceAfterAnUnsetValue() {
        StringListEditor list = new StringListEditor();
        list.setValue(new String[] {"north"});
        list.setValue(null);
        // After null the list editor reports an empty array, not null.
        assertEquals(0, ((Object[])list.getValue()).length);

        ColorStringEditor color = new ColorStringEditor();
        color.setValue(null);
        ((JColorChooser)color.getCustomEditor()).setColor(Color.red);
        // After a null value, picking red in the chooser yields the color name "red".
        assertEquals("red", color.getValue());

        FontStringEditor font = new FontStringEditor();
        font.setValue("Dialog-PLAIN-12");
        JCFontChooserPane pane = (JCFontChooserPane)font.getCustomEditor();
        font.setValue(null);
        pane.setSelectedFont(new Font("Serif", Font.BOLD, 14));
        // The font string takes the form family-STYLE-size, so Serif bold 14 gives
        // "Serif-BOLD-14".
        assertEquals("Serif-BOLD-14", font.getValue());

        // A choice editor with no value set reports the text "null".
        assertEquals("null", new StringChoiceEditor(new String[] {"a"}) {}.getJavaInitializationString());
    }

    @Test
    public void colorEditorShowsTheValueSetSinceItWasFirstAskedFor() {
        ColorStringEditor color = new ColorStringEditor();
        color.setValue("red");
        // This first request creates the color chooser while red is set; blue is set after it.
        color.getCustomEditor();
        color.setValue("blue");
        // The chooser shows blue, so a value set after the chooser exists still reaches it.
        assertEquals(Color.blue, ((JColorChooser)color.getCustomEditor()).getColor());
        assertEquals("blue", color.getValue());
    }
}
