package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCLinearNeedle;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Load Linear Needle properties detail set from Property Access model
 *
 */
public class JCLinearNeedlePropertyLoad extends JCAbstractNeedlePropertyLoad {

    public JCLinearNeedlePropertyLoad() {
	super();
    }
    /**
     * Set the source property, where the loaded values will go to.
     * obj should be a JCLinearNeedle object
     */
    public void setSource(Object obj) {
	// Objects that are not linear needles are ignored and do not clear an earlier needle.
	if (obj instanceof JCLinearNeedle)
	    needle = (JCLinearNeedle)obj;
    }

    /**
     * Load JCLinearNeedle object's properties using Property Access model
     * pname is the name given to the set of properties
     */
    public void loadProperties(PropertyAccessModel prop, String pname)
	throws JCIOException {
	
	// Loads nothing unless a linear needle has been set. The superclass then reads all needle
	// properties.
	if (needle == null || !(needle instanceof JCLinearNeedle))
	    return;
	// Load the JCNeedle detail properties
	super.loadProperties(prop, pname);
	
    }

}
