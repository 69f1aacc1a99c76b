package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Load properties for JCDataIndex.
 * <p>
 * These properties are loaded by default:
 * <nl>
 *   <li> point (int) </li>
 *   <li> seriesIndex (int, "Other_Slice") </li>
 * </nl>
 */

public class JCDataIndexPropertyLoad implements PropertyLoadModel {

    protected JCDataIndex index = null;

    /**
     * Sets the JCDataIndex to be loaded.
     * @param o The JCDataIndex object to load.
     */
    public void setSource(Object o) {
        if (o instanceof JCDataIndex)
            index = (JCDataIndex)o;
    }

    /**
     * Loads properties for the JCDataIndex object.
     * @param prop The source of the properties.
     * @param name The prefix each property name begins with.
     * @see com.klg.jclass.chart.property.PropertyLoadModel#loadProperties
     */
    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException {
        
    	// Without an index nothing is loaded; the message goes to standard output.
    	if (index == null) {
            System.out.println("FAILURE: No index set");
            return;
        }

        String pval;

        // point
        pval = prop.getProperty(name + "point");
        // If the property is absent, the current point is kept.
        index.setPoint(JCTypeConverter.toInt(pval, index.getPoint()));

        // seriesIndex; "Other_Slice" maps to the series index -10
        pval = prop.getProperty(name + "seriesIndex");
        // The match is case-sensitive. Any other value is read as an int, and an absent one keeps
        // the current series index.
        if (pval != null && pval.equals("Other_Slice"))
          index.setSeriesIndex(-10);
        else
          index.setSeriesIndex(JCTypeConverter.toInt(pval, index.getSeriesIndex()));
    }
}
