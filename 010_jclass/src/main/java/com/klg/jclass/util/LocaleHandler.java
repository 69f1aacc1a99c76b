package com.klg.jclass.util;

/**
 * Looks up the text of a key for the current locale, as loaded files refer to it with ${key}.
 */
public interface LocaleHandler {

    public String string(String key);
}
