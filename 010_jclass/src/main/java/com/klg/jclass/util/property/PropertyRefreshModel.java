package com.klg.jclass.util.property;

/**
 * A saver whose source must bring its properties up to date before they are written.
 */
public interface PropertyRefreshModel {

    public void refreshProperties(PropertyPersistorModel persistor, String name);
}
