package com.klg.jclass.beans;

import java.beans.PropertyEditorSupport;

/**
 * A property editor for an int property that takes one of a fixed set of values, each with a
 * name. The names (or their translations, where given) are the editor's tags; the Java
 * initialization string is the constant's name after a prefix such as
 * "com.klg.jclass.table.JCTableEnum.".
 */
public class EnumEditor extends PropertyEditorSupport {
    /**
     * The constant names, values[i] belonging to strings[i].
     */
    protected String[] strings;
    protected int[] values;
    /**
     * The names shown to the user, or null to show the constant names.
     */
    protected String[] i18nStrings;
    protected String prefix;

    public EnumEditor(String[] strings, int[] values, String prefix) {
        this(strings, values, null, prefix);
    }

    public EnumEditor(String[] strings, int[] values, String[] i18nStrings, String prefix) {
        this.strings = strings;
        this.values = values;
        this.i18nStrings = i18nStrings;
        this.prefix = prefix == null ? "" : prefix;
    }

    public String[] getTags() {
        return i18nStrings != null ? i18nStrings : strings;
    }

    /**
     * The position of the current value in the list, or -1.
     */
    protected int indexOfValue() {
        Object value = getValue();
        if (value instanceof Number) {
            int v = ((Number)value).intValue();
            for (int i = 0; i < values.length; i++)
                if (values[i] == v)
                    return i;
        }
        return -1;
    }

    public String getAsText() {
        int i = indexOfValue();
        return i < 0 ? null : getTags()[i];
    }

    /**
     * Takes a tag or a constant name.
     * @throws IllegalArgumentException for any other text
     */
    public void setAsText(String text) throws IllegalArgumentException {
        String[] tags = getTags();
        for (int i = 0; i < values.length; i++) {
            if (tags[i].equals(text) || strings[i].equals(text)) {
                setValue(new Integer(values[i]));
                return;
            }
        }
        throw new IllegalArgumentException(text);
    }

    public String getJavaInitializationString() {
        int i = indexOfValue();
        if (i >= 0)
            return prefix + strings[i];
        return String.valueOf(getValue());
    }
}
