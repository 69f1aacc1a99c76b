/*
 * Builds the lines of an HTML image map for a gauge, so that parts drawn in a rendered gauge image
 * can link to URLs. getImageTagList rebuilds the list through createImageTagList, which visits the
 * gauge parts in a fixed order. For each part with non-empty ImageMapInfo that passes isValid, it
 * gets an area outline from getMapContour or getMultipleMapContours and appends href and alt
 * attributes. Outlines come from per-type overloads that compute polygons, circles or rectangles
 * and shift them by the gauge area and gauge positions. The constructor decides which of
 * circularGauge or linearGauge is set, and the circular or linear methods read that field.
 * getBeginTag and getEndTag give the MAP lines that enclose the area lines.
 */
package com.klg.jclass.sgauge;

import com.klg.jclass.gauge.DefaultLegendPopulatorRenderer;
import com.klg.jclass.gauge.GaugeUtil;
import com.klg.jclass.gauge.JCAbstractIndicator;
import com.klg.jclass.gauge.JCAbstractNeedle;
import com.klg.jclass.gauge.JCAbstractRange;
import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCAbstractTick;
import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.JCCircularIndicator;
import com.klg.jclass.gauge.JCCircularNeedle;
import com.klg.jclass.gauge.JCCircularRange;
import com.klg.jclass.gauge.JCCircularScale;
import com.klg.jclass.gauge.JCCircularTick;
import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.JCGaugeArea;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCIndicatorStyle;
import com.klg.jclass.gauge.JCLinearGauge;
import com.klg.jclass.gauge.JCLinearIndicator;
import com.klg.jclass.gauge.JCLinearNeedle;
import com.klg.jclass.gauge.JCLinearRange;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.gauge.JCLinearTick;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.gauge.JCTickStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The circular methods read circularGauge and the linear methods read linearGauge, so each set
 * needs the handled gauge to be of the matching kind. Apart from these fields and the last built
 * list, an instance keeps nothing between calls.
 */
public class GaugeImageMapHandler
{
    /**
     * Static holder shared by every instance in the process, written by setObject and read by
     * getObject. No other method here reads it, so it has no effect on the tag lines this class
     * builds.
     */
    private static Object obj = null;

    /**
     * Never null once the constructor returns, because a null argument makes the constructor
     * throw.
     */
    protected JCGauge gauge;
    /**
     * Set only when the gauge is a JCCircularGauge, otherwise left null.
     */
    protected JCCircularGauge circularGauge;
    /**
     * Set only when the gauge is a JCLinearGauge, otherwise left null.
     */
    protected JCLinearGauge linearGauge;

    /**
     * Null until createImageTagList first runs. Each run assigns a new ArrayList, so a list handed
     * out earlier keeps its old contents when the map is rebuilt.
     */
    protected List<String> imageTagList;

    /**
     * Constructor for ImageMap generation. To add an ImageMap for
     * an object, set the ImageMapInfo for that object by using her
     * setImageMapInfo() method. After all ImageMapInfo were set,
     * call getImageTagList() method, to get an ArrayList of all the
     * image map tag lines for the gauge.
     * To add a map to the ImageMap text file printed by the chart,
     * extract the image tag lines that are returned by the
     * getImageTagList() method.
     * The constructor accepts the relevant gauge as a parameter:
     * either Circular gauge or Linear gauge.
     *
     * @param   gauge - the specific gauge (Circular or Linear) .
     *
     * @exception java.lang.IllegalArgumentException  - thrown in case
     *            that the gauge is null.
     *
     */
    public GaugeImageMapHandler(JCGauge gauge)
    {
        // The null check comes after the assignment, but on null the constructor throws, so no
        // instance with a null gauge is returned.
        this.gauge = gauge;
        if(gauge == null)
            throw new IllegalArgumentException("Gauge cannot be null");
        // When the gauge is neither circular nor linear, both typed fields stay null.
        if(gauge instanceof JCCircularGauge)
            circularGauge = (JCCircularGauge) gauge;
        else if(gauge instanceof JCLinearGauge)
            linearGauge = (JCLinearGauge) gauge;
    }

    /**
     * Creates the image tag list when adding new ImageMapInfo sets
     * or changing the components.
     */
    public void createImageTagList()
    {
        // A new list on each run keeps repeated calls from piling up duplicate lines.
        imageTagList = new ArrayList<String>();

        // header
        JComponent header = gauge.getHeader();
        // The header line uses the gauge-level header info, not info on the header itself. isValid
        // and getMapContour recognise JLabel but no other plain Swing component, so a header
        // yields a line only when it is a visible JLabel.
        if(header != null)
        {
            // A null result means nothing should be written for the header, so only non-null lines
            // are added.
            String s = getTagLine(header, gauge.getHeaderImageMapInfo());
            if(s != null)
                imageTagList.add(s);
        }


        // The centre and the per-label info map are handled only for circular gauges, so on a
        // linear gauge the labels produce no lines here.
        if(gauge instanceof JCCircularGauge)
        {
            // center
            JCCenter center = ((JCCircularGauge) gauge).getCenter();
            // isValidComponent(JCCenter) later reads circularGauge, which is set because this
            // branch runs only for a JCCircularGauge.
            if(center != null)
            {
                String s = getTagLine(center, center.getImageMapInfo());
                if(s != null)
                    imageTagList.add(s);
            }

            // labels
            Vector<JComponent> labels = gauge.getLabels();
            // Labels that have no entry in this map get null info, which getTagLine turns into no
            // line.
            HashMap<JLabel, ImageMapInfo> labelInfoMap = gauge.getLabelImageMapInfoMap();
            if(labelInfoMap != null)
            {
                for (JComponent label : labels)
                {
                    // Every entry of the label vector must be a JLabel, or this cast throws
                    // ClassCastException.
                    JLabel lbl = (JLabel) label;
                    String s = getTagLine(lbl, labelInfoMap.get(lbl));
                    if(s != null)
                        imageTagList.add(s);
                }
            }
        }

        //indicators
        Vector<JCIndicator> indicators = gauge.getIndicators();
        if(indicators != null)
        {
            for (JCIndicator indicator : indicators)
            {
                // The cast to JCAbstractIndicator is needed to reach getImageMapInfo. A
                // JCIndicator of any other class throws ClassCastException here.
                JCAbstractIndicator absIndicator = (JCAbstractIndicator) indicator;
                String s = getTagLine(absIndicator, absIndicator.getImageMapInfo());
                if(s != null)
                    imageTagList.add(s);
            }
        }

        //needles
        Vector<JCNeedle> needles = gauge.getNeedles();
        if(needles != null)
        {
            for (JCNeedle needle : needles)
            {
                // Needles must likewise be JCAbstractNeedle instances for their info to be read.
                JCAbstractNeedle absNeedle = (JCAbstractNeedle) needle;
                String s = getTagLine(absNeedle, absNeedle.getImageMapInfo());
                if(s != null)
                    imageTagList.add(s);
            }
        }

        // Order matters because in HTML, when areas overlap, the one earlier in the map wins.
        // Ticks and ranges are therefore listed before the scale they sit on, and the large gauge
        // area and the gauge itself come near the end, where they only catch clicks that miss
        // every smaller part.
        JCAbstractScale scale = (JCAbstractScale) gauge.getScale();
        //scale
        if(scale != null)
        {
            //ticks
            Vector<JCTick> ticks = scale.getTicks();
            // A null tick vector simply adds no tick lines. The scale's own line is still produced
            // below.
            if(ticks != null)
            {
                for (JCTick tick : ticks)
                {
                    JCAbstractTick absTick = (JCAbstractTick) tick;
                    // One tick object describes many marks, so it yields one line per drawn mark,
                    // all sharing the tick's URL and alt text. A null list adds nothing.
                    List<String> l = getMultipleTagLines(absTick, absTick.getImageMapInfo());
                    if(l != null)
                        imageTagList.addAll(l);
                }
            }
            // ranges
            Vector<JCRange> ranges = scale.getRanges();
            if(ranges != null)
            {
                for (JCRange range : ranges)
                {
                    // Ranges need JCAbstractRange for their info. Each range gives at most one
                    // polygon area.
                    JCAbstractRange absRange = (JCAbstractRange) range;
                    String s = getTagLine(absRange, absRange.getImageMapInfo());
                    if(s != null)
                        imageTagList.add(s);
                }
            }
            // scale
            String s = getTagLine(scale, scale.getImageMapInfo());
            if(s != null)
                imageTagList.add(s);
        }

        // footer
        JComponent footer = gauge.getFooter();
        if(footer != null)
        {
            // Uses the gauge-level footer info. Like the header, a footer yields a line only when
            // it is a visible JLabel.
            String s = getTagLine(footer, gauge.getFooterImageMapInfo());
            if(s != null)
                imageTagList.add(s);
        }

        // gaugearea
        JCGaugeArea gaugeArea = gauge.getGaugeArea();
        if(gaugeArea != null)
        {
            // getTagLine skips isValid for a JCGaugeArea, so the area is listed whenever its info
            // is non-empty, with no visibility test.
            String s = getTagLine(gaugeArea, gaugeArea.getImageMapInfo());
            if(s != null)
                imageTagList.add(s);
        }

        JCLegend legend = gauge.getLegend();
        if(legend != null)
        {
            // The legend builds complete lines itself, one per item that has both a pick rectangle
            // and non-empty info. It bypasses getTagLine, so isValidComponent(JCLegend) is not
            // consulted on this path.
            List<String> list = getMultipleMapContour(legend);
            if(list != null)
                imageTagList.addAll(list);
        }

        // gauge
        String s = getTagLine(gauge, gauge.getImageMapInfo());
        if(s != null)
            imageTagList.add(s);
    }

