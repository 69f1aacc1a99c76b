package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCMarker;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

import java.awt.Color;

/**
 * Saves the properties of a JCMarker.
 * 'marker' and 'defaultMarker' start out as null.
 */
public class JCMarkerPropertySave implements PropertySaveModel {
	
	protected JCMarker marker = null;
	protected JCMarker defaultMarker = null;

	
	/**
	 * Sets the marker obtained.
	 *
	 * @param o - This source object for this class. JCMarker in this case.
	 */
	public void setSource(Object o) {
		// An argument that is not a JCMarker is ignored.
		if (o instanceof JCMarker)
			marker = (JCMarker) o;
	}


	/**
	 * Sets the default marker obtained.
	 *
	 * @param o - The default object for this class. JCMarker in this case.
	 */
	public void setDefault(Object o) {
		if (o instanceof JCMarker)
			defaultMarker = (JCMarker) o;
	}


	/**
	 * <p>
	 * This method is not implemented in this class.
	 * Normally this method returns true if properties have changed from their defaults 
	 * and false otherwise.
	 * @return
	 * true
	 */
	public boolean checkProperties(PropertyPersistorModel prop) {
		// Because this always returns true, a caller that consults it treats every marker as
		// changed.
		return true;
	}


	/**
	 * Accesses properties of the marker object being set 
	 * and checks if any properties have changed from their defaults.
	 * If properties have changed, the changed properties are saved.
	 * The label (if set) and associatedWithYAxis are always saved.
	 * The properties saved are: label, value, startPoint, endPoint, associatedWithYAxis,
	 * includedInDataBounds, drawnBeforeData, visibleInLegend, line.*, chartLabel.* and
	 * legendImageMapInfo.*.
	 */
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) 
		throws JCIOException {

		// Both are required because every comparison below reads the default marker.
		if (marker == null || defaultMarker == null) {
			System.out.println("FAILURE: No marker set");
			return;
		}

		int newTab;

		newTab = prop.writeBegin("marker", tab);

		// The label is written whenever it is set, even if it matches the default.
		if (marker.getLabel() !=  null)
			prop.writeProperty(name, "label",
					   newTab, prop.expandText(marker.getLabel()));

		// The comparison is exact, so any difference in the double, however small, causes the
		// value to be written.
		if (marker.getValue() != defaultMarker.getValue()) 
			prop.writeProperty(name, "value",
					   newTab, new Double(marker.getValue()));
		if (marker.getStartPoint() != defaultMarker.getStartPoint())
			prop.writeProperty(name, "startPoint",
					   newTab, new Double(marker.getStartPoint()));
		if (marker.getEndPoint() != defaultMarker.getEndPoint())
			prop.writeProperty(name, "endPoint",
					   newTab, new Double(marker.getEndPoint()));
		
		// This is written unconditionally, so loading always restores the axis association
		// whatever the default is.
		prop.writeProperty(name, "associatedWithYAxis",
				   newTab, marker.isAssociatedWithYAxis());

		boolean includedInDataBounds = marker.isIncludedInDataBounds();
		if (includedInDataBounds != defaultMarker.isIncludedInDataBounds())
			prop.writeProperty(name, "includedInDataBounds", newTab, includedInDataBounds);

		boolean drawnBeforeData = marker.isDrawnBeforeData();
		if (drawnBeforeData != defaultMarker.isDrawnBeforeData())
			prop.writeProperty(name, "drawnBeforeData", newTab, drawnBeforeData);

		boolean visibleInLegend = marker.isVisibleInLegend();
		if (visibleInLegend != defaultMarker.isVisibleInLegend())
			prop.writeProperty(name, "visibleInLegend", newTab, visibleInLegend);

		// The nested objects below are written at the outer tab, each with its own prefix under
		// name.
		prop.writeEnd(null, tab, true, true);

		JCLineStyle lineStyle = marker.getLineStyle();
		// The line style is compared against a fixed style (width 1, black, pattern 1), not the
		// default marker's style. That same fixed style is the baseline for the nested save.
		JCLineStyle defLineStyle = new JCLineStyle (1, Color.black, 1);
		if (!lineStyle.equals(defLineStyle))
			PropertySaveFactory.save(prop, marker.getLineStyle(), defLineStyle, 
					name+"line.", tab);

		// The chart label is compared against a newly constructed label, so only its fields that
		// differ from a fresh JCChartLabel are saved.
		JCChartLabel chartLabel = marker.getChartLabel();
		if (chartLabel != null) {
			PropertySaveFactory.save(prop, chartLabel, new JCChartLabel(), 
					name+"chartLabel.", tab);

			// Only HTML output gets the hasChartLabel flag, which the loader needs in order to
			// create a label.
			if (prop.getType().equals("HTML"))
				prop.writeProperty(name, "hasChartLabel", tab, "true");
		}

		// The helper object is set only around the image map save and cleared afterwards, so later
		// saves do not see it.
		prop.setHelperObject("legend-image-map-info");
		PropertySaveFactory.save(prop, marker.getLegendImageMapInfo(), 
				new ImageMapInfo(), 
				name+"legendImageMapInfo.", tab);
		prop.setHelperObject(null);

		// This closes the "marker" block opened at the same tab.
		prop.writeEnd("marker", tab, true, false);

	}

}
