/*
 * Writes an axis's grid, annotation, type and name settings as XML properties, emitting most
 * values only when they differ from the inherited defaultAxis or from their own default flags.
 * Each grid and each annotation becomes its own element, one indent deeper than the given tab. It
 * relies on the inherited axis and defaultAxis fields and on the inherited check and isDefault
 * helpers to decide what is worth writing.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents the XML property save method for JCAxis.
 */
public class JCAxisXMLPropertySave extends JCAxisPropertySave {

    /**
     * Saves the grid visibility properties of the axis.
     *
     * @param prop              the property persistor model
     * @param name              the name to be associated with this property
     * @param tab               the indentation information
     */
    protected void saveAxisGridProperties(PropertyPersistorModel prop, String name, int tab) {
        // gridVisible is compared against the default axis, so it is written only when it differs.
        if (axis.isGridVisible() != defaultAxis.isGridVisible()) {
            prop.writeProperty(name, "gridVisible", tab, axis.isGridVisible());
        }
        // gridDefault is written only when it is false.
        if (!axis.isGridDefault()) {
            prop.writeProperty(name, "gridDefault", tab, axis.isGridDefault());
        }
    }

    /**
     * The incoming newTab value is overwritten for each grid element, so callers' value is
     * ignored. Grid list entries are cast to JCGrid.
     */
    protected void saveGridProperties(PropertyPersistorModel prop, String name, int tab, int newTab) throws JCIOException {
        List gridList = axis.getGridList();
        if (gridList != null) {
            Iterator i = gridList.iterator();
            JCGrid cg;
            while (i.hasNext()) {
                cg = (JCGrid)i.next();
                // Grids rejected by the inherited checkGridProperties produce no element at all.
                if (!checkGridProperties(cg)) {
                    continue;
                }
                newTab = prop.writeBegin("grid", tab + PropertySaveFactory.tabIncrement);
                Object value;
                // Start, stop and increment are each written as a Double only when the grid does
                // not flag that value as default.
                if (!cg.getStartValueIsDefault()) {
                    value = new Double(cg.getStartValue());
                    prop.writeProperty(name, "startValue", newTab, value);
                }
                if (!cg.getStopValueIsDefault()) {
                    value = new Double(cg.getStopValue());
                    prop.writeProperty(name, "stopValue", newTab, value);
                }
                if (!cg.getIncrementIsDefault()) {
                    value = new Double(cg.getIncrementValue());
                    prop.writeProperty(name, "incrementValue", newTab, value);
                }
                // This writeEnd is followed by optional nested content and then a second writeEnd
                // naming "grid", so the line style is written between the two.
                prop.writeEnd(null, tab, true, true);
                // The baseline line style comes from JCGrid.makeDefaultLineStyle for this axis,
                // and nested keys get the "grid." prefix.
                if (!isDefaultGridLineStyle(cg)) {
                    PropertySaveFactory.save(prop, cg.getGridStyle().getLineStyle(), JCGrid.makeDefaultLineStyle(axis), name + "grid.", tab + PropertySaveFactory.tabIncrement);
                }
                prop.writeEnd("grid", tab + PropertySaveFactory.tabIncrement, true, false);
            }
        }
    }

    protected void saveTypeAndName(PropertyPersistorModel prop, String name, boolean isXAxis, int tab) {
        // type is written for every axis, as "XAxis" or "YAxis" depending on the flag.
        String axisType = (isXAxis) ? "XAxis" : "YAxis"; // note: this property should always be there
        prop.writeProperty(name, "type", tab, axisType);
        // The name is written only when set, after the persistor's text expansion.
        if (axis.getName() != null) {
            prop.writeProperty(name, "name", tab, prop.expandText(axis.getName()));
        }
    }

    /**
     * As with grids, newTab is recomputed for each annotation. Null list entries are skipped.
     */
    protected void saveAnnoProperties(PropertyPersistorModel prop, String name, int tab, int newTab) {
        List annoList = axis.getAnnotationList();
        if (annoList != null) {
            Iterator i = annoList.iterator();
            while (i.hasNext()) {
                JCAnno anno = (JCAnno) i.next();
                if (anno == null) {
                    continue;
                }
                // Annos of type 30 are always written out.
                if (anno.getType() != 30 && !checkAnnoProperties(anno)) {
                    continue;
                }
                newTab = prop.writeBegin("anno", tab + PropertySaveFactory.tabIncrement);
                // The numeric annotation type is turned into its string through the parallel
                // anno_type mapping arrays, and it is always written.
                Object value = JCTypeConverter.fromEnum(anno.getType(), JCChartEnumMappings.anno_type_strings, JCChartEnumMappings.anno_type_values);
                prop.writeProperty(name, "type", newTab, value);
                if (!anno.getStartValueIsDefault()) {
                    value = new Double(anno.getStartValue());
                    prop.writeProperty(name, "startValue", newTab, value);
                }
                if (!anno.getStopValueIsDefault()) {
                    value = new Double(anno.getStopValue());
                    prop.writeProperty(name, "stopValue", newTab, value);
                }
                // Increment and precision use the inherited isDefault helpers instead of flags on
                // the annotation.
                if (!isDefaultIncrement(anno)) {
                    value = new Double(anno.getIncrementValue());
                    prop.writeProperty(name, "incrementValue", newTab, value);
                }
                if (!isDefaultPrecision(anno)) {
                    value = new Integer(anno.getPrecision());
                    prop.writeProperty(name, "precision", newTab, value);
                }
                if (!anno.getLabelExtentIsDefault()) {
                    value = new Integer(anno.getLabelExtent());
                    prop.writeProperty(name, "labelExtent", newTab, value);
                }
                if (!anno.getInnerExtentIsDefault()) {
                    value = new Integer(anno.getInnerExtent());
                    prop.writeProperty(name, "innerExtent", newTab, value);
                }
                if (!anno.getOuterExtentIsDefault()) {
                    value = new Integer(anno.getOuterExtent());
                    prop.writeProperty(name, "outerExtent", newTab, value);
                }
                if (!anno.getDrawLabelsIsDefault()) {
                    value = anno.getDrawLabels();
                    prop.writeProperty(name, "drawLabels", newTab, value);
                }
                if (!anno.getDrawTicksIsDefault()) {
                    value = anno.getDrawTicks();
                    prop.writeProperty(name, "drawTicks", newTab, value);
                }
                // save the tick color if it differs from the axis foreground
                Color tickColor = anno.getTickColor();
                if (!tickColor.equals(axis.getForeground())) {
                    value = JCSwingTypeConverter.fromColor(tickColor);
                    prop.writeProperty(name, "tickColor", newTab, value);
                }
                // save the label color if it differs from the axis foreground
                Color labelColor = anno.getLabelColor();
                if (!labelColor.equals(axis.getForeground())) {
                    value = JCSwingTypeConverter.fromColor(labelColor);
                    prop.writeProperty(name, "labelColor", newTab, value);
                }
                prop.writeEnd(null, tab, true, false);
            }
        }
    }

}
