package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCLinearTick;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * Load Linear Tick properties detail set from Property Access model
 *
 */
public class JCLinearTickPropertyLoad extends JCAbstractTickPropertyLoad {

    public JCLinearTickPropertyLoad() {
	super();
    }

    /**
     * Set the source property, where the loaded values will go to.
     * obj should be a JCLinearTick object
     */
    public void setSource(Object obj) {
	// Objects that are not linear ticks are ignored and do not clear an earlier tick.
	if (obj instanceof JCLinearTick) {
	    tick = (JCLinearTick)obj;
    	}
    }

    /**
     * Load JCLinearTick object's properties using Property Access model
     * pname is the name given to the set of properties
     */
    public void loadProperties(PropertyAccessModel prop, String pname)
	throws JCIOException {

	// Loads nothing unless a linear tick has been set.
	if (tick == null || !(tick instanceof JCLinearTick))
	  return;
	
	// Load the JCTick detail properties
	super.loadProperties(prop, pname);
	
	// minorLogTicksDrawn
	JCLinearTick linearTick = (JCLinearTick)tick;
	String pval = prop.getProperty(pname+"minorLogTicksDrawn");
	if (pval != null) {
	    // The tick's current value is the fallback, so unparsable text leaves it unchanged.
	    boolean minorLogTicksDrawn = JCTypeConverter.toBoolean(
                pval,linearTick.isMinorLogTicksDrawn());
	    linearTick.setMinorLogTicksDrawn(minorLogTicksDrawn);	
	}
    }
}
