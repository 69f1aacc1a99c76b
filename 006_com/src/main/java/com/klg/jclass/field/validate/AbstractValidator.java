package com.klg.jclass.field.validate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ListModel;

/**
 * The base of the validators: locale, pick list, null and default values,
 * valid and invalid characters, spinning by increment or through the pick
 * list.
 */
public abstract class AbstractValidator implements JCValidator, Serializable {

    /** Spin the whole value by the increment (or through the pick list). */
    public static final int SPIN_FIELD = 0;
    /** Spin the part of the value at the caret. */
    public static final int SPIN_SUBFIELD = 1;

    protected static final String BUNDLE = "com.klg.jclass.field.resources.LocaleInfo";

    protected Locale locale = Locale.getDefault();
    /** The locale's patterns and symbols (field.resources.LocaleInfo). */
    protected transient ResourceBundle li = ResourceBundle.getBundle(BUNDLE, locale);
    protected ListModel picklist;
    protected boolean matchPickList;
    protected boolean allowNull;
    protected Object defaultValue;
    protected Object increment;
    protected int spin_policy = SPIN_FIELD;
    protected String validChars;
    protected String invalidChars;
    protected Class[] supportedClasses;

    /** Returns the classes whose values this validator takes. */
    protected abstract Class[] getSupportedClasses();

    public Locale getLocale() {
        return locale;
    }

    /**
     * Sets the locale whose conventions the values follow; null means the
     * default locale.
     */
    public void setLocale(Locale l) {
        locale = (l == null) ? Locale.getDefault() : l;
        li = ResourceBundle.getBundle(BUNDLE, locale);
        localeChanged();
    }

    /** Called when the locale changed. */
    protected void localeChanged() {
    }

    public ListModel getPickList() {
        return picklist;
    }

    public void setPickList(ListModel picklist) {
        this.picklist = picklist;
    }

    /** Returns true if only values of the pick list are valid. */
    public boolean getMatchPickList() {
        return matchPickList;
    }

    public void setMatchPickList(boolean match) {
        matchPickList = match;
    }

    public boolean getAllowNull() {
        return allowNull;
    }

    public void setAllowNull(boolean allow) {
        allowNull = allow;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object default_value) {
        defaultValue = default_value;
    }

    public int getSpinPolicy() {
        return spin_policy;
    }

    public void setSpinPolicy(int spinPolicy) {
        spin_policy = spinPolicy;
    }

    /** The only characters that may be typed; null or "" for all. */
    public String getValidChars() {
        return validChars;
    }

    public void setValidChars(String chars) {
        validChars = chars;
    }

    /** Characters that may not be typed. */
    public String getInvalidChars() {
        return invalidChars;
    }

    public void setInvalidChars(String chars) {
        invalidChars = chars;
    }

    /**
     * Returns the characters of the text that are valid and not invalid.
     */
    protected StringBuffer checkValidInvalid(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((validChars == null || validChars.length() == 0 || validChars.indexOf(c) != -1)
                && (invalidChars == null || invalidChars.indexOf(c) == -1)) {
                sb.append(c);
            }
        }
        return sb;
    }

    public boolean isClassSupported(Class c) {
        if (c == null) return false;
        if (supportedClasses == null) supportedClasses = getSupportedClasses();
        for (int i = 0; i < supportedClasses.length; i++) {
            if (supportedClasses[i].isAssignableFrom(c)) return true;
        }
        return false;
    }

    public Object convertToSupported(Object value) {
        return value;
    }

    public Object convertFromSupported(Object value, Class class_type) {
        return value;
    }

    /**
     * Calendars and dates are copied, so that the field's value does not
     * change with the caller's object.
     */
    public Object copyValue(Object value) {
        if (value instanceof Calendar) return ((Calendar) value).clone();
        if (value instanceof Date) return ((Date) value).clone();
        return value;
    }

    /**
     * Returns the index of the value in the pick list, or -1.
     */
    protected int getPickListIndex(Object value) {
        if (picklist == null || value == null) return -1;
        for (int i = 0; i < picklist.getSize(); i++) {
            if (sameValue(value, picklist.getElementAt(i))) return i;
        }
        return -1;
    }

    /**
     * Values are the same if they are equal as the supported class, so the
     * Integer 3 is the Long 3.
     */
    protected boolean sameValue(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a.equals(b)) return true;
        Object ca = isClassSupported(a.getClass()) ? convertToSupported(a) : a;
        Object cb = isClassSupported(b.getClass()) ? convertToSupported(b) : b;
        if (ca instanceof BigDecimal && cb instanceof BigDecimal) {
            return ((BigDecimal) ca).compareTo((BigDecimal) cb) == 0;
        }
        return ca != null && ca.equals(cb);
    }

    /**
     * A null value is valid only if null is allowed; another value must be of
     * a supported class and, if the pick list must be matched, in it.
     */
    public boolean validate(Object value) {
        if (value == null) return getAllowNull();
        if (!isClassSupported(value.getClass())) return false;
        if (matchPickList && picklist != null && picklist.getSize() > 0) {
            return getPickListIndex(value) != -1;
        }
        return true;
    }

    public String formatForEdit(Object value) {
        return format(value);
    }

    public boolean hasEditFormat() {
        return false;
    }

    /**
     * Keeps the valid characters of typed text; a change left with none is
     * refused.
     */
    public void changeText(TextEvent e) {
        String text = e.getText();
        if (text == null || text.length() == 0) return;
        StringBuffer sb = checkValidInvalid(text);
        e.setText(sb.toString());
        if (sb.length() == 0) e.setAllowChange(false);
    }

    public void setCursor(TextCursorEvent e) {
    }

    public String getParsedMask() {
        return "";
    }

    /** Returns the value plus the increment, or null past the maximum. */
    protected Object addIncrement(Object current) {
        return null;
    }

    /** Returns the value less the increment, or null below the minimum. */
    protected Object subtractIncrement(Object current) {
        return null;
    }

    /**
     * With a pick list the value moves to the next entry of the list;
     * otherwise the increment is added.
     */
    public Object spinUp(Object value) {
        if (picklist != null && picklist.getSize() > 0) {
            int i = getPickListIndex(value) + 1;
            return i < picklist.getSize() ? picklist.getElementAt(i) : null;
        }
        return addIncrement(value);
    }

    public Object spinDown(Object value) {
        if (picklist != null && picklist.getSize() > 0) {
            int i = getPickListIndex(value);
            if (i == -1) i = picklist.getSize();
            return i > 0 ? picklist.getElementAt(i - 1) : null;
        }
        return subtractIncrement(value);
    }

    public int calculateSpinability(Object value) {
        int spin = 0;
        if (spinUp(value) != null) spin |= 1;
        if (spinDown(value) != null) spin |= 2;
        return spin;
    }

    public void inferSubField(int selection_start, int selection_end) {
    }

    public PopupFieldEditor createPopupComponent() {
        return null;
    }
}
