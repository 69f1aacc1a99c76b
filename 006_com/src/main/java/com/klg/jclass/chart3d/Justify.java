package com.klg.jclass.chart3d;

/**
 * The <code>Justify</code> class stores the "justification" information used to display
 * labels on the axes in different ways.
 * 
 */
public class Justify {
	/**
	 * Rotation attribute. Indicates the rotation of text.
	 */
	protected int rotate = 1;

	/**
	 * The flip attribute. Whether to flip along the x axis.
	 */
	protected boolean flipX = false;

	/**
	 * The flip attribute. Whether to flip along the y axis.
	 */
	protected boolean flipY = false;

	/**
	 * In the case of a title, this indicates whether the title string was turned.
	 */
	protected boolean spinTitle = false;

	/**
	 * In the case of ease way mode, this indicates the degree to which the labels are eased. The
	 * value here is in degrees.
	 */
	protected double easeway = 0.0;

	/**
	 * Above is used in the centering of some labels - primarily to decide whether to place the text
	 * on the "left" of the point or on the "right".
	 */
	public boolean above = false;

	/**
	 * In the case of a title, this indicates whether the title string should be vertical or not.
	 */
	protected boolean vertical = false;

	/**
	 * Get whether the text is flipped along the vertical axis around the left edge of the text.
	 * 
	 * @return true if the text should be flipping along the left edge
	 */
	public boolean doFlipX() {
		// This is a plain holder. Except for setRotate, the setters do no validation and send no
		// change notification.
		return flipX;
	}

	/**
	 * Get whether the text is flipped along the horizontal axis.
	 * 
	 * @return whether the text should be flipped along the horizontal axis
	 */
	public boolean doFlipY() {
		return flipY;
	}

	/**
	 * Get whether the text is drawn rotated 90 degrees counterclockwise.
	 * 
	 * @return whether the text should be drawn rotated 90 degrees counterclockwise
	 */
	public boolean doSpinTitle() {
		return spinTitle;
	}

	/**
	 * Return the number of degrees to tilt the text for labels on the axis.
	 * 
	 * @return the number of degrees to tilt the text on the axis.
	 */
	protected double getEaseway() {
		return easeway;
	}

	/**
	 * Get the rotation value of the labels.
	 * 
	 * @return the rotation value of the labels
	 */
	public int getRotate() {
		return rotate;
	}

	/**
	 * Get whether the text is placed above.
	 * 
	 * @return if true then it will be place above, otherwise below
	 */
	public boolean isAbove() {
		return above;
	}

	/**
	 * In the case of a title, this indicates whether the title string should be vertical or not.
	 * 
	 * @return true if the title should/will be drawn vertically
	 */
	public boolean isVertical() {
		return vertical;
	}

	/**
	 * Set whether the text is placed above.
	 * 
	 * @param value
	 *            true if the text should be placed above
	 */
	public void setAbove(boolean value) {
		// The field is also public, so it can be written directly without this setter.
		above = value;
	}

	/**
	 * Set the number of degrees to tilt the text for labels on the axis.
	 * 
	 * @param d
	 *            the degrees of rotation.
	 */
	public void setEaseway(double d) {
		// The value is in degrees and is stored with no range check.
		easeway = d;
	}

	/**
	 * Set whether the text is flipped along the vertical axis around the left edge of the text.
	 * 
	 * @param value
	 *            true if the text should be flipping along the left edge
	 */
	public void setFlipX(boolean value) {
		flipX = value;
	}

	/**
	 * Set whether the text is flipped along the horizontal axis.
	 * 
	 * @param value
	 *            whether the text should be flipped along the horizontal axis
	 */
	public void setFlipY(boolean value) {
		flipY = value;
	}

	/**
	 * Set the rotation value for labels. The value must be between 1 and 4.
	 * 
	 * @param i
	 *            the rotation value for the labels
	 * 
	 * @exception IllegalArgumentException
	 *                if the rotation value is not correctly set
	 */
	public void setRotate(int i) {
		// The range is 1 to 4 inclusive. Anything else throws and keeps the old value.
		if (i < 1 || i > 4) {
			throw new IllegalArgumentException("Invalid value. ");
		}
		rotate = i;
	}

	/**
	 * In the case of a title, this indicates whether the title string was turned 90 degrees
	 * counterclockwise.
	 * 
	 * @param value
	 *            true if the title string was rotated
	 */
	public void setSpinTitle(boolean value) {
		spinTitle = value;
	}

	/**
	 * In the case of a title, this indicates whether the title string should be vertical or not.
	 */
	protected void setVertical(boolean value) {
		vertical = value;
	}
}
