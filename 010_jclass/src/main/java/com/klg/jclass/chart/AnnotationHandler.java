/*
 * Builds, places, thins and draws the text labels along one chart axis, reading the scale,
 * orientation and settings of the JCAxis passed to the constructor. makeAnnotations fills
 * valueLabels from one of several sources: sorted user labels, point labels, per-series track
 * labels, generated time labels, or the axis's own tick labels. calcAnchor picks the side the text
 * sits on, and layout places each label at its pixel offset using that anchor. checkAnnotations
 * then thins crowded or overlapping labels, and draw paints the rest. The extent methods measure
 * how far labels reach past the axis ends and away from the axis. Rotated text is handled through
 * the x/y projections of its box and per-angle cases, and time labels through conversions between
 * axis values and Dates.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.calendar.ICalendar;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

/**
 * Holds two label lists. userValueLabels is the user's source list, kept sorted by value.
 * valueLabels holds the labels actually laid out, checked and drawn, and the make methods rebuild
 * it as a fresh Vector. The date formatter is not serialized and is rebuilt on demand.
 */
public class AnnotationHandler implements Serializable {

    /**
     * Labels currently shown on the axis. Indices from firstVisibleLabel, lastVisibleLabel and the
     * min/max finders point into this list, so they go stale whenever it is replaced.
     */
    protected Vector<JCValueLabel> valueLabels = new Vector<>();

    /**
     * Source labels for annotation method 1. sortValueLabels orders them by value and
     * makeValueLabels copies them into valueLabels.
     */
    protected Vector<JCValueLabel> userValueLabels = new Vector<>();

    /**
     * Result of calcAnnotationExtents(List). Minor and major hold how far labels reach past the
     * two ends of the axis, and ortho holds their depth away from it.
     */
    protected Extents extents = new Extents();

    /**
     * Placement code copied from the axis by calcAnchor, with 0 replaced by 1.
     */
    protected int realPlacement = 1;

    /**
     * Side on which labels sit. calcAnchor sets 1 or 2 for vertical axes and 16 or 32 for
     * horizontal ones, and layout and getTranslation branch on it.
     */
    protected int anchor = 16;

    protected JCAxis parent = null;

    protected boolean annotationVisible = true;

    protected boolean dropOverlappingLabels = false;

    /**
     * Passed as the width limit to JCUtil.truncateString when makeValueLabels, makePointLabels and
     * makeTrackLabels build labels.
     */
    protected int maxAnnotationWidth = Integer.MAX_VALUE;

    protected boolean useEllipsisWhenTruncating = true;

    /**
     * Truncation mode used for full label text. User-supplied short text is always truncated with
     * mode 5 and no ellipsis instead.
     */
    protected int truncateMode = 5;

    /**
     * Stores the axis whose scale, orientation and settings the handler reads throughout.
     */
    public AnnotationHandler(JCAxis ax) {
        super();
        parent = ax;
    }

    /**
     * Copies settings from another handler. userValueLabels and extents are shared references, not
     * copies, so calcAnnotationExtents(List) on either handler writes into the same Extents
     * object. valueLabels still starts as a new empty Vector, and the date formatter is created
     * lazily.
     */
    public AnnotationHandler(AnnotationHandler annoHandler) {
        parent = annoHandler.parent;
        anchor = annoHandler.anchor;
        userValueLabels = annoHandler.userValueLabels;
        annotationVisible = annoHandler.annotationVisible;
        dropOverlappingLabels = annoHandler.dropOverlappingLabels;
        realPlacement = annoHandler.realPlacement;
        extents = annoHandler.extents;
        maxAnnotationWidth = annoHandler.maxAnnotationWidth;
        useEllipsisWhenTruncating = annoHandler.useEllipsisWhenTruncating;
        truncateMode = annoHandler.truncateMode;
    }

    /**
     * Transient, so it is null after deserialization until getDateFormatter creates it again.
     */
    private transient JCChartDateFormat dateFormatter = null;

    private static final double angleCenteredLabel = 0.17453292519943295;

    /**
     * Created on the first call and reused by every later call.
     */
    public JCChartDateFormat getDateFormatter() {
        if (dateFormatter == null) {
            dateFormatter = new JCChartDateFormat();
        }
        return dateFormatter;
    }

    /**
     * Resets the extents field, then takes the maximum of each component over the per-tick
     * extents. A null list leaves all three at 0. The three maxima are independent, so minor may
     * come from one tick and ortho from another.
     */
    protected void calcAnnotationExtents(List<JCAnno> tickList, boolean fIgnoreUserProvidedLabels) {
        extents.ortho = extents.minor = extents.major = 0;

        if (tickList == null) {
            return;
        }

        int nTicks = tickList.size();

        for (int i = 0; i < nTicks; i++) {

            JCAnno tickObj = tickList.get(i);

            if (tickObj == null) {
                continue;
            }

            // A tick is measured when it draws labels, and every tick is measured when the
            // annotation method is anything but 0.
            if (tickObj.getDrawLabels() || parent.getAnnotationMethod() != 0) {

                Extents ext = calcAnnotationExtents(tickObj, fIgnoreUserProvidedLabels);
                if (ext != null) {
                    extents.minor = Math.max(extents.minor, ext.minor);
                    extents.major = Math.max(extents.major, ext.major);
                    extents.ortho = Math.max(extents.ortho, ext.ortho);
                }
            }
        }
    }

    /**
     * Measures one tick's label extents and returns a new Extents (a local that hides the field of
     * the same name), or null when the axis is hidden. The rotated path traces each label's
     * rotated box. The other path uses half the size of the labels at the lowest and highest
     * visible values for the two ends, and the deepest visible label for ortho. The title's size
     * is then added when the title is visible.
     */
    protected Extents calcAnnotationExtents(JCAnno tickObj, boolean fIgnoreUserProvidedLabels) {
        if (!parent.visible) {
            return null;
        }
        Extents extents = new Extents();

        if (annotationVisible && tickObj != null) {

            if (parent.getAnnotationRotation() == 4 && !parent.isPolar() && !parent.isRadar()) {

                AxisHandler axisHandler = parent.getAxisHandler();
                // The rotated measurements call toPixel through the extent helpers, so the axis
                // transformation has to exist before they run.
                if (!axisHandler.transformComputed) {
                    axisHandler.calcTransformation();
                }

                // Normalised into 0..2π because the rotation-case tables cover only non-negative
                // angles; for example, -π/2 becomes 3π/2.
                double theta = parent.getAnnotationRotationAngle(2);
                if (theta < 0) {
                    theta += 2 * Math.PI;
                }
                extents.minor = getRotatedAnnoMinorExtent(theta, tickObj.getLabelExtent());
                // Minor is computed first because the major computation takes it as input for
                // vertical, non-reversed axes.
                extents.major = getRotatedAnnoMajorExtent(extents.minor, theta, tickObj.getLabelExtent());
                extents.ortho = getRotatedAnnoOrthoExtent(theta, tickObj.getLabelExtent());
            } else {
                // Find the minimum and maximum visible annotations.
                int minVisibleIndex = getMinVisibleLabel();
                int maxVisibleIndex = getMaxVisibleLabel();
                // getMinVisibleLabel and getMaxVisibleLabel return Integer.MAX_VALUE when no label
                // qualifies, so this range check leaves minor and major at 0 in that case.
                if (minVisibleIndex >= 0 && minVisibleIndex < valueLabels.size() && maxVisibleIndex >= 0 && maxVisibleIndex < valueLabels.size()) {

                    JCValueLabel minVisibleLabel = valueLabels.elementAt(minVisibleIndex);
                    JCValueLabel maxVisibleLabel = valueLabels.elementAt(maxVisibleIndex);

                    ChartText minText = minVisibleLabel.label;
                    ChartText maxText = maxVisibleLabel.label;

                    minText.recalc();
                    maxText.recalc();

                    // Each end overhangs by half the end label's size along the axis, plus one
                    // pixel. Example: on a horizontal axis, a 30-pixel label at the minimum gives
                    // minor = 15 + 1 = 16, and a 41-pixel label at the maximum gives major = 20 +
                    // 1 = 21.
                    if (parent.i_vertical) {
                        extents.minor = maxVisibleLabel.label.getHeight() / 2 + 1;
                        extents.major = minVisibleLabel.label.getHeight() / 2 + 1;
                    } else {
                        extents.minor = minVisibleLabel.label.getWidth() / 2 + 1;
                        extents.major = maxVisibleLabel.label.getWidth() / 2 + 1;
                    }
                }

                // Find the largest depth of the visible annotations
                // along the origin (orthogonal axis).
                int first = firstVisibleLabel();
                int last = lastVisibleLabel();

                if (first >= 0 && first < valueLabels.size() && last >= 0 && last < valueLabels.size()) {
                    JCValueLabel vl;
                    for (int i = first; i <= last; i++) {

                        // Check each annotation, record the greatest depth.

                        vl = valueLabels.elementAt(i);
                        vl.label.recalc();
                        // Depth is the label's size across the axis, plus the tick's label extent,
                        // plus one. A 12-pixel-high label with extent 3 on a horizontal axis gives
                        // 16.
                        int newOrth = (parent.i_vertical) ? vl.label.getWidth() : vl.label.getHeight();
                        newOrth += tickObj.getLabelExtent() + 1;
                        if (newOrth > extents.ortho) {
                            extents.ortho = newOrth;
                        }
                    }
                }
            }
        }

        // On a reversed axis the ends trade places, so minor and major are exchanged. Rotation
        // code 4 is left unswapped.
        if (parent.isReversed() && parent.getAnnotationRotation() != 4) {
            int temp = extents.minor;
            extents.minor = extents.major;
            extents.major = temp;
        }

        // add the title, if applicable
        if (parent.title.visible) {
            //vertical
            if (parent.i_vertical) {
                // Placement codes 1 and 2 add the title width to the depth. Codes 17/18 and 33/34
                // add the title height to one end and make the depth at least the title width plus
                // one. Other codes add nothing.
                switch (parent.title.getEffectivePlacement()) {
                    case 1:
                    case 2:
                        extents.ortho += parent.title.getWidth() + 1;
                        break;
                    case 17:
                    case 18:
                        extents.minor += parent.title.getHeight() + 1;
                        extents.ortho = Math.max(parent.title.getWidth() + 1, extents.ortho);
                        break;

                    case 33:
                    case 34:
                        extents.major += parent.title.getHeight() + 1;
                        extents.ortho = Math.max(parent.title.getWidth() + 1, extents.ortho);
                        break;
                }
            } else { //horizontal
                // On horizontal axes only placements 16 and 32 reserve title space, and they add
                // it as extra depth.
                switch (parent.title.getEffectivePlacement()) {
                    case 16:
                    case 32:
                        extents.ortho += parent.title.getHeight() + 1;
                        break;
                }
            }

        }
        return extents;
    }

