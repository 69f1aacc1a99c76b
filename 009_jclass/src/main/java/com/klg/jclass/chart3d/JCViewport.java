package com.klg.jclass.chart3d;

/**
 * The JCViewport class is used to manage the viewable area of a 3d chart.
 * The viewable area is normalized by default, meaning it has not been
 * zoomed or panned.
 * <p/>
 * There are two adjustments to the viewable area:
 * the viewable area scale and the translation for movement along the horizontal or
 * vertical direction.
 */
public class JCViewport extends ParentTrackChange {
	/** Preview from a cube. */
	public static final int PREVIEW_CUBE = 1;
	/** Preview the entire plot area filled. */
	public static final int PREVIEW_FULL = 2;
	public static final double MAX_VIEW_SCALE = 30;
	/**
	 * About 0.0333. setScale clamps to the range 1/30 to 30.
	 */
	public static final double MIN_VIEW_SCALE = (1.0 / MAX_VIEW_SCALE);
	


	protected boolean normalized  = true;
	protected double  scale            = 1;

	protected double horizontalShift= 0;
	protected double verticalShift  = 0;


	protected int   previewMethod  = PREVIEW_CUBE;

	static final long serialVersionUID = -5542417106751358122L;


	/**
	 * Constructs an JCViewport object with default settings.
	 * @see #JCViewport(boolean, double, double, double)
	 */
	public JCViewport() {
	}

	/**
 	* Constructs an JCViewport object with specified properties.
	* <p>
 	* @param normalized if <code>true</code>, has the same view as an
 	*         unzoomed, unpanned viewport. Otherwise has been
 	*         zoomed or panned
 	*<!-- END META -->
	 * @param scale How much to scale the viewable area of the chart plot area.
	 * @param horizontalShift The amount to shift the viewable area of the plot horizontally.
	 * @param verticalShift The amount to shift the viewable area of the plot vertically.
	 * @see #setNormalized(boolean)
	 * @see #isNormalized()
	 * @see #setScale(double)
	 * @see #getScale()
	 * @see #setHorizontalShift(double)
	 * @see #setVerticalShift(double)
	 * @see #getHorizontalShift()
	 * @see #getVerticalShift()
	*/
	public JCViewport(boolean normalized,
		double scale,
		double horizontalShift,
		double verticalShift) {

		this.normalized = normalized;

		// A normalized viewport ignores the passed scale and shifts.
		if (this.normalized) {
			this.scale           = 1;
			this.horizontalShift = 0;
			this.verticalShift   = 0;
			}
		else {
			this.scale = scale;
			this.horizontalShift= horizontalShift;
			this.verticalShift  = verticalShift;

			// An unnormalized request that holds the identity values (scale 1, no shift) is still
			// recorded as normalized.
			this.normalized = (this.scale == 1  &&
			(this.horizontalShift == 0)  &&
			(this.verticalShift   == 0));
			}
	}


	/**
	 * Specifies whether the chart's viewable area is normalized or is adjusted
	 * by a translation or scale.
	 * <p>
	 * @param normalized  <code>true</code> to normalize the viewable  chart area.<br>
	 *                    <code>false</code> to view adjusted chart area.
	 *<!-- END META -->
	 * @see #isNormalized
	 * @see #getScale
	 * @see #setHorizontalShift
	 * @see #setVerticalShift
	*/
	public void setNormalized(boolean normalized) {
		if (this.normalized == normalized){
			return;
		}

		// Turning normalization off keeps the current scale and shifts, so the flag can be false
		// while the values are still the identity ones.
		if (normalized) {
			scale            = 1;
			horizontalShift  = 0;
			verticalShift    = 0;
		}

		this.normalized  = normalized;
		callParentSetChanged(true, 2);
	}

	/**
	 * Returns whether the view area is normalized.
	 * @return a boolean representing whether the viewable area of the plot is normalized
	 * @see #setNormalized(boolean)
	 * @see #getScale()
	 * @see #getHorizontalShift()
	 * @see #getVerticalShift()
	 */
	public boolean isNormalized() {
		return normalized;
	}

