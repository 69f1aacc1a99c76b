package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCLinearTick;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Save Linear Tick properties detail to Property Persistor model
 *
 */
public class JCLinearTickPropertySave extends JCAbstractTickPropertySave {

	
    public JCLinearTickPropertySave () {
	super();
    }
    
    /**
     * Set the source property(the JCLinearTick object to be saved)
     */
    public void setSource(Object src) {
	super.setSource(src);
	// The superclass keeps the generic reference. This re-stores it only for a linear tick.
	if (src instanceof JCLinearTick)
	    tick = (JCLinearTick)src;
    }
    
    /**
     * Set the default property(the default JCLinearTick object to be
     * used for default values)
     */
    public void setDefault(Object def) {
	super.setDefault(def);
	// A default that is not a linear tick leaves the earlier default in place.
	if (def instanceof JCLinearTick)
	    defaultTick = (JCLinearTick)def;
    }

    /**
     * These are the linear specific tick properties
     */
    public void writeTypeSpecificProperties(PropertyPersistorModel prop, String name, int newTab) {
      // Both casts require the tick and the default tick to be JCLinearTick instances, as stored
      // by setSource and setDefault.
      JCLinearTick linearTick = (JCLinearTick)tick;
      JCLinearTick defLinearTick = (JCLinearTick)defaultTick;

      boolean minorLogTicksDrawn = linearTick.isMinorLogTicksDrawn();
      // Written only when it differs from the default tick. The loader falls back to the tick's
      // current value.
      if (minorLogTicksDrawn != defLinearTick.isMinorLogTicksDrawn()) {
        prop.writeProperty(name, "minorLogTicksDrawn", newTab, minorLogTicksDrawn);
      }
    }
}
