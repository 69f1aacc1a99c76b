/*
 * Writes a chart data view's data into XML output, either embedding the data model's values
 * directly or recording a reference to an external data file. Embedded data goes straight to the
 * persistor's output stream or string buffer through an XMLDataHandler created without a chart. A
 * file reference becomes a chart-data-file element holding fileName and fileType.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

/**
 * This class saves chart data views.
 *
 */
public class ChartDataViewXMLPropertySave extends ChartDataViewPropertySave {
  /**
   * Only the file and string XML persistors are handled; for any other persistor type nothing is
   * written.
   */
  protected void saveEmbededData(PropertyPersistorModel p, String prefix, int indent,
                                 ChartDataModel model) {
    // create an XMLDataHandler without a chart
    XMLDataHandler h = new XMLDataHandler(null);
    // write data directly out
    if(p instanceof JCXMLFilePersistor) {
      JCXMLFilePersistor fp = (JCXMLFilePersistor)p;
      // Exceptions from writing to the stream are printed and not rethrown, so saving goes on past
      // this data view.
      try {
        h.writeDataToXML(model, fp.getOutputStream(), indent, PropertySaveFactory.tabIncrement, false);
      } catch(Exception e) {
        e.printStackTrace();
      }
    } else if(p instanceof JCXMLStringPersistor) {
      JCXMLStringPersistor sp = (JCXMLStringPersistor)p;
      h.writeDataToXML(model, sp.getStringBuffer(), indent, PropertySaveFactory.tabIncrement, false);
    }
  }
  
  /**
   * The element opens one tab step deeper than indent and closes at the original indent, so it
   * nests inside the caller's element; for indent 4 and a tabIncrement of 2, the begin tag goes at
   * 6 and the end at 4.
   */
  protected void saveDataFileProperties(PropertyPersistorModel p, String prefix, 
                                        int indent, String fileName, String fileType) {
    String file = "chart-data-file";
    indent += PropertySaveFactory.tabIncrement;
    // writeBegin returns a tag handle that both property writes use to attach their values to this
    // element.
    int tag = p.writeBegin(file, indent);
    p.writeProperty(prefix, "fileName", tag, fileName);
    p.writeProperty(prefix, "fileType", tag, fileType);
    p.writeEnd(null, indent - PropertySaveFactory.tabIncrement, true, false);
  }
}
