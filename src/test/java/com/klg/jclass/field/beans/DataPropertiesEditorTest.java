/*
 * Drives DataPropertiesEditor through its package-visible pages. A test picks a value type in the
 * type list, switches tabs, and reads back the built DataProperties or its Java source string. The
 * first test starts the editor through main and finds its frame among the showing frames. The
 * others construct the editor directly. All Swing work runs in invokeAndWait, and results are
 * carried out in arrays.
 */
package com.klg.jclass.field.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Frame;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * DataPropertiesEditor.main opens the editor; choosing a value type builds a
 * DataProperties with that type's validator and its Java source.
 */
public class DataPropertiesEditorTest {

    @Test
    public void mainBuildsDataPropertiesForTheChosenType() throws Exception {
        final Object[] result = new Object[4];
        // main runs in its own invokeAndWait, so its frame exists before the next block searches
        // for it.
        SwingUtilities.invokeAndWait(() -> DataPropertiesEditor.main(new String[0]));
        SwingUtilities.invokeAndWait(() -> {
            for (Frame f : Frame.getFrames()) {
                // Only a showing frame whose first content component is the editor is used; any
                // other frame is skipped.
                if (f.isShowing() && ((JFrame) f).getContentPane().getComponent(0) instanceof DataPropertiesEditor) {
                    DataPropertiesEditor editor = (DataPropertiesEditor) ((JFrame) f).getContentPane().getComponent(0);
                    editor.typePage.type_list.setSelectedValue("java.lang.Integer", false);
                    editor.typePage.tabPane.setSelectedIndex(1);
                    result[0] = editor.getValue();
                    result[1] = editor.getJavaInitializationString();
                    editor.typePage.type_list.setSelectedValue("java.sql.Date", false);
                    result[2] = editor.getValue();
                    // After the editor's own tab moves to index 1, the value read must still carry
                    // an invalid info.
                    editor.tabPane.setSelectedIndex(1);
                    result[3] = editor.getValue();
                    f.dispose();
                }
            }
        });
        assertNotNull(result[0]);
        assertTrue(((DataProperties) result[0]).getValidator() instanceof JCIntegerValidator);
        assertEquals(Integer.class, ((DataProperties) result[0]).getValueModel().getValueClass());
        // The source is a constructor expression with fully qualified names: the DataProperties
        // first, then the chosen type's validator.
        assertTrue(((String) result[1]).startsWith(
            "new com.klg.jclass.field.DataProperties(new com.klg.jclass.field.validate.JCIntegerValidator("));
        assertTrue(((DataProperties) result[2]).getValidator() instanceof JCDateValidator);
        assertNotNull(((DataProperties) result[3]).getInvalidInfo());
    }

    @Test
    public void editorTakesDataPropertiesWithoutAValidatorOrADefault() throws Exception {
        final Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            DataPropertiesEditor editor = new DataPropertiesEditor();
            // The first value has no validator, and the second has a null default. Neither may
            // throw, and the second becomes the editor's value.
            editor.setValue(new DataProperties(null, new MutableValueModel(Integer.class, 5), new JCInvalidInfo()));
            editor.setValue(new DataProperties(
                new JCDateTimeValidator(Locale.US, "yyyy-MM-dd HH:mm", null, null, false, 3, false, null),
                new MutableValueModel(Calendar.class, null), new JCInvalidInfo()));
            result[0] = editor.getValue();
        });
        assertTrue(((DataProperties) result[0]).getValidator() instanceof JCDateTimeValidator);
    }

    @Test
    public void javaSourceEscapesQuotesAndBackslashesInTypedText() throws Exception {
        final String[] result = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            DataPropertiesEditor editor = new DataPropertiesEditor();
            editor.typePage.type_list.setSelectedValue("java.lang.String", false);
            ((JTextField) editor.typePage.tabValuePage.value).setText("say \"hi\"");
            StringValidatorEditor page = (StringValidatorEditor) editor.typePage.validatorPage;
            page.invalid_char_field.setText("\\");
            DefaultListModel picks = new DefaultListModel();
            picks.addElement("a\"b");
            page.picklist_editor.setValue(picks);
            result[0] = editor.getJavaInitializationString();
        });
        // In the generated source each quote must appear as \" and each backslash as \\. This
        // literal escapes those again, so typed say "hi" must appear as new java.lang.String("say
        // \"hi\"").
        assertTrue(result[0], result[0].contains("new java.lang.String(\"say \\\"hi\\\"\")"));
        assertTrue(result[0], result[0].contains("new java.lang.String(\"a\\\"b\")"));
        // The single typed backslash must appear as the argument "\\", between commas.
        assertTrue(result[0], result[0].contains(", \"\\\\\", "));
    }
}
