package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.DataFileException;
import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.chart.property.PropertyAccessModel;

import java.io.IOException;

public class JCChartHTMLPropertyLoad extends JCChartPropertyLoad {

    /**
     * Load properties from the defined file
     * 
     * @param prop
     *            the PropertyAccessModel that contains the filename
     * @param name
     *            the name of the chart that is accessing the property
     * @exception IOException
     *                if the file is not found
     */
    @Override
    protected void loadPropertiesFromFile(PropertyAccessModel prop, String name) throws IOException, DataFileException {
        // "paramFile" names a second HTML file whose params are loaded. If the key is absent,
        // nothing is read.
        String fileName = prop.getProperty("paramFile");

        if (fileName != null) {
            PropertyAccessModel pam = null;

            // The chart is passed as the component of the new accessor.
            pam = new JCHTMLFileAccessor(fileName, chart);

            loadProperties(pam,name);
        }
    }
}
