package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCMarker;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * Loads the properties of a JCMarker.
 * 'marker' starts out as null.
 */
public class JCMarkerPropertyLoad implements PropertyLoadModel 
{

	protected JCMarker marker = null;

	/**
	 * Sets the marker obtained.
	 *
	 * @param o - This source object for this class. JCMarker in this case.
	 */
	public void setSource(Object o) {
		// An argument that is not a JCMarker is ignored, and any marker set earlier stays in
		// place.
		if (o instanceof JCMarker)
			marker = (JCMarker) o;
	}


	/**
	 * If the marker is null, it will print an error message.
	 * <p>
	 * Attempts to obtain the marker object's label, value, start point, end point, 
	 * y axis association, to be included in data bounds property, drawn before data property,
	 * show in legend property, line style, chart label and legend image map info.
	 *
	 * @param prop
	 * @param name
	 * @throws JCIOException
	 */
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		// With no marker, nothing is read at all. The failure is only printed to standard output
		// and no exception is thrown.
		if (marker == null) {
			System.out.println("FAILURE: No marker set");
			return;
		}

		String pval;

		// Keys are the prefix followed directly by the property name. For example, with name "m."
		// the label is read from "m.label".
		pval = prop.getProperty(name+"label");
		// Only keys that are present are applied, so an absent key leaves the marker's current
		// setting unchanged.
		if (pval != null)
			marker.setLabel(pval);
		pval = prop.getProperty(name+"value");
		if (pval != null) {
			// The marker's current value is passed as the fallback for the conversion.
			double value = JCTypeConverter.toDouble(pval, marker.getValue());
			marker.setValue(value);
		}
		pval = prop.getProperty(name+"startPoint");
		if (pval != null) {
			double startPoint = JCTypeConverter.toDouble(pval, marker.getStartPoint());
			marker.setStartPoint(startPoint);
		}
		pval = prop.getProperty(name+"endPoint");
		if (pval != null) {
			double endPoint = JCTypeConverter.toDouble(pval, marker.getEndPoint());
			marker.setEndPoint(endPoint);
		}

		pval = prop.getProperty(name+"associatedWithYAxis");
		if (pval != null) {
			boolean associatedWithYAxis = JCTypeConverter.toBoolean(pval, marker.isAssociatedWithYAxis());
			marker.setAssociatedWithYAxis(associatedWithYAxis);
		}
		pval = prop.getProperty(name+"includedInDataBounds");
		if (pval != null) {
			boolean includedInDataBounds = JCTypeConverter.toBoolean(pval, marker.isIncludedInDataBounds());
			marker.setIncludedInDataBounds(includedInDataBounds);
		}
		pval = prop.getProperty(name+"drawnBeforeData");
		if (pval != null) {
			boolean drawnBeforeData = JCTypeConverter.toBoolean(pval, marker.isDrawnBeforeData());
			marker.setDrawnBeforeData(drawnBeforeData);
		}
		pval = prop.getProperty(name+"visibleInLegend");
		if (pval != null) {
			boolean visibleInLegend = JCTypeConverter.toBoolean(pval, marker.isVisibleInLegend());
			marker.setVisibleInLegend(visibleInLegend);
		}

		// The line style is loaded into the marker's existing object under the "line." prefix.
		// With no line style, those keys are never read.
		JCLineStyle lineStyle = marker.getLineStyle();
		if (lineStyle != null)
			PropertyLoadFactory.load(prop, lineStyle, name+"line.");

		// Only the presence of hasChartLabel matters; its text is never read. A new label replaces
		// any label the marker already has.
		pval = prop.getProperty(name+"hasChartLabel");
		if (pval != null) {
			JCChartLabel chartLabel = new JCChartLabel();
			PropertyLoadFactory.load(prop, chartLabel, name+"chartLabel.");
			// The data view comes from the marker's parent, so the loaded label is tied to the
			// same view as the marker.
			chartLabel.setDataView(marker.getParent());
			marker.setChartLabel(chartLabel);
		}
		
		// The marker's image map info is replaced only when loading filled something in.
		ImageMapInfo info = new ImageMapInfo();
		PropertyLoadFactory.load(prop, info, name+"legendImageMapInfo.");
		if (!info.isEmpty())
			marker.setLegendImageMapInfo(info);
	}
}
