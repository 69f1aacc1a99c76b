/*
 * Writes a JCAxis's grid, annotation and axis-name properties in the HTML property format by
 * overriding hooks of JCAxisPropertySave. The axis and defaultAxis fields are inherited. Each
 * override writes a value only when it differs from a default. Grids and annotations are listed
 * under a pointer property named by the entry's own name or a generated one-based name such as
 * "grid1". Their detail properties are then written under that name as a prefix, and nested line
 * styles are passed to PropertySaveFactory.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.util.List;

/**
 * This PropertySaveClass class is for making a PropertySaveModel used
 * for storing JCAxis objects in Properties List format that is differs slightly
 * in implementation from the default Java variety.
 *
 */
public class JCAxisHTMLPropertySave extends JCAxisPropertySave {

    /**
     * grid.visible is written when it differs from the default axis. grid.default is written only
     * when it is false, so its saved value is always false.
     */
    protected void saveAxisGridProperties(PropertyPersistorModel prop,
                                          String name, int tab) {
        if (axis.isGridVisible() != defaultAxis.isGridVisible()) {
            prop.writeProperty(name, "grid.visible", tab,
                               axis.isGridVisible());
        }

        if (!axis.isGridDefault()) {
            prop.writeProperty(name, "grid.default", tab,
                               axis.isGridDefault());
        }
    }

    /**
     * Only grids accepted by checkGridProperties are written. A null grid list writes nothing.
     */
    protected void saveGridProperties(PropertyPersistorModel prop, String name, int tab, int newTab) throws JCIOException {
        List<JCGrid> gridList = axis.getGridList();

        if (gridList != null) {
            int nGrids = gridList.size();
            for (int i = 0; i < nGrids; i++) {
                JCGrid grid = gridList.get(i);
                if (checkGridProperties(grid)) {
                    // The generated name uses the one-based list position. An unnamed third grid
                    // becomes "grid3", which writes name+"grid3.gridName" = "grid3" and puts its
                    // details under name+"grid3.".
                    String gridStr = "grid" + (i + 1);
                    String value = grid.getName();
                    if(value == null){
                        value = gridStr;
                    }
                    prop.writeProperty(name + gridStr +".", "gridName", newTab, value);

                    // The detail prefix is built from the grid's own name when it has one. A grid
                    // named "major" gets its details under name+"major.".
                    String propName = name + value + ".";

                    // Start, stop and increment are each written only when the grid does not flag
                    // them as default, formatted with Double.toString.
                    if (!grid.getStartValueIsDefault()) {
                        value = Double.toString(grid.getStartValue());
                        prop.writeProperty(propName, "startValue", newTab, value);
                    }

                    if (!grid.getStopValueIsDefault()) {
                        value = Double.toString(grid.getStopValue());
                        prop.writeProperty(propName, "stopValue", newTab, value);
                    }

                    if (!grid.getIncrementIsDefault()) {
                        value = Double.toString(grid.getIncrementValue());
                        prop.writeProperty(propName, "incrementValue", newTab, value);
                    }

                    if (!isDefaultGridLineStyle(grid)) {
                        // The line style is nested one tab increment deeper and compared against
                        // the default that JCGrid.makeDefaultLineStyle builds for this axis.
                        int increment = PropertySaveFactory.tabIncrement;
                        PropertySaveFactory.save(prop, grid.getGridStyle().getLineStyle(), JCGrid.makeDefaultLineStyle(axis), propName, tab + increment);
                    }
                }
            }
        }
    }

    /** Saves the axis names at the root of the property model.
    */
    protected void saveTypeAndName(PropertyPersistorModel prop, String name,
                                       boolean isXAxis, int tab) {

        String axName = axis.getName();
        // Names of five characters or fewer are skipped. For "xaxis2", substring(5) yields "2", so
        // "xaxisName2" is written under "chartArea." with the expanded full name.
        if (axName != null && axName.length() > 5) {
		// Strip out only the number portion of the axis (take off "xaxis" or "yaxis")
		String axisIndex = axName.substring(5);
		String axisPropertyName = (isXAxis ? "xaxisName" : "yaxisName");
		prop.writeProperty("chartArea.",axisPropertyName+axisIndex,tab,prop.expandText(axName));
        }
    }

