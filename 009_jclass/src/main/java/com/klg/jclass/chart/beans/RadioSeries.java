/*
 * Holds a series of id-to-value string pairs parsed from text of the form (id value)(id value) and
 * can write them back in that form. parse clears the table and then fills it, so each parse
 * replaces the earlier content. The typed getters turn a stored string into a number, boolean or
 * string, and return a fixed marker when the key is absent, which RadioWrapper relies on to detect
 * defaults.
 */
package com.klg.jclass.chart.beans;

import java.util.Enumeration;
import java.util.Hashtable;

public class RadioSeries extends Hashtable {
    public RadioSeries(String series) {
        super();
        // A null string leaves the table empty.
        parse(series);
    }
    
    // Parse the series tuples into series values
    // Format is <(RadioID value)>
    public void parse(String s) {
        clear();
        if (s == null) return;
        
        // Splits the text at '(' characters with the library tokenizer; each token is then cut at
        // its first ')'.
        String[] tokens = com.klg.jclass.util.JCStringTokenizer.parse (s,'(');
        if (tokens == null)
            return;
        
        for (int i=0;i<tokens.length;i++) {
            String token = tokens[i];
            int p;
            // A token with no ')' is skipped.
            if (token == null || (p=token.indexOf(')')) == -1)
                continue;
            token = token.substring(0,p);                           
            token = token.trim();
            if (token.length() == 0)
                continue;
            // Scans for the first whitespace character; the id is the text before it, and the
            // value is the trimmed text after it.
            for (p=0; p<token.length(); p++)
                if (Character.isWhitespace(token.charAt(p)))
                    break;

            String axisValue;
            // A token that holds only an id, with no whitespace, adds no entry. For example, "y
            // abc)" gives id "y" and value "abc". A repeated id replaces the earlier value.
            if (p < token.length()) {
                axisValue = token.substring(0,p);
                String value = token.substring(p+1);                            
                if (axisValue == null || value == null)
                    return;                    
                value = value.trim();
                put(axisValue, value);
            }    
        }
    }
    
    // convert radio series values into string.

    public String toString() {
        int max = size() - 1;
                                                                                                                                                               
        StringBuffer buf = new StringBuffer();
        Enumeration k = keys();
        Enumeration e = elements();
                                                                                                                                                               
        // Writes one "(key value)" group per entry. Keys and values come from two enumerations
        // walked in step, and the order follows the Hashtable rather than the parsed text.
        for (int i = 0; i <= max; i++) {
            buf.append("("); //series tag start
            String s1 = k.nextElement().toString();
            String s2 = e.nextElement().toString();
            buf.append(s1+" "+s2+")");
        }
                                                                                                                                                               
        return buf.toString();
    }

    // get radio series values
    public double getAsDouble(String key) {
        Object value = get(key);
        // A missing key yields Double.MAX_VALUE, which callers treat as "no value given"; a stored
        // value that is not numeric throws NumberFormatException.
        if (value == null) return Double.MAX_VALUE;
        return Double.valueOf(value.toString()).doubleValue();
    }
                                                                                                                                                               
    public int getAsInteger(String key) {
        Object value = get(key);
        // A missing key yields Integer.MAX_VALUE, the same marker RadioEditor writes for a
        // defaulted int.
        if (value == null) return Integer.MAX_VALUE;
        return Integer.valueOf(value.toString()).intValue();
    }
    public boolean getAsBoolean(String key) {
        Object value = get(key);
        // A missing key is false; any stored text other than "true" (ignoring case) is also false,
        // according to Boolean.valueOf.
        if (value == null) return false;
        return Boolean.valueOf(value.toString()).booleanValue();
    }                                                                                                                                
    public String getAsString(String key) {
        Object value = get(key);
        // A missing key yields the empty string, which the IsDef readers in RadioWrapper treat as
        // default.
        if (value == null) return "";
        return value.toString();
    }                                                                                                                        
}
