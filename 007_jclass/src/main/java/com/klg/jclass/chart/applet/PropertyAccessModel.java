package com.klg.jclass.chart.applet;

/**
 * Supplies the property strings that the loaders read, by name (an applet's parameters, a file,
 * a string...).
 */
public interface PropertyAccessModel
{
    /**
     * Returns the value of a property, or null when it is not set.
     */
    public String getProperty(String name);
}
