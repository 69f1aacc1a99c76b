package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * JCBooleanCellEditor extends BaseCellEditor. It is used to edit a java.lang.Boolean value from the data set.
 * It recognizes the value "t" or "true" for true and "f" or "false" for false.
 * These values are case-insensitive.
 * <BR><B>Supporting Components: </B> <BR>
 * JCGrid
 */

public class JCBooleanCellEditor extends BaseCellEditor
{

    //====================================================================================
    // METHODS
    //====================================================================================

    public boolean stopCellEditing()
    {
        // Empty text is a valid null. Matching ignores case but does not trim, so " true" matches
        // nothing; it yields null and is reported invalid.
        String str = getText();
        Boolean b_value = null;
        boolean valid = false;
        if (str.length() == 0)
        {
            b_value = null;
            valid = true;
        }
        else if (str.equalsIgnoreCase("false") ||
                 str.equalsIgnoreCase("f"))
        {
            // "F", "f", "false" and "FALSE" all give false.
            b_value = new Boolean(false);
            valid = true;
        }
        else if (str.equalsIgnoreCase("true") ||
                 str.equalsIgnoreCase("t"))
        {
            b_value = new Boolean(true);
            valid = true;
        }
        // The event carries the original data beside the parsed value. stopCellEditing returns
        // whatever fireValidated returns.
        JCValidateEvent ev = new JCValidateEvent(this, data, b_value, valid);
        return fireValidated(ev);
    }

    public Object getCellEditorValue()
    {
        // Unrecognized text returns null, just like empty text, so the two cannot be told apart
        // here.
        String str = getText();
        Boolean b_value = null;
        if (str.length() == 0) b_value = null;
        else if (str.equalsIgnoreCase("false") ||
                 str.equalsIgnoreCase("f")) b_value = new Boolean(false);
        else if (str.equalsIgnoreCase("true") ||
                 str.equalsIgnoreCase("t")) b_value = new Boolean(true);
        return b_value;
    }

}

//====================================================================================
// EOF
//====================================================================================
