package com.klg.jclass.gauge;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The <code>JCAbstractIndicator</code> is the base implementation of a
 * component that marks a fixed position on the scale.
 * <p>
 * This class has a scale associatied with it. It also has a value (that must
 * fall between the minimum and maximum of the scale). The AbstractIndicator also
 * has an "inner_extent" and "outer_extent" to define the boundaries of the indicator
 * in relation to the scale.
 * <p>
 * The indicator also has a width which is specified as percentage of the radius
 * of the gauge when in radial mode, and the height of the scale when in linear
 * mode. The color of the indicator can also be set, as can be the indicator style.
 * <p>
 * <b>Note</b>: This class is intented as the base between a
 * <code>JCIndicator</code>  and <code>JCNeedle</code>
 * and should not be used on its own.
 *
 * @see JCNeedle
 * @see JCIndicator
 */

public abstract class JCAbstractIndicator extends JComponent implements JCIndicator {
    //--------------------------------------------------------------------------
    // Protected member variables
    //--------------------------------------------------------------------------
    /**
     * The scale to which this indicator is attached
     */
    protected JCScale scale;

    /**
     * The width of the indicator, as a percentage of the radius of the scale
     * minus the gauge margin
     */
    protected double indicatorWidth = 15;

    /**
     * True if the indicator is reversed
     */
    protected boolean reversed = false;

    /**
     * The inner_extent and outer_extent of the indicator as a position on the
     * scale, expressed as a percentage of the scale length.
     * Specified as a percentage of radius in a radial scale,
     * and as a percentage of scalelength in a linear scale
     */
    protected double inner_extent = 0.0;
    protected double outer_extent = 1.0;

    /**
     * The color to paint the indicator
     */
    protected Color color = Color.black;

    /**
     * The style of the indicator
     */
    protected JCIndicatorStyle indicatorStyle = JCIndicatorStyle.RECTANGLE;

    /**
     * The indicator value
     */
    protected double value;

    /**
     * This is only stored and returned here; the indicator does not read it.
     */
    protected ImageMapInfo imageMapInfo = null;

    /**
     * An explicit fill for the indicator. Can be <code>null</code> in which
     * case no special fill is applied.
     */
    protected JCFillStyle fillStyle = null;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public JCAbstractIndicator(JCScale scale) {
        // The value starts at the scale minimum, so the scale must not be null.
        this.scale = scale;
        this.value = scale.getMin();
    }

    /**
     * Unlike setValue, this constructor does not clamp the value to the scale range and does not
     * request a redraw.
     */
    public JCAbstractIndicator(Color color, double indicatorWidth, JCScale scale, boolean visible, double inner_extent,
            double outer_extent, JCIndicatorStyle indicatorStyle, double value) {
        this.scale = scale;
        this.color = color;
        this.indicatorWidth = indicatorWidth;
        this.inner_extent = inner_extent;
        this.outer_extent = outer_extent;
        this.indicatorStyle = indicatorStyle;
        this.value = value;
        setVisible(visible);
    }

    /**
     * Sets the color used to paint the indicator; same as
     * <code>setColor</code>.
     *
     * @param fg the color used to paint the indicator.
     * @see #getForeground
     */
    public void setForeground(Color fg) {
        // Foreground is routed to the indicator color, so setForeground also redraws and
        // getForeground reflects setColor.
        setColor(fg);
    }

    /**
     * Gets the color currently used to paint the indicator.
     *
     * @return the color used to paint the indicator.
     * @see #setForeground
     */
    public Color getForeground() {
        return getColor();
    }

    /**
     * Gets the color used to paint the indicator.
     *
     * @return the color used to paint the indicator.
     * @see #setColor
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the color used to paint the indicator. This only applies if no
     * fillStyle is specified for the <code>JCAbstractIndicator</code>
     *
     * @param color the color used to paint the indicator.
     * @see #getColor
     * @see #setFillStyle
     * @see #setForeground
     */
    public void setColor(Color color) {
        // Redraws even when the color is unchanged.
        this.color = color;
        redraw();
    }

    /**
     * Returns the preferred size of this component. Try to be as big as our
     * host gauge.
     *
     * @return preferred size of the indicator
     */
    public Dimension getPreferredSize() {
        // Requires the scale to be attached to a gauge; with no gauge, this throws
        // NullPointerException.
        return scale.getGauge().getGaugeArea().getPreferredSize();
    }

    /**
     * Paints the indicator in the component.
     */
    public abstract void paint(Graphics g);

    /**
     * Gets the scale to which this indicator is attached.
     *
     * @return the scale to which this indicator is attached.
     */
    public JCScale getScale() {
        return scale;
    }

