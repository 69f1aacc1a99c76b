/*
 * Writes a chart data view's data into HTML applet parameters, either as one inline data-source
 * string or as a file name and file type pair. Both methods drop everything from the last dot of
 * the prefix onward to form the parameter name.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;

public class ChartDataViewHTMLPropertySave extends ChartDataViewPropertySave {

    protected void saveEmbededData(PropertyPersistorModel prop, String name, int tab, ChartDataModel data) {
        String textDS = ChartDataSourceUtil.buildDataSourceString(data);
        // The name must contain a dot. For example, the prefix "chart.data." becomes "chart.data".
        String dataName = name.substring(0, name.lastIndexOf("."));
        prop.writeProperty(dataName, "", tab, textDS);
    }

    protected void saveDataFileProperties(PropertyPersistorModel prop,String name,int tab,String fileName,String type) {
        String dataName = name.substring(0,name.lastIndexOf("."));
        prop.writeProperty(dataName + "File", "",tab, fileName);
        prop.writeProperty(dataName + "FileType", "",tab, type);
    }
}
