package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularIndicator;

/**
 * JCCircularIndicatorPropertySave saves the relavant properties of the
 * circular indicator to a properties file. Use <tt>setSource</tt> to set the
 * circular indicator object to save properties from. Call
 * <tt>saveProperties</tt> to start saving.
 * @see JCCircularIndicator
 */
public class JCCircularIndicatorPropertySave
    extends JCAbstractIndicatorPropertySave {


    /**
     * Set the source for the indicator. This method takes
     * additional parameter beyond the non generic properties so it limits
     * the objects to JCCircularIndicator objects.
     * @param src source object
     * @see JCCircularIndicator
     */
    public void setSource(Object src) {
        // The superclass sees the object first. The field is assigned here again only for a
        // circular indicator.
        super.setSource(src);
        if (src instanceof JCCircularIndicator)
        {
            indicator = (JCCircularIndicator)src;
        }
    }

    /**
     *  Set default object to use a default.
     * @param src default circular indicator object
     */
    public void setDefault(Object src) {
        // The default is narrowed the same way, and only when it is a circular indicator.
        super.setDefault(src);

        if (src instanceof JCCircularIndicator)
        {
            defaultIndicator = (JCCircularIndicator)src;
        }
    }
};
