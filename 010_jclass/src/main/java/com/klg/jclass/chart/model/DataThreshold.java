package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;

import java.awt.Color;

/**
 * The DataThreshold is used to specify an expected range of the data.
 *
 */
public class DataThreshold extends AbstractThreshold {
		
	/**
	 * The expected starting value for the threshold range with non-category
	 * axes. This value determines the starting facet of the threshold on
	 * the non-category axis.
	 */
	public Object startValue = null;
	
	
	/**
	 * For use with data sets.
	 */
	public SimplePointIterator startValues = null;

	
	/**
	 * The expected ending value for the threshold range with non-category
	 * axes. This value determines the ending facet of the threshold on
	 * the non-category axis.
	 */
	public Object endValue = null;
	

	/**
	 * For use with data sets.
	 */
	public SimplePointIterator endValues = null;

	
	/**
	 * Value to distinguish between different data types (single/multi) for the startValue/endValue pairs.
	 * Defaults to 1 (single).
	 */
	protected int limitType = 1;	


	/**
	 * Line style for the start of the threshold range.
	 */
	public JCLineStyle startLineStyle = null;
	
	
	/**
	 * Line style for the end of the threshold range.
	 */
	public JCLineStyle endLineStyle = null;
	

	// METHODS
	
	/**
	 * Creates an empty DataThreshold.
	 */
	public DataThreshold() {
		// empty constructor
	}
	
	
	/**
	 * Creates the DataThreshold with the corresponding label and enpoints and Color
	 * @param label  the name of the Threshold that may be displayed in the Legend
	 * @param startValue the starting value on a non-category axis
	 * @param endValue the ending value on a non-category axis
	 * @param color if this is not null then a JCFillStyle is created to display
	 *   	the background (fill) of this Threshold
	 */
	
	public DataThreshold(String label, Object startValue, Object endValue, Color color) {
	
		// Single-range form: startValues and endValues stay null and limitType keeps its default
		// of 1.
		this.label = label;
		this.startValue = startValue;
		this.endValue = endValue;
	
		// A null color leaves the inherited chartStyle untouched. The other constructors instead
		// clear chartStyle when given a null fill.
		if (color != null) {
			JCFillStyle fillStyle = new JCFillStyle(color, 1);
			this.chartStyle.setFillStyle(fillStyle);
		}
		
	}


	/**
	 * Creates the DataThreshold with the corresponding label and endpoints and JCFillStyle
	 * @param label  the name of the Threshold that may be displayed in the Legend
	 * @param startValue the starting value on a non-category axis
	 * @param endValue the ending value on a non-category axis
	 * @param fillStyle this determines
	 *   	the background (fill) of the data threshold.  If this value is null then
	 *		the instance's ChartStyle is set to null.
	 * @param  startLineStyle  JCLineStyle for the start of the data threshold.
	 *         If this value is null then the data threshold does not use a
	 *		line at the start of the data threshold.
	 *
	 * @param  endLineStyle  JCLineStyle for the end of the data threshold.
	 *         If this value is null then the data threshold does not use a
	 *		line at the end of the data threshold.
	 * @param drawnInLegend indicates if this threshold should be represented
	 * 		in the legend
	 */	
	public DataThreshold(String label, Object startValue, Object endValue, 
						 JCFillStyle fillStyle,	JCLineStyle startLineStyle, 
						 JCLineStyle endLineStyle, boolean drawnInLegend) {
	
		// Single-range form: startValues and endValues stay null and limitType keeps its default
		// of 1.
		this.label = label;
		this.startValue = startValue;
		this.endValue = endValue;

		// With a null fill the whole chartStyle is dropped, not just its fill. getFillStyle then
		// returns null, and setFillStyle builds a fresh JCChartStyle if a fill is added later.
		if (fillStyle == null) {
			this.chartStyle = null;
		} else {
			this.chartStyle.setFillStyle(fillStyle);
		}
		
		this.startLineStyle = startLineStyle;
		this.endLineStyle = endLineStyle;
		// drawnInLegend is inherited from AbstractThreshold and is set only by this form and the
		// series form.
		this.drawnInLegend = drawnInLegend;
	}

