/*
 * Writes a chart data view's data for the HTML persistor, either embedded as one data-source
 * string or as properties that point to a data file. Both methods drop everything from the last
 * dot of the incoming name to build the key, so the name must contain a dot; for example, "data."
 * becomes "data".
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.util.io.OutputDataProperties;

public class ChartDataViewHTMLPropertySave extends ChartDataViewPropertySave
{
    protected void saveEmbededData(PropertyPersistorModel prop, String name, int tab, ChartDataModel data)
    {
	// The whole data model becomes one text string, written under the trimmed name with an empty
	// sub-key.
	String textDS = ChartDataSourceUtil.buildDataSourceString(data);
	// get rid of the last .property
	String dataName = name.substring(0, name.lastIndexOf("."));
	prop.writeProperty(dataName, "", tab, textDS);
    }

    protected void saveDataFileProperties(PropertyPersistorModel prop, String name, int tab, OutputDataProperties outProps)
    {
	String propertyName = prop.expandText(outProps.getPropertyName());
	// Nothing is written when the expanded output property name is null.
	if (propertyName != null)
	{
	    // get rid of the last .
	    String dataName = name.substring(0, name.lastIndexOf("."));
	    // Each key is built from the trimmed name, so "data." gives dataFile, dataFileType and
	    // dataFileAccess.
	    prop.writeProperty(dataName + "File", "", tab, propertyName);
	    prop.writeProperty(dataName + "FileType", "", tab, outProps.getSaveType());
	
 	    String fileAccess = outProps.getFileAccessStringFromEnum(outProps.getFileAccess(), false); 
	    prop.writeProperty(dataName + "FileAccess", "", tab, fileAccess);
	}
    }    
    
}
