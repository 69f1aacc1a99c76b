package com.klg.jclass.page.util;

import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.text.CharacterIterator;

/**
 * The AttributedCharacterIterator interface is implemented by all text
 * backing stores used by the text layout system.  This interface provides
 * information about attributes and their values as well as runs of text
 * with the same attributes.  This information can be used by text layout
 * systems to produce styled text.
 *
 */
public interface AttributedCharacterIterator extends CharacterIterator {

    /**
     * Attribute does not override equals or hashCode, so keys match only by identity. Lookups must
     * reuse the same instance.
     */
    public static class Attribute  {
        protected String name;

        public Attribute(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Set and Map here come from com.sun.java.util.collections, not java.util.
     */
    public Set getAllAttributeKeys();

    public Object getAttribute(Attribute attrib);

    public Map getAttributes();

    public int getRunLimit();

    public int getRunLimit(Attribute attrib);

    public int getRunLimit(Set attribSet);

    public int getRunStart();

    public int getRunStart(Attribute attrib);

    public int getRunStart(Set attribSet);
}
