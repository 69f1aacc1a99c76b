/*
 * Lets the user pick a value type from a list of class names, then fills two tabs: a Value tab for
 * entering an initial value and a Validator tab holding an editor for the matching validator. A
 * list selection drives valueChanged, which finds or creates a value model, builds the validator
 * page and replaces the Value page. Tab changes drive stateChanged, which swaps the help key.
 * setProperties loads an existing model and locks the type list when the model's class name
 * contains "db". getValue and getInitString read the state back, the latter as Java source text
 * that joins the validator's own init string with a model constructor call.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.DataPropertiesRegistry;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCBigDecimalValidator;
import com.klg.jclass.field.validate.JCByteValidator;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.field.validate.JCDoubleValidator;
import com.klg.jclass.field.validate.JCFloatValidator;
import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.field.validate.JCShortValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.JCIPAddress;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel to hold the Type Page information.
 */
public class TabTypePage extends JPanel implements ListSelectionListener, ChangeListener
{

/**
 * Keys that link each type to a validator editor; createValidatorPage compares against them with
 * equals, so several types can share one key, as Calendar, Date and Timestamp share "datetime".
 */
static protected String BYTE_VALIDATOR            = "byte";
static protected String DOUBLE_VALIDATOR          = "double";
static protected String FLOAT_VALIDATOR           = "float";
static protected String INTEGER_VALIDATOR         = "integer";
static protected String LONG_VALIDATOR            = "long";
static protected String SHORT_VALIDATOR           = "short";
static protected String STRING_VALIDATOR          = "string";
static protected String BIGDECIMAL_VALIDATOR      = "bigdecimal";
static protected String IPADDRESS_VALIDATOR       = "ipaddress";
static protected String DATETIME_VALIDATOR        = "datetime";
static protected String DATE_VALIDATOR            = "date";
static protected String TIME_VALIDATOR            = "time";

/**
 * Rows of {class name, validator key}. The list shows column 0 in this order, and valueChanged
 * depends on that order: rows 0 to 8 get a text Value page, rows 9 and on get a calendar popup.
 */
static protected String[][] list_vals =
{
    { "com.klg.jclass.util.JCIPAddress", IPADDRESS_VALIDATOR },
    { "java.lang.Byte", BYTE_VALIDATOR },
    { "java.lang.Double", DOUBLE_VALIDATOR },
    { "java.lang.Float", FLOAT_VALIDATOR },
    { "java.lang.Integer", INTEGER_VALIDATOR },
    { "java.lang.Long", LONG_VALIDATOR },
    { "java.lang.Short", SHORT_VALIDATOR },
    { "java.lang.String", STRING_VALIDATOR },
    { "java.math.BigDecimal", BIGDECIMAL_VALIDATOR },
    { "java.util.Calendar", DATETIME_VALIDATOR },
    { "java.util.Date", DATETIME_VALIDATOR },
    { "java.sql.Date", DATE_VALIDATOR },
    { "java.sql.Time", TIME_VALIDATOR },
    { "java.sql.Timestamp", DATETIME_VALIDATOR } };


  protected JList          type_list;
  protected JTabbedPane    tabPane;

  /**
   * Editor last placed on the Validator tab; it stays null until a type is picked, and
   * getInitString then returns "null, null".
   */
  protected AbstractValidatorEditor        validatorPage = null;
  /**
   * Model for the chosen type; it is replaced only when the selected class name differs from its
   * value class.
   */
  protected JCValueModel                   valueModel = null;
  protected DataPropertiesRegistry         registry;
  protected DataPropertiesEditor           de; 
  protected TabValuePage                   tabValuePage;
  /**
   * Help key of the current validator page, set by createValidatorPage and used whenever the
   * Validator tab is showing.
   */
  protected String                         validator_text = null;


