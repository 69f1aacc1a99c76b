package com.klg.jclass.util.io;

import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;

/**
 * Holds information on where files are to be loaded from,
 * and/or saved to.
 */
public class Properties implements Serializable {

    /** File access modes. Defines where file is located relative to
     * the calling entity
     */
    public static final int DEFAULT_ACCESS=0;
    /**
     * Each mode number is also its index into the arrays below.
     */
    public static final int ABSOLUTE=1;
    public static final int RESOLVING_CLASS=2;
    public static final int URL=3;
    public static final int RELATIVE_URL=4;
    public static final int SERVLET=5;

    /**
     * These three arrays are index-aligned in mode order. Reordering one without the others maps
     * names to the wrong modes.
     */
    public static final int []fileAccess_values = {DEFAULT_ACCESS, ABSOLUTE, RESOLVING_CLASS, URL, RELATIVE_URL, SERVLET};
    public static final String [] fileAccess_strings = {"Default","Absolute", "Resolving_Class","Url","Relative_Url", "Servlet"};
    /**
     * Built once, at class initialization, using the locale LocaleBundle held at that moment.
     */
    public static final String [] fileAccess_i18n_strings = {
	LocaleBundle.string(LocaleBundle.DEFAULT   ),
	LocaleBundle.string(LocaleBundle.ABSOLUTE),
	LocaleBundle.string(LocaleBundle.RESOLVING_CLASS),
	LocaleBundle.string(LocaleBundle.URL),
	LocaleBundle.string(LocaleBundle.RELATIVE_URL),
	LocaleBundle.string(LocaleBundle.SERVLET)
    };

    /**
     * Maps a file access string to its corresponding enum value
     * @param accessString the string of the file access mode (either i18n or normal version)
     * @param useI18n true if strings to be used in i18n form
     * @return the corresponding enum value, the default access if no corresponding value
     */
    public int getFileAccessEnumFromString(String accessString, boolean useI18n) {
	String[]strings = useI18n ? fileAccess_i18n_strings : fileAccess_strings;
	// An unmatched string falls back to getDefaultAccess(), which is ABSOLUTE here and not
	// DEFAULT_ACCESS. Subclasses can override it.
	return JCTypeConverter.toEnum(accessString, strings, fileAccess_values, getDefaultAccess());
    }

    /**
     * Obtains the string which corresponds to an enumerated file access value
     * @param accessValue the value corresponding to a file access mode
     * @param useI18n true if strings to be used in i18n form
     * @return the corresponding string value
     */
    public String getFileAccessStringFromEnum(int accessValue, boolean useI18n) {
	// Uses the same aligned arrays as the reverse mapping above, so the two stay consistent.
	String []strings = useI18n ? fileAccess_i18n_strings : fileAccess_strings;
	return JCTypeConverter.fromEnum(accessValue, strings, fileAccess_values);
    }

    /**
     * @return the default access type
     */
    public int getDefaultAccess() { return ABSOLUTE; }
}
