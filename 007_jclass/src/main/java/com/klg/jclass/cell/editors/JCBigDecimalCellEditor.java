package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

import java.math.BigDecimal;

/**
 * JCBigDecimalCellEditor extends BaseCellEditor. It is used to edit a java.math.BigDecimal value from the data set.
 * <BR><B>Supporting Components: </B> <BR>
 * JCGrid
 */

public class JCBigDecimalCellEditor extends BaseCellEditor
{

    //====================================================================================
    // METHODS
    //====================================================================================

    /**
     * This method parses the text entered to create a BigDecimal.
     * If parsing is successful then <i>true<i> is set for the <i>valid</i> constructor arg.
     */

    public boolean stopCellEditing()
    {
        // Empty text is a valid null. Whitespace-only text is not empty here: it trims to "" and
        // fails to parse. Any parse failure leaves the value null and marks it invalid.
        String str = getText();
        BigDecimal b_value = null;
        boolean valid = false;
        if (str.length() == 0)
        {
            b_value = null;
            valid = true;
        }
        else
        {
            try
            {
                // For example, " 1.50 " gives 1.50 with scale 2, and "1E+3" gives 1000 held as
                // 1E+3.
                b_value = new BigDecimal(str.trim());
                valid = true;
            }
            catch (Exception e)
            {}
        }
        JCValidateEvent ev = new JCValidateEvent(this, data, b_value, valid);
        return fireValidated(ev);
    }

    /**
     * This method parses the text entered to create a new BigDecimal.
     */

    public Object getCellEditorValue()
    {
        // Unparsable text returns null, the same as empty text.
        String str = getText();
        BigDecimal b_value = null;
        if (str.length() == 0) b_value = null;
        else
        {
            try
            {
                b_value = new BigDecimal(str.trim());
            }
            catch (Exception e)
            {}
        }
        return b_value;
    }

}

//====================================================================================
// EOF
//====================================================================================
