package com.klg.jclass.chart3d;

import java.awt.Color;
import java.io.Serializable;

/**
 *  A JCValueLabel represents a tick mark and label that
appears along an axis at a position corresponding to 
a particular value. The tick is drawn as long as the
<code>tickDrawn</code> value for the label is <code>true</code>.
<p>
The label has a value that determines the position along the axis and a
text label.
 
 <p>
JCValueLabel is used by an axis to position labels on
the chart.
<!-- END META -->
 *
 */
public class JCValueLabel implements Cloneable,Serializable {

	/**
	 * Value associated with the label. The position of the
	 * value on the axis determines where the label and its
	 * tick will be drawn.
	 *<!-- END META -->
	 * @see #getValue()
	 * @see #setValue(double)
	 */
	protected double value;
	
	/**
	 * Label to display for the value.
	 *<!-- END META -->
	 * @see #getLabel()
	 * @see #setLabel(String)
	 */
	protected String label;
	
	/**
	 * Flag to indicate if the tick mark for the value should
	 * be drawn at this position on the axis.
	 *<!-- END META -->
	 * @see #isTickDrawn()
	 * @see #setTickDrawn(boolean)
	 */
	protected boolean tickDrawn = true;
	
	/**
	 * Flag to indicate if the label for the value should
	 * be drawn at this position on the axis.
	 *<!-- END META -->
	 * @see #isLabelDrawn()
	 * @see #setLabelDrawn(boolean)
	 */
	protected boolean labelDrawn = true;
	
	/**
	 * Flag to indicate if the tick mark should be drawn as a 
	 * minor tick.
	 *<!-- END META -->
	 * @see #isMinorTick()
	 * @see #setMinorTick(boolean)
	 */
	protected boolean minorTick = false;
	
	/**
	 * Background color for the label.
	 *<!-- END META -->
	 * @see #getBackground()
	 * @see #setBackground(Color)
	 */
	protected Color background = null;
	protected Color foreground = null;
	/**
	 * -1 until an axis assigns this label a position in its list.
	 */
	protected int index = -1;
	protected JCAxis axis = null;
	/**
	 * Cleared on clones, so changes to a clone never reach the axis.
	 */
	protected boolean allowUpdates = true;
	
	/**
	 * Create a value label with no value or label.
	 */
	public JCValueLabel() {
		this.value = 0.0;
		this.label = null;
	}
	
	/**
	 * Create a value label with a value and a label.
	 * <p>
	 * @param value Axis value for the label.
	 * @param label label text.
	 * <!-- END META -->
	 */
	public JCValueLabel(double value, String label) {
		this.value = value;
		this.label = label;
	}
	
	/**
	 * Create a value label with a value, label, and the ability to specify it as a tick 
	 * only.  By default, the value drawn is a tick and label.
	 * <p>
	 * @param value Axis value for the label.
	 * @param label Label text.
	 * @param tickOnly Mark as tick (true) or tick plus label (false).
	 *<!-- END META -->
	 * @see #isLabelDrawn()
	 * @see #setLabelDrawn(boolean)
	 * @see #isTickDrawn()
	 * @see #setTickDrawn(boolean)
	 */
	public JCValueLabel(double value, String label, boolean tickOnly) {
		this.value = value;
		this.label = label;
		this.minorTick = tickOnly;
		// Tick-only means a minor tick with the label hidden; tickDrawn keeps its default of true.
		this.labelDrawn = !tickOnly;
	}
	
	/**
	 * Create a more controlled value label (see other constructors for defaults).
	 * <p>
	 * @param value  Axis value for the label.
	 * @param label  Label text.
	 * @param labelDrawn Draw the label? 
	 * @param tickDrawn Draw the tick mark?
	 * @param minorTick  Draw a minor tick mark?
	 *<!-- END META -->
	 */
	public JCValueLabel(double value, String label, boolean labelDrawn, boolean tickDrawn, boolean minorTick) {
		this.value = value;
		this.label = label;
		this.labelDrawn = labelDrawn;
		this.tickDrawn = tickDrawn;
		this.minorTick = minorTick;
	}
	
	/**
	 * Retrieve axis this label is attached to.
	 *<!-- END META -->
	 * @see #setAxis(JCAxis)
	 */
	public JCAxis getAxis() {
		return this.axis;
	}
	
	/**
	 * Set the axis to which this label is attached.
	 * <p>
	 * @param axis The axis to attach the label to.
	 *<!-- END META -->
	 * @see #getAxis()
	 */
	protected void setAxis(JCAxis axis ) {
		// Attaching to an axis reports no change by itself.
		this.axis = axis;
	}
	
	/**
	 * Retrieve the axis value associated with this label and the tick drawn along the axis.
	 *<!-- END META -->
	 * @see #setValue(double)
	 */
	public double getValue() {
		return this.value;
	}
	
	/**
	 * Set the axis value associated with this label and the tick drawn along the axis.
	 * <p>
	 * @param value The axis value for the label.
	 *<!-- END META -->
	 * @see #getValue()
	 */
	public void setValue( double value) {
		// Exact double comparison. NaN never equals itself, so setting NaN always reports a
		// change.
		if (this.value == value) {
			return;
		}
		this.value = value;
		setChanged(true,2);
		
	}
	
	/**
	 * Retrieve the label associated with this label object.
	 *<!-- END META -->
	 * @see #setLabel(String)
	 */
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Set the label to associate with this object.
	 * <p>
	 * @param label The text string to associate.
	 *<!-- END META -->
	 * @see #getLabel()
	 */
	public void setLabel(String label) {
		// Compares references, so equal text held in a distinct String still reports a change.
		if (this.label == label) {
			return;
		}
		this.label = label;
		setChanged(true,2);
	}
	
