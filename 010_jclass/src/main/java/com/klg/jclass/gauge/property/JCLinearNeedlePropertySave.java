package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCLinearNeedle;

/**
 * Save Linear Needle properties detail to Property Persistor model
 *
 */
public class JCLinearNeedlePropertySave extends JCAbstractNeedlePropertySave {

    public JCLinearNeedlePropertySave () {
	super();
    }
    
    /**
     * Set the source property(the JCNeedle object to be saved)
     */
    public void setSource(Object src) {
	// The superclass keeps the generic reference. This re-stores it only for a linear needle.
	super.setSource(src);
	if (src instanceof JCLinearNeedle)
	    needle = (JCLinearNeedle)src;
    }
    
    /**
     * Set the default property(the default JCNeedle object to be
     * used for default values)
     */
    public void setDefault(Object def) {
	// A default that is not a linear needle leaves the earlier default in place.
	super.setDefault(def);
	if (def instanceof JCLinearNeedle)
	    defaultNeedle = (JCLinearNeedle)def;
    }

}
