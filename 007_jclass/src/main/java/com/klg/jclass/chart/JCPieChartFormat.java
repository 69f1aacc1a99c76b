/*
 * Holds pie chart settings: threshold method and value, minimum slice count, sort order, exploded
 * slices and their offset, start angle, and the label and style of the other slice. Setters check
 * a value where a rule applies and store it. When a parent Changeable is set, they then report a
 * change through setChanged with a code for the kind of change. The other label and style are
 * created on first read.
 */
package com.klg.jclass.chart;

import java.awt.Point;
import java.io.Serializable;

public class JCPieChartFormat implements JCChartTypeFormat, Serializable
{

    /**
     * Defaults are SLICE_CUTOFF at value 0, DATA_ORDER, one minimum slice, offset 10 and a start
     * angle of 135 degrees.
     */
    public JCPieChartFormat()
    {
        thresholdMethod = 0;
        thresholdValue = 0.0D;
        sortOrder = 0;
        minSlices = 1;
        explodeOffset = 10;
        startAngle = 135D;
        parent = null;
    }

    /**
     * Same defaults. The Changeable receives change notices, and only a ChartDataView parent
     * changes how getOtherStyle builds its default.
     */
    public JCPieChartFormat( Changeable ch )    {
        thresholdMethod = 0;
        thresholdValue = 0.0D;
        sortOrder = 0;
        minSlices = 1;
        explodeOffset = 10;
        startAngle = 135D;
        parent = null;
        parent = ch;
     
    }

  

    public Point[] getExplodeList()
    {
        return explodeList;
    }

    public int getExplodeOffset()
    {
        return explodeOffset;
    }

    public int getMinSlices()
    {
        return minSlices;
    }

    /**
     * Loaded from the chart resource bundle when null, so a label set to null is reloaded on the
     * next read.
     */
    public String getOtherLabel()
    {
        if (otherLabel == null)
            otherLabel = new String(JCChartBundle.string("com.klg.jclass.chart.Key3"));
        return otherLabel;
    }

    /**
     * Built on first read, from the view's chart defaults when the parent is a ChartDataView and
     * as a plain JCChartStyle otherwise.
     */
    public JCChartStyle getOtherStyle()
    {
        if (otherStyle == null)
            if ((parent != null) && ( parent instanceof ChartDataView) )
                otherStyle = JCChartStyle.makeDefault(((ChartDataView)parent).getParent(), parent, true);
            else
                otherStyle = new JCChartStyle();
        return otherStyle;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public double getStartAngle()
    {
        return startAngle;
    }

    public int getThresholdMethod()
    {
        return thresholdMethod;
    }

    public double getThresholdValue()
    {
        return thresholdValue;
    }

    /**
     * Stores the caller's array without comparing it, so every call reports change code 2.
     */
    public void setExplodeList(Point points[])
    {
        explodeList = points;
        if (parent != null)
            parent.setChanged(true, 2);
    }

    public void setExplodeOffset(int offset)
    {
        explodeOffset = offset;
        if (parent != null)
            parent.setChanged(true, 2);
    }

    /**
     * No range check. Code 34 is shared with the threshold setters.
     */
    public void setMinSlices(int slices)
    {
        if (minSlices == slices)
        {
            return;
        } else
        {
            minSlices = slices;
            if (parent != null)
                parent.setChanged(true, 34);
            return;
        }
    }

    /**
     * A null current label always counts as a change, even when label is null too.
     */
    public void setOtherLabel(String label)
    {
        if (otherLabel != null && otherLabel.equals(label))
        {
            return;
        } else
        {
            otherLabel = label;
            if (parent != null)
                parent.setChanged(true, 33);
            return;
        }
    }

    /**
     * Null is ignored and the current style is kept.
     */
    public void setOtherStyle(JCChartStyle style)
    {
        if (style == null)
        {
            return;
        } else
        {
            otherStyle = style;
            if (parent != null)
                parent.setChanged(true, 17);
            return;
        }
    }
    /**
     * Takes only a ChartDataView, though the field holds any Changeable.
     */
    public void setParent( ChartDataView view)
    {
        parent = view;
    }

    /**
     * Re-setting the current order returns before validation; codes outside 0..2 throw.
     */
    public void setSortOrder(int order)
    {
        if (order == sortOrder)
            return;
        switch (order)
        {
        case 0:
        case 1:
        case 2:
            sortOrder = order;
            if (parent != null)
                parent.setChanged(true, 2);
            break;

        default:
            throw new IllegalArgumentException("Invalid value for SortOrder in JCPieChartFormat.  Must be one of " + "ASCENDING_ORDER, DESCENDING_ORDER or " + "DATA_ORDER");
        }
    }

    /**
     * The range 0..360 is inclusive, so 360 is accepted and 360.5 throws.
     */
    public void setStartAngle(double angle)
    {
        if (angle == startAngle)
            return;
        if (angle < 0.0D || angle > 360D)
        {
            throw new IllegalArgumentException("StartAngle must be between 0.0 and 360.0 degrees");
        } else
        {
            startAngle = angle;
            if (parent != null)
                parent.setChanged(true, 2);
            return;
        }
    }

    /**
     * Only SLICE_CUTOFF and PIE_PERCENTILE are accepted.
     */
    public void setThresholdMethod(int method)
    {
        if (method == thresholdMethod)
            return;
        switch (method)
        {
        case 0:
        case 1:
            thresholdMethod = method;
            if (parent != null)
                parent.setChanged(true, 34);
            break;

        default:
            throw new IllegalArgumentException("Invalid value for ThresholdMethod in JCPieChartFormat.  Must be one of " + "SLICE_CUTOFF or PIE_PERCENTILE");
        }
    }

    /**
     * The range 0..100 is inclusive and is checked only when the value differs from the current
     * one.
     */
    public void setThresholdValue(double value)
    {
        if (value == thresholdValue)
            return;
        if (value < 0.0D || value > 100D)
        {
            throw new IllegalArgumentException("ThresholdValue must be between 0.0 and 100.0");
        } else
        {
            thresholdValue = value;
            if (parent != null)
                parent.setChanged(true, 34);
            return;
        }
    }

    private String otherLabel;
    private JCChartStyle otherStyle;
    protected int thresholdMethod;
    protected double thresholdValue;
    protected int sortOrder;
    protected int minSlices;
    protected Point explodeList[];
    protected int explodeOffset;
    protected double startAngle;
    protected Changeable parent;
    public static final int SLICE_CUTOFF = 0;
    public static final int PIE_PERCENTILE = 1;
    public static final int DATA_ORDER = 0;
    public static final int ASCENDING_ORDER = 1;
    public static final int DESCENDING_ORDER = 2;
    public static final int OTHER_SLICE = -10;

    {
        // Runs before each constructor body, which then assigns parent again.
        otherLabel = null;
        otherStyle = null;
        parent = null;
    }
}
