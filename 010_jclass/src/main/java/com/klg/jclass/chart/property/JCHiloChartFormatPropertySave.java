package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 *	Implementation of the PropertySaveModel interface for
 *	JCHiloChartFormat objects.
 *
 *@see		PropertySaveModel
 *@see		PropertySaveFactory
 **/
public class JCHiloChartFormatPropertySave implements PropertySaveModel {
    /**
     * Both fields must be non-null for saveProperties to get past its first check.
     */
    protected JCHiloChartFormat format = null;
    protected JCHiloChartFormat defaultFormat = null;

    /**
     *	Sets the chart format for which the values are to be saved.
     *	The format is only stored if it is an instance of
     *	JCHiloChartFormat, otherwise the save has no effect.
     *
     *	@param	o			JCHiloChartFormat for which the values
     *						are to be saved.
     */
    public void setSource(Object o) {
        // A source of any other type is ignored, leaving the previously stored format.
        if (o instanceof JCHiloChartFormat) {
            format = (JCHiloChartFormat) o;
        }
    }

    /**
     *	Store the default values for property for later comparison.
     *
     *	@param	def			JCHiloChartFormat containing the default
     *						values.
     */
    public void setDefault(Object def) {
        if (def instanceof JCHiloChartFormat) {
            defaultFormat = (JCHiloChartFormat) def;
        }
    }

    /**
     *	Checks to see if this object needs to be persisted to the file.
     *
     *	@param prop the property persistor implementation that knows how
     *      to format the object in the properties file being written.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // This returns true whatever the fields hold, so a caller that uses it as a filter always
        // goes on to saveProperties.
        return true;
    }

    /**
     *	Checks that a format and a default format are set; no properties
     *	of the format itself are written.
     *
     *	@param prop		the property persistor implementation that knows how
     *					to format the object in the properties file being
     *					written.
     *	@param	name	the name of the part of the properties file being
     *					written.
     *	@param tab		the tab wrt formatting of the properties files:
     *					HTML does not worry about nice formatting.
     *	@throws	JCIOException
     *					if an error occurs with io
     */
    public void saveProperties(PropertyPersistorModel prop, String name,
        int tab) throws JCIOException {
        // When either format is missing, a diagnostic goes to standard output and nothing is
        // written; no exception is thrown.
        if (format == null || defaultFormat == null) {
            System.out.println("FAILURE: No HiLo format set");
            return;
        }
        if (!checkProperties(prop)) {
            return;
        }
    }
}
