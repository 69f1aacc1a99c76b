/*
 * Edits a Date cell as text in the default locale's date-time format. initData writes a stored
 * Date in that format, and stopCellEditing and getCellEditorValue parse the text back with the
 * same format. Empty text is a valid null, and stopCellEditing reports the result and a valid flag
 * through a validation event.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public
class JCDateCellEditor extends BaseCellEditor
{

    public boolean      stopCellEditing()
    {
        Date    result      = null;
        boolean valid       = false;
        String  str;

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
                // getDateTimeInstance uses the default style and locale, so text in any other
                // layout throws ParseException and is reported invalid. Only that exception is
                // caught here.
                result  = DateFormat.getDateTimeInstance().parse( str.trim() );
                valid   = true;
            }
            catch( ParseException e )
            {
                result  = null;
                valid   = false;
            }
        }

        JCValidateEvent ev = new JCValidateEvent( this, data, result, valid );
        // Whether editing may stop is whatever fireValidated returns.
        return fireValidated( ev );
    }

    public void     initData()
    {
        // Null or non-Date data is left to the base class. A Date is formatted with the same
        // formatter that parses, so untouched text parses back, though parts the format doesn't
        // show are lost.
        if( data == null || !( data instanceof Date ) )
            super.initData();
        else
            setText( DateFormat.getDateTimeInstance().format( (java.util.Date)data ) );
    }

    public Object       getCellEditorValue()
    {
        Date        result = null;
        String      str;

        str = getText();
        if( str == null || str.length() == 0 )
            result = null;
        else
        {
            try {
                result = DateFormat.getDateTimeInstance().parse( str.trim() );
            }
            catch( ParseException e )
            {
                // Text that does not parse gives null, the same as empty text.
                return null;
            }
        }

        return result;
    }

}
