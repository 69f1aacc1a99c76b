package com.klg.jclass.field.validate;

import com.klg.jclass.field.resources.LocaleInfo;

import java.util.Locale;
import java.util.ResourceBundle;

/**
* A validator class to handle java.util.Date values that are only intended
* to represent time values.
*/
public class JCTimeValidator extends JCDateTimeValidator {
    
    public JCTimeValidator() {
	super();
    }

   public JCTimeValidator(Locale locale, String format,
			  String place_holder_chars, String[] edit_formats,
                          boolean mask_input, int default_detail,
			  boolean allow_null, Object default_value) {
      super( locale, format,
             place_holder_chars, edit_formats, mask_input, default_detail,
             allow_null, default_value);
   }

   public String[] getDefaultEditFormats(Locale l) {
      // DateTimePatterns needs at least four entries; the full, long, medium and short time
      // patterns are kept in that order.
      String[] dtp = li.getStringArray("DateTimePatterns");
      String[] edit_formats = new String[4];
      String fulltime = dtp[LocaleInfo.FULL_TIME];
      String longtime = dtp[LocaleInfo.LONG_TIME];
      String medtime  = dtp[LocaleInfo.MEDIUM_TIME];
      String shorttime = dtp[LocaleInfo.SHORT_TIME];
      edit_formats[0] = fulltime;
      edit_formats[1] = longtime;
      edit_formats[2] = medtime;
      edit_formats[3] = shorttime;

      return edit_formats;
   }

   public String getDefaultFormat(Locale l) {
      ResourceBundle li = ResourceBundle.getBundle("com.klg.jclass.field.resources.LocaleInfo", l);
      // The pattern is looked up fresh for the given locale on every call.
      String[] dtp = li.getStringArray("DateTimePatterns");
      String mask = null;
      // detail level: 0 full, 1 long, 2 medium, 3 short
      switch (default_detail) {
	case 0:
	    mask = dtp[LocaleInfo.FULL_TIME];
	    break;
	case 1:
	    mask = dtp[LocaleInfo.LONG_TIME];
	    break;
	case 2:
	    mask = dtp[LocaleInfo.MEDIUM_TIME];
	    break;
	case 3:
	    mask = dtp[LocaleInfo.SHORT_TIME];
	    break;
	// Any detail level outside 0 to 3 leaves mask null, so null is returned.
	default:
	   break;
     }
     return mask;
   }
}
