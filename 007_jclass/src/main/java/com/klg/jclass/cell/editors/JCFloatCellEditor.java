package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * JCFloatCellEditor extends BaseCellEditor. It is used to edit a java.lang.Float value from the data set.
 * <BR><B>Supporting Components: </B> <BR>
 * JCGrid
 */

public class JCFloatCellEditor extends BaseCellEditor
{

    //====================================================================================
    // METHODS
    //====================================================================================

    /**
     * This method parses the text entered to create a new Float.
     * If parsing is successful then <i>true<i> is set for the <i>valid</i> constructor arg.
     */

    public boolean stopCellEditing()
    {
        // Empty text is a valid null. Other unparsable text is reported invalid with a null value.
        String str = getText();
        Float f_value = null;
        boolean valid = false;
        if (str.length() == 0)
        {
            f_value = null;
            valid = true;
        }
        else
        {
            try
            {
                // Float.valueOf needs the exact spelling "Infinity". This check maps any case to
                // positive infinity, while lower-case "-infinity" still fails.
                if (str.trim().equalsIgnoreCase("infinity"))
                {
                    f_value = new Float(Float.POSITIVE_INFINITY);
                }
                else
                {
                    // Out-of-range input does not throw: "1e39" becomes Infinity and "1e-50"
                    // becomes 0.0, and both are reported valid.
                    f_value = Float.valueOf(str.trim());
                }
                valid = true;
            }
            catch (Exception e)
            {}
        }
        JCValidateEvent ev = new JCValidateEvent(this, data, f_value, valid);
        return fireValidated(ev);
    }

    /**
     * This method parses the text entered to create a new Float.
     */

    public Object getCellEditorValue()
    {
        // Unparsable text returns null, the same as empty text.
        String str = getText();
        Float f_value = null;
        if (str.length() == 0) f_value = null;
        else
        {
            try
            {
                if (str.trim().equalsIgnoreCase("infinity"))
                {
                    f_value = new Float(Float.POSITIVE_INFINITY);
                }
                else
                {
                    f_value = Float.valueOf(str.trim());
                }
            }
            catch (Exception e)
            {}
        }
        return f_value;
    }

}

//====================================================================================
// EOF
//====================================================================================
