package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Default load properties manager for JCChart.
 * <p>
 * <b>Here is the list of properties loaded as a default:</b>
 * <nl>
 *   <li> allowUserChanges (boolean) </li>
 *   <li> locale (Locale variable) </li>
 *   <li> name (string) </li>
 *   <li> height (int) </li>
 *   <li> width (int) </li>
 *   <li> cancelKey (int) </li>
 *   <li> resetKey (int) </li>
 *   <li> &lt;triggers&gt; (various) </li>
 * </nl>
 * <p>
 * In addition, the load manager also expects the following structure to
 * describe the data elements: <br>
 * <nl>
 *   <li> "data" - this prefix is unnumbered and refers to the first
 *                 ChartDataView (the one at index 0) </li>
 *   <li> "dataName1", "dataName2", etc. - these properties give the prefix
 *                 used for the properties of the further ChartDataViews </li>
 * </nl>
 *
 * @see JCChart
 */
public abstract class JCChartPropertyLoad extends ComponentPropertyLoad {

    /**
     * Maps data index names to the JCDataIndex objects loaded for them.
     */
    protected Hashtable indexHashtable = null;

    /**
     * Reference to the JCChart object for which properties are loaded.
     */
    protected JCChart chart = null;

    /**
     * Sets the JCChart object to be represented by this PropertyLoadModel.
     * @param o The JCChart object to load.
     */
    public void setSource(Object o) {
	// The superclass is given the object first, so component-level loading works even when it is
	// not a JCChart.
	super.setSource(o);
	if (o instanceof JCChart) {
	    chart = (JCChart)o;
	}
    }

    /**
     * Converts a string containing a data index name to a JCDataIndex object.
     * Using this method to access a JCDataIndex that does not have a mapping
     * returns the default value.
     *
     * @param s The name associated with this data index.
     * @param def The value returned when there is no mapping.
     *
     * @return The JCDataIndex associated with the name.
     */
    public JCDataIndex toDataIndex(String s, JCDataIndex def) {
	// With a null name, or before any load has created the table, the caller's default is
	// returned.
	if (s == null || indexHashtable == null)
	    return def;

	if (indexHashtable.containsKey(s))
	    return (JCDataIndex)indexHashtable.get(s);

        return def;
    }

