/*
 * localizeString swaps each ${key} in a string for the text localeHandler gives for key, leaving
 * other text as it is.
 */
package com.klg.jclass.util.property.xml;

import com.klg.jclass.util.LocaleHandler;

import java.util.StringTokenizer;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that replaces each ${key} in the text it reads with the key's text from the
 * locale handler.
 */
public class LocalizedPropertyHandler extends DefaultHandler {
    protected LocaleHandler localeHandler = null;


    protected String localizeString(String string) {
        if (string != null) {
            // Keeping "}" as tokens marks each key's end: "a${x}b" splits into "a${x", "}" and
            // "b", giving "a", the text for x, then "b". A string with no "}" comes back
            // unchanged.
            StringTokenizer st = new StringTokenizer(string, "}",true);
            if (st.countTokens() > 1) {
                // localize string
                string = "";
                String token;
                int first;
                boolean key = false;
                while(st.hasMoreTokens()) {
                    token = st.nextToken();
                    first = token.indexOf("${");
                    if (first > -1) {
                        key = true;
                        if (first > 0) {
                            string += token.substring(0, first);
                        }
                        string += localeHandler.string(token.substring(first+2));
                    }
                    else {
                        // Only the "}" right after a key is dropped; a "}" with no key before it
                        // is kept.
                        if (!key) {
                            string += token;
                        }
                        key = false;
                    }
                }
            }
        }
        return string;
    }
}
