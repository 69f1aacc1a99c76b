package com.klg.jclass.util.io;

import com.klg.jclass.util.LocaleHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.ErrorHandler;

/**
 * Holds information on where files are to be loaded from.
 * Subclass of Properties that add in information required
 * to load the file in the appropriate context.
 * <p>
 * How a file name is turned into a URL depends on the access type:
 * <ul>
 * <li>DEFAULT_ACCESS, ABSOLUTE: the file name is used as a local file
 * <li>RESOLVING_CLASS: the file is looked up as a resource of the resolving class
 * <li>URL: the file name is used as a URL
 * <li>RELATIVE_URL: the file name is appended to the relative URL prefix
 * </ul>
 */

public class LoadProperties extends Properties
{
    /**
     * May be null. RESOLVING_CLASS lookups then fail with a MalformedURLException.
     */
    protected Class resolvingClass;
    /**
     * Never null once set, because setRelativeURLPrefix turns null into "".
     */
    protected String relativeURLPrefix;

    /**
     * Object specific to the user's application that may be
     * needed when resolving external resources. Can be null.
     */
    protected Object userObject;

    /**
     * Whether the user object should be kept.
     */
    protected boolean storeUserObject;

    /**
     * The system id to be used when resolving an external resource locally.
     */
    protected String localEntitySystemId;

    /**
     * Whether external resource loading exceptions are to be ignored.
     */
    protected boolean ignoreExternalResourceExceptions;

    /**
     * Creates a LoadProperties object with no resolving class,
     * an empty relative URL prefix and no user object.
     * storeUserObject is set to true.
     */
    public LoadProperties()
    {
	this(null, "", null, true);
    }

    /**
     * Creates a LoadProperties object with the
     * specified resolving class, relative URL prefix
     * and user object.
     * @param resolvingClass the class used to resolve
     * relative path information. Can be null
     * @param relativeURLPrefix the prefix to be used when accessing
     *  relative URLs
     * @param userObject the user object
     * @param storeUserObject whether the user object should be kept
     */
     public LoadProperties(Class resolvingClass, String relativeURLPrefix, Object userObject, boolean storeUserObject) {
	// These two are not constructor parameters and always start as an empty id and false.
	this.localEntitySystemId = "";
	this.ignoreExternalResourceExceptions = false;

	setResolvingClass(resolvingClass);
	setRelativeURLPrefix(relativeURLPrefix);
	setUserObject(userObject);
	setStoreUserObject(storeUserObject);
    }
   /**
    * Sets the resolving class, which is used whenever
    * loading a resource relative to a class. See above for notes on this
    * @param resolvingClass the class used to resolve relative path information
    */
    public void setResolvingClass(Class resolvingClass) {
	this.resolvingClass = resolvingClass;
    }
    /**
     * @return the resolving class.
     */
    public Class getResolvingClass() {
        return resolvingClass;
    }


    /**
     * Sets the prefix to be used when accesing relative URL's.
     * If prefix is null, it is set to an empty string.
     *
     * @param prefix the prefix to be used when accessing
     *  relative URLs
     */
    public void setRelativeURLPrefix(String prefix) {
	// Storing "" instead of null means RELATIVE_URL concatenation never produces the text "null".
	if (prefix==null) prefix="";
	relativeURLPrefix=prefix;
     }
     /**
      * @return the relative URL prefix
     */
    public String getRelativeURLPrefix() {
        return relativeURLPrefix;
    }
    /**
     * @param userObject the User object to be used when
     * resolving external references in the resource
     */
     public void setUserObject(Object userObject) {
	this.userObject = userObject;
    }
     /**
      * @return the User object to be used when resolving external references in the resource
     */
     public Object getUserObject() { return userObject; }
     /**
      * @param storeUserObject whether the user object should be kept
     */
     public void setStoreUserObject(boolean storeUserObject) {
        this.storeUserObject = storeUserObject;
    }
    /**
      * @return whether the user object should be kept
      */
     public boolean getStoreUserObject() { return storeUserObject; }

     public boolean ignoreExternalResourceExceptions() {
         return ignoreExternalResourceExceptions;
     }

     public void setIgnoreExternalResourceExceptions(boolean ignoreExternalResourceExceptions) {
	this.ignoreExternalResourceExceptions = ignoreExternalResourceExceptions;
    }

    /**
     * based on accessType, we attempt to get a URL from a file name
     */
    public URL getURLByAccessType(String fileName, int accessType)
    throws MalformedURLException {
	URL possibleURL = null;
	String message = null;
	switch (accessType) {
	    case DEFAULT_ACCESS:
	    case ABSOLUTE: {
		File file = new File(fileName);
		// File.toURL resolves a relative name against the current working directory.
		possibleURL = file.toURL();
		break;
	    }
	    case RESOLVING_CLASS: {
		// A null resolving class leaves the URL null with no detail message, so the error below
		// carries no "Error:" part.
		if(resolvingClass != null) {
		    possibleURL = resolvingClass.getResource(fileName);
		    if(possibleURL == null) {
			message = "Cannot find file relative to resolving class";
		    }
		}
		break;
	    }
	    case URL: {
		possibleURL = new URL(fileName);
		break;
	    }
	    case RELATIVE_URL: {
		String urlString = relativeURLPrefix;
		// Only the file name is checked for a leading '/'. With prefix P, "a.xml" and "/a.xml"
		// both give "P/a.xml". An empty file name makes charAt(0) throw.
		if( fileName.charAt(0) != '/') {
		    // do not add '/' if already have one
		    urlString += '/';
		}
		urlString += fileName;
		possibleURL = new URL(urlString);
		break;
	    }
	    default: throw new IllegalArgumentException("Bad access type: "+accessType+" for file: "+fileName);
	}
	if(possibleURL == null) {
	    // Uses the localized access-mode name in the error text.
	    String fileAccess = getFileAccessStringFromEnum(accessType, true);
	    String errString = message == null ? "" : " Error:" + message;
	    throw new MalformedURLException("Cannot create URL from:"+fileName+" for access type:"+fileAccess+errString);
	}
	return possibleURL;
     }

    /**
     * Attempts to obtain an input stream by creating
     * a url based on the supplied file name and accessType.
     * If not able to obtain url or able to create input stream,
     * throw appropriate exception.
     */
     public InputStream getInputStreamByAccessType(String fileName, int accessType)
     throws IOException, MalformedURLException {
	InputStream inStream = null;
	URL possibleURL = getURLByAccessType(fileName, accessType);
	// getURLByAccessType never returns null, so a stream is always opened. The caller must close
	// it.
	if ( possibleURL != null )  {
	    inStream = possibleURL.openStream();
	}
	return inStream;
    }

    public void setLocalEntitySystemId(String localEntitySystemId) {
	this.localEntitySystemId = localEntitySystemId;
    }

    public String getLocalEntitySystemId() { return localEntitySystemId; }

    /**
     * Translates the ${key} references in loaded text; null leaves them as they are.
     */
    protected LocaleHandler localeHandler;

    /**
     * Receives the errors found while parsing XML; null has them printed.
     */
    protected ErrorHandler xmlErrorHandler;

    public LocaleHandler getLocaleHandler() {
	return localeHandler;
    }

    public ErrorHandler getXmlErrorHandler() {
	return xmlErrorHandler;
    }
}
