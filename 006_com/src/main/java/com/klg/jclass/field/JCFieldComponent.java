package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

/**
 * A component whose value is edited and validated through a Field: its
 * validator checks the text typed, its value model holds the accepted value,
 * and its invalid info says what happens to a value that is refused.
 */
public interface JCFieldComponent {

    /** No value has been accepted or typed yet. */
    public static final int ACTIVE_STATE = 0;
    /** The value shown was accepted. */
    public static final int ACCEPTED_STATE = 1;
    /** Text was typed and not yet committed. */
    public static final int MODIFIED_STATE = 2;
    /** The value typed or set was refused. */
    public static final int INVALID_STATE = 3;

    public Object getValue();

    public void setValue(Object value);

    public JCValueModel getValueModel();

    public void setValueModel(JCValueModel model);

    public JCValidator getValidator();

    public void setValidator(JCValidator validator);

    public JCInvalidInfo getInvalidInfo();

    public void setInvalidInfo(JCInvalidInfo info);

    /** Returns ACTIVE_STATE, ACCEPTED_STATE, MODIFIED_STATE or INVALID_STATE. */
    public int getState();

    /** Turns the text typed into the value, or enters INVALID_STATE. */
    public void commitEdit();

    /** Returns true if the field must hold a value for its form to be complete. */
    public boolean isRequired();
}
