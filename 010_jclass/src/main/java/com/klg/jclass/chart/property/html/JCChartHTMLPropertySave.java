package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Point;
import java.util.ListIterator;
import java.util.Locale;

/**
 * This PropertySaveClass class is used to save an JCChart in Properties List
 * format that is a subclass of JCComponent.  This implementation is a subclass
 * of the default Java implementation and differs in minor ways needed for
 * the HTML implementation.
 * For example, data view names are stored differently and no header
 * is written.
 *
 */
public class JCChartHTMLPropertySave extends JCChartPropertySave {

    /** Saves the header for the JCChart object into the Properties List format. */
    protected void saveHeader(PropertyPersistorModel prop, int tab) {
        // suppress writing file header and bean header for the HTML version
    }

    /** Saves the specified ChartDataView object into the Properties List
     * format.
     */
    protected void saveDataView(ChartDataView view, ChartDataView defaultView, String numString,
                                PropertyPersistorModel prop,
                                String name, int tab) throws JCIOException {



        // For example, name "chart." with numString "2" gives "chart.data2".
        String dvName = name + "data" + numString;

        // No dataName entry is written when numString is null or empty, though the view itself is
        // still saved below.
        if((numString != null) && (numString.length() > 0))
            prop.writeProperty(name, "dataName"+numString, tab, dvName);

        super.saveDataView(view, defaultView, numString, prop, name, tab);
    }

    /** Saves the JCChartLabels associated with the JCChart into the
     * Java Properties List.
     */
    protected void saveChartLabels(PropertyPersistorModel prop,
                                   String name,
                                   int tab) throws JCIOException {

        int indexNum = 1;
        JCChartLabelManager mn = chart.getChartLabelManager();

        if(mn != null && mn.getChartLabels() != null) {
            JCChartLabel dflt = new JCChartLabel();
            ListIterator li = mn.getChartLabels().listIterator();
            while (li.hasNext()) {
                JCChartLabel lbl = (JCChartLabel) li.next();

                // refresh is called only before the first label, which is written with prefix
                // "label1.".
                if (indexNum == 1) {
                   PropertySaveFactory.refresh(prop, lbl, dflt, "label" + indexNum + ".");
                }
                prop.writeProperty(name, "labelName"+indexNum, tab, "label"+indexNum);
                PropertySaveFactory.save(prop, lbl, dflt, "label" + indexNum + ".", tab);
                indexNum++;
            }
            // This is the number of labels written, or 0 when the list is empty.
            prop.writeProperty(name, "lastLabelIndex", tab, "" + (indexNum - 1));
        }
    }

    /** Saves the EventTriggers associated with the JCChart into the
     * Java Properties List format.  These properties include the
     * reset key, cancel key, and mouse event associations with the
     * drawing and scrolling actions for the JCChart.
     */
    protected void saveEventTriggers(PropertyPersistorModel prop,
                                     String name, int tab) {

        if(chart == null)
            return;

        // Every non-null trigger is written, whether or not it matches a default. Its action name
        // and modifier name come from the enum mapping tables.
        for(int i = 0; i < chart.getNumTriggers(); i++) {
            EventTrigger et = chart.getTrigger(i);
            if(et != null) {
                String triggerName =
                    JCTypeConverter.fromEnum(et.getAction(),
                                             JCChartEnumMappings.trigger_strings,
                                             JCChartEnumMappings.trigger_values);

                String modName =
                    JCTypeConverter.fromEnum(et.getModifiers(),
                                             JCChartEnumMappings.eventMod_strings,
                                             JCChartEnumMappings.eventMod_values);

                prop.writeProperty(name, triggerName+"Trigger", tab, modName);
            }
        }
        // The reset and cancel keys are written only when they differ from defaultChart.
        if(chart.getResetKey() != defaultChart.getResetKey()) {
            prop.writeProperty(name, "resetKey", tab,
                               new Integer(chart.getResetKey()));
        }
        if(chart.getCancelKey() != defaultChart.getCancelKey())
            prop.writeProperty(name, "cancelKey", tab,
                               new Integer(chart.getCancelKey()));
    }

    /** Saves the locale of the chart.
     *
     */
    protected void saveLocale(PropertyPersistorModel prop, String name, int tab) {
        if (chart == null) {
            return;
        }
        Locale chartLocale = chart.getLocale();
        // This is a reference comparison: the locale is skipped only when it is the same instance
        // as the JVM default, so an equal but distinct Locale is still written.
        if (chartLocale == Locale.getDefault()) {
            return;
        }
        String localeLanguage = chartLocale.getLanguage();
        // A null language becomes "", so once past the check above, locale.language is always
        // written. Country and variant are written only when non-empty.
        if (localeLanguage == null) {
            localeLanguage = "";
        }
        String localeCountry = chartLocale.getCountry();
        String localeVariant = chartLocale.getVariant();
        prop.writeProperty(name, "locale.language", tab, localeLanguage);
        if (localeCountry != null && !localeCountry.equals("")) {
            prop.writeProperty(name, "locale.country", tab, localeCountry);
        }
        if (localeVariant != null && !localeVariant.equals("")) {
            prop.writeProperty(name, "locale.variant", tab, localeVariant);
        }
        prop.writeEnd(null, tab, true, false);
    }


    public static void savePointList(PropertyPersistorModel prop, Point [] pointList, String name,
                                     String propertyName, int tab) {
      // A null or empty list writes nothing.
      if (pointList == null || pointList.length == 0) {
  	  return;
  	}

  	// The numeric "all" and "other" values get replaced with
      // their keys in the string

      String[] dataStrings = JCChartEnumMappings.data_format_strings;

  	String allString = dataStrings[0];
  	String otherString = dataStrings[1];

  	// Get the string representation of the point list and replace
  	// the all and other values with the string to keep consistent

  	String string = JCTypeConverter.fromPointList(pointList, '|');

  	// The replaceAll patterns contain no regex metacharacters, so they act as plain text
  	// replacement: "-20" is replaced by the first mapping string and "-10" by the second.
  	String all = Integer.toString(-20);
  	string = string.replaceAll(all,allString);

  	String other = Integer.toString(-10);
  	string = string.replaceAll(other,otherString);

  	// Write the property to the HTML
  	prop.writeProperty(name, propertyName, tab, string);
    }


    /**
     * Nothing is written here, so no image map rules are saved in this format.
     */
    protected void saveImageMapRules(PropertyPersistorModel prop, String name, int tab) throws JCIOException {

        // for HTML-based persistence, skip the default code

    }
}
