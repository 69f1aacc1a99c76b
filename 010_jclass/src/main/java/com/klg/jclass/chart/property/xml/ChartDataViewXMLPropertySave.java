/*
 * Writes a chart data view's data into XML, either inline as embedded data or as a reference to an
 * external data file. Embedded data is handed to an XMLDataHandler together with whichever output
 * the persistor offers: a writer, an output stream or a string buffer. The file form writes a
 * chart-data-file element with the file's name, type, access mode and charset.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.property.xml.JCXMLStringPersistor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class ChartDataViewXMLPropertySave extends ChartDataViewPropertySave {

    /**
     * The sink depends on the persistor's type. A file persistor uses its writer first and falls
     * back to its output stream; if both are null, nothing is written. A string persistor appends
     * to its string buffer. Any other persistor type writes nothing. The name argument is not used
     * here.
     */
    protected void saveEmbededData(PropertyPersistorModel prop, OutputDataProperties outProps, String name, int tab, ChartDataModel data) throws JCIOException {
        XMLDataHandler handler = new XMLDataHandler(null);
        int tabIncrement = PropertySaveFactory.tabIncrement;
        if (prop instanceof JCXMLFilePersistor) {
            JCXMLFilePersistor fileProp = (JCXMLFilePersistor) prop;
            try {
                Writer writer = fileProp.getWriter();
                if (writer != null) {
                    handler.writeDataToXML(data, writer, tab, tabIncrement, false);
                } else {
                    OutputStream out = fileProp.getOutputStream();
                    if (out != null) {
                        handler.writeDataToXML(data, out, tab, tabIncrement, false);
                    }
                }
            } catch (IOException e) {
                // An IOException is dropped silently when the output properties say to ignore
                // external resource errors; otherwise it is wrapped in a JCIOException.
                if (!outProps.ignoreExternalResourceExceptions()) {
                    throw new JCIOException(e.getMessage(), e);
                }
            }
        } else if (prop instanceof JCXMLStringPersistor) {
            JCXMLStringPersistor stringProp = (JCXMLStringPersistor) prop;
            handler.writeDataToXML(data, stringProp.getStringBuffer(), tab, tabIncrement, false);
        }
    }

    protected void saveDataFileProperties(PropertyPersistorModel prop, String name, int tab, OutputDataProperties outProps) {
        String propertyName = prop.expandText(outProps.getPropertyName());
        // With no expandable property name, the whole chart-data-file element is skipped.
        if (propertyName != null) {
            int newTab = prop.writeBegin("chart-data-file", tab + PropertySaveFactory.tabIncrement);
            prop.writeProperty(name, "fileName", newTab, propertyName);
            prop.writeProperty(name, "fileType", newTab, outProps.getSaveType());
            String fileAccess = outProps.getFileAccessStringFromEnum(outProps.getFileAccess(), false);
            prop.writeProperty(name, "fileAccess", newTab, fileAccess);
            String charset = outProps.getFileCharset();
            // The "JISAutoDetect" charset is left out of the output, so only other charsets appear
            // as fileCharset.
            if (!charset.equals("JISAutoDetect")) {
                prop.writeProperty(name, "fileCharset", newTab, charset);
            }
            prop.writeEnd(null, tab, true, false);
        }
    }
}
