package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.property.PropertyPersistorModel;

public class ChartDataViewHTMLPropertySave extends ChartDataViewPropertySave {

	public ChartDataViewHTMLPropertySave() {
		super();
	}

	protected void saveEmbededData(PropertyPersistorModel prop,
			OutputDataProperties outProps, String name,
			int tab, ChartDataModel data)
			throws JCIOException {
		// Must eliminate the "." suffix to make the parameter name valid.
		String textDS = ChartDataSourceUtil.buildDataSourceString(data);
		// The name must contain a "."; "chart.data1." becomes "chart.data1". Without a "."
		// lastIndexOf returns -1 and substring throws.
		String dataName = name.substring(0, name.lastIndexOf("."));
		prop.writeProperty(dataName,"",tab,textDS);
	}

	protected void saveDataFileProperties(PropertyPersistorModel prop,
			String name, int tab, OutputDataProperties outProps) {

		String propertyName = prop.expandText(outProps.getPropertyName());
    	if (propertyName != null) {

			// Save properties related to external file loading:  filename, etc.
			// Chop off the "." suffix of the name.
			String dataName = name.substring(0, name.lastIndexOf("."));
			// The file entries are keys built from the trimmed name, e.g. "chart.data1File" and
			// "chart.data1FileType".
			prop.writeProperty(dataName + "File","",tab,propertyName);
			prop.writeProperty(dataName + "FileType","",tab,outProps.getSaveType());

			String fileAccess = outProps.getFileAccessStringFromEnum(outProps.getFileAccess(),false);
	       	prop.writeProperty(dataName + "FileAccess","",tab,fileAccess);

	       	// Only save FileCharset if it's not the default.
	       	String charset = outProps.getFileCharset();
	       	// getFileCharset must not return null here.
	       	if ( !charset.equals("JISAutoDetect")) {
				prop.writeProperty(dataName + "FileCharset","",tab,charset);
	       	}
		}
	}
}
