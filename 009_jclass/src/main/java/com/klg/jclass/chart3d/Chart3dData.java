/*
 * Abstract base for a data view's chart data, holding its name, hole value, data range, validity
 * flag and precomputed screen points, plus search helpers over value arrays. Subclasses supply
 * precomputePoints and calcAnnoLimits, and setChanged passes change flags on to the owning data
 * view.
 */
package com.klg.jclass.chart3d;

public abstract class Chart3dData extends TrackChange {

    protected Chart3dDataView dataView = null;
    /**
     * Stays Double.MAX_VALUE until a data handler copies one in from a hole-value model.
     */
    protected double holeValue = Double.MAX_VALUE;
    protected String name = null;
    protected boolean dataOK = false;
    protected Chart3dDataModel dataSource = null;
    protected Chart3dDataHandler dataHandler = null;
    /**
     * Both limits start at Double.MAX_VALUE, so they describe no range until set.
     */
    protected double dataMin = Double.MAX_VALUE;
    protected double dataMax = Double.MAX_VALUE;
    protected ScreenPoint screenPoints[][] = null; //precomputed points

    Chart3dData() {
        super();
    }

    Chart3dData(Chart3dDataView dataView) {
        super();
        this.dataView = dataView;
    }

    public Chart3dDataView getDataView() {
        return dataView;
    }

    public void setDataView(Chart3dDataView dataView) {
        this.dataView = dataView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDataOK() {
        return dataOK;
    }

    protected void setDataOK(boolean dataOK) {
        this.dataOK = dataOK;
    }

    public double getHoleValue() {
        return holeValue;
    }

    protected void setHoleValue(double holeValue) {
        this.holeValue = holeValue;
    }

    public double getDataMin() {
        return dataMin;
    }

    protected void setDataMin(double dataMin) {
        this.dataMin = dataMin;
    }

    public double getDataMax() {
        return dataMax;
    }

    protected void setDataMax(double dataMax) {
        this.dataMax = dataMax;
    }

    public Chart3dDataModel getDataSource() {
        return dataSource;
    }

    public Chart3dDataHandler getDataHandler() {
        return dataHandler;
    }

    public ScreenPoint[][] getScreenPoints() {
        return screenPoints;
    }

    public String toString() {
        String s = getName();
        return s == null ? "Unnamed Data Object" : s;
    }

    /**
     * Linear scan over the first count values, bounded by the array length; returns the first
     * index with the smallest distance to target, and 0 for a null or empty array. Example: values
     * 1, 4, 6 and target 5 give distances 4, 1, 1, so index 1.
     */
    public int getClosestPoint(double target, double[] values, int count) {
        if (values == null) {
            return 0;
        }
        int match = 0;
        double newDist;
        double dist = Double.MAX_VALUE;
        for (int i = 0; i < Math.min(count, values.length); i++) {
            newDist = Math.abs(values[i] - target);
            if (newDist < dist) {
                dist = newDist;
                match = i;
            }
        }
        return match;
    }

    /**
     * Binary search over the first count values, which must be ascending; returns an exact match,
     * otherwise the index of the last value below target, clamped to 0..count-1.
     */
    public int getPointIndex(double target, double[] values, int count) {
        if (count <= 1) {
            return 0;
        }
        int lower = 0;
        int upper = count - 1;
        while (lower <= upper) {
            int mid = (lower + upper) / 2;
            if (values[mid] < target) {
                lower = mid + 1;
            } else if (values[mid] > target) {
                upper = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: values 0, 10, 20 and target 15 end with lower 2, whose value 20 is above
        // target, so 1 is returned; target 25 ends with lower 3, equal to count, and returns 2;
        // target -5 returns 0.
        if (lower == count || (lower > 0 && values[lower] > target)) {
            lower--;
        }
        lower = Math.max(Math.min(lower, count - 1), 0);
        return lower;
    }

    /**
     * Returns the smallest difference between neighbouring values, or Double.MAX_VALUE when the
     * data is not OK, values is null or count is below 1. Example: 0, 2, 3, 7 gives steps 2, 1, 4
     * and returns 1.
     */
    public double getMinStep(double[] values, int count) {
        double minStep = Double.MAX_VALUE;
        double step;

        if (!(dataOK && values != null && count >= 1)) {
            return minStep;
        }
        if (count == 1) {
            // A single value serves as its own step; a value too small to change 1.0, such as 0,
            // becomes 1.0.
            minStep = values[0];
            if (minStep + 1.0 == 1.0) // avoid machine precision errors
            {
                minStep = 1.0;
            }
        } else {
            minStep = values[1] - values[0];
            for (int i = 1; i < count - 1; i++) {
                step = values[i + 1] - values[i];
                if (minStep > step) {
                    minStep = step;
                }
            }
        }
        return minStep;
    }

    protected void checkValidZExtents() {
        // dataMin is offered to the z axis minimum and dataMax to its maximum through
        // setValidValue.
        JCAxis axis = dataView.getChart3d().getChart3dArea().getAxis(3); // z axis
        double axisValue = axis.getMin();
        if (!axis.min.setValidValue(dataMin, true)) {
        }
        axisValue = axis.getMax();
        if (!axis.max.setValidValue(dataMax, false)) {
        }
    }

    public void setChanged(boolean isChanged, int changeFlags) {
        // The data view receives the flags as they stand after this update; the closing
        // updateFlags call runs whether or not a view is attached.
        updateFlags(isChanged, changeFlags);
        if (dataView != null) {
            dataView.setChanged(changed, changedFlag);
        }
        updateFlags(false, 0);
    }

    public abstract void precomputePoints();

    protected abstract void calcAnnoLimits();

}
