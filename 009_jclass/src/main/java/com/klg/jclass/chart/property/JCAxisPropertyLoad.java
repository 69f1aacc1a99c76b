/*
 * Loads axis settings from a property source, each under the given name prefix plus a key such as
 * vertical or min. The superclass loads the inherited region properties first. The axis's own
 * scalar, enum and time settings follow, then the grid line style, value labels, title and
 * formula, which PropertyLoadFactory loads under longer prefixes. Each value is converted with the
 * axis's current value as the fallback, and many keys are applied only when present.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;

public class JCAxisPropertyLoad extends ChartInteriorRegionPropertyLoad {

  protected JCAxis axis = null;

  /**
   * The superclass receives the same object so that its own load has a source.
   */
  public void setSource(Object o) {
    super.setSource(o);
    if (o instanceof JCAxis) {
      axis = (JCAxis)o;
    }
  }

  public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {

    // Inherited properties are loaded before the axis check below.
    super.loadProperties(prop, name);

    String pval;

    if (axis == null) {
      System.out.println ("FAILURE: No axis set");
      return;
    }

    pval = prop.getProperty(name + "vertical");
    axis.setVertical(JCTypeConverter.toBoolean(pval, axis.isVertical()));

    pval = prop.getProperty(name + "logarithmic");
    axis.setLogarithmic(JCTypeConverter.toBoolean(pval, axis.isLogarithmic()));

    String[] strings;
    int[] values;
    // Only annotation rotation uses different string tables for XML; both tables map onto the same
    // value table.
    boolean isXML = prop.getType().equals("XML");

    strings = isXML ? JCChartEnumMappings.annRotation_xml_strings :
      JCChartEnumMappings.annRotation_strings;
    values = JCChartEnumMappings.annRotation_values;
    pval = prop.getProperty(name + "annotationRotation");
    axis.setAnnotationRotation(JCTypeConverter.toEnum(pval,
      "annotationRotation", strings, values, axis.getAnnotationRotation()));

    strings = JCChartEnumMappings.annotationMethod_strings;
    values = JCChartEnumMappings.annotationMethod_values;
    pval = prop.getProperty(name + "annotationMethod");
    axis.setAnnotationMethod(JCTypeConverter.toEnum(pval,
      "annotationMethod", strings, values, axis.getAnnotationMethod()));

    strings = JCChartEnumMappings.placement_strings;
    values = JCChartEnumMappings.placement_values;
    pval = prop.getProperty(name + "placement");
    // Placement and the later keys guarded this way are applied only when present, so their
    // setters are not called with the unchanged current value.
    if (pval != null) {
      axis.setPlacement(JCTypeConverter.toEnum(pval,
        "Placement", strings, values, axis.getPlacement()));
    }

    pval = prop.getProperty(name + "placementAxis");
    if (pval != null) {
      JCAxis plax = axis.getChartArea().findAxisByName(pval);
      // The setter runs only when the looked-up axis differs from the current placement axis; if
      // the lookup returns null while a placement axis is set, that null is passed to the setter.
      if (plax != axis.getPlacementAxis()) {
        axis.setPlacementAxis(plax);
      }
    }

    pval = prop.getProperty(name + "reversed");
    axis.setReversed(JCTypeConverter.toBoolean(pval, axis.isReversed()));

    pval = prop.getProperty(name + "placementLocation");
    if (pval != null) {
      axis.setPlacementLocation(JCTypeConverter.toDouble(pval,
        axis.getPlacementLocation()));
    }

    pval = prop.getProperty(name + "gap");
    axis.setGap(JCTypeConverter.toInt(pval, axis.getGap()));

    pval = prop.getProperty(name + "timeBase");
    if (pval != null) {
      axis.setTimeBase(JCTypeConverter.toDate(pval, axis.getTimeBase()));
    }

    strings = JCChartEnumMappings.timeUnit_strings;
    // Time units map to long values, so the long[] overload of toEnum is used.
    long[] lValues = JCChartEnumMappings.timeUnit_values;
    pval = prop.getProperty(name + "timeUnit");
    if (pval != null) {
      axis.setTimeUnit(JCTypeConverter.toEnum(pval,
        "timeUnit", strings, lValues, axis.getTimeUnit()));
    }

    pval = prop.getProperty(name + "timeFormat");
    if (pval != null) {
      axis.setTimeFormat(pval);
    }

    pval = prop.getProperty(name + "min");
    if (pval != null) {
      axis.setMin(JCTypeConverter.toDouble(pval, axis.getMin()));
    }

    pval = prop.getProperty(name + "max");
    if (pval != null) {
      axis.setMax(JCTypeConverter.toDouble(pval, axis.getMax()));
    }

    pval = prop.getProperty(name + "precision");
    if (pval != null) {
      axis.setPrecision(JCTypeConverter.toInt(pval, axis.getPrecision()));
    }

    pval = prop.getProperty(name + "tickSpacing");
    if (pval != null) {
      axis.setTickSpacing(JCTypeConverter.toDouble(pval, axis.getTickSpacing()));
    }

    pval = prop.getProperty(name + "numSpacing");
    if (pval != null) {
      axis.setNumSpacing(JCTypeConverter.toDouble(pval, axis.getNumSpacing()));
    }

    pval = prop.getProperty(name + "origin");
    if (pval != null) {
      axis.setOrigin(JCTypeConverter.toDouble(pval, axis.getOrigin()));
    }

    strings = JCChartEnumMappings.originPlacement_strings;
    values = JCChartEnumMappings.originPlacement_values;
    pval = prop.getProperty(name + "originPlacement");
    if (pval != null) {
        axis.setOriginPlacement(JCTypeConverter.toEnum(pval,
          "originPlacement", strings, values, axis.getOriginPlacement()));
    }

    pval = prop.getProperty(name + "grid.visible");
    if (pval != null) {
      axis.setGridVisible(JCTypeConverter.toBoolean(pval, axis.isGridVisible()));
    }

    pval = prop.getProperty(name + "grid.spacing");
    if (pval != null) {
      axis.setGridSpacing(JCTypeConverter.toDouble(pval, axis.getGridSpacing()));
    }

    // The grid line style is loaded under the prefix name + "grid.", so its keys share the grid.
    // namespace with grid.visible and grid.spacing.
    PropertyLoadFactory.load(prop, axis.getGridStyle().getLineStyle(), name + "grid.");

    Object o = prop.getPropertyObject(name + "valueLabels");
    if (o != null) {
      // A String is the flat text form parsed below; a JCValueLabel array is applied as given.
      if (o instanceof String) {
        pval = (String) o;
        // alternating value;label entries
        String[] sArr = JCTypeConverter.toStringList(pval, ';');

        // Entries alternate value;label, so "1;Low;2;High" yields (1, Low) and (2, High). A trailing
        // value with no label is ignored, and a value that does not parse becomes 0.0.
        for (int i = 0; i + 1 < sArr.length; i+=2) {
          double val = JCTypeConverter.toDouble(sArr[i], 0.0);
          // Labels from text are added one at a time with addValueLabel, while an array is set in
          // a single setValueLabels call.
          axis.addValueLabel(new JCValueLabel(val, sArr[i+1]));
        }
      } else if (o instanceof JCValueLabel[]) {
        axis.setValueLabels((JCValueLabel[]) o);
      }
    }

    pval = prop.getProperty(name + "editable");
    axis.setEditable(JCTypeConverter.toBoolean(pval, axis.isEditable()));

    // Title and formula are loaded last under their own prefixes; the formula loader resolves its
    // originator through the chart area, the same way the placement axis is resolved above.
    PropertyLoadFactory.load(prop, axis.getTitle(), name + "title.");

    PropertyLoadFactory.load(prop, axis.getFormula(), name + "formula.");
  }
}