  public TabTypePage(DataPropertiesEditor de)
  {
    this.de = de;

    setLayout(new BorderLayout());

    // The list shows only the class names; the selected row index maps back into list_vals.
    String[] items = new String[list_vals.length];
    for (int i=0; i<list_vals.length; i++ ) items[i] = list_vals[i][0];

    type_list  = new JList(items);
    type_list.setBorder(new LineBorder(Color.black));
    type_list.addListSelectionListener(this);
    // Fifteen rows leave room for all fourteen entries.
    type_list.setVisibleRowCount(15);

    add("West", type_list);

    add("Center", tabPane = new JTabbedPane());
    tabPane.addChangeListener(this);
    // Both tabs start as empty, disabled placeholders until a type is selected.
    createTabPages();

    registry=new DataPropertiesRegistry();
  }

  public void stateChanged(ChangeEvent e)
  {
      // The Value page shows the general type help; any other tab shows the validator help, or
      // leaves the help unchanged while no validator has been chosen yet.
      if( tabPane.getSelectedComponent() == tabValuePage )
          de.setHelpText("TypeHelp");
      else if( validator_text != null )
          de.setHelpText( validator_text );
      tabPane.validate();
  }

  public void setProperties(JCValueModel p)
  {
    valueModel = p;
    if( valueModel != null )
    {
        // A class name containing "db" after its first character marks a model whose type is
        // fixed: the type list and Value tab are locked and the Validator tab is brought forward.
        // Other models reopen both.
        int index = valueModel.getClass().getName().indexOf("db");
        if( index > 0 )
        {
           type_list.setEnabled(false);
           tabPane.setEnabledAt(tabPane.indexOfTab("Value"), false);
           tabPane.setSelectedIndex(tabPane.indexOfTab("Validator"));
        }
        else
        {
           type_list.setEnabled(true);
           tabPane.setEnabledAt(tabPane.indexOfTab("Value"), true);
        }
    }

    // Before any type is picked there is no Value page, so the model's value is not shown; the
    // page itself also ignores a null model.
    if(tabValuePage != null)
        tabValuePage.setProperties(p);
  }

  protected void createTabPages()
  {
    // Only placeholders; valueChanged swaps in real pages by tab title, so the titles must stay
    // "Value" and "Validator".
    tabPane.addTab("Value", new JPanel());

    tabPane.addTab("Validator", new JPanel());

    tabPane.setEnabledAt(tabPane.indexOfTab("Value"), false);

    tabPane.setEnabledAt(tabPane.indexOfTab("Validator"), false);
  }

  public void valueChanged( ListSelectionEvent e )
  {
        int index = type_list.getSelectedIndex();

        // The commit button is enabled on every selection event, including one that clears the
        // selection and gives index -1.
        de.commitButton.setEnabled(true);

        if( index<0 || index > list_vals.length ) return;

        // The current model is kept when it already holds the chosen class, so its value survives
        // reselection; otherwise the registry is asked for a new one, which may be null.
        if( valueModel == null ||
            valueModel.getValueClass() == null ||
            !valueModel.getValueClass().getName().equals(list_vals[index][0])
          )
            valueModel = getValueModel( list_vals[ index ][ 0 ] );

        createValidatorPage( list_vals[ index ][ 1 ] );

        tabPane.setEnabledAt(tabPane.indexOfTab("Value"), true);

        tabPane.setEnabledAt(tabPane.indexOfTab("Validator"), true);

        // Example: row 10, java.util.Date, is not below 9, so its page gets a calendar popup; row
        // 4, java.lang.Integer, gets a text field. A new, empty page replaces the old one on every
        // selection.
        if( !(index < 9 ) )
            tabPane.setComponentAt(tabPane.indexOfTab("Value"),tabValuePage = new TabValuePage(true) );
        else
            tabPane.setComponentAt(tabPane.indexOfTab("Value"),tabValuePage = new TabValuePage(false) );
        // getValue and getInitString use this class name to decide how to parse and write the
        // entered text.
        tabValuePage.type = list_vals[ index ][ 0 ];
        // Index 1 is the Validator tab, the second one added in createTabPages.
        if( tabPane.getSelectedIndex() == 1 )
            de.setHelpText(validator_text);
    }