    /**
     * Generate the Image Map tag line to be saved into a text file.
     *
     * @param component a JComponent element that has an ImageMapInfo
     * @param info ImageMapInfo object
     * @return  null if the ImageMapInfo is null, else a String of the image map line
     */
    protected String getTagLine(Component component, ImageMapInfo info)
    {
        // Null or empty info means the component asked for no link, so no outline is computed.
        if(info == null || info.isEmpty())
            return null;
        // isValid has no branch for JCGaugeArea and would report false, so the gauge area is let
        // through here directly.
        if(!(component instanceof JCGaugeArea) && !isValid(component))
            return null;
        // The URL and alt text from the info are placed in the attributes exactly as stored.
        return  createImageMapLine(component, info.getUrl(), info.getExtra());
    }

    /**
    * Generate the Image Map tag line to be saved into a text file.
    * @param c a JComponent element that has an ImageMapInfo
    * @param info ImageMapInfo object
    * @return  null if the ImageMapInfo is null, else a List of Strings of 
    * multiple image map lines
    */
    protected List<String> getMultipleTagLines(Component c, ImageMapInfo info)
    {
        // Unlike getTagLine, no type bypasses isValid here. A null result means no lines, not an
        // empty list.
        if(info == null || info.isEmpty() || !isValid(c))
            return null;
        return  createImageMapLinesArray(c, info.getUrl(), info.getExtra());
    }

    /**
     * Drops null lines, matching the null that getTagLine returns when nothing should be written.
     */
    protected void addToList(List<String> tagList, String imageMapLine)
    {
        if(imageMapLine != null)
            tagList.add(imageMapLine);
    }

    /**
     * Return the list holding all the Image map tag lines.
     *
     * @return Returns list of all the image map tag lines related to
     *          the gauge and it's components.
     */
    public List<String> getImageTagList()
    {
        // Rebuilding on each call makes the result follow the components' current visibility,
        // values and bounds. Call it once the gauge has the bounds it will be drawn with, since
        // every outline is taken from getBounds.
        createImageTagList();
        return imageTagList;
    }

    /***
    * Check whether the component is valid for being created and adding to the image map.<br>
    * This method checks if the component has basic values to be used when adding to the
    * image map, and therefore the creation of image map for some types of components
    * depends on other properties of the gauge (for example, scale's values).<br>
    * 
    * @param component	the object to check.
    * @return	true if valid component, else false.
    */
    protected boolean isValid(Object component)
    {
        // Starts false, so any type without a branch counts as invalid, including plain Swing
        // components other than JLabel. The first matching instanceof branch decides, so a class
        // that matches several listed types is checked by the earliest one.
        boolean validComponent = false;
        if(component instanceof JCCenter)
            validComponent = isValidComponent((JCCenter)component);
        else if(component instanceof JCCircularNeedle)
            validComponent = isValidComponent((JCCircularNeedle)component);
        else if(component instanceof JCCircularIndicator)
            validComponent = isValidComponent((JCCircularIndicator)component);
        else if(component instanceof JCCircularTick)
            validComponent = isValidComponent((JCCircularTick)component);
        else if(component instanceof JCCircularRange)
            validComponent = isValidComponent((JCCircularRange)component);
        else if(component instanceof JCCircularScale)
            validComponent = isValidComponent((JCCircularScale)component);
        else if(component instanceof JCLinearNeedle)
            validComponent = isValidComponent((JCLinearNeedle)component);
        else if(component instanceof JCLinearIndicator)
            validComponent = isValidComponent((JCLinearIndicator)component);
        else if(component instanceof JCLinearTick)
            validComponent = isValidComponent((JCLinearTick)component);
        else if(component instanceof JCLinearRange)
            validComponent = isValidComponent((JCLinearRange)component);
        else if(component instanceof JCLinearScale)
            validComponent = isValidComponent((JCLinearScale)component);
        else if(component instanceof JLabel)
            validComponent = isValidComponent((JLabel)component);
        else if(component instanceof JCLegend)
            validComponent = isValidComponent((JCLegend) component);
        return validComponent;
    }

    /**
     * A centre is listed only when it is visible and the circular scale exists with min below max,
     * and it also has a positive radius or an image. For example, radius 0 with an image still
     * qualifies, and radius 0 without one does not.
     */
    protected boolean isValidComponent(JCCenter center)
    {
        JCCircularScale cscale = circularGauge.getCircularScale();
        return
           center.isVisible() &&
           cscale != null &&
           !(cscale.getMin() >= cscale.getMax()) &&
             (!(center.getRadius() <= 0.0) || (center.getImage() != null));
    }

    /**
     * A circular needle needs to be visible, a scale with min below max, inner extent below outer
     * extent, and a positive width. For example, inner 0.2 and outer 0.2 is rejected as having
     * zero length.
     */
    protected boolean isValidComponent(JCCircularNeedle needle)
    {
        JCCircularScale cscale = circularGauge.getCircularScale();
        return
           needle.isVisible() &&
           cscale != null &&
           !(cscale.getMin() >= cscale.getMax()) &&
           !(needle.getInnerExtent() >= needle.getOuterExtent()) &&
           !(needle.getIndicatorWidth() <= 0);
    }

    /**
     * Applies the same tests as for a circular needle to a circular indicator.
     */
    protected boolean isValidComponent(JCCircularIndicator indicator)
    {
        JCCircularScale cscale = circularGauge.getCircularScale();
        return
            indicator.isVisible() &&
            cscale != null &&
            !(cscale.getMin() >= cscale.getMax()) &&
            !(indicator.getInnerExtent() >= indicator.getOuterExtent()) &&
            !(indicator.getIndicatorWidth() <= 0);
    }

    /**
     * Extents below zero are raised to 0 before comparing, so inner -0.3 and outer -0.1 both
     * become 0 and the tick is rejected. Start equal to stop is allowed and gives a single mark.
     * Requiring a positive increment also ensures the stepping loop in getCircularTicksContours
     * ends.
     */
    protected boolean isValidComponent(JCCircularTick tick)
    {
        JCCircularScale cscale = circularGauge.getCircularScale();
        double inner_extent = Math.max(0.0, tick.getInnerExtent());
        double outer_extent = Math.max(0.0, tick.getOuterExtent());
        return
            tick.isVisible() &&
            !(cscale.getMin() >= cscale.getMax()) &&
            !(inner_extent >= outer_extent) &&
            !(tick.getStartValue() > tick.getStopValue()) &&
            !(tick.getIncrementValue() <= 0) &&
            !(tick.getTickWidth() <= 0);
    }