	/**
	 * Sets the viewable area scale.
	 * The scale is limited to a maximum of <code>MAX_VIEW_SCALE</code>
	 * and a minimum of <code>MIN_VIEW_SCALE</code>.
	 * <p>
	 * @param scale The amount to scale the viewable area.
	 *              A value of 1.0 has no effect.<br>
	 *              A value greater than 1.0 magnifies.<br>
	 *              A value of less than 1.0, but greater than 0 reduces.
	 *<!-- END META -->
	 * @see #getScale
	 * @see #setHorizontalShift
	 * @see #setVerticalShift
	*/
	public void setScale(double scale) {
		// Compared before clamping, so setting 40 while already at 30 clamps to 30 and still
		// reports a change.
		if (this.scale == scale){
			return;
		}
		
		this.scale = JCChart3dUtil.clamp(scale,MIN_VIEW_SCALE,MAX_VIEW_SCALE);

		// The flag always follows the values: true only for scale 1 with both shifts 0.
		normalized = this.scale == 1 &&
				       horizontalShift== 0 &&
				       verticalShift  == 0;

		callParentSetChanged(true, 2);
	}

	/**
	 * Returns the viewable area scale.
	 * @return the scale of the viewable area.
	 * @see #setScale(double)
	 * @see #getHorizontalShift()
	 * @see #getVerticalShift()
	 */
	public double getScale() {
		return scale;
	}

	/**
	 * Sets the viewable chart area's horizontal translation factor.
	 * <p>
	 * @param horizontalShift The amount to move the viewable area to the right or left.
	 *<!-- END META -->
	 * @see #getHorizontalShift
	 * @see #setScale
	 * @see #setVerticalShift
	*/
	public void setHorizontalShift(double horizontalShift) {
		if (this.horizontalShift == horizontalShift){
			return;
		}

		this.horizontalShift = horizontalShift;
		normalized    = scale == 1 &&
				        this.horizontalShift == 0 &&
				        verticalShift == 0;


		callParentSetChanged(true, 2);
	}

	/**
	 * Returns the viewable area horizontal translation factor.
	 * @return The shift used to adjust the viewable area in the horizontal direction.
	 * @see #setHorizontalShift(double)
	 * @see #getScale()
	 * @see #getVerticalShift()
	 */
	public double getHorizontalShift() {
		return horizontalShift;
	}

	/**
	 * Sets the viewable chart area's vertical translation factor.
	 * <p>
	 * @param verticalShift The amount to move the view area up and down
	 *<!-- END META -->
	 * @see #getVerticalShift
	 * @see #setScale
	 * @see #setHorizontalShift
	*/
	public void setVerticalShift(double verticalShift) {
		if (this.verticalShift == verticalShift){
			return;
		}

		this.verticalShift = verticalShift;
		normalized    = scale == 1 &&
				        horizontalShift == 0 &&
				        this.verticalShift == 0;
		callParentSetChanged(true, 2);
	}

	/**
	 * Returns the viewable area vertical translation factor.
	 * @return The shift used to adjust the viewable area in the vertical direction.
	 * @see #setVerticalShift(double)
	 * @see #getScale()
	 * @see #getHorizontalShift()
	 */
	public double getVerticalShift() {
		return verticalShift;
	}

	/**
	 * Sets the viewable area of the plot.
	 * Unlike <code>setScale</code>, the scale is not clamped.
	 * <p>
	 * @param scale The amount to scale, where 1 is 100%
	 * @param horizontalShift The amount to horizontally shift the viewable area
	 * @param verticalShift The amount to vertically shift the viewable area
	 *<!-- END META -->
	 * @see #setScale(double)
	 * @see #setNormalized(boolean)
	*/
	public void setViewport(double scale,
		double horizontalShift,
		double verticalShift) {
		// No clamping and no equality check. Any scale is stored and a change is always reported.
		this.scale           = scale;
		this.horizontalShift = horizontalShift;
		this.verticalShift   = verticalShift;

		normalized    = this.scale == 1 &&
				        this.horizontalShift == 0 &&
				        this.verticalShift == 0;

		callParentSetChanged(true, 2);
	}


	/**
	 * Specifies the method to use to show the area expected
	 * within the viewport before setting the new viewport.
	 * <p>
	 * @param method JCViewport.PREVIEW_CUBE if a cube will be used<br>
	 *               JCViewport.PREVIEW_FULL if a line drawing of the
	 *                   entire area
	 *<!-- END META -->
	 * @see #getPreviewMethod
	*/
	public void setPreviewMethod(int method) {
		if (method < PREVIEW_CUBE ||
			method > PREVIEW_FULL) {
			throw new IllegalArgumentException(
				"Invalid value. "  +
				"Should be one of PREVIEW_CUBE or PREVIEW_FULL.");
		}
		// Unlike the other setters, this one reports no change to the parent.
		previewMethod = method;
	}

	/**
	 * Returns the viewport preview method.
	 * @return the preview method being used
	 * @see #setPreviewMethod
	 */
	public int getPreviewMethod() {
		return this.previewMethod;
	}

}
