package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularNeedle;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * JCCircularNeedlePropertyLoad loads the relavant properties of the
 * circular needle from a properties file and puts them in the
 * correct locations. Use <tt>setSource</tt> to set the
 * circular needle object to re-load properties to. Call
 * <tt>loadProperties</tt> to start loading.
 * <p>
 * After you set the needle, you may still call
 * <code>setSource</code> to define the object to load to.
 *
 * @see JCCircularNeedle
 */

public class JCCircularNeedlePropertyLoad
extends JCAbstractNeedlePropertyLoad {
        /**
         * Set the source for the needle. This method takes
         * additional parameter beyond the non generic properties so it limits
         * the objects to only JCCircularNeedle objects.
         * @param o source object
         */
        public void setSource(Object o) {
                // Objects that are not circular needles are ignored. super.setSource is not
                // called, so only the needle field changes.
                if (o instanceof JCCircularNeedle)
                {
                        needle = (JCCircularNeedle)o;
                }
        }
        
        /**
         * Load the properties of the circular needle from a properties
         * file and set them in the source object. These are the non
         * generic properties as defined in the base class.
         * @see JCCircularNeedlePropertySave
         * @exception JCIOException if cannot load the properties to this object.
         */
        public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException
        {
                // Returns without loading anything unless a circular needle was set as the source.
                if ( needle == null || !(needle instanceof JCCircularNeedle)) return;
                
                // call super in JCAbstractNeedlePropertyLoad
                super.loadProperties(prop, name);
                
                
        }       
        
};
