package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Dimension;
import java.util.ListIterator;

/**
 * Default save properties manager for JCChart.
 * <p>
 * <b>Below is the list of properties saved by this class:</b>
 * <p>
 * Chart:<br>
 * <nl>
 *   <li> allowUserChanges (boolean) </li>
 *   <li> locale (Locale variable) </li>
 *   <li> name (string) </li>
 *   <li> height (int) </li>
 *   <li> width (int) </li>
 *   <li> &lt;triggers&gt; (various) </li>
 * </nl>
 * <p>
 * In addition, the save manager also creates the following structure to
 * describe the data elements: <br>
 * <nl>
 *   <li> "data" - this parameter is unnumbered and refers to the first
 *                 ChartDataView (the one at index 0) </li>
 *   <li> "data1" - this parameter refers to the second ChartDataView (index 1) </li>
 *   <li> "data2" - this parameter refers to the third ChartDataView (index 2) </li>
 *   <li> etc. </li>
 * </nl>
 *
 * @see JCChart
 * @see com.klg.jclass.chart.property.JCChartPropertyLoad
 */

public abstract class JCChartPropertySave extends ComponentPropertySave {
    /**
     * chart is the object that is written; defaultChart is the baseline that decides which values
     * differ.
     */
    protected JCChart chart = null;
    protected JCChart defaultChart = null;

    /**
     * The superclass gets the object first, so component properties can be saved even for
     * non-JCChart sources.
     */
    public void setSource(Object o) {
	super.setSource(o);
	if (o instanceof JCChart) {
	    chart = (JCChart)o;
	}
    }

    public void setDefault(Object def) {
        super.setDefault(def);
	    if (def instanceof JCChart) {
	        defaultChart = (JCChart)def;
	    }
    }

    /**
     * Checks if the current properties for this object
     * should be saved.
     *
     * @return always true.
     */
    public boolean checkProperties() {
        // This method takes no argument, so it is an overload. The super.checkProperties(prop)
        // call in saveProperties does not reach it.
        return true;
    }

    /**
     * Save properties for a JCChart object.
     *
     * @param prop The PropertyPersistorModel to hold the properties.
     * @param name The prefix each property name begins with.
     * @param tab The tab stop to use when saving (only needed for certain formats).
     *
     * @see com.klg.jclass.chart.property.PropertySaveModel#saveProperties
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {

	// Every value is compared against the default chart, so all three must be present.
	if (chart == null || defaultChart == null || prop == null) {
	    return;
	}

	// Same prefix rule as the loader: empty stays "", otherwise a dot is added.
	if (name == null || name.equals("")) {
	    name = "";
	} else {
	    name = name + ".";
	}

        // The header is written before the chart element is opened.
        saveHeader(prop, tab);
        int newTab = prop.writeBegin("chart", tab);

        // The name is written only for XML, and whenever it is non-null, without comparing it to
        // the default.
        if (chart.getName() != null && prop.getType().equals("XML")) {
	    prop.writeProperty(name,"name",newTab,chart.getName());
	}

	if (chart.getAllowUserChanges() != defaultChart.getAllowUserChanges()) {
	    prop.writeProperty(name,"allowUserChanges",newTab,new Boolean(chart.getAllowUserChanges()));
	}

	// height and width
	saveWidthHeight(prop, name, newTab);

        // A null name ends only the opening part, so the nested entries that follow stay inside
        // "chart".
        prop.writeEnd(null, tab, true, true);

        // Component-level properties are written one tabIncrement deeper than the chart element.
        if (super.checkProperties(prop))
          super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);

	// locale
	saveLocale(prop, name, tab + PropertySaveFactory.tabIncrement);

	// Triggers
	saveEventTriggers(prop, name, tab + PropertySaveFactory.tabIncrement);

	// header
	PropertySaveFactory.save(prop,
				 chart.getHeader(),
				 defaultChart.getHeader(),
				 "header.",
				 tab);

	// footer
	PropertySaveFactory.save(prop,
				 chart.getFooter(),
				 defaultChart.getFooter(),
				 "footer.",
				 tab);

	// legend
	PropertySaveFactory.save(prop,
				 chart.getLegend(),
				 defaultChart.getLegend(),
				 "legend.",
				 tab);

	// chartArea
	PropertySaveFactory.save(prop,
				 chart.getChartArea(),
				 defaultChart.getChartArea(),
				 "chartArea.",
				 tab);

        // DataViews
        int num = 0;
        // Every view is compared against the default chart's first view.
        ChartDataView defaultView = defaultChart.getDataView(0);
        ListIterator li = chart.getDataView().listIterator();
        while (li.hasNext()) {
            ChartDataView view = (ChartDataView)li.next();
            // The first view gets no number ("data"), the rest get "data1", "data2", and so on in
            // list order.
            String numString = num == 0 ? "" : "" + num;
            saveDataView(view, defaultView, numString, prop, name, tab);
            num++;
        }

	// Chart Labels
	saveChartLabels(prop, name, tab);

	// Closes the "chart" element opened after the header.
	prop.writeEnd("chart", tab, true, false);
    }

      /**
       * Perform the saving of header properties.
       *
       * @param prop    The property persistor object
       * @param tabStop The tab stop to write entries at
       */
    protected abstract void saveHeader(PropertyPersistorModel prop, int tabStop);

      /**
       * Saves the width and height of the chart.
       *
       * @param prop The property persistor object
       * @param name The prefix each property name begins with.
   * @param tab The tab stop to write entries at
       */
    protected void saveWidthHeight(PropertyPersistorModel prop, String name, int tab) {
	// The current size, not the preferred size, is compared and written.
	Dimension size = chart.getSize();
	Dimension defSize = defaultChart.getSize();
	if (size.width != defSize.width) {
	    prop.writeProperty(name, "width", tab, new Integer(size.width));
	}
	if (size.height != defSize.height) {
	    prop.writeProperty(name, "height", tab, new Integer(size.height));
	}
    }

    /**
     * Saves the information associated with each data entry.
     *
     * @param view The ChartDataView to save
     * @param defaultView The view to compare to when save properties
     * @param numString The number appended to "data" in the view's prefix
       * @param prop The property persistor object
     * @param name The prefix each property name begins with.
   * @param tab The tab stop to write entries at
     */
    protected void saveDataView(ChartDataView view,
			    ChartDataView defaultView,
			    String numString,
			    PropertyPersistorModel prop,
			    String name,
			    int tab) {

	// With an empty name and numString "2", the prefix is "data2.".
	String dvName = name + "data" + numString;
	PropertySaveFactory.save(prop, view, defaultView, dvName + ".", tab);
    }

      /**
       * Saves the JCChartLabels associated with this chart.
       *
       * @param prop The property persistor object
     * @param name The prefix each property name begins with.
     *             May be empty if no prefix
   * @param tab The tab stop to write entries at
       *
       * @see JCChartLabelPropertySave
       */
    protected abstract void saveChartLabels(PropertyPersistorModel prop,
				    String name, int tab);


      /**
       * Saves the triggers associated with various mouse actions.
       * (e.g. clickData, etc.)
       *
       * @param prop The property persistor object
     * @param name The prefix each property name begins with.
     *             May be empty if no prefix
   * @param tab The tab stop to write entries at
       */
    protected abstract void saveEventTriggers(PropertyPersistorModel prop,
				      String name, int tab);

      /**
       * Saves the region-specific settings of this chart.
       *
       * @param prop The property persistor object
     * @param name The prefix each property name begins with.
   * @param tab The tab stop to write entries at
       */
    protected abstract void saveLocale(PropertyPersistorModel prop, String name, int tab);
}
