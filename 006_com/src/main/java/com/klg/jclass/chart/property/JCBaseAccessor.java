package com.klg.jclass.chart.property;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/* ********* JCBaseAccessor ******************************** */

/**
 * Base classes that contains a loadProperties method common
 * to the property access model of the component being loaded.
 * This abstract class does not contain any loadProperties
 * method; this is left for subclasses to provide.
 */
public
abstract
class JCBaseAccessor implements PropertyAccessModel, FilePropertyAccessModel {

    /**
     * Store properties for source.
     */
    protected Hashtable source = null;

    /**
     * Component for which properties are being loaded.
     */
    protected Component component;


    /**
     * Object used to open files.
     */
    protected LoadProperties loadProperties;

    /**
     * Each subclass must load properties from the appropriate type.
     * @see #getType
     */
    public abstract void getProperties(Object definition) throws IOException, JCParseException;


    /**
     * Each subclass returns its type.
     * @see #getProperties
     */
    public abstract String getType();


    /**
     * Returns the subdirectory containing the property file.
     */
    public abstract String getSubDirectory();


    /**
     * Extract a property.
     * @param key
     * @return property as a <code>String</code>.
     */
    public String getProperty(String key) {
        Object rval;

        rval = getPropertyObject(key);

        // Non-String values, such as objects stored through setPropertyObject, give null here
        // rather than being converted.
        if (rval instanceof String)
            return (String)rval;
        else
            return null;
    }


    /**
     * Extract a property.
     * @param key
     * @return property as an <code>Object</code>.
     */
    public Object getPropertyObject(String key) {
        Object rval;
        String keylc; /* lower case key */

        if (source == null || key == null)
            return null;

        // Keys are stored lower case, so the lookup lowercases too. Example: "Depth" is looked up
        // as "depth" and then as "<component name>.depth".
        keylc = key.toLowerCase();
        rval = source.get(keylc);

        // Fallback to a key qualified by the component name. The component must be set whenever
        // the plain key is missing. The name part is not lowercased, so it only matches names
        // stored in that exact case.
        if (rval == null)
            rval = source.get(component.getName() + "." + keylc);

        return rval;
    }


    /**
     * Sets a LoadProperties object to be used to open any
     * files that we read.
     */
    public void setLoadProperties(LoadProperties loadProperties) {
        this.loadProperties = loadProperties;
    }


    /**
     * Returns the LoadProperties object associated
     * with this object.
     */
    public LoadProperties getLoadProperties() {
        return this.loadProperties;
    }


    /**
     * Determine if the object contains any property
     * keys beginning with the certain prefix.  This uses
     * the convention that property keys are
     * dot-delimited strings with each successive
     * more specific portion of the string appearing to the
     * right of the key.
     * @param prefix
     * @return <code>true</code> if prefix was found.
     */
    public boolean searchKeysForPrefix(String prefix) {
    	Enumeration e;
    	
    	if (source == null)
    	    return false;

    	// A null prefix counts as a match, even when the table holds no keys.
    	if (prefix == null)
            return true;

        // Every key must be a String, or the cast below fails. The prefix is lowercased to match
        // the stored keys.
        String prefixlc = prefix.toLowerCase();
        e = source.keys();

        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            if (key.startsWith(prefixlc))
                return true;
        }

