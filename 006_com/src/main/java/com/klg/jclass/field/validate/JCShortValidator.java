/*
 * Narrows a long validator to the 16-bit short range by seeding its bounds with the short limits,
 * -32768 and 32767, while all checking stays inherited. The full constructor passes its bounds
 * through unchanged, so those limits apply there only if the caller supplies them.
 */
package com.klg.jclass.field.validate;

import java.util.Locale;

import javax.swing.ListModel;

/**
*  A validator class to handle short values.
*/

public class JCShortValidator extends JCLongValidator {

private static final boolean TRACE = false;
protected final static String minstring = Short.toString((short) -32768);
protected final static String maxstring = Short.toString((short) 32767);

    public JCShortValidator() {
    super();
    // Max is set before min, each parsed back from its string into a Long.
    super.setMax(new Long(maxstring));
    super.setMin(new Long(minstring));
    }

    public JCShortValidator(Locale locale,
                            Number min, Number max, 
			    ListModel picklist, 
			    boolean match_picklist,
			    String[] display_list,
                            Number increment, 
			    String display_pattern, boolean allow_null,
			    boolean currency, 
			    boolean use_intl_currency_locale,
			    Locale currency_locale,
			    Object default_value) {
    super( locale, min, max, picklist, match_picklist, display_list,
	    increment, display_pattern, allow_null, 
	    currency, use_intl_currency_locale, currency_locale,
	    default_value);
    }
    
    /**
     * Widens the short to a Long, which keeps the value exact, then hands it to the inherited
     * setter.
     */
    public void setMax(short max) { setMax(new Long(max)); }
    public void setMin(short min) { setMin(new Long(min)); }   
}
