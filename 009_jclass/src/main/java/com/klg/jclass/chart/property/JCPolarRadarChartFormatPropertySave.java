/*
 * Writes a polar-radar-format block holding those settings of a JCPolarRadarChartFormat that
 * differ from a reference format. checkProperties copies the four current values into fields and
 * reports whether any of them differ. saveProperties calls it first and then writes from those
 * copies. The two methods therefore share state, and the check must run before the writes.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;

public class JCPolarRadarChartFormatPropertySave implements PropertySaveModel {
    protected JCPolarRadarChartFormat format = null;
    protected JCPolarRadarChartFormat defaultFormat = null;
    /**
     * These four snapshots are filled by checkProperties and read by saveProperties; they hold old
     * values until checkProperties runs again.
     */
    protected double yAxisAngle;
    protected double originBase;
    protected boolean radarCircularGrid;
    protected boolean halfRange;

    public void setSource(Object o) {
	if (o instanceof JCPolarRadarChartFormat)
	    format = (JCPolarRadarChartFormat)o;
    }
    public void setDefault(Object def) {
	if (def instanceof JCPolarRadarChartFormat)
	    defaultFormat = (JCPolarRadarChartFormat)def;
    }
    public boolean checkProperties(PropertyPersistorModel p) {
	if (format == null || defaultFormat == null)
	    return false;
	
	// Only index 1 of the angle and origin base is compared and saved, matching what the loader
	// reads.
	yAxisAngle = format.getYAxisAngle(1);
	originBase = format.getOriginBase(1);
	radarCircularGrid = format.isRadarCircularGrid();
	halfRange = format.isHalfRange();
	if (yAxisAngle == defaultFormat.getYAxisAngle(1) &&
	    originBase == defaultFormat.getOriginBase(1) &&
	    radarCircularGrid == defaultFormat.isRadarCircularGrid() &&
	    halfRange == defaultFormat.isHalfRange())
	    return false;
	return true;
    }
    public void saveProperties(PropertyPersistorModel p, String prefix, int tab) {
	if (format == null || defaultFormat == null) {
	    System.out.println("FAILURE: No Polar/Radar format set");
	    return;
	}

	if (!checkProperties(p))
	    return;
	
	int indent = p.writeBegin("polar-radar-format", tab);
	if (yAxisAngle != defaultFormat.getYAxisAngle(1))
	    p.writeProperty(prefix, "yAxisAngle", indent, new Double(yAxisAngle));
	if (originBase != defaultFormat.getOriginBase(1))
	    p.writeProperty(prefix, "originBase", indent, new Double(originBase));
	if (radarCircularGrid != defaultFormat.isRadarCircularGrid())
	    p.writeProperty(prefix, "radarCircularGrid", indent, new Boolean(radarCircularGrid));
	if (halfRange != defaultFormat.isHalfRange())
	    p.writeProperty(prefix, "halfRange", indent, new Boolean(halfRange));

	p.writeEnd(null, tab, true, false);
    }
}
