/*
 * Limits the long-based validator to the byte range, -128 to 127, in the no-argument constructor,
 * and adds setters that take byte bounds.
 */
package com.klg.jclass.field.validate;

import java.util.Locale;

import javax.swing.ListModel;

public class JCByteValidator extends JCLongValidator {
  // CONSTANTS
  private static final boolean TRACE = false;
  /**
   * Decimal text of the Long extremes, "-9223372036854775808" and "9223372036854775807".
   */
  protected static final String minstring = Long.toString(Long.MIN_VALUE);
  protected static final String maxstring = Long.toString(Long.MAX_VALUE);

  //CONSTRUCTORS
  public JCByteValidator() {
    // Only this constructor sets the byte range. The full constructor passes min and max straight
    // to the superclass constructor.
    super.setMax(new Long(Byte.MAX_VALUE));
    super.setMin(new Long(Byte.MIN_VALUE));
  }

  public JCByteValidator(Locale loc,
                         Number min, Number max,
                         ListModel pickList, boolean usePickList,
                         String[] displayList,
                         Number increment,
                         String displayPattern,
                         boolean allowNull,
                         boolean isCurrency,
                         boolean useIntlCurrency,
                         Locale currencyLocale,
                         Object defaultValue) {
    super(loc, min, max, pickList, usePickList, displayList, increment,
          displayPattern, allowNull, isCurrency, useIntlCurrency, 
          currencyLocale, defaultValue);
  }

  /**
   * The byte is widened to a Long, so 127 becomes 127L, and passed to the inherited setter.
   */
  public void setMax(byte max){ setMax(new Long(max)); }
  public void setMin(byte min){ setMin(new Long(min)); }
}
