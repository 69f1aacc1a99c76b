/*
 * Builds the list of JCValueLabel annotations for one axis and measures how tall their text is.
 * makeAnnotations picks a source from the axis's annotation method: evenly spaced generated
 * numbers, grid labels from the first data view's elevation data, or the user's own labels. The
 * chosen builder replaces valueLabels, then calcAnnoHeight measures the drawn labels with the axis
 * font. The class is also the Comparator that orders labels by ascending value, both for user
 * labels when they are set and for combined data labels.
 */
package com.klg.jclass.chart3d;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Chart3dAnnoHandler implements Comparator, Serializable {

    /**
     * Labels built by the last makeAnnotations call; each builder replaces the list, but an
     * annotation method matching no case keeps the old one.
     */
    protected ArrayList valueLabels = new ArrayList();
    /**
     * Labels supplied by the caller, kept sorted by value through setUserValueLabels;
     * makeValueLabels hands out these same objects rather than copies.
     */
    protected ArrayList userValueLabels = new ArrayList();
    /**
     * Total height of the drawn label text, from the highest top to the lowest bottom of their
     * TextLayout bounds; zero when no label is drawn.
     */
    protected double annoHeight = 0.0;
    /**
     * Offset to add to a baseline so the middle of the combined text bounds lands on it;
     * calcAnnoHeight shows a worked value.
     */
    protected double annoShift = 0.0;
    protected JCAxis axis = null;

    public Chart3dAnnoHandler(JCAxis axis) {
        this.axis = axis;
    }

    protected JCAxis getAxis() {
        return axis;
    }

    public ArrayList getValueLabels() {
        return valueLabels;
    }

    protected ArrayList getUserValueLabels() {
        return userValueLabels;
    }

    /**
     * The list is stored, not copied, and sorted in place, so the caller's own list is reordered
     * as well.
     */
    protected void setUserValueLabels(ArrayList userValueLabels) {
        this.userValueLabels = userValueLabels;
        sortValueLabels();
    }

    public double getAnnoHeight() {
        return annoHeight;
    }

    public double getAnnoShift() {
        return annoShift;
    }

    protected void sortValueLabels() {
        if (userValueLabels.size() <= 1) {
            return;
        }
        Collections.sort(userValueLabels, this);
    }

    /**
     * Compare JCValueLabels, for sorting purposes.
     */
    public int compare(Object o1, Object o2) {
        // The casts throw ClassCastException for anything but JCValueLabel; equal values give 0,
        // so the stable Collections.sort keeps their previous order.
        JCValueLabel valueLabelOne = (JCValueLabel) o1;
        JCValueLabel valueLabelTwo = (JCValueLabel) o2;
        int value = 0;
        if(valueLabelOne.getValue() < valueLabelTwo.getValue()) {
            value = -1;
        } else if(valueLabelOne.getValue() > valueLabelTwo.getValue()) {
            value = 1;
        }
        return value;
    }

    //======================================================//
    //====  ANNOTATION MANIPULATION METHODS...	         ===//
    //======================================================//

    protected void calcAnnoHeight(Graphics gc) {
        double maxExtent;
        double annoStart;
        JCValueLabel vl;

        // Both results are reset first, so every early return below leaves them at zero.
        annoHeight = 0.0;
        annoShift = 0.0;
        Font font = axis.getAnnoFont();

        if (gc == null || valueLabels == null || valueLabels.size() == 0 ||
            font == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) gc;
        g2.setFont(font);
        FontRenderContext frc = g2.getFontRenderContext();
        // annoStart tracks the smallest top (negative y lies above the baseline) and maxExtent the
        // largest bottom, over labels that have text and are drawn; labels hidden by combining are
        // skipped.
        annoStart = Double.MAX_VALUE;
        maxExtent = Double.MIN_VALUE;
        for (int i = 0; i < valueLabels.size(); i++) {
            vl = (JCValueLabel) valueLabels.get(i);
            if (vl.getLabel() != null && vl.isLabelDrawn()) {
                TextLayout layout = new TextLayout(vl.getLabel(), font, frc);
                Rectangle2D bounds = layout.getBounds();
                annoStart = Math.min(annoStart, bounds.getY());
                maxExtent = Math.max(maxExtent, bounds.getY() + bounds.getHeight());
            }
        }
        // annoStart still at its start value means no label qualified, so both results stay zero.
        if (annoStart == Double.MAX_VALUE) {
            return;
        }
        annoHeight = maxExtent - annoStart;
        // Example: a top of -10 and a bottom of 3 give annoHeight 13 and annoShift 6.5 - 3 = 3.5;
        // the box centre, -3.5 from the baseline, moves to 0 once 3.5 is added.
        annoShift = annoHeight / 2.0 - maxExtent;
    }

    protected void makeAnnotations(Graphics gc, Anno anno) {
        // Any other annotation method leaves valueLabels as it was, yet the height is still
        // recomputed afterwards.
        switch (axis.getAnnotationMethod()) {
            case 1: // generated values
                makeValues(anno);
                break;
            case 2: // labels from the data
                makeDataLabels(anno);
                break;
            case 3: // user value labels
                makeValueLabels();
                break;
            default:
        }
        calcAnnoHeight(gc); // Calc anno height.
    }

    private void makeValueLabels() {
        valueLabels = new ArrayList();
        JCValueLabel vLabel;

        if (userValueLabels == null) {
            return;
        }
        for (int i = 0; i < userValueLabels.size(); i++) {
            vLabel = (JCValueLabel) userValueLabels.get(i);
            // Each user label is given this axis and its position in the sorted list as index,
            // which changes the caller's objects.
            vLabel.setAxis(axis);
            vLabel.setIndex(i);
            valueLabels.add(vLabel);
        }
    }

    private void makeDataLabels(Anno anno) {
        // Every early return below leaves this empty list, so the axis gets no data labels.
        valueLabels = new ArrayList();
        if (anno == null) {
            return;
        }
        JCChart3dArea area = anno.getChart3dArea();
        // Only data view 0 is consulted, and only grid elevation data yields labels.
        Chart3dDataView dataView = area.getChart3d().getDataView(0);
        Chart3dData data = dataView.getElevationData();
        if (!(data instanceof Chart3dGridData)) {
            return;
        }
        Chart3dGridData gridData = (Chart3dGridData) data;
        GridLimits limits = gridData.getGridLimits();
        String[] labels = null;
        ArrayList list = null;
        double[] grid = null;
        int numGrid = 0;
        int barFormat = 1;
        int offset = 0;
        int last = 0;
        switch (axis.getAxisId()) {
            case 1: // x axis
                labels = gridData.getXLabels();
                list = gridData.getXLabelsArrayList();
                grid = gridData.getXGrid();
                numGrid = gridData.getNumX();
                barFormat = area.getBar().getXFormat();
                offset = limits.getXOffset();
                last = limits.getXLast();
                break;
            case 2: // y axis
                labels = gridData.getYLabels();
                list = gridData.getYLabelsArrayList();
                grid = gridData.getYGrid();
                numGrid = gridData.getNumY();
                barFormat = area.getBar().getYFormat();
                offset = limits.getYOffset();
                last = limits.getYLast();
                break;
            default:
                return; //cannot create labels for dataSeries axis.
        }
        if (labels == null && list == null) {
            return;
        }
        // Labels come from the ArrayList when it exists, otherwise from the String array; n counts
        // whichever one is used.
        int n = (list == null) ? labels.length : list.size();
        JCValueLabel vLabel = null;
        Object o;
        double value;
        // Only grid indices from the limits' offset to last, inclusive, and below n get labels;
        // index keeps the grid position.
        for (int i = offset; i <= last && i < n; i++) {
            value = grid[i];
            // bars placed between grid lines get their label at the midpoint
            if (dataView.getChartType() == 1 && barFormat == 2) {
                if (i >= numGrid - 1) {
                    continue;
                }
                // For example, grid lines at 0 and 10 give a label at 5; the last grid line has no
                // following line, so it gets no label.
                value = (value + grid[i + 1]) / 2.0;
            }
            vLabel = null;
            if (list == null) {
                vLabel = new JCValueLabel(value, labels[i]);
            } else {
                o = list.get(i);
                // A JCValueLabel in the list is cloned and the clone given the grid value; any
                // other object becomes a label of its toString text.
                if (o instanceof JCValueLabel) {
                    vLabel = (JCValueLabel) o;
                    vLabel = (JCValueLabel) vLabel.clone();
                    vLabel.value = value;
                } else {
                    vLabel = new JCValueLabel(value, o.toString());
                }
            }
            if (vLabel != null) {
                vLabel.setAxis(axis);
                vLabel.setIndex(i);
                valueLabels.add(vLabel);
            }
        }
        //branch here if axis uses combine labels.
        if (axis.isCombineLabels()) {
            String lastLabel = null;
            int count = 0;
            int start = -1;
            JCValueLabel curLabel;
            double sum;
            int i;

            boolean combo = false;
            ArrayList newList = new ArrayList();
            for (i = 0; i < valueLabels.size(); i++) {
                vLabel = (JCValueLabel) valueLabels.get(i);
                //test if this is combined label
                if (lastLabel != null && lastLabel.equals(vLabel.getLabel())) {
                    if (!combo) {
                        // The first repeat opens the run at the previous entry, which newList
                        // already holds, so that entry is removed and re-added with the whole run.
                        start = i - 1;
                        count = 1;
                        newList.remove(newList.size() - 1);
                        combo = true;
                    }
                    count++;
                    // A run closes only on the next differing label or at the list end, so the
                    // last entry falls through to close it.
                    if (i < valueLabels.size() - 1) {
                        continue;
                    }
                }
                if (combo) {
                    boolean even = ((count & 1) == 0);
                    curLabel = null;
                    sum = 0.0;
                    int j = 0;
                    // Every run member keeps its tick; an odd run draws its text on the middle
                    // member, which also takes the run's start index.
                    for (j = start; j < start + count; j++) {
                        curLabel = (JCValueLabel) valueLabels.get(j);
                        sum += curLabel.getValue();
                        curLabel.allowUpdates = false;
                        if (!even && j == start + count / 2) { //draw label on middle of odd labels;
                            curLabel.setLabelDrawn(true);
                            curLabel.setIndex(start);
                        } else {
                            curLabel.setLabelDrawn(false);
                        }
                        curLabel.allowUpdates = true;
                        newList.add(curLabel);
                    }
                    if (even) { //create and add a labelled only entry.
                        // The text-only entry copies the last run member, sits at the run's mean
                        // value and draws no tick.
                        JCValueLabel newLabel = (JCValueLabel) curLabel.clone();
                        newLabel.value = sum / (double) count;
                        newLabel.labelDrawn = true;
                        newLabel.tickDrawn = false;
                        newLabel.minorTick = false;
                        newLabel.index = start;
                        newList.add(newLabel);
                    }
                    combo = false;
                    // A run that reached the list end has already added its last member, so the
                    // loop stops instead of adding it twice.
                    if (j == valueLabels.size()) {
                        break;
                    }
                }
                newList.add(vLabel);
                lastLabel = vLabel.getLabel();
            }
            // Sorting places each added text-only entry among its run by value.
            Collections.sort(newList, this);
            valueLabels = newList;
        }
    }

    protected JCValueLabel getLabelFromValue(double value, boolean labelDrawn,
                                             boolean tickDrawn, boolean minorTick, boolean useLabelGenerator) {
        // Text is the value formatted with the axis's fraction digits, then localized by its
        // number formatter.
        String s = JCChart3dUtil.format(value, axis.getNFrac());
        JCChart3dNumberFormat formatter = axis.getNumberFormatter();
        String label = formatter.localize(s);
        JCValueLabel vLabel = new JCValueLabel(value, label, labelDrawn, tickDrawn, minorTick);
        vLabel.setAxis(axis);
        vLabel.allowUpdates = false;
        JCLabelGenerator labelGenerator = axis.getLabelGenerator();
        if (useLabelGenerator && labelGenerator != null) {
            // A label generator, when allowed and set, may rewrite the label; the value is then
            // set back, so the label keeps the requested value.
            labelGenerator.makeLabel(vLabel);
            vLabel.setValue(value);
        }
        vLabel.allowUpdates = true;
        return vLabel;
    }
    //========================================================//
    //===  private annotation creation methods			===//
    //========================================================//

    private void makeValues(Anno anno) {
        // Labels are placed every half step between the axis annotation limits, alternating
        // between labelled points and minor-tick-only points.
        valueLabels = new ArrayList();
        if (anno == null) {
            return;
        }
        double min = axis.getAnnoMin();
        double max = axis.getAnnoMax();
        double step = (double) axis.getAnnoStep();
        double step2 = (double) step / 2.0;
        boolean tickOnly;
        JCValueLabel vLabel = null;
        // value is the first half-step multiple reached from min and newValue the first full-step
        // multiple; when they differ by more than a quarter step, the first point lies midway and
        // gets only a minor tick.
        double value = step2 * JCChart3dUtil.ceil(min / step2);
        double newValue = step * JCChart3dUtil.ceil(min / step);
        tickOnly = newValue - value > step2 / 2.0;
        // Example: min 4, max 7 and step 2 give step2 1, value 4, newValue 4 and tickOnly false; n
        // = 7 - 4 + 0.5, truncated to 3, so 4 and 6 are labelled and 5 and 7 are minor ticks.
        int n = (int) (JCChart3dUtil.floor(max / step2) - value / step2 + 0.5);
        double x = value;
        for (int i = 0; i <= n; i++) {
            // In Java -0.0 equals 0.0, so a negative zero is passed on as positive zero.
            double nonNegZeroValue = x == -0.0 ? 0.0 : x;
            if (tickOnly) {
                vLabel = getLabelFromValue(nonNegZeroValue, false, true, true, true);
            } else {
                vLabel = getLabelFromValue(nonNegZeroValue, true, true, false, true);
            }
            vLabel.setIndex(i);
            valueLabels.add(vLabel);
            x += step2;
            tickOnly = !tickOnly;
        }
    }
}
