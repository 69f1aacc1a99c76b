package com.klg.jclass.util.io;

import com.klg.jclass.util.JCTypeConverter;

/**
 * Holds information on what should be saved and how it should be saved.
 */
public class OutputDataProperties extends OutputProperties
{
    /**
     *  Possible save types. No data is saved.
     */
    public static final int NO_DATA=0;
    /**
     *  The data is embedded.
     */
    public static final int EMBED_DATA=1;
    /**
     *  The data will be saved to a file in text format.
     */
    public static final int DATA_FILE_TEXT=2;
    /**
     *  The data will be saved to a file in xml format.
     */
    public static final int DATA_FILE_XML=3;

    /**
     * These three arrays are index-aligned. Each value equals its own index, so
     * dataSave_strings[EMBED_DATA] is "Embed".
     */
    public static final int[] dataSave_values = {NO_DATA, EMBED_DATA, DATA_FILE_TEXT, DATA_FILE_XML};
    public static final String [] dataSave_strings = {"None","Embed","Text","Xml"};
    /**
     * Filled once, at class initialization, from the bundle locale current at that time.
     */
    public static final String [] dataSave_i18n_strings = {
	LocaleBundle.string(LocaleBundle.NO_DATA),
	LocaleBundle.string(LocaleBundle.EMBED_DATA),
	LocaleBundle.string(LocaleBundle.DATA_FILE_TEXT),
	LocaleBundle.string(LocaleBundle.DATA_FILE_XML)
    };
    public OutputDataProperties() {
	// A null save type becomes "Embed" in the constructor below.
	this(null,null,null,DEFAULT_ACCESS);
    }

   /**
     * Creates an OutputDataProperties object with the
     * specified output file name, property name, save type
     * and file access mode.
     * @param outputFileName the name of the output file
     * @param propertyName the name of the property
     * @param saveType the save type; Embed if null
     * @param fileAccess the access mode for resource name retrieval
     */
    public OutputDataProperties(String outputFileName, String propertyName, String saveType, int fileAccess) {
        // The superclass constructor calls setSaveType, which runs the validating override below.
        // Null is replaced first so that default construction does not throw.
        super(outputFileName, propertyName, saveType==null?dataSave_strings[EMBED_DATA]:saveType, fileAccess);
    }

    /**
     * Sets the save type for saving data
     * @param saveType the type of data save
     */
    @Override
    public void setSaveType(String saveType) {
	// Matching ignores case, but the caller's spelling is what gets stored. For example, "xml" is
	// kept as "xml", not "Xml".
	String newSaveType = null;
	if(saveType != null) {
	    for(int i = 0 ; i < dataSave_strings.length ; i++) {
		if(dataSave_strings[i].compareToIgnoreCase(saveType) == 0) {
		    newSaveType = saveType;
		}
	    }
	}
	if(newSaveType == null) {
	    throw new IllegalArgumentException("Bad Save Type:"+saveType);
	}
	else {
	    this.saveType=newSaveType;
	}
    }
    /**
     * Sets the save type for saving data
     * @param saveEnum the type of data save
     */
     public void setSaveType(int saveEnum) {
	// The number is converted to its non-i18n name, so it passes through the same validation as a
	// string.
	setSaveType(getSaveTypeStringFromEnum(saveEnum, false));
    }

    /**
     * @return the save type type to be used for
     * saving data
     */
    public int getSaveTypeAsEnum() {
	// Converts the stored name back to a number. If there is no match, the result falls back to
	// EMBED_DATA.
	return getSaveTypeEnumFromString(saveType, false);
    }
    /**
     * Maps a file save string to its corresponding enum value
     * @param accessString the string of the file save type (either i18n or normal version)
     * @param useI18n true if strings to be used in i18n form
     * @return the corresponding enum value, EMBED_DATA if no corresponding value
     */
    public static int getSaveTypeEnumFromString(String accessString, boolean useI18n) {
	String[]strings = useI18n ? dataSave_i18n_strings : dataSave_strings;
	int conversionValue = EMBED_DATA;
	return JCTypeConverter.toEnum(accessString, strings, dataSave_values, conversionValue);
    }

    /**
     * Obtains the string which corresponds to an enumerated file save value
     * @param accessValue the value corresponding to a file save type
     * @param useI18n true if strings to be used in i18n form
     * @return the corresponding string value
     */
    public static String getSaveTypeStringFromEnum(int accessValue, boolean useI18n) {
	String []strings = useI18n ? dataSave_i18n_strings : dataSave_strings;
	return JCTypeConverter.fromEnum(accessValue, strings, dataSave_values);
    }

    /**
     * The character set of the data file; JISAutoDetect, the default, lets the reader detect
     * Japanese encodings.
     */
    protected String fileCharset = "JISAutoDetect";

    /**
     * Whether a data file that cannot be read or written is skipped rather than reported.
     */
    protected boolean ignoreExternalResourceExceptions = false;

    public String getFileCharset() {
	return fileCharset;
    }

    public void setFileCharset(String fileCharset) {
	this.fileCharset = fileCharset;
    }

    public boolean ignoreExternalResourceExceptions() {
	return ignoreExternalResourceExceptions;
    }

    public void setIgnoreExternalResourceExceptions(boolean ignore) {
	ignoreExternalResourceExceptions = ignore;
    }
}