    public JCValueModel getValueModel(String type)
    {
        JCValueModel value_model=null;
        // While the current model is a "db" one, null is returned without any lookup.
        if( valueModel != null &&
            valueModel.getClass().getName().indexOf("db") > 0 )
        {
            return null;
        }

        Class type_class = null;
        try
        {
            // An unknown class name becomes an IllegalArgumentException; a known class that the
            // registry does not list gives null.
            type_class = Class.forName(type);
        }
        catch( ClassNotFoundException cnfe )
        {
            throw new IllegalArgumentException( "Cannot find class \"" + type + "\"");
        }
        if(type_class != null)
        {
            if( DataPropertiesRegistry.isRegistered( type_class ))
                value_model = DataPropertiesRegistry.createValueModel( type_class );
        }
        return value_model;
    }

  protected void createValidatorPage( String val )
  {
    AbstractValidatorEditor currentChild = null;
    JCValidator validator = null;
         // Each key selects an editor, a default validator of the same kind and a help key; for
         // example "java.sql.Timestamp" maps to "datetime" and so gets a DateTimeValidatorEditor.
         if( val.equals(BYTE_VALIDATOR) )
    {
        currentChild = new ByteValidatorEditor();
        validator = new JCByteValidator();
        validator_text = "ByteValidatorHelp";
    }
    else if( val.equals(INTEGER_VALIDATOR) )
    {
        currentChild = new IntegerValidatorEditor();
        validator = new JCIntegerValidator();
        validator_text = "IntegerValidatorHelp";
    }
    else if( val.equals(SHORT_VALIDATOR) )
    {
        currentChild = new ShortValidatorEditor();
        validator = new JCShortValidator();
        validator_text = "ShortValidatorHelp";
    }
    else if( val.equals(LONG_VALIDATOR) )
    {
        currentChild = new LongValidatorEditor();
        validator = new JCLongValidator();
        validator_text = "LongValidatorHelp";
    }
    else if( val.equals(DOUBLE_VALIDATOR) )
    {
        currentChild = new DoubleValidatorEditor();
        validator = new JCDoubleValidator();
        validator_text = "DoubleValidatorHelp";
    }
    else if( val.equals(FLOAT_VALIDATOR) )
    {
        currentChild = new FloatValidatorEditor();
        validator = new JCFloatValidator();
        validator_text = "FloatValidatorHelp";
    }
    else if( val.equals(BIGDECIMAL_VALIDATOR) )
    {
        currentChild = new BigDecimalValidatorEditor();
        validator = new JCBigDecimalValidator();
        validator_text = "BigDecimalValidatorHelp";
    }
    else if( val.equals(STRING_VALIDATOR) )
    {
        currentChild = new StringValidatorEditor();
        validator = new JCStringValidator();
        validator_text = "StringValidatorHelp";
    }
    else if( val.equals(IPADDRESS_VALIDATOR) )
    {
        currentChild = new IPAddressValidatorEditor();
        validator = new JCIPAddressValidator();
        validator_text = "IPAddressValidatorHelp";
    }
    else if( val.equals(DATE_VALIDATOR) )
    {
        currentChild = new DateValidatorEditor();
        validator = new JCDateValidator();
        validator_text = "DateValidatorHelp";
    }
    else if( val.equals(TIME_VALIDATOR) )
    {
        currentChild = new TimeValidatorEditor();
        validator = new JCTimeValidator();
        validator_text = "TimeValidatorHelp";
    }
    else if( val.equals(DATETIME_VALIDATOR) )
    {
        currentChild = new DateTimeValidatorEditor();
        validator = new JCDateTimeValidator();
        validator_text = "DateTimeValidatorHelp";
    }
    // A key that matches nothing leaves the previous page, validator and help key in place.
    if( currentChild != null )
    {
        if( validator != null )
            currentChild.setProperties( validator );
        tabPane.setComponentAt(tabPane.indexOfTab("Validator"),currentChild);
        validatorPage = currentChild;
        tabPane.validate();
    }
  }

