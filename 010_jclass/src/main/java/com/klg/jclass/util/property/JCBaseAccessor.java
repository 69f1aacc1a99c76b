package com.klg.jclass.util.property;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.HTMLTextUtil;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Common base class for the accessors.
 */
public abstract class JCBaseAccessor implements PropertyAccessModel, FilePropertyAccessModel {

    protected Hashtable<Object, Object> source = null;
    protected Component component;
    protected LoadProperties loadProperties;

    public abstract void getProperties(Object object) throws IOException;

    public abstract String getType();

    public abstract String getSubDirectory();

    public void setComponent(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }


    /**
     * A stored value that is not a String is reported as null.
     */
    public String getProperty(String name) {
        Object res = getPropertyObject(name);
        if (res instanceof String) {
            return (String) res;
        }

        return null;
    }

    public Object getPropertyObject(String name) {

        if (source == null || name == null) {
            return null;
        }

        // Keys are looked up in lowercase, so a caller's casing never matters. The
        // component-prefixed key is tried only when the plain key is absent.
        name = name.toLowerCase();
        Object result = source.get(name);
        if (result == null && component != null) {
            String componentName = String.valueOf(component.getName()).toLowerCase();
            String prefixedName = componentName + "." + name;
            result = source.get(prefixedName);

        }
        return result;
    }
    
    /**
    * This method sets the LoadProperties object to be used in a JCPropertyPersistor.
    * It is recommended that the LoadProperties object be set for any Applet that
    * uses the persistence system.
    */
    public void setLoadProperties(LoadProperties loader) {
        loadProperties = loader;
    }

    /**
    * This method gets the LoadProperties object set for a JCPropertyPersistor.
    */
    public LoadProperties getLoadProperties() {
        return loadProperties;
    }

    /**
      * Tests whether any stored key starts with the given prefix.
      * @param keyPrefix The prefix, compared in lowercase, which the keys are tested against.
      */
    public boolean searchKeysForPrefix(String keyPrefix){
        if (source == null){
            return false;
        }
        
        if (keyPrefix == null){
            return true;
        }
        
	// A null prefix already returned true and a null source false, in that order, so an empty
	// non-null table with a null prefix still answers true.
	String locKeyPrefix = keyPrefix.toLowerCase();
	Enumeration e = source.keys();
	while (e.hasMoreElements()) {
	    String key = (String)e.nextElement();
	    if (key.startsWith(locKeyPrefix)){
		return true;
	    }
	}
	return false;
    }


    public void printProperties() {

	if (source == null) {
	    return;
	}
	  
	Enumeration e = source.keys();
	while (e.hasMoreElements()) {
	    String key = (String) e.nextElement();
	    System.out.println("key:"+key+" value:"+getPropertyObject(key));
	}
    }

    public void setProperty(String name, String value) {
	setPropertyObject(name, value);    }

    public void setPropertyObject(String name, Object value) {
	if (source == null || name == null) {
	    return;
	}

	// A null value deletes the key, and nothing is stored. A null source or name makes the call a
	// no-op.
	name = name.toLowerCase();
	// if the key is found and the value is to be deleted
	if (source.containsKey(name) && value == null) {
	    source.remove(name);
	}

	if (value == null) {
	    return;
	}

	//add/overwrite value
	source.put(name, value);
	return;
    }


    public InputStream getFilePropertyStream(String propertyName, OutputProperties outputProperties) throws JCIOException {

	InputStream is = null;
	String fileName = getProperty(propertyName + "File");

	if (fileName == null || fileName.length() == 0) {
	    return null;
	}

	if (loadProperties == null) {
	    return null;
	}

	String fileAccess = getProperty(propertyName + "FileAccess");	  
	int accessType = loadProperties.getFileAccessEnumFromString(fileAccess, false);

	// The chosen file name and access are recorded before opening, so they are set even when
	// opening fails.
	if (outputProperties != null) {
	    outputProperties.setPropertyName(fileName);
	    outputProperties.setFileAccess(accessType);	
	}

	try {
	    is = loadProperties.getInputStreamByAccessType(fileName, accessType);
	} catch (Exception e) {
	    // Any failure is rethrown as JCIOException with the original as its cause.
	    throw new JCIOException(e.getMessage(), e);
	}

	return is;
    }


