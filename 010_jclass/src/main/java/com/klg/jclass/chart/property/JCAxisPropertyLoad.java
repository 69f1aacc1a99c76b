package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.JCTimeExclusion;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * This class loads a JCAxis's properties and any sub-objects into the chart from a
 * {@link PropertyAccessModel}. <P>
 * <P>
 * Properties which are loaded by this class and optionally included in a .cht file
 * include:
 * <pre>
 *
 * vertical=true|false | isVertical/setVertical | boolean
 * logarithmic=true|false | isLogarithmic/setLogarithmic | boolean
 * annotationRotation | getAnnotationRotation/setAnnotationRotation | enum
 * annotationRotationAngle=45.0 | getAnnotationRotationAngle/setAnnotationRotationAngle | double
 * annotationMethod | getAnnotationMethod/setAnnotationMethod | enum
 * annotationVisible=true|false | isAnnotationVisible/setAnnotationVisible | boolean
 * annotateToRange=true|false | isAnnotateToRange/setAnnotateToRange | boolean
 * placement | getPlacement/setPlacement | enum
 * placementAxis="String" | getPlacementAxis/setPlacementAxis | JCAxis
 * reversed=true|false | isReversed/setReversed | boolean
 * placementLocation=-1.0 | getPlacementLocation/setPlacementLocation | double
 * gap=10 | getGap/setGap | int
 * timeBase | getTimeBase/setTimeBase | java.util.Date
 * timeFormat="String" | getTimeFormat/setTimeFormat | String
 * timeUnit | getTimeUnit/setTimeUnit | long
 * timeZone="String" | getTimeZone/setTimeZone | java.util.TimeZone
 * skipWeekends=true | getSkipWeekends/setSkipWeekends | boolean
 * min=10.0 | getMin/setMin | double
 * max=25.0 | getMax/setMax | double
 * usePrecisionCalculatedBoundsForInvisibleAxis=true|false | getUsePrecisionCalculatedBoundsForInvisibleAxis/setUsePrecisionCalculatedBoundsForInvisibleAxis | boolean
 * showGridLinesOnInvisibleAxis=true|false | getShowGridLinesOnInvisibleAxis/setShowGridLinesOnInvisibleAxis | boolean
 * precision=5 | getPrecision/setPrecision | int
 * origin=-1.0 | getOrigin/setOrigin | double
 * originPlacement | getOriginPlacement/setOriginPlacement | enum
 * grid.visible=true|false | isGridVisible/setGridVisible | boolean
 * grid.default=true|false | isGridDefault/setGridDefault | boolean
 * grid.spacing=30.0 | getGridSpacing/setGridSpacing | double
 * valueLabels="value0;annotation0;value1;annotation1;value2;annotation2" | getValueLabels/setValueLabels | JCValueLabel[]
 * editable=true|false | isEditable/setEditable | boolean
 * tickSpacing=2.0 | getTickSpacing/setTickSpacing | double
 * numSpacing=3.0 | getNumSpacing/setNumSpacing | double
 * dropOverlappingLabels=true | getDropOverlappingLabels/setDropOverlappingLabels | boolean
 * dropTicksForHiddenLabels=true | getDropTicksForHiddenLabels/setDropTicksForHiddenLabels | boolean
 * useAnnoTicks=true|false | setUseAnnoTicks | boolean
 * numExclusions=1 | getNumTimeExclusions | int
 *
 * Property Objects:
 * title. | getTitle
 * formula. | getFormula
 *
 * </pre>
 *
 * The annoList property for binary charts is an ArrayList of JCAnno objects, one
 * for each annotation to create.<p>
 * The anno1.annoName, anno2.annoName, ... properties for html charts indicate the
 * annotations to create and specify the name of each annotation. Each annotation is
 * stored as the property object under its numeric key, so subsequent calls to load
 * reuse the same annotation. The properties of each annotation are loaded using its
 * annoName as prefix.<p>
 *
 * The gridList property for binary charts is an ArrayList of JCGrid objects.
 * grid1.gridName, grid2.gridName, ... for html charts indicate the grids to create
 * and specify the name of each grid. The properties of each grid are loaded using its
 * gridName as prefix.
 */