    protected void saveAnnoProperties(PropertyPersistorModel prop, String name,
                                      int tab, int newTab) {
        List<JCAnno> annoList = axis.getAnnotationList();

        if (annoList != null) {
            int nAnno = annoList.size();
            for (int i = 0; i < nAnno; i++)
            {
                JCAnno anno = annoList.get(i);
                // Null entries are skipped but still use up an index, so generated names always
                // follow list position.
                if (anno != null)
                {
                    // Entries of type 30 are saved even when checkAnnoProperties rejects them.
                    if( (anno.getType() == 30)
                        || (checkAnnoProperties(anno)) )
                    {
                        String annoStr = "anno" + (i + 1);
                        String value = anno.getName();
                        if(value == null){
                            value = annoStr;
                        }
                        prop.writeProperty(name + annoStr +".", "annoName", newTab, value);
                        String propName = name +value + ".";

                        // Every annotation that is saved always gets its type, converted to a
                        // string through the enum mapping tables.
                        value = JCTypeConverter.fromEnum(anno.getType(),
                                                         JCChartEnumMappings.anno_type_strings,
                                                         JCChartEnumMappings.anno_type_values);
                        prop.writeProperty(propName, "type", newTab, value);

                        if (!anno.getStartValueIsDefault()) {
                            value = Double.toString(anno.getStartValue());
                            prop.writeProperty(propName, "startValue", newTab, value);
                        }

                        if (!anno.getStopValueIsDefault()) {
                            value = Double.toString(anno.getStopValue());
                            prop.writeProperty(propName, "stopValue", newTab, value);
                        }

                        // Increment and precision use the helper checks isDefaultIncrement and
                        // isDefaultPrecision rather than the annotation's own default flags.
                        if (!isDefaultIncrement(anno)) {
                            value = Double.toString(anno.getIncrementValue());
                            prop.writeProperty(propName, "incrementValue", newTab, value);
                        }

                        if (!isDefaultPrecision(anno)) {
                            value = Integer.toString(anno.getPrecision());
                            prop.writeProperty(propName, "precision", newTab, value);
                        }

                        if (!anno.getDrawLabelsIsDefault()) {
                            value = Boolean.toString(anno.getDrawLabels());
                            prop.writeProperty(propName, "drawLabels", newTab, value);
                        }

                        if (!anno.getDrawTicksIsDefault()) {
                            value = Boolean.toString(anno.getDrawTicks());
                            prop.writeProperty(propName, "drawTicks", newTab, value);
                        }

                        if (!anno.getLabelExtentIsDefault()) {
                            value = Double.toString(anno.getLabelExtent());
                            prop.writeProperty(propName, "labelExtent", newTab, value);
                        }

                        if (!anno.getInnerExtentIsDefault()) {
                            value = Integer.toString(anno.getInnerExtent());
                            prop.writeProperty(propName, "innerExtent", newTab, value);
                        }

                        if (!anno.getOuterExtentIsDefault()) {
                            value = Integer.toString(anno.getOuterExtent());
                            prop.writeProperty(propName, "outerExtent", newTab, value);
                        }

                        // Colors are written only when set and different from the axis foreground,
                        // so a color that matches the foreground is left out.
                        if ((anno.getTickColor() != null) && !anno.getTickColor().equals(axis.getForeground())) {
                            value = JCSwingTypeConverter.fromColor(anno.getTickColor());
                            prop.writeProperty(propName, "tickColor", newTab, value);
                        }

                        if ((anno.getLabelColor() != null) && !anno.getLabelColor().equals(axis.getForeground())) {
                            value = JCSwingTypeConverter.fromColor(anno.getLabelColor());
                            prop.writeProperty(propName, "labelColor", newTab, value);
                        }
                    }
                }
            }
        }
    }

}