	/**
	 * Retrieve whether the label of this label should be drawn
	 * on the axis.
	 * Use method isTickDrawn to find if the tick should be drawn.
	 *<!-- END META -->
	 * @see #setLabelDrawn(boolean)
	 */
	public boolean isLabelDrawn() {
		return this.labelDrawn;
	}
	
	/**
	 * Set or unset the drawing for the label of this axis label.
	 * <p>
	 * @param labelDrawn Label drawing flag.
	 *<!-- END META -->
	 * @see #isLabelDrawn
	 */
	public void setLabelDrawn(boolean labelDrawn) {
		if (this.labelDrawn == labelDrawn) {
			return;
		}
		this.labelDrawn = labelDrawn;
		setChanged(true,2);
	}
	
	/**
	 * Retrieve the drawing property for the tick associated
	 * with this this label on the axis.
	 *<!-- END META -->
	 * @see #setTickDrawn(boolean)
	 */
	public boolean isTickDrawn() {
		return this.tickDrawn;
	}
	
	/**
	 * Set or unset the drawing for the tick of this axis label.
	 * <p>
	 * @param tickDrawn Tick drawing flag.
	 *<!-- END META -->
	 * @see #isTickDrawn()
	 */
	public void setTickDrawn(boolean tickDrawn) {
		if (this.tickDrawn == tickDrawn) {
			return;
		}
		this.tickDrawn = tickDrawn;
		setChanged(true,1);
	}
	
	/**
	 * Retrieve whether the tick mark is drawn as a minor tick.
	 *<!-- END META -->
	 * @see #setMinorTick(boolean)
	 */
	public boolean isMinorTick() {
		return this.minorTick;
	}
	
	/**
	 * Set whether the tick mark is drawn as a minor tick.
	 * <p>
	 * @param minorTick <code>true</code> for a minor tick, <code>false</code> for a major tick
	 *<!-- END META -->
	 * @see #isMinorTick()
	 */
	public void setMinorTick(boolean minorTick) {
		if (this.minorTick == minorTick) {
			return;
		}
		this.minorTick = minorTick;
		setChanged(true,1);
	}
	
	/**
	 * Retrieve the background color for the label.
	 *<!-- END META -->
	 * @see #setBackground(Color)
	 */
	public Color getBackground() {
		return this.background;
	}
	
	/**
	 * 
	 * Sets the background color for the label.
	 * <p>
	 * @param background The color to use as the background
	 *<!-- END META -->
	 * @see #getBackground
	 */
	public void setBackground(Color background) {
		if (this.background == background) {
			return;
		}
		this.background = background;
		setChanged(true,1);
	}

	/**
	 * Retrieve the foreground color for drawing the label text.
	 *<!-- END META -->
	 * @see #setForeground(Color)
	 */
	public Color getForeground() {
		return this.foreground;
	}
	
	/**
	 * Sets the foreground color for drawing the label text.
	 * <p> 
	 * @param foreground The color to use as the foreground
	 *<!-- END META -->
	 * @see #getForeground()
	 */
	public void setForeground(Color foreground) {
		if (this.foreground == foreground) {
			return;
		}
		this.foreground = foreground;
		setChanged(true,1);
	}

	/**
	 * Retrieves the index of this label in the array of labels
	 * associated with the axis.
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * Set the index of this label in the list of labels of
	 * the axis to which it belongs.
	 */
	protected void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Retrieves whether this is a label with just a tick drawn.
	 *<!-- END META -->
	 * @see #setTickOnly(boolean)
	 */
	public boolean isTickOnly(){
		// Any label that is a minor tick with its label hidden counts, however those flags were
		// set.
		return this.minorTick == true && this.labelDrawn == false? true:false;
	}
	
	/**
	 * This is used to set the label drawing to
	 * a tick mark only
	 * <p>
	 * @param tickOnly Set true to draw just a tick, false to draw the tick + label
	 *<!-- END META -->
	 * @see #isTickOnly()
	 */
	public void setTickOnly( boolean tickOnly) {
		// Only minorTick is checked. If it already matches, labelDrawn is left as is. For example,
		// minorTick true with labelDrawn true stays unchanged after setTickOnly(true).
		if (minorTick == tickOnly) {
			return;
		}
		this.minorTick = tickOnly; 
		this.labelDrawn =  tickOnly == true? false: true;
		setChanged(true,2);
	}
	
	/**
	 * Changes go to the axis only when one is attached and updates are allowed. Otherwise they are
	 * kept silently.
	 */
	protected void setChanged(boolean b, int cf) {
		if (this.axis != null && allowUpdates){
			this.axis.callParentSetChanged(b,cf);
		}

	}


	/**
 	* JCValueLabel  <code>toString</code> operation.
	* 
 	* @return The JCValueLabel value and label.
	* 
	*
	*<!-- END META -->
	*/
	@Override
	public String toString() {
		String rval;
		rval = "value:" + this.value + " label:" + this.label;
		
		return rval;
	}

	/**
	 * Shallow copy that shares the axis, label and color references. Its updates are disabled, so
	 * edits to the clone do not notify that axis.
	 */
	@Override
	public Object clone(){
		JCValueLabel clone=null;
		try {
			clone = (JCValueLabel) super.clone();

			clone.value       = this.value;
			clone.label       = this.label;
			clone.tickDrawn   = this.tickDrawn;
			clone.labelDrawn  = this.labelDrawn;
			clone.minorTick   = this.minorTick;
			clone.background  = this.background;
			clone.foreground  = this.foreground;
			clone.index       = this.index;
			clone.axis        = this.axis;
			clone.allowUpdates = false;

		} catch (CloneNotSupportedException e) {
			// Not reached in practice, since this class implements Cloneable.
			throw new RuntimeException("JCValueLabel does not support cloneable.");
		}

		return clone;
	}


}
