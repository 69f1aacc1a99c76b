package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCLinearIndicator;

/**
 * Save Linear Indicator properties detail to Property Persistor model
 *
 */
public class JCLinearIndicatorPropertySave extends JCAbstractIndicatorPropertySave {
    public JCLinearIndicatorPropertySave () {
	super();
    }

    /**
     * Set the source property(the JCIndicator object to be saved)
     */
    public void setSource(Object src) {
	super.setSource(src);
	// The superclass stores the generic reference. This re-stores it only when it is a linear
	// indicator.
	if (src instanceof JCLinearIndicator)
	    indicator = (JCLinearIndicator)src;
    }
    
    /**
     * Set the default property(the default JCIndicator object to be
     * used for default values)
     */
    public void setDefault(Object def) {
	super.setDefault(def);
	// A default that is not a linear indicator keeps whatever default was set before.
	if (def instanceof JCLinearIndicator)
	    defaultIndicator = (JCLinearIndicator)def;
    }    

}
