/*
 * Exercises every field kind here (text, spin, combo, label and popup) and the validators for
 * bytes through IP addresses, using simulated typing and commits, then checks displayed text,
 * state and value. onEdt runs a test body on the event thread and rethrows its exception on the
 * test thread. type replaces a field's whole text one character at a time, so the validator sees
 * each keystroke. commit builds a text field, types, commits and reports either "invalid" or the
 * value. FieldCellTest reuses onEdt and type.
 */
package com.klg.jclass.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.klg.jclass.field.validate.JCBigDecimalValidator;
import com.klg.jclass.field.validate.JCByteValidator;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.field.validate.JCDoubleValidator;
import com.klg.jclass.field.validate.JCFloatValidator;
import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.field.validate.JCShortValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.JCIPAddress;
import com.klg.jclass.util.value.MutableValueModel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Validated fields: what is typed goes through the validator, a committed
 * value the validator refuses puts the field in INVALID_STATE (or is treated
 * as its JCInvalidInfo says), and accepted values reach the value model.
 */
public class FieldTest {

    /**
     * Unlike Runnable, Job may throw checked exceptions, so test bodies can call methods that
     * declare them.
     */
    interface Job {
        void run() throws Exception;
    }

    static void onEdt(final Job job) throws Exception {
        // A one-element array lets the lambda hand the exception out, because a captured local
        // cannot be reassigned.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        // Rethrowing here reports the body's own exception. An AssertionError is not caught above;
        // invokeAndWait reports it as an InvocationTargetException, which still fails the test.
        if (failure[0] != null) throw failure[0];
    }

    /** Types the text as a user would, character by character, from the start. */
    static void type(JTextComponent text, String s) {
        // Selecting from 0 to the end makes the first replaceSelection overwrite the old text.
        // Each later character is inserted at the caret. For example, with the text 5, typing 12a3
        // passes 1, 2, a and 3 to the field one at a time.
        text.setCaretPosition(0);
        text.moveCaretPosition(text.getText().length());
        for (int i = 0; i < s.length(); i++) text.replaceSelection(s.substring(i, i + 1));
    }

    /**
     * Builds the invalid info used throughout, varying only the policy.
     */
    static JCInvalidInfo quiet(int policy) {
        return new JCInvalidInfo(false, policy);
    }

    /** Types into a text field with the validator and commits; returns the value and state. */
    static String commit(Class c, JCValidator v, String typed) {
        JCTextField field = new JCTextField(c, v);
        field.setInvalidInfo(quiet(JCInvalidInfo.SHOW_INVALID));
        type(field, typed);
        field.commitEdit();
        // A refused commit is reported as "invalid" so it cannot be mistaken for its own text;
        // otherwise the committed value's string form is returned, such as K1A 0B1.
        return field.getState() == JCFieldComponent.INVALID_STATE ? "invalid" : String.valueOf(field.getValue());
    }

    @Test
    public void componentsWithDataPropertiesRefuseBadValues() throws Exception {
        onEdt(() -> {
            JCTextField text = new JCTextField();
            // Under this validator, 123 commits and 5000 is refused.
            text.setDataProperties(new DataProperties(
                new JCIntegerValidator(null, 1, 999, null, false, null, 10, "#,##0.###;-#,##0.###",
                                       false, false, false, null, 0),
                new MutableValueModel(Integer.class, 5), quiet(JCInvalidInfo.SHOW_INVALID)));
            assertEquals("5", text.getText());
            type(text, "12a3");
            // The letter a never reaches the text; only digits do. The field stays MODIFIED until
            // it is committed.
            assertEquals("123", text.getText());
            assertEquals(JCFieldComponent.MODIFIED_STATE, text.getState());
            text.commitEdit();
            assertEquals(Integer.valueOf(123), text.getValueModel().getValue());
            type(text, "5000");
            text.commitEdit();
            assertEquals(JCFieldComponent.INVALID_STATE, text.getState());
            // After a refused commit, the state is INVALID and the value is still the last
            // accepted 123.
            assertEquals(Integer.valueOf(123), text.getValue());

            JCSpinField spin = new JCSpinField();
            spin.setDataProperties(new DataProperties(
                new JCIntegerValidator(null, 1, 4, null, false, null, 1, null, false, false, false, null, 2),
                new MutableValueModel(Integer.class, 4), quiet(JCInvalidInfo.RESTORE_DEFAULT)));
            // At 4, spinUp returns null. spinDown returns a Long 3, although the value class is
            // Integer.
            assertNull(spin.spinUp());
            assertEquals(Long.valueOf(3), spin.spinDown());
            spin.setValue(Integer.valueOf(9));
            // 9 is refused, and RESTORE_DEFAULT sets 2, the value the validator was built with as
            // its last argument.
            assertEquals(Integer.valueOf(2), spin.getValue());

            DefaultListModel picks = new DefaultListModel();
            picks.addElement(10L);
            picks.addElement(20L);
            // The picks 10 and 20 are shown as ten and twenty, so selecting twenty gives the value
            // 20.
            JCComboField combo = new JCComboField(Long.class,
                new JCLongValidator(null, 0L, 100L, picks, true, new String[] { "ten", "twenty" },
                                    1L, null, false, false, false, null, 10L));
            combo.setInvalidInfo(quiet(JCInvalidInfo.RESTORE_PREVIOUS));
            assertEquals(2, combo.getItemCount());
            combo.setSelectedItem("twenty");
            assertEquals(Long.valueOf(20), combo.getValue());
            // 30 is not in the pick list and is refused. RESTORE_PREVIOUS keeps 20, and the editor
            // still shows twenty.
            combo.setValue(Long.valueOf(30));
            assertEquals(Long.valueOf(20), combo.getValue());
            assertEquals("twenty", combo.getEditor().getItem());

            JCLabelField label = new JCLabelField(Double.class,
                new JCDoubleValidator(null, 0.0, 10.0, 1.0, "0.00", false, false, false, null, 0.0));
            label.setInvalidInfo(quiet(JCInvalidInfo.CLEAR_FIELD));
            label.setValue(Double.valueOf(2.5));
            // setText does not change the label. Its text follows the value formatted with 0.00,
            // so 2.5 shows as 2.50.
            label.setText("ignored");
            assertEquals("2.50", label.getText());
            label.setValue(Double.valueOf(12));
            // 12 is refused, and CLEAR_FIELD leaves a null value and empty text.
            assertNull(label.getValue());
            assertEquals("", label.getText());
        });
    }

