/*
 * Turns the editor's text into a Float, treating empty text as a valid null. stopCellEditing
 * reports the result and a valid flag through a validation event, and getCellEditorValue returns
 * the parsed value or null. "infinity" in any letter case maps to positive infinity.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

public
class JCFloatCellEditor extends BaseCellEditor
{

    public boolean stopCellEditing()
    {
        Float   result = null;
        boolean valid   = false;
        String  str;

        str = getText();
        if( str == null || str.length() == 0 )
        {
            result = null;
            valid = true;
        }
        else
        {
            try
            {
                str = str.trim();
                // Float.valueOf only takes the exact spelling "Infinity", so this check adds any
                // letter case for the positive form. Float.valueOf also rounds to float range, so
                // "1e40" becomes infinity rather than failing.
                if( str.equalsIgnoreCase( "infinity" ) )
                    result = new Float( Float.POSITIVE_INFINITY );
                else
                    result  = Float.valueOf( str );
                valid  = true;
            }
            catch( Exception e )
            {
                result  = null;
                valid   = false;
            }
        }

        JCValidateEvent ev = new JCValidateEvent( this, data, result, valid );
        // Whether editing may stop is whatever fireValidated returns.
        return fireValidated( ev );
    }

    public Object   getCellEditorValue()
    {
        Float       result = null;
        String      str;

        str = getText();
        if( str == null || str.length() == 0 )
            result = null;
        else
        {
            try
            {
                str = str.trim();
                // Uses the same parsing rules as stopCellEditing, but a failure gives null instead
                // of an invalid flag.
                if( str.equalsIgnoreCase( "infinity" ) )
                    result = new Float( Float.POSITIVE_INFINITY );
                else
                    result = Float.valueOf( str );
            }
            catch( Exception e )
            {
                return null;
            }
        }

        return result;
    }
}
