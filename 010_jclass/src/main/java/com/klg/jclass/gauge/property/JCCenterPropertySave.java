package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

/**
 * JCCenterPropertySave saves the gauge center properties to a
 * properties file
 * @see JCCenter
 */
public class JCCenterPropertySave extends ComponentPropertySave {
    
    protected JCCenter center = null;
    /**
     * Reference center. Saving does nothing while it is null, although no property here is
     * compared against it.
     */
    protected JCCenter defaultCenter = null;
    
    /**
     * Set default object to use a as source. 
     * The source object must of JCCenter type.
     * @param src source object
     */
    public void setSource(Object src) {
        super.setSource(src);
        
        if (src instanceof JCCenter) {
            center= (JCCenter)src;
        }
    }

    /**
     * Set default object to use a default.
     * The default object must of JCCenter type.
     * @param def default source object
     * @see JCCenter
     */
    public void setDefault(Object def) {
        super.setDefault(def);
        
        if (def instanceof JCCenter) {
            defaultCenter = (JCCenter)def;
        }
    }

    /**
     * Returns true, we always save center properties out
     * without checking.
     */
    public boolean checkProperties() {
        // Takes no argument and always returns true.
        return true;
    }

    /**
     * Save the properties of the gauge center to a properties
     * file.
     * @see JCCenter
     */
    public void saveProperties(PropertyPersistorModel prop,
                               String name,
                               int tab)
        throws JCIOException
    {
        // use belows to check if there's need to write the properties out.
        // we always write out the center properties... even if we don't have
        // any data to write (i.e., no radius or color).
        if ( center == null || defaultCenter == null || prop == null) {
            // With any of these missing, no center element is written.
            return;
        }

        // ---------------------------- start the component
        //
        int newTab;

        // Once past the null checks, the center element is always begun and radius is always
        // written, even when it holds its default value.
        newTab = prop.writeBegin("center", tab);
	
        // ---------------------------- all properties below in component
        //
        prop.writeProperty(name, "radius", newTab, new Double(center.getRadius()));

        writeBackgroundAndOpaque(prop, name, newTab);
        
        writeVisible(prop, name, newTab);

        // all done tags
        prop.writeEnd(null,tab, true, true);

        // ---------------------------- write all the children components
        //

        // write image map info
        ImageMapInfo im = center.getImageMapInfo();
        // A null or empty image map is skipped.
        if (im != null && !im.isEmpty()) {
            // Written at tab with the prefix "image-map-info.", prefixed by name.
            PropertySaveFactory.save(prop, im, new ImageMapInfo(),
                                 name + "image-map-info.", tab);
        }

        int deltaTab = PropertySaveFactory.tabIncrement;
        writeImageFileProperties(center.getPortableImage(), prop,
                                    tab+deltaTab, name+"back.", true);

        // fill style
        JCFillStyle fillstyle = center.getFillStyle();
        if (fillstyle != null) {
             // The default is a fill style in the center's current foreground with width 1, so
             // only differences from that are written.
             PropertySaveFactory.save(prop, fillstyle, new
							JCFillStyle(center.getForeground(), 1),
			     name + "fill.", tab + deltaTab);
	     // Only HTML output gets the hasFillStyle marker that the loader needs before it reads
	     // "fill." keys.
	     if (prop.getType().equals("HTML")) {
			prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
             }
        }


        // end marker
        prop.writeEnd("center", tab, true, false);
    }
}
