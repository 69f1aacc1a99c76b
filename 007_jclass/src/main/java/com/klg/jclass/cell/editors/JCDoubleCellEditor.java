package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * JCDoubleCellEditor extends BaseCellEditor. It is used to edit a java.lang.Double value from the data set.
 * <BR><B>Supporting Components: </B> <BR>
 * JCGrid
 */

public class JCDoubleCellEditor extends BaseCellEditor
{

    //====================================================================================
    // METHODS
    //====================================================================================

    /**
     * This method parses the text entered to create a new Double.
     * If parsing is successful then <i>true<i> is set for the <i>valid</i> constructor arg.
     */

    public boolean stopCellEditing()
    {
        // Empty text is a valid null. Any other text that fails to parse is reported invalid with
        // a null value.
        String str = getText();
        Double d_value = null;
        boolean valid = false;
        if (str.length() == 0)
        {
            d_value = null;
            valid = true;
        }
        else
        {
            try
            {
                // Double.valueOf accepts only the exact spelling "Infinity". This check lets any
                // case, e.g. "INFINITY", mean positive infinity. Lower-case "-infinity" still
                // fails.
                if (str.trim().equalsIgnoreCase("infinity"))
                {
                    d_value = new Double(Double.POSITIVE_INFINITY);
                }
                else
                {
                    // Also accepts forms such as "1e3" (1000.0), "NaN" and a type suffix like
                    // "2.5d".
                    d_value = Double.valueOf(str.trim());
                }
                valid = true;
            }
            catch (Exception e)
            {}
        }
        JCValidateEvent ev = new JCValidateEvent(this, data, d_value, valid);
        return fireValidated(ev);
    }

    /**
     * This method parses the text entered to create a new Double.
     */

    public Object getCellEditorValue()
    {
        // Unparsable text returns null, the same as empty text.
        String str = getText();
        Double d_value = null;
        if (str.length() == 0) d_value = null;
        else
        {
            try
            {
                if (str.trim().equalsIgnoreCase("infinity"))
                {
                    d_value = new Double(Double.POSITIVE_INFINITY);
                }
                else
                {
                    d_value = Double.valueOf(str.trim());
                }
            }
            catch (Exception e)
            {}
        }
        return d_value;
    }

}

//====================================================================================
// EOF
//====================================================================================
