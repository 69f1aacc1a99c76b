package com.klg.jclass.chart.property;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
A base class for <Code>PropertyAccessModel</Code> objects.
@see PropertyAccessModel
@see FilePropertyAccessModel
*/
public abstract class JCBaseAccessor implements PropertyAccessModel, FilePropertyAccessModel  {
  /**
   * Keys are stored lower-case by setPropertyObject, and lookups lower-case their key, so matching
   * ignores case.
   */
  protected Hashtable source;
  protected Component component;
  /**
   * Returns the type of Persistor this PropertyAccessModel requires. (eg, "HTML")
   */
  public abstract String getType();
  
  /**
   * The sub directory under the main Persistor Data directory
   */
  public abstract String getSubDirectory();
  
  /**
   * The property accessor method to get a property from the List of properties
   * Subclasses should deal with any unique issues such as leading <, or other
   * characters before finding what they are looking for
   * This prefixes the key with component name as well so subclasses just need to call
   * this with their key name
   */
  public String getProperty(String key) {
    Object rval = getPropertyObject(key);
    if (rval instanceof String) {
      return (String) rval;
    } else {
      return null;
    }
  }
  
  /**
   * Gets a property object
   * This is used to return something other than a String object, like the InputStream for 
   * a filename
   */
  public Object getPropertyObject(String key) {
    // If the plain key misses, the lookup retries with the component name prepended. For key "min"
    // on a component named "chart1", the second lookup is "chart1.min". Reaching that retry
    // requires component to be non-null.
    if (source == null || key == null) {return null;}
    key = key.toLowerCase();
    Object rval = source.get(key);
    if (rval == null) {
      rval = source.get(component.getName()+"."+key);
    }
    return rval;
  }
  
  /**
   * Searches the list of properties for a key that starts with this name.
   */
  public boolean searchKeysForPrefix(String prefix) {
    if (source == null) {
      return false;
    }
    // A null prefix counts as a match, even when the table is empty.
    if (prefix == null) {return true;}
    prefix = prefix.toLowerCase();
    Enumeration e = source.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      if (key.startsWith(prefix)) {
        return true;
      }
    }
    return false;
  }
  
  /**
  * Prints all of the properties to System.out
  */
  public void printProperties() {
    if (source == null) {return;}
    Enumeration e = source.keys();
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      System.out.println("key:"+key+" value:"+getPropertyObject(key));
    }
  }

   /**
   * The property setter method to set a property in the List of properties
   */
  public void setProperty(String key, String value) {
    setPropertyObject(key, (Object)value);
  }
  /**
  * The property setter method to set a property in the list of properties
  */
  public void setPropertyObject(String key, Object value) {
    if (source == null || key == null) {
      return;
    }
    key = key.toLowerCase();
    // A null value removes any existing entry and is never stored, since Hashtable rejects null
    // values.
    if (source.containsKey(key) && (value == null)) {
      source.remove(key);
    }
    if (value == null) {return;}
    source.put(key, value);
  }
  
  /**
  * The property accessor method to get an InputStream from the file defined by key
  */
  public InputStream getFilePropertyStream(String key)
      throws DataFileException {
    // A missing key gives a null file name. The resulting NullPointerException from
    // FileInputStream is caught and rethrown, like any open failure, as a DataFileException.
    String fn = getProperty(key);
    InputStream in = null;
    try {
      in = new FileInputStream(fn);
    } catch (Exception e) {
      throw new DataFileException(e.getMessage());
    }
    return(in);  
  }
  
  /**
  * protected static helper method to parse html-like param tags
  */
  protected static Hashtable findProperties(String src) {
    // Parses tags of the form <param name=x value=y>. Names are lower-cased and values keep their
    // case; tags starting with '!' and tags without a value part are skipped.
    Hashtable<String,String> psrc = new Hashtable<String,String>();
    
    if (src == null) {
      return psrc;
    }
    int p;
    while ((p = src.indexOf('<')) != -1) {
      src = src.substring(p+1);
      JCStringTokenizer string = new JCStringTokenizer(src);
      string.strip_esc = false;
      String line = "";
      boolean lineDone = false;
      // A '>' that closes a nested '<' stays part of the tag, so <param name=a value="<b>"> is
      // read whole.
      while (!lineDone) {
        String lineSoFar = string.nextToken('>');
        line += lineSoFar;
        if (lineSoFar.indexOf('<') == -1) {
          lineDone = true;
        } else {
          line += ">";
        }
      }
      line = JCTypeConverter.trim(line);
      // An empty tag stops the parse, returning only what has been collected so far.
      if (line == null || line.length() == 0) {
        return psrc;
      }
      src = JCTypeConverter.trim(src.substring(string.getPosition()));
      // now the line is between <..>
      if (line.charAt(0) != '!' && line.length() >= 20 && // 20 = param name=x value=y
            !Character.isWhitespace(line.charAt(11)) &&
            line.regionMatches(true, 0, "param name=", 0, 11)) {
        line = line.substring(11);
        int m;
        // m ends the name at the first whitespace, and k then skips whitespace to where "value="
        // must start.
        for (m = 1; m < line.length() && !Character.isWhitespace(line.charAt(m)); m++) {
          ;
        }
        int k;
        for (k = m + 1; k < line.length() && Character.isWhitespace(line.charAt(k)); k++) {
          ;
        }
        if (k == line.length()) {
          continue;
        }
        if (!line.regionMatches(true, k, "value=", 0, 6)) {
          continue;
        }
        String param = removeQuotes(line.substring(0, m).toLowerCase());
        String value = removeQuotes(line.substring(k + 6));
        value = ChartDataSourceUtil.processText(value);
        if (param != null) {
          psrc.put(param,value);
        }
      }
    }
    return psrc;
  }
  
    /**
     * Strips a leading quote and, if present, one trailing quote: "abc" and "abc both become abc,
     * and a lone quote becomes an empty string.
     */
    private static String removeQuotes(String src) {
    String rval = src;
    if (src.length() > 0 && src.charAt(0) == '"') {
      if (src.length() < 2) {
        return "";
      }
      rval = src.substring(1);
      if (rval.charAt(rval.length() - 1) == '"') {
        rval = rval.substring(0, rval.length() - 1);
      }
    }
    return rval;
  }
}