    @Test
    public void popupFieldTakesTheDatePickedInItsPopup() throws Exception {
        onEdt(() -> {
            JCPopupField popup = new JCPopupField(Calendar.class,
                new JCDateTimeValidator(Locale.US, "yyyy-MM-dd HH:mm", null, null, false, 3, false, null));
            popup.setInvalidInfo(quiet(JCInvalidInfo.SHOW_INVALID));
            JFrame frame = new JFrame();
            frame.getContentPane().add(popup);
            frame.pack();
            frame.setVisible(true);
            // GregorianCalendar months count from zero, so 2 is March here and 0 is January below.
            popup.setValue(new GregorianCalendar(2024, 2, 5, 9, 30));
            JTextComponent text = (JTextComponent) popup.getEditor().getEditorComponent();
            assertEquals("2024-03-05 09:30", text.getText());

            popup.showPopup();
            JCDateTimeValidator.DateTimePopup editor = (JCDateTimeValidator.DateTimePopup) popup.getPopupEditor();
            assertEquals(JCDateTimeValidator.DateTimeChooser.class, editor.getEditorComponent().getClass());
            editor.setValue(new GregorianCalendar(2025, 0, 9, 14, 0));
            // Firing the popup event hands the chooser's value back to the field, which reformats
            // its text.
            editor.firePopupEvent();
            assertEquals("2025-01-09 14:00", text.getText());

            // Month 13 is refused, so the field goes INVALID and keeps the date picked in the
            // popup.
            type(text, "2025-13-01 10:00");
            popup.commitEdit();
            assertEquals(JCFieldComponent.INVALID_STATE, popup.getState());
            assertEquals(new GregorianCalendar(2025, 0, 9, 14, 0).getTime(), ((Calendar) popup.getValue()).getTime());
            frame.dispose();
        });
    }

    @Test
    public void eachValidatorRefusesABadValue() throws Exception {
        onEdt(() -> {
            // The limits are the types' own: byte up to 127, short up to 32767, int up to
            // 2147483647, long under 20 digits, and float under about 3.4e38.
            assertEquals("100", commit(Byte.class, new JCByteValidator(), "100"));
            assertEquals("invalid", commit(Byte.class, new JCByteValidator(), "300"));
            assertEquals("invalid", commit(Short.class, new JCShortValidator(), "40000"));
            assertEquals("invalid", commit(Integer.class, new JCIntegerValidator(), "3000000000"));
            assertEquals("invalid", commit(Long.class, new JCLongValidator(), "99999999999999999999"));
            assertEquals("1.5", commit(Float.class, new JCFloatValidator(), "1.5"));
            assertEquals("invalid", commit(Float.class, new JCFloatValidator(), "1e39"));
            JCDoubleValidator d = new JCDoubleValidator();
            d.setMax(10.0);
            assertEquals("invalid", commit(Double.class, d, "10.5"));
            JCBigDecimalValidator b = new JCBigDecimalValidator();
            b.setMin(new BigDecimal(0));
            assertEquals("invalid", commit(BigDecimal.class, b, "-1"));

            // As the results show, the typed letters come out upper case with the space supplied,
            // and a too-short entry is refused.
            JCStringValidator zip = new JCStringValidator(null, "U@U @U@", -1, null, null, false,
                                                          null, null, false, "");
            assertEquals("K1A 0B1", commit(String.class, zip, "k1a0b1"));
            assertEquals("invalid", commit(String.class, zip, "k1a"));
            DefaultListModel colours = new DefaultListModel();
            colours.addElement("red");
            colours.addElement("green");
            // Digits typed are dropped, so gr3een becomes green; blue, which is not one of the
            // picks, is refused.
            JCStringValidator colour = new JCStringValidator(null, null, -1, null, colours, true,
                                                             null, "0123456789", false, "red");
            assertEquals("green", commit(String.class, colour, "gr3een"));
            assertEquals("invalid", commit(String.class, colour, "blue"));

            JCDateValidator date = new JCDateValidator(Locale.US, "yyyy-MM-dd", null, null, false, 2,
                                                       false, new GregorianCalendar(2000, 0, 1));
            // 2024 is a leap year, so February has 29 days, not 30. The US long form Feb 29, 2024
            // is also accepted and reformatted as yyyy-MM-dd.
            assertEquals("invalid", commit(java.sql.Date.class, date, "2024-02-30"));
            assertEquals("2024-02-29", commit(java.sql.Date.class, date, "Feb 29, 2024"));
            // HH allows hours 0 to 23, so 25 is refused.
            assertEquals("invalid", commit(java.sql.Time.class, new JCTimeValidator(Locale.US, "HH:mm",
                null, null, false, 3, false, null), "25:10"));

            assertEquals("10.0.0.1", commit(JCIPAddress.class, new JCIPAddressValidator(), "10.0.0.1"));
            assertEquals("invalid", commit(JCIPAddress.class, new JCIPAddressValidator(null, 10, 10,
                null, null, null, null, null, null, null, false, 1, false, null), "11.0.0.1"));
        });
    }

