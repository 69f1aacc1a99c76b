package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

/**
 * The JCViewport class allows you to specify the view or camera shot that
 * the user views of the chart.  This is the information provided by
 * rotation and zooming.
 *
 * To reset this information to the default setting, use the JCChart3d
 * normalizeTransforms method.
 *
 * @see JCChart3d
 *
 */
public class JCViewport extends ParentTrackChange {

	/**
	 * For use with previewMethod.
	 * Simple cube outline.
	 */
	public static final int PREVIEW_CUBE = 1;

	/**
	 * For use with previewMethod.
	 * Actual chart drawing.
	 */
	public static final int PREVIEW_FULL = 2;

	/**
	* @undocumented
	*/
	public final static double MAX_VIEW_SCALE = 30.;

	/**
	* @undocumented
	*/
	public final static double MIN_VIEW_SCALE = 1./30.;

	/**
	* @undocumented
	*/
	protected boolean normalized = true;

	/**
	* @undocumented
	*/
	protected double scale = 1.0;

	/**
	* @undocumented
	*/
	protected double horizontalShift = 0.0;

	/**
	* @undocumented
	*/
	protected double verticalShift = 0.0;

	/**
	* @undocumented
	*/
	protected int previewMethod = PREVIEW_CUBE;

	/**  @undocumented */
	static final long serialVersionUID = -5542417106751358122L;

/**
 * Constructs a JCViewport object with default values.
 */
  public JCViewport() {
    ;
  }
/**
 * Constructs a JCViewport object with the specified values.
 * @param normalizeFlag Whether the view is normalized; if true, the other values are ignored.
 * @param zoom Amount to shrink or enlarge the chart; must be positive.
 * Values between 0 and 1 shrink the chart; values above 1 enlarge it.
 * @param horzShift By how much to move the chart horizontally
 * as a fraction of the viewport width; positive moves toward the right.
 * @param vertShift by how much to move the chart vertically;
 * not necessarily the same as horzShift.
 */
  public JCViewport(boolean normalizeFlag, double zoom, double horzShift, double vertShift) {
    normalized = normalizeFlag;
    if(normalized) {
      scale = 1.0;
      horizontalShift = 0;
      verticalShift = 0;
    }
    else {
      scale = zoom;
      horizontalShift = horzShift;
      verticalShift = vertShift;
      // Even with normalizeFlag false, a scale of 1 with no shifts leaves the view normalized.
      normalized = (scale == 1.0  &&  horizontalShift == 0.0  &&  verticalShift == 0.0);
    }
  }

/**
 * Sets whether the chart is in a normalized state. Setting it to true
 * resets the scale and the shifts.
 * @param newNormalize_flag Whether the chart is normalized.
 */
  public void setNormalized(boolean newNormalize_flag) {
    if(normalized == newNormalize_flag) {
      return;
    }
    // Only true resets the values. False keeps the current scale and shifts, so normalized can be
    // false while the view is unchanged.
    if(newNormalize_flag) {
      scale = 1.0;
      horizontalShift = 0;
      verticalShift = 0;
    }
    normalized = newNormalize_flag;
    callParentSetChanged(true, 2);
  }

/**
 * Returns whether the chart is in a normalized state.
 * @return Whether the chart is normalized.
 */
  public boolean isNormalized() {
    return normalized;
  }

/**
 * Sets the current zoom value; must be positive. This value is a fraction of the viewport.
 * As an example, a value of 0.5 shrinks the chart by 1/2.
 * @param newScale The scale to apply to the chart.
 */
  public void setScale(double newScale) {
    if(scale == newScale) {
      return;
    }
    // Passed through clamp with MIN_VIEW_SCALE (1/30) and MAX_VIEW_SCALE (30). The early return
    // above compares the unclamped value.
    scale = JCChart3dUtil.clamp(newScale, MIN_VIEW_SCALE, MAX_VIEW_SCALE);
    // normalized is recomputed after every change by exact comparison, so a shift of 1e-12 already
    // counts as not normalized.
    normalized = (scale == 1.0  &&  horizontalShift == 0.0  &&  verticalShift == 0.0);
    callParentSetChanged(true, 2);
  }

/**
 * Gets the current zoom value; this value is positive.
 * @return The current scale value.
 */
  public double getScale() {
    return scale;
  }

/**
 * Sets the horizontal shift amount of the chart image; this value is measured
 * as a fraction of the viewport.
 * @param newHorizontalShift A number specifying the amount of horizontal shift.
 * If the value is positive, the chart shifts to the right; if the value is negative,
 * it shifts to the left. As an example, a value of 0.5 moves the chart to the right by 1/2.
 */
  public void setHorizontalShift(double newHorizontalShift) {
    if(horizontalShift == newHorizontalShift) {
      return;
    }
    horizontalShift = newHorizontalShift;
    normalized = (scale == 1.0  &&  horizontalShift == 0.0  &&  verticalShift == 0.0);
    callParentSetChanged(true, 2);
  }

/**
 * Gets the horizontal shift amount of the chart image.
 * @return The current horizontal shift value.
 */
  public double getHorizontalShift() {
    return horizontalShift;
  }
/**
 * Sets the vertical shift amount of the chart image; this value is measured
 * as a fraction of the viewport.
 * @param newVerticalShift A number specifying the amount of vertical shift.
 * If the value is positive, the chart shifts up; if negative, the chart shifts down.
 * As an example, a value of 0.5 moves the chart up by 1/2.
 */
  public void setVerticalShift(double newVerticalShift) {
    if(verticalShift == newVerticalShift) {
      return;
    }
    verticalShift = newVerticalShift;
    normalized = (scale == 1.0  &&  horizontalShift == 0.0  &&  verticalShift == 0.0);
    callParentSetChanged(true, 2);
  }

/**
 * Gets the vertical shift amount of the chart image.
 * @return The current vertical shift value.
 */
  public double getVerticalShift() {
    return verticalShift;
  }

/**
 * Sets the scale, horizontal shift, and vertical shift values.
 * @param newScale The scale to apply to the chart.
 * @param newHorizontalShift The horizontal shift to apply to the chart.
 * @param newVerticalShift The vertical shift to apply to the chart.
 */
  public void setViewport(double newScale, double newHorizontalShift, double newVerticalShift) {
    // Unlike setScale, there is no clamping and no early return: the scale is stored as given and
    // the parent is always notified.
    scale = newScale;
    horizontalShift = newHorizontalShift;
    verticalShift = newVerticalShift;
    normalized = (scale == 1.0  &&  horizontalShift == 0.0  &&  verticalShift == 0.0);
    callParentSetChanged(true, 2);
  }

/**
 * @undocumented
 */
  public void setPreviewMethod(int method) {
    if ((method < PREVIEW_CUBE) || (method > PREVIEW_FULL)) {
        throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Should be one of PREVIEW_CUBE or PREVIEW_FULL."));
    }
    // Changing the preview method does not notify the parent.
    previewMethod = method;
  }

/**
 * @undocumented
 */
  public int getPreviewMethod() {
    return previewMethod;
  }
}