public class JCAxisPropertyLoad extends ChartInteriorRegionPropertyLoad {
    protected JCAxis axis = null;

    /**
     * Sets the axis whose properties are loaded.
     */
    public void setSource(Object obj) {
        // A source that is not a JCAxis leaves the previously set axis in place.
        super.setSource(obj);
        if (obj instanceof JCAxis) {
            axis = (JCAxis)obj;
        }
    }

    /**
     * Load the Axis properties from the property access model.
     */
    public void loadProperties(PropertyAccessModel prop, String propName) throws JCIOException {
        String pval;

        super.loadProperties(prop, propName);

        // Without an axis, only the properties handled by the superclass are loaded. Everything
        // below is skipped, including annotations, grids and exclusions.
        if (axis == null) {
            System.out.println("FAILURE: No axis set");
            return;
        }

        // vertical
        pval = prop.getProperty(propName+"vertical");
        axis.setVertical(JCTypeConverter.toBoolean(pval, axis.isVertical()));

        // logarithmic
        pval = prop.getProperty(propName+"logarithmic");
        axis.setLogarithmic(JCTypeConverter.toBoolean(pval, axis.isLogarithmic()));

        // annotation rotation
        boolean isXML = prop.getType().equals("XML");
        // XML files use their own rotation names. Both spellings map to the same rotation values.
        String[] strings = isXML ? JCChartEnumMappings.annRotation_xml_strings : JCChartEnumMappings.annRotation_strings;
        int[] values = JCChartEnumMappings.annRotation_values;

        pval = prop.getProperty(propName+"annotationRotation");
        int annoRot = axis.getAnnotationRotation();
        axis.setAnnotationRotation(JCTypeConverter.toEnum(pval, "annotationRotation", strings, values, annoRot));

        pval = prop.getProperty(propName+"annotationRotationAngle");
        if (pval != null) {
            double def = axis.getAnnotationRotationAngle(1);
            axis.setAnnotationRotationAngle(1, JCTypeConverter.toDouble(pval, def));
        }

        // annotation method
        strings = JCChartEnumMappings.annotationMethod_strings;
        values = JCChartEnumMappings.annotationMethod_values;

        pval = prop.getProperty(propName+"annotationMethod");
        int annoMethod = axis.getAnnotationMethod();
        axis.setAnnotationMethod(JCTypeConverter.toEnum(pval, "annotationMethod", strings, values, annoMethod));

        // annotation visible
        pval = prop.getProperty(propName+"annotationVisible");
        boolean annoVisible = JCTypeConverter.toBoolean(pval, axis.isAnnotationVisible());
        axis.setAnnotationVisible(annoVisible);

        // annotateToRange
        pval = prop.getProperty(propName+"annotateToRange");
        boolean annotateToRange = JCTypeConverter.toBoolean(pval, axis.isAnnotateToRange());
        axis.setAnnotateToRange(annotateToRange);

        // placement
        strings = JCChartEnumMappings.placement_strings;
        values = JCChartEnumMappings.placement_values;

        pval = prop.getProperty(propName+"placement");
        if (pval != null) {
            int placement = JCTypeConverter.toEnum(pval, "Placement", strings, values, axis.getPlacement());
            axis.setPlacement(placement);
        }

        // placementAxis
        pval = prop.getProperty(propName+"placementAxis");
        if (pval != null) {
            // Only a differing axis is passed to setPlacementAxis. The setter is not called again
            // for the axis already in place.
            JCAxis plax = axis.getChartArea().findAxisByName(pval);
            if (plax != axis.getPlacementAxis()) axis.setPlacementAxis(plax);
        }

        // reversed
        pval = prop.getProperty(propName+"reversed");
        axis.setReversed(JCTypeConverter.toBoolean(pval, axis.isReversed()));

        // placementLocation
        pval = prop.getProperty(propName+"placementLocation");
        if (pval != null) {
            double annoPlacement = axis.getPlacementLocation();
            axis.setPlacementLocation(JCTypeConverter.toDouble(pval, annoPlacement));
        }

        // gap
        pval = prop.getProperty(propName+"gap");
        axis.setGap(JCTypeConverter.toInt(pval, axis.getGap()));

        // time base
        pval = prop.getProperty(propName+"timeBase");
        if (pval != null) {
            axis.setTimeBase(JCTypeConverter.toDate(pval, axis.getTimeBase()));
        }

        // time unit
        strings = JCChartEnumMappings.timeUnit_strings;
        long[] lValues = JCChartEnumMappings.timeUnit_values;

        pval = prop.getProperty(propName+"timeUnit");
        if (pval != null) {
            axis.setTimeUnit(JCTypeConverter.toEnum(pval, "timeUnit", strings, lValues, axis.getTimeUnit()));
        }

        // time format
        pval = prop.getProperty(propName+"timeFormat");
        if (pval != null) {
            axis.setTimeFormat(pval);
        }

        // time zone
        pval = prop.getProperty(propName+"timeZone");
        if (pval != null) {
            // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a misspelt zone
            // silently becomes GMT.
            axis.setTimeZone(TimeZone.getTimeZone(pval));
        }

        // skip weekends
        pval = prop.getProperty(propName+"skipWeekends");
        if (pval != null) {
            axis.setSkipWeekends(JCTypeConverter.toBoolean(pval, axis.getSkipWeekends()));
        }

        // max and min
        pval = prop.getProperty(propName+"min");
        if (pval != null) {
            axis.setMin(JCTypeConverter.toDouble(pval, axis.getMin()));
        }

        pval = prop.getProperty(propName+"max");
        if (pval != null) {
            axis.setMax(JCTypeConverter.toDouble(pval, axis.getMax()));
        }

        // usePrecisionCalculatedBoundsForInvisibleAxis
        pval = prop.getProperty(propName+"usePrecisionCalculatedBoundsForInvisibleAxis");
        if (pval != null) {
            boolean b = axis.getUsePrecisionCalculatedBoundsForInvisibleAxis();
            axis.setUsePrecisionCalculatedBoundsForInvisibleAxis(JCTypeConverter.toBoolean(pval, b));
        }

        // showGridLinesOnInvisibleAxis
        pval = prop.getProperty(propName+"showGridLinesOnInvisibleAxis");
        if (pval != null) {
            axis.setShowGridLinesOnInvisibleAxis(JCTypeConverter.toBoolean(pval, axis.getShowGridLinesOnInvisibleAxis()));
        }

        // precision
        pval = prop.getProperty(propName+"precision");
        if (pval != null) {
            axis.setPrecision(JCTypeConverter.toInt(pval, axis.getPrecision()));
        }

        // tick spacing
        pval = prop.getProperty(propName+"tickSpacing");
        if (pval != null) {
            axis.setTickSpacing(JCTypeConverter.toDouble(pval, axis.getTickSpacing()));
        }

        // numSpacing
        pval = prop.getProperty(propName+"numSpacing");
        if (pval != null) {
            axis.setNumSpacing(JCTypeConverter.toDouble(pval, axis.getNumSpacing()));
        }

        // origin
        pval = prop.getProperty(propName+"origin");
        if (pval != null) {
            axis.setOrigin(JCTypeConverter.toDouble(pval, axis.getOrigin()));
        }

        // originPlacement
        strings = JCChartEnumMappings.originPlacement_strings;
        values = JCChartEnumMappings.originPlacement_values;

        pval = prop.getProperty(propName+"originPlacement");
        if (pval != null) {
            int originPlacement = axis.getOriginPlacement();
            axis.setOriginPlacement(JCTypeConverter.toEnum(pval, "originPlacement", strings, values, originPlacement));
        }

        // grid stuff
        pval = prop.getProperty(propName+"grid.visible");
        if (pval != null) {
            axis.setGridVisible(JCTypeConverter.toBoolean(pval, axis.isGridVisible()));
        }

        pval = prop.getProperty(propName+"grid.default");
        if (pval != null) {
            axis.setGridDefault(JCTypeConverter.toBoolean(pval, axis.isGridDefault()));
        }

        pval = prop.getProperty(propName+"grid.spacing");
        if (pval != null) {
            axis.setGridSpacing(JCTypeConverter.toDouble(pval, axis.getGridSpacing()));
        }

        // The grid line style shares the "grid." prefix with grid.visible, grid.default and
        // grid.spacing.
        PropertyLoadFactory.load(prop, axis.getGridStyle().getLineStyle(), propName+"grid.");

        // valueLabels
        Object o = prop.getPropertyObject(propName+"valueLabels");
        if (o != null) {
            if (o instanceof String) {
                pval = (String)o;
                String[] sArr = JCTypeConverter.toStringList(pval, ';', false);
                // The string holds value;annotation pairs. For example, "1;Low;5;High" adds labels
                // at 1.0 and 5.0, and a value that does not parse becomes 0.0. Each pair is
                // appended with addValueLabel, whereas the array form replaces all labels.
                for (int i = 0; i+1 < sArr.length; i+=2) {
                    double val = JCTypeConverter.toDouble(sArr[i], 0.0);
                    axis.addValueLabel(new JCValueLabel(val, sArr[i+1]));
                }
            } else if (o instanceof JCValueLabel[]) {
                    axis.setValueLabels((JCValueLabel[])o);
            }
        }

        // editable
        pval = prop.getProperty(propName+"editable");
        axis.setEditable(JCTypeConverter.toBoolean(pval, axis.isEditable()));

        // dropOverlappingLabels
        pval = prop.getProperty(propName+"dropOverlappingLabels");
        boolean drop = JCTypeConverter.toBoolean(pval, axis.getDropOverlappingLabels());
        axis.setDropOverlappingLabels(drop);

        // dropTicksForHiddenLabels
        pval = prop.getProperty(propName+"dropTicksForHiddenLabels");
        boolean bVal = axis.getDropTicksForHiddenLabels();
        boolean dropTicks = JCTypeConverter.toBoolean(pval, bVal);
        axis.setDropTicksForHiddenLabels(dropTicks);

        // axis title
        PropertyLoadFactory.load(prop, axis.getTitle(), propName+"title.");

        // axis formula
        PropertyLoadFactory.load(prop, axis.getFormula(), propName+"formula.");

        // anno properties
        loadAnnoProperties(prop, propName);

        // useAnnoTicks, loaded after the annotation information
        pval = prop.getProperty(propName+"useAnnoTicks");
        if (pval != null) {
            boolean useAnnoTicks = JCTypeConverter.toBoolean(pval, false);
            axis.setUseAnnoTicks(useAnnoTicks);

            // Only a true value copies the annotation increments into numSpacing and tickSpacing.
            // False just clears the flag.
            if (useAnnoTicks) {
                updateAxisSpacingProperties();
            }
        }

        // grid lines
        loadGridProperties(prop, propName);

        // time exclusions
        int curNumExclusions = axis.getNumTimeExclusions() - (axis.getSkipWeekends() ? 1 : 0);

        // The count is taken from the axis before loading. Skipping weekends is counted as one of
        // the axis's time exclusions, so it is subtracted here. That keeps the loop below from
        // mistaking it for a loaded exclusion.
        pval = prop.getProperty(propName+"numExclusions");
        if (pval != null) {
            // This is not read through JCTypeConverter with a fallback. A value that is not an
            // integer throws NumberFormatException out of this method.
            int numExclusions = new Integer(pval).intValue();
            for (int i = 0; i < numExclusions; i++) {
                // Only indices past the exclusions the axis already has are created. For example,
                // with 2 existing and numExclusions=3, only "time-exclusion2." is loaded and
                // added, so repeated loads do not duplicate exclusions.
                if (i >= curNumExclusions) {
                    JCTimeExclusion exclusion = new JCTimeExclusion();
                    PropertyLoadFactory.load(prop, exclusion, propName+"time-exclusion"+i+".");
                    axis.addTimeExclusion(exclusion);
                }
            }
        }

        // imageMapInfo
        ImageMapInfo info = new ImageMapInfo();
        PropertyLoadFactory.load(prop, info, propName+"imageMapInfo.");
        // An empty ImageMapInfo is not set, so the axis keeps its current image map information
        // when no such properties are given.
        if (!info.isEmpty()) axis.setImageMapInfo(info);
    }