    /**
     * Both ends are clamped into the scale range before comparing, so a range lying wholly outside
     * the scale collapses to one point and is rejected. For example, with scale 0..100, a range of
     * 120..150 clamps to 100..100. getCircularRangeContour clamps the same way when building the
     * outline.
     */
    protected boolean isValidComponent(JCCircularRange range)
    {
        JCCircularScale cscale = circularGauge.getCircularScale();
        double circ_min = cscale.getMin();
        double circ_max = cscale.getMax();
        double start_value = GaugeUtil.clamp(range.getStartValue(), circ_min, circ_max);
        double stop_value = GaugeUtil.clamp(range.getStopValue(), circ_min, circ_max);
        return
            range.isVisible() &&
            !(circ_min >= circ_max) &&
            !(range.getInnerExtent() >= range.getOuterExtent()) &&
            !(start_value >= stop_value);
    }

    /**
     * Only visibility is tested. Min, max and angles are not, unlike in the linear scale check.
     */
    protected boolean isValidComponent(JCCircularScale scale)
    {
        // Equal start and stop angles are a full circle, as in painting, not an empty scale.
        return scale.isVisible();
    }

    /**
     * Applies the same tests as the circular needle, against the linear scale of linearGauge.
     */
    protected boolean isValidComponent(JCLinearNeedle needle)
    {
        JCLinearScale lscale = linearGauge.getLinearScale();
        return
            needle.isVisible() &&
            !(lscale.getMin() >= lscale.getMax()) &&
            !(needle.getInnerExtent() >= needle.getOuterExtent()) &&
            !(needle.getIndicatorWidth() <= 0);
    }

    protected boolean isValidComponent(JCLinearIndicator indicator)
    {
        JCLinearScale lscale = linearGauge.getLinearScale();
        return
            indicator.isVisible() &&
            !(lscale.getMin() >= lscale.getMax()) &&
            !(indicator.getInnerExtent() >= indicator.getOuterExtent()) &&
            !(indicator.getIndicatorWidth() <= 0);
    }

    /**
     * Unlike the circular tick check, the extents are compared as given, without raising negatives
     * to 0. The positive increment keeps the loop in getLinearTicksContours finite.
     */
    protected boolean isValidComponent(JCLinearTick tick)
    {
        JCLinearScale lscale = linearGauge.getLinearScale();
        return
            tick.isVisible() &&
            !(lscale.getMin() >= lscale.getMax()) &&
            !(tick.getInnerExtent() >= tick.getOuterExtent()) &&
            !(tick.getStartValue() > tick.getStopValue()) &&
            !(tick.getIncrementValue() <= 0) &&
            !(tick.getTickWidth() <= 0);
    }

    /**
     * Clamps both ends into the linear scale before comparing, as the circular range check does.
     * For example, scale 0..50 with range 40..90 becomes 40..50 and passes.
     */
    protected boolean isValidComponent(JCLinearRange range)
    {
        JCLinearScale lscale = linearGauge.getLinearScale();
        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();
        double start_value = GaugeUtil.clamp(range.getStartValue(), lin_min, lin_max);
        double stop_value = GaugeUtil.clamp(range.getStopValue(), lin_min, lin_max);
        return
            range.isVisible() &&
            !(lin_min >= lin_max) &&
            !(range.getInnerExtent() >= range.getOuterExtent()) &&
            !(start_value >= stop_value);
    }

    /**
     * A zoom factor of zero passes. Only negative values are rejected.
     */
    protected boolean isValidComponent(JCLinearScale scale)
    {
        return
            scale.isVisible() &&
            !(scale.getMin() >= scale.getMax()) &&
            !(scale.getZoomFactor() < 0);
    }

    /**
     * A label only needs to be visible. Its bounds are used as they are by
     * getComponentContour(JLabel).
     */
    protected boolean isValidComponent(JLabel label)
    {
        return label.isVisible();
    }

    protected boolean isValidComponent(JCLegend legend)
    {
        return legend.isVisible();
    }

    /**
     * Produces one complete area tag. For example, contour <area shape=rect coords="19,31,39,41"
     * with URL u and params p gives <area shape=rect coords="19,31,39,41" href="u" alt="p">. A
     * null URL is concatenated as the text null. A null contour means the type has no single
     * outline, and then no line is written.
     */
    protected String createImageMapLine(Object component,String URL, String params)
    {
        String contour = getMapContour(component);
        if(contour == null)
            return null;
        StringBuffer imageMapLine = new StringBuffer();
        imageMapLine.append(contour);
        imageMapLine.append(" href=\"" + URL + "\"");
        // The tag is closed by > in both branches. alt is added only when params is non-null.
        if(params != null)
          imageMapLine.append(" alt=\"" + params +"\">");
        else
            imageMapLine.append(">");

        return imageMapLine.toString();
    }

    /**
    * Creates an array of map lines, that represent one component in multiple areas on the 
    * paint.<br>
    * One URL and String will be applied to all the components.
    * The method will be applied to component that have multiple areas.
    *
    * @param component the component for which the lines will be created
    * @param URL the URL of the web site to be linked, this link will be used for all the
    *        created contour
    * @param params the alt parameter to be added to the map line, this parameter will
    *        be used for all map lines
    * @return	a List of the created map lines
    */
    protected List<String> createImageMapLinesArray(Object component, String URL, String params)
    {
        // A null outline list, for types that are not multi-area, yields null rather than an empty
        // list.
        List<String> coordsList = getMultipleMapContours(component);
        if(coordsList == null)
            return null;

        List<String> mapLinesList = new LinkedList<String>();
        // Every area gets the same href and alt. add(i, ...) with i equal to the current size
        // appends, so the lines keep the order of the outlines.
        for(int i = 0; i < coordsList.size(); i++)
        {
            StringBuffer imageMapLine = new StringBuffer();
            imageMapLine.append(coordsList.get(i));
            imageMapLine.append(" href=\"" + URL + "\"");
            if(params != null)
                imageMapLine.append(" alt=\"" + params +"\">");
            else
                imageMapLine.append(">");
            mapLinesList.add(i, imageMapLine.toString());
        }
        return mapLinesList;
    }

    /**
    * Creates an array of map lines, that represent one component in multiple areas on the
    * paint.<br>
    * Each area may have different URL and String as parameters.
    * The method will be applied to component that have multiple areas.
    *
    * @param component the component for which the lines will be created
    * @param URL an array of URL of the web sites to be linked, each link will be used for
    * 		a specific contour, the number of links should be identical to the number of areas
    * @param params an array of the alt parameters to be added to the map lines, each
    * 		string will be used for a specific map line, the number of Strings should be 
    * 		identical to the number of areas
    * @return	a List of the created map lines
    */
    protected List<String> createImageMapLinesList(Object component, String[] URL, String[] params)
    {
        // URL must not be null, since its length is read. params may be null, in which case no alt
        // is written.
        List<String> coordsList = getMultipleMapContours(component);
        if(coordsList == null)
            return null;

        List<String> mapLinesList = new LinkedList<String>();
        for(int i = 0; i < coordsList.size(); i++)
        {
            StringBuffer imageMapLine = new StringBuffer();
            imageMapLine.append(coordsList.get(i));
            // Stops at the first area that lacks a URL, or lacks an alt entry when params is
            // given. The result therefore has as many lines as the shortest of the areas, URLs and
            // params; for example, 5 tick marks with 3 URLs give 3 lines. The buffer started for
            // the stopping area is discarded.
            if(i > URL.length-1 || (params != null && i > params.length-1))
                break;
            imageMapLine.append(" href=\"" + URL[i] + "\"");
            if(params != null)
                imageMapLine.append(" alt=\"" + params[i] +"\">");
            else
                imageMapLine.append(">");
            mapLinesList.add(i, imageMapLine.toString());
        }
        return mapLinesList;
    }

