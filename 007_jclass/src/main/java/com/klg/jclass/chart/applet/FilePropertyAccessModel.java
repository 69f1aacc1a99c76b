package com.klg.jclass.chart.applet;

/**
 * An accessor that resolves the file a property names (such as a data file) to a path it can be
 * read from.
 */
public interface FilePropertyAccessModel
{
    /**
     * Returns the readable path of the file named by a property, or null when it is not set.
     */
    public String getFileProperty(String name);
}