    /**
     * Only increments that were set explicitly are copied. A default label or tick object that is
     * missing, for example because it was removed during loading, leaves numSpacing or tickSpacing
     * unchanged.
     */
    private void updateAxisSpacingProperties() {
        // copies explicitly set increments of the default labels and ticks
        // to the axis numSpacing and tickSpacing
        JCAnno defLabels = axis.getDefaultLabels();
        if (defLabels != null && !defLabels.getIncrementIsDefault()) {
            axis.setNumSpacing(defLabels.getIncrementValue());
        }

        JCAnno defTicks = axis.getDefaultTicks();
        if (defTicks != null && !defTicks.getIncrementIsDefault()) {
            axis.setTickSpacing(defTicks.getIncrementValue());
        }
    }

    // checks for the html anno format
    private boolean annoObjectSpecified(PropertyAccessModel prop, String propName) {
        if (prop == null || propName == null) return false;

        boolean annoObjectFound = false;

        // Only anno1 through anno99 are checked, and numbering may have gaps. A present but empty
        // annoName still counts as found here, though the load loop skips it.
        for (int annoNum = 1; annoNum < 100; annoNum++) {
            String annoName = prop.getProperty(propName+"anno"+annoNum+".annoName");

            if (annoName != null) {
                annoObjectFound = true;
                break;
            }
        }

        return annoObjectFound;
    }

