package com.klg.jclass.util.io.resources;

import java.util.ListResourceBundle;

/**
 * Base resource bundle of the io package: the display names of the file access modes and of
 * the data save types, looked up through com.klg.jclass.util.io.LocaleBundle.
 */
public class LocaleInfo extends ListResourceBundle {

    static final Object[][] strings = {
        {"Default", "Default"},
        {"Absolute", "Absolute"},
        {"ResolvingClass", "Resolving Class"},
        {"Url", "URL"},
        {"RelativeUrl", "Relative URL"},
        {"Servlet", "Servlet"},
        {"NoData", "None"},
        {"EmbedData", "Embed"},
        {"DataFileText", "Text File"},
        {"DataFileXml", "XML File"},
    };

    public Object[][] getContents() {
        return strings;
    }
}
