package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.awt.Color;
import java.io.Serializable;

/**
 * The PlotArea class is used to specify the location and color of the 
 * region where data is plotted.
 * This class holds the four margins that bound the plot area, 
 * as well as a foreground (axes) color and a background color.
 * In addition, there is a DerivedBoolean that can be set to tell the 
 * charting package whether or not the plot area should be opaque.
 * <p>
 * In general, users won't have to interact directly with this class; its main 
 * use is for charting package internals. JCChartArea does use and update a 
 * PlotArea; so, if a developer is working with JCChartArea or JCChart, 
 * she will need to know about this class.
 */
public class PlotArea implements Serializable {

    /**
     * The left boundary of the plot area as an integer number of pixels 
     * from the left. 
     */
    protected   DerivedInt      left    = new DerivedInt(0, true);
    /**
     * The top boundary of the plot area as an integer number of pixels 
     * from the top. 
     */
    protected   DerivedInt      top     = new DerivedInt(0, true);
    /**
     * The bottom boundary of the plot area as an integer number of pixels 
     * from the bottom. 
     */
    protected   DerivedInt      bottom  = new DerivedInt(0, true);
    /**
     * The right boundary of the plot area as an integer number of pixels 
     * from the right. 
     */
    protected   DerivedInt      right   = new DerivedInt(0, true);

    /**
     * Setting this never calls setChanged on the parent, unlike the other setters here.
     */
    protected   ImageMapInfo    imageMapInfo = null;

    /**
     * Null means inherit from the parent; see getForeground and getBackground.
     */
    private     Color           foreground = null;
    private     Color           background = null;

    protected   JCFillStyle     fillStyle = null;

    protected   ChartRegion     parent = null;

    /**
     * Starts false and default, so isOpaque follows the parent until setOpaque or
     * setOpaqueIsDefault(false) is called.
     */
    protected   DerivedBoolean  opaque = new DerivedBoolean(false, true);

    /**
     * Default constructor.  Initializes the spacing to zero pixels 
     * on all sides.
     * If you have a parent though, use <code>PlotArea(ChartRegion)</code> 
     * instead.
     */
    public PlotArea() {
    }

    /**
     * Construct a plot area with a parent. The parent is generally a 
     * JCChartArea or JCChart.
     */
    public PlotArea(ChartRegion p) {
        // The parent supplies fallback colours and opacity and gets setChanged(true, 2) on each
        // effective change. Without one, only local values are returned.
        parent = p;
    }

    /**
     * Retrieve the foreground (axes) color for this plot area.
     */
    public Color getForeground() {
        // A local colour wins. Null falls back to the parent's colour, or to null when there is no
        // parent.
        return (foreground == null ? (parent == null ? null 
                    : parent.getForeground()) : foreground);
    }

