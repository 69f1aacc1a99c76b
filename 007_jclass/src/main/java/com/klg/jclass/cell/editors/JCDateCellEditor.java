package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.validate.JCValidateEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * JCDateCellEditor extends BaseCellEditor. It is used to edit a java.util.Date value from the data set.
 * Date values are formatted using java.text.DateFormat.getDateTimeInstance().
 * <BR><B>Supporting Components: </B> <BR>
 * JCGrid
 */

public class JCDateCellEditor extends BaseCellEditor
{

    //====================================================================================
    // METHODS
    //====================================================================================

    /**
     * This method parses the text entered to create a new Date.
     */

    public boolean stopCellEditing()
    {
        // Empty text is a valid null. Parsing uses the default-locale date-time format, the same
        // one initData uses to display the value, so unedited text parses back to the precision
        // that format shows.
        String str = getText();
        Date dt_value = null;
        boolean valid = false;
        if (str.length() == 0)
        {
            dt_value = null;
            valid = true;
        }
        else
        {
            try
            {
                // DateFormat.parse may stop before the end of the text, so trailing characters
                // after a valid date-time are ignored. Only ParseException is caught.
                dt_value = DateFormat.getDateTimeInstance().parse(str.trim());
                valid = true;
            }
            catch (ParseException e)
            {}
        }
        JCValidateEvent ev = new JCValidateEvent(this, data, dt_value, valid);
        return fireValidated(ev);
    }

    /**
     * Override the initData method to format the Date data.
     */

    public void initData()
    {
        // Non-Date data is handed to the base class unchanged.
        if (data != null && data instanceof Date)
        {
            setText(DateFormat.getDateTimeInstance().format((Date) data));
        }
        else
        {
            super.initData();
        }
    }

    /**
     * This method parses the text entered to create a new Date.
     */

    public Object getCellEditorValue()
    {
        String str = getText();
        Date dt_value = null;
        if (str.length() == 0) dt_value = null;
        else
        {
            try
            {
                dt_value = DateFormat.getDateTimeInstance().parse(str.trim());
            }
            catch (ParseException e)
            {}
        }
        return dt_value;
    }

}

//====================================================================================
// EOF
//====================================================================================