    // the anno properties
    protected void loadAnnoProperties(PropertyAccessModel prop, String propName) throws JCIOException {

        if (prop.getType().equals("HTML")) {
            // handle the html type of annotation format
            // first, set the default annos based on whether they're set to true
            String defLabelsAnno = prop.getProperty(propName+"useDefaultLabels");
            String defTicksAnno = prop.getProperty(propName+"useDefaultTicks");

            // When annotation objects are listed, each default is removed unless its useDefault
            // property is given and true. A missing property counts as false.
            if (annoObjectSpecified(prop, propName)) {
                // Anno objects were specified, so we should remove any defaults first
                if (defLabelsAnno != null) {
                    if (!JCTypeConverter.toBoolean(defLabelsAnno, false)) {
                        axis.removeDefaultLabels();
                    }
                } else {
                    // no useDefaultLabels property was specified but anno objects were,
                    // so since we getting new anno info, might as well delete old
                    axis.removeDefaultLabels();
                }

                if (defTicksAnno != null) {
                    if (!JCTypeConverter.toBoolean(defTicksAnno, false)) {
                        axis.removeDefaultTicks();
                    }
                } else {
                    axis.removeDefaultTicks();
                }

                for (int annoNum = 1; annoNum < 100; annoNum++) {
                    String annoName = prop.getProperty(propName+"anno"+annoNum+".annoName");
                    // Entries with a missing or empty name are skipped.
                    if (annoName != null && annoName.length() > 0) {
                        JCAnno anno = null;
                        // annotations are stored as property objects under their numeric
                        // keys, so later loads reuse the same annotation
                        String key = propName+"anno"+annoNum;
                        // The JCAnno is kept in the property model under "anno<n>", so a second
                        // load reuses and updates the same object instead of building a new one.
                        Object o = prop.getPropertyObject(key);
                        if (o != null && o instanceof JCAnno) {
                            anno = (JCAnno)o;
                        } else {
                            anno = new JCAnno();
                            prop.setPropertyObject(key, anno);
                        }
                        anno.setName(annoName);

                        // The annotation's own properties use its name as the prefix, not
                        // "anno<n>.". For example, anno1.annoName=lbl reads "lbl.*".
                        PropertyLoadFactory.load(prop, anno, propName+annoName+".");
                        // An annotation whose name the axis already holds is not added again. This
                        // keeps repeated loads from duplicating it.
                        if (!axis.containsAnnotation(anno.getName())) {
                            axis.addAnnotation(anno);
                        }
                    }
                }
            } else {
                // With no annotation objects, giving only one of the two flags removes the other
                // default outright. For example, useDefaultLabels=true alone keeps the labels but
                // removes the ticks. When both flags are given, each default is removed only if
                // its flag is false.
                if (defLabelsAnno != null) {
                    if (!JCTypeConverter.toBoolean(defLabelsAnno, false)) {
                        axis.removeDefaultLabels();
                    }

                    if (defTicksAnno == null) {
                        axis.removeDefaultTicks();
                    }
                }

                if (defTicksAnno != null) {
                    if (!JCTypeConverter.toBoolean(defTicksAnno, false)) {
                        axis.removeDefaultTicks();
                    }

                    if (defLabelsAnno == null) {
                        axis.removeDefaultLabels();
                    }
                }
            }
        } else {
            // handle the binary etc. type of annotation format
            Boolean useDefaultLabels = null;
            Boolean useDefaultTicks = null;

            Object o = prop.getPropertyObject(propName+"useDefaultLabels");
            // Only String values are read. A value of any other type leaves the flag unset, which
            // then behaves like an absent property.
            if (o != null && o instanceof String) {
                useDefaultLabels = JCTypeConverter.toBoolean((String)o, false);
            }

            o = prop.getPropertyObject(propName+"useDefaultTicks");
            if (o != null && o instanceof String) {
                useDefaultTicks = JCTypeConverter.toBoolean((String)o, false);
            }

            o = prop.getPropertyObject(propName+"annoList");
            // The list's elements are cast to JCAnno as they are read. Unlike the HTML path, the
            // objects come ready-made and no per-annotation properties are loaded.
            if (o != null && o instanceof java.util.ArrayList) {
                ArrayList<JCAnno> annoList = (java.util.ArrayList<JCAnno>)o;

                // This uses the same rule as the HTML path. When annotations are supplied, a
                // missing flag removes the default.
                if (useDefaultLabels != null) {
                    if (!useDefaultLabels.booleanValue()) {
                        axis.removeDefaultLabels();
                    }
                } else {
                    // since we're loading annotations and no useDefaultLabels was specified,
                    // we'll removeDefaultLabels
                    axis.removeDefaultLabels();
                }

                if (useDefaultTicks != null) {
                    if (!useDefaultTicks.booleanValue()) {
                        axis.removeDefaultTicks();
                    }
                } else {
                    // since we're loading annotations and no useDefaultTicks was specified,
                    // we'll removeDefaultTicks
                    axis.removeDefaultTicks();
                }

                // now that we've removed previous default anno information as necessary,
                // we'll load the anno information
                Iterator iter = annoList.iterator();
                while (iter.hasNext()) {
                    JCAnno anno = (JCAnno)iter.next();

                    // Membership is checked by object here, not by name. A reloaded list holding
                    // the same objects is not added twice.
                    if (!axis.containsAnnotation(anno)) {
                        axis.addAnnotation(anno);
                    }
                }
            } else {
                // we didn't get an annoList, but we may have gotten a useDefaultLabels or useDefaultTicks property
                if (useDefaultLabels != null) {
                    if (!useDefaultLabels.booleanValue()) {
                        axis.removeDefaultLabels();
                    }

                    if (useDefaultTicks == null) {
                        axis.removeDefaultTicks();
                    }
                }

                if (useDefaultTicks != null) {
                    if (!useDefaultTicks.booleanValue()) {
                        axis.removeDefaultTicks();
                    }

                    if (useDefaultLabels == null) {
                        axis.removeDefaultLabels();
                    }
                }
            }
        }

        // update the tickSpacing and numSpacing properties for the axis.
        updateAxisSpacingProperties();
    }

