package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 *	Implementation of the PropertyLoadModel interface for
 *	JCHiloChartFormat objects.
 *
 *@see		PropertyLoadModel
 **/
public class JCHiloChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCHiloChartFormat format = null;

    /**
     *	Sets the chart format for which the values are to be loaded.
     *	The format is only stored if it is an instance of
     *	JCHiloChartFormat, otherwise the load has no effect.
     *
     *	@param	o			JCHiloChartFormat for which the values
     *						are to be loaded.
     */
    public void setSource(Object o) {
        if (o instanceof JCHiloChartFormat) {
            format = (JCHiloChartFormat) o;
        }
    }

    /**
     *	Loads the properties of the object.  The properties are
     *	set only as specified in the file.
     *
     *	@param prop		the property access implementation that reads
     *					the properties file.
     *	@param	name	the name of the part of the properties file being
     *					loaded.
     *	@throws	JCIOException
     *					if an error occurs with io
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException {
        if (format == null) {
            System.out.println("FAILURE: No HiLo format set");
            return;
        }
        // Each style covers n consecutive series, so the loop steps by n and uses style i / n.
        // With 6 series and n = 3, i takes 0 and 3, which loads styles 0 and 1 from prefixes
        // ending "series1." and "series2.". File numbering is 1-based; style indices are 0-based.
        int n = format.getParent().getNumSeriesPerData();
        for (int i = 0; i < format.getParent().getNumSeries(); i += n) {
            String prefix = name + "series" + (i / n + 1);
            PropertyLoadFactory.load(prop,
                                     format.getHiloStyle(i / n),
                                     prefix + ".");
        }
    }
}
