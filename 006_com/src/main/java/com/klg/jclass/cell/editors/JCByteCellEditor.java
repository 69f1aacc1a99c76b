/*
 * Turns the editor's text into a Byte, treating empty text as a valid null. stopCellEditing
 * reports the result and a valid flag through a validation event, and getCellEditorValue returns
 * the parsed value or null.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

public
class JCByteCellEditor extends BaseCellEditor
{

    public boolean stopCellEditing()
    {
        boolean                 valid   = false;
        Byte                    result;
        String                  str;

        str = getText();
        if( str == null || str.length() == 0 )
        {
            result  = null;
            valid   = true;
        }
        else
        {
            try
            {
                // Byte.valueOf takes only decimal values from -128 to 127; "127" parses, while
                // "200" or "0x10" throws and is marked invalid.
                result  = Byte.valueOf( str.trim() );
                valid   = true;
            }
            catch( Exception e )
            {
                result  = null;
                valid   = false;
            }
        }

        JCValidateEvent     ev = new JCValidateEvent( this, data, result, valid );
        return fireValidated( ev );
    }

    public Object getCellEditorValue()
    {
        Byte    result;
        String  str;

        str = getText();
        if( str == null || str.length() == 0 )
            result = null;
        else
        {
            try
            {
                result = Byte.valueOf( str.trim() );
            } catch( Exception e )
            {
                // A parse failure returns null, the same as empty text.
                return null;
            }
        }

        return result;
    }
}