    /**
    * Returns the coordinates of the component in a string representation, according
    * to HTML specification.<br>
    * This method accepts the component that her contour should be created, according to
    * component's Class name the method calls the relevant method to create component's 
    * contour.<br>
    * Components that are painted in one area are considered as Components with one 
    * contour.<br> 
    * 
    * @param component The component to create the contour for
    * @return	A string of the component's coordinates, or null if the component is not 
    * 		a relevant one.
    * 		
    */
    protected String getMapContour(Object component)
    {
            // Tick objects and legends have no branch because they are multi-area and go through
            // getMultipleMapContours instead. Any other type gives null.
            String contour = null;

            if(component instanceof JCCenter)
                contour = getComponentContour((JCCenter)component);
            else if(component instanceof JCCircularNeedle)
                contour = getComponentContour((JCCircularNeedle)component);
            else if(component instanceof JCCircularIndicator)
                contour = getComponentContour((JCCircularIndicator)component);
            else if(component instanceof JCCircularRange)
                contour = getComponentContour((JCCircularRange)component);
            else if(component instanceof JCCircularScale)
                contour = getComponentContour((JCCircularScale)component);
            else if(component instanceof JCLinearNeedle)
                contour = getComponentContour((JCLinearNeedle)component);
            else if(component instanceof JCLinearIndicator)
                contour = getComponentContour((JCLinearIndicator)component);
            else if(component instanceof JCLinearRange)
                contour = getComponentContour((JCLinearRange)component);
            else if(component instanceof JCLinearScale)
                contour = getComponentContour((JCLinearScale)component);
            else if(component instanceof JLabel)
                contour = getComponentContour((JLabel)component);
            else if(component instanceof JCGaugeArea)
                contour = getComponentContour((JCGaugeArea)component);
            return contour;
    }


    /**
    * Returns the coordinates of the components in a string representation, according to
    * HTML specification for multiple areas per component.<br>
    * This method accepts the component that her contour should be created, according to
    * component's Class name the method calls the relevant method to create component's
    * contour.<br>
    * Components that are painted in multiple areas are considered as multiple contour 
    * components.<br> 
    * 
    * @param component The component to create the contour for
    * @return	A list of strings of the component's coordinates, or null if the component is not 
    * 		a relevant one.
    * 		
    */
    protected List<String> getMultipleMapContours(Object component)
    {
            // These are separate ifs rather than else-if, so for an object that matches several
            // tests the last match wins.
            List<String> contour = null;

            if(component instanceof JCCircularTick)
                contour = getMultipleMapContour((JCCircularTick)component);
            if(component instanceof JCLinearTick)
                contour = getMultipleMapContour((JCLinearTick)component);
            if(component instanceof JCLegend)
                contour = getMultipleMapContour((JCLegend)component);
            return contour;
    }


//Getting contours for circular components


    protected String getComponentContour(JCCenter center)
    {
            // The array holds either centre x, centre y and radius, or flat x,y pairs of a
            // polygon. The gauge type test below picks the reading and must match the one in
            // getCenterContour.
            int[] contour = getCenterContour(center);
            if(contour == null)
                return null;

            // The contour is relative to the gauge area, so the area's position inside the gauge
            // and the gauge's position in its parent are added. For example, a gauge at (10,20),
            // an area at (5,5) and a point (30,40) give (45,65).
            Rectangle ga = circularGauge.getGaugeArea().getBounds();
            Rectangle ba = circularGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;

            JCCircularGauge.GaugeType gaugeType = circularGauge.getGaugeType();
            if((gaugeType == JCCircularGauge.GaugeType.FULL_CIRCLE) ||
                (gaugeType == JCCircularGauge.GaugeType.TOP_HALF_CIRCLE) ||
                (gaugeType == JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE))//circle
            {
                // Only the centre is shifted; the radius is written unchanged.
                StringBuffer mapContour = new StringBuffer("<area shape=circle");
                mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                                (ga.y + contour[1]) + "," + contour[2] + "\"");
                return mapContour.toString();
            }

            // Gauge types outside the three circular ones get the wedge polygon built by
            // getCenterContour.
            StringBuffer mapContour = new StringBuffer("<area shape=poly");
            mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                                (ga.y + contour[1])); //the first point

            // Starts at 2 because the first pair is already written, and each pass consumes one
            // x,y pair, so the array length must be even.
            for(int i = 2; i < contour.length;)
            {
            		int x = ga.x + contour[i++]; //x
                    int y = ga.y + contour[i++]; //y
                mapContour.append("," + x + "," + y);
            }
            mapContour.append("\"");
            return mapContour.toString();
    }

    protected String getComponentContour(JCCircularNeedle needle)
    {
            return getComponentCircularIndicatorContour(needle);
    }

    protected String getComponentContour(JCCircularIndicator indicator)
    {
            return getComponentCircularIndicatorContour(indicator);
    }

    /**
     * Accepts either circular type and returns null for anything else, so one formatting routine
     * serves both needles and indicators.
     */
    protected String getComponentCircularIndicatorContour(Object component)
    {
            JCAbstractIndicator indicator = null;
            if(component instanceof JCCircularIndicator)
                indicator = (JCCircularIndicator)component;
            if(component instanceof JCCircularNeedle)
                indicator = (JCCircularNeedle)component;

            if(indicator == null)
                return null;

            // A null outline ends the line here, and getTagLine then adds nothing.
            double[] contour = getCircularIndicatorContour(indicator);
            if(contour == null)
                return null;

            Rectangle ga = circularGauge.getGaugeArea().getBounds();
            Rectangle ba = circularGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;

            // In the CIRCLE style the outline is centre x, centre y and radius as doubles. Added
            // to the int offsets, they print with a decimal part: for example, 10 + 35.5 gives
            // 45.5, and 10 + 35.0 gives 45.0.
            if(indicator.getIndicatorStyle() == JCIndicatorStyle.CIRCLE)
            {
                StringBuffer mapContour = new StringBuffer("<area shape=circle");
                mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                            (ga.y + contour[1]) + "," + contour[2] + "\"");
                return mapContour.toString();
            }

            StringBuffer mapContour = new StringBuffer("<area shape=poly");
            mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                            (ga.y + contour[1])); //the first point

            for(int i = 2; i < contour.length;)
            {
                // Polygon points are truncated to int before the offset is added, so the coords
                // stay whole numbers.
                int x = ga.x + (int)(contour[i++]); //x
                int y = ga.y + (int)(contour[i++]); //y
                mapContour.append("," + x + "," + y);
            }
            mapContour.append("\"");
            return mapContour.toString();
    }

    /**
     * The list holds Polygons for non-circle styles and double[] triples for CIRCLE. The style
     * test here must match the one in getCircularTicksContours, or the casts below fail.
     */
    protected List<String> getMultipleMapContour(JCCircularTick tick)
    {
        List<Object> contoursList = getCircularTicksContours(tick);
        if(contoursList == null)
            return null;
        List<String> coordsList = new LinkedList<String>();

        // All tick marks share one offset: the gauge area position plus the gauge position.
        Rectangle ga = circularGauge.getGaugeArea().getBounds();
            Rectangle ba = circularGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;


        if(tick.getTickStyle() != JCTickStyle.CIRCLE)
        {
            for(int i = 0; i < contoursList.size(); i++)
            {
                StringBuffer imageMapContour = new StringBuffer("<area shape=poly");
                // Each polygon becomes one poly area, and the vertices are written in their stored
                // order.
                Polygon p = (Polygon)contoursList.get(i);
                imageMapContour.append(" coords=\"" + (ga.x + p.xpoints[0]) + "," +
                                            (ga.y + p.ypoints[0])); //the first point
                    for(int j = 1; j < p.npoints; j++)
                    {
                        int x = ga.x + p.xpoints[j]; //x
                        int y = ga.y + p.ypoints[j]; //y
                        imageMapContour.append("," + x + "," + y);
                    }
                imageMapContour.append("\"");
                coordsList.add(i, imageMapContour.toString());
            }
        }
        else
        {
            for(int i = 0; i < contoursList.size(); i++)
            {
                StringBuffer imageMapContour = new StringBuffer("<area shape=circle");
                // Centre and radius are each truncated to int before the offset is applied. For
                // example, a centre of (40.8, 12.3) with offset (5,5) gives (45,17).
                double[] contour = (double[])contoursList.get(i);
                imageMapContour.append(" coords=\"" + (ga.x + (int)contour[0]) + "," +
                                            (ga.y + (int)contour[1]) + "," + (int)contour[2] +
                                            "\"");
                coordsList.add(i, imageMapContour.toString());
            }
        }

        return coordsList;
    }

    protected String getComponentContour(JCCircularRange range)
    {
            // A null polygon produces no line.
            Polygon p = getCircularRangeContour(range);
            if(p == null)
                return null;

            Rectangle ga = circularGauge.getGaugeArea().getBounds();
            Rectangle ba = circularGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;

            StringBuffer imageMapContour = new StringBuffer("<area shape=poly");
            // Index 0 exists because getCircularRangeContour always ends each arc with a closing
            // point, giving at least two vertices.
            imageMapContour.append(" coords=\"" + (ga.x + p.xpoints[0]) + "," +
                                                    (ga.y + p.ypoints[0])); //the first point
            for(int j = 1; j < p.npoints; j++)
            {
                    int x = ga.x + p.xpoints[j]; //x
                    int y = ga.y + p.ypoints[j]; //y
                    imageMapContour.append("," + x + "," + y);
            }
            imageMapContour.append("\"");
            return imageMapContour.toString();
    }

    protected String getComponentContour(JCCircularScale scale)
    {
            // The outline is either a three-entry circle or flat x,y pairs, as decided in
            // getCircularScaleContour.
            int[] contour = getCircularScaleContour(scale);
            if(contour == null)
                return null;

            Rectangle ga = circularGauge.getGaugeArea().getBounds();
            Rectangle ba = circularGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;

            // This test must match getCircularScaleContour, which returns a three-entry circle
            // only for a full-circle gauge that paints its complete background. All other cases
            // get a pie-wedge polygon.
            if((circularGauge.getGaugeType() == JCCircularGauge.GaugeType.FULL_CIRCLE) &&
                scale.getPaintCompleteBackground())
            {
                StringBuffer imageMapContour = new StringBuffer("<area shape=circle");
                imageMapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                                      (ga.y + contour[1]) + "," + contour[2] +
                                                      "\"");
                return imageMapContour.toString();
            }

            StringBuffer mapContour = new StringBuffer("<area shape=poly");
            mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                                (ga.y + contour[1])); //the first point


            // Reads the wedge as x,y pairs, the first being the centre point already written
            // above.
            for(int i = 2; i < contour.length;)
            {
                    int x = ga.x + contour[i++]; //x
                    int y = ga.y + contour[i++]; //y
                    mapContour.append("," + x + "," + y);
            }
            mapContour.append("\"");
            return mapContour.toString();
    }