    /**
     * Calculate the anchor point of the annotations for this axis.
     */
    protected void calcAnchor() {
        // Decides the anchor from three inputs: the placement, where the other axis's origin lies,
        // and whether the other axis is reversed. Example: an other axis from 0 to 10 with origin
        // 8 gives 8 > 2, so orgNearerMax is true. With placement 5, a vertical axis then gets
        // anchor 1, which becomes 2 if the other axis is reversed.
        realPlacement = parent.placement.value;

        if (realPlacement == 0) {
            realPlacement = 1;
        }

        boolean orgNearerMax = false;

        if (parent.otherAxis != null) {
            // True when the origin is farther from the other axis's minimum than from its maximum.
            // It stays false when there is no other axis.
            orgNearerMax = (parent.otherAxis.origin.value - parent.otherAxis.min.value) > (parent.otherAxis.max.value - parent.otherAxis.origin.value);
        }

        if (parent.i_vertical) {
            if (realPlacement == 2 || (realPlacement == 5 && orgNearerMax)) {
                anchor = 1;
            } else {
                anchor = 2;
            }

            // A reversed other axis swaps the anchor to the opposite side.
            if ((parent.otherAxis) != null && (parent.otherAxis.isReversed())) {
                switch (anchor) {
                    case 1:
                        anchor = 2;
                        break;
                    case 2:
                        anchor = 1;
                        break;
                }
            }

        } else { // Horizontal axes.
            if (realPlacement == 2 || (realPlacement == 5 && orgNearerMax)) {
                anchor = 16;
            } else {
                anchor = 32;
            }

            if ((parent.otherAxis) != null && (parent.otherAxis.isReversed())) {
                switch (anchor) {
                    case 16:
                        anchor = 32;
                        break;
                    case 32:
                        anchor = 16;
                        break;
                }
            }
        }
    }

    /**
     * Dispatches on the annotation method: 0 runs the value check, 2 the time check, and every
     * other code (including 1 and 3) the user-label check. Nothing happens when annotations are
     * hidden, the axis is unset, or there are no labels.
     */
    protected void checkAnnotations() {

        if (!annotationVisible || parent == null) {
            return;
        }
        if (valueLabels == null || valueLabels.size() < 1) {
            return;
        }

        int method = parent.getAnnotationMethod();

        if (method == 0) {
            checkValueAnnotations();
        } else if (method == 2) {
            checkTimeAnnotations();
        } else {
            checkUserProvidedAnnotations();
        }
    }

