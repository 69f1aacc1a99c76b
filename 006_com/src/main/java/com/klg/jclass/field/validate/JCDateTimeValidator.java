package com.klg.jclass.field.validate;

import com.klg.jclass.field.resources.LocaleInfo;
import com.klg.jclass.util.calendar.DateTimeEditor;
import com.klg.jclass.util.value.CalendarValueModel;

import java.awt.event.KeyEvent;
import java.text.AttributedCharacterIterator;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * A validator for dates with times, held as Calendar, java.util.Date,
 * java.sql.Date, Time or Timestamp values. The value is shown in the format
 * (a SimpleDateFormat pattern; by default the locale's date and time
 * patterns of the default detail: 0 full, 1 long, 2 medium, 3 short) and
 * read in that format or any of the edit formats. A two-digit year below
 * the millennium threshold lies in the 2000s, others in the 1900s. Spinning
 * changes the part of the value at the caret.
 */
public class JCDateTimeValidator extends AbstractValidator {

    protected String format;
    protected String placeHolderChars = " ";
    protected String[] editFormats;
    /** True if only characters that the format can hold may be typed. */
    protected boolean maskInput;
    protected int default_detail = 2;
    protected int milleniumThreshold = 50;
    /** The Calendar field that spins. */
    protected int increment_field = Calendar.DAY_OF_MONTH;
    /** The caret position that inferSubField saw, or -1. */
    protected int caret = -1;

    public JCDateTimeValidator() {
        defaultValue = Calendar.getInstance(locale);
        spin_policy = SPIN_SUBFIELD;
        supportedClasses = getSupportedClasses();
    }

    /**
     * @param locale the locale of the values and patterns (null for the default)
     * @param format the pattern of the shown value, or null for the locale's
     * @param place_holder_chars the characters of empty positions
     * @param edit_formats the patterns text may also be typed in, or null for the locale's
     * @param mask_input true if only characters the format can hold may be typed
     * @param default_detail the detail of the locale's patterns: 0 full ... 3 short
     * @param allow_null true if the field may be empty
     * @param default_value the value of an empty field that may not be null
     */
    public JCDateTimeValidator(Locale locale, String format, String place_holder_chars,
                               String[] edit_formats, boolean mask_input, int default_detail,
                               boolean allow_null, Object default_value) {
        this();
        setLocale(locale);
        setFormat(format);
        setPlaceHolderChars(place_holder_chars);
        setEditFormats(edit_formats);
        setMaskInput(mask_input);
        setDefaultDetail(default_detail);
        setAllowNull(allow_null);
        setDefaultValue(default_value);
    }

    /**
     * As above, with the millennium threshold for two-digit years.
     */
    public JCDateTimeValidator(Locale locale, String format, String place_holder_chars,
                               String[] edit_formats, boolean mask_input, int default_detail,
                               boolean allow_null, Object default_value, int millennium_threshold) {
        this(locale, format, place_holder_chars, edit_formats, mask_input, default_detail,
             allow_null, default_value);
        setMilleniumThreshold(millennium_threshold);
    }

    protected Class[] getSupportedClasses() {
        return new Class[] { Calendar.class, Date.class };
    }

    /**
     * The locale's date and time patterns of the default detail, in the
     * locale's order of date and time.
     */
    public String getDefaultFormat(Locale l) {
        String[] dtp = ResourceBundle.getBundle(BUNDLE, l).getStringArray("DateTimePatterns");
        int d = Math.max(0, Math.min(3, default_detail));
        return MessageFormat.format(dtp[LocaleInfo.DATE_TIME_ORDER], new Object[] { dtp[d], dtp[LocaleInfo.FULL_DATE + d] });
    }

    /**
     * The locale's date and time patterns of each detail, full to short.
     */
    public String[] getDefaultEditFormats(Locale l) {
        String[] dtp = li.getStringArray("DateTimePatterns");
        String[] formats = new String[4];
        for (int d = 0; d < 4; d++) {
            formats[d] = MessageFormat.format(dtp[LocaleInfo.DATE_TIME_ORDER], new Object[] { dtp[d], dtp[LocaleInfo.FULL_DATE + d] });
        }
        return formats;
    }