    public URL getPropertyURL(String propertyName, OutputProperties outputProperties) throws MalformedURLException {

	if (loadProperties == null) {
	    return null;
	}

	// "<name>image.fileName" takes precedence over "<name>image". The lookups are lowercased, so
	// the capital N does not matter.
	String fileName = getProperty(propertyName+"image.fileName");

	if (fileName == null || fileName.length() == 0) {

	    fileName = getProperty(propertyName+"image");
	    if (fileName == null || fileName.length() == 0) {
		return null;
	    }
	}

	String fileAccess = getProperty(propertyName+"image.fileAccess");	  
	// With no explicit access, names starting with "http:", "file:" or "data:" default to "Url".
	// This check is case-sensitive.
	if (fileAccess == null) {
	    if (fileName.startsWith("http:") || fileName.startsWith("file:") || fileName.startsWith("data:")) {
		fileAccess = "Url";
	    }
	}
	int accessType = loadProperties.getFileAccessEnumFromString(fileAccess, false);

	if (outputProperties != null) {
	    outputProperties.setPropertyName(fileName);
	    outputProperties.setFileAccess(accessType);
	}

	return loadProperties.getURLByAccessType(fileName, accessType);
    }

    //helper method
    //finds param name="something" value="something else";
    //name is converted to lowercase
    protected static Hashtable<Object, Object> findProperties(String contents) {

	Hashtable<Object, Object> table = new Hashtable<Object, Object>();
	if (contents == null) {
	    return table;
	}
	
	int pos = -1;
	
	while ( (pos = contents.indexOf('<')) != -1) {     //more to go

	    String option = contents.substring(pos+1);
	    //make sure that we reach a closing '>'
	    JCStringTokenizer tok = new JCStringTokenizer(option);
	    tok.strip_esc = false;
      
	    boolean done = false;
	    // Pieces are joined until one holds no '<', adding back the '>' between them, so a quoted
	    // '>' inside a tag does not cut it short.
	    String  hugeToken = ""; //in cases where inside < > there is a quoted string with '>' inside
	    while (!done) {
		String t = tok.nextToken('>');
		hugeToken = hugeToken + t;
		if (t.indexOf('<') == -1) {
		    done = true;
		} else {
		    hugeToken = hugeToken + ">"; // so that is will still compare the sames
		}
	    }
      
	    String lowerCaseToken = JCTypeConverter.trim(hugeToken);
	    
	    // An empty tag body ends parsing altogether, and the table built so far is returned.
	    if (lowerCaseToken == null || lowerCaseToken.length() == 0) {
		break;
	    }
	    
	    // remove the processed part
	    contents = contents.substring(pos+1);
	    contents = contents.substring(tok.getPosition());
	    contents = JCTypeConverter.trim(contents);

	    //non tag will start with !
	    if (lowerCaseToken.charAt(0) != '!') {
		//get the lower case name (at least param name=" characters)
		//do search for <params>	
		if (lowerCaseToken.length() >= 20) {

		    // The length check of 20 keeps charAt(11) in range. The shortest match is param name=a
		    // value=b, which is 11 + 1 + 1 + 6 + 1 = 20 characters. Index 11 is the first
		    // character after "param name=" and must not be whitespace.
		    if (!Character.isWhitespace(lowerCaseToken.charAt(11)) && 
			lowerCaseToken.regionMatches(true, 0, "param name=", 0, 11) ) {
		    
			lowerCaseToken = lowerCaseToken.substring(11);
			//find (next word) space first
			int firstSpace = 1;
			while (firstSpace < lowerCaseToken.length() && !Character.isWhitespace(lowerCaseToken.charAt(firstSpace))) {
			    firstSpace++;
			}

			// Skips the single space that ended the name, then any further whitespace, to reach
			// "value=".
			int posOfV = firstSpace + 1;
			while (posOfV < lowerCaseToken.length() && Character.isWhitespace(lowerCaseToken.charAt(posOfV))) {
			    posOfV++;
			}
			    
			if (posOfV != lowerCaseToken.length()) {
			    String restOfToken = lowerCaseToken.substring(posOfV);
			    
			    if (restOfToken.regionMatches(true, 0, "value=", 0, 6) ) {
				// Only the name is lowercased, to match the lowercase lookups. The value keeps its
				// case and is passed through HTMLTextUtil.processText.
				String paramName = removeQuotes(lowerCaseToken.substring(0, firstSpace).toLowerCase());
				String paramValue = HTMLTextUtil.processText(removeQuotes(restOfToken.substring(6)));

				JCDebug.println("baseAccessor", "param=" + paramName + " value=" + paramValue);
				if (paramName != null) {
				    table.put(paramName, paramValue);
				}
			    }
			}
		    }
		}
	    }
	}
	return table;
    }

    //takes "one word" "all other cases"
    //may return empty string
    protected static String removeQuotes(String str) {

	String res = str;
	if (str.length() > 0 && str.charAt(0) == '"') {
	    if (str.length() < 2) {
		return "";
	    }
	    res = str.substring(1);

	    // rid of ending double quote if any
	    if (res.charAt(res.length()-1) == '"') {
		res = res.substring(0, res.length()-1);
	    }
	}
	return res;
    }
}  // end of class
