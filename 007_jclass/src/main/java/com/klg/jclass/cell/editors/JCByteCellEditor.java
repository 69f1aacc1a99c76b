package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * JCByteCellEditor extends BaseCellEditor. It is used to edit a java.lang.Byte value from the data set.
 * <BR><B>Supporting Components: </B> <BR>
 * JCGrid
 */

public class JCByteCellEditor extends BaseCellEditor
{

    //====================================================================================
    // METHODS
    //====================================================================================

    /**
     * This method parses the text entered to create a Byte object.
     * If parsing is successful then <i>true<i> is set for the <i>valid</i> constructor arg.
     */

    public boolean stopCellEditing()
    {
        // Empty text is a valid null. Text outside -128..127 (e.g. "200") and non-integer text
        // (e.g. "1.0") fail Byte.valueOf and are reported invalid.
        String str = getText();
        Byte b_value = null;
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
                // Trimming lets " -5 " parse as -5. Whitespace-only text trims to "" and fails.
                b_value = Byte.valueOf(str.trim());
                valid = true;
            }
            catch (Exception e)
            {}
        }
        JCValidateEvent ev = new JCValidateEvent(this, data, b_value, valid);
        return fireValidated(ev);
    }

    /**
     * This method parses the text entered to create a new Byte.
     */

    public Object getCellEditorValue()
    {
        // Out-of-range or unparsable text returns null, the same as empty text.
        String str = getText();
        Byte b_value = null;
        if (str.length() == 0) b_value = null;
        else
        {
            try
            {
                b_value = Byte.valueOf(str.trim());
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
