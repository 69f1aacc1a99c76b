package com.klg.jclass.chart.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class ImageMapInfoPropertyLoad implements PropertyLoadModel {

    /**
     * Source ImageMapInfo to set
     */
    protected ImageMapInfo imageMapInfo = null;

    public ImageMapInfoPropertyLoad() {
    }

    /**
     * Sets the source for the ImageMapInfo load model
     *
     * @param o Source ImageMapInfo object
     */
    public void setSource(Object o) {
        if (o instanceof ImageMapInfo) {
            this.imageMapInfo = (ImageMapInfo) o;
        }
    }

    /**
     * Loads the specified properties
     *
     * @param prop Persistor that is loaded from currently
     * @param name Name of the property to load
     *
     * @exception JCIOException Reports a general I/O exception.
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException
    {

        // Without a source this reports on standard output and returns with nothing changed.
        if (imageMapInfo == null) {
            System.out.println("FAILURE: No ImageMapInfo object set");
            return;
        }

        String pval = null;

        /** Set the URL*/
        pval = prop.getProperty(name + "url");
        if (pval != null) {
            imageMapInfo.setUrl(pval);
        }


        /** Set the extra attributes*/
        pval = prop.getProperty(name + "extra");
        if (pval != null) {
            imageMapInfo.setExtra(pval);
        }

    }


    }
