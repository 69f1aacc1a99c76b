package com.klg.jclass.field.validate;

import com.klg.jclass.field.resources.LocaleInfo;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Validator for dates.
 */
public class JCDateValidator extends JCDateTimeValidator {


	public JCDateValidator() { super(); }
    
	public JCDateValidator(Locale locale,
                		   String display_pattern,
                		   String place_holders,
                		   String[] edit_patterns,
                		   boolean match_edit_pattern, 
                		   int default_type,
	                	   boolean allow_null,
	                       Object default_value) {
		super(locale, display_pattern, place_holders, edit_patterns, 
                 match_edit_pattern, default_type, 
			allow_null, default_value);
	}

	// get default edit formats if not set by user
	// (the date patterns follow the time patterns in "DateTimePatterns")
	public String[] getDefaultEditFormats(Locale l) {
        // The full, long, medium and short date patterns land at indexes 0 to 3 in that order.
        // The l argument is not used; the li field decides.
        String[] dtp = li.getStringArray("DateTimePatterns");
		String[] formats = new String[4];
		String fulldate = dtp[LocaleInfo.FULL_DATE];
		String longdate = dtp[LocaleInfo.LONG_DATE];
		String meddate = dtp[LocaleInfo.MEDIUM_DATE];
		String shortdate = dtp[LocaleInfo.SHORT_DATE];
		formats[0] = fulldate;
		formats[1] = longdate;
		formats[2] = meddate;
		formats[3] = shortdate;
		return formats;
	}

	// get default format for the current detail level
	public String getDefaultFormat(Locale l) {
        // Loads the bundle for the given locale on each call, independent of the li field.
        ResourceBundle li = ResourceBundle.getBundle("com.klg.jclass.field.resources.LocaleInfo", l);
        String[] dtp = li.getStringArray("DateTimePatterns");
		String mask = null;
		// A default_detail outside 0..3 leaves the mask null.
		switch(default_detail) {
			case 0: 
				mask = dtp[LocaleInfo.FULL_DATE]; 
			  break;
			case 1: 
				mask = dtp[LocaleInfo.LONG_DATE]; 
			  break;
			case 2: 
				mask = dtp[LocaleInfo.MEDIUM_DATE]; 
			  break;
			case 3: 
				mask = dtp[LocaleInfo.SHORT_DATE]; 
			  break;
		}
		return mask;
	}

    public PopupFieldEditor createPopupComponent() {
        PopupFieldEditor editor = super.createPopupComponent();
        com.klg.jclass.field.validate.JCDateTimeValidator.DateTimeChooser chooser = (com.klg.jclass.field.validate.JCDateTimeValidator.DateTimeChooser)editor.getEditorComponent();
        // Hides the time spinner so the chooser picks a date only.
        chooser.setShowTimeSpinner(false);
        return editor;
    }

}  // End of JCDateValidator
