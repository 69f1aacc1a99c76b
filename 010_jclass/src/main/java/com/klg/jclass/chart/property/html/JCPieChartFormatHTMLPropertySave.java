package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Point;

/**
 * This PropertySaveClass is used to save an JCPieChartFormat in Properties
 * List format.
 *
 */
public class JCPieChartFormatHTMLPropertySave extends JCPieChartFormatPropertySave {
	
    /**
     * Generates lines for "other" properties and writes them to the
     * specified stream.
     */
    public void saveOtherProperties(PropertyPersistorModel prop,
                                    String name,
                                    int tab, int newTab) throws JCIOException {

        String label = format.getOtherLabel();
        String defLabel = defaultFormat.getOtherLabel();

        // Null-safe comparison: the label is written when exactly one side is null or both differ.
        if (label != null ? !label.equals(defLabel) : defLabel != null) {
            prop.writeProperty(name, "other.label", tab,
                               prop.expandText(format.getOtherLabel()));
        }

        PropertySaveFactory.save(prop,
                                 format.getOtherStyle(),
                                 defaultFormat.getOtherStyle(),
                                 name + "other.", tab);

        // One default instance serves as the baseline for every slice entry and for the legend
        // entry.
        ImageMapInfo defaultInfo = new ImageMapInfo();
        
        ImageMapInfo infoArray[] = format.getOtherImageMapInfo();
        if (!ImageMapInfo.isEmpty(infoArray)) {
			for (int i = 0; i < infoArray.length; i++) {
				// The first entry has no suffix. Three entries give prefixes
				// "otherSliceImageMapInfo.", "otherSliceImageMapInfo1." and
				// "otherSliceImageMapInfo2.", followed by a count of 3.
				String s = (i == 0 ? "" : "" + i);
		        PropertySaveFactory.save(prop, infoArray[i], defaultInfo,
		                name + "otherSliceImageMapInfo" + s + ".", tab);
			}
			prop.writeProperty(name, "otherSliceImageMapInfoCount", tab,
					""+infoArray.length);
		}

        ImageMapInfo legendInfo = format.getOtherLegendImageMapInfo();
        // The legend info is written only when it is present and not empty.
        if (legendInfo != null && !legendInfo.isEmpty()) {
			PropertySaveFactory.save(prop, legendInfo, defaultInfo,
					name + "otherSliceImageMapInfoLegend.", tab);
		}
    }


    /**
     * Outputs the explosion properties for each of the slices within
     * the specified ChartDataModel.
     * @param prop The property persistor to write to
     * @param name The property name prefix
     */
    public void saveExplodedSliceProperties(PropertyPersistorModel prop,
                                            String name, int tab) {
        Point explodeList[] = format.getExplodeList();

        // A null or empty explode list writes nothing. Otherwise the points are written as one
        // "|"-separated property.
        if (explodeList != null && explodeList.length > 0) {

    		JCChartHTMLPropertySave.savePointList(prop, explodeList, name,
    				"explodeList", tab);
		}
    }

}