        return false;
    }


    public void printProperties() {
        Enumeration e;

        if (source == null)
            return;

        e = source.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            System.out.println("key:" + key + " value:" + getPropertyObject(key));
        }
    }

    /**
     * Stores a string property.
     */
     public void setProperty(String key, String value) {
        this.setPropertyObject(key, value);
    }

    public void setPropertyObject(String key, Object value) {
        if (source == null || key == null)
            return;

        String keylc = key.toLowerCase();
        // A null value removes the key and stores nothing, since Hashtable cannot hold null
        // values.
        if (source.containsKey(keylc) && value == null)
            source.remove(keylc);

        if (value == null)
            return;

        source.put(keylc, value);
    }

    /**
     * Returns an InputStream for the file named by the
     * property's "File" entry, opened according to its
     * "FileAccess" entry.
     */
    public InputStream getFilePropertyStream(String property, OutputProperties outputProperties)
                                                                        throws JCIOException {
         String fileName;
         String fileAccess;
         int access;

         // The file name is read from property + "File". Example: "data" reads key "datafile".
         fileName = getProperty(property + "File");
         if (fileName == null || fileName.length() == 0 || loadProperties == null)
             return null;

         fileAccess = getProperty(property + "FileAccess");
         access = loadProperties.getFileAccessEnumFromString(fileAccess, false);

         // Name and access are recorded before the stream is opened, so they are set even if
         // opening fails.
         if (outputProperties != null) {
             outputProperties.setPropertyName(fileName);
             outputProperties.setFileAccess(access);
         }

         InputStream inputStream = null;
         try {
            inputStream = loadProperties.getInputStreamByAccessType(fileName, access);
         } catch (Exception e) {
            // Any failure from opening is rethrown as JCIOException with the original as its
            // cause.
            throw new JCIOException(e.getMessage(), e);
         }
         return inputStream;
    }


    /**
     * Utility routine to return a URL for
     * an image.
     */
    public URL getPropertyURL(String property, OutputProperties outputProperties) throws MalformedURLException {
         String fileName;
         String fileAccess;
         int access;
         URL url;

         if (loadProperties == null)
             return null;

         // "image.fileName" takes precedence over the shorter "image" key. Example: property
         // "header." reads "header.image.filename", then "header.image".
         fileName = getProperty(property + "image.fileName");
         if (fileName == null || fileName.length() == 0) {
             fileName = getProperty(property + "image");
             if (fileName == null || fileName.length() == 0)
                 return null;
         }

         fileAccess = getProperty(property + "image.fileAccess");
         // "http" anywhere in the name, not just at the start, selects URL access when no access
         // is given.
         if (fileAccess == null && fileName.indexOf("http") >= 0)
             fileAccess = "Url";

         access = loadProperties.getFileAccessEnumFromString(fileAccess, false);

         if (outputProperties != null) {
             outputProperties.setPropertyName(fileName);
             outputProperties.setFileAccess(access);
         }

         url = loadProperties.getURLByAccessType(fileName, access);

         return url;
    }


    /**
     * Returns a HashTable of key-value pairs
     * from XML formatted string (based on <PARAM>).
     * @param src XML text in string form
     */

    protected static Hashtable findProperties(String src) {
        String param, value;
        Hashtable psrc = new Hashtable();
        JCStringTokenizer string;
        int p, k, m;

        if (src == null)
            return psrc;

        while ((p = src.indexOf('<')) != -1) {
            src = src.substring(p + 1);

            string = new JCStringTokenizer(src);
            string.strip_esc = false; /* don't process escape chars */

            String lineSoFar = "", line = "";
            boolean lineDone = false;

            // A chunk holding '<' means the '>' belonged inside the tag text. The '>' is put back
            // and reading continues, so the tag ends at the first '>' whose chunk has no '<'.
            while (!lineDone) {
                lineSoFar = string.nextToken('>');
                line += lineSoFar;

                // check if we hit delimiter '>' before we hit start of another tag
                p = lineSoFar.indexOf('<');
                if (p == -1)
                    lineDone = true;
                else
                    line += ">";
            }

            line = JCTypeConverter.trim(line);
            // An empty tag stops parsing and returns the pairs found so far.
            if (line == null || line.length() == 0)
                return psrc;

            // set up src for the next iteration
            p = string.getPosition();

            src = JCTypeConverter.trim(src.substring(p));

            // Tags starting with '!', such as comments and declarations, are skipped.
            if (line.charAt(0) == '!')
                continue;

            // The shortest accepted tag is 20 characters: "param name=" (11) + a 1-character name
            // + a space + "value=" (6) + a 1-character value. The name must start right after '='.
            if (line.length() < 20 || Character.isWhitespace(line.charAt(11)) ||
                    !line.regionMatches(true, 0, "param name=", 0, 11))
                continue;

            line = line.substring(11);

            // find m - end of parameter name
            m = 1;
            // m starts at 1, so a name always has at least one character. It ends at the first
            // whitespace, even inside quotes.
            while (m < line.length() && !Character.isWhitespace(line.charAt(m)))
                m++;

            // find k - start of value=
            k = m+1;
            // k starts one past m, which skips the whitespace character that ended the name.
            while (k < line.length() && Character.isWhitespace(line.charAt(k)))
                k++;

            if (k == line.length() || !line.regionMatches(true, k, "value=", 0, 6))
                continue;

            // Names are lowercased to match the lookup rule in getPropertyObject. Values keep
            // their case.
            param = removeQuotes(line.substring(0, m).toLowerCase());
            value = removeQuotes(line.substring(k + 6));
            value = ChartDataSourceUtil.processText(value);

            if (param != null)
                psrc.put(param, value);
        }

        return psrc;
    }


    /**
     * Remove a leading quote and, if present, a trailing quote.
     */
    protected static String removeQuotes(String src) {
        String rval = src;

        // src must not be null. A trailing quote is only removed when there is a leading one.
        // Example: "\"abc\"" and "\"abc" both give abc, "abc\"" is unchanged, and a lone "\""
        // gives "".
        if (src.length() > 0 && src.charAt(0) == '"') {
            if (src.length() < 2)
                return "";

            rval = src.substring(1);

            if (rval.charAt(rval.length()-1)=='"')
                rval = rval.substring(0,rval.length()-1);
        }

        return rval;
    }

}
