package com.klg.jclass.chart.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class ImageMapInfoPropertySave implements PropertySaveModel {

    /**
     * Source ImageMapInfo to save
     */
    protected ImageMapInfo imageMapInfo;

    /**
     * The ImageMapInfo to compare against for default settings
     */
    protected ImageMapInfo defaultImageMapInfo;

    public ImageMapInfoPropertySave() {

    }

    /**
     * Sets the source of the save
     *
     * @param o Save source object
     */
    public void setSource(Object o) {
        if (o instanceof ImageMapInfo) {
            this.imageMapInfo = (ImageMapInfo) o;
        }
    }

    /**
     * Sets the default object
     *
     * @param def the default object
     */
    public void setDefault(Object def) {
        if (def instanceof ImageMapInfo) {
            this.defaultImageMapInfo = (ImageMapInfo) def;
        }
    }

    /**
     * Determines if the properties can be saved
     *
     * @param prop The persistor the save occurs on
     *
     * @return True of you can save, False if not
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // Saving needs both a source and a default, and the source must not be empty.
        if (imageMapInfo != null && defaultImageMapInfo != null &&
            !imageMapInfo.isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Saves the specified properties
     *
     * @param prop Persistor that is saved to currently
     * @param name Name of the property to save
     * @param tab Number of indentations to write
     *
     * @exception JCIOException Reports a general I/O exception.
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
    throws
            JCIOException {
        if (!checkProperties(prop)) {
            return;
        }

        String s = "image-map-info";

        // Only the helper string "legend-image-map-info" changes the element name. Any other
        // helper keeps "image-map-info".
        Object helper = prop.getHelperObject();
        // Special case for legend image mapping, set the name accordingly
        if (helper instanceof String) {
         String helperString = (String)helper;
         if (helperString.equals("legend-image-map-info")) {
          s = helperString;
         }
        }

        int newTab = prop.writeBegin(s, tab);

        String url = imageMapInfo.getUrl();
        // A value is written only when it is non-null and differs from the default. A null in the
        // source therefore never overrides a non-null default.
        if (url != null && !url.equals(defaultImageMapInfo.getUrl())) {
            prop.writeProperty(name, "url", newTab, prop.expandText(url));
        }

        String extra = imageMapInfo.getExtra();
        if (extra != null && !extra.equals(defaultImageMapInfo.getExtra())) {
            prop.writeProperty(name, "extra", newTab, prop.expandText(extra));
        }


        // The element is still written and closed even when neither url nor extra was written.
        prop.writeEnd( null, tab, true, false);
    }
}
