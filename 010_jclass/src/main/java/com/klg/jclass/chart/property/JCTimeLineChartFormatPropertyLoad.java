/*
 * Reads timeline chart format settings from a property source and applies them to the format given
 * through setSource. Each key is the prefix passed to loadProperties followed by a property name.
 * The raw string is converted to an enum, int, double or boolean, with the format's current value
 * supplied as the converter's default, and the result is written straight back through the
 * matching setter. Three boolean keys are merged into one interval label mask. setSource must be
 * called first, or loadProperties only prints a failure message.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCTimeLineChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCTimeLineChartFormatPropertyLoad implements PropertyLoadModel
{
    /**
     * Assigned only by setSource. It stays null until a JCTimeLineChartFormat is supplied, and a
     * source of any other type leaves the earlier value in place.
     */
    protected JCTimeLineChartFormat format;

    // ----------------------------------------------------------------------------

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
        // With no format, nothing is loaded and no exception is thrown. The only effect is a
        // message on standard output.
        if(format == null)
        {
            System.out.println("FAILURE: No timeline format set");
        }
        else
        {
            // The locals pval, strings and values are shared by all properties below. strings and
            // values must be reassigned to the matching mapping tables before each enum
            // conversion.
            String pval;
            String strings[];
            int values[];

            pval = prop.getProperty(name + "barHeightMode");
            strings = JCChartEnumMappings.heightMode_strings;
            values = JCChartEnumMappings.heightMode_values;
            int barHeightMode = format.getBarHeightMode();
            // toEnum receives the key name, the parallel string and value tables, and the current
            // bar height mode as its fallback.
            format.setBarHeightMode(JCTypeConverter.toEnum(pval, "barHeightMode", strings, values, barHeightMode));

            // interval label mode bits: 1 = series, 2 = data, 4 = state
            pval = prop.getProperty(name + "displayDataLabel");
            // The mask is rebuilt from zero, so only bits 1, 2 and 4 can end up set. Each flag's
            // default is taken from the matching bit of the current mode. Example: if
            // displaySeriesLabel converts to false and displayDataLabel and displayStateLabel
            // convert to true, the mask becomes 2 | 4 = 6.
            int intervalLabelMode = 0;
            boolean hasDataLabel = (format.getIntervalLabelMode() & 2) != 0;
            if(JCTypeConverter.toBoolean(pval, hasDataLabel))
            {
                intervalLabelMode |= 2;
            }

            pval = prop.getProperty(name + "displaySeriesLabel");
            boolean hasSeriesLabel = (format.getIntervalLabelMode() & 1) != 0;
            if(JCTypeConverter.toBoolean(pval, hasSeriesLabel))
            {
                intervalLabelMode |= 1;
            }

            pval = prop.getProperty(name + "displayStateLabel");
            boolean hasStateLabel = (format.getIntervalLabelMode() & 4) != 0;
            if(JCTypeConverter.toBoolean(pval, hasStateLabel))
            {
                intervalLabelMode |= 4;
            }

            // The setter is called once, after all three flags are read, so the format only
            // receives the combined mask.
            format.setIntervalLabelMode(intervalLabelMode);

            pval = prop.getProperty(name + "labelInset");
            format.setLabelInset(JCTypeConverter.toInt(pval, format.getLabelInset()));

            pval = prop.getProperty(name + "labelThreshold");
            double labelThreshold = JCTypeConverter.toDouble(pval, format.getLabelThreshold());
            format.setLabelThreshold(labelThreshold);

            pval = prop.getProperty(name + "maxSymbolLabelWidth");
            int maxLabelWidth = JCTypeConverter.toInt(pval, format.getMaxSymbolLabelWidth());
            format.setMaxSymbolLabelWidth(maxLabelWidth);

            pval = prop.getProperty(name + "maxTrackHeight");
            format.setMaxTrackHeight(JCTypeConverter.toInt(pval, format.getMaxTrackHeight()));

            pval = prop.getProperty(name + "mergeTracks");
            format.setMergeTracks(JCTypeConverter.toBoolean(pval, format.isMergeTracks()));

            pval = prop.getProperty(name + "percentageHeight");
            int percentageHeight = JCTypeConverter.toInt(pval, format.getPercentageHeight());
            format.setPercentageHeight(percentageHeight);

            // The tables are switched to the vertical alignment mappings before trackPosition is
            // converted. Otherwise the height mode tables would still be in use.
            strings = JCChartEnumMappings.valign_strings;
            values = JCChartEnumMappings.valign_values;
            pval = prop.getProperty(name + "trackPosition");
            int trackPosition = format.getTrackPosition();
            format.setTrackPosition(JCTypeConverter.toEnum(pval, "trackPosition", strings, values, trackPosition));

            pval = prop.getProperty(name + "truncateLabels");
            boolean truncateLabels = JCTypeConverter.toBoolean(pval, format.isTruncateLabels());
            format.setTruncateLabels(truncateLabels);

            // Truncate mode uses the legend's truncate mapping tables rather than the chart's.
            strings = JCLegendEnumMappings.truncate_mode_strings;
            values = JCLegendEnumMappings.truncate_mode_values;
            pval = prop.getProperty(name + "truncateMode");
            int truncateMode = format.getTruncateMode();
            format.setTruncateMode(JCTypeConverter.toEnum(pval, "truncateMode", strings, values, truncateMode));

            pval = prop.getProperty(name + "useEllipsisWhenTruncating");
            boolean useEllipsis = JCTypeConverter.toBoolean(pval, format.isUseEllipsisWhenTruncating());
            format.setUseEllipsisWhenTruncating(useEllipsis);

            // Layout type has its own mapping tables, swapped in just before conversion.
            strings = JCChartEnumMappings.layoutType_strings;
            values = JCChartEnumMappings.layoutType_values;
            pval = prop.getProperty(name + "layoutType");
            int layoutType = format.getLayoutType();
            format.setLayoutType(JCTypeConverter.toEnum(pval, "layoutType", strings, values, layoutType));

            pval = prop.getProperty(name + "ascendingTracks");
            boolean acsendingTracks = JCTypeConverter.toBoolean(pval, format.isAscendingTracks());
            format.setAscendingTracks(acsendingTracks);
        }
    }

    // ----------------------------------------------------------------------------

    public void setSource(Object src)
    {
        // A source that is not a JCTimeLineChartFormat is ignored silently.
        if(src instanceof JCTimeLineChartFormat)
        {
            format = (JCTimeLineChartFormat) src;
        }
    }
}
