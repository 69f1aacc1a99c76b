package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCircularNeedle;

/**
 * JCCircularNeedlePropertySave saves the relavant properties of the
 * circular needle to a properties file. Use <tt>setSource</tt> to set the
 * circular needle object to save properties from. Call
 * <tt>saveProperties</tt> to start saving.
 * @see JCCircularNeedle
 */
public class JCCircularNeedlePropertySave
    extends JCAbstractNeedlePropertySave {

    /**
     * Set the source for the needle. This method takes
     * additional parameter beyond the generic properties so it limits
     * the objects to JCCircularNeedle objects.
     * @param src source object
     * @see JCCircularNeedle
     */
    public void setSource(Object src) {
          // The superclass sees the object first. The field is assigned here again only for a
          // circular needle.
          super.setSource(src);
          if (src instanceof JCCircularNeedle)
              {
                  needle = (JCCircularNeedle)src;
              }
    }

    /**
     *  Set default object to use a default.
     * @param src default circular needle object
     */
    public void setDefault(Object src) {
          // The default is narrowed the same way, and only when it is a circular needle.
          super.setDefault(src);

          if (src instanceof JCCircularNeedle)
              {
                  defaultNeedle = (JCCircularNeedle)src;
              }
    }
};
