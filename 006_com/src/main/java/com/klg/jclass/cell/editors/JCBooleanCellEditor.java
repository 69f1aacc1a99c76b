/*
 * Maps the editor's text to a Boolean, accepting "true" or "t" and "false" or "f" in any letter
 * case, with empty text standing for null. stopCellEditing reports the value and a valid flag
 * through a validation event, and getCellEditorValue gives the same mapping without the flag.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

public
class JCBooleanCellEditor extends BaseCellEditor
{

    public boolean stopCellEditing()
    {
        boolean                 valid   = false;
        Boolean                 result;
        String                  str;

        // Unlike the numeric editors, the text is not trimmed, so " t" matches neither branch and
        // is reported as invalid.
        str = getText();
        if( str == null || str.length() == 0 )
        {
            result  = null;
            valid   = true;
        }
        else if( str.equalsIgnoreCase( "false" ) || str.equalsIgnoreCase( "f" ) )
        {
            result  = new Boolean( false );
            valid   = true;
        }
        else if( str.equalsIgnoreCase( "true" ) || str.equalsIgnoreCase( "t" ) )
        {
            result  = new Boolean( true );
            valid   = true;
        }
        else
        {
            result  = null;
            valid   = false;
        }

        JCValidateEvent     ev = new JCValidateEvent( this, data, result, valid );
        // Whether editing may stop is whatever fireValidated returns.
        return fireValidated( ev );
    }

    public Object getCellEditorValue()
    {
        String str = getText();
        if( str == null || str.length() <= 0 )
            return null;

        if( str.equalsIgnoreCase( "false" ) || str.equalsIgnoreCase( "f" ) )
            return new Boolean( false );
        else if( str.equalsIgnoreCase( "true" ) || str.equalsIgnoreCase( "t" ) )
            return new Boolean( true );

        // Unrecognised text also yields null here, so only stopCellEditing's valid flag tells it
        // apart from empty text.
        return null;
    }

}
