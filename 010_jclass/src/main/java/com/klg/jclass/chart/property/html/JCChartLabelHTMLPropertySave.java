/*
 * Saves a JCChartLabel's data view and attachment properties in the HTML property format by
 * overriding hooks of JCChartLabelPropertySave. It relies on the inherited label, defaultLabel and
 * dataIndex fields.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Point;

public class JCChartLabelHTMLPropertySave extends JCChartLabelPropertySave {

	protected String getDataViewName() {
		// The view name is resolved against the label's parent chart through JCChartPropertySave.
		return JCChartPropertySave.getDataViewName(label.getParentChart(),label.getDataView());
	}

	public void saveDataViewProperty(PropertyPersistorModel prop,
			String name, int tab) {

		// Don't write out the dataView parameter if it is null.
		ChartDataView userDataView = label.getSetDataView();
		// Only an explicitly set data view is written, tested with getSetDataView. The name
		// written comes from getDataViewName.
		if (userDataView != null)
			prop.writeProperty(name, "dataView", tab,prop.expandText(getDataViewName()));

	}

    /**
     * write out the appropriate attachment properties, depending upon the attachment mode
     * for the specified JCChartLabel
     */
    public void saveAttachProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
    	// Attach method 1 compares getCoord, 2 compares getDataCoord and 3 writes getDataIndex.
    	// Any other value writes nothing.
    	switch(label.getAttachMethod())  {
        	case 1:
				Point current = label.getCoord();
				Point dflt = defaultLabel.getCoord();
				if (current.x != dflt.x || current.y != dflt.y) {
					// A coordinate of (10, 20) is written as "10,20".
					String value = (current.x + "," + current.y);
					prop.writeProperty(name,"coord",tab, value);
				}
            	break;

   			case 2:
   				JCDataCoord currentDC = label.getDataCoord();
  				JCDataCoord defaultDC = defaultLabel.getDataCoord();
				if (currentDC.getX() != defaultDC.getX() || currentDC.getY() !=
					defaultDC.getY()) {
					// Both X and Y are written whenever either one differs from the default.
					prop.writeProperty(name,"dataAttachX",tab, new Double(currentDC.getX()));
					prop.writeProperty(name,"dataAttachY",tab, new Double(currentDC.getY()));
				}
            	break;

	        case 3:
	        	// dataIndex numbers the index blocks and is incremented after each one, so
	        	// successive labels get distinct blocks. At 0, this writes root "indexName0" =
	        	// "attachIndex0", sets the label's dataIndex to "attachIndex0", and puts the view
	        	// and JCDataIndex properties under "attachIndex0.".
	        	String attachIndexName = "attachIndex" + dataIndex;
	        	prop.writeProperty("", "indexName" + dataIndex, tab, attachIndexName);
	        	prop.writeProperty(name,"dataIndex",tab, attachIndexName);
	        	prop.writeProperty("", attachIndexName + ".dataView", tab, getDataViewName());
                PropertySaveFactory.save(prop, label.getDataIndex(), new JCDataIndex(), attachIndexName + ".", tab);
		    	dataIndex++;
        	    break;
    	}
    }

}
