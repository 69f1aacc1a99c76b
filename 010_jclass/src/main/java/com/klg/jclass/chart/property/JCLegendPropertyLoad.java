package com.klg.jclass.chart.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

/**
 *	Implementation of the PropertyLoadModel interface for
 *	JCLegend objects.
 *
 *@see		PropertyLoadModel
 **/
public class JCLegendPropertyLoad extends ComponentPropertyLoad {
    protected JCLegend legend = null;

    /**
     *	Sets the legend object for which the values are to be loaded.
     *	The legend is only stored if it is an instance of
     *	JCLegend, otherwise the load has no effect.
     *
     *	@param	o			JCLegend for which the values are to
     *						be loaded.
     */
    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCLegend) {
            legend = (JCLegend) o;
        }
    }

    /**
     *	Loads the properties of the object.  The properties are
     *	set only as specified in the file.
     *
     *	@param prop		the property access implementation that reads
     *					the properties file.
     *	@param	name	the name of the part of the properties file being
     *					loaded.
     *	@throws	JCIOException
     *					if an error occurs with io
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException {
        // Component-level properties load first, even when the source is not a JCLegend. Only the
        // legend-specific part below depends on the legend field.
        super.loadProperties(prop, name);
        if (legend == null) {
            System.out.println("FAILURE: No legend set");
            return;
        }
        String pval;
        String[] strings = JCLegendEnumMappings.anchor_strings;
        int[] values = JCLegendEnumMappings.anchor_values;
        // Each enum and boolean lookup passes the legend's current value as the default argument,
        // which decides what an absent key yields.
        pval = prop.getProperty(name + "anchor");
        legend.setAnchor(JCTypeConverter.toEnum(pval, "Anchor", strings,
            values, legend.getAnchor()));
        strings = JCLegendEnumMappings.orientation_strings;
        values = JCLegendEnumMappings.orientation_values;
        pval = prop.getProperty(name + "orientation");
        legend.setOrientation(JCTypeConverter.toEnum(pval, "Orientation",
            strings, values, legend.getOrientation()));
        pval = prop.getProperty(name + "itemTextToolTipEnabled");
        boolean b = legend.isItemTextToolTipEnabled();
        legend.setItemTextToolTipEnabled(JCTypeConverter.toBoolean(pval, b));
        pval = prop.getProperty(name + "useEllipsisWhenTruncating");
        b = legend.useEllipsisWhenTruncating();
        legend.setUseEllipsisWhenTruncating(JCTypeConverter.toBoolean(pval, b));

        // "symbolRenderMode" is accepted when "itemRenderMode" is absent
        strings = JCLegendEnumMappings.item_render_mode_strings;
        values = JCLegendEnumMappings.item_render_mode_values;
        // "itemRenderMode" wins when both keys are present.
        pval = prop.getProperty(name + "itemRenderMode");
        if (pval == null) {
            pval = prop.getProperty(name + "symbolRenderMode");
        }
        int itemRenderMode = JCTypeConverter.toEnum(pval, "Item Render Mode",
            strings, values, legend.getItemRenderMode());
        legend.setItemRenderMode(itemRenderMode);

        // The fill is read only when the "hasFillStyle" marker exists. It starts from black with
        // width 1, the same baseline the saver compares against, so keys left out of the file
        // resolve to the same values they had when saved.
        pval = prop.getProperty(name + "hasFillStyle");
        if (pval != null) {
            JCFillStyle fs = new JCFillStyle(Color.black, 1);
            PropertyLoadFactory.load(prop, fs, name + "fill.");
            legend.setFillStyle(fs);
        }

        // ImageMapInfo
        ImageMapInfo info = new ImageMapInfo();
        PropertyLoadFactory.load(prop,
                                 info,
                                 name + "imageMapInfo.");
        // An empty result means no imageMapInfo keys were applied, and the legend's existing info
        // is then left untouched.
        if (!info.isEmpty()) {
            legend.setImageMapInfo(info);
        }

        // LegendColumn
        pval = prop.getProperty(name + "numLegendColumns");
        if (pval != null) {
            // Entries are numbered densely from legendColumn0 to legendColumn(n-1). A count of
            // zero or less loads nothing.
            int numLegendColumns = new Integer(pval).intValue();
            for (int i = 0; i < numLegendColumns; i++) {
                String newName = name + "legendColumn" + i + ".";
                LegendColumn legendColumn = new LegendColumn();
                PropertyLoadFactory.load(prop, legendColumn, newName);
                pval = prop.getProperty(newName + "column");
                if (pval != null) {
                    // The "column" key picks the target column. An unparsable value falls back to
                    // 0 and a negative one is clamped to 0, so "-2" lands on column 0.
                    int col = JCTypeConverter.toInt(pval, 0);
                    col = Math.max(col, 0);
                    legend.setMaxItemTextWidth(legendColumn.getMaxItemTextWidth(),
                        col);
                    legend.setItemTextAlignment(legendColumn.getItemTextAlignment(),
                        col);
                    legend.setTruncateMode(legendColumn.getTruncateMode(), col);
                } else {
                    // Without a "column" key, the settings go through the overloads that take no
                    // column index.
                    legend.setMaxItemTextWidth(legendColumn.getMaxItemTextWidth());
                    legend.setItemTextAlignment(legendColumn.getItemTextAlignment());
                    legend.setTruncateMode(legendColumn.getTruncateMode());
                }
            }
        }
    }
}