    /**
     * Reset the scale to which this indicator is attached.
     *
     * @param scale the scale to which this indicator will be attached.
     */
    protected void setScale(JCScale scale) {
        this.scale = scale;
        // Keeps the current value but clamps it to the new scale's min and max. No redraw is
        // requested.
        this.value = GaugeUtil.clamp(value, scale.getMin(), scale.getMax());
    }

    /**
     * The value at which the indicator is displayed on the scale.
     *
     * @return the value at which the indicator is displayed on the scale
     * @see #setValue
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value at which the indicator is displayed on the scale.
     *
     * @param value the value at which the indicator is displayed on the scale
     * @see #getValue
     */
    public void setValue(double value) {
        // The value is clamped to the scale first. A redraw happens only if the clamped value
        // differs, so setting the same value again costs nothing.
        value = GaugeUtil.clamp(value, scale.getMin(), scale.getMax());

        if (this.value != value) {
            this.value = value;

            redraw();
        }
    }

    /**
     * Returns the value of the indicator's inner extent.
     *
     * @return the value of the indicator's inner extent.
     * @see #setInnerExtent
     */
    public double getInnerExtent() {
        return inner_extent;
    }

    /**
     * Sets the value of the indicator's inner extent.
     *
     * @param inner_extent the value of the indicator's inner extent.
     * @see #getInnerExtent
     */
    public void setInnerExtent(double inner_extent) {
        // Extents are stored with no range check and no check that inner stays below outer.
        this.inner_extent = inner_extent;
        redraw();
    }

    /**
     * Returns the value of the indicator's outer extent.
     *
     * @return the value of the indicator's outer extent.
     * @see #setOuterExtent
     */
    public double getOuterExtent() {
        return outer_extent;
    }

    /**
     * Sets the value of the indicator's outer extent.
     *
     * @param outer_extent the value of the indicator's outer extent.
     * @see #getOuterExtent
     * @see #setIndicatorStyle
     */
    public void setOuterExtent(double outer_extent) {
        this.outer_extent = outer_extent;
        redraw();
    }

    /**
     * The style of the indicator
     *
     * @return the style of the indicator
     * @see #setIndicatorStyle
     */
    public JCIndicatorStyle getIndicatorStyle() {
        return indicatorStyle;
    }

    /**
     * Sets the style for this indicator
     *
     * @param indicatorStyle the style for this indicator
     * @see #getIndicatorStyle
     */
    public void setIndicatorStyle(JCIndicatorStyle indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        redraw();
    }

    /**
     * Returns the width of this indicator.
     *
     * @return the width of this indicator.
     * @see #setIndicatorWidth
     */
    public double getIndicatorWidth() {
        return indicatorWidth;
    }

    /**
     * Sets the width of this indicator.  <code>width</code> is expressed as a
     * percentage of the radius of the scale, minus the margin.
     *
     * @param indicatorWidth width of this indicator.
     * @see #getIndicatorWidth
     */
    public void setIndicatorWidth(double indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        redraw();
    }

    /**
     * True if the indicator is reversed - the indicator will grow inwards
     * from the outer extent
     *
     * @return whether the indicator is reversed
     * @see #setReversed
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Sets the reversed property for this indicator
     *
     * @param reversed true if the indicator will be reversed
     * @see #isReversed
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        redraw();
    }

    /**
     * Repaints the gauge to which this indicator attached
     */
    public void redraw() {
        // Repaints the whole owning gauge, not just this component. It is skipped when the scale
        // has no gauge or repainting is disabled, so a run of setters can avoid repeated repaints.
        JCGauge gauge = scale.getGauge(); // Get the gauge owning the scale
        if (gauge != null && gauge.getRepaintEnabled()) {
            gauge.repaint();
        }
    }

    /**
     * Set the image map information.
     * @param info provides image map information about this indicator
     */
    public void setImageMapInfo(ImageMapInfo info) {
        imageMapInfo = info;
    }

    /**
     * Get the image map information.
     * @return info provides image map information about this indicator
     */
    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }

    /**
     * An explicit fill for the indicator.
     *
     * @return the fill style used to draw the indicator
     *
     * @see #setFillStyle
     */
    public JCFillStyle getFillStyle() {
        return fillStyle;
    }

    /**
     * Set the fill style for the indicator. If a fill style exists it is used
     * for drawing the indicator. If none exists the color for drawing the
     * indicator determines how to paint the indicator
     *
     * @param fillStyle the style used to fill the indicator
     *
     * @see #getFillStyle
     */
    public void setFillStyle(JCFillStyle fillStyle) {
        // Passing null clears the fill, and the color is used again.
        this.fillStyle = fillStyle;
        redraw();
    }
}
