/*
 * Writes the settings of a timeline chart format that differ from a default format, grouped in a
 * "timeline-format" block. setSource and setDefault must both supply a JCTimeLineChartFormat, or
 * nothing is written. checkProperties compares fourteen getters of the two formats, and
 * saveProperties returns before opening the block when none differ. Otherwise, each differing
 * property is written at the block's indentation: enums as strings through the same mapping tables
 * the loader reads, and the interval label mask as three boolean properties. The block is then
 * closed at the caller's indentation.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCTimeLineChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class JCTimeLineChartFormatPropertySave implements PropertySaveModel
{
    /**
     * The format whose values are saved. It is assigned only by setSource.
     */
    protected JCTimeLineChartFormat format;
    /**
     * The reference format. A property is written only where the saved format's value differs from
     * this one.
     */
    protected JCTimeLineChartFormat defaultFormat;

    // ----------------------------------------------------------------------------

    public void setSource(Object src)
    {
        // Arguments of any other type are ignored and leave the field unchanged.
        if(src instanceof JCTimeLineChartFormat)
        {
            format = (JCTimeLineChartFormat) src;
        }
    }

    // ----------------------------------------------------------------------------

    public void setDefault(Object def)
    {
        // Like setSource, this ignores non-format arguments.
        if(def instanceof JCTimeLineChartFormat)
        {
            defaultFormat = (JCTimeLineChartFormat) def;
        }
    }

    // ----------------------------------------------------------------------------

    public boolean checkProperties(PropertyPersistorModel prop)
    {
        // Returns false when either format is missing. The prop argument is not consulted.
        // labelThreshold is compared with exact double inequality, so any difference at all counts
        // as a change.
        return (format != null) && (defaultFormat != null) &&
               ((format.getBarHeightMode() != defaultFormat.getBarHeightMode()) ||
                (format.getIntervalLabelMode() != defaultFormat.getIntervalLabelMode()) ||
                (format.getLabelInset() != defaultFormat.getLabelInset()) ||
                (format.getLabelThreshold() != defaultFormat.getLabelThreshold()) ||
                (format.getMaxSymbolLabelWidth() != defaultFormat.getMaxSymbolLabelWidth()) ||
                (format.getMaxTrackHeight() != defaultFormat.getMaxTrackHeight()) ||
                (format.isMergeTracks() != defaultFormat.isMergeTracks()) ||
                (format.getPercentageHeight() != defaultFormat.getPercentageHeight()) ||
                (format.getTrackPosition() != defaultFormat.getTrackPosition()) ||
                (format.isTruncateLabels() != defaultFormat.isTruncateLabels()) ||
                (format.getTruncateMode() != defaultFormat.getTruncateMode()) ||
                (format.isUseEllipsisWhenTruncating() != defaultFormat.isUseEllipsisWhenTruncating()) ||
                (format.getLayoutType() != defaultFormat.getLayoutType()) ||
                (format.isAscendingTracks() != defaultFormat.isAscendingTracks()));
    }

    // ----------------------------------------------------------------------------

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException
    {
        if((format != null) && (defaultFormat != null))
        {
            // Returning here keeps an empty "timeline-format" block out of the output.
            if(!checkProperties(prop))
            {
                return;
            }

            // The indentation returned by writeBegin is used for every property inside the block,
            // while the closing writeEnd uses the outer tab.
            int newTab = prop.writeBegin("timeline-format", tab);

            int barHeightMode = format.getBarHeightMode();
            if(barHeightMode != defaultFormat.getBarHeightMode())
            {
                String[] strings = JCChartEnumMappings.heightMode_strings;
                int[] values = JCChartEnumMappings.heightMode_values;
                // fromEnum maps the int mode back to its string through the same tables the loader
                // uses, so the written value can be read back.
                prop.writeProperty(name, "barHeightMode", newTab, JCTypeConverter.fromEnum(barHeightMode, strings, values));
            }

            // interval label mode bits: 1 = series, 2 = data, 4 = state
            int intervalLabelMode = format.getIntervalLabelMode();
            if(intervalLabelMode != defaultFormat.getIntervalLabelMode())
            {
                // If any bit differs from the default mask, all three flags are written, not just
                // the changed one. Example: default 1 and current 3 write displaySeriesLabel true,
                // displayDataLabel true and displayStateLabel false.
                boolean displayLabel = (intervalLabelMode & 1) != 0;
                prop.writeProperty(name, "displaySeriesLabel", newTab, displayLabel);
                displayLabel = (intervalLabelMode & 2) != 0;
                prop.writeProperty(name, "displayDataLabel", newTab, displayLabel);
                displayLabel = (intervalLabelMode & 4) != 0;
                prop.writeProperty(name, "displayStateLabel", newTab, displayLabel);
            }

            if(format.getLabelInset() != defaultFormat.getLabelInset())
            {
                // Numeric values are boxed before writing, while booleans and enum strings are
                // passed directly.
                prop.writeProperty(name, "labelInset", newTab, new Integer(format.getLabelInset()));
            }

            // As in checkProperties, this is an exact double comparison.
            if(format.getLabelThreshold() != defaultFormat.getLabelThreshold())
            {
                prop.writeProperty(name, "labelThreshold", newTab, new Double(format.getLabelThreshold()));
            }

            if(format.getMaxSymbolLabelWidth() != defaultFormat.getMaxSymbolLabelWidth())
            {
                prop.writeProperty(name, "maxSymbolLabelWidth", newTab, new Integer(format.getMaxSymbolLabelWidth()));
            }

            if(format.getMaxTrackHeight() != defaultFormat.getMaxTrackHeight())
            {
                prop.writeProperty(name, "maxTrackHeight", newTab, new Integer(format.getMaxTrackHeight()));
            }

            if(format.isMergeTracks() != defaultFormat.isMergeTracks())
            {
                prop.writeProperty(name, "mergeTracks", newTab, format.isMergeTracks());
            }

            if(format.getPercentageHeight() != defaultFormat.getPercentageHeight())
            {
                prop.writeProperty(name, "percentageHeight", newTab, new Integer(format.getPercentageHeight()));
            }

            int trackPosition = format.getTrackPosition();
            if(trackPosition != defaultFormat.getTrackPosition())
            {
                String[] strings = JCChartEnumMappings.valign_strings;
                int[] values = JCChartEnumMappings.valign_values;
                // Track position is converted with the vertical alignment tables, matching the
                // loader.
                prop.writeProperty(name, "trackPosition", newTab, JCTypeConverter.fromEnum(trackPosition, strings, values));
            }

            if(format.isTruncateLabels() != defaultFormat.isTruncateLabels())
            {
                prop.writeProperty(name, "truncateLabels", newTab, format.isTruncateLabels());
            }

            int truncateMode = format.getTruncateMode();
            if(truncateMode != defaultFormat.getTruncateMode())
            {
                String[] strings = JCLegendEnumMappings.truncate_mode_strings;
                int[] values = JCLegendEnumMappings.truncate_mode_values;
                // The legend truncate mode tables are used here, matching the loader.
                prop.writeProperty(name, "truncateMode", newTab, JCTypeConverter.fromEnum(truncateMode, strings, values));
            }

            boolean useEllipsisWhenTrunc = format.isUseEllipsisWhenTruncating();
            if(useEllipsisWhenTrunc != defaultFormat.isUseEllipsisWhenTruncating())
            {
                prop.writeProperty(name, "useEllipsisWhenTruncating", newTab, useEllipsisWhenTrunc);
            }

            int layoutType = format.getLayoutType();
            if(layoutType != defaultFormat.getLayoutType())
            {
                String[] strings = JCChartEnumMappings.layoutType_strings;
                int[] values = JCChartEnumMappings.layoutType_values;
                prop.writeProperty(name, "layoutType", newTab, JCTypeConverter.fromEnum(layoutType, strings, values));
            }

            boolean ascendingTracks = format.isAscendingTracks();
            if(ascendingTracks != defaultFormat.isAscendingTracks())
            {
                prop.writeProperty(name, "ascendingTracks", newTab, ascendingTracks);
            }

            // Closes the block with the original tab, not newTab.
            prop.writeEnd(null, tab, true, false);
        }
        else
        {
            // This message is printed only when the saved format or the default format was never
            // set.
            System.out.println("FAILURE: No timeline format set");
        }
    }
}