    public String getFormat() {
        return format;
    }

    /** Sets the pattern of the shown value; null or "" for the locale's. */
    public void setFormat(String format) {
        this.format = (format == null || format.length() == 0) ? null : format;
    }

    public String getPlaceHolderChars() {
        return placeHolderChars;
    }

    public void setPlaceHolderChars(String chars) {
        placeHolderChars = (chars == null || chars.length() == 0) ? " " : chars;
    }

    public String[] getEditFormats() {
        return editFormats;
    }

    public void setEditFormats(String[] formats) {
        editFormats = (formats == null || formats.length == 0) ? null : formats;
    }

    public boolean getMaskInput() {
        return maskInput;
    }

    public void setMaskInput(boolean mask_input) {
        maskInput = mask_input;
    }

    public int getDefaultDetail() {
        return default_detail;
    }

    public void setDefaultDetail(int detail) {
        default_detail = detail;
    }

    public int getMilleniumThreshold() {
        return milleniumThreshold;
    }

    public void setMilleniumThreshold(int threshold) {
        milleniumThreshold = threshold;
    }

    /** The pattern of the shown value. */
    protected String getDisplayPattern() {
        return format != null ? format : getDefaultFormat(locale);
    }

    protected SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, locale);
        f.setLenient(false);
        Calendar start = Calendar.getInstance(locale);
        start.clear();
        start.set(1900 + milleniumThreshold, Calendar.JANUARY, 1);
        f.set2DigitYearStart(start.getTime());
        return f;
    }

    protected Date toDate(Object value) {
        if (value instanceof Calendar) return ((Calendar) value).getTime();
        if (value instanceof Date) return (Date) value;
        return null;
    }

    public String format(Object value) {
        Date d = toDate(value);
        return d == null ? "" : createFormat(getDisplayPattern()).format(d);
    }

    /**
     * Reads the whole text in the format or one of the edit formats.
     * @exception FieldParseException if none reads it
     */
    public Object parse(Class class_type, String text) {
        if (text == null || text.trim().length() == 0) return null;
        text = text.trim();
        Vector patterns = new Vector();
        patterns.addElement(getDisplayPattern());
        String[] edit = editFormats != null ? editFormats : getDefaultEditFormats(locale);
        for (int i = 0; i < edit.length; i++) patterns.addElement(edit[i]);
        for (int i = 0; i < patterns.size(); i++) {
            ParsePosition pos = new ParsePosition(0);
            Date d = createFormat((String) patterns.elementAt(i)).parse(text, pos);
            if (d != null && pos.getIndex() == text.length()) {
                Calendar c = Calendar.getInstance(locale);
                c.setTime(d);
                return convertFromSupported(c, class_type);
            }
        }
        throw new FieldParseException("Cannot convert into a date: " + text);
    }

    /** Returns the value as a Calendar. */
    public Object convertToSupported(Object value) {
        if (value instanceof Calendar) return value;
        if (value instanceof Date) {
            Calendar c = Calendar.getInstance(locale);
            c.setTime((Date) value);
            return c;
        }
        return null;
    }

    /** Returns a Calendar or Date as the given class. */
    public Object convertFromSupported(Object value, Class class_type) {
        Calendar c = (Calendar) convertToSupported(value);
        if (c == null || class_type == null) return null;
        long t = c.getTimeInMillis();
        if (Calendar.class.isAssignableFrom(class_type)) return c;
        if (java.sql.Timestamp.class.equals(class_type)) return new java.sql.Timestamp(t);
        if (java.sql.Time.class.equals(class_type)) return new java.sql.Time(t);
        if (java.sql.Date.class.equals(class_type)) return new java.sql.Date(t);
        if (Date.class.equals(class_type)) return new Date(t);
        return null;
    }

    /**
     * With mask input on, only digits, letters, spaces and the literal
     * characters of the format may be typed.
     */
    public void changeText(TextEvent e) {
        super.changeText(e);
        if (!maskInput || !e.getAllowChange() || e.getText() == null) return;
        String pattern = getDisplayPattern();
        StringBuffer sb = new StringBuffer();
        String text = e.getText();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || pattern.indexOf(c) != -1) sb.append(c);
        }
        e.setText(sb.toString());
        if (sb.length() == 0 && text.length() > 0) e.setAllowChange(false);
    }

    /**
     * Remembers the caret, so that the part of the value there spins.
     */
    public void inferSubField(int selection_start, int selection_end) {
        caret = selection_start;
    }

    /**
     * The Calendar field shown at the remembered caret, or the increment
     * field.
     */
    protected int spinField(Calendar c) {
        if (spin_policy != SPIN_SUBFIELD || caret < 0) return increment_field;
        AttributedCharacterIterator it = createFormat(getDisplayPattern())
            .formatToCharacterIterator(c.getTime());
        for (int pos = Math.min(caret, it.getEndIndex() - 1); pos >= 0; pos--) {
            it.setIndex(pos);
            for (Object key : it.getAttributes().keySet()) {
                if (key instanceof DateFormat.Field) {
                    int field = ((DateFormat.Field) key).getCalendarField();
                    if (field != -1) return field;
                }
            }
        }
        return increment_field;
    }

    protected Object spin(Object current, int amount) {
        Calendar c = (Calendar) convertToSupported(current);
        if (c == null) return null;
        c = (Calendar) c.clone();
        c.add(spinField(c), amount);
        return c;
    }

    protected Object addIncrement(Object current) {
        return spin(current, 1);
    }

    protected Object subtractIncrement(Object current) {
        return spin(current, -1);
    }

    /**
     * A popup that shows a DateTimeChooser.
     */
    public PopupFieldEditor createPopupComponent() {
        return new DateTimePopup(locale, (Calendar) convertToSupported(getDefaultValue()));
    }

    /**
     * The calendar (and time spinner) that a popup field shows.
     */
    public static class DateTimeChooser extends DateTimeEditor {

        protected DateTimePopup popup;

        public DateTimeChooser(DateTimePopup popup, Locale l, Calendar c) {
            super(2, true, false, l, c, null, null, null);
            this.popup = popup;
        }

        /** Shows or hides the time spinner. */
        public void setShowTimeSpinner(boolean show) {
            setShowTimeComponent(show);
        }

        protected void firePopupEvent() {
            if (popup != null) popup.firePopupEvent();
        }
    }

    /**
     * The PopupFieldEditor of a DateTimeChooser: it tells its listeners of the
     * value the user picks.
     */
    public static class DateTimePopup implements PopupFieldEditor {

        protected DateTimeChooser chooser;
        protected Vector listeners = new Vector();

        public DateTimePopup(Locale l, Calendar c) {
            chooser = new DateTimeChooser(this, l, c == null ? Calendar.getInstance() : c);
        }

        public JComponent getEditorComponent() {
            return chooser;
        }

        public void addPopupListener(JCPopupListener pl) {
            if (pl != null && !listeners.contains(pl)) listeners.addElement(pl);
        }

        public void removePopupListener(JCPopupListener pl) {
            listeners.removeElement(pl);
        }

        /** Tells the listeners of the chooser's value. */
        public void firePopupEvent() {
            Object value = chooser.getValue();
            if (value instanceof Calendar) value = ((Calendar) value).clone();
            JCPopupEvent e = new JCPopupEvent(this, value);
            Vector v = (Vector) listeners.clone();
            for (int i = 0; i < v.size(); i++) {
                ((JCPopupListener) v.elementAt(i)).commit(e);
            }
        }

        public void setValue(Object obj) {
            Calendar c = null;
            if (obj instanceof Calendar) c = (Calendar) ((Calendar) obj).clone();
            else if (obj instanceof Date) {
                c = Calendar.getInstance(chooser.getLocale());
                c.setTime((Date) obj);
            }
            if (c != null) chooser.setCalendarModel(new CalendarValueModel(c));
        }

        public boolean processKeyEvent(KeyEvent evt) {
            return false;
        }

        public void setLocale(Locale l) {
            chooser.setLocale(l);
        }
    }
}
