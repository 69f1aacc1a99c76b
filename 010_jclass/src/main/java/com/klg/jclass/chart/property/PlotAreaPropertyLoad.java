/*
 * Applies foreground, background, opacity, the four edge offsets and image-map settings from a
 * property source to the plot area given through setSource, with each key formed from the caller's
 * prefix plus a fixed suffix. Only keys that are present change anything, except opacity, which is
 * also switched on when a background is loaded inside an opaque parent. Image-map settings are
 * read by a separate loader found through PropertyLoadFactory under the nested prefix
 * "imageMapInfo.".
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 * Load PlotArea object.
 */
public class PlotAreaPropertyLoad implements PropertyLoadModel {
    protected PlotArea plotArea = null;

    /**
     * Set source object.
     */
    public void setSource(Object o) {
	if (o instanceof PlotArea) {
	    plotArea = (PlotArea)o;
	}
    }

    /**
     * Load properties for the plot area.
     * @param prop property access model.
     * @param name base name of the properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
	if (plotArea == null) {
	    System.out.println("FAILURE: No plot area set");
	    return;
	}

	JCChartArea parent = (JCChartArea)plotArea.getParent();

	//
	// load the properties
	//

	String pval;

	pval = prop.getProperty(name + "foreground");
	if (pval != null)
	    plotArea.setForeground(JCSwingTypeConverter.toColor(pval));

	// if background not set, will still be null
	Color bgColor = null;
	pval = prop.getProperty(name + "background");
	if (pval != null) {
	    bgColor = JCSwingTypeConverter.toColor(pval);
	    plotArea.setBackground(bgColor);
	}
	// if opaque not set, the parent is opaque and a background was set, then set opaque true
	pval = prop.getProperty(name + "opaque");
	if (pval != null) {
	    boolean opaque = Boolean.valueOf(pval).booleanValue();
	    plotArea.setOpaque(opaque);
	} else {
	    // With no opaque key, a loaded background and an opaque parent make the plot area opaque;
	    // if no background was loaded, opacity stays untouched.
	    if (parent != null && parent.isOpaque() && bgColor != null)
		plotArea.setOpaque(true);
	}

	//
	// plot area size and location
	//

	pval = prop.getProperty(name + "left");
	// A value of exactly zero sets the edge to 0 and clears its is-default flag; other integers go
	// through toInt with the current edge as fallback. A non-integer such as "10px" makes
	// Integer.valueOf throw NumberFormatException, which is caught, so the edge is left as it was.
	// The right, top and bottom blocks follow the same rule.
	if (pval != null) {
	    try {
		if (Integer.valueOf(pval).intValue() == 0) {
		    plotArea.setLeft(0);
                    plotArea.setLeftIsDefault(false);
                } else {
		    plotArea.setLeft(JCTypeConverter.toInt(pval, plotArea.getLeft()));
                }
	    } catch (NumberFormatException e) {
	    }
        }

	pval = prop.getProperty(name + "right");
	if (pval != null) {
	    try {
		if (Integer.valueOf(pval).intValue() == 0) {
		    plotArea.setRight(0);
                    plotArea.setRightIsDefault(false);
                } else {
		    plotArea.setRight(JCTypeConverter.toInt(pval, plotArea.getRight()));
                }
	    } catch (NumberFormatException e) {
            }
        }

	pval = prop.getProperty(name + "top");
	if (pval != null) {
	    try {
		if (Integer.valueOf(pval).intValue() == 0) {
		    plotArea.setTop(0);
                    plotArea.setTopIsDefault(false);
		} else {
		    plotArea.setTop(JCTypeConverter.toInt(pval, plotArea.getTop()));
                }
	    } catch (NumberFormatException e) {
            }
        }

	pval = prop.getProperty(name + "bottom");
	if (pval != null) {
	    try {
		if (Integer.valueOf(pval).intValue() == 0) {
		    plotArea.setBottom(0);
                    plotArea.setBottomIsDefault(false);
                } else {
		    plotArea.setBottom(JCTypeConverter.toInt(pval, plotArea.getBottom()));
                }
	    } catch (NumberFormatException e) {
            }
        }

	//
	// image map
	//

	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load(prop, info, name + "imageMapInfo.");
	if (!info.isEmpty()) {
	    plotArea.setImageMapInfo(info);
	}
    }
}
