package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * Annotation information for an axis. 
 * <P>
 * An annotation consists of drawing labels at particular values along the axis. 
 * JCAnno gives access to the location and placement of these labels.
 * <P>
 * There are typically two types of annotations, long tick
 * annotations, and short tick annotations.
 */
public class JCAnno implements Serializable {

	//
	// FIELDS
	//

	/**
	 * Labels are drawn for this annotation.
	 */
	public final static int DEFAULT_LABELS = 10;
	/** Ticks are drawn for this annotation. */
	public final static int DEFAULT_TICKS = 20;
	/** User defined annotation. */
	public final static int USER_DEFINED = 30;

	/**
	 * Default value for the inner extent of the tick (in pixels).
	 */
	public final static int DEFAULT_INNER_EXTENT = 2;
	/**
	 * Default value for the outer extent of the tick (in pixels).
	 */
	public final static int DEFAULT_OUTER_EXTENT = 2;

	/**
	 * Default value for the distance of the label from the tick (in pixels).
	 */
	public final static int DEFAULT_LABEL_EXTENT = 3;

	/**
	 * May be null. Every use of it in this class checks for null first, so an unattached
	 * annotation still works but reports changes to no one.
	 */
	protected JCAxis parent = null;
	protected String name = null;

	/**
	 * These stay marked as default even when the axis-aware constructor overwrites the values from
	 * the axis, so the chart can still recalculate them.
	 */
	protected DerivedDouble startValue = new DerivedDouble(0.0, true);
	protected DerivedDouble stopValue = new DerivedDouble(100.0, true);
	protected DerivedDouble incrementValue = new DerivedDouble(10.0, true);
	protected int defPrecision = 0;
	/**
	 * Takes the value of defPrecision at construction time only. A later setDefaultPrecision does
	 * not reach this field until setPrecisionIsDefault(true) is called.
	 */
	protected DerivedInt precision = new DerivedInt(defPrecision, true);

	protected boolean drawLabels = true;
	protected boolean drawTicks = true;

	/**
	 * The distance of the label from the tick mark in number of pixels.
	 */
	protected int defLabelExtent = 3;
	/**
	 * As with precision, the def* value is copied once here. Changing the default later updates
	 * this value only through the matching setXxxIsDefault(true).
	 */
	protected DerivedInt labelExtent = new DerivedInt(defLabelExtent, true);
	/**
	 * The inner extent of the tick mark in number of pixels.
	 */
	protected int defInnerExtent = 2;
	protected DerivedInt innerExtent = new DerivedInt(defInnerExtent, true);
	/**
	 * The outer extent of the tick mark in number of pixels.
	 */
	protected int defOuterExtent = 2;
	protected DerivedInt outerExtent = new DerivedInt(defOuterExtent, true);

	/**
	 * Null means the colour is resolved when it is read: the parent's foreground first, then
	 * black.
	 */
	protected Color tickColor = null;
	protected Color labelColor = null;

	/**
	 * The type picks the default drawLabels/drawTicks values. It also picks which axis spacing the
	 * increment is mirrored into (numSpacing or tickSpacing); USER_DEFINED is mirrored into
	 * neither.
	 */
	protected int type = USER_DEFINED;

	//******************************************* CONSTRUCTORS

	/**
	  * Default constructor.
	  */
	public JCAnno() {
	}

	/** 
	 * Constructs and initializes owning axis and annotation type
	 */
	public JCAnno(int type, JCAxis parent, Color aColor) {
		// Range and spacing are copied from the axis but keep their default flags. Only tickColor
		// is seeded from the axis; labelColor stays null.
		this.type = type;
		this.parent = parent;
		if (this.parent != null) {
			startValue.value = parent.min.value;
			stopValue.value = parent.max.value;
			// Only DEFAULT_LABELS takes the label spacing. Every other type, USER_DEFINED
			// included, starts from the tick spacing.
			incrementValue.value = ((type == DEFAULT_LABELS) ? parent.numSpacing.value : parent.tickSpacing.value);
			// if a specific color isn't passed to me, use the parent's
			this.tickColor = (aColor != null ? aColor : parent.getForeground());
			// An explicit axis precision becomes an explicit (non-default) precision here.
			// Otherwise the annotation keeps the default of defPrecision.
			if (parent.getPrecisionIsDefault() == false) {
				precision = new DerivedInt(parent.getPrecision(), false);
			}
		}
		// Label annotations draw only labels, and every other type draws only ticks.
		// getDrawLabelsIsDefault and getDrawTicksIsDefault assume this same rule.
		drawLabels = (type == DEFAULT_LABELS);
		drawTicks = (type != DEFAULT_LABELS);
	}