    public Object getValue()
    {
        Object value=null;

        // Calendar pages return the popup's value as is; text pages are parsed according to the
        // type name.
        if( tabValuePage.isCalendar )
            value = ((JCPopupField)tabValuePage.value).getValue();
        else
        {
            String text=((JTextField)tabValuePage.value).getText();
            // Empty text gives null instead of a parse error. Example: type java.lang.Integer with
            // text "42" yields Integer 42; text that does not parse throws NumberFormatException
            // from the wrapper constructor, and a type not listed below leaves null.
            if( text==null || text.length()==0 )
                return value;

            else if( tabValuePage.type.equals("java.lang.Byte") )
                value = new Byte( text );
            else if( tabValuePage.type.equals("java.lang.Double") )
                value = new Double( text );
            else if( tabValuePage.type.equals("java.lang.Float") )
                value = new Float( text );
            else if( tabValuePage.type.equals("java.lang.Integer") )
                value = new Integer( text );
            else if( tabValuePage.type.equals("java.lang.Long") )
                value = new Long( text );
            else if( tabValuePage.type.equals("java.lang.Short") )
                value = new Short( text );
            else if( tabValuePage.type.equals("com.klg.jclass.util.JCIPAddress") )
                value = new JCIPAddress( text );
            else if( tabValuePage.type.equals("java.lang.String") )
                value = text;
            else if( tabValuePage.type.equals("java.math.BigDecimal") )
                value = new BigDecimal( text );
        }
        return value;
    }

    public String getInitString()
    {
        String init_string="";
        // Without a validator page no type has been chosen.
        if( validatorPage == null )
            return "null, null";

        // The result has the form validator-init, model-init.
        init_string = validatorPage.getInitString() + ", ";
        // For a "db" model the model part is written as null.
        if( valueModel.getClass().getName().indexOf("db") > 0 )
            init_string += "null";
        else
        {
            // Example: an Integer model with text 42 gives new <model
            // class>(java.lang.Integer.class, new java.lang.Integer("42")) after the validator's
            // string and a comma.
            init_string += "new " + valueModel.getClass().getName() + "(";
            String type_string = tabValuePage.type + ".class";
            String value_string;

            if( tabValuePage.isCalendar )
            {
                Calendar cal = (Calendar)((JCPopupField)tabValuePage.value).getValue();
                if( cal == null )
                    value_string = "null";
                else
                {
                    int year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, and the GregorianCalendar constructor also
                    // takes a zero-based month, so the value is copied as is; March stays 2.
                    int month = cal.get(Calendar.MONTH);
                    int date = cal.get(Calendar.DATE);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    value_string = "new java.util.GregorianCalendar("+year+", "+month+", "+date+", "+hour+", "+minute+", "+second+")";
                }
            }
            else // NOT a calendar
            {
                // The text is quoted and escaped for Java source, and the type's String
                // constructor parses it when that source runs.
                value_string = ((JTextField)tabValuePage.value).getText();
                if( value_string==null || value_string.length()==0 )
                    value_string = "null";
                else
                    value_string="new "+tabValuePage.type +"(\""+escapeJava(value_string)+"\")";
            }
            init_string += type_string +", "+
                value_string + ")";
        }

        return init_string;
    }

    private static String escapeJava(String s)
    {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<s.length(); i++)
        {
            char c = s.charAt(i);
            // Only quotes and backslashes get a backslash in front; for example a"b\c becomes
            // a\"b\\c.
            if( c=='"' || c=='\\' )
                sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }
}
