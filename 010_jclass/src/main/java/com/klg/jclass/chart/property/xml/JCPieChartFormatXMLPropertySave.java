/*
 * Writes a pie chart format's "other" slice settings and its exploded-slice list as XML. The other
 * slice's label, fill style, per-slice image map info and legend image map info are written in
 * that order. Exploded slices are written as series-point elements through
 * JCChartXMLPropertySave.saveSeriesPoint.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Point;

public class JCPieChartFormatXMLPropertySave extends JCPieChartFormatPropertySave {
    public void saveOtherProperties(PropertyPersistorModel prop, String name, int tab, int newTab) throws JCIOException {
        String label = format.getOtherLabel();
        String defLabel = defaultFormat.getOtherLabel();
        // The comparison handles nulls: the label is written when exactly one side is null or when
        // the two strings differ.
        if (label != null ? !label.equals(defLabel) : (defLabel != null)) {
            prop.writeProperty(name, "otherLabel", newTab, prop.expandText(label));
        }
        // The writeEnd call with true as its last argument comes before the nested fill style and
        // image map entries.
        prop.writeEnd(null, tab, true, true);
        // save the FillStyle: prefix the name with other to identify as the other slice
        PropertySaveFactory.save(prop, format.getOtherStyle().getFillStyle(), defaultFormat.getOtherStyle().getFillStyle(), name + "other.", tab);

        //Save image map info for the other slices.
        ImageMapInfo defaultInfo = new ImageMapInfo();
        // The image map list element is written only when ImageMapInfo.isEmpty rejects the array.
        // Each entry is saved one indent deeper against the same fresh default.
        ImageMapInfo[] infoArray = format.getOtherImageMapInfo();
        if(!ImageMapInfo.isEmpty(infoArray)) {
            // Save the implicit array
            int otherTab = tab + PropertySaveFactory.tabIncrement;
            prop.writeBegin("other-slice-image-map-info-list", otherTab);
            prop.writeEnd("", otherTab, true, true);
            for (ImageMapInfo info : infoArray) {
                PropertySaveFactory.save(prop, info, defaultInfo, name + "otherSliceImageMapInfo.", otherTab);
            }
            prop.writeEnd("other-slice-image-map-info-list", otherTab, true, false);
        }
        // Save the Legend info for the other slice.
        ImageMapInfo legendInfo = format.getOtherLegendImageMapInfo();
        // The legend info is saved at the outer tab, not inside the list element, and only when it
        // is present and non-empty.
        if (legendInfo != null && !legendInfo.isEmpty()) {
            PropertySaveFactory.save(prop, legendInfo, defaultInfo, name + "otherSliceImageMapInfoLegend.", tab);
        }
    }

    public void saveExplodedSliceProperties(PropertyPersistorModel prop, String name, int tab) {
        Point[] explodeList = format.getExplodeList();
        // A null or empty explode list writes nothing. Otherwise each point becomes a series-point
        // element one indent deeper inside the explode-list element.
        if (explodeList != null && explodeList.length > 0) {
            prop.writeBegin("explode-list", tab);
            prop.writeEnd(null, tab, true, true);
            for (Point p : explodeList) {
                int newTab = tab + PropertySaveFactory.tabIncrement;
                JCChartXMLPropertySave.saveSeriesPoint(prop, p, name, newTab);
            }
            prop.writeEnd("explode-list", tab, true, false);
        }
    }
}
