package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularIndicator;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * JCCircularIndicatorPropertyLoad loads the relavant properties of the
 * circular indicator from a properties file and puts them in the
 * correct locations. Use <tt>setSource</tt> to set the
 * circular indicator object to re-load properties to. Call
* <tt>loadProperties</tt> to start loading.
 * <p>
 * After you set the indicator, you may still call
 * <code>setSource</code> to define the object to load to.
 *
 * @see JCCircularIndicator
 */

public class JCCircularIndicatorPropertyLoad
      extends JCAbstractIndicatorPropertyLoad {
   /**
     * Set the source for the indicator. This method takes
     * additional parameter beyond the generic properties so it limits
     * the objects to only JCCircularIndicator objects.
     * @param o source object
     */
    public void setSource(Object o) {
        // Objects that are not circular indicators are ignored. super.setSource is not called, so
        // only the indicator field changes.
        if (o instanceof JCCircularIndicator)
        {
            indicator = (JCCircularIndicator)o;
        }
    }

    /**
     * Load the relavant properties of the circular indicator from a
     * properties file and set them in the source object. These are
     * the generic properties as defined in the base class.
     * Please see <code>JCCircularIndicatorPropertySave</code> for details.
     *
     * @exception JCIOException if cannot load the properties to this object.
     *
     * @param name namespace of the indicator properties
     * @see JCCircularIndicator
     */
    public void loadProperties(PropertyAccessModel prop, String name)
             throws JCIOException {

        // Returns without loading anything unless a circular indicator was set as the source.
        if ( indicator == null || !(indicator instanceof JCCircularIndicator)) return;

        // call super in JCAbstractIndicatorPropertyLoad
        super.loadProperties(prop, name);

    }


};