    /**
     * Loads properties for the JCChart object.
     * The root name for this property is empty.
     *
     * @param prop The source of the properties.
     * @param name The prefix each property name begins with.
     *
     * @see com.klg.jclass.chart.property.PropertyLoadModel#loadProperties
     */
    public void loadProperties(PropertyAccessModel prop, String name)
			   throws JCIOException {
      if (prop == null) return;

      // A new table is made for each load, so index names from an earlier load do not resolve.
      indexHashtable = new Hashtable();

      // set JCChart to batched mode while loading everything.
      chart.setBatched(true);
      boolean loaded = false;
      try {

      // A JCIOException from this step is rethrown unless the load properties say to ignore
      // external resource problems.
      try {
	    // additional properties that must be loaded first
	    loadPropertiesFromFile(prop, name);
      }
      catch (com.klg.jclass.util.io.JCIOException e) {

	    LoadProperties loadProp = prop.getLoadProperties();

	    // If asked to, ignore resource loading problem and just load properties
	    if (!loadProp.ignoreExternalResourceExceptions())
	    throw e;
      }

      // Normalizes the prefix: null or empty stays "", otherwise a dot is added, e.g. "c1" becomes
      // "c1.".
      if (name == null || name.equals("")) {
	 name = "";
      } else {
	 name = name + ".";
      }

      super.loadProperties(prop, name);

      loadEventTriggers(prop, name);

      String pval;

      // name is XML-only property
      pval = prop.getProperty(name + "name");
      // The name is applied only for XML input, even when the property is present in other
      // formats.
      if (pval != null && prop.getType().equals("XML"))
	  chart.setName(pval);

      // chart properties
      pval = prop.getProperty(name + "allowUserChanges");
      
      // If the property is absent, the current setting is kept.
      chart.setAllowUserChanges(JCTypeConverter.toBoolean(pval, chart.getAllowUserChanges()));

      // width and height
      loadWidthHeight(prop, name);

      // locale
      loadLocale(prop, name);

      // footer
      PropertyLoadFactory.load(prop, chart.getFooter(), "footer.");
      // Child prefixes are fixed strings and do not include name. Layout hints are read after the
      // child's own properties.
      loadLayoutHints(prop, chart, chart.getFooter(), "footer.");

      // header
      PropertyLoadFactory.load(prop, chart.getHeader(), "header.");
      loadLayoutHints(prop, chart, chart.getHeader(), "header.");

	    // legend
	    pval = prop.getProperty(name + "legend.type");
	    // Only the value "MultiCol" replaces the legend. The replacement happens before the legend
	    // properties are loaded, so they apply to the new legend.
	    if (pval != null && pval.equals("MultiCol")) {
          chart.setLegend(new JCMultiColLegend());
      }

      PropertyLoadFactory.load(prop, chart.getLegend(), "legend.");
      loadLayoutHints(prop, chart, chart.getLegend(), "legend.");

      // chartArea
      PropertyLoadFactory.load(prop, chart.getChartArea(), "chartArea.");
      loadLayoutHints(prop, chart, chart.getChartArea(), "chartArea.");

	  // Data entries need not be consecutive, so up to 100 data view
	  // names are looked up and recorded by their number.
	  String[] dvNames = new String[100];

	  // View 0 is always loaded under "data.", whatever the value of name.
	  PropertyLoadFactory.load(prop, chart.getDataView(0), "data.");
	  dvNames[0] = "data";

	  // Indices 1 to 99 are scanned. Gaps are allowed, and indices without a dataName entry are
	  // skipped.
	  for (int i = 1; i < 100; ++i) {
	    ChartDataView v = null;
	    String dname = prop.getProperty(name + "dataName" + i);
	    if (dname != null) {
		    // When the chart has fewer than i + 1 views, a new view is appended at the end rather
		    // than placed at position i.
		    if (i + 1 > chart.getNumData())
		      v = chart.addDataView(chart.getNumData()); // added dataviews are at the end
		    else
		      v = chart.getDataView(i);
		    // Records the name at the view's position so later dataView references can be matched
		    // back to a view number.
		    dvNames[Math.min(i, chart.getNumData() - 1)] = dname;
		    PropertyLoadFactory.load(prop, v, dname + ".");
	    }
	  }

      // Now load up the axes
      List axis = chart.getChartArea().getXAxes();
      // Each axis is loaded under its own name as prefix.
      for (int i = 0; i < axis.size(); i++) {
        JCAxis a = (JCAxis) axis.get(i);
        PropertyLoadFactory.load(prop, a, a.getName() + ".");
      }
      axis = chart.getChartArea().getYAxes();
      for (int i = 0; i < axis.size(); i++) {
        JCAxis a = (JCAxis) axis.get(i);
        PropertyLoadFactory.load(prop, a, a.getName() + ".");
      }

      // labels (including JCDataIndexes)
      String lastLabelString = prop.getProperty(name + "lastLabelIndex");
      // 99 is the upper bound for index and label numbers when lastLabelIndex is absent. A
      // non-numeric value throws NumberFormatException.
      int lastLabel = 99;

      // IF lastLabel index exists, use it
      // ELSE use the default, 99
      if (lastLabelString != null)
        lastLabel = new Integer(lastLabelString).intValue();

      // Load up JCDataIndex.
      for (int i = 1; i <= lastLabel; ++i) {
        // indexName and labelName keys are read without the name prefix, while their dataView and
        // dataIndex keys include it.
        String index = prop.getProperty("indexName" + i);
        if (index == null)
          continue;

        JCDataIndex dataIndex = new JCDataIndex();
        // The index is registered before loading, so labels can refer to it even when no loader
        // exists for it.
        indexHashtable.put(index, dataIndex);

	PropertyLoadModel plm = PropertyLoadFactory.makeLoader(dataIndex);
	if (plm == null)
	    continue;

	// set the data view before the load, since dataview props of the index may be there
	String dname = prop.getProperty(name +index + ".dataView");
	// A name that matches no recorded data view leaves the index's data view unchanged.
	if (dname != null)
	  for (int j = 0; j < dvNames.length; ++j)
	    if (dname.equals(dvNames[j])) {
	      dataIndex.setDataView(chart.getDataView(j));
	      break;
	    }

        // The index's own properties are read under its name without the name prefix.
        plm.loadProperties(prop, index + ".");
      }

      // Label objects
      for (int i = 1; i <= lastLabel; ++i) {
        String lname = prop.getProperty("labelName" + i);
        if (lname == null)
          continue;

        JCChartLabel l = new JCChartLabel();
        // The label is added to the manager before its properties are loaded.
        chart.getChartLabelManager().addChartLabel(l);

        PropertyLoadModel plm = PropertyLoadFactory.makeLoader(l);
	if (plm != null) {
	    // The data view and data index are applied after the loader runs.
	    plm.loadProperties(prop, lname + ".");

	    // set the label's data view, if one is named
	    String dname = prop.getProperty(name + lname + ".dataView");
	    if (dname != null)
		for (int j = 0; j < dvNames.length; ++j)
		    if (dname.equals(dvNames[j])) {
		    l.setDataView(chart.getDataView(j));
		    break;
		}

	    // If there isn't a dataIndex, the one set at object creation time is left intact.
	    dname = prop.getProperty(name + lname + ".dataIndex");
	    if (dname != null) {
		// An unknown index name falls back to the label's current index, so the label keeps it.
		JCDataIndex di = toDataIndex(dname, l.getDataIndex());
		if (di != null)
		    l.setDataIndex(di);
	    }

	}
      }

      // Load the user object if the load properties tells you to do so
      LoadProperties loadProps = prop.getLoadProperties();

      // The user object is set only when the store flag is on and an object is supplied.
      if (loadProps != null && loadProps.getStoreUserObject() &&
          loadProps.getUserObject() != null)
        chart.setUserObject(loadProps.getUserObject());

      // Batching is switched off before "batched" is read, so an absent property leaves the chart
      // unbatched. That key is read without the name prefix.
      chart.setBatched(false);
      chart.setBatched(JCTypeConverter.toBoolean( prop.getProperty("batched"), chart.isBatched() ));
      loaded = true;
      } finally {
        if (!loaded)
          chart.setBatched(false);
      }
    }

