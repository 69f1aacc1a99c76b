/*
 * Turns the editor's text into a BigDecimal, both when editing stops and when the value is read.
 * stopCellEditing sends the parsed result and a valid flag in a validation event, and
 * getCellEditorValue returns the parsed value or null.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

import java.math.BigDecimal;

public
class JCBigDecimalCellEditor extends BaseCellEditor
{

    public boolean stopCellEditing()
    {
        boolean                 valid   = false;
        BigDecimal              result  = null;
        String                  str;

        str = getText();
        // Missing or empty text counts as a valid null value, so a cell can be cleared.
        if( str == null || str.length() == 0 )
        {
            result  = null;
            valid   = true;
        }
        else
        {
            try
            {
                // The text is trimmed because the BigDecimal string constructor rejects spaces; "
                // 1.50 " becomes 1.50, and "1,5" throws and is reported invalid.
                result  = new BigDecimal( str.trim() );
                valid   = true;
            }
            catch( Exception e )
            {
                result  = null;
                valid   = false;
            }
        }

        JCValidateEvent     ev      = new JCValidateEvent( this, data, result, valid );
        // Whether editing may stop is whatever fireValidated returns for this event.
        return fireValidated( ev );
    }

    public Object getCellEditorValue()
    {
        BigDecimal      result  = null;
        String          str;

        str = getText();
        if( str == null || str.length() == 0 )
        {
            result = null;
        }
        else
        {
            try
            {
                result = new BigDecimal( str.trim() );
            }
            catch( Exception e )
            {
                // A parse failure gives null, the same as empty text.
                return null;
            }
        }

        return result;
    }
}