	/** 
	 * Constructs and initializes with the given parameters
	 */
	public JCAnno(int type, JCAxis parent, double start, double stop,
			double increment, int precision, boolean drawL, boolean drawT,
			int labelLength, int innerLength, int outerLength, 
				Color tickColor, Color labelCol) {
		// Every value given here is marked explicit, so the chart will not recalculate it. The
		// def* fields keep their initial values, which the setXxxIsDefault(true) methods would
		// restore.
		this.type = type;
		this.parent = parent;
		this.startValue = new DerivedDouble(start, false);
		this.stopValue = new DerivedDouble(stop, false);
		this.incrementValue = new DerivedDouble(increment, false);
		this.precision = new DerivedInt(precision, false);
		this.drawLabels = drawL;
		this.drawTicks = drawT;
		this.labelExtent = new DerivedInt(labelLength, false);
		this.innerExtent = new DerivedInt(innerLength, false);
		this.outerExtent = new DerivedInt(outerLength, false);
		this.tickColor = tickColor;
		this.labelColor = labelCol;
	}

	//******************************************* ACCESS METHODS

	/**
	 * Returns the parent axis for this annotation.
	 */
	public JCAxis getParent() {
		return parent;
	}

	/**
	 * Sets the parent axis for this annotation.
	 */
	public void setParent(JCAxis axis) {
		parent = axis;
	}

	/**
	 * Returns the name assigned to this annotation.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name assigned to this annotation.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * True if labels are drawn for this <code>JCAnno</code>.
	 */
	public boolean getDrawLabels() {
		return drawLabels;
	}

	/**
	 * Returns true if label drawing matches the default for this annotation type.
	 */
	public boolean getDrawLabelsIsDefault() {
		// Default means labels on for DEFAULT_LABELS and off for every other type, matching the
		// constructor and setType.
		return (type == DEFAULT_LABELS ? drawLabels : !drawLabels);
	}

	/**
	 * Returns true if tick drawing matches the default for this annotation type.
	 */
	public boolean getDrawTicksIsDefault() {
		return (type == DEFAULT_LABELS ? !drawTicks : drawTicks);
	}

	/**
	 * True if ticks are drawn for this <code>JCAnno</code>.
	 */
	public boolean getDrawTicks() {
		return drawTicks;
	}

	/**
	 * Returns the increment value.
	 */
	public double getIncrementValue() {
		return incrementValue.value;
	}

	/**
	 * Returns true if the increment value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getIncrementIsDefault() {
		return incrementValue.isDefault;
	}

	/**
	 * Returns the inner extent.
	 * Inner extent is the length of an annotation tick drawn on the inside of 
	 * the axes frame (points).
	 */
	public int getInnerExtent() {
		return innerExtent.value;
	}

	/**
	 * Returns true if the inner extent value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getInnerExtentIsDefault() {
		return innerExtent.isDefault;
	}

	/**
	 * Returns the default inner extent value (in points).
	 */
	public int getDefaultInnerExtent() {
		return defInnerExtent;
	}

	/**
	 * Returns the label extent.
	 */
	public int getLabelExtent() {
		return labelExtent.value;
	}

	/**
	 * Returns true if the label extent value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getLabelExtentIsDefault() {
		return labelExtent.isDefault;
	}

	/**
	 * Returns the default label extent value (in points).
	 */
	public int getDefaultLabelExtent() {
		return defLabelExtent;
	}

	/**
	 * Returns the outer extent.
	 * Outer extent is the length of an annotation tick drawn on the outside of 
	 * the axes frame (points).
	 */
	public int getOuterExtent() {
		return outerExtent.value;
	}

	/**
	 * Returns true if the outer extent value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getOuterExtentIsDefault() {
		return outerExtent.isDefault;
	}

	/**
	 * Returns the default outer extent value (in points).
	 */
	public int getDefaultOuterExtent() {
		return defOuterExtent;
	}

	/**
	 * Returns the precision -- number of digits to display to the right of 
	 * the decimal point for axis tick labels.
	 */
	public int getPrecision() {
		return precision.value;
	}

	/**
	 * Returns true if the precision value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getPrecisionIsDefault() {
		return precision.isDefault;
	}

	/**
	 * Returns the default precision value (number of digits to display 
	 * to the right of the decimal point for axis tick labels).
	 */
	public int getDefaultPrecision() {
		return defPrecision;
	}

	/**
	 * Returns the annotation's start value.
	 */
	public double getStartValue() {
		return startValue.value;
	}

	/**
	 * Returns true if the start value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getStartValueIsDefault() {
		return startValue.isDefault;
	}

	/**
	 * Returns the annotation's stop value.
	 */
	public double getStopValue() {
		return stopValue.value;
	}

	/**
	 * Returns true if the stop value is set by the chart, 
	 * and it is not determined by the developer.
	 */
	public boolean getStopValueIsDefault() {
		return stopValue.isDefault;
	}

