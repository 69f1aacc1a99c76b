/*
 * Shows one labelled input, either a text field or a calendar popup chosen at construction.
 * TabTypePage reads it directly through the type, value and isCalendar fields and fills it through
 * setProperties.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.util.swing.JCGridLayout;
import com.klg.jclass.util.value.JCValueModel;

import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel to hold the Value Page information.
 */
public class TabValuePage extends JPanel
{
  /**
   * Class name of the chosen type, assigned by TabTypePage after construction.
   */
  protected String type;
  protected JComponent value;
  protected boolean isCalendar=false;

  public TabValuePage(boolean is_calendar)
  {
    isCalendar = is_calendar;

    setLayout(new JCGridLayout(1,2,5,5));

    add(new JLabel("Value"));

    if(!is_calendar)
    {
        add(value=new JTextField(16));
    }
    else
    {
        JCPopupField popup = new JCPopupField(Calendar.class, new JCDateTimeValidator() );
        add(value = popup);
    }
  }

    public void setProperties( JCValueModel model)
    {
        if( model == null ) return;
        // Text pages show the toString of the model value and clear the field on null; calendar
        // pages take the value directly.
        if( !isCalendar )
        {
            Object val = model.getValue();
            String text = val==null?null:val.toString();
            ((JTextField)value).setText( text );
        }
        else
            ((JCPopupField)value).setValue( model.getValue() );
    }
}
