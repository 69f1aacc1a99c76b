/*
 * Writes the chart-specific parts of an XML chart description: the XML declaration and doctype,
 * each chart label, event triggers, and the reset and cancel keys. Labels and keys are compared
 * against defaults so unchanged values can be skipped. Each non-null trigger is written as an
 * event-trigger element, with its action and modifiers mapped to names.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;

import java.util.ListIterator;

/**
 * The base class for saving chart properties to XML.
 *
 */
public class JCChartXMLPropertySave extends JCChartPropertySave {

  /**
   * Both lines are written verbatim at the given indent; the doctype names Chart.dtd for the chart
   * root element.
   */
  protected void saveHeader(PropertyPersistorModel p, int indent) {
    p.writeString("<?xml version=\"1.0\"?>\n", indent);
    p.writeString("<!DOCTYPE chart SYSTEM \"Chart.dtd\">\n", indent);
  }

  protected void saveChartLabels(PropertyPersistorModel p, String prefix,
                                 int indent) {
    JCChartLabelManager labels = chart.getChartLabelManager();
    // Nothing is written when the chart has no label manager or no label list.
    if(labels != null && labels.getChartLabels() != null) {
      // One default label is created and shared as the comparison baseline for every label, and
      // each label is saved under the fixed prefix "label.".
      JCChartLabel defLabel = new JCChartLabel();

      ListIterator list = labels.getChartLabels().listIterator();
      while(list.hasNext()) {
        JCChartLabel label = (JCChartLabel)list.next();
        PropertySaveFactory.save(p, label, defLabel, "label.", indent);
      }
    }
  }

  /**
   * The property argument is written as type and the value as keyValue,
   * opening and closing at tabIndent.
   */
  protected void writeKey(PropertyPersistorModel p, int tabIndent,
			  String property, Object value) {
    int tag;
    tag = p.writeBegin("key", tabIndent);
    p.writeProperty(null, "type", tag, property);
    p.writeProperty(null, "keyValue", tag, value);
    p.writeEnd(null, tabIndent, true, false);
  }
  
  protected void saveEventTriggers(PropertyPersistorModel p, String prefix,
                                   int indent) {
    int i;
    int tag;
    EventTrigger trigger;
    
    // Without a chart there are no triggers or keys to save.
    if(chart == null) {
      return;
    }
    for(i = 0; i < chart.getNumTriggers(); i++) {
      trigger = chart.getTrigger(i);
      if(trigger != null) {
        tag = p.writeBegin("event-trigger", indent);
	// The parallel name and value arrays let fromEnum turn the trigger's integer action into its
	// string name for the XML; the modifier lookup below works the same way.
	String[] names = JCChartEnumMappings.trigger_strings;
	int[] values = JCChartEnumMappings.trigger_values;
	p.writeProperty(prefix, "trigger", tag,
			JCTypeConverter.fromEnum(trigger.getAction(), names, values));
	names = JCChartEnumMappings.eventMod_strings;
	values = JCChartEnumMappings.eventMod_values;
        p.writeProperty(prefix, "modifier", tag,
			JCTypeConverter.fromEnum(trigger.getModifiers(), names, values));
        p.writeEnd(null, indent, true, false);
      }
    }
    // The reset and cancel keys are written only when they differ from the default chart's values,
    // each as a key element through writeKey.
    if(chart.getResetKey() != defaultChart.getResetKey()) {
      writeKey(p, indent, "ResetKey",
               new Integer(chart.getResetKey()));
    }
    if(chart.getCancelKey() != defaultChart.getCancelKey()) {
      writeKey(p, indent, "CancelKey",
               new Integer(chart.getCancelKey()));
    }
  }
}