	/**
	 * Creates the DataThreshold with the corresponding label and enpoints and JCFillStyle
	 * @param label  the name of the Threshold that may be displayed in the Legend
	 */	
	public DataThreshold(String label, SimplePointIterator startValues, SimplePointIterator endValues, 
						int limitType, 
						 JCFillStyle fillStyle,	JCLineStyle startLineStyle, 
						 JCLineStyle endLineStyle, boolean drawnInLegend) {
	
		// Series form: startValue and endValue stay null, and the iterators are stored by
		// reference.
		this.label = label; this.startValues = startValues; this.endValues = endValues;
		// Taken as given with no range check. The field's default of 1 stands for the single-value
		// case.
		this.limitType = limitType;

		if (fillStyle == null) {
			this.chartStyle = null;
		} else {
			this.chartStyle.setFillStyle(fillStyle);
		}
		
		this.startLineStyle = startLineStyle;
		this.endLineStyle = endLineStyle;
		this.drawnInLegend = drawnInLegend;
	}
		

	/**
	 * Gets the value of this DataThreshold starting value.
	 * @return the starting value on a non-category axis
	 */
	public Object getStartValue() {
		return this.startValue;
	}
	
	
	/**
	 * Sets the value of this DataThreshold starting value.
	 * @param startValue the starting value on a non-category axis
	 */
	public void setStartValue(Object startValue) {
		this.startValue = startValue;
	}


	/**
	 * Get the series start values iterator (for multi-series).
	 */
	public SimplePointIterator getStartValues() {
		return startValues;
	}


	/**
	 * Set the series start values iterator (for multi-series).
	 */
	public void setStartValues(SimplePointIterator startValues) {
		this.startValues = startValues;
	}

	/**
	 * Gets the value of this DataThreshold ending value.
	 * @return the ending value on a non-category axis
	 */
	public Object getEndValue() {
		return this.endValue;
	}
	
	
	/**
	 * Sets the value of this DataThreshold ending value.
	 * @param endValue the ending value on a non-category axis
	 */
	public void setEndValue(Object endValue) {
		this.endValue = endValue;
	}


	/**
	 * Get the series end values iterator (for multi-series).
	 */
	public SimplePointIterator getEndValues() {
		return endValues;
	}


	/**
	 * Set the series end values iterator (for multi-series).
	 */
	public void setEndValues(SimplePointIterator endValues) {
		this.endValues = endValues;
	}
	
	/**
	 * Get the limit type
	 */
	public int getLimitType() {
		return limitType;	
	}
	
	/**
	 * Set the limit type
	 */
	public void setLimitType(int limitType) {
		// No validation: any int is stored. It should agree with whether the single values or the
		// series iterators are filled in.
		this.limitType = limitType;
	}

	/**
	 * Gets the Fill Style of this DataThreshold.
	 */
	public JCFillStyle getFillStyle() {
		// Returns null rather than failing when chartStyle was cleared by a null fill.
		return (this.chartStyle == null) ? null : this.chartStyle.getFillStyle();
	}
	
	
	/**
	 * Sets the Fill Style of this DataThreshold.
	 */
	public void setFillStyle(JCFillStyle fillStyle) {
		// A null fill removes the entire chartStyle. Setting a fill again afterwards starts from a
		// new default JCChartStyle, so other settings held by the old style are not restored.
		if (fillStyle == null) {
			this.chartStyle = null;
		} else {
			if (this.chartStyle == null) {
				// A new style is made only when none exists. Otherwise the current style keeps its
				// other settings and just gets the new fill.
				this.chartStyle = new JCChartStyle();
			}
			this.chartStyle.setFillStyle(fillStyle);
		}
	}


	/**
	 * Gets the JCLineStyle for the start of the threshold range.
	 */
	public JCLineStyle getStartLineStyle() {
		return this.startLineStyle;
	}


	/**
	 * Sets the JCLineStyle for the start of the threshold range.
	 */
	public void setStartLineStyle(JCLineStyle startLineStyle) {
		this.startLineStyle = startLineStyle;
	}


	/**
	 * Gets the JCLineStyle for the end of the threshold range.
	 */
	public JCLineStyle getEndLineStyle() {
		return this.endLineStyle;
	}


	/**
	 * Sets the JCLineStyle for the end of the threshold range.
	 */
	public void setEndLineStyle(JCLineStyle endLineStyle) {
		this.endLineStyle = endLineStyle;
	}

}
