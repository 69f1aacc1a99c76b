/*
 * Property editor that lets a boolean property be edited as the text "true" or "false", offered as
 * its two tags, and that produces Java source to recreate the value.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.util.JCTypeConverter;

public class BooleanEditor
    extends BasePropertyEditor
{
    public BooleanEditor(String property_name) {
        super(property_name);
    }


    public String[] getTags() {
        return new String[] {
            (new Boolean(true)).toString(),
            (new Boolean(false)).toString()
        };
    }


    /**
     * A null text is rejected before conversion; any other text goes through
     * JCTypeConverter.toBoolean with true as its second argument.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        if (text == null) {
            throw new IllegalArgumentException("invalid boolean: " + text);
        }
        boolean v = JCTypeConverter.toBoolean(text, true);
        setValue((Object)(new Boolean(v)));
    }


    public String getAsText() {
        return ((Boolean)getValue()).toString();
    }


    /**
     * For example, a value of true yields "new Boolean(true)", and a null value yields the literal
     * "null".
     */
    public String getJavaInitializationString() {
        Boolean v = (Boolean)getValue();
        if (v == null) {
            return "null";
        }
        return "new Boolean(" + getAsText() + ")";
    }
}
