package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Dimension;
import java.util.ListIterator;

/**
 * Saves a JCChart by writing only values that differ from a default chart. Both setSource and
 * setDefault must receive a JCChart first, or saveProperties writes nothing.
 */
public abstract class JCChartPropertySave extends ComponentPropertySave {

    protected JCChart chart = null;
    protected JCChart defaultChart = null;


    // Set the object to save properties from
    @Override
    public void setSource(Object o) {
        super.setSource(o);
        if ( o instanceof JCChart ) {
            chart = (JCChart) o;
        }
    }

    // Set the defaults against which property values should be compared prior to saving
    @Override
    public void setDefault(Object o) {
        super.setDefault(o);
        if ( o instanceof JCChart ) {
            defaultChart = (JCChart) o;
        }
    }

    public boolean checkProperties() { return true; }

    @Override
    public void saveProperties(PropertyPersistorModel prop, String prefix, int currentIndentation) {
        // Any missing piece stops the method before the header, so the output is either complete
        // or empty.
        if ( chart == null || defaultChart == null || prop == null )
            return;

        // A non-empty prefix gets a trailing dot, and null becomes empty. For example "top" yields
        // "top." and keys like "top.width".
        if ( prefix != null && ! prefix.equals("") )
            prefix += ".";
        else
            prefix = "";

        saveHeader(prop, currentIndentation);

        // Chart
        int newIndentation = prop.writeBegin("chart", currentIndentation);

        // The name is saved only in XML output, and whatever the default's name is.
        if ( chart.getName() != null && prop.getType().equals("XML") )
            prop.writeProperty(prefix, "name", newIndentation, chart.getName());

        if ( chart.getAllowUserChanges() != defaultChart.getAllowUserChanges() )
            prop.writeProperty(prefix, "allowUserChanges", newIndentation, new Boolean(chart.getAllowUserChanges()));

        saveWidthHeight(prop, prefix, newIndentation);
        // Closes the opening element before the nested sections are written; the element itself is
        // ended last, with "chart".
        prop.writeEnd(null, currentIndentation, true, true);

        // Component properties
        if ( super.checkProperties(prop) )
            super.saveProperties(prop, prefix, currentIndentation + PropertySaveFactory.tabIncrement);

        // Component event triggers
        saveEventTriggers(prop, prefix, currentIndentation + PropertySaveFactory.tabIncrement);

        // External properties
        PropertySaveFactory.save(prop, chart.getHeader(), defaultChart.getHeader(), "header.", currentIndentation);
        PropertySaveFactory.save(prop, chart.getFooter(), defaultChart.getFooter(), "footer.", currentIndentation);
        PropertySaveFactory.save(prop, chart.getLegend(), defaultChart.getLegend(), "legend.", currentIndentation);
        PropertySaveFactory.save(prop, chart.getChartArea(), defaultChart.getChartArea(), "chartArea.", currentIndentation);

        // Chart-specific properties: every data view is compared against the first default view
        int n = 0;
        ChartDataView defaultCDV = defaultChart.getDataView(0);
        ListIterator li = chart.getDataView().listIterator();
        while ( li.hasNext() ) {
            ChartDataView dv = (ChartDataView) li.next();
            // The first view gets no number and later ones count from 1. With prefix "" the views
            // use "data.", "data1.", "data2.".
            String num = ( n == 0 ? "" : "" + n );

            saveDataView(dv, defaultCDV, num, prop, prefix, currentIndentation);

            n++;
        }

        saveChartLabels(prop, prefix, currentIndentation);

        prop.writeEnd("chart", currentIndentation, true, false);
    }

    protected abstract void saveHeader(PropertyPersistorModel prop, int currentIndentation);

    protected void saveWidthHeight(PropertyPersistorModel prop, String prefix, int currentIndentation) {
        Dimension size = chart.getSize();
        Dimension defSize = defaultChart.getSize();
        if ( size.width != defSize.width )
            prop.writeProperty(prefix, "width", currentIndentation, new Integer(size.width));

        if ( size.height != defSize.height )
            prop.writeProperty(prefix, "height", currentIndentation, new Integer(size.height));
    }

    protected void saveDataView(ChartDataView dv, ChartDataView defaultCDV, String num, PropertyPersistorModel prop, String prefix, int currentIndentation) {
        String cdvPrefix = prefix + "data" + num;
        PropertySaveFactory.save(prop, dv, defaultCDV, cdvPrefix + ".", currentIndentation);
    }

    protected abstract void saveChartLabels(PropertyPersistorModel prop, String prefix, int currentIndentation);
    protected abstract void saveEventTriggers(PropertyPersistorModel prop, String prefix, int currentIndentation);
}