	/** 
	* If the tickColor is set, then it is returned, if not we first
	* check the parent's foreground color and if still no color is 
	* found then we default to Black.
	 */
	public Color getTickColor() {
		// Never returns null. An explicit tickColor wins, then the parent's foreground, and black
		// comes last.
		Color foreGroundColor = Color.black;

		if (tickColor != null) {
			foreGroundColor = tickColor;
		} else if (parent != null && parent.getForeground() != null) {
			foreGroundColor = parent.getForeground();
		}

		return foreGroundColor;
	}

	/**
	 * If the labelColor is set, then it is returned, if not the parent's
	 * foreground color is used, falling back to Black.
	 */
	public Color getLabelColor() {
		Color foreGroundColor = Color.black;

		if (labelColor != null) {
			foreGroundColor = labelColor;
		} else if (parent != null && parent.getForeground() != null) {
			foreGroundColor = parent.getForeground();
		}

		return foreGroundColor;
	}

	/** 
	 * Controls drawing of text labels for this <code>JCAnno</code>.
	 */
	public void setDrawLabels(boolean draw) {
		drawLabels = draw;
		setChanged(true, 2);
	}

	/** 
	 * Controls drawing of ticks for this <code>JCAnno</code>.
	 */
	public void setDrawTicks(boolean draw) {
		drawTicks = draw;
		setChanged(true, 2);
	}

	/** 
	 * Sets the axis increment value, which defines where ticks are placed on the axis.
	 * @param inc the interval at which tic and/or label annotations are drawn, in data coordinates. 
	 */
	public void setIncrementValue(double inc) {
		// For DEFAULT_LABELS and DEFAULT_TICKS the value is also written into the parent's
		// matching spacing and marked explicit there, so the axis and the annotation agree.
		incrementValue.value = inc;
		incrementValue.isDefault = false;
		if (parent ==null)
			return;
		if (type == JCAnno.DEFAULT_LABELS) {
			parent.numSpacing.value = inc;
			parent.numSpacing.isDefault = false;
		} else if (type == JCAnno.DEFAULT_TICKS) {
			parent.tickSpacing.value = inc;
			parent.tickSpacing.isDefault = false;
		}
		setChanged(true, 2);
	}

	/**
	 * Specify whether the increment value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the increment value is calculated
	 * by the parent JCChart.
	 */
	public void setIncrementIsDefault(boolean isDefault) {
		// Only the flags change here, on both the annotation and the parent spacing. The current
		// increment value is kept, unlike the extent and precision variants, which reset their
		// value.
		incrementValue.isDefault = isDefault;
		if (parent != null) {
			if (type == JCAnno.DEFAULT_LABELS) {
				parent.numSpacing.isDefault = isDefault;
			} else if (type == JCAnno.DEFAULT_TICKS) {
				parent.tickSpacing.isDefault = isDefault;
			}
		}
		setChanged(true, 2);
	}

	/** Sets the inner extent of the annotation in points.
	 */
	public void setInnerExtent(int length) {
		innerExtent.value = length;
		innerExtent.isDefault = false;
		setChanged(true, 2);
	}

	/**
	 * Specify whether the inner extent value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the inner extent value is calculated
	 * by the parent JCChart.
	 */
	public void setInnerExtentIsDefault(boolean isDefault) {
		// Switching back to default restores the value from defInnerExtent. Switching to explicit
		// keeps whatever value is current.
		innerExtent.isDefault = isDefault;
		if (isDefault)
			innerExtent.value = defInnerExtent;
		setChanged(true, 2);
	}

	/**
	 * Sets the default inner extent value (in points).
	 */
	public void setDefaultInnerExtent(int defValue) {
		// Stores the default only. The current extent is unchanged until
		// setInnerExtentIsDefault(true).
		defInnerExtent = defValue;
	}

	/** Sets the label extent of the annotation in points. */
	public void setLabelExtent(int length) {
		labelExtent.value = length;
		labelExtent.isDefault = false;
		setChanged(true, 2);
	}

	/**
	 * Specify whether the label extent value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the label extent value is calculated
	 * by the parent JCChart.
	 */
	public void setLabelExtentIsDefault(boolean isDefault) {
		// Switching back to default restores defLabelExtent. Switching to explicit keeps the
		// current value.
		labelExtent.isDefault = isDefault;
		if (isDefault)
			labelExtent.value = defLabelExtent;
		setChanged(true, 2);
	}

	/**
	 * Sets the default label extent value (in points).
	 */
	public void setDefaultLabelExtent(int defValue) {
		defLabelExtent = defValue;
	}

	/** Sets the outer extent of the annotation in points. */
	public void setOuterExtent(int length) {
		outerExtent.value = length;
		outerExtent.isDefault = false;
		setChanged(true, 2);
	}