    /**
     * Set the foreground (axes) color for this plot area.
     */
    public void setForeground (Color c) {
        // Identity comparison, so an equal but distinct Color object still counts as a change and
        // notifies the parent.
        if (c == foreground) return;
        foreground = c;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
     * Retrieve the background color for this plot area.
     */
    public Color getBackground () {
        return (background == null ? (parent == null ? null 
                    : parent.getBackground()) : background);
    }

    /**
     * Set the background color for this plot area.
     */
    public void setBackground (Color c) {
        // Same identity rule as setForeground.
        if (c == background) return;
        background = c;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
     * Set the distance (in pixels) from the top boundary of the chart area to 
     * the top boundary of this plot area.
     */
    public void setTop (int t) {
        // isDefault is cleared before the equality check. Setting the current value therefore
        // still pins the margin as manual, but the parent is not notified.
        top.isDefault = false;
        if (top.value == t) return;
        top.value = t;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
     * Retrieve distance from top of chart area to top of plot area.
     */
    public int getTop () {
        // Returns the stored value whether or not the margin is default.
        return top.value;
    }

        /**
         * Set the default state of the top coordinate for this plot area.
         * <p>When <i>isDefault</i> is true, it means that the current plot area
         *      should be calculated automatically according to the size of the 
         *      axes, legends, and so forth.
         */
    public void setTopIsDefault (boolean d) {
        // Only the flag changes; the stored value is kept as it is.
        if (top.isDefault == d) return;
        top.isDefault = d;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

        /**
         * Check to see if the top coordinate for this plot area is set to 
         * automatically change when axes and so on change.
         * <p>When <i>isDefault</i> is true, it means that the current plot area
         *      should be calculated automatically according to the size of the 
         *      axes, legends, and so forth.  To manually set the plot area top 
         *      so that all the parts of the plot area can be seen, call 
         *      <code>setTopIsDefault(false)</code>.
         * <p>To reset the plot area to automatic settings, call 
         *      <code>setTopIsDefault(true)</code>, which will cause this getter 
         *      method to return true.
         */
    public boolean getTopIsDefault () {
        return top.isDefault;
    }

    /**
    * Set the distance (in pixels) from the left boundary of the chart area to
    * the left boundary of this plot area.
    */
    public void setLeft (int t) {
        // Same rule as setTop: this call always makes the left margin manual.
        left.isDefault = false;
        if (left.value == t) return;
        left.value = t;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
    * Retrieve distance from left of chart area to left of plot area.
    */
    public int getLeft () {
        return left.value;
    }

    /**
    * Set the default state of the left coordinate for this plot area.
    */
    public void setLeftIsDefault (boolean d) {
        if (left.isDefault == d) return;
        left.isDefault = d;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
    * Retrieve the default state of the left coordinate for this plot area.
    */
    public boolean getLeftIsDefault () {
        return left.isDefault;
    }

    /**
    * Set the distance (in pixels) from the bottom boundary of the chart area to
    * the bottom boundary of this plot area.
    */
    public void setBottom (int t) {
        // Same rule as setTop: this call always makes the bottom margin manual.
        bottom.isDefault = false;
        if (bottom.value == t) return;
        bottom.value = t;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
     * Retrieve distance from bottom of chart area to bottom of plot area.
     */
    public int getBottom () {
        return bottom.value;
    }

        /**
         * Set the default state of the bottom coordinate for this plot area.
         * <p>When <i>isDefault</i> is true, it means that the current plot area
         *      should be calculated automatically according to the size of the 
         *      axes, legends, and so forth.
         */
    public void setBottomIsDefault (boolean d) {
        if (bottom.isDefault == d) return;
        bottom.isDefault = d;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

        /**
         * Check to see if the bottom coordinate for this plot area is set to 
         * automatically change when axes and so on change.
         * <p>When <i>isDefault</i> is true, it means that the current plot area
         *      should be calculated automatically according to the size of the 
         *      axes, legends, and so forth.  To manually set the plot area bottom 
         *      so that all the parts of the plot area can be seen, call 
         *      <code>setBottomIsDefault(false)</code>.
         * <p>To reset the plot area to automatic settings, call 
         *      <code>setBottomIsDefault(true)</code>, which will cause this getter 
         *      method to return true.
         */
    public boolean getBottomIsDefault () {
        return bottom.isDefault;
    }

    /**
    * Set the distance (in pixels) from the right boundary of the chart area to
    * the right boundary of this plot area.
    */
    public void setRight (int t) {
        // Same rule as setTop: this call always makes the right margin manual.
        right.isDefault = false;
        if (right.value == t) return;
        right.value = t;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

    /**
    * Retrieve distance from right of chart area to right of plot area.
    */
    public int getRight () {
        return right.value;
    }

        /**
         * Set the default state of the right coordinate for this plot area.
         * <p>When <i>isDefault</i> is true, it means that the current plot area
         *      should be calculated automatically according to the size of the 
         *      axes, legends, and so forth.
         */
    public void setRightIsDefault (boolean d) {
        if (right.isDefault == d) return;
        right.isDefault = d;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }

        /**
         * Check to see if the right coordinate for this plot area is set to 
         * automatically change when axes and so on change.
         * <p>When <i>isDefault</i> is true, it means that the current plot area
         *      should be calculated automatically according to the size of the 
         *      axes, legends, and so forth.  To manually set the plot area right 
         *      so that all the parts of the plot area can be seen, call 
         *      <code>setRightIsDefault(false)</code>.
         * <p>To reset the plot area to automatic settings, call 
         *      <code>setRightIsDefault(true)</code>, which will cause this getter 
         *      method to return true.
         */
    public boolean getRightIsDefault () {
        return right.isDefault;
    }

        public void setOpaque (boolean o) {
        // As with the margins, the default flag is cleared even when the value is unchanged.
        opaque.isDefault = false;
        if (opaque.value == o) return;
        opaque.value = o;
        if (parent != null) {
        parent.setChanged(true, 2);
        }
        }

        public boolean isOpaque () {
         // While default, the parent decides. With no parent, the stored value is used, which is
         // false unless set.
         if (opaque.isDefault && parent != null) {
            return parent.isOpaque();
        } else {
            return opaque.value;
        }
        }

        public boolean getOpaqueValue () {
        // Raw stored value, ignoring the default flag and the parent.
        return opaque.value;
        }

        public void setOpaqueIsDefault (boolean d) {
        if (opaque.isDefault == d) return;
            opaque.isDefault = d;
            if (parent != null) {
                parent.setChanged(true, 2);
            }
        }

        public boolean getOpaqueIsDefault () {
            return opaque.isDefault;
        }

        public ChartRegion getParent () {
            return parent;
        }

    public ImageMapInfo getImageMapInfo () { return imageMapInfo; }
    public void setImageMapInfo (ImageMapInfo imageMapInfo) {
        this.imageMapInfo = imageMapInfo;
    }

}
