package com.klg.jclass.chart.applet;

/**
 * A saver that can also write the properties it holds again, such as the text of chart labels
 * that the chart made itself.
 */
public interface PropertyRefreshModel
{
    public void refreshProperties(PropertyPersistorModel persistor, String prefix);
}
