/*
 * Writes a legend's non-default settings into a "legend" element, comparing against a default
 * legend. checkProperties decides whether anything needs saving: layout hints under a gauge
 * parent, component, enum or boolean differences, or any non-default column. saveProperties
 * returns without output when it answers no. Saving writes the legend type and attributes in the
 * opening part, then nested subclass content, columns, font, border, image map info, layout hints
 * and fill style, and finally closes the element.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Container;
import java.util.List;

public class JCLegendPropertySave
    extends ComponentPropertySave
{

    /**
     * Legend being saved, set only when setSource receives a JCLegend.
     */
    protected JCLegend legend = null;
    /**
     * Reference legend used in every "differs from default" comparison.
     */
    protected JCLegend defaultLegend = null;

    public JCLegendPropertySave()
    {
	super();
    }

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCLegend) {
	    legend = (JCLegend)source;
	}
    }

    public void setDefault(Object def)
    { 
	super.setDefault(def);
	if (def instanceof JCLegend) {
	    defaultLegend = (JCLegend)def;
	}
    }

    /**
     * A column counts as default when it is null, or when its width, alignment and truncate mode
     * all equal those of a newly constructed LegendColumn.
     */
    protected boolean isLegendColumnAtDefault (LegendColumn legendColumn) {
        if (legendColumn == null) return true;

        LegendColumn def = new LegendColumn();
        return (legendColumn.getMaxItemTextWidth() == def.getMaxItemTextWidth() &&
                legendColumn.getItemTextAlignment() == def.getItemTextAlignment() &&
                legendColumn.getTruncateMode() == def.getTruncateMode());
    }

    public boolean checkProperties(PropertyPersistorModel prop)
    {
	if (legend == null) { return false; }
	if (defaultLegend == null) { return false; }

	boolean writeProperties = false;

	Container parent = legend.getParent();
	if (parent != null && parent instanceof JCGauge)
	{
	    JCGauge gauge = (JCGauge)parent;
	    // Layout hints are checked only when the legend sits directly inside a JCGauge.
	    boolean doWriteProperties = checkLayoutHints(gauge, legend);

	    if (doWriteProperties)
	    {
		writeProperties = true;
	    }
	}

	// check the useEllipsis and itemTextTooltip values
	boolean useEllipsis = legend.useEllipsisWhenTruncating();
	boolean itemTextTooltip = legend.isItemTextToolTipEnabled();

	// The remaining comparisons run only if layout hints did not already require output.
	if (!writeProperties &&
	    (super.checkProperties(prop) ||
	     legend.getAnchor() != defaultLegend.getAnchor() ||
	     legend.getOrientation() != defaultLegend.getOrientation() ||
	     itemTextTooltip != defaultLegend.isItemTextToolTipEnabled() ||
 	     useEllipsis != defaultLegend.useEllipsisWhenTruncating()))
	{
	    writeProperties = true;
	}

	// The column scan stops at the first non-default column, since one is enough to require
	// saving.
	if (!writeProperties) {
	    List<LegendColumn> columnList = legend.getLegendColumns();
	    for (LegendColumn legendColumn : columnList) {
	        // Ignore columns that are the same as the default column
	        if (isLegendColumnAtDefault(legendColumn)) {
	            continue;
	        } else {
	            writeProperties = true;
	            break;
	        }
	    }
	}

	return writeProperties;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {

    if ((legend == null)||(defaultLegend == null)) {
	    System.out.println("FAILURE: No legend set");
		return;
	}

	// Nothing at all is written when no property differs, not even an empty legend element.
	if (!checkProperties(prop)) {
	    return;
	}

	int ltab = prop.writeBegin("legend", tab);

	// The type key is written only for the multi-column and grid legend classes; any other legend
	// writes no type.
	if (legend instanceof JCMultiColLegend) {
	    prop.writeProperty(name, "type", ltab, "MultiCol");
	} else if (legend instanceof JCGridLegend) {
	    prop.writeProperty(name, "type", ltab, "Grid");
	}

	String [] strings = JCLegendEnumMappings.anchor_strings;
	int [] values = JCLegendEnumMappings.anchor_values;
	if (legend.getAnchor() != defaultLegend.getAnchor()) {
	    prop.writeProperty(name, "anchor", ltab, JCTypeConverter.fromEnum(legend.getAnchor(), strings, values));
	}

	strings = JCLegendEnumMappings.orientation_strings;
	values = JCLegendEnumMappings.orientation_values;
	if (legend.getOrientation() != defaultLegend.getOrientation()) {
	    prop.writeProperty(name, "orientation", ltab, JCTypeConverter.fromEnum(legend.getOrientation(), strings, values));
	}

	// Component properties go into the same opening part, after anchor and orientation.
	super.saveProperties(prop, name, ltab);  // component properties

	// itemTextToolTipEnabled
	boolean itemTextToolTipEnabled = legend.isItemTextToolTipEnabled();
	if (itemTextToolTipEnabled != defaultLegend.isItemTextToolTipEnabled()) {
	    prop.writeProperty(name, "itemTextToolTipEnabled", ltab, itemTextToolTipEnabled);
	}

	// useEllipsisWhenTruncating
	boolean useEllipsisWhenTruncating = legend.useEllipsisWhenTruncating();
	if (useEllipsisWhenTruncating != defaultLegend.useEllipsisWhenTruncating()) {
	    prop.writeProperty(name, "useEllipsisWhenTruncating", ltab, useEllipsisWhenTruncating);
	}

	// Closes the opening part so the nested sections that follow end up inside the legend element.
	prop.writeEnd(null, tab, true, true);

	int ntab = PropertySaveFactory.tabIncrement;
	int btab = tab+ntab;

	saveSubclassProperties(prop, name, btab);

	// LegendColumn

	int columnCount = 0;

	List<LegendColumn> columnList = legend.getLegendColumns();
	// j counts every column position, including skipped default ones, while columnCount counts
	// only saved columns; with columns [default, custom, custom], keys legend-column0 and
	// legend-column1 are written with helper values 1 and 2.
	int j = 0;
	for (LegendColumn legendColumn : columnList) {
	    // Ignore columns that are the same as the default column
	    if (isLegendColumnAtDefault(legendColumn)) {
	        j++;
	        continue;
        }

        // The previous helper object is restored after each column save, so later savers see it
        // unchanged.
        Object save = prop.getHelperObject();
        prop.setHelperObject(new Integer(j));
        PropertySaveFactory.save(prop, legendColumn, new LegendColumn(), name + "legend-column" + columnCount + ".", tab);
        prop.setHelperObject(save);
        columnCount++;
        j++;
	}
	// The count goes only into HTML output and only when at least one column was saved;
	// JCLegendPropertyLoad uses it to know how many numbered sections to read.
	if (columnCount > 0) {
		if (prop.getType().equals("HTML")) {
	        prop.writeProperty(name, "legendColumnCount", ltab, "" + columnCount);
	    }
	}

	// Font

	writeFont(prop, legend.getFont(), btab, true);

	// Border
	writeBorder(prop, name, btab);

	ImageMapInfo info = legend.getImageMapInfo();
	// Image map info is skipped when it is absent or empty.
	if (info != null && (!info.isEmpty()))
	{
	    PropertySaveFactory.save(prop, info, new ImageMapInfo(), name+"image-map-info.", btab);
	}

	Container parent = legend.getParent();
	// Mirrors the layout-hint check in checkProperties: hints are written only for a gauge parent.
	if (parent != null && parent instanceof JCGauge)
	{
	    JCGauge gauge = (JCGauge)parent;
	    writeLayoutHints(prop, gauge, legend, name, btab);
	}

	// = fill style
	JCFillStyle fs = legend.getFillStyle();
	// Any non-null fill style is saved against a black starting style; in HTML output the
	// hasFillStyle flag is what makes JCLegendPropertyLoad load it back.
	if (fs != null)
	{
	    PropertySaveFactory.save(prop, fs,
		    new JCFillStyle(Color.black, 1),
		    name+"fill.", tab);
		if (prop.getType().equals("HTML")) {
	        prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
	    }
	}

	prop.writeEnd("legend", tab, true, false);

	}   // end of saveProperties()


    /**
     * Hook for subclasses to add nested content; called right after the legend's opening part is
     * closed.
     */
    public void saveSubclassProperties(PropertyPersistorModel model, String name, int tab)
    {
	return;
    }


}