//Getting contours for linear components

    protected String getComponentContour(JCLinearNeedle needle)
    {
            // Linear needles and indicators share one formatting routine, as the circular ones do.
            return getComponentLinearIndicatorContour(needle);
    }

    protected String getComponentContour(JCLinearIndicator indicator)
    {
            return getComponentLinearIndicatorContour(indicator);
    }

    /**
     * Returns null for anything other than a linear indicator or needle.
     */
    protected String getComponentLinearIndicatorContour(Object component)
    {
            JCAbstractIndicator indicator = null;
            if(component instanceof JCLinearIndicator)
                indicator = (JCLinearIndicator)component;
            if(component instanceof JCLinearNeedle)
                indicator = (JCLinearNeedle)component;

            if(indicator == null)
                return null;

            double[] contour = getLinearIndicatorContour(indicator);
            if(contour == null)
                return null;

            // Offsets use linearGauge, so this path needs a linear gauge.
            Rectangle ga = linearGauge.getGaugeArea().getBounds();
            Rectangle ba = linearGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;

            if(indicator.getIndicatorStyle() == JCIndicatorStyle.CIRCLE)
            {
                StringBuffer mapContour = new StringBuffer("<area shape=circle");
                mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                            (ga.y + contour[1]) + "," + contour[2] + "\"");
                return mapContour.toString();
            }

            StringBuffer mapContour = new StringBuffer("<area shape=poly");
            mapContour.append(" coords=\"" + (ga.x + contour[0]) + "," +
                                           (ga.y + contour[1])); //the first point

            for(int i = 2; i < contour.length;)
            {
                    int x = ga.x + (int)(contour[i++]); //x
                    int y = ga.y + (int)(contour[i++]); //y
                    mapContour.append("," + x + "," + y);
            }
            mapContour.append("\"");
            return mapContour.toString();
    }

    /**
     * Uses the same list layout as the circular version: Polygons for non-circle styles and
     * double[] triples for CIRCLE, matching getLinearTicksContours.
     */
    protected List<String> getMultipleMapContour(JCLinearTick tick)
    {
        List<Object> contoursList = getLinearTicksContours(tick);
        if(contoursList == null)
            return null;
        List<String> coordsList = new LinkedList<String>();

        Rectangle ga = linearGauge.getGaugeArea().getBounds();
        Rectangle ba = linearGauge.getBounds();
        ga.x += ba.x;
        ga.y += ba.y;


        // The style test must agree with the branch that filled the list, or the Polygon or
        // double[] cast below fails.
        if(tick.getTickStyle() != JCTickStyle.CIRCLE)
        {
            for(int i = 0; i < contoursList.size(); i++)
            {
                StringBuffer imageMapContour = new StringBuffer("<area shape=poly");
                Polygon p = (Polygon)contoursList.get(i);
                imageMapContour.append(" coords=\"" + (ga.x + p.xpoints[0]) + "," +
                                            (ga.y + p.ypoints[0])); //the first point


                for(int j = 1; j < p.npoints; j++)
                {
                    int x = ga.x + p.xpoints[j]; //x
                    int y = ga.y + p.ypoints[j]; //y
                    imageMapContour.append("," + x + "," + y);
                }

                imageMapContour.append("\"");
                coordsList.add(i, imageMapContour.toString());
            }
        }
        else
        {
            for(int i = 0; i < contoursList.size(); i++)
            {
                StringBuffer imageMapContour = new StringBuffer("<area shape=circle");
                double[] contour = (double[])contoursList.get(i);
                imageMapContour.append(" coords=\"" + (ga.x + (int)contour[0]) + "," +
                                            (ga.y + (int)contour[1]) + "," + (int)contour[2] +
                                            "\"");
                coordsList.add(i, imageMapContour.toString());
            }
        }

        return coordsList;
    }

    protected String getComponentContour(JCLinearRange range)
    {
            // The range rectangle is computed from the scale and its bounds, then shifted by the
            // gauge area and gauge positions like the other linear parts.
            JCLinearScale lscale = linearGauge.getLinearScale();
            Rectangle2D r2d = range.getLinearRangeSize(lscale, lscale.getBounds());
            Rectangle r = r2d.getBounds();
            if(r == null)
                return null;
            Rectangle ga = linearGauge.getGaugeArea().getBounds();
            Rectangle ba = linearGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;
            // Rect coords are written as left, top, right, bottom. For example, r = (4,6,20,10)
            // with offset (15,25) gives 19,31,39,41.
            Point upper = new Point(ga.x + r.x, ga.y + r.y);
            StringBuffer imageMapContour = new StringBuffer("<area shape=rect");
            imageMapContour.append(" coords=\"" + upper.x + "," + upper.y + "," +
                                            (upper.x + r.width) + "," +
                                            (upper.y + r.height) + "\"");
            return imageMapContour.toString();
    }

    protected String getComponentContour(JCLinearScale scale)
    {
            Rectangle ga = linearGauge.getGaugeArea().getBounds();
            Rectangle ba = linearGauge.getBounds();
            ga.x += ba.x;
            ga.y += ba.y;
            // The scale's bounds are treated as relative to the gauge area, so both offsets are
            // added.
            Rectangle r = scale.getBounds();
            Point upper = new Point(ga.x + r.x, ga.y + r.y);
            StringBuffer imageMapContour = new StringBuffer("<area shape=rect");
            imageMapContour.append(" coords=\"" + upper.x + "," + upper.y + "," +
                                                  (upper.x + r.width) + "," +
                                                  (upper.y + r.height) + "\"");
            return imageMapContour.toString();
    }

    protected String getComponentContour(JCGaugeArea area)
    {
            // Uses the area's bounds unshifted, unlike the parts inside it, which also add the
            // gauge position.
            Rectangle ga = area.getBounds();
            StringBuffer imageMapContour = new StringBuffer("<area shape=rect");
            imageMapContour.append(" coords=\"" + ga.x + "," + ga.y + "," +
                                                  (ga.x + ga.width) + "," +
                                                  (ga.y + ga.height) + "\"");
            return imageMapContour.toString();
    }

    protected String getComponentContour(JLabel label)
    {
        // Labels are shifted only by the gauge position, not by the gauge area. For a gauge of
        // neither kind, the empty Rectangle gives an offset of zero.
        Rectangle ba = new Rectangle();
        if(gauge instanceof JCCircularGauge)
            ba = circularGauge.getBounds();
        if(gauge instanceof JCLinearGauge)
            ba = linearGauge.getBounds();

            Rectangle r = label.getBounds();
            Point upper = new Point(ba.x + r.x, ba.y + r.y);
            StringBuffer imageMapContour = new StringBuffer("<area shape=rect");
            imageMapContour.append(" coords=\"" + upper.x + "," + upper.y + "," +
                                            (upper.x + r.width) + "," +
                                            (upper.y + r.height) + "\"");
            return imageMapContour.toString();
    }

    protected List<String> getMultipleMapContour(JCLegend legend)
    {
        // Starts as an empty Rectangle, so the offset stays zero unless the gauge is circular or
        // linear.
        Rectangle ba = new Rectangle();
        if(gauge instanceof JCCircularGauge)
            ba = circularGauge.getBounds();
        if(gauge instanceof JCLinearGauge)
            ba = linearGauge.getBounds();
            
            // Item pick rectangles are relative to the legend, so the legend location plus the
            // gauge position gives their place in the output.
            Point location = legend.getLocation();
            location.x += ba.x;
            location.y += ba.y;
            List<List<JCLegendItem>> legendItems = legend.getLegendItems();
            List<String> contoursList = new LinkedList<String>();
            // Legend entries and gauge ranges are paired by order: the n-th item carrying a
            // LegendEntry takes the n-th range's info. For example, with two ranges and three such
            // entries, the third finds no range and, since its itemInfo is not null, gets no line.
            Vector<JCRange> ranges = gauge.getRanges();
            int indexList = 0;
            if(legendItems != null)
            {
                for(List<JCLegendItem> viewItems : legendItems)
                {
                    for(JCLegendItem item : viewItems)
                    {
                            // Items without a pick rectangle are skipped before indexList moves,
                            // so they do not use up a range.
                            Rectangle r = item.pickRectangle;
                            ImageMapInfo info = null;
                            if(r == null)
                                continue;
                            // Items whose itemInfo is neither a LegendEntry nor null get no info
                            // and produce no line.
                            if((item.itemInfo instanceof DefaultLegendPopulatorRenderer.LegendEntry)
                                    && ranges.size() > indexList)
                            {
                                JCAbstractRange range = (JCAbstractRange) ranges.get(indexList);
                                info = range.getImageMapInfo();
                                indexList++;

                            }
                            else if(item.itemInfo == null)
                                info = legend.getImageMapInfo();

                            // Builds the same tag form as createImageMapLine, with a rect outline.
                            if(info != null && !info.isEmpty())
                            {
                                StringBuffer imageMapContour = new StringBuffer("<area shape=rect");
                                imageMapContour.append(" coords=\"" + (location.x + r.x) + "," +
                                        (location.y + r.y) + "," + (location.x + r.x + r.width) + "," +
                                        (location.y + r.y + r.height) + "\"");
                                imageMapContour.append(" href=\"" + info.getUrl() + "\"");
                                if(info.getExtra() != null)
                                    imageMapContour.append( " alt=\"" + info.getExtra() + "\">");
                                else
                                    imageMapContour.append(">");
                                contoursList.add(imageMapContour.toString());
                            }
                    }
                }
                // An empty list is returned when no item qualifies. null is returned only when the
                // legend reports no item list.
                return contoursList;
            }
            return null;
    }

  //Getting contours for image map contours

    protected double[] getLinearIndicatorContour(Object component)
    {
            // Returns either the circle as GaugeUtil gives it, whose first three entries the
            // caller reads as centre and radius, or flat x,y pairs of the translated polygon.
            // Returns null for non-linear types.
            JCAbstractIndicator indicator = null;
            if(component instanceof JCLinearIndicator)
                indicator = (JCLinearIndicator)component;
            if(component instanceof JCLinearNeedle)
                indicator = (JCLinearNeedle)component;

            if(indicator == null)
                return null;

            double[] contour;
            JCLinearScale lscale = linearGauge.getLinearScale();
            if(indicator.getIndicatorStyle() == JCIndicatorStyle.CIRCLE)
            {
                    contour = GaugeUtil.getCircleForLinearScale(lscale,
                                                                indicator.getValue(),
                                                                indicator.getInnerExtent(),
                                                                indicator.getOuterExtent(),
                                                                lscale.getBounds());
            }
            else
            {
                    Polygon c = GaugeUtil.getLinearPolygon(lscale,
                                                            indicator.getInnerExtent(),
                                                            indicator.getOuterExtent(),
                                                            indicator.getIndicatorWidth(),
                                                            indicator.getValue(),
                                                            indicator.isReversed(),
                                                            false,
                                                            indicator.getIndicatorStyle(),
                                                            lscale.getBounds());
                    Polygon p = GaugeUtil.translateContour(c);
                    // Two slots per vertex: x at the even index and y at the odd index after it.
                    contour = new double[2 * p.npoints];
                    for(int i = 0; i < p.npoints; i++)
                    {
                        contour[2 * i] = p.xpoints[i];
                        contour[2 * i + 1] = p.ypoints[i];
                    }
            }
            return contour;
    }

    /**
     * Circular counterpart of getLinearIndicatorContour. It uses the gauge's circular scale and
     * takes no bounds argument.
     */
    protected double[] getCircularIndicatorContour(Object component)
    {
            JCAbstractIndicator indicator = null;
            if(component instanceof JCCircularIndicator)
                indicator = (JCCircularIndicator)component;
            if(component instanceof JCCircularNeedle)
                indicator = (JCCircularNeedle)component;
            if(indicator == null)
                return null;
            double[] contour;
            JCCircularScale cscale = circularGauge.getCircularScale();
            // The CIRCLE test here must match the one in getComponentCircularIndicatorContour,
            // which decides whether the array is read as a circle or as pairs.
            if(indicator.getIndicatorStyle() == JCIndicatorStyle.CIRCLE)
            {
                    contour = GaugeUtil.getCircleForCircularScale(cscale,
                                                                indicator.getValue(),
                                                                indicator.getInnerExtent(),
                                                                indicator.getOuterExtent());
            }
            else
            {
                    Polygon c = GaugeUtil.getCircularPolygon(cscale,
                                                            indicator.getInnerExtent(),
                                                            indicator.getOuterExtent(),
                                                            indicator.getIndicatorWidth(),
                                                            indicator.getValue(),
                                                            indicator.isReversed(),
                                                            false,
                                                            indicator.getIndicatorStyle());
                    Polygon p = GaugeUtil.translateContour(c);
                    contour = new double[2 * p.npoints];
                    for(int i = 0; i < p.npoints; i++)
                    {
                        contour[2 * i] = p.xpoints[i];
                        contour[2 * i + 1] = p.ypoints[i];
                    }
            }
            return contour;
    }

    protected List<Object> getLinearTicksContours(JCLinearTick tick)
    {
        // The loop walks tick values from the start value by the increment until it passes the
        // stop value or the scale maximum. Values below the minimum are stepped over without an
        // outline. For example, min 0, max 100, start -10, stop 50 and increment 20 give marks at
        // 10, 30 and 50.
        JCLinearScale lscale = linearGauge.getLinearScale();
        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();

        double value = tick.getStartValue();

        LinkedList<Object> contours = new LinkedList<Object>();
        int indexList = 0;
        // Ends only because the increment is positive, which isValidComponent(JCLinearTick)
        // requires before this is reached through getMultipleTagLines.
        while ((value <= tick.getStopValue()) && (value <= lin_max))
        {
            // Below-minimum values still advance by the increment, so the walk keeps the phase set
            // by the start value.
            if(value < lin_min)
            {
                value += tick.getIncrementValue();
                continue;
            }

            if(tick.getTickStyle() == JCTickStyle.LINE)
            {
                // A LINE tick gets no width of its own here, so its hit area is built as a
                // RECTANGLE-style polygon with a fixed width of 3.
                Polygon c = GaugeUtil.getLinearPolygon(lscale,
                                             tick.getInnerExtent(),
                                             tick.getOuterExtent(),
                                             3,
                                             value,
                                             tick.isReversed(),
                                             true,
                                             JCTickStyle.RECTANGLE,
                                             lscale.getBounds());
                Polygon p = GaugeUtil.translateContour(c);
                // indexList always equals the list size, so add(indexList, ...) appends in value
                // order.
                contours.add(indexList, p);
                indexList++;
            }
            else if(tick.getTickStyle() == JCTickStyle.CIRCLE)
            {
                // CIRCLE ticks store the helper's double[] rather than a Polygon, and readers tell
                // the two apart by the tick style.
                double[] contour = GaugeUtil.getCircleForLinearScale(lscale, value,
                                                            tick.getInnerExtent(),
                                                            tick.getOuterExtent(),
                                                            lscale.getBounds());
                contours.add(indexList, contour);
                indexList++;
            }
            else //not circle nor line
            {
                // Other styles use the tick's own width and style for the outline.
                Polygon c = GaugeUtil.getLinearPolygon(lscale,
                                                         tick.getInnerExtent(),
                                                         tick.getOuterExtent(),
                                                         tick.getTickWidth(),
                                                         value,
                                                         tick.isReversed(),
                                                         true,
                                                         tick.getTickStyle(),
                                                         lscale.getBounds());
                Polygon p = GaugeUtil.translateContour(c);
                contours.add(indexList, p);
                indexList++;
            }
            value += tick.getIncrementValue();
        }
        return contours;
    }

    protected List<Object> getCircularTicksContours(JCCircularTick tick)
    {
            // Reads the scale through the tick rather than from the gauge, unlike the validity
            // check.
            JCCircularScale cscale = tick.getCircularScale();
            double circ_min = cscale.getMin();
            double circ_max = cscale.getMax();
            double value = tick.getStartValue();

            LinkedList<Object> contours = new LinkedList<Object>();
            int indexList = 0;
            // Uses the same stepping rule as the linear version. Termination again relies on the
            // positive increment checked in isValidComponent(JCCircularTick).
            while ((value <= tick.getStopValue()) && (value <= circ_max))
            {
                if(value < circ_min)
                {
                    value += tick.getIncrementValue();
                    continue;
                }

                if(tick.getTickStyle() == JCTickStyle.LINE)
                {
                    Polygon c = GaugeUtil.getCircularPolygon(cscale,
                                                             tick.getInnerExtent(),
                                                             tick.getOuterExtent(),
                                                             3,
                                                             value,
                                                             tick.isReversed(),
                                                             true,
                                                             JCTickStyle.RECTANGLE);
                    Polygon p = GaugeUtil.translateContour(c);
                    contours.add(indexList, p);
                    indexList++;
                }
                else if(tick.getTickStyle() == JCTickStyle.CIRCLE)
                {
                    double[] contour = GaugeUtil.getCircleForCircularScale(cscale, value,
                                                            tick.getInnerExtent(),
                                                            tick.getOuterExtent());
                    contours.add(indexList, contour);
                    indexList++;
                }
                else //not circle nor line
                {
                    Polygon c = GaugeUtil.getCircularPolygon(cscale,
                                                             tick.getInnerExtent(),
                                                             tick.getOuterExtent(),
                                                             tick.getTickWidth(),
                                                             value,
                                                             tick.isReversed(),
                                                             true,
                                                             tick.getTickStyle());
                    Polygon p = GaugeUtil.translateContour(c);
                    contours.add(indexList, p);
                    indexList++;
                }
                //update value
                value += tick.getIncrementValue();
            }
            return contours;
    }


    protected Polygon getCircularRangeContour(JCCircularRange range)
    {
            // Builds the band between the inner and outer radius over the range's angles, in
            // coordinates measured from the arc bounds.
            JCCircularScale cscale = range.getCircularScale();
            double circ_min     = cscale.getMin();
            double circ_max     = cscale.getMax();
            double radius_size  = cscale.getRadius();
            double circ_start   = GaugeUtil.normalizeAngle(cscale.getStartAngle());
            double circ_stop    = GaugeUtil.normalizeAngle(cscale.getStopAngle());
            // Clamping both ends to the scale keeps the band within the drawn arc, as in the
            // validity check.
            double start_value 	= GaugeUtil.clamp(range.getStartValue(), circ_min, circ_max);
            double stop_value 	= GaugeUtil.clamp(range.getStopValue(), circ_min, circ_max);

            //if the scale is reversed, reverse the values as well
            if (cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD))
            {
                // For a BACKWARD scale, the ends are swapped and then mirrored within the scale.
                // With min 0, max 100 and range 20..50, the swap gives 50..20, and mirroring gives
                // start 50 and stop 80.
                double temp = start_value;
                start_value = stop_value;
                stop_value  = temp;
                stop_value  = circ_max - stop_value + circ_min;
                start_value = circ_max - start_value + circ_min;
            }

            double start_angle = GaugeUtil.valueToAngle(start_value, circ_min,
                    circ_max, circ_start, circ_stop);
            double stop_angle = GaugeUtil.valueToAngle(stop_value, circ_min,
                    circ_max, circ_start, circ_stop);

            // Extents are fractions of the scale radius. For example, 0.6 and 0.9 with radius 100
            // give 60 and 90 pixels.
            double inner_extent = range.getInnerExtent() * radius_size;
            double outer_extent = range.getOuterExtent() * radius_size;

            // Adding 360 lets the arc cross 0 degrees: start 350 and stop 10 become 350..370, a
            // 20-degree sweep. Equal angles become a full turn.
            if (start_angle >= stop_angle)
                stop_angle = stop_angle + 360;

            double angle;
            // Polar points are kept in a Polygon with x as the radius and y as the angle in
            // degrees, both truncated to int.
            Polygon ip = new Polygon();
            // Arc points are placed every 2 degrees, so a 90-degree range gives about 46 points
            // per arc.
            double df = 2;

            // The inner arc runs from start to stop and the outer arc from stop back to start.
            // Each ends exactly on its final angle, so together they trace the band's outline in
            // one direction.
            for (angle = start_angle; angle < stop_angle; angle += df) ip.addPoint(
                    (int) inner_extent, (int) angle);
            ip.addPoint((int) inner_extent, (int) stop_angle);

            Polygon op = new Polygon();
            for (angle = stop_angle; angle > start_angle; angle -= df) op.addPoint(
                    (int) outer_extent, (int) angle);
            op.addPoint((int) outer_extent, (int) start_angle);

            // Transform from polar to cartesian coords.
            Rectangle2D.Double bounds = cscale.getCircularGauge().getArcBounds();
            // The centre is taken as the arc bounds corner plus the radius on both axes.
            double xOrigin = bounds.x + radius_size;
            double yOrigin = bounds.y + radius_size;

            Polygon xyContour = new Polygon();

            for (int i = 0; i < ip.npoints; i++)
            {
                    //Adding the center coordinates to get absolute location
                    int x = (int) (xOrigin + ip.xpoints[i] * Math.cos(ip.ypoints[i] * Math.PI / 180));
                    // Subtracting the sine turns counterclockwise angles into screen coordinates,
                    // where y grows downward. For example, radius 90 at 90 degrees lands 90 pixels
                    // above the centre.
                    int y = (int) (yOrigin - ip.xpoints[i] * Math.sin(ip.ypoints[i] * Math.PI / 180));
                    xyContour.addPoint(x, y);
            }
            // Outer points follow the inner ones, so the polygon closes from the outer arc's start
            // point back to the first inner point.
            for (int i = 0; i < op.npoints; i++)
            {
                    //Adding the center coordinates to get absolute location
                    int x = (int) (xOrigin + op.xpoints[i] * Math.cos(op.ypoints[i] * Math.PI / 180));
                    int y = (int) (yOrigin - op.xpoints[i] * Math.sin(op.ypoints[i] * Math.PI / 180));
                    xyContour.addPoint(x,y);
            }
            return xyContour;
    }

    protected int[] getCircularScaleContour(JCCircularScale cscale)
    {

        JCCircularGauge cgauge = cscale.getCircularGauge();

        // Normalised angles with the same wrap rule as the range outline, so a scale from 300 to
        // 60 degrees sweeps 120 degrees through 0.
        double start_angle   = GaugeUtil.normalizeAngle(cscale.getStartAngle());
        double stop_angle    = GaugeUtil.normalizeAngle(cscale.getStopAngle());
        if (start_angle >= stop_angle)
            stop_angle = stop_angle + 360;

        int[] contour;
        if((cgauge.getGaugeType() == JCCircularGauge.GaugeType.FULL_CIRCLE) &&
                cscale.getPaintCompleteBackground())
        {
                // The circle form uses the width for both the centre's y and the radius, treating
                // the bounds as square. For example, bounds (10,10,200,200) give centre (110,110)
                // and radius 100.
                Rectangle r = cscale.getBounds();
                contour = new int[3];
                contour[0] = r.x + r.width/2;
                contour[1] = r.y + r.width/2;
                contour[2] = r.width/2;
                return contour;
        }

        double radius_size  = cscale.getRadius();
        double angle;
        Polygon op = new Polygon();

        // Arc points every 5 degrees, so a 270-degree scale gives 55 arc points plus the closing
        // one.
        double df = 5;
        for (angle = start_angle; angle < stop_angle; angle += df) op.addPoint(
                (int) radius_size, (int) angle);
        op.addPoint((int) radius_size, (int) stop_angle);
        // Transform from polar to cartesian coords.
        Rectangle2D.Double bounds = cgauge.getArcBounds();
        double xOrigin = bounds.x + radius_size;
        double yOrigin = bounds.y + radius_size;
        Polygon xyContour = new Polygon();
        // Starting and ending at the centre turns the arc into a pie wedge covering the scale
        // face.
        xyContour.addPoint((int)xOrigin, (int)yOrigin); //first point of the scale is the center

        for (int i = 0; i < op.npoints; i++)
        {
                //Adding the center coordinates to get absolute location
                int x = (int) (xOrigin + op.xpoints[i] * Math.cos(op.ypoints[i] * Math.PI / 180));
                int y = (int) (yOrigin - op.xpoints[i] * Math.sin(op.ypoints[i] * Math.PI / 180));
                xyContour.addPoint(x, y);
        }
        xyContour.addPoint((int)xOrigin, (int)yOrigin); //last point of the scale is the center
        // Flattened to x,y pairs, the form that getComponentContour(JCCircularScale) reads after
        // its first pair.
        contour = new int[2 * xyContour.npoints];
        for(int i = 0; i < xyContour.npoints; i++)
        {
            contour[2 * i] = xyContour.xpoints[i];
            contour[2 * i + 1] = xyContour.ypoints[i];
        }
        return contour;
    }

    protected int[] getCenterContour(JCCenter center)
    {
            // The scale's start and stop angles shape the wedge used when the centre is not drawn
            // as a full circle.
            JCCircularScale scale = circularGauge.getCircularScale();

            double start_angle   = GaugeUtil.normalizeAngle(scale.getStartAngle());
            double stop_angle    = GaugeUtil.normalizeAngle(scale.getStopAngle());
            if (start_angle >= stop_angle)
                stop_angle = stop_angle + 360;

            Rectangle bounds = center.getBounds();

            int[] contour;
            JCCircularGauge.GaugeType gaugeType = circularGauge.getGaugeType();
            // These three gauge types give a circle of half the centre's width around the middle
            // of its bounds. Other types get a wedge that follows the scale angles. This test must
            // match getComponentContour(JCCenter).
            if((gaugeType == JCCircularGauge.GaugeType.FULL_CIRCLE) ||
                (gaugeType == JCCircularGauge.GaugeType.TOP_HALF_CIRCLE) ||
                (gaugeType == JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE))//circle
            {
                contour = new int[3];
                contour[0] = bounds.x + bounds.width/2;
                contour[1] = bounds.y + bounds.width/2;
                contour[2] = bounds.width/2;
                return contour;
            }

            double angle;
            Polygon op = new Polygon();

            // Arc points every 3 degrees.
            double df = 3;
            // The centre radius is a fraction of the scale radius. For example, 0.1 with a scale
            // radius of 150 gives 15 pixels.
            double centerRadius = center.getRadius() * scale.getRadius();
            for (angle = start_angle; angle < stop_angle; angle += df) op.addPoint(
                    (int) centerRadius, (int) angle);
            op.addPoint((int) centerRadius, (int) stop_angle);

            // Transform from polar to cartesian coords.
            int maxWidth = circularGauge.getGaugeArea().getBounds().width;
            int maxHeight = circularGauge.getGaugeArea().getBounds().height;
            // The wedge tip sits at the middle of the centre component, found from its bounds
            // origin plus half its width and height.
            int xOrigin = bounds.x + center.getWidth()/2;
            int yOrigin = bounds.y + center.getHeight()/2;
            Polygon xyContour = new Polygon();
            xyContour.addPoint(xOrigin, yOrigin);
            int x = xOrigin;
            int y = yOrigin;
            for (int i = 0; i < op.npoints; i++)
            {
                    //Adding the center coordinates to get absolute location
                    x = xOrigin + (int) (op.xpoints[i] * Math.cos(op.ypoints[i] * Math.PI / 180));
                    y = yOrigin - (int) (op.xpoints[i] * Math.sin(op.ypoints[i] * Math.PI / 180));
                    // Points beyond the gauge area's width or height are pulled back to that edge.
                    // Values below zero are left as they are.
                    if(x > maxWidth)
                        x = maxWidth;
                    if(y > maxHeight)
                        y = maxHeight;
                    xyContour.addPoint(x, y);
            }
            // Returning to the origin closes the wedge, as in the scale outline.
            xyContour.addPoint(xOrigin, yOrigin); //last point of the center is the origin
            contour = new int[2 * xyContour.npoints];
            for(int i = 0; i < xyContour.npoints; i++)
            {
                contour[2 * i] = xyContour.xpoints[i];
                contour[2 * i + 1] = xyContour.ypoints[i];
            }

            return contour;
    }


    //Set and get the object for which the ImageMapInfo will be set.
    public static void setObject(Object o)
    {
        // Replaces the value for every instance at once, since the field is static.
        obj = o;
    }

    public static Object getObject()
    {
        return obj;
    }

    /**
    * Creates the string that should be added to the image map text file before all image map lines.
    *
    * @param name	An alias for the image name, can be null.
    * @return	A string of all the lines that should be added to the image map text file
    * 		 before map lines.
    */
    public String getBeginTag(String name)
    {
        // With a name such as "g", the result is <MAP NAME="g">; with null, it is a bare <MAP>.
        // The name is inserted as given.
        String tag = "<MAP>";
        if(name != null)
            tag = "<MAP NAME=\"" + name + "\">";
        return tag;
    }

    /**
    * Creates the string that should be added to the image map text file
    * at the end of all image map lines.
    *
    * @return	A string of all the lines that should be added to the image map text
    * 		 file after all image map lines.
    */
    public String getEndTag()
    {
        // Closes the element opened by getBeginTag, with the area lines from getImageTagList
        // placed between the two.
        return "</MAP>";
    }
}