    /**
     * Loads properties that must be loaded before all others.
     * Does nothing by default; subclasses may override it.
     *
     * @param prop The source of the properties.
     * @param name The prefix each property name begins with.
     */
    protected void loadPropertiesFromFile(PropertyAccessModel prop, String name)
               throws JCIOException {
    }

    /**
     * Loads the width and height of the chart.
     *
     * @param prop The source of the properties.
     * @param name The prefix each property name begins with.
     */
    protected void loadWidthHeight(PropertyAccessModel prop, String name) {
      String widthString = prop.getProperty(name + "width");
      String heightString = prop.getProperty(name + "height");
      // Runs only if at least one dimension is given. A missing one keeps the preferred size's
      // value, e.g. width 400 alone gives (400, current height).
      if (widthString != null || heightString != null) {
        Dimension s = chart.getPreferredSize();
        Dimension d = new Dimension(JCTypeConverter.toInt( widthString, s.width ),
                                    JCTypeConverter.toInt( heightString, s.height ));
        chart.setPreferredSize(d);
      }
    }

    /**
     * Loads the region-specific settings of this chart.
     *
     * @param prop The source of the properties.
     * @param name The prefix each property name begins with.
     */
    protected void loadLocale(PropertyAccessModel prop, String name) {


	    Locale locale = null;
	    String localeLanguage = prop.getProperty(name + "locale.language");
	    // Without a language the locale is left unchanged, even if a country or variant is given.
	    if (localeLanguage == null)
	      return;

	    String localeCountry = prop.getProperty(name + "locale.country");
	    // A missing country is treated as empty, so a language-only locale is built.
	    if (localeCountry == null)
	      localeCountry = "";  // no country

	    String localeVariant = prop.getProperty(name + "locale.variant");
	    if (localeVariant == null)
	      locale = new Locale (localeLanguage, localeCountry);
	    else
	      locale = new Locale (localeLanguage, localeCountry, localeVariant);

	    if (locale != null)
	      chart.setLocale(locale);
    }