    /** A BigDecimal field keeps the digits typed, not the double nearest to them. */
    @Test
    public void bigDecimalValidatorKeepsTheTypedDigits() {
        JCBigDecimalValidator b = new JCBigDecimalValidator();
        // A parse through double would not equal these values: 0.1 has no exact binary form, and
        // 18 significant digits exceed double precision.
        assertEquals(new BigDecimal("0.1"), b.parse(BigDecimal.class, "0.1"));
        assertEquals(new BigDecimal("12345678901234567.8"), b.parse(BigDecimal.class, "12345678901234567.8"));
    }

    @Test
    public void numberFieldsTakeAMinusOnlyAtTheStart() throws Exception {
        onEdt(() -> {
            JCTextField big = new JCTextField(BigDecimal.class, new JCBigDecimalValidator());
            // A minus after a digit is dropped in both number types; only a leading minus, as in
            // -12, is kept.
            type(big, "1-2");
            assertEquals("12", big.getText());
            JCTextField lng = new JCTextField(Long.class, new JCLongValidator());
            type(lng, "1-2");
            assertEquals("12", lng.getText());
            type(lng, "-12");
            assertEquals("-12", lng.getText());
        });
    }

    @Test
    public void longFieldKeepsItsLocaleAndRefusesValuesBelowTheLongRange() throws Exception {
        onEdt(() -> {
            // Long.MIN_VALUE is -9223372036854775808, so nineteen and twenty nines both lie below
            // it.
            assertEquals("invalid", commit(Long.class, new JCLongValidator(), "-9999999999999999999"));
            assertEquals("invalid", commit(Long.class, new JCLongValidator(), "-99999999999999999999"));
            JCLongValidator german = new JCLongValidator(Locale.GERMANY, 0L, 99999999L, null, false, null,
                                                         1L, null, false, false, false, null, 0L);
            // The German locale groups thousands with dots.
            assertEquals("1.234.567", german.format(Long.valueOf(1234567)));
        });
    }

    @Test
    public void comboFieldKeepsItsValidatorWhenItsUIIsUpdated() throws Exception {
        onEdt(() -> {
            DefaultListModel picks = new DefaultListModel();
            picks.addElement(10L);
            picks.addElement(20L);
            JCComboField combo = new JCComboField(Long.class,
                new JCLongValidator(null, 0L, 100L, picks, false, null, 1L, null, false, false, false, null, 10L));
            combo.setInvalidInfo(quiet(JCInvalidInfo.SHOW_INVALID));
            // updateUI reinstalls the UI delegate, and the picks and the validator must survive
            // it: two items remain, and 500 still commits as INVALID.
            combo.updateUI();
            assertEquals(2, combo.getItemCount());
            type((JTextComponent) combo.getEditor().getEditorComponent(), "500");
            combo.commitEdit();
            assertEquals(JCFieldComponent.INVALID_STATE, combo.getState());
        });
    }

    @Test
    public void textFieldWithoutValidatorIsClearedByNullText() throws Exception {
        onEdt(() -> {
            JCTextField text = new JCTextField();
            text.setText("abc");
            // Null text leaves the field empty rather than throwing.
            text.setText(null);
            assertEquals("", text.getText());
        });
    }

    @Test
    public void ipAddressSpinStopsAtTheLastValidSubFieldValue() throws Exception {
        JCIPAddressValidator ip = new JCIPAddressValidator();
        ip.setIncrementField(3);
        // With sub-field 3 chosen for spinning, 255 there is already the top, so spinUp returns
        // the address unchanged instead of wrapping or carrying.
        assertEquals("10.0.0.255", String.valueOf(ip.spinUp(new JCIPAddress("10.0.0.255"))));
    }
}
