/*
 * Writes a plot area's colors, opacity, explicitly set edge offsets and image map into a property
 * persistor as a "plot-area" block. Both setSource and setDefault must have received PlotArea
 * instances. checkProperties decides whether anything is worth writing, and saveProperties returns
 * early otherwise. A non-empty image map is written through PropertySaveFactory as a nested block,
 * compared against a new empty ImageMapInfo and placed between two writeEnd calls.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 * Save PlotArea object.
 */
public class PlotAreaPropertySave implements PropertySaveModel {
    protected PlotArea plotArea = null;
    protected PlotArea defaultPlotArea = null;

    /**
     * Set the source object.
     */
    public void setSource(Object o) {
	if (o instanceof PlotArea) {
	    plotArea = (PlotArea)o;
	}
    }

    /**
     * Set the default object.
     */
    public void setDefault(Object def) {
	if (def instanceof PlotArea) {
	    defaultPlotArea = (PlotArea)def;
	}
    }

    /**
     * Returns true if properties are to be writen.
     * @param prop properties object to check against.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (plotArea == null || defaultPlotArea == null) {
            return false;
        }

	// need to check everything
	ImageMapInfo info = plotArea.getImageMapInfo();
	// A non-empty image map alone forces a write, before any other comparison.
	if (info != null && !info.isEmpty()) return true;

	// Colors are compared by reference with !=. Opacity and the edges are judged by the plot
	// area's own is-default flags, not by the default object.
	if (plotArea.getForeground() != defaultPlotArea.getForeground() ||
	    plotArea.getBackground() != defaultPlotArea.getBackground() ||
	    !plotArea.getOpaqueIsDefault() ||
	    !plotArea.getLeftIsDefault() || !plotArea.getRightIsDefault() ||
            !plotArea.getTopIsDefault() || !plotArea.getBottomIsDefault()) {
	    return true;
	}

	return false;
    }

    /**
     * Saves the plot area properties.
     * @param prop property object to save into.
     * @param name base name of the properties.
     */
    public void saveProperties(PropertyPersistorModel prop, 
			       String name, int tab) throws JCIOException {
        if (plotArea == null || defaultPlotArea == null) {
	    System.out.println("FAILURE: No plot area set");
	    return;
	}

	if (checkProperties(prop) == false) return;

        int newTab = prop.writeBegin("plot-area", tab);

	//
	// write out properties
	//

	Color foreground, background;

	// Foreground and background are written whenever they are set, not only when they differ from
	// the default.
	foreground = plotArea.getForeground();
	if (foreground != null) {
	    prop.writeProperty(name, "foreground", newTab, 
			       JCSwingTypeConverter.fromColor(foreground));
	}

	background = plotArea.getBackground();
	// A background always brings the opacity value with it; without a background, opacity is
	// written from isOpaque only when its default flag is cleared.
	if (background != null) {
	    prop.writeProperty(name, "background", newTab, 
			       JCSwingTypeConverter.fromColor(background));
	    prop.writeProperty(name, "opaque", newTab, 
			       plotArea.getOpaqueValue());
	} else if (!plotArea.getOpaqueIsDefault()) {
	    prop.writeProperty(name, "opaque", newTab, 
			       plotArea.isOpaque());
	}

	//
	// plot area size and location
	//

	if (!plotArea.getLeftIsDefault()) {
	    prop.writeProperty(name, "left", newTab, 
			       new Integer(plotArea.getLeft()));
        }
	if (!plotArea.getRightIsDefault()) {
	    prop.writeProperty(name, "right", newTab, 
			       new Integer(plotArea.getRight()));
        }
	if (!plotArea.getTopIsDefault()) {
	    prop.writeProperty(name, "top", newTab, 
			       new Integer(plotArea.getTop()));
        }
	if (!plotArea.getBottomIsDefault()) {
	    prop.writeProperty(name, "bottom", newTab, 
			       new Integer(plotArea.getBottom()));
        }

	//
	// image map
	//

	ImageMapInfo info = plotArea.getImageMapInfo();
	if (info != null && !info.isEmpty()) {
	    // The nested save runs at tab plus PropertySaveFactory.tabIncrement, so at 4 when tab is
	    // 2; the second writeEnd names "plot-area" to close the block after it.
	    prop.writeEnd(null, tab, true, true);
	    PropertySaveFactory.save(prop, info, new ImageMapInfo(),
				     name + "imageMapInfo.", tab);
	    prop.writeEnd("plot-area", tab, true, false);
	} else prop.writeEnd(null, tab, true, false);
    }
}
