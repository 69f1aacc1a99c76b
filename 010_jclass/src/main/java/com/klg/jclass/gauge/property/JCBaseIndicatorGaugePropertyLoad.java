package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.indicator.JCBaseIndicatorGauge;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

/**
 * JCBaseIndicatorGaugePropertyLoad loads the properties of
 * JCBaseIndicatorGauge object from a property file.
 * @see JCBaseIndicatorGauge
 */
public class JCBaseIndicatorGaugePropertyLoad
    extends ComponentPropertyLoad {

    /**
     * Gauge that receives the loaded values. loadProperties dereferences it without a check, so
     * setSource must have been given a JCBaseIndicatorGauge first.
     */
    protected JCBaseIndicatorGauge gauge = null;

    /**
     * Set the source object to load to.

     * @param o source object
     */
    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCBaseIndicatorGauge) {
            gauge = (JCBaseIndicatorGauge) o;
        }
    }

    /**
     * Load the relevant properties of the JCBaseIndicatorGauge from a properties
     * file.  The property namespace can be different when
     * this method is called by subclasses, but in general we check
     * for padding, background image, fill style and icon properties.
     * @exception JCIOException if cannot get properties of this object.
     * @param name namespace; "base-gauge" is used when it is empty
     */
     public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException
    {
        // The trailing dot is added here, so keys read as "base-gauge.padding", or "x.padding" for
        // name "x".
        if (name == null || name.equals("")) {
            name = "base-gauge.";
        } else {
            name += ".";
        }

        super.loadProperties(prop,name);

		String pval = prop.getProperty(name + "padding");
		if (pval != null) {
            // 1 is the fallback passed to toInt for text that does not convert.
            gauge.setPadding(JCTypeConverter.toInt(pval, 1));
        }

        PortableImage pImage= loadImageFileProperties(prop, name + "back.");
        // Set on every load, with whatever the "back." properties yield.
        gauge.setPortableImage(pImage);  

		pval = prop.getProperty(name + "hasFillStyle");
		// Only the presence of hasFillStyle matters, not its value. The fill style starts as black
		// with width 1 and is then overlaid with the "fill." keys.
		if (pval != null) {
            JCFillStyle fs = new JCFillStyle(Color.black, 1);
			PropertyLoadFactory.load(prop, fs, name + "fill.");
	    	gauge.setFillStyle(fs);
		}

        // and icon (if present)
        PropertyLoadFactory.load(prop, gauge.getIcon(),name + "icon.");
    }

}
