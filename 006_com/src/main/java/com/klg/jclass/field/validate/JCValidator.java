package com.klg.jclass.field.validate;

import javax.swing.ListModel;

/**
 * A validator decides what a field may hold: it turns the field's text into
 * a value and back, filters what is typed, checks values, gives the default
 * value and the pick list, and spins a value up and down.
 */
public interface JCValidator {

    /**
     * Turns text into a value of the given class.
     * @exception FieldParseException if the text is no such value
     */
    public Object parse(Class class_type, String text);

    /** Returns the text shown for the value. */
    public String format(Object value);

    /** Returns the text shown for the value while it is edited. */
    public String formatForEdit(Object value);

    /** Returns true if formatForEdit differs from format. */
    public boolean hasEditFormat();

    /** Returns true if the value may be held. */
    public boolean validate(Object value);

    /** Filters or refuses a change to the text. */
    public void changeText(TextEvent e);

    /** Moves or refuses a move of the caret. */
    public void setCursor(TextCursorEvent e);

    /** Returns the text of an empty field (a mask's place holders, or ""). */
    public String getParsedMask();

    public boolean isClassSupported(Class c);

    /** Returns the value as the class this validator works with. */
    public Object convertToSupported(Object value);

    /** Returns a value of the class this validator works with as the given class. */
    public Object convertFromSupported(Object value, Class class_type);

    /** Returns a copy of the value for the field to keep. */
    public Object copyValue(Object value);

    public boolean getAllowNull();

    /** The value of an empty field that may not be null. */
    public Object getDefaultValue();

    public ListModel getPickList();

    public void setPickList(ListModel picklist);

    /** Returns the next value up, or null if there is none. */
    public Object spinUp(Object value);

    /** Returns the next value down, or null if there is none. */
    public Object spinDown(Object value);

    /** Returns 1 if the value can spin up, plus 2 if it can spin down. */
    public int calculateSpinability(Object value);

    /** Chooses the part of the value that spins from the selection in the text. */
    public void inferSubField(int selection_start, int selection_end);

    /** Returns the editor a popup field shows, or null. */
    public PopupFieldEditor createPopupComponent();
}
