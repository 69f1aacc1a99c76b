/*
 * Writes the interior region properties that differ from a default region, under keys formed from
 * the given prefix, matching what ChartInteriorRegionPropertyLoad reads. setSource and setDefault
 * must both supply a ChartInteriorRegion first; otherwise a failure message is printed and nothing
 * is written. Font, colors and insets are compared by reference and the flags by value. Each of
 * the four position and size values is decided by its own is-default flag.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

public class ChartInteriorRegionPropertySave implements PropertySaveModel {
    protected ChartInteriorRegion reg = null;
    protected ChartInteriorRegion defaultReg = null;

    public ChartInteriorRegionPropertySave() {
    }

    public void saveProperties(PropertyPersistorModel persistor, String propertyname) {
        if (reg == null || defaultReg == null) {
            System.out.println("FAILURE: No region set");
            return;
        }

        // A font or color that is equal but held in a different object still counts as changed and
        // is written.
        if (reg.getFont() != defaultReg.getFont()) {
            persistor.writeProperty(propertyname + "font", JCSwingTypeConverter.fromFont(reg.getFont()));
        }
        if (reg.getForeground() != defaultReg.getForeground()) {
            persistor.writeProperty(propertyname + "foreground", JCSwingTypeConverter.fromColor(reg.getForeground()));
        }
        if (reg.getBackground() != defaultReg.getBackground()) {
            persistor.writeProperty(propertyname + "background", JCSwingTypeConverter.fromColor(reg.getBackground()));
        }
        if (reg.getGroupingUsed() != defaultReg.getGroupingUsed()) {
            persistor.writeProperty(propertyname + "groupingUsed", new Boolean(reg.getGroupingUsed()));
        }
        if (reg.getNumberLocalization() != defaultReg.getNumberLocalization()) {
            persistor.writeProperty(propertyname + "numberLocalization", new Boolean(reg.getNumberLocalization()));
        }
        if (reg.isVisible() != defaultReg.isVisible()) {
            persistor.writeProperty(propertyname + "visible", new Boolean(reg.isVisible()));
        }

        if (reg.getInsets() != defaultReg.getInsets()) {
            Insets insets = reg.getInsets();
            // Insets are written in the order top, left, bottom, right; for example, Insets(1, 2,
            // 3, 4) becomes "1,2,3,4".
            persistor.writeProperty(propertyname + "insets", new StringBuilder().append(insets.top).append(",").append(insets.left).append(",").append(insets.bottom).append(",").append(insets.right)
                    .toString());
        }
		// These four values ignore the default region and are written whenever the region's own
		// flag marks them as set, including a zero set through the loader.
		if (!reg.getLeftIsDefault()) {
			persistor.writeProperty(propertyname + "left", new Integer(reg.getLeft()));
		}
		if (!reg.getWidthIsDefault()) {
			persistor.writeProperty(propertyname + "width", new Integer(reg.getWidth()));
		}
		if (!reg.getTopIsDefault()) {
			persistor.writeProperty(propertyname + "top", new Integer(reg.getTop()));
		}
		if (!reg.getHeightIsDefault()) {
			persistor.writeProperty(propertyname + "height", new Integer(reg.getHeight()));
		}
    }

    public void setDefault(Object obj) {
        if (obj instanceof ChartInteriorRegion) {
            this.defaultReg = (ChartInteriorRegion) obj;
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof ChartInteriorRegion) {
            this.reg = (ChartInteriorRegion) obj;
        }
    }
}