    // checks for the html grid format
    private boolean gridObjectSpecified(PropertyAccessModel prop, String propName) {
        if (prop == null || propName == null) return false;

        boolean gridObjectFound = false;

        for (int gridNum = 1; gridNum < 100; gridNum++) {
            String gridName = prop.getProperty(propName+"grid"+gridNum+".gridName");

            if (gridName != null) {
                gridObjectFound = true;
                break;
            }
        }

        return gridObjectFound;
    }

    // grid lines
    protected void loadGridProperties(PropertyAccessModel prop, String propName) throws JCIOException {

        if (prop.getType().equals("HTML")) {
            String defGrid = prop.getProperty(propName+"useDefaultGrid");

            // Grids are built fresh on every load, unlike annotations, which are reused. They are
            // added only if the axis has no grid of that name yet.
            if (gridObjectSpecified(prop, propName)) {
                for (int gridNum = 1; gridNum < 100; gridNum++) {
                    String gridName = prop.getProperty(propName+"grid"+gridNum+".gridName");

                    if (gridName != null) {
                        // This repeats for each named grid, but removal depends only on
                        // useDefaultGrid. It happens unless the value is given and true.
                        if (defGrid != null) {
                            if (!JCTypeConverter.toBoolean(defGrid, false)) {
                                axis.removeDefaultGrid();
                            }
                        } else {
                            axis.removeDefaultGrid();
                        }

                        JCGrid grid = new JCGrid(axis);
                        PropertyLoadFactory.load(prop, grid, propName+gridName+".");
                        if (!axis.containsGrid(grid.getName())) axis.addGrid(grid);
                    }
                }
            } else {
                // Without grid objects, the default grid is removed only on an explicit false.
                if (defGrid != null && !JCTypeConverter.toBoolean(defGrid, false)) {
                    axis.removeDefaultGrid();
                }
            }
        } else {
            Boolean useDefaultGrid = null;

            Object o = prop.getPropertyObject(propName+"useDefaultGrid");
            if (o != null && o instanceof String) {
                boolean value = JCTypeConverter.toBoolean((String)o, false);
                useDefaultGrid = Boolean.valueOf(value);
            }

            o = prop.getPropertyObject(propName+"gridList");
            if (o != null && o instanceof java.util.ArrayList) {
                ArrayList<JCGrid> gridList = (java.util.ArrayList<JCGrid>)o;

                // When a grid list is supplied, a missing useDefaultGrid removes the default grid.
                if (useDefaultGrid != null) {
                    if (!useDefaultGrid.booleanValue()) {
                        axis.removeDefaultGrid();
                    }
                } else {
                    // since we're loading grids and no useDefaultGrid was specified,
                    // we'll removeDefaultGrid
                    axis.removeDefaultGrid();
                }

                // now load the grids
                for (int i=0; i < gridList.size(); i++) {
                    JCGrid grid = gridList.get(i);
                    // The parent is set before the style is loaded and before the grid is added to
                    // the axis.
                    grid.setParent(axis);
                    // Binary grid styles are keyed by list index from 0, e.g. "grid0.", while HTML
                    // grids are numbered from 1 and keyed by their names.
                    String lsName = propName+"grid"+i+".";
                    PropertyLoadFactory.load(prop, grid.getGridStyle().getLineStyle(), lsName);
                    // Membership is checked by object, so reloading the same list does not add its
                    // grids twice.
                    if (!axis.containsGrid(grid)) axis.addGrid(grid);
                }
            } else {
                // Without a grid list, the default grid is removed only on an explicit false.
                if (useDefaultGrid != null && !useDefaultGrid.booleanValue()) {
                    axis.removeDefaultGrid();
                }
            }
        }
    }
}