    //used by chart truncation utility
    protected boolean doUserProvidedLabelsFit() {
        // Reports true at once unless four things hold: annotations are visible, labels exist, the
        // method is 1 or 3, and the axis is neither polar nor radar.
        int method = parent.getAnnotationMethod();

        if (!annotationVisible || valueLabels == null || valueLabels.size() < 1 || (method != 3 && method != 1) || parent.isPolarRadar()) {
            return true;
        }

        Rectangle chartArea = parent.getChartArea().getBounds();

        //We only test first and last visible labels because everything
        //else in between are guaranteed to fall in the bounds of the chart area
        JCValueLabel vl;
        ChartText ct;
        int[] indices = new int[2];
        indices[0] = firstVisibleLabel();
        indices[1] = lastVisibleLabel();
        // lastVisibleLabel returns -1 when no label is visible, and elementAt(-1) below would
        // throw.
        if (indices[1] < 0) {
            return true;
        }

        for (int i = 0; i < 2; i++) {
            vl = valueLabels.elementAt(indices[i]);
            ct = vl.getChartText();

            if (parent.i_vertical) {
                // The bounds are 0 and the chart area's height (vertical) or width (horizontal). A
                // label starting before 0 or ending past that size fails the test.
                if (ct.getTop() < 0 || ct.getTop() + ct.getHeight() > chartArea.height) {
                    return false;
                }
            } else {
                if (ct.getLeft() < 0 || ct.getLeft() + ct.getWidth() > chartArea.width) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Positions every label at its pixel offset along the axis. It skips values the axis marks to
     * skip and does nothing for polar or radar axes. The non-rotated path uses the current anchor,
     * so calcAnchor has to have run first.
     */
    protected void layout() {
        if (parent.isPolarRadar()) {
            return;
        }

        JCValueLabel vl;
        int offset;
        int arraySize = valueLabels.size();

        for (int i = 0; i < arraySize; i++) {

            vl = valueLabels.elementAt(i);

            if (parent.skipValue(vl.value, Double.MAX_VALUE)) {
                continue;
            }

            offset = parent.toPixel(vl.value);

            JCAnno annoObj = vl.getAnno();
            // Labels without a tick object fall back to a label extent of 3 pixels.
            int labelExtent = 3;
            if (annoObj != null) {
                labelExtent = annoObj.getLabelExtent();
            }

            layout(vl.label, offset, labelExtent);
        }
    }

    /**
     * Converts an axis value, counted in units of unit milliseconds from the axis time base, to a
     * Date. Units under 86400000 ms are plain multiplication. Longer units add whole units through
     * the formatter's addToUnit, and a fractional part is interpolated between the two
     * neighbouring whole units. Returns null when the calendar step lands on the wrong side of the
     * base or throws.
     */
    protected Date dataToTime(double value, long unit) {

        Date base = parent.getTimeBase();

        if (unit < 86400000L) {
            // Example: unit 3600000 and value 1.5 give base + 5400000 ms.
            return new Date(base.getTime() + (long) (value * unit));
        }

        Date t = new Date(base.getTime());

        // check for weekly increments
        boolean weekly = (unit >= 604800000L && unit < 2678400000L) ? true : false;

        // ix is the whole part, truncated toward zero, and f is the signed fraction; -1.25 gives
        // ix = -1 and f = -0.25.
        long ix = (long) value;
        double f = value - ix; // determine how far we are along

        // Units from 604800000 up to but not including 2678400000 pass seven times the count to
        // addToUnit.
        long inc = (weekly) ? (ix * 7) : ix;
        getDateFormatter().addToUnit(t, unit, (int) inc);
        try {
            // A negative value that lands after the base, or a positive one that lands before it,
            // is treated as out of range and yields null.
            if (value < 0 && t.after(base)) {
                return null;
            }
            if (value > 0 && t.before(base)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // Adding f to 10.0 changes the sum only when f is large enough to register at that
        // magnitude, so negligible fractions skip the interpolation.
        if (10.0 + f != 10.0) {
            Date t1 = new Date(base.getTime());

            // The second bracket point is one whole unit further from zero. For -1.25 it becomes
            // ix = -2 and f = 0.25, so the result lies a quarter of the way from base - 1 unit to
            // base - 2 units.
            if (value < 0) {
                ix--;
                f = -f;
            } else {
                ix++;
            }

            inc = (weekly) ? (ix * 7) : ix;

            getDateFormatter().addToUnit(t1, unit, (int) inc);

            // Interpolate between floor(ix) and ceil(ix)
            Date t0 = t;
            t = new Date(t0.getTime() + (long) (f * (t1.getTime() - t0.getTime())));
        }

        return t;
    }

    /**
     * Inverse of dataToTime: returns the axis value whose Date equals value. Null gives 0.0, and
     * Dates outside the formatter's minimum and maximum times are clamped to those limits. For
     * units under a day the millisecond distance is divided directly. Longer units are solved by
     * bisection on dataToTime.
     */
    protected double timeToData(Date value, long unit) {
        double d_unit = (double) unit;

        if (value == null) {
            return 0.0;
        }

        long base = parent.timeBase.getTime();

        Date minT = JCChartDateFormat.getMinTime();
        Date maxT = JCChartDateFormat.getMaxTime();

        // Clamp values before the minimum time
        if (value.before(minT)) {
            return ((double) (minT.getTime() - base)) / d_unit;
        }

        // Clamp values after the maximum time
        if (value.after(maxT)) {
            return ((double) (maxT.getTime() - base)) / d_unit;
        }

        // Linear interpolation
        double mid = ((double) (value.getTime() - base)) / d_unit;
        if (unit < 86400000L) {
            return mid;
        }

        // Handle eg. monthly / quarterly increments
        double lo = mid - 2;
        double hi = mid + 2;

        Date t0 = dataToTime(lo, unit);
        Date t1 = dataToTime(hi, unit);
        if (t0 == null || t0.after(value)) {
            lo = ((double) (minT.getTime() - base)) / d_unit;
            t0 = dataToTime(lo, unit);
        }
        if (t1 == null || t1.before(value)) {
            hi = ((double) (maxT.getTime() - base)) / d_unit;
            t1 = dataToTime(hi, unit);
        }
        double approx = mid;

        // Bisects until the bracket is at most 1e-6 units wide, returning early on an exact hit.
        // If dataToTime fails mid-search, the nominal estimate is returned instead.
        while (hi - lo > 1e-6) {
            mid = (lo + hi) / 2.0;
            Date t = dataToTime(mid, unit);
            if (t == null) {
                return approx;
            }
            // A null t0 makes the search move lo whatever t is. Likewise, a null t1 moves hi
            // whenever t is not before value.
            if (t.before(value) || t0 == null) {
                lo = mid;
                t0 = t;
            } else if (t.after(value) || t1 == null) {
                hi = mid;
                t1 = t;
            } else {
                return mid;
            }
        }
        return mid;
    }

    /**
     * Value annotations need only the rotated-label check.
     */
    protected void checkValueAnnotations() {
        // check for rotated annotations
        checkRotatedValueLabels();
    }

    /**
     * Thins time labels. It first makes every in-range label visible, measures the biggest label,
     * and finds the pixel distance between the first pair of adjacent drawn labels. When labels
     * would crowd, one label in every nskip + 1 is kept, counted from the first visible one.
     * Labels whose centre falls outside the axis are hidden unless the rotation code is 4. Overlap
     * removal runs when both dropOverlappingLabels and time exclusions are set.
     */
    private void checkTimeAnnotations() {
        final AxisHandler axisHandler = parent.getAxisHandler();
        double adjustedMinValue = parent.min.value;
        double adjustedMaxValue = parent.max.value;
        AxisHandler.ClusterAdjustment adjust = AxisHandler.ClusterAdjustment.NONE;
        boolean hasExclusions = parent.hasTimeExclusions();
        // With time exclusions, the maximum and both label values pass through
        // adjustValueRemExclusions, so range and spacing are measured on the same adjusted scale.
        if (hasExclusions) {
            adjustedMaxValue = axisHandler.adjustValueRemExclusions(adjustedMinValue, adjustedMaxValue, adjust);
        }
        double range = adjustedMaxValue - adjustedMinValue;
        JCValueLabel vl;
        int nLabels = valueLabels.size();

        makeAllInRangeLabelsVisible();

        int first = firstVisibleLabel();
        int last = lastVisibleLabel();
        Dimension ext = new Dimension(0, 0); // maximum extents of all labels

        timeLabelExtents(ext);
        // Axis length in pixels along its own direction.
        int size = (parent.i_vertical) ? parent.getHeight() : parent.getWidth();
        double value1;
        double value2;
        double adjValue;
        int labelSpace = 0;
        if (nLabels >= 2) {
            for (int i = 0; i < valueLabels.size() - 1; i++) {
                JCValueLabel vl1 = valueLabels.elementAt(i);
                JCValueLabel vl2 = valueLabels.elementAt(i + 1);
                if (!vl1.drawLabel || !vl2.drawLabel) {
                    continue;
                }
                value1 = vl1.value;
                value2 = vl2.value;

                if (hasExclusions) {
                    double axisMin = parent.min.value;
                    value1 = axisHandler.adjustValueRemExclusions(axisMin, value1, adjust);
                    value2 = axisHandler.adjustValueRemExclusions(axisMin, value2, adjust);
                }
                // Pixel gap = axis length × value gap / range. Example: a 500-pixel axis, range 10
                // and adjacent labels 1 apart give 50 pixels.
                adjValue = size * (Math.abs(value2 - value1) / range);
                labelSpace = (int) JCChartUtil.precCorrect(0, adjValue);
                //break after we get the space between 2 adjacent labels
                break;
            }

            // Kept at least 1 so the division below is never by zero. With fewer than two labels
            // the spacing is set to 1.
            labelSpace = Math.max(labelSpace, 1);
        } else {
            labelSpace = 1;
        }

        // If we have annotations, are they too big?
        boolean skip = false;
        int sz = (parent.i_vertical) ? ext.height : ext.width;
        // Number of neighbours a label would cover, counting the gap on both sides. Example: a
        // 60-pixel label, gap 5 and spacing 40 give (60 + 10) / 40 = 1, so skipping starts. With
        // spacing 100 it gives 0, and nothing is skipped.
        int nskip = (sz + (parent.gap * 2)) / labelSpace;
        if (nskip >= 1) {
            skip = true;
        }

        // leave some white space between the (rotated) labels
        nskip = nskip + 1;

        if (first >= 0) {
            for (int i = first; i <= last; i++) {
                vl = valueLabels.elementAt(i);

                ChartText ct = vl.getChartText();

                // For rotation codes other than 4, the label's visibility is replaced by whether
                // its centre lies within the axis bounds.
                if (parent.annotationRotation != 4) {
                    ct.visible = checkLocation(vl);
                    if (!ct.visible) {
                        continue;
                    }
                }

                if (skip == true) {
                    // With nskip at 2 after the increment, labels first, first + 2, first + 4 and
                    // so on stay and the others hide. Labels already hidden by the position test
                    // skip this step.
                    ct.visible = ((i - first) % nskip) == 0;
                }
            }
        }

        // Hides the later label of an overlapping pair and re-runs the search after each one,
        // until no visible neighbours intersect.
        if (dropOverlappingLabels && hasExclusions) {
            int labelIndex = labelsOverlap();
            while (labelIndex >= 0) {
                vl = valueLabels.elementAt(labelIndex);

                ChartText ct = vl.getChartText();
                ct.visible = false;

                labelIndex = labelsOverlap();
            }
        }

        // Each tick is then shown or hidden to match its label's visibility.
        if (parent.dropTicksForHiddenLabels) {
            hideTicksForHiddenLabels();
        }
    }

    /**
     * True when the label's centre, measured along the axis direction, lies within the axis's
     * top-to-bottom or left-to-right span, ends included. A null label gives false.
     */
    private boolean checkLocation(JCValueLabel vl) {
        if (vl == null) {
            return false;
        }

        ChartText ct = vl.getChartText();
        int middle;

        if (parent.i_vertical) {
            middle = ct.getTop() + ct.getHeight() / 2;
            if (middle < parent.getTop() || middle > parent.getTop() + parent.getHeight()) {
                return false;
            }
        } else {
            middle = ct.getLeft() + ct.getWidth() / 2;
            if (middle < parent.getLeft() || middle > parent.getLeft() + parent.getWidth()) {
                return false;
            }
        }

        return true;

    }

    /**
     * Hides labels after the first visible one in a repeating pattern: nSkip hidden, then one left
     * as it is. The outer loop's own increment steps past the kept label. Example with first 0 and
     * last 5: nSkip 1 keeps 0, 2 and 4, and nSkip 2 keeps 0 and 3. Labels outside first..last are
     * untouched.
     */
    private void dropLabels(int nSkip) {
        if (valueLabels == null || valueLabels.size() < 1) {
            return;
        }
        // First visible annotation
        int firstLabel = firstVisibleLabel();

        // Last visible annotation
        int lastLabel = lastVisibleLabel();

        JCValueLabel vl;

        int i = firstLabel + 1;
        int j;
        for (; i <= lastLabel; i++) {
            j = 0;
            while (j < nSkip && i <= lastLabel) {
                vl = valueLabels.elementAt(i);
                ChartText ct = vl.getChartText();
                ct.visible = false;
                i++;
                j++;
            }
        }
    }

    /**
     * Sets each label's drawTick to match its text visibility, across the whole list.
     */
    private void hideTicksForHiddenLabels() {
        int maxIndex = valueLabels.size() - 1;

        for (int i = 0; i <= maxIndex; i++) {
            JCValueLabel vl = valueLabels.elementAt(i);
            vl.drawTick = vl.getChartText().visible ? true : false;
        }
    }

    /**
     * Returns the index of the first visible label that intersects the visible label before it, or
     * -1. Each visible label is tested only against the next visible one, using its gap-widened
     * box rotated by the annotation angle. Labels further apart are never compared.
     */
    private int labelsOverlap() {
        double theta = parent.getAnnotationRotationAngle(2);
        int firstLabel = firstVisibleLabel();
        int lastLabel = lastVisibleLabel();

        for (int j = firstLabel; j <= lastLabel; j++) {

            //Put label in Line2D array
            JCValueLabel vl1 = valueLabels.elementAt(j);
            ChartText ct1 = vl1.getChartText();
            if (!ct1.visible) {
                continue;
            }
            Line2D.Double[] lineArray1 = getLine2DArray(ct1, theta);

            for (int k = j + 1; k <= lastLabel; k++) {
                JCValueLabel vl2 = valueLabels.elementAt(k);
                ChartText ct2 = vl2.getChartText();
                if (!ct2.visible) {
                    continue;
                }
                Line2D.Double[] lineArray2 = getLine2DArray(ct2, theta);
                if (doLinesIntersect(lineArray1, lineArray2)) {
                    return k;
                }
                // only the next visible label is compared
                break;
            }
        }
        return -1;
    }

    /**
     * Resets visibility from scratch. A label is visible only when three things hold: the axis
     * does not skip its value, its drawLabel flag is set, and its value (after precCorrect at
     * precision 6) lies between the axis minimum and maximum inclusive. checkTimeAnnotations and
     * hideOverlappingLabels start from this state.
     */
    protected void makeAllInRangeLabelsVisible() {
        double adjustedMinValue = parent.min.value;
        double adjustedMaxValue = parent.max.value;
        // With time exclusions, the minimum is moved forward and the maximum backward by the axis
        // handler before the comparison.
        if (parent.hasTimeExclusions()) {
            AxisHandler axisHandler = parent.getAxisHandler();
            adjustedMinValue = axisHandler.adjustValueForward(adjustedMinValue, parent.max.value);
            adjustedMaxValue = axisHandler.adjustValueBackward(adjustedMaxValue, parent.min.value);
        }
        JCValueLabel vl;
        double roundedValue;

        for (int i = 0; i < valueLabels.size(); i++) {
            vl = valueLabels.elementAt(i);
            ChartText ct = vl.getChartText();

            if (parent.skipValue(vl.value, Double.MAX_VALUE)) {
                ct.visible = false;
                continue;
            }

            roundedValue = JCChartUtil.precCorrect(6, vl.value);
            ct.visible = (roundedValue >= adjustedMinValue &&
                    roundedValue <= adjustedMaxValue &&
                    vl.drawLabel) ? true : false;
        }
    }

    /**
     * For value annotations, either removes overlaps or caps the label count by pixels. When
     * overlap removal is off and there are more labels than pixels between the axis minimum and
     * maximum, valueLabels is rebuilt with one label per pixel from the minimum's pixel. Example:
     * a minimum at pixel 10, a maximum at 15 and eight labels give five new labels, for pixels 10
     * to 14.
     */
    private void checkRotatedValueLabels() {
        // Not visible.
        if (!annotationVisible) {
            return;
        }

        if (valueLabels == null || valueLabels.size() < 1) {
            return;
        }

        if (parent.isPolarRadar()) {
            return;
        }

        if (dropOverlappingLabels) {
            hideOverlappingLabels();

        } else {
            int minPix = parent.toPixel(parent.min.value);
            int maxPix = parent.toPixel(parent.max.value);
            int npixels = JCChartUtil.abs(maxPix - minPix);
            int nlabels = valueLabels.size();

            // clamp the number of labels
            // to the number of pixels available
            if (nlabels > npixels) {
                nlabels = npixels;
                valueLabels = new Vector<>();

                JCValueLabel vl;

                int prec = parent.getPrecision();
                double val;

                // Each new label's value is the data value at that pixel, passed through
                // precCorrect with the axis precision.
                for (int i = 0; i < nlabels; i++) {
                    val = parent.toData(minPix + i);
                    val = JCChartUtil.precCorrect(prec, val);

                    vl = new JCValueLabel(parent, val, prec);
                    valueLabels.addElement(vl);
                }

                // The new labels have no positions yet, so layout runs here.
                layout();
            }
        }
    }

    /**
     * Bounding box of the text, grown by the axis gap in width and height. Both sizes are kept at
     * least 1.
     */
    protected Rectangle getTextBoundingRectangle(ChartText ct) {
        int rectWidth = ct.getWidth() + parent.gap;
        if (rectWidth < 1) {
            rectWidth = 1;
        }
        int rectHeight = ct.getHeight() + parent.gap;
        if (rectHeight < 1) {
            rectHeight = 1;
        }
        return new Rectangle((ct.getLeft()), ct.getTop(), rectWidth, rectHeight);
    }

    /**
     * Tries ever larger skip counts until no two neighbouring visible labels intersect. The first
     * pass drops every other label; each later pass restores the in-range set and drops one more
     * label between kept ones. It ends at the latest when only the first visible label is left,
     * because labelsOverlap then finds no pair.
     */
    protected void hideOverlappingLabels() {

        makeAllInRangeLabelsVisible();

        int nSkip = 0;

        int i = labelsOverlap();

        while (i >= 0) {
            if (nSkip > 0) {
                makeAllInRangeLabelsVisible();
            }

            nSkip++;

            dropLabels(nSkip);

            // Look for another intersection...

            i = labelsOverlap();
        }
    }

    /**
     * Thins user, point or track labels by removing overlaps, then matches ticks to visible labels
     * when dropTicksForHiddenLabels is set. Timeline Y axes with annotation method 3 are left
     * untouched.
     */
    protected void checkUserProvidedLabels() {
        // Not visible.
        if (!annotationVisible) {
            return;
        }

        if (valueLabels == null || valueLabels.size() < 1) {
            return;
        }

        if (parent.isTimelineYAxis() && parent.getAnnotationMethod() == 3) {
            return;
        }

        hideOverlappingLabels();

        if (parent.dropTicksForHiddenLabels) {
            hideTicksForHiddenLabels();
        }
    }

    /**
     * Guards on visibility before delegating; checkUserProvidedLabels repeats the same test.
     */
    protected void checkUserProvidedAnnotations() {
        if (!annotationVisible) {
            return;
        }

        checkUserProvidedLabels();
    }

    /**
     * Turns a label's widened box into edge segments after rotating it by theta about its top-left
     * corner. Each move-to sets the pen point, and each line-to records the segment from the
     * previous point. The array has room for four segments, and doLinesIntersect skips any slot
     * left null.
     */
    private Line2D.Double[] getLine2DArray(ChartText cl, double theta) {
        Rectangle rect = getTextBoundingRectangle(cl);

        Line2D.Double[] lineArray = new Line2D.Double[4];
        AffineTransform at = new AffineTransform();
        at.setToRotation(theta, rect.x, rect.y);
        PathIterator iter = rect.getPathIterator(at);
        int i = 0;
        double coords[] = new double[6];
        Point2D.Double lastPoint = null;

        while (!iter.isDone()) {
            int type = iter.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    lastPoint = new Point2D.Double(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    if (lastPoint != null) {
                        lineArray[i] = new Line2D.Double(lastPoint.x, lastPoint.y, coords[0], coords[1]);
                        i++;
                    }
                    lastPoint = new Point2D.Double(coords[0], coords[1]);
                    break;
                case PathIterator.SEG_CLOSE:
                    break;

                default:
                    throw new RuntimeException("Bad PathIterator enum");
            }
            iter.next();
        }
        return lineArray;
    }

    /**
     * True when any edge of one outline crosses any edge of the other, tested pair by pair with
     * Line2D.intersectsLine. A null array throws IllegalArgumentException.
     */
    private boolean doLinesIntersect(Line2D.Double[] lines1, Line2D.Double[] lines2) {
        if (lines1 == null || lines2 == null) {
            throw new IllegalArgumentException("Line2D array is null.");
        }

        for (Line2D.Double line1 : lines1) {
            for (Line2D.Double line2 : lines2) {
                if (line1 == null || line2 == null) {
                    continue;
                }
                if (line1.intersectsLine(line2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits a width × height box rotated by theta into horizontal and vertical spans. x1 and y1
     * come from the height side, and x2 and y2 from the width side, so the rotated box is x1 + x2
     * wide and y1 + y2 high. Example: width 40 and height 10 at π/2 give x1 = 10, y2 = 40, and x2
     * and y1 near 0 — a 10 × 40 box.
     */
    protected XYProjection getXYProjection(int width, int height, double theta) {
        XYProjection projection = new XYProjection();

        projection.x1 = Math.abs((height * Math.sin(theta)));
        projection.y1 = Math.abs((height * Math.cos(theta)));
        projection.x2 = Math.abs((width * Math.cos(theta)));
        projection.y2 = Math.abs((width * Math.sin(theta)));
        return projection;
    }

    /**
     * Same projection, taken from the text's stored width and height values.
     */
    private XYProjection getXYProjection(ChartText cl, double theta) {
        return getXYProjection(cl.width.value, cl.height.value, theta);
    }

    // Upper bounds, in radians, of the annotation rotation cases
    // (80, 90, 100, 180, 260, 270, 280, 360 degrees for vertical axes)
    private static final double vertAxisAnnoRotationLimit[] = { 1.3962634015954636,
                                                                1.5707963267948966,
                                                                1.7453292519943295,
                                                                3.141592653589793,
                                                                4.537856055185257,
                                                                4.71238898038469,
                                                                4.886921905584122,
                                                                6.283185307179586 };
    // (10, 90, 170, 180, 190, 270, 350, 360 degrees for horizontal axes)
    private static final double horizAxisAnnoRotationLimit[] = { 0.17453292519943295,
                                                                 1.5707963267948966,
                                                                 2.9670597283903604,
                                                                 3.141592653589793,
                                                                 3.316125578789226,
                                                                 4.71238898038469,
                                                                 6.1086523819801535,
                                                                 6.283185307179586 };

    /**
     * Returns the 1-based position of the first limit that theta does not exceed, so theta must
     * already lie in 0..2π. Example: on a horizontal axis, theta 0.5 passes 0.1745 but not 1.5708,
     * giving case 2. Anything above 2π yields 9, which the callers' switches reject with an
     * exception.
     */
    private int getAnnoRotationCase(boolean fVertical, double theta) {
        int i;
        double angleArray[] = (fVertical) ? vertAxisAnnoRotationLimit : horizAxisAnnoRotationLimit;
        for (i = 0; i < angleArray.length; i++) {
            if (theta <= angleArray[i]) {
                break;
            }
        }
        i++;
        return i;
    }

    /**
     * Pixel offset from an anchor point to the location passed to ChartText.setLocation for
     * rotated text.
     */
    private class Translation {

        int dx;
        int dy;

        Translation() {
            dx = 0;
            dy = 0;
        }
    }

    // Offset of a rotated label from its anchor, per rotation case and anchor side.
    private Translation getTranslation(XYProjection xyP, double theta, int labelExtent) {

        // Negative angles are moved into 0..2π before the case lookup.
        if (theta < 0) {
            theta += 2 * Math.PI;
        }

        Translation trans = new Translation();

        // Each rotation case and anchor side has its own formula built from the projected spans
        // and labelExtent. Example for a horizontal axis, anchor not 16, theta 0 (case 1): a 40 ×
        // 10 label gives x1 = 0 and x2 = 40, so dx = 1 - 20 = -19. With extent 3, dy = labelExtent
        // + 1 = 4. The text is then centred on the tick, below the line.
        if (parent.i_vertical) {
            switch (getAnnoRotationCase(true, theta)) {

                case 1:
                    if (anchor == 2) {
                        trans.dx = -(int) (Math.round((labelExtent + xyP.x2)));
                        trans.dy = (int) (Math.round((-xyP.y1 / 2.0 - xyP.y2 - 1.0)));
                    } else {
                        trans.dx = (int) Math.round((xyP.x1 + labelExtent + 1.0));
                        trans.dy = (int) (Math.round((-xyP.y1 / 2.0))) - 1;
                    }
                    break;

                case 2:
                    if (anchor == 2) {
                        trans.dx = -(int) (Math.round((labelExtent + xyP.x2)));
                        trans.dy = 1 - (int) (Math.round(((xyP.y1 + xyP.y2) / 2.0 - xyP.y1)));
                    } else {
                        trans.dx = (int) Math.round((xyP.x1 + xyP.x2 + labelExtent + 1.0));
                        trans.dy = 1 - (int) (Math.round(((xyP.y1 + xyP.y2) / 2.0 - xyP.y1)));
                    }
                    break;
                case 3:
                    if (anchor == 2) {
                        trans.dx = -Math.round(labelExtent);
                        trans.dy = 1 - (int) (Math.round(((xyP.y1 + xyP.y2) / 2.0)));
                    } else {
                        trans.dx = (int) Math.round((xyP.x1 + xyP.x2 + labelExtent + 1.0));
                        trans.dy = (int) (Math.round(((xyP.y1 - xyP.y2) / 2.0)));
                    }
                    break;
                case 4:
                    if (anchor == 2) {
                        trans.dx = -Math.round(labelExtent + 1);
                        trans.dy = (int) (Math.round((xyP.y1 / 2.0)));
                    } else {
                        trans.dx = (int) Math.round((xyP.x1 + xyP.x2 + labelExtent));
                        trans.dy = (int) Math.round((1.0 - xyP.y2 + xyP.y1 / 2.0));
                    }
                    break;
                case 5:
                    if (anchor == 2) {
                        trans.dx = -(int) Math.round((xyP.x1 + labelExtent + 1.0));
                        trans.dy = (int) Math.round((xyP.y1 / 2.0)) + 1;
                    } else {
                        trans.dx = (int) Math.round((xyP.x2 + labelExtent + 1.0));
                        trans.dy = (int) Math.round(xyP.y2 + xyP.y1 / 2.0) + 1;
                    }
                    break;
                case 6:
                    if (anchor == 2) {
                        trans.dx = -(int) Math.round((xyP.x1 + labelExtent + 1.0));
                        trans.dy = (int) Math.round((xyP.y1 + xyP.y2) / 2.0 - xyP.y1);
                    } else {
                        trans.dx = Math.round(( labelExtent + 1));
                        trans.dy = (int) Math.round((xyP.y1 + xyP.y2) / 2.0 - xyP.y1) + 1;
                    }
                    break;
                case 7:
                    if (anchor == 2) {
                        trans.dx = -(int) (Math.round(labelExtent + xyP.x1 + xyP.x2));
                        trans.dy = (int) (Math.round(((xyP.y1 + xyP.y2) / 2.0)));
                    } else {
                        trans.dx = (Math.round(labelExtent));
                        trans.dy = (int) (Math.round(((xyP.y2 + xyP.y1) / 2.0)));
                    }
                    break;

                case 8:
                    if (anchor == 2) {
                        trans.dx = -(int) (Math.round(labelExtent + xyP.x1 + xyP.x2));
                        trans.dy = (int) (Math.round((xyP.y2 - xyP.y1 / 2.0 - 1.0)));
                    } else {
                        trans.dx = (Math.round(labelExtent + 1));
                        trans.dy = -(int) (Math.round((xyP.y1) / 2.0 + 1.0));
                    }
                    break;
                default:
                    throw new RuntimeException("Invalid rotation case for vertical axis");
            } //end switch
        } else {

            switch (getAnnoRotationCase(false, theta)) {
                // With anchor 16 in case 1 the offset goes the other way: dy = -(y1 + y2 +
                // labelExtent + 2). For the same 40 × 10 label with extent 3 that is -15, so the
                // text sits above the line.
                case 1:
                    if (anchor == 16) {
                        trans.dx = 1 - (int) Math.round(((xyP.x1 + xyP.x2) / 2.0));
                        trans.dy = -(int) (Math.round((xyP.y1 + xyP.y2 + labelExtent + 2.0)));
                    } else {
                        trans.dx = 1 - (int) Math.round(((xyP.x1 + xyP.x2) / 2.0));
                        trans.dy = (Math.round(labelExtent + 1));

                    }
                    break;
                case 2:
                    if (anchor == 16) {
                        trans.dx = 1 - (int) (Math.round((xyP.x2 - xyP.x1 / 2.0)));
                        trans.dy = -(int) (Math.round((xyP.y1 + xyP.y2 + labelExtent + 2.0)));
                    } else {
                        trans.dx = (int) Math.round((xyP.x1 / 2.0 + 1.0));
                        trans.dy = (Math.round(labelExtent + 1));

                    }
                    break;
                case 3:
                    if (anchor == 16) {
                        trans.dx = (int) (Math.round((xyP.x2 + xyP.x1 / 2.0)));
                        trans.dy = -(int) (Math.round((xyP.y2 + labelExtent + 1.0)));
                    } else {
                        trans.dx = (int) (Math.round(xyP.x1 / 2.0));
                        trans.dy = (int) (Math.round((xyP.y1 + labelExtent + 2.0)));
                    }
                    break;
                case 4:
                    if (anchor == 16) {
                        trans.dx = (int) (Math.round(((xyP.x1 + xyP.x2) / 2.0 - xyP.x1)));
                        trans.dy = -(int) (Math.round((xyP.y2 + labelExtent + 1.0)));
                    } else {
                        trans.dx = (int) (Math.round(((xyP.x1 + xyP.x2) / 2.0 - xyP.x1)));
                        trans.dy = (int) (Math.round((xyP.y1 + labelExtent + 2.0)));
                    }
                    break;
                case 5:
                    if (anchor == 16) {
                        trans.dx = (int) (Math.round(((xyP.x2 - xyP.x1) / 2.0)));
                        trans.dy = -Math.round((labelExtent + 1));
                    } else {
                        trans.dx = (int) (Math.round(((xyP.x2 - xyP.x1) / 2.0)));
                        trans.dy = (int) (Math.round((xyP.y1 + xyP.y2 + labelExtent + 2.0)));
                    }
                    break;
                case 6:
                    if (anchor == 16) {
                        trans.dx = -(int) (Math.round((xyP.x1 / 2.0 + 1.0)));
                        trans.dy = -Math.round((labelExtent + 1));
                    } else {
                        trans.dx = (int) (Math.round((-xyP.x1 / 2.0 + xyP.x2))) - 1;
                        trans.dy = (int) (Math.round((xyP.y1 + xyP.y2 + labelExtent + 1.0)));
                    }
                    break;
                case 7:
                    if (anchor == 16) {
                        trans.dx = -(int) (Math.round((xyP.x1 / 2.0 + 1.0)));
                        trans.dy = -(int) (Math.round((xyP.y1 + labelExtent + 2.0)));
                    } else {
                        trans.dx = -(int) (Math.round((xyP.x2 + xyP.x1 / 2.0)));
                        trans.dy = (int) (Math.round((xyP.y2 + labelExtent)));
                    }
                    break;

                case 8:
                    if (anchor == 16) {
                        trans.dx = -(int) (Math.round(((xyP.x1 + xyP.x2) / 2.0)));
                        trans.dy = -(int) (Math.round((xyP.y1 + labelExtent + 2.0)));
                    } else {
                        trans.dx = -(int) (Math.round(((xyP.x1 + xyP.x2) / 2.0)));
                        trans.dy = (int) (Math.round((xyP.y2 + labelExtent)));
                    }
                    break;
                default:
                    throw new RuntimeException("Invalid rotation case for horizontal axis");
            } // end switch
        }
        return trans;
    }

    /**
     * Largest distance, in pixels, by which any visible in-range label's rotated box reaches past
     * the minor end of the axis; 0 when none does. For each label it takes the part of the box
     * lying before the tick, which depends on the rotation case, and subtracts the tick's offset
     * from the axis start. Labels with a negative offset are skipped.
     */
    private int getRotatedAnnoMinorExtent(double theta, int labelExtent) {
        Translation trans;
        XYProjection xyP;
        int maxExtent = 0; //max extent to be returned

        int first = firstVisibleLabel();
        int last = lastVisibleLabel();

        // With no visible label, the loop runs from firstVisibleLabel (0) to lastVisibleLabel
        // (-1), so it does not run.
        for (int i = first; i <= last; i++) {
            //Get info
            JCValueLabel vl = valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            // Hidden labels, and values outside the axis minimum and maximum, contribute nothing.
            if (!cl.isVisible() || value < parent.getMin() || value > parent.getMax()) {
                continue;
            }

            //Start analysis
            xyP = getXYProjection(cl.width.value, cl.height.value, theta);
            trans = getTranslation(xyP, theta, labelExtent);
            int extent;
            if (parent.i_vertical) {
                int offset = parent.toPixel(value) + parent.pixelStart();
                if (offset < 0) {
                    continue;
                }
                // In each case, the part of the box before the tick is -dy plus the spans lying on
                // that side; for example, cases 3 and 4 add y1.
                switch (getAnnoRotationCase(true, theta)) {
                    case 1:
                    case 2:
                        extent = Math.round((-trans.dy)) - offset;
                        break;
                    case 3:
                    case 4:
                        extent = (int) (Math.round(-trans.dy + xyP.y1) - offset);
                        break;
                    case 5:
                    case 6:
                        extent = (int) Math.round(-trans.dy + xyP.y1 + xyP.y2) - offset;
                        break;
                    case 7:
                    case 8:
                        extent = (int) (Math.round(-trans.dy + xyP.y2) - offset);
                        break;
                    default:
                        throw new RuntimeException("Invalid annotation rotation case for vertical axis");
                }
            } else {
                int offset = parent.toPixel(value) - parent.pixelStart();
                if (offset < 0) {
                    continue;
                }
                switch (getAnnoRotationCase(false, theta)) {
                    case 1:
                    case 2:
                        extent = (int) (Math.round(-trans.dx + xyP.x1)) - offset;
                        break;
                    case 3:
                    case 4:
                        extent = (int) (Math.round(-trans.dx + xyP.x1 + xyP.x2)) - offset;
                        break;
                    case 5:
                    case 6:
                        extent = (int) Math.round(-trans.dx + xyP.x2) - offset;
                        break;
                    case 7:
                    case 8:
                        extent = Math.round(-trans.dx) - offset;
                        break;
                    default:
                        throw new RuntimeException("Invalid annotation rotation case for horizontal axis");
                }
            }
            // A label well inside the axis gives a negative extent, and starting from 0 keeps the
            // result non-negative.
            maxExtent = Math.max(extent, maxExtent);
        }

        return maxExtent;
    }

    /**
     * Mirror of the minor computation for the far end: for each visible in-range label, measures
     * how far the rotated box reaches beyond the end of the axis. On a vertical axis, the tick's
     * distance to that end uses pixelLength together with either -pixelStart (reversed) or the
     * minor extent already computed. On a horizontal axis, the box's far edge (offset + dx plus
     * the spans after it) is compared with pixelLength.
     */
    private int getRotatedAnnoMajorExtent(int minorExtent, double theta, int labelExtent) {
        Translation trans;
        XYProjection xyP;
        int maxExtent = 0; //max extent to be returned

        int first = firstVisibleLabel();
        int last = lastVisibleLabel();

        for (int i = first; i <= last; i++) {
            //Get info
            JCValueLabel vl = valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            if (!cl.isVisible() || value < parent.getMin() || value > parent.getMax()) {
                continue;
            }

            //Start analysis
            xyP = getXYProjection(cl.width.value, cl.height.value, theta);
            trans = getTranslation(xyP, theta, labelExtent);
            int extent;
            if (parent.i_vertical) {
                int offset;
                if (parent.isReversed()) {
                    offset = -parent.pixelStart() + parent.pixelLength() - parent.toPixel(value);
                } else {
                    offset = minorExtent + parent.pixelLength() - parent.toPixel(value);
                }
                if (offset < 0) {
                    continue;
                }
                switch (getAnnoRotationCase(true, theta)) {
                    case 1:
                    case 2:
                        extent = (int) (Math.round(trans.dy + xyP.y1 + xyP.y2) - offset);
                        break;
                    case 3:
                    case 4:
                        extent = (int) Math.round(trans.dy + xyP.y2) - offset;
                        break;
                    case 5:
                    case 6:
                        extent = Math.round(trans.dy) - offset;
                        break;
                    case 7:
                    case 8:
                        extent = (int) (Math.round(trans.dy + xyP.y1) - offset);
                        break;
                    default:
                        throw new RuntimeException("Invalid annotation rotation case for horizontal axis");
                }
            } else {
                int offset = parent.toPixel(vl.getValue()) - parent.pixelStart();
                if (offset < 0) {
                    continue;
                }

                switch (getAnnoRotationCase(false, theta)) {
                    case 1:
                    case 2:
                        // Example: a tick at offset 480 on a 500-pixel axis, with dx = -19 and x2
                        // = 40, gives 480 - 19 + 40 - 500 = 1 pixel of overhang.
                        extent = (int) (Math.round(offset + trans.dx + xyP.x2)) - parent.pixelLength();
                        break;
                    case 3:
                    case 4:
                        extent = Math.round(offset + trans.dx) - parent.pixelLength();
                        break;
                    case 5:
                    case 6:
                        extent = (int) Math.round(offset + trans.dx + xyP.x1) - parent.pixelLength();
                        break;
                    case 7:
                    case 8:
                        extent = (int) Math.round(offset + trans.dx + xyP.x1 + xyP.x2) - parent.pixelLength();
                        break;
                    default:
                        throw new RuntimeException("Invalid annotation rotation case for vertical axis");
                }
            }
            maxExtent = Math.max(extent, maxExtent);
        }
        return maxExtent;
    }

    /**
     * Depth of the rotated labels away from the axis: labelExtent + 1 plus the box's span across
     * the axis (x1 + x2 on vertical axes, y1 + y2 on horizontal ones), maximised over visible
     * in-range labels. Example: a 40 × 10 label at theta 0 on a horizontal axis with extent 3
     * gives 3 + 1 + 10 + 0 = 14.
     */
    protected int getRotatedAnnoOrthoExtent(double theta, int labelExtent) {
        XYProjection xyP;
        int maxExtent = 0; //max extent to be returned

        int first = firstVisibleLabel();
        int last = lastVisibleLabel();

        for (int i = first; i <= last; i++) {
            //Get info
            JCValueLabel vl = valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            if (!cl.isVisible() || value < parent.getMin() || value > parent.getMax()) {
                continue;
            }

            //Start analysis
            xyP = getXYProjection(cl.width.value, cl.height.value, theta);
            int extent;
            if (parent.i_vertical) {
                extent = (int) Math.round(labelExtent + 1 + xyP.x1 + xyP.x2);
            } else {
                extent = (int) Math.round(labelExtent + 1 + xyP.y1 + xyP.y2);
            }
            maxExtent = Math.max(extent, maxExtent);
        }
        return maxExtent;
    }

    /**
     * Largest rotated label size over the visible in-range labels. Across the axis it is the full
     * projected span. Along the axis it is the spacing from calcRotatedAnnoSpacing, which can be
     * smaller than the projection for slanted text.
     */
    protected Dimension getMaxRotatedAnnoDimensions() {
        int width;
        int height;
        int maxWidth = 0;
        int maxHeight = 0;
        double theta = parent.getAnnotationRotationAngle(2);

        if (theta < 0) {
            theta += 2 * Math.PI;
        }

        int first = firstVisibleLabel();
        int last = lastVisibleLabel();

        XYProjection xyP;
        // For each annotation
        for (int i = first; i <= last; i++) {
            //Get info
            JCValueLabel vl = valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            if (!cl.isVisible() || value < parent.getMin() || value > parent.getMax()) {
                continue;
            }

            //Start analysis
            xyP = getXYProjection(cl.width.value, cl.height.value, theta);
            width = (parent.i_vertical) ? (int) Math.round(xyP.x1 + xyP.x2) : calcRotatedAnnoSpacing(cl.width.value, cl.height.value, theta);
            height = (parent.i_vertical) ? calcRotatedAnnoSpacing(cl.width.value, cl.height.value, theta) : (int) Math.round(xyP.y1 + xyP.y2);

            maxWidth = Math.max(width, maxWidth);
            maxHeight = Math.max(height, maxHeight);
        }

        return new Dimension(maxWidth, maxHeight);
    }

    private int calcVertRotatedAnnoSpacing(XYProjection xyP, double angle) {
        int spacing;
        try {
            spacing = (int) Math.round(xyP.y1 + xyP.x1 / Math.tan(angle));
        } catch (ArithmeticException e) {
            spacing = (int) Math.round(xyP.y1);
        }
        return spacing;
    }

    /**
     * For a box slanted at π/4 with x1 = y1 ≈ 7.07, this gives 7.07 + 7.07 / 1 ≈ 14.
     */
    private int calcHorizRotatedAnnoSpacing(XYProjection xyP, double angle) {
        int spacing;
        try {
            spacing = (int) Math.round(xyP.x1 + xyP.y1 / Math.tan(angle));
        } catch (ArithmeticException e) {
            spacing = (int) Math.round(xyP.x1);
        }
        return spacing;
    }

    /**
     * Pitch along the axis used between rotated labels of the given size, never more than the full
     * projected span maxSpacing. Cases within 10 degrees of lying along the axis use maxSpacing.
     * Slanted cases use the tangent formulas, with the angle folded into the first quadrant.
     * Example: a 40 × 10 label on a horizontal axis at π/4 (case 2) gives spacing ≈ 14, under
     * maxSpacing 35.
     */
    protected int calcRotatedAnnoSpacing(int width, int height, double theta) {
        int maxSpacing;
        int spacing;

        if (theta < 0) {
            theta += 2 * Math.PI;
        }

        XYProjection xyP = getXYProjection(width, height, theta);
        maxSpacing = (parent.i_vertical) ? (int) Math.round(xyP.y1 + xyP.y2) : (int) Math.round(xyP.x1 + xyP.x2);

        if (parent.i_vertical) {
            switch (getAnnoRotationCase(true, theta)) {
                case 1:
                    spacing = calcVertRotatedAnnoSpacing(xyP, Math.PI / 2 - theta);
                    break;
                case 2:
                case 3:
                    spacing = maxSpacing;
                    break;
                case 4:
                    spacing = calcVertRotatedAnnoSpacing(xyP, theta - Math.PI / 2);
                    break;
                case 5:
                    spacing = calcVertRotatedAnnoSpacing(xyP, 3 * Math.PI / 2 - theta);
                    break;
                case 6:
                case 7:
                    spacing = maxSpacing;
                    break;
                case 8:
                    spacing = calcVertRotatedAnnoSpacing(xyP, theta - 3 * Math.PI / 2);
                    break;
                default:
                    throw new RuntimeException("Invalid rotational case for vertical axis");
            }
        } else {
            switch (getAnnoRotationCase(false, theta)) {
                case 1:
                    spacing = maxSpacing;
                    break;
                case 2:
                    spacing = calcHorizRotatedAnnoSpacing(xyP, theta);
                    break;
                case 3:
                    spacing = calcHorizRotatedAnnoSpacing(xyP, Math.PI - theta);
                    break;
                case 4:
                case 5:
                    spacing = maxSpacing;
                    break;
                case 6:
                    spacing = calcHorizRotatedAnnoSpacing(xyP, theta - Math.PI);
                    break;
                case 7:
                    spacing = calcHorizRotatedAnnoSpacing(xyP, 2 * Math.PI - theta);
                    break;
                case 8:
                    spacing = maxSpacing;
                    break;
                default:
                    throw new RuntimeException("Invalid rotational case for horizontal axis");
            }
        }
        // The tangent formulas grow as the folded angle shrinks, so the result is capped at the
        // full span.
        if (spacing > maxSpacing) {
            spacing = maxSpacing;
        }
        return spacing;
    }

    /**
     * Places one label. For rotation code 4, the anchor point is the axis line position on one
     * coordinate and the tick offset on the other, shifted by getTranslation. Otherwise the text
     * is centred on the tick and pushed labelExtent + 1 pixels from an axis edge. On vertical
     * axes, anchor 1 measures from the left edge, 2 right-aligns, and other anchors leave the
     * label unmoved. On horizontal axes, 16 bottom-aligns and anything else hangs from the top.
     */
    private void layout(ChartText cl, int offset, int labelExtent) {
        // Sizes must be current before the offsets below use them.
        cl.recalc();

        if (parent.getAnnotationRotation() == 4) {
            double theta = parent.getAnnotationRotationAngle(2);
            XYProjection xyP = getXYProjection(cl, theta);
            Translation trans = getTranslation(xyP, theta, labelExtent);
            if (parent.i_vertical) {
                cl.setLocation(parent.linePosition() + trans.dx, offset + trans.dy);
            } else {
                cl.setLocation(offset + trans.dx, parent.linePosition() + trans.dy);
            }
            return;
        }

        if (parent.i_vertical) {
            switch (anchor) {
                case 1:
                    cl.setLocation(parent.getLeft() + labelExtent + 1, offset - cl.getHeight() / 2);
                    break;

                case 2:
                    cl.setLocation(parent.getLeft() + parent.getWidth() - cl.getWidth() - labelExtent - 1, offset - cl.getHeight() / 2);
                    break;
                default:
                    break;
            }
        } else {
            switch (anchor) {
                case 16:
                    cl.setLocation(offset - cl.getWidth() / 2, parent.getTop() + parent.getHeight() - cl.getHeight() - labelExtent - 1);
                    break;

                default:
                    cl.setLocation(offset - cl.getWidth() / 2, parent.getTop() + labelExtent + 1);
                    break;
            }
        }
    }

    /**
     * Paints the labels between the first and last visible indices, skipping null entries and
     * those whose drawLabel flag is off.
     */
    protected void draw(Graphics gc) {
        // Not visible.
        if (!annotationVisible) {
            return;
        }

        // First visible annotation
        int first = firstVisibleLabel();

        // Last visible annotation
        int last = lastVisibleLabel();

        // An empty list gives first 0 and last -1, so this check returns before the loop.
        if (first < 0 || first >= valueLabels.size() || last < 0 || last >= valueLabels.size()) {
            return;
        }

        JCValueLabel vl;
        for (int i = first; i <= last; i++) {
            vl = valueLabels.elementAt(i);

            // No label, goto the next one
            if (vl == null || !vl.drawLabel) {
                continue;
            }
            // Before each label is drawn, the axis mapper, when present, is given the label's data
            // index.
            Mapper mapper = parent.getMapper();
            if (mapper != null) {
                mapper.setDataIndex(vl.getDataIndex());
            }
            vl.label.draw(gc);

        } // end for
    }

    /**
     * Starts from an empty list and lets the axis build its own tick labels.
     */
    protected void makeValueAnnotations(ChartDataView dv) {
        valueLabels = new Vector<>();

        parent.makeTickLabels();
    }

    /**
     * Looks up the data view for this axis through the chart that owns the chart area, which is
     * cast to JCChart.
     */
    private ChartDataView getAssociatedDataView() {
        return ((JCChart) parent.chartArea.getParent()).findData(parent);
    }

    /**
     * Make the annotations of the axis.
     */
    protected void makeAnnotations() {
        // Not visible.
        if (!annotationVisible) {
            return;
        }

        ChartDataView dv = getAssociatedDataView();

        // Method 1 sorts and copies the user labels, and 2 generates time labels. Method 3 builds
        // track labels for timeline charts and point labels otherwise, but only when a data view
        // exists. Method 0 uses the axis's tick labels. Other codes leave valueLabels as it was.
        int method = parent.getAnnotationMethod();

        if (method == 1) {
            sortValueLabels();
            makeValueLabels(dv);

        } else if (method == 2) {
            makeTimeLabels();

        } else if (method == 3) {
            if (dv != null) {
                if (dv.getChartType() == JCChart.TIMELINE) {
                    makeTrackLabels(dv);
                } else {
                    makePointLabels(dv);
                }
            }
        } else if (method == 0) {
            makeValueAnnotations(dv);
        }
    }

    /**
     * Index of the first label whose text is visible and non-null. When none qualifies it returns
     * 0, while lastVisibleLabel returns -1, so loops from first to last do not run.
     */
    protected int firstVisibleLabel() {

        JCValueLabel vl;
        int index = 0;
        for (int i = 0; i < valueLabels.size(); i++) {
            vl = valueLabels.elementAt(i);
            ChartText ct = vl.getChartText();
            if (ct.visible && ct.text != null) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Scans backward; the loop leaves i at -1 when no label has visible, non-null text.
     */
    protected int lastVisibleLabel() {
        int i;
        JCValueLabel vl;
        for (i = valueLabels.size() - 1; i >= 0; i--) {
            vl = valueLabels.elementAt(i);
            ChartText ct = vl.getChartText();
            if (ct.visible && ct.text != null) {
                break;
            }
        }
        return i;
    }

    /**
     * Index of the visible, non-empty label with the smallest value not below the axis minimum, or
     * Integer.MAX_VALUE when none qualifies. Both values are compared after precCorrect at
     * precision 6. On equal values the earliest index wins.
     */
    protected int getMinVisibleLabel() {
        JCValueLabel vl;
        int indexMinValue = Integer.MAX_VALUE;
        double minValue = Double.MAX_VALUE;
        for (int i = 0; i < valueLabels.size(); i++) {
            vl = valueLabels.elementAt(i);
            ChartText ct = vl.getChartText();
            if (ct.visible && (ct.text != null) && !ct.text.equals("") && JCChartUtil.precCorrect(6, vl.value) >= JCChartUtil.precCorrect(6, parent.min.value)) {
                if (vl.value < minValue) {
                    minValue = vl.value;
                    indexMinValue = i;
                }
            }
        }
        return indexMinValue;
    }

    /**
     * Counterpart for the largest value not above the axis maximum; it also returns
     * Integer.MAX_VALUE when none qualifies.
     */
    protected int getMaxVisibleLabel() {
        JCValueLabel vl;
        int indexMaxValue = Integer.MAX_VALUE;
        double maxValue = -Double.MAX_VALUE;
        for (int i = 0; i < valueLabels.size(); i++) {
            vl = valueLabels.elementAt(i);
            ChartText ct = vl.getChartText();
            if (ct.visible && (ct.text != null) && !ct.text.equals("") && JCChartUtil.precCorrect(6, vl.value) <= JCChartUtil.precCorrect(6, parent.max.value)) {
                if (vl.value > maxValue) {
                    maxValue = vl.value;
                    indexMaxValue = i;
                }
            }
        }
        return indexMaxValue;
    }

    /**
     * Rebuilds userValueLabels in ascending value order by insertion sort. Each label goes before
     * the first strictly greater one, so equal values keep their original order: 5, 2, 5 becomes
     * 2, 5, 5, with the first 5 still ahead. The old vector is left unmodified, so a handler
     * sharing it through the copy constructor still sees the original order.
     */
    protected void sortValueLabels() {

        Vector<JCValueLabel> oldLabels = userValueLabels;
        userValueLabels = new Vector<>();

        // Insert the labels
        JCValueLabel nvl;

        for (JCValueLabel vl : oldLabels) {

            // Figure out where to put it in the new list.

            nvl = null;
            int j;

            // Insert it before the
            // first label greater than it.

            for (j = 0; j < userValueLabels.size(); j++) {
                nvl = userValueLabels.elementAt(j);

                if (vl.value < nvl.value) {
                    break;
                }
            }
            userValueLabels.insertElementAt(vl, j);
        }
    }

    /**
     * Copies the sorted user labels into valueLabels as new labels, truncating their text to
     * maxAnnotationWidth. Tick, grid and draw flags, colours, font and image-map info are copied
     * too, and rotation comes from the axis.
     */
    protected void makeValueLabels(ChartDataView dv) {
        int firstPoint = 0;
        int lastPoint = userValueLabels.size() - 1;
        // For a horizontal radar axis, only the data view's first-to-last point range is copied.
        // If those limits are unavailable the method returns, leaving valueLabels unchanged.
        if (dv != null && parent.isRadar() && !parent.i_vertical) {
            int[] limits = ChartDataView.getFirstLastPoints(dv);
            if (limits == null) {
                return;
            }
            firstPoint = limits[0];
            lastPoint = limits[1];
        }

        valueLabels = new Vector<>();

        JCValueLabel vl;

        // Tick labels are built first when the ticks come from the annotations.
        if (parent.useAnnoTicks) {
            parent.makeTickLabels();
        }

        for (int i = firstPoint; i <= lastPoint; i++) {

            if (i < 0 || i >= userValueLabels.size()) {
                continue;
            }

            vl = userValueLabels.elementAt(i);
            String shortLabelText = null;
            String labelText = vl.label.text;
            if (labelText != null) {
                shortLabelText = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), labelText, maxAnnotationWidth, truncateMode, useEllipsisWhenTruncating, vl.label.isHTML);
                // When truncation changed the text and the label has its own short text, that
                // short text is used instead, truncated with mode 5 and no ellipsis. The full text
                // is still passed to the new label alongside the short one.
                if (!labelText.equals(shortLabelText)) {
                    if (vl.label.shortText != null) {
                        shortLabelText = vl.label.shortText;
                        shortLabelText = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), shortLabelText, maxAnnotationWidth, 5, false, TextRenderer.isHTML(shortLabelText));
                    }
                }
            }
            JCValueLabel nvl = new JCValueLabel(vl.value, shortLabelText, labelText, parent, vl.drawTick, vl.drawLabel, vl.drawGrid);

            nvl.label.setRotation(parent.annotationRotation);

            nvl.label.setBackground(vl.label.background);
            nvl.label.setForeground(vl.label.foreground);
            nvl.label.setFont(vl.label.font);

            // Use the default ticks unless the ticks come from the annotations.

            if (!parent.useAnnoTicks) {
                nvl.anno = parent.getDefaultTicks();
            }

            nvl.setParent(parent);
            nvl.setImageMapInfo(vl.getImageMapInfo());
            // Inserted at its position relative to firstPoint, so the first copied label lands at
            // index 0.
            valueLabels.insertElementAt(nvl, (i - firstPoint));

        }
    } // end makeValueLabels

    /**
     * Builds one label for each non-empty point label of the data view's first series, placed at
     * that point's x value. The count is the smaller of the number of point labels and
     * series.maxXIndex(). A missing view or series, or an IllegalArgumentException from
     * getSeries(0), leaves valueLabels empty.
     */
    protected void makePointLabels(ChartDataView dv) {
        valueLabels = new Vector<>();
        if (dv == null) {
            return;
        }

        ChartDataViewSeries series;
        try {
            series = dv.getSeries(0);
        } catch (IllegalArgumentException e) {
            return;
        }

        if (series == null) {
            return;
        }

        int firstPoint = 0;
        int lastPoint = Math.min(dv.getPointLabels().size(), series.maxXIndex()) - 1;
        String label;

        if (parent.useAnnoTicks) {
            parent.makeTickLabels();
        }

        for (int i = firstPoint; i <= lastPoint; i++) {
            label = dv.getPointLabels().get(i);

            // No label, goto the next one

            if (label == null || label.equals("")) {
                continue;
            }
            String shortLabel = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), label, maxAnnotationWidth, truncateMode, useEllipsisWhenTruncating, TextRenderer.isHTML(label));
            // When truncation changed the text, a user-supplied short point label at that index,
            // if present, replaces it.
            if (!label.equals(shortLabel) && dv.getShortPointLabels().size() > i) {
                String userSuppliedShortLabel = dv.getShortPointLabel(i);
                if (userSuppliedShortLabel != null) {
                    boolean isHTML = TextRenderer.isHTML(userSuppliedShortLabel);
                    shortLabel = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), userSuppliedShortLabel, maxAnnotationWidth, 5, false, isHTML);
                }
            }
            JCValueLabel vl = new JCValueLabel(series.getX(i), shortLabel, label, parent);
            // Each label records its data view and point index, which draw later passes to the
            // axis mapper.
            vl.setDataIndex(new JCDataIndex(dv, null, -1, i));

            // Use the default ticks unless the ticks come from the annotations.

            if (!parent.useAnnoTicks) {
                vl.anno = parent.getDefaultTicks();
            }
            vl.label.setRotation(parent.annotationRotation);
            vl.setParent(parent);
            valueLabels.addElement(vl);
        }
    }

    /**
     * Builds one label per series, at axis values 0, 1, 2 and so on, using each series's track
     * label truncated to maxAnnotationWidth.
     */
    protected void makeTrackLabels(ChartDataView dv) {
        valueLabels = new Vector<>();
        if (dv == null) {
            return;
        }
        if (parent.useAnnoTicks) {
            parent.makeTickLabels();
        }
        List<ChartDataViewSeries> seriesList = dv.getSeries();

        for (int i = 0; i < seriesList.size(); i++) {
            ChartDataViewSeries cdvs = seriesList.get(i);
            String trackLabel = cdvs.getTrackLabel();

            String shortLabel = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), trackLabel, maxAnnotationWidth, truncateMode, useEllipsisWhenTruncating, TextRenderer.isHTML(trackLabel));
            JCValueLabel vl = new JCValueLabel(i, shortLabel, parent);
            vl.setParent(parent);

            if (!parent.useAnnoTicks) {
                vl.anno = parent.getDefaultTicks();
            }
            valueLabels.add(vl);
        }

    }

    /**
     * Computes the daylight-saving and leap-day correction between two dates.
     */
    private long getOffsetAdjustment(Date baseDate, Date adjustedDate) {
        // Returns the milliseconds to add to adjustedDate: +1 hour if it has a smaller
        // daylight-saving offset than baseDate, -1 hour if larger. A further day is subtracted
        // when three things hold: the base year is a leap year, the base month is March or later,
        // and the adjusted month (after the hour shift) is January or February. The calendar uses
        // the default time zone. Example: a July base with DST 3600000 and a January date with 0
        // gives +3600000.
        GregorianCalendar gregCal = new GregorianCalendar();
        gregCal.setTime(baseDate);
        int baseYear = gregCal.get(Calendar.YEAR);
        int baseMonth = gregCal.get(Calendar.MONTH);
        int baseDST = gregCal.get(Calendar.DST_OFFSET);

        gregCal.setTime(adjustedDate);
        int roundDST = gregCal.get(Calendar.DST_OFFSET);

        // DaylightSavingOffset is 1 hour
        long timeOffset = 0;

        if (roundDST < baseDST) {
            // add an hour
            timeOffset += 3600000L;
        } else if (roundDST > baseDST) {
            // subtract an hour
            timeOffset -= 3600000L;
        }

        // apply the offset before checking the month
        if (timeOffset != 0) {
            adjustedDate = new Date(adjustedDate.getTime() + timeOffset);
        }
        gregCal.setTime(adjustedDate);
        int roundMonth = gregCal.get(Calendar.MONTH);
        if (gregCal.isLeapYear(baseYear) && baseMonth >= Calendar.MARCH && roundMonth <= Calendar.FEBRUARY) {
            timeOffset -= 86400000L;
        }
        return timeOffset;
    }

    /**
     * Generates time labels. It estimates how many copies of the largest possible label fit along
     * the axis and picks a rounded time increment from that. It then steps from the axis minimum
     * by that increment, converting each step to a Date and correcting it for the time-base
     * offset, day of month and daylight saving. Steps outside the supported or axis range, or
     * inside exclusions, are dropped, and the rest are formatted. Each label's value comes back
     * through timeToData.
     */
    private void makeTimeLabels() {
        valueLabels = new Vector<>();

        if (parent.useAnnoTicks) {
            parent.makeTickLabels();
        }

        // A missing time base becomes the current time, which changes the axis itself.
        if (parent.timeBase == null) {
            parent.timeBase = new Date();
        }

        long unit = parent.getTimeUnit();
        // Range in milliseconds: the axis span in units times the unit length.
        double range = (parent.max.value - parent.min.value) * unit;

        final JCChartDateFormat dateFormatter = getDateFormatter();
        // A format flagged as default, null or empty is replaced by a default format chosen from
        // the range.
        if (parent.getTimeFormatIsDefault() || parent.getTimeFormat() == null || parent.getTimeFormat().equals("")) {
            parent.setTimeFormat(dateFormatter.getDefaultTimeFormat(range), false);
            parent.setTimeFormatIsDefault(true, false);
        }

        String tf = parent.getTimeFormat();

        String largest = dateFormatter.getLargestTimeLabel(tf);

        // The sample label is created with number localization off, and the setting is restored
        // afterwards, matching how the real labels are created below.
        boolean initialNumberLocalization = parent.getNumberLocalization();
        parent.setNumberLocalization(false);
        JCValueLabel test = new JCValueLabel(0.0, largest, parent);
        if (initialNumberLocalization) {
            parent.setNumberLocalization(true);
        }
        int rot = parent.annotationRotation;
        test.label.setRotation(rot);
        test.setParent(parent);

        Dimension ext; // maximum extents of all labels
        Dimension testD;
        // For rotation code 4, only the sample's along-axis size is computed, through the rotated
        // spacing; the other dimension stays 0.
        if (rot == 4) {
            testD = new Dimension();
            calcOtherAngleAnnoSpacing(test.label, testD);
        } else {
            testD = test.label.calcSize();
        }

        // For rotation codes other than 0, 2 and 4, the sample's width and height are swapped.
        if (rot == 4) {
            ext = new Dimension(testD);
        } else if (rot == 0 || rot == 2) {
            ext = new Dimension(testD.width, testD.height);
        } else {
            ext = new Dimension(testD.height, testD.width);
        }

        int gap = parent.gap * 2;
        // How many sample labels fit along the axis with the gap on both sides, at least 2.
        // Example: a 500-pixel horizontal axis, 80-pixel labels and gap 5 give 500 / 90 = 5.
        int nlabels = (parent.i_vertical) ? parent.getHeight() / (ext.height + gap) : parent.getWidth() / (ext.width + gap);

        // Must have at least 2 labels.
        nlabels = Math.max(nlabels, 2);

        // Figure out the desired time
        // increment between labels.

        long tik = (long) (range / nlabels);

        // The raw increment (range divided by that count) is halved and passed to niceInc with the
        // format, and the label count becomes range / increment + 3. Example: a 10-day range of
        // 864000000 ms over 5 labels gives 172800000, halved to 86400000. If niceInc keeps that
        // value, 10 + 3 = 13 candidates are tried.
        tik = dateFormatter.niceInc(tik / 2, tf);

        // Number of labels desired.
        nlabels = ((int) ((range) / tik)) + 3;

        Date timeBase = parent.timeBase;

        // make sure timeBase is still within range
        long minT = JCChartDateFormat.getMinTime().getTime();
        long maxT = JCChartDateFormat.getMaxTime().getTime();
        // timeBase is the axis's own Date, so clamping it into the supported range updates the
        // axis too.
        timeBase.setTime(JCChartUtil.clamp(timeBase.getTime(), minT, maxT));

        Date xtime = new Date(timeBase.getTime());
        dateFormatter.roundTime(xtime, tik, JCChartDateFormat.AdjustType.ZERO);

        // timeOffset is how far the time base lies past its rounded value, corrected for daylight
        // saving and leap day. An hour is added when it comes out negative. Every candidate time
        // below is shifted back by it.
        long timeOffset = timeBase.getTime() - xtime.getTime();

        timeOffset += getOffsetAdjustment(timeBase, xtime);
        if (timeOffset < 0) {
            timeOffset += 3600000L;
        }
        boolean hasExclusions = parent.hasTimeExclusions();

        // Calendar for the axis' time zone and locale
        ICalendar gregCal = JCChartUtil.getGregorianCalendar(hasExclusions, parent.getTimeZone(), parent.getLocale());
        // The calendar follows the axis's time zone and locale. baseDay is the time base's day of
        // month, used to correct monthly labels.
        gregCal.setTime(timeBase);
        int baseDay = gregCal.get(Calendar.DATE);

        // Starting time.
        long annoUnit = JCChartDateFormat.timeIncUnits(tik);
        // annoUnit is the calendar unit chosen for the increment, and xinc is the increment
        // counted in that unit.
        double xinc = (double) tik / (double) annoUnit;

        xtime = dataToTime(parent.min.value, unit);
        double xanno = timeToData(xtime, annoUnit);

        // start at the nearest tick
        long tval = (long) (xanno / xinc);
        // The first candidate is the axis minimum expressed in annoUnit, cut to a whole multiple
        // of xinc. The cast truncates toward zero, so a negative start moves up rather than down.
        xanno = xinc * tval;
        // With daily-unit labels and exclusions, an excluded first candidate is moved to the next
        // time each active, usable daily exclusion allows, then converted back to annoUnit.
        if (hasExclusions && annoUnit == 86400000L) {
            if (parent.isValueExcluded(xanno)) {
                Date d = dataToTime(xanno, annoUnit);
                for (JCTimeExclusion exclusion : parent.getTimeExclusions()) {
                    if (exclusion != null && exclusion.isActive() && exclusion.isUseable()) {
                        if (exclusion.getRecurrencePattern() == JCTimeExclusion.RecurrencePattern.Daily && exclusion.isTimeExcluded(d)) {
                            d = exclusion.getNextAvailableTime(d);
                        }
                    }
                }
                xanno = timeToData(d, annoUnit);
            }
        }

        JCValueLabel vl;
        // axisMinT and axisMaxT bound the labels to the axis range rounded to the increment. The
        // minimum is rounded with ZERO and corrected by getOffsetAdjustment; the maximum, pulled
        // back past exclusions, is rounded with POSITIVE. If a conversion fails, they stay at the
        // supported time limits.
        long axisMinT = minT;
        long axisMaxT = maxT;
        try {
            Date temp = dataToTime(parent.min.value, unit);
            if (temp != null) {
                Date temp2 = new Date(temp.getTime());
                dateFormatter.roundTime(temp2, tik, JCChartDateFormat.AdjustType.ZERO);
                axisMinT = temp2.getTime() - getOffsetAdjustment(temp, temp2);
            }
        } catch (Exception ignore) {
            // Default is min time
        }
        final AxisHandler axisHandler = parent.getAxisHandler();
        try {
            double adjustedMaxValue = parent.max.value;
            if (hasExclusions) {
                adjustedMaxValue = axisHandler.adjustValueBackward(parent.max.value, parent.min.value);
            }
            Date temp = dataToTime(adjustedMaxValue, unit);
            if (temp != null) {
                Date temp2 = new Date(temp.getTime());
                dateFormatter.roundTime(temp2, tik, JCChartDateFormat.AdjustType.POSITIVE);
                axisMaxT = temp2.getTime();
            }
        } catch (Exception ignore) {
            //Default is max time
        }

        boolean outOfRange = false;
        Date tempTime = new Date();
        // Add the labels
        for (int i = 0; i < nlabels; i++, xanno += xinc) {

            String label;
            try {

                // Candidates that dataToTime cannot convert are skipped.
                xtime = dataToTime(xanno, annoUnit);

                if (xtime == null) {
                    continue;
                }

                // Each candidate is shifted back by timeOffset. A monthly candidate whose day of
                // month fell below baseDay is moved forward by the missing days; for example,
                // baseDay 15 and a candidate on day 1 add 14 days.
                long tempX = xtime.getTime() - timeOffset;

                gregCal.setTime(xtime);
                int beginDay = gregCal.get(Calendar.DATE);

                if (annoUnit == 2678400000L && baseDay != beginDay && baseDay > beginDay) {
                    // Keep monthly labels on the day of month of the time base
                    tempX += ((baseDay - beginDay) * 86400000L);
                }
                tempTime.setTime(tempX);
                // tempTime carries the shifted time into getOffsetAdjustment, which adds the
                // daylight-saving and leap-day correction relative to the unshifted candidate.
                tempX += getOffsetAdjustment(xtime, tempTime);
                // A candidate outside the supported range sets outOfRange for the message logged
                // after the loop. Decrementing both i and nlabels leaves the remaining pass count
                // the same as a plain continue, so the candidate just uses up one pass.
                if (minT > tempX || maxT < tempX) {
                    outOfRange = true;
                    //count is off this is out of range
                    nlabels--;
                    i--;
                    continue;
                }

                // Candidates outside the rounded axis range are dropped the same way, but not
                // reported.
                if (axisMinT > tempX || axisMaxT < tempX) {
                    nlabels--;
                    i--;
                    continue;
                }

                xtime.setTime(tempX);
                // Excluded times get no label.
                if (hasExclusions && axisHandler.isTimeExcluded(xtime)) {
                    continue;
                }
                label = dateFormatter.timeLabel(tf, xtime);

            } catch (Exception e) {
                JCChart chart = (JCChart) parent.chartArea.getParent();
                if (chart != null) {
                    chart.getErrorLog().logErrorMessage("makeTimeLabels", e);
                }
                // If computing the label throws, the error is logged to the chart and a localized
                // fallback text from the bundle is used. The label is still created at the value
                // of xtime.
                label = JCChartBundle.string("com.klg.jclass.chart.Key31", parent.locale);
            }
            //done calculation
            double value = timeToData(xtime, unit);
            // Create the label without number localization.

            parent.setNumberLocalization(false);
            // value is xtime converted back to axis units, so the label sits where its Date falls
            // on the axis.
            vl = new JCValueLabel(value, label, parent);
            if (initialNumberLocalization) {
                parent.setNumberLocalization(true);
            }
            vl.label.setRotation(rot);

            // Use the default ticks unless the ticks come from the annotations.

            if (!parent.useAnnoTicks) {
                vl.anno = parent.getDefaultTicks();
            }
            vl.setParent(parent);
            valueLabels.addElement(vl);
        }
        // A single message is logged after the loop, however many candidates fell outside the
        // supported range.
        if (outOfRange) {
            JCChart chart = (parent != null) ? parent.getParentChart() : null;
            if (chart != null) {
                String s = JCChartBundle.string("com.klg.jclass.chart.Key118", parent.locale);
                chart.getErrorLog().logErrorMessage(s);
            }
        }
    }

    /**
     * Loop through JCValueLabels to find biggest label.
     */
    private JCValueLabel findBiggestLabel() {
        // Picks the label with the most characters, not the widest in pixels. The first one wins a
        // tie, and null is returned when no label has text.
        JCValueLabel biggestLabel = null;
        JCValueLabel vl;
        String labelText;
        int biggest = 0;
        int l;
        for (int i = 0; i < valueLabels.size(); i++) {
            vl = valueLabels.elementAt(i);
            labelText = vl.getChartText().getText();
            if (labelText != null) {
                l = labelText.length();
                if (l > biggest) {
                    biggest = l;
                    biggestLabel = vl;
                }
            }
        }
        return biggestLabel;
    }

    /**
     * Determine extents of labels.
     */
    private void timeLabelExtents(Dimension ext) {

        // Rotation code 4 on non-polar, non-radar axes uses the rotated spacing; every other case
        // uses the plain or swapped size.
        if (parent.annotationRotation == 4 && !parent.isPolar() && !parent.isRadar()) {
            otherAngleLabelExtents(ext);
        } else {
            verticalHorizontalLabelExtents(ext);
        }

    }

    /**
     * Stores the minimum pixel spacing of the rotated text along the axis
     * in the matching dimension of ext.
     */
    private void calcOtherAngleAnnoSpacing(ChartText chartText, Dimension ext) {
        // Only the dimension along the axis is set; the other keeps its previous value.
        double theta = parent.getAnnotationRotationAngle(2);
        Dimension t = chartText.calcSize();

        int minPixelSpacing = calcRotatedAnnoSpacing(t.width, t.height, theta);
        if (parent.i_vertical) {
            ext.height = minPixelSpacing;
        } else {
            ext.width = minPixelSpacing;
        }
    }

    /**
     * Determine extents of labels.
     */
    private void otherAngleLabelExtents(Dimension ext) {
        JCValueLabel biggestLabel = findBiggestLabel();
        if (biggestLabel != null) {
            calcOtherAngleAnnoSpacing(biggestLabel.getChartText(), ext);
        }
    }

    /**
     * Puts the biggest label in a dimension
     * (or the biggest label rotated).
     */
    private void verticalHorizontalLabelExtents(Dimension ext) {
        // ext keeps its previous value when no label has text.
        JCValueLabel biggestLabel = findBiggestLabel();
        if (biggestLabel == null) {
            return;
        }
        Dimension t = biggestLabel.getChartText().calcSize();
        int annotationRotation = parent.getAnnotationRotation();

        boolean rotated = (annotationRotation == 1 || annotationRotation == 3);
        if (rotated) {
            //swap width and height
            ext.width = t.height;
            ext.height = t.width;
        } else {
            ext.width = t.width;
            ext.height = t.height;
        }
    }

    /**
     * Sets the parents of the text field of value labels.
     */
    protected void setValueLabelParent(JCChart parentChart) {
        // Points the text of both label lists at the given chart, skipping a list that is null.
        JCValueLabel vl;
        ChartText ct;

        if (valueLabels != null) {
            for (int i = 0; i < valueLabels.size(); i++) {
                vl = valueLabels.elementAt(i);
                ct = vl.getChartText();
                ct.setParentChart(parentChart);
            }
        }

        if (userValueLabels != null) {
            for (int i = 0; i < userValueLabels.size(); i++) {
                vl = userValueLabels.elementAt(i);
                ct = vl.getChartText();
                ct.setParentChart(parentChart);
            }
        }
    }

    /**
     * Returns the live vector, not a copy, so changes made by the caller affect this handler.
     */
    public Vector<JCValueLabel> getValueLabels() {
        return valueLabels;
    }

    /**
     * Returns a pick item for the first label, in list order, that is drawn, visible and contains
     * the point, or null when none does.
     */
    protected JCPickItem pick(Point pick) {
        JCPickItem pickItem = null;
        for (JCValueLabel label : valueLabels) {
            if (label != null && label.isDrawLabel()) {
                ChartText chartText = label.getChartText();
                if (chartText.isVisible() && chartText.contains(pick)) {
                    pickItem = new JCPickItem(label, parent.chartArea, 0);
                    break;
                }
            }
        }
        return pickItem;
    }
}