    /**
     * Loads the layout hints for the specified child component
     * of this chart.
     * <p>
     * Properties that are not present leave the current hint values unchanged.
     *
     * @param prop The source of the properties.
     * @param chart The JCChart for which to set the overall container bounds
     *          for its layout.
     * @param child JComponent The child of the chart for which to set hints.
     * @param name The prefix string that all of the layout descriptors
     *          start with.
     *
     * @see JCChart#setLayoutHints
     */
    protected void loadLayoutHints(PropertyAccessModel prop, JCChart chart,
        JComponent child, String name) {

      // The current hints are edited in place and applied only if at least one field was read.
      // Non-numeric values throw NumberFormatException.
      Rectangle hints = chart.getLayoutHints(child);
      String pval;
      boolean changed = false;

      pval = prop.getProperty(name + "x");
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

      if (changed)
        chart.setLayoutHints(child, hints);
    }

    /**
     * Loads the triggers associated with various mouse actions.
     * These property names are set to the name of the modifier(s)
     * used to trigger the event.
     *
     * @param prop The source of the properties.
     * @param name The prefix each property name begins with.
     */
    protected void loadEventTriggers(PropertyAccessModel prop, String name) {
	// Starts at 1, so entry 0 of the trigger tables is never loaded. Property names look like name
	// + trigger string + "Trigger".
	for (int i = 1; i < JCChartEnumMappings.trigger_values.length; ++i) {
	    String triggerName = name
		+ JCChartEnumMappings.trigger_strings[i]
		+ "Trigger";
	    int triggerEnum = JCChartEnumMappings.trigger_values[i];
	    loadTrigger(prop, triggerName, triggerEnum);
	}

        // Extra keys not associated with any trigger
        if (prop.getProperty("resetKey") != null) {
          // resetKey and cancelKey are read without the name prefix. Non-numeric values throw
          // NumberFormatException.
          chart.setResetKey(Integer.parseInt(prop.getProperty("resetKey")));
        }

        if (prop.getProperty("cancelKey") != null) {
          chart.setCancelKey(Integer.parseInt(prop.getProperty("cancelKey")));
        }
    }

    /**
     * Loads the specific trigger associated with the type (triggerEnum)
     * and having the given property name (triggerName).
     *
     * @param prop The source of the properties.
     * @param triggerName The name of the property to be loaded.
     * @param triggerEnum the mask to indicate the type of trigger, e.g.
     *			move or click.
     *
     * @see JCChart#addTrigger
     */
    protected void loadTrigger(PropertyAccessModel prop, String triggerName, int triggerEnum) {
	// Get triggers
	String mod = prop.getProperty(triggerName);
	if (mod != null) {
	    // 0 is passed as the fallback modifier value to toEnum.
	    int e = JCTypeConverter.toEnum(mod, triggerName,
				   JCChartEnumMappings.eventMod_strings,
				   JCChartEnumMappings.eventMod_values,
				   (int)0);
	    chart.addTrigger(e, triggerEnum);
	}
    }

}
