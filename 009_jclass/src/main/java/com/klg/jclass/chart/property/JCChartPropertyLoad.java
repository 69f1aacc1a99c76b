package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;

/**
 <font color="red"> Note: This class is for internal use by JClass and is not guaranteed to maintain its API.</font>
 <p>
This PropertyLoadModel is used to load information
for a JCChart.
*/

public abstract class JCChartPropertyLoad
	extends ComponentPropertyLoad
{

	protected Hashtable indexHashtable = null;
	protected JCChart chart = null;

	/**
	Set the JCChart as the source of the properties.
	*/
	public void setSource(Object o) {
		super.setSource(o);
		if (o instanceof JCChart)
			chart = (JCChart) o;
	}

	/**
		Given a label string, return a data index object.
	*/
	public JCDataIndex toDataIndex(String s, JCDataIndex def) {
		// This returns def when the string is null, when no load has run yet, or when the name is
		// unknown.
		if (s == null || indexHashtable == null)
			return def;
		if (indexHashtable.containsKey(s)) {
			return (JCDataIndex) indexHashtable.get(s);
		} else
			return def;
	}

	/**
	Load property values from the given store into the JCChart. This
	calls the protected method loadPropertiesFromFile.
	*/
	public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {
		if (prop == null)
			return;

		// A fresh table is created on each load, so index names from an earlier load cannot be
		// resolved.
		indexHashtable = new Hashtable();

		chart.setBatched(true);

		try{
			// An IOException is printed, and loading continues with whatever the store holds.
			loadPropertiesFromFile(prop, name);
		} catch(IOException e){
			e.printStackTrace();
		}

		// loadPropertiesFromFile above receives the raw name. From here on, name is a prefix:
		// "chart" becomes "chart." and null or "" becomes "".
		if (name == null || name.equals(""))
			name = "";
		else
			name += ".";

		super.loadProperties(prop, name);

		loadEventTriggers(prop, name);

		String pval;
		pval = prop.getProperty(name + "name");
		// The chart name is applied only from XML stores.
		if (pval != null && prop.getType().equals("XML"))
			chart.setName(pval);

		pval = prop.getProperty(name + "allowUserChanges");
		chart.setAllowUserChanges(JCTypeConverter.toBoolean(pval, chart.getAllowUserChanges()));

		loadWidthHeight(prop, name);

		// Footer, header, legend and chart area use fixed prefixes, without the name prefix.
		PropertyLoadFactory.load(prop, chart.getFooter(), "footer.");
		loadLayoutHints(prop, chart, chart.getFooter(), "footer.");
		PropertyLoadFactory.load(prop, chart.getHeader(), "header.");
		loadLayoutHints(prop, chart, chart.getHeader(), "header.");
		PropertyLoadFactory.load(prop, chart.getLegend(), "legend.");
		loadLayoutHints(prop, chart, chart.getLegend(), "legend.");
		PropertyLoadFactory.load(prop, chart.getChartArea(), "chartArea.");
		loadLayoutHints(prop, chart, chart.getChartArea(), "chartArea.");

		// The position in this array is the view number, and position 0 is always "data". A view
		// already at viewNum is reused; otherwise one is appended at the end. Data-view references
		// from indexes and labels are resolved against these names.
		String[]dvNames = new String[100];
		ChartDataView dataview;
		PropertyLoadFactory.load(prop, chart.getDataView(0), "data.");
		dvNames[0] = "data";
		for (int viewNum = 1; viewNum < 100; viewNum++) {
			dataview = null;
			String dataName = prop.getProperty(name + "dataName" + viewNum);
			if (dataName != null) {
				if (viewNum + 1 > chart.getNumData()) {
					dataview = chart.addDataView(chart.getNumData());
				} else
					dataview = chart.getDataView(viewNum);
				dvNames[viewNum] = dataName;
				PropertyLoadFactory.load(prop, dataview, dataName + ".");
			}
		}

		// Loading of the axes goes here
		List xaxes = chart.getChartArea().getXAxes();
		JCAxis xaxis;
		for (int i = 0; i < xaxes.size(); i++) {
			xaxis = (JCAxis)xaxes.get(i);
			PropertyLoadFactory.load(prop, xaxis, xaxis.getName()+".");
		}
		List yaxes = chart.getChartArea().getYAxes();
		JCAxis yaxis;
		for (int i = 0; i < yaxes.size(); i++) {
			yaxis = (JCAxis)yaxes.get(i);
			PropertyLoadFactory.load(prop, yaxis, yaxis.getName()+".");
		}

		// Load data indexing information if it is there
		String lastLabelIndexString = prop.getProperty(name + "lastLabelIndex");
		// Without lastLabelIndex, indices 1 to 99 are scanned. A value that is not a number throws
		// NumberFormatException.
		int lastLabelIndex = 99;

		if( lastLabelIndexString != null )
			lastLabelIndex = new Integer(lastLabelIndexString).intValue();

		for (int indexNum = 1; indexNum <= lastLabelIndex; indexNum++) {
			// The indexName and labelName keys are read without the name prefix. Their dataView
			// and dataIndex keys do use the prefix.
			String indexName = prop.getProperty("indexName" + indexNum);
			if (indexName != null) {
				JCDataIndex index = new JCDataIndex();
				// The index is registered before its properties load. All indexes are loaded
				// before the labels, so a label's dataIndex name can resolve to an index.
				indexHashtable.put(indexName, index);

				PropertyLoadModel plm = PropertyLoadFactory.makeLoader(index);

				if (plm != null) {
					pval = prop.getProperty(name + indexName + ".dataView");
					if (pval != null) {
						for (int i = 0; i < dvNames.length; i++) {
							if (pval.equals(dvNames[i])) {
								index.setDataView(this.chart.getDataView(i));
								break;
							}
						}
					}
					plm.loadProperties(prop, indexName + ".");
				}
			}
		}

		// Load data labels
		for (int labelNum = 1; labelNum <= lastLabelIndex; labelNum++) {
			String labelName = prop.getProperty("labelName" + labelNum);
			if (labelName != null) {

				JCChartLabel label = new JCChartLabel();
				// The label is added to the manager even if no loader is found for it.
				this.chart.getChartLabelManager().addChartLabel(label);

				PropertyLoadModel plm = PropertyLoadFactory.makeLoader(label);
				if (plm != null) {
					plm.loadProperties(prop, labelName + ".");

					pval = prop.getProperty(name + labelName + ".dataView");
					if (pval != null) {
						for (int i = 0; i < dvNames.length; i++) {
							if (pval.equals(dvNames[i])) {
								label.setDataView(this.chart.getDataView(i));
								break;
							}
						}
					}

					pval = prop.getProperty(name + labelName + ".dataIndex");
					if (pval != null) {
						// An index name that is not in the table falls back to the label's current
						// index.
						JCDataIndex di = toDataIndex(pval, label.getDataIndex());
						if (di != null)
							label.setDataIndex(di);
					}
				}
			}
		}

		// Turning batching off applies the deferred changes. The stored "batched" value is then
		// read again, so a store that says true leaves the chart batched. If the key is absent,
		// the current value, false, is kept.
		chart.setBatched(false);

		// set batched again in case we just loaded a batched==true property file
		chart.setBatched(JCTypeConverter.toBoolean(prop.getProperty("batched"), chart.isBatched()));
	}

	/** Load the datastore, or use a default style.
	 */
	abstract protected void loadPropertiesFromFile(PropertyAccessModel prop, String name) throws IOException, DataFileException;

	/**
	Load the width and height of the chart. Location hints should be handled
	by the surrounding container.
	*/
	protected void loadWidthHeight(PropertyAccessModel prop, String name) {
		String widthString = prop.getProperty(name + "width");
		String heightString = prop.getProperty(name + "height");

		// The preferred size changes only if width or height is given. A missing one keeps the
		// current preferred value.
		if (widthString != null || heightString != null) {
			Dimension s = chart.getPreferredSize();
			Dimension d = new Dimension(
				JCTypeConverter.toInt(widthString, s.width),
				JCTypeConverter.toInt(heightString, s.height));

			chart.setPreferredSize(d);
		}
	}

	/**
	Convenience method to load layout hints for a component. Sometimes
	layout hints are not needed and this method is only called
	explicitly if needed.
	*/
	protected void loadLayoutHints(
		PropertyAccessModel prop,
		JCChart chart,
		JComponent child,
		String name) {

		// Load the Children's location and size hints into a rectangle.
		Rectangle hints = chart.getLayoutHints(child);
		// save whether or not a change was made for reloading
		boolean changed = false;
		String pval;
		pval = prop.getProperty(name + "x");
		if (pval != null) {
			// Integer.parseInt throws NumberFormatException on a non-numeric value. The hints are
			// set only if at least one key was present.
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
	Load all event triggers and the reset and cancel keys.
	*/
	protected void loadEventTriggers(PropertyAccessModel prop, String name) {

		// load the triggers
		for (int i = 1; i < JCChartEnumMappings.trigger_values.length; ++i) {
			// The loop starts at 1, so entry 0 of the trigger tables is never loaded. For example,
			// a trigger string "zoom" with name "c." is read from key "c.zoomTrigger".
			String triggerName = name + JCChartEnumMappings.trigger_strings[i] + "Trigger";
			int triggerEnum = JCChartEnumMappings.trigger_values[i];
			loadTrigger(prop, triggerName, triggerEnum);
		}

		// The reset and cancel keys are read without the name prefix.
		if (prop.getProperty("resetKey") != null)
			chart.setResetKey(Integer.parseInt(prop.getProperty("resetKey")));

		if (prop.getProperty("cancelKey") != null)
			chart.setCancelKey(Integer.parseInt(prop.getProperty("cancelKey")));
	}

	/**
	Helper method for loading a particular trigger.
	*/

	protected void loadTrigger(PropertyAccessModel prop, String triggerName, int triggerEnum) {

		String mod = prop.getProperty(triggerName);
		if( mod != null ){
			// A modifier string that is not in the table falls back to 0.
			int e = JCTypeConverter.toEnum(
			mod,
			triggerName,
			JCChartEnumMappings.eventMod_strings,
			JCChartEnumMappings.eventMod_values,
			0);

			chart.addTrigger(e, triggerEnum);
		}
	}
}
