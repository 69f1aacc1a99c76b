package com.klg.jclass.chart.applet;

/**
 * Receives the properties that the savers write, by name (to a file, a parameter string...).
 */
public interface PropertyPersistorModel
{
    public void writeProperty(String name, Object value);
}