	/**
	 * Specify whether the outer extent value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the outer extent value is calculated
	 * by the parent JCChart.
	 */
	public void setOuterExtentIsDefault(boolean isDefault) {
		// Switching back to default restores defOuterExtent. Switching to explicit keeps the
		// current value.
		outerExtent.isDefault = isDefault;
		if (isDefault)
			outerExtent.value = defOuterExtent;
		setChanged(true, 2);
	}

	/**
	 * Sets the default outer extent value (in points).
	 */
	public void setDefaultOuterExtent(int defValue) {
		defOuterExtent = defValue;
	}

	/** Sets the precision -- number of digits to display to the right of the
	 * decimal point for annotation (tick) labels. */
	public void setPrecision(int decimalPlaces) {
		// Only DEFAULT_LABELS annotations push the precision up to the axis. Tick and user-defined
		// annotations keep it local.
		precision.value = decimalPlaces;
		precision.isDefault = false;
		if (type == JCAnno.DEFAULT_LABELS && getParent() != null) {
			parent.precision.value = decimalPlaces;
			parent.precision.isDefault = false;
		}
		setChanged(true, 2);
	}

	/**
	 * Specify whether the precision value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the precision value is calculated
	 * by the parent JCChart.
	 */
	public void setPrecisionIsDefault(boolean isDefault) {
		// Affects this annotation only. The parent's precision flag is left as it is.
		precision.isDefault = isDefault;
		if (isDefault)
			precision.value = defPrecision;
		setChanged(true, 2);
	}

	/**
	 * Sets the default precision value 
	 * (number of digits to display to the right of the decimal point for axis tick labels).
	 */
	 public void setDefaultPrecision(int precision) {
		 this.defPrecision = precision;
	 }

	/** Sets the start value for an annotation. */
	public void setStartValue(double startValue) {
		this.startValue.value = startValue;
		this.startValue.isDefault = false;
	}

	/** 
	 * Specify whether the start value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the start value is calculated
	 * by the parent JCChart.
	 */
	 public void setStartValueIsDefault(boolean isDefault) {
		 // The value itself is not reset; only the flag changes.
		 startValue.isDefault = isDefault;
	 }

	/** Sets the stop value for an annotation. */
	public void setStopValue(double stopValue) {
		this.stopValue.value = stopValue;
		this.stopValue.isDefault = false;
	}

	/** 
	 * Specify whether the stop value is to be calculated by the parent JCChart,
	 * or set explicitly by the developer. By default, the stop value is calculated
	 * by the parent JCChart.
	 */
	public void setStopValueIsDefault(boolean isDefault) {
		stopValue.isDefault = isDefault;
	}

	/** Sets the color of the tick associated with this annotation. */
	public void setTickColor(Color col) {
		tickColor = col;
		setChanged(true, 2);
	}

	/**
	 * Sets the color of the label associated with this annotation. */
	public void setLabelColor(Color col) {
		labelColor = col;
		setChanged(true, 2);
	}

	/** 
	 * Sets the type for this <code>JCAnno</code>. 
	 * @param what the desired type for this <code>JCAnno</code>. The type name 
	 * must be one of the following values:
	 * <ul>
	 *	<li>DEFAULT_LABELS
	 *	<li>DEFAULT_TICKS
	 *	<li>USER_DEFINED
	 *  </ul>
	 */
	public void setType(int what) {
		// Changing the type resets drawLabels/drawTicks to that type's defaults and discards
		// earlier setDrawLabels/setDrawTicks choices. Range and spacing are not re-read from the
		// parent.
		type = what;
		drawLabels = (type == JCAnno.DEFAULT_LABELS);
		drawTicks = (type != JCAnno.DEFAULT_LABELS);
	}

	/**
	 * Returns the type of the annotation. Returned value will be one of either:
	 * <ul>
	 *	<li>DEFAULT_LABELS
	 *	<li>DEFAULT_TICKS
	 *	<li> USER_DEFINED
	 *  </ul>
	 */
	public int getType() {
		return type;
	}

	/**
	 * Changes travel only through the parent axis. With no parent they are dropped.
	 */
	protected void setChanged(boolean change, int changeType) {
		if (parent != null) {
			parent.setChanged(change, changeType);
		}
	}

	/**
	 * Returns a string describing this annotation.
	 */
	public String toString() {
		String str = super.toString();
		str += ", name=" + name +
			", startValue=" + startValue.value +
			", stopValue=" + stopValue.value +
			", incrementValue=" + incrementValue.value +
			", precision=" + precision.value +
			", innerExtent=" + innerExtent.value + 
			", outerExtent=" + outerExtent.value +
			", labelExtent=" + labelExtent.value +
			", drawTicks=" + drawTicks +
			", drawLabels=" + drawLabels +
			", color=" + tickColor;
		return str;
	}
}
