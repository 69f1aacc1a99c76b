package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 * JCCenterPropertyLoad loads the properties of JCCenter object from a
 * properties file.
 * @see JCCenter
 */
public class JCCenterPropertyLoad
    extends ComponentPropertyLoad {

    /**
     * Center that receives the loaded values. loadProperties dereferences it without a check.
     */
    protected JCCenter center=null;

    /**
     * Set the source object to load to
     * @param o the source object to load properties to
     */
    public void setSource(Object o) {
        super.setSource(o);

        if (o instanceof JCCenter)
        {
            center = (JCCenter)o;
        }
    }

    /**
     * Load the relevant properties of the center from a properties
     * file.
     * @exception JCIOException if cannot get properties of this object.
     * @param name name space for the JCCenter properties
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException
    {
        String pval;

        // Unlike the gauge loaders, name is used exactly as given, so the caller must supply any
        // trailing dot.
        pval = prop.getProperty(name + "background");
        if (pval != null)
        {
            Color background = center.getBackground();
            // The current background is the fallback, so a value that does not convert leaves it
            // unchanged. The same applies to opaque, radius and visible below.
            background = JCSwingTypeConverter.toColor(pval, background);
            center.setBackground(background);
        }
        
        pval = prop.getProperty(name + "opaque");
        if (pval != null)
        {
            boolean value = center.isOpaque();
            center.setOpaque(JCTypeConverter.toBoolean(pval, value));
        }

        pval = prop.getProperty(name + "radius");
        if (pval != null)
        {
            double radius = center.getRadius();
            center.setRadius(JCTypeConverter.toDouble(pval, radius));
        }
        
        pval = prop.getProperty(name + "visible");
        if (pval != null)
        {
            boolean value = center.isVisible();
            center.setVisible(JCTypeConverter.toBoolean(pval, value));
        }
        
        // A fresh ImageMapInfo is filled and installed only if something was loaded. Otherwise the
        // center's existing map is kept.
        ImageMapInfo im = new ImageMapInfo();
        
        PropertyLoadFactory.load(prop, im, name+"image-map-info.");
        
        if (!im.isEmpty()) {
            center.setImageMapInfo(im);
        }
        PortableImage pImage = loadImageFileProperties(prop, name + "back.");
        // Set on every load, with whatever the "back." properties yield.
        center.setPortableImage(pImage);

		
		pval = prop.getProperty(name + "hasFillStyle");
		// Only the presence of hasFillStyle matters. The fill style starts as black with width 1
		// before the "fill." keys are applied.
		if (pval != null) {
			JCFillStyle fs = new JCFillStyle(Color.black, 1);
			PropertyLoadFactory.load(prop, fs, name + "fill.");
			center.setFillStyle(fs);
		}
    }
}
