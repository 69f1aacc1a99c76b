/*
 * Contract for objects that save properties through a persistor, given source and default objects.
 */
package com.klg.jclass.chart.applet;

public interface PropertySaveModel
{

    public abstract void saveProperties(PropertyPersistorModel ppm, String prop);

    public abstract void setSource(Object source);

    public abstract void setDefault(Object source);

}
