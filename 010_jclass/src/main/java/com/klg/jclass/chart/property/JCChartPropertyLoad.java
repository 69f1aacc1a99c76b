package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Loads a JCChart in a fixed order. First come the chart-level settings, then footer, header,
 * legend, chart area, data views and axes. Data indexes and chart labels load last.
 */
public abstract class JCChartPropertyLoad extends ComponentPropertyLoad {

    /** Hold a reference to the JCChart being used */
    protected JCChart chart = null;
    /** Hashtable used to store labels index values */
    protected Hashtable<String, JCDataIndex> indexHashtable = null;
    /** Array of dataview names */
    protected String[] dvNames = null;

    /**
     * Set the source object used for saving.
     *
     * @param o the source object used for saving.
     */
    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCChart) {
            this.chart = (JCChart)o;
        }
    }


    /** 
     * Looks up the JCDataIndex registered under the given name.
     *
     * @param s name of the data index
     * @param def JCDataIndex to return if no data index is registered under the given name
     * @return the JCDataIndex registered under the given name, or def
     */
    public JCDataIndex toDataIndex(String s, JCDataIndex def) {
        // Returns def when the name is null or no load has created the table yet.
        if ((s == null) || (indexHashtable == null)) {
            return def;
        }
        if (indexHashtable.containsKey(s)) {
            return indexHashtable.get(s);
        }
        return def;
    }


    /**
     * Return the ChartDataView matching the given property name.
     *
     * @param propertyName the name of the ChartDataView to return.
     * @return the named ChartDataView if it exists or null.
     */
    public ChartDataView getDataViewFromProperty(String propertyName) {
        // The position in dvNames equals the data view index.
        if (propertyName != null && dvNames != null) {
            for (int i=0; i<dvNames.length; i++) {
                if (propertyName.equals(dvNames[i]))
                    return chart.getDataView(i);
            }
        }

        // With exactly one data view, any non-null name that found no match returns that view.
        if (propertyName != null && chart.getNumData() == 1)
            return chart.getDataView(0);

        return null;
    }

    /**
     * Load properties for the chart.
     * @param prop the PropertyAccessModel
     * @param name the name of the properties file to load properties from.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {

        if (prop == null) return;

        // A fresh table for each load, so label names cannot match indexes from an earlier load.
        indexHashtable = new Hashtable<>();
        this.chart.setBatched(true);
        boolean loaded = false;
        try {

        try {
            loadPropertiesFromFile(prop, name);
        }
        catch (JCIOException ioe) {
            // External-file errors are rethrown unless LoadProperties says to ignore external
            // resource exceptions. In that case loading continues with the properties in prop.
            if (!prop.getLoadProperties().ignoreExternalResourceExceptions())
                throw ioe;
        }


        String pval = null;
        // A non-empty name becomes a prefix ending in a dot, so "chart" gives keys such as
        // "chart.width". A null or empty name gives no prefix.
        if (name != null && !name.equals("")) {name += ".";}
        else {name = "";}

        super.loadProperties(prop, name);
        loadEventTriggers(prop, name);

        pval = prop.getProperty(name + "name");
        // The name is applied only for XML input.
        if (pval != null && prop.getType().equals("XML")) this.chart.setName(pval);

        pval = prop.getProperty(name + "allowUserChanges");
        boolean changes = this.chart.getAllowUserChanges();
        this.chart.setAllowUserChanges(JCTypeConverter.toBoolean(pval, changes));

        loadWidthHeight(prop, name);

        pval = prop.getProperty(name + "antiAliasing");
        // "Default" is skipped, leaving the chart's current setting.
        if (pval != null && !pval.equals("Default")) {
            String[] strings = JCChartEnumMappings.anti_aliasing_strings;
            int[] values = JCChartEnumMappings.anti_aliasing_values;
            this.chart.setAntiAliasing(JCTypeConverter.toEnum(pval, "antiAliasing",
                                                strings, values, this.chart.getAntiAliasing()));
        }

        pval = prop.getProperty(name + "chartLayout");
        if (pval != null && !pval.equals("Default")) {
            String[] strings = JCChartEnumMappings.chart_layout_strings;
            int[] values = JCChartEnumMappings.chart_layout_values;
            this.chart.setChartLayout(JCTypeConverter.toEnum(pval, "chartLayout",
                                                strings, values, this.chart.getChartLayout()));
        }

        pval = prop.getProperty(name + "pickItemType");
        this.chart.setPickItemType(JCTypeConverter.toInt(pval, this.chart.getPickItemType()));

        pval = prop.getProperty(name + "pickItemMode");
        // "Selected" is never applied here, so the current mode stays.
        if (pval != null && !pval.equals("Selected")) {
            String[] strings = JCChartEnumMappings.pickItemMode_strings;
            int[] values = JCChartEnumMappings.pickItemMode_values;
            this.chart.setPickItemMode(JCTypeConverter.toEnum(pval, "pickItemMode",
                                                strings, values, this.chart.getPickItemMode()));
        }

        pval = prop.getProperty(name + "hasFillStyle");
        // Only the presence of hasFillStyle matters, not its value. The fill style starts from
        // (Color.black, 1) and then takes the fill.* properties.
        if (pval != null) {
            JCFillStyle fs = new JCFillStyle(Color.black, 1);
            PropertyLoadFactory.load(prop, fs, name + "fill.");
            this.chart.setFillStyle(fs);
        }

        ImageMapInfo info = new ImageMapInfo();
        PropertyLoadFactory.load(prop, info, name + "imageMapInfo.");
        // An image map with nothing loaded is not set, so the chart keeps its existing info.
        if (!info.isEmpty())
            this.chart.setImageMapInfo(info);

        loadLocale(prop, name);

        // FOOTER
        PropertyLoadFactory.load(prop, this.chart.getFooter(), "footer.");
        loadLayoutHints(prop, this.chart, this.chart.getFooter(), "footer.");
        info = new ImageMapInfo();
        PropertyLoadFactory.load(prop, info, "footer.imageMapInfo.");
        if (!info.isEmpty())
            this.chart.setFooterImageMapInfo(info);

        // HEADER
        PropertyLoadFactory.load(prop, this.chart.getHeader(), "header.");
        loadLayoutHints(prop, this.chart, this.chart.getHeader(), "header.");
        info = new ImageMapInfo();
        PropertyLoadFactory.load(prop, info, "header.imageMapInfo.");
        if (!info.isEmpty())
            this.chart.setHeaderImageMapInfo(info);

        // LEGEND
        pval = prop.getProperty(name + "legend.type");
        // "MultiCol" replaces the legend before the legend properties load, so those properties
        // apply to the new legend.
        if (pval != null && pval.equals("MultiCol"))
            this.chart.setLegend(new JCMultiColLegend());
        PropertyLoadFactory.load(prop, this.chart.getLegend(), "legend.");
        loadLayoutHints(prop, this.chart, this.chart.getLegend(), "legend.");

        // CHART AREA
        PropertyLoadFactory.load(prop, this.chart.getChartArea(), "chartArea.");
        loadLayoutHints(prop, this.chart, this.chart.getChartArea(), "chartArea.");

        // DATA VIEW
        this.dvNames = new String[100];
        PropertyLoadFactory.load(prop, this.chart.getDataView(0), "data.");
        this.dvNames[0] = "data";
        for (int viewNum=1; viewNum<100; viewNum++) {
            String dataName = prop.getProperty(name + "dataName" + viewNum);
            if (dataName != null) {
                ChartDataView dataview;
                // A missing view is appended at index getNumData(). For example, with two views,
                // dataName2 adds view 2.
                if (viewNum+1 > this.chart.getNumData())
                    dataview = this.chart.addDataView(this.chart.getNumData());
                else
                    dataview = this.chart.getDataView(viewNum);

                // The name is recorded at the view's position, which is lower than viewNum when
                // the view was appended after a gap in the numbers.
                this.dvNames[Math.min(viewNum, this.chart.getNumData() - 1)] = dataName;
                PropertyLoadFactory.load(prop, dataview, dataName+".");
            }
        }

        // AXES
        List<JCAxis> xaxes = this.chart.getChartArea().getXAxes();
        Iterator<JCAxis> xi = xaxes.iterator();
        while (xi.hasNext()) {
            JCAxis xaxis = xi.next();
            PropertyLoadFactory.load(prop, xaxis, xaxis.getName() + ".");
        }
        List<JCAxis> yaxes = this.chart.getChartArea().getYAxes();
        Iterator<JCAxis> yi = yaxes.iterator();
        while (yi.hasNext()) {
            JCAxis yaxis = yi.next();
            PropertyLoadFactory.load(prop, yaxis, yaxis.getName() + ".");
        }

        String lastLabelIndexString = prop.getProperty(name + "lastLabelIndex");
        // Without lastLabelIndex, numbers 1 to 99 are scanned for indexes and labels. A
        // non-numeric value throws NumberFormatException.
        int lastLabelIndex = 99;
        if (lastLabelIndexString != null)
            lastLabelIndex = new Integer(lastLabelIndexString).intValue();

        // Data indexes used by chart labels:
        for (int indexNum=1; indexNum<=lastLabelIndex; indexNum++) {
            String indexName = prop.getProperty("indexName" + indexNum);
            if (indexName != null) {
                JCDataIndex index = new JCDataIndex();
                this.indexHashtable.put(indexName, index);
                PropertyLoadModel plm = PropertyLoadFactory.makeLoader(index);
                if (plm != null) {
                    pval = prop.getProperty(name + indexName + ".dataView");
                    ChartDataView dataView = getDataViewFromProperty(pval);
                    if (dataView != null)
                        index.setDataView(dataView);
                    plm.loadProperties(prop, indexName + ".");
                }
            }
        }

        // CHART LABELS
        for (int labelNum=1; labelNum<=lastLabelIndex; labelNum++) {
            String labelName = prop.getProperty("labelName" + labelNum);
            if (labelName != null) {
                JCChartLabel label = new JCChartLabel();
                this.chart.getChartLabelManager().addChartLabel(label);
                PropertyLoadModel plm = PropertyLoadFactory.makeLoader(label);
                if (plm != null) {
                    plm.loadProperties(prop, labelName + ".");

                    // The data view and data index are applied after the label's own properties,
                    // so these settings take effect last.
                    pval = prop.getProperty(name + labelName + ".dataView");
                    ChartDataView dataView = getDataViewFromProperty(pval);
                    if (dataView != null)
                        label.setDataView(dataView);

                    pval = prop.getProperty(name + labelName + ".dataIndex");
                    if (pval != null) {
                        // An unknown index name falls back to the label's current index.
                        JCDataIndex di = toDataIndex(pval, label.getDataIndex());
                        if (di != null)
                            label.setDataIndex(di);
                    }
                }
            }
        }

        loadImageMapRules(prop, name);
        LoadProperties loadProps = prop.getLoadProperties();
        if (loadProps != null && loadProps.getStoreUserObject() && loadProps.getUserObject() != null)
                chart.setUserObject(loadProps.getUserObject());
        // Batching is released here, and the "batched" property can turn it back on. When that
        // property is absent, batching stays off.
        this.chart.setBatched(false);

        // Allow overriding ...
        this.chart.setBatched(JCTypeConverter.toBoolean(prop.getProperty("batched"),
                                                  this.chart.isBatched()));
        loaded = true;
        } finally {
            // A load that fails part way does not leave the chart batched.
            if (!loaded)
                this.chart.setBatched(false);
        }
    }


    /**
     * Load in properties found in an external file.
     *
     * @param prop the PropertyAccessModel
     * @param name the name of the properties file to load properties from.
     */
    protected void loadPropertiesFromFile (PropertyAccessModel prop, String name) throws JCIOException {}


    /**
     * Load in image map rules.
     * @param prop the PropertyAccessModel
     * @param name the name of the properties file to load properties from.
     */
    protected void loadImageMapRules(PropertyAccessModel prop, String name) throws JCIOException {}


    /**
     * Set the preferred size of the component.
     * @param prop the PropertyAccessModel
     * @param name the name of the properties file to load properties from.
     */
    protected void loadWidthHeight(PropertyAccessModel prop, String name) {
        String widthString = prop.getProperty(name + "width");
        String heightString = prop.getProperty(name + "height");
        if (widthString != null || heightString != null) {
            Dimension s = chart.getPreferredSize();
            // A missing dimension keeps the current preferred value. For example, width=400 alone
            // on a 300x200 chart gives 400x200.
            Dimension d = new Dimension(JCTypeConverter.toInt(widthString, s.width), JCTypeConverter.toInt(heightString, s.height));
            chart.setPreferredSize(d);
        }
    }


    /**
     * Load the locale.
     * @param prop the PropertyAccessModel
     * @param name the name of the properties file to load properties from.
     */
    protected void loadLocale(PropertyAccessModel prop, String name) {

        String localeLanguage = prop.getProperty(name + "locale.language");
        // With no language the locale is left unchanged. A missing country becomes "", and the
        // variant is used only when present.
        if ( localeLanguage == null )
            return;

        String localeCountry = prop.getProperty(name + "locale.country");
        if ( localeCountry == null )
            localeCountry = "" ;

        String localeVariant = prop.getProperty(name + "locale.variant");

        Locale locale = null ;
        if ( localeVariant == null )
            locale = new Locale( localeLanguage, localeCountry );
        else
            locale = new Locale( localeLanguage, localeCountry, localeVariant);

        this.chart.setLocale( locale );
    }


    /**
     * Load the bounds of the given component.
     *
     * @param prop the PropertyAccessModel 
     * @param chart the JCChart 
     * @param child the Component to load the bounds for
     * @param name the name of the properties file to load properties from.
     */
    protected void loadLayoutHints(PropertyAccessModel prop, JCChart chart, JComponent child, String name) {
        // hints is changed in place and set back only when at least one of x, y, width or height
        // is present. Non-integer values throw NumberFormatException.
        Rectangle hints = chart.getLayoutHints(child);
        boolean changed = false;

        String pval = prop.getProperty(name + "x");
        if (pval != null) {
            hints.x = Integer.parseInt(pval);
            changed = true;
        }
        pval = prop.getProperty(name + "y");
        if (pval != null) {
            hints.y = Integer.parseInt(pval);
            changed = true;
        }
        pval = prop.getProperty(name + "width");
        if (pval != null) {
            hints.width = Integer.parseInt(pval);
            changed = true;
        }
        pval = prop.getProperty(name + "height");
        if (pval != null) {
            hints.height = Integer.parseInt(pval);
            changed = true;
        }

        if (changed) chart.setLayoutHints(child, hints);
    }


    /**
     * Load event triggers.
     * @param prop the PropertyAccessModel
     * @param name the name of the properties file to load properties from.
     */
    protected void loadEventTriggers( PropertyAccessModel prop, String name )
    {
        // The loop starts at 1, so the first trigger entry is never loaded.
        for ( int i = 1; i < JCChartEnumMappings.trigger_values.length; i++ )
        {
            String triggerName = name + JCChartEnumMappings.trigger_strings[ i ] + "Trigger";
            int triggerEnum = JCChartEnumMappings.trigger_values[ i ];
            loadTrigger( prop, triggerName, triggerEnum );
        }
        // These keys are read without the name prefix.
        if (prop.getProperty( "resetKey" ) != null)
            this.chart.setResetKey( Integer.parseInt(prop.getProperty( "resetKey" )) );
        if (prop.getProperty( "cancelKey" ) != null)
            this.chart.setCancelKey( Integer.parseInt(prop.getProperty( "cancelKey" )) );
    }


    /**
     * Load triggers.
     * @param prop the PropertyAccessModel
     * @param triggerName name of the trigger
     * @param triggerEnum a mapping for the string value of the trigger
     */
    protected void loadTrigger( PropertyAccessModel prop, String triggerName, int triggerEnum )
    {
        String mod = prop.getProperty( triggerName );
        if ( mod != null )
        {
            // An unmatched modifier falls back to 0.
            int e = JCTypeConverter.toEnum( mod, triggerName, JCChartEnumMappings.eventMod_strings,
                    JCChartEnumMappings.eventMod_values, 0 );
            chart.addTrigger( e, triggerEnum );
        }
    }


    /**
     * Converts a List of series/point string pairs, or a String, to an array of Points.
     *
     * @param o a Java object to be converted to an array of Points.
     *
     * @return the converted Points, or null if the object could not be converted
     */
    @SuppressWarnings("unchecked")
    public static Point[] convertObjectToPointList(Object o) {
        Point[] pointList = null;

        String[] dataStrings = JCChartEnumMappings.data_format_strings;
        String allString = dataStrings[0];
        String otherString = dataStrings[1];

        // Each String[] holds {series, point}. The Point is built with x = point and y = series.
        if (o instanceof List) {
            List<String[]> seriesPoints = (List<String[]>) o;
            pointList = new Point[seriesPoints.size()];
            for ( int i = 0; i < seriesPoints.size(); i++ ) {
                String[] sp = seriesPoints.get(i);
                // A null entry leaves a null slot in the result.
                if ( sp == null )
                    continue;
                int series, point;
                // For series, the first data_format string (any case) maps to -20 and the second
                // to -10. For point, only the first string is mapped. Numbers that fail to convert
                // fall back to Integer.MAX_VALUE.
                if ( sp[0].equalsIgnoreCase(allString) ) {
                    series = -20;
                } else if ( sp[0].equalsIgnoreCase(otherString) ) {
                    series = -10;
                } else {
                    series = JCTypeConverter.toInt(sp[0], Integer.MAX_VALUE);
                }
                if ( sp[1].equalsIgnoreCase(allString) ) {
                    point = -20;
                } else {
                    point = JCTypeConverter.toInt(sp[1], Integer.MAX_VALUE);
                }
                pointList[i] = new Point(point, series);
            }
        }
        else if (o instanceof String) {
            String str = (String) o;

            // Replace the useful strings with their data index values to make parsing a bit easier
            // Do it for all, lower, and uppercase versions
            String all = Integer.toString(-20);
            // replaceAll treats these strings as regular expressions. Only the exact, upper-case
            // and lower-case spellings are replaced before splitting on '|'.
            str = str.replaceAll(allString, all);
            str = str.replaceAll(allString.toUpperCase(), all);
            str = str.replaceAll(allString.toLowerCase(), all);
            String other = Integer.toString(-10);
            str = str.replaceAll(otherString, other);
            str = str.replaceAll(otherString.toUpperCase(), other);
            str = str.replaceAll(otherString.toLowerCase(), other);
            pointList = JCTypeConverter.toPointList(str, '|');
        }

        // null when o is neither a List nor a String.
        return pointList;
    }

}
