package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;

import java.util.ListIterator;
import java.util.Locale;

/**
 * Class which is used to save properties to an outputstream.
 */
public class JCChartHTMLPropertySave extends JCChartPropertySave
{
    /**
     * Write out any chart type header
     * @param prop	The property file 
     * @param tab	The tab offset for writing the stream.	
     */
    protected void saveHeader(PropertyPersistorModel prop, int tab)
    {
	// nothing here with HTML
    }
	
    /**
     * Save a dataview
     * @param view The data view to check and save
     * @param defaultView The default data view to use for comparison.
     * @param numString The number of the dataview in properties or null if "" is used.
     * @param prop The property file
     * @param name The name to use for saving the dataview
     * @param tab The tab offset for writing to the stream.
     */
    protected void saveDataView(ChartDataView view, ChartDataView defaultView, String numString, PropertyPersistorModel prop, String name, int tab)
    {
	// Example: name "chart." with numString "2" gives "chart.data2". An empty or null numString
	// writes no dataName entry.
	String dvName = name + "data" + numString; 
	// we always have to define the data view if labels are using point attach since the Views
	// will not match up.
	if (numString != null && numString.length() > 0)
	{	
	    prop.writeProperty(name, "dataName" + numString, tab, dvName);
	}
	super.saveDataView(view, defaultView, numString, prop, name, tab);
    }
    
    /**
     * Save the chart labels
     */
    protected void saveChartLabels(PropertyPersistorModel prop, String name, int tab)
    {
	JCChartLabelManager mn = chart.getChartLabelManager();
	if (mn != null && mn.getChartLabels() != null)
	{
	    int indexNum = 1;
	    JCChartLabel dflt = new JCChartLabel();
	    ListIterator li = mn.getChartLabels().listIterator();
	    while (li.hasNext())
	    {
		JCChartLabel lbl = (JCChartLabel)li.next();
		// Only the first label is refreshed, before anything is written for it.
		if (indexNum == 1) { PropertySaveFactory.refresh(prop, lbl, dflt, "label" + indexNum + "."); }
		// Labels are numbered from 1 in list order. Each gets a labelNameN entry, then its
		// properties under "labelN.".
		prop.writeProperty(name, "labelName" + indexNum, tab, "label" + indexNum);
		PropertySaveFactory.save(prop, lbl, dflt, "label" + indexNum + ".", tab);
		indexNum++;
	    }
	    // Holds the label count, e.g. three labels write "3" and an empty list writes "0". Nothing
	    // is written when there is no manager or list.
	    prop.writeProperty(name, "lastLabelIndex", tab, "" + (indexNum-1));
	}
    }
    
    /**
     * Save the chart event triggers
     */
    protected void saveEventTriggers(PropertyPersistorModel prop, String name, int tab)
    {	
	if (chart == null) { return; }
	// Each non-null trigger writes one entry, keyed by its action string plus "Trigger" and valued
	// by its modifier string.
	for (int i = 0; i < chart.getNumTriggers(); i++)
	{
	    EventTrigger et = chart.getTrigger(i);
	    if (et != null)
	    {
		String[] strings   = JCChartEnumMappings.trigger_strings;
		int[]    values    = JCChartEnumMappings.trigger_values;
		String triggerName = JCTypeConverter.fromEnum(et.getAction(), strings, values);
	    
		strings     = JCChartEnumMappings.eventMod_strings;
		values      = JCChartEnumMappings.eventMod_values;
		String modName = JCTypeConverter.fromEnum(et.getModifiers(), strings, values);
		prop.writeProperty(name, triggerName + "Trigger", tab, modName);
	    }
	}
	// The keys are written only when they differ from the default chart.
	if (chart.getResetKey() != defaultChart.getResetKey())
	{
	    prop.writeProperty(name, "resetKey", tab, new Integer(chart.getResetKey()));
	}
	if (chart.getCancelKey() != defaultChart.getCancelKey())
	{
	    prop.writeProperty(name, "cancelKey", tab, new Integer(chart.getCancelKey()));
	}
    }
    

    /**
     * Save the chart locale if it is not the default locale.
     */
    protected void saveLocale(PropertyPersistorModel prop, String name, int tab)
    {	
	if (chart == null) { return; }
	Locale chartLocale = chart.getLocale();
	if (chartLocale == Locale.getDefault()) { return; }
	
	// overwriting the locale
	String localeLanguage =  chartLocale.getLanguage();
	// Language is always written, as "" when null. Country and variant are written only when
	// non-empty.
	if (localeLanguage == null) { localeLanguage = ""; }
	String localeCountry =  chartLocale.getCountry();
	String localeVariant =  chartLocale.getVariant();
			
	prop.writeProperty(name, "locale.language", tab, localeLanguage);
	if (localeCountry != null && !localeCountry.equals("")) { prop.writeProperty(name, "locale.country", tab, localeCountry); }
	if (localeVariant != null && !localeVariant.equals("")) { prop.writeProperty(name, "locale.variant", tab, localeVariant); }
	// The end is written only when locale entries were written above.
	prop.writeEnd(null, tab, true, false);
    }    
   
}
