/*
 * Saves a chart label's data-view and attachment properties for the HTML persistor. Data views are
 * written by their position in the parent chart. Data-index attachments are written as separately
 * named blocks, numbered by the inherited dataIndex counter, which advances on each save.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

import java.awt.Point;
import java.util.ListIterator;

public class JCChartLabelHTMLPropertySave extends JCChartLabelPropertySave
{

    protected String getDataViewName()
    {
	JCChart chart = label.getParentChart();
	ChartDataView labelDataView = label.getDataView();
	String dvname = null;
	// Views are matched by identity in the chart's list. The first view gives "data" and the third
	// gives "data2"; no chart, no view or no match gives "data".
	if (chart != null && labelDataView != null)
	{
	    int num = 0;
	    ListIterator li = chart.getDataView().listIterator();
	    while (li.hasNext())
	    {
		ChartDataView view = (ChartDataView)li.next();
		if (view == labelDataView)
		{
		    dvname = "data" + (num == 0 ? "" : ""+num);
		    break;
		}
		num++;
	    }
	}

	return dvname == null ? "data" : dvname;
    }
    
    public void saveDataViewProperty(PropertyPersistorModel prop, String name, int tab)
    {
	ChartDataView userDataView = label.getSetDataView();
	// Written only when a data view was set explicitly, although the name is taken from
	// getDataView.
	if (userDataView != null)
	{
	    prop.writeProperty(name, "dataView", tab, getDataViewName());
	}
    }

    public void saveAttachProperties(PropertyPersistorModel prop, String name, int tab)
    {
	Point    current;
	Point    dflt;
	JCDataCoord currentDC, defaultDC;
	switch(label.getAttachMethod())
	{
	    // Any attach method other than 1, 2 or 3 writes nothing.
	    default:
	    {
		break;
	    }
	    
	    // pixel attach
	    case 1:
		current = label.getCoord();
		dflt = defaultLabel.getCoord();
		if (current.x != dflt.x || current.y != dflt.y)
		{
		    // Written as "x,y", for example "120,45", and only when it differs from the default
		    // label's coordinate.
		    prop.writeProperty(name, "coord", tab, current.x + "," + current.y);
		}
		break;

	    // data coordinate attach
	    case 2:
		currentDC = label.getDataCoord();
		defaultDC = defaultLabel.getDataCoord();
		// If either axis differs from the default, both X and Y are written together.
		if (currentDC.getX() != defaultDC.getX() || currentDC.getY() != defaultDC.getY())
		{
		    prop.writeProperty(name, "dataAttachX", tab, new Double(currentDC.getX()));
		    prop.writeProperty(name, "dataAttachY", tab, new Double(currentDC.getY()));
		}
		break;

	    // data index attach
	    case 3:
	    {
		// With dataIndex 0, the global key indexName0 names the block "attachIndex0". The label's
		// dataIndex points to that block, and the block then gets its own dataView and JCDataIndex
		// properties.
		String attachIndexName = "attachIndex" + dataIndex;
		prop.writeProperty("", "indexName" + dataIndex, tab, attachIndexName);
		prop.writeProperty(name, "dataIndex", tab, attachIndexName);
		// write the dataview for this index
		prop.writeProperty("", attachIndexName + ".dataView", tab, this.getDataViewName());
					    
		// save the data index properties
		PropertySaveFactory.save(prop, label.getDataIndex(), new JCDataIndex(), attachIndexName + ".", tab);
		// Advancing the counter keeps the next data-index label from writing into the same block
		// name.
		dataIndex++;
		break;
	    }
	}   
    }
    
}
