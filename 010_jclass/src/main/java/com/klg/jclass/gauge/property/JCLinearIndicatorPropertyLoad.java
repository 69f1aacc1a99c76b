package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCLinearIndicator;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Load Linear Indicator properties detail set from Property Access model
 *
 */
public class JCLinearIndicatorPropertyLoad extends JCAbstractIndicatorPropertyLoad {

    public JCLinearIndicatorPropertyLoad() {
	super();
    }

    /**
     * Set the source property, where the loaded values will go to.
     * obj should be a JCLinearIndicator object
     */
    public void setSource(Object obj) {
	// Objects that are not linear indicators are ignored and do not clear an earlier indicator.
	if (obj instanceof JCLinearIndicator)
	    indicator = (JCLinearIndicator)obj;
    }

    /**
     * Load JCLinearIndicator object's properties using Property Access model
     * pname is the name given to the set of properties
     */
    public void loadProperties(PropertyAccessModel prop, String pname)
	throws JCIOException {
	
	// Loads nothing unless a linear indicator has been set. The superclass then fills in the
	// shared indicator properties.
	if (indicator == null || !(indicator instanceof JCLinearIndicator))
	    return;
	// Load the JCIndicator detail properties
	super.loadProperties(prop, pname);
    }

}
