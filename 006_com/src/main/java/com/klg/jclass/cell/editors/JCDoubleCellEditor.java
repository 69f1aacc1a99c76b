/*
 * Turns the editor's text into a Double, treating empty text as a valid null. stopCellEditing
 * reports the result and a valid flag through a validation event, and getCellEditorValue returns
 * the parsed value or null. Both accept "infinity" in any letter case as positive infinity.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

public
class JCDoubleCellEditor extends BaseCellEditor
{

    public boolean stopCellEditing()
    {
        Double  result  = null;
        boolean valid   = false;
        String  str;

        str = getText();
        if( str == null || str.length() == 0  )
        {        
            result  = null;
            valid   = true;
        }
        else
        {
            try
            {
                str = str.trim();

                // Double.valueOf only takes the exact spelling "Infinity", so this check adds any
                // letter case for the positive form. "-infinity" still goes to valueOf, throws,
                // and is marked invalid, while "-Infinity" parses.
                if( str.equalsIgnoreCase( "infinity" ) )
                    result = new Double( Double.POSITIVE_INFINITY );
                else
                    result  = Double.valueOf( str );
                valid   = true;
            }
            catch( Exception e )
            {
                result  = null;
                valid   = false;
            }
        }

        JCValidateEvent     ev = new JCValidateEvent( this, data, result, valid );
        // Whether editing may stop is whatever fireValidated returns.
        return fireValidated( ev );
    }

    public Object   getCellEditorValue()
    {
        Double      result = null;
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
                    result = new Double( Double.POSITIVE_INFINITY );
                else
                    result = Double.valueOf( str );
            }
            catch( Exception e )
            {
                return null;
            }
        }

        return result;
    }
}
