package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.JCCircularIndicator;
import com.klg.jclass.gauge.JCCircularNeedle;
import com.klg.jclass.gauge.JCCircularScale;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.gauge.RadialConstraint;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import javax.swing.JLabel;

/**
 * JCCircularGaugePropertyLoad loads the necessary relavant
 * properties of the source object from a properties file. This
 * class contains all the generics from the circular gauge.
 * Use <tt>setSource</tt> to set the circular gauge object to load
 * properties to. Call <tt>loadProperties</tt> to start loading.
 * @see JCCircularGauge
 */
public abstract class JCCircularGaugePropertyLoad
    extends JCGaugePropertyLoad {

    /**
     * Set the source for the circular gauge.
     * @param o source object
     */
    public void setSource(Object o) {
        // The superclass handles the object first. gauge is then reassigned only when the object
        // is a circular gauge.
        super.setSource(o);
        if (o instanceof JCCircularGauge) {
            gauge = (JCCircularGauge)o;
        }
    }

    /**
     * Load the relavant properties of the circular gauge source object
     * from a properties file.
     * <ul>
     * <li>namespace is <tt>circular-gauge.</tt> when none is given
     * <li>gaugeType is the type of the circular gauge, read with the
     *          XML gauge type names.
     * <li>All the gauge components.
     * </ul>
     * If there are additional properties that are not specified here,
     * it is up to the subclass to implement this method - calling
     * parent first and extending the capability.
     *
     * @exception JCIOException if cannot get properties of this object.
     *
     * @param name namespace of the circular gauge properties
     * @see JCCircularGauge
     * @see JCCircularNeedle
     * @see JCCircularScale
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException {
		
        // The namespace defaults to "circular-gauge." and otherwise gains a trailing dot, so "g"
        // reads keys like "g.gaugeType".
        if (name == null || name.equals("")) {
            name = "circular-gauge.";
        } else  {
            name += ".";
        }

	// call super in JCGaugePropertyLoad
        super.loadProperties(prop, name);
	
	// gauge type
        String pval;

	pval = prop.getProperty(name + "gaugeType");
	    if (pval != null) {
			// The stored text is matched against the XML name list, and the entry at the same
			// index in gaugeTypes is taken.
			String[] strings = JCGaugeEnumMappings.gaugeType_xml_strings;
		JCCircularGauge.GaugeType[] values = JCGaugeEnumMappings.gaugeTypes;
			// The cast assumes setSource was given a JCCircularGauge.
			JCCircularGauge cGauge = (JCCircularGauge)gauge;
			Object gaugeType =
			    JCTypeConverter.toMatchListObject(pval, strings, values);
							 
					    cGauge.setGaugeType((JCCircularGauge.GaugeType)gaugeType);
	    }

        // Components load after the gauge type is applied.
        loadComponents(prop, name);
     }

     /**
      * Returns the namespace of the circular scale -- it is used during
      * gauge loading.
      */
     protected String getScaleString() {
	      // Namespace under which the loader looks up the scale's properties.
	      return "circular-scale.";
     }	

     /**
      * Creates a scale for the gauge if it has none yet.
      */
    protected void createScale() {
        // The cast assumes any existing scale is a JCCircularScale.
        JCCircularScale scale = (JCCircularScale)(gauge.getScale());
        if (scale == null) {
            JCCircularGauge cGauge = (JCCircularGauge)gauge;
            // A new scale spans the whole double range, from -Double.MAX_VALUE to
            // Double.MAX_VALUE. scaleCreated records that this loader made it.
            scale = new JCCircularScale(cGauge, -Double.MAX_VALUE, Double.MAX_VALUE);
			cGauge.setScale(scale, false);
			scaleCreated = true;
        }
    }


	protected JCNeedle getNeedle(JCScale scale) {
        return new JCCircularNeedle((JCCircularScale)(scale));
	}
	
	protected JCIndicator getIndicator(JCScale scale) {
        return new JCCircularIndicator((JCCircularScale)(scale));
	}

	protected JCCenter getCenter(JCScale scale) {
        // An existing center is reused. A new one is built only when missing, centerCreated marks
        // that, and the new center is not installed on the gauge here.
        JCCenter center = ((JCCircularGauge)gauge).getCenter();
        if (center == null) {
			center = new JCCenter((JCCircularScale) scale);
	     	centerCreated = true;
        }
        return center;	
	}


    protected void addLabel(PropertyAccessModel prop, JLabel label, String property)
       				throws JCIOException {

        // A null label is ignored.
        if (label == null) return;
        
	    // The constraint starts at 0.0, 0.0 and is then overlaid with any "radial-constraint."
	    // keys under property.
	    RadialConstraint constraint =
	        new RadialConstraint(gauge,0.0, 0.0);
	    PropertyLoadFactory.load(prop, constraint, 
	                             property + "radial-constraint.");
	
	    //     add it
	    ((JCCircularGauge)gauge).addLabel(label, constraint, -1);
	        
	}
	
}
