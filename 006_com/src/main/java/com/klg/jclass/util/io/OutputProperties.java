package com.klg.jclass.util.io;

/**
 * Holds information on where files are to be saved.
 */
public class OutputProperties extends Properties {
    /**
     * Base holder for save settings. The save type is stored unchecked here, and subclasses may
     * validate it.
     */
    protected String outputFileName;
    protected String propertyName;
    protected String saveType;
    protected int fileAccess;

    public OutputProperties() {
	this(null,null,null,DEFAULT_ACCESS);
    }

   /**
     * Creates an OutputProperties object with the
     * specified output file name, property name, save type,
     * and file access mode
     * @param outputFileName   the output file resource
     * @param propertyName     the name of the property
     * @param saveType         how to write out the content
     * @param fileAccess       the access mode for resource name retrieval
     */
    public OutputProperties(String outputFileName, String propertyName, String saveType, int fileAccess) {
	setOutputFileName(outputFileName);
	setPropertyName(propertyName);
	// setSaveType can be overridden and runs during construction, before any subclass constructor
	// body. An override must not depend on subclass instance fields.
	setSaveType(saveType);
	setFileAccess(fileAccess);
    }

    public OutputProperties(String propertyName, int fileAccess)
    {
	// Leaves the output file name and save type null.
	this(null, propertyName, null, fileAccess);
    }

    public String getOutputFileName() {
	return outputFileName;
    }

    public void setOutputFileName(String outputFileName) {
	this.outputFileName = outputFileName;
    }

    public String getPropertyName() {
	return propertyName;
    }

    public void setPropertyName(String propertyName) {
	this.propertyName=propertyName;
    }

    public String getSaveType() {
	return saveType;
    }

    public void setSaveType(String saveType) {
	this.saveType = saveType;
    }

    public int getFileAccess() { return fileAccess; }

    public void setFileAccess(int fileAccess) {
	// 0 to 5 is the range DEFAULT_ACCESS to SERVLET in Properties. Adding an access mode means
	// widening this bound.
	if(fileAccess < 0 || fileAccess > 5) {
	  throw new IllegalArgumentException(
	  "File access type must be one of:"+
	  "Properties.DEFAULT_ACCESS,Properties.ABSOLUTE,Properties.RESOLVING_CLASS," +
	  "Properties.URL,Properties.RELATIVE_URL,Properties.SERVLET");
	}
	else {
	    this.fileAccess = fileAccess;
	}
    }
}
