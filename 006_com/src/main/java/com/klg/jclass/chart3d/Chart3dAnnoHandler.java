/*
 * Builds the list of value labels (annotations) for one axis and measures how tall their text is.
 * makeAnnotations picks a builder from the axis annotation method: evenly stepped numbers, labels
 * taken from grid data, or user-supplied labels. Each builder replaces valueLabels, and
 * calcAnnoHeight then measures the drawn labels with the axis font to set annoHeight and
 * annoShift. The handler is also its own Comparator, ordering labels by value, both when user
 * labels are set and when combined data labels are resorted.
 */
package com.klg.jclass.chart3d;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
*	Class that handles creation of Annotations for the specified axis.
*/

public class Chart3dAnnoHandler implements Comparator, java.io.Serializable {

	protected ArrayList valueLabels = new ArrayList();
	protected ArrayList userValueLabels = new ArrayList();
	protected double annoHeight = 0;
	protected double annoShift = 0;
	protected JCAxis axis = null;
	
	public Chart3dAnnoHandler(JCAxis axis) {
		this.axis = axis;
	}

	protected JCAxis getAxis() {
		return axis;
	}

	/**
	 * Returns an ArrayList of JCValueLabel objects.
	 */
	public ArrayList getValueLabels() {
		return valueLabels;
	}

	protected ArrayList getUserValueLabels() {
		return userValueLabels;
	}

	/**
	 * Sorts the list it is given in place, so the caller's list is reordered too.
	 */
	protected void setUserValueLabels(ArrayList userValueLabels) {
		this.userValueLabels = userValueLabels;
		sortValueLabels();
	}

	public double getAnnoHeight() {
		return annoHeight;
	}
	
	public double getAnnoShift() {
		return annoShift;
	}

	protected void sortValueLabels() {
		if (userValueLabels.size() <= 1) {
			return;
		}
		Collections.sort(userValueLabels, this);
	}
	
	/**
	*	Compares two JCValueLabel objects, used to sort new labels once they
	*	have been created.
	*/
	public int compare(Object o1, Object o2){
		// Nulls sort first; equal values return 0, so Collections.sort, being stable, keeps labels
		// with the same value in their original order.
		if ( o1 == null && o2 == null ) {
			return 0;
		}
		if ( o1 == null ) {
			return -1;
		}
		if ( o2 == null ) {
			return 1;
		}
			
		JCValueLabel valueLabelOne =(JCValueLabel) o1;
		JCValueLabel valueLabelTwo =(JCValueLabel) o2;
		int value = 0;
		if (valueLabelOne.getValue() < valueLabelTwo.getValue() ){
			value = -1;
		} else if (valueLabelOne.getValue() > valueLabelTwo.getValue() ){
			value = 1;
		}
		return value;
	}

	/**
	 * TextLayout bounds are measured from the baseline, negative above it. For example, bounds
	 * y=-10 and height 13 give annoStart -10, maxExtent 3, annoHeight 13 and annoShift 6.5-3=3.5.
	 * A baseline placed annoShift below a centre line then puts the text box centred on that line.
	 */
	protected void calcAnnoHeight(Graphics gc) {
		annoHeight = 0;
		annoShift = 0;
		Font font = axis.getAnnoFont();
		if ( gc == null || valueLabels == null || valueLabels.size()==0 || font == null ) {
			return;
		}
		Graphics2D g2 = (Graphics2D) gc;
		g2.setFont(font);
		FontRenderContext frc = g2.getFontRenderContext();
		double annoStart = Double.MAX_VALUE;
		double maxExtent = Double.MIN_VALUE;
		for (int i = 0; i < valueLabels.size(); i++) {
			JCValueLabel vl = (JCValueLabel)valueLabels.get(i);
			if(vl.getLabel() != null && vl.isLabelDrawn()){
				TextLayout layout = new TextLayout(vl.getLabel(), font, frc);
				Rectangle2D bounds = layout.getBounds();
				annoStart = Math.min(annoStart,bounds.getY());
				maxExtent = Math.max(maxExtent,bounds.getY()+bounds.getHeight());
			}
		}
		// annoStart stays at its sentinel when every label is null or hidden; both results are
		// then left at zero.
		if (annoStart == Double.MAX_VALUE) {
			// no drawn label was measured
			return;
		}
		annoHeight = maxExtent - annoStart;
		annoShift = annoHeight/2 - maxExtent;
	}


	/**
	 * Any other method code leaves valueLabels as it was, but it is still measured.
	 */
	protected void makeAnnotations(Graphics gc, Anno anno) {
		switch (axis.getAnnotationMethod()) {
			case 1: // value annotations
				makeValues(anno);
				break;
			case 2: // data labels
				makeDataLabels(anno);
				break;
			case 3: // value labels
				makeValueLabels();
				break;
			default:
				// don't do anything
				break;
		}
		calcAnnoHeight(gc);
	}

	/**
	 * Generates an ArrayList of value labels.
	 */
	private void makeValueLabels() {
		// The user's own label objects are added, not copies, and each gets its index within the
		// sorted list.
		valueLabels = new ArrayList();
		if ( userValueLabels == null ) {
			return;
		}
		for ( int i=0; i<userValueLabels.size(); i++ ) {
			JCValueLabel vLabel = (JCValueLabel)userValueLabels.get(i);
			vLabel.setAxis(axis);
			vLabel.setIndex(i);
			valueLabels.add(vLabel);
		}
	}
	/**
	*	Generates value labels from the X or Y labels of the grid data.
	*/
	private void makeDataLabels(Anno anno ) {
		valueLabels = new ArrayList();
		if ( anno == null ) {
			return;
		}
		JCChart3dArea area = anno.getChart3dArea();
		Chart3dDataView dataView = area.getChart3d().getDataView(0);
		Chart3dData data = dataView.getElevationData();
		if ( !(data instanceof Chart3dGridData) ) {
			// only grid data is supported
			return;
		}
		Chart3dGridData gridData = (Chart3dGridData) data;
		GridLimits limits = gridData.getGridLimits();
		String labels[] = null;
		ArrayList list = null;
		double grid[] = null;
		int numGrid = 0;
		int barFormat = 1;
		int offset = 0;
		int last = 0;
		// Any axis other than codes 1 and 2 leaves the list empty.
		switch ( axis.getAxisId() ) {
			case 1: // X axis
				labels = gridData.getXLabels();
				list = gridData.getXLabelsArrayList();
				grid = gridData.getXGrid();
				numGrid = gridData.getNumX();
				barFormat = area.getBar().getXFormat();
				offset = limits.getXOffset();
				last = limits.getXLast();
				break;
			case 2: // Y axis
				labels = gridData.getYLabels();
				list = gridData.getYLabelsArrayList();
				grid = gridData.getYGrid();
				numGrid = gridData.getNumY();
				barFormat = area.getBar().getYFormat();
				offset = limits.getYOffset();
				last = limits.getYLast();
				break;
			default:
				return;
		}
		if ( labels == null && list == null ) {
			// return empty list, if no labels are specified.
			return;
		}
		// When both exist, the ArrayList form is used instead of the label array.
		int n = (list == null)?labels.length:list.size();
		JCValueLabel vLabel = null;
		// Only grid indices from offset to last are labelled, capped by the number of labels.
		for ( int i=offset; i<=last && i<n; i++ ) {
			double value = grid[i];
			// In histogram bar charts a label marks the middle of a bar. With grid 0, 1, 2 the
			// labels fall at 0.5 and 1.5, and the last grid line is skipped because it has no next
			// line.
			if ( dataView.getChartType() == JCChart3d.BAR &&
					barFormat == JCBar.HISTOGRAM ) {
				// for this bar format, labels sit midway between grid lines
				if ( i >= numGrid - 1 ) {
					continue;
				}
				value = (value + grid[i+1])/2;
			}
			vLabel = null;
			if ( list == null ) {
				vLabel = new JCValueLabel(value,labels[i]);
			} else {
				// JCValueLabel entries are cloned so the shared list keeps its values, and only
				// the clone takes the grid position; other objects become their toString text.
				Object o = list.get(i);
				if ( o instanceof JCValueLabel ) {
					vLabel = (JCValueLabel) o;
					vLabel = (JCValueLabel) vLabel.clone();
					vLabel.value = value;
				} else {
					vLabel = new JCValueLabel(value, o.toString());
				}
			}
			if ( vLabel != null ) {
				vLabel.setAxis(axis);
				vLabel.setIndex(i);
				valueLabels.add(vLabel);
			}
		}

		// Merges runs of neighbouring labels with the same text into one visible label. For values
		// 5, 6, 7 all labelled "B" (odd count), only 6 is drawn. For 1, 2, 3, 4 all labelled "A"
		// (even count), all four are hidden and a clone is added at 2.5 with no tick.
		if (axis.isCombineLabels()) {
			String lastLabel = null;
			int count = 0;
			int start = -1;
			boolean combo = false;
			ArrayList newList = new ArrayList();
			for (int i = 0; i < valueLabels.size();i++){
				vLabel = (JCValueLabel)valueLabels.get(i);
				if (lastLabel != null && lastLabel.equals(vLabel.getLabel())) {
					// string is the same
					if (!combo){
						// first equal label
						start = i-1;
						count = 1;
						// The previous label was already added on its own; it is removed here
						// because the run re-adds it.
						newList.remove(newList.size()-1);
						combo = true;
					}
					count++;
					// Inside a run the loop keeps counting; at the last element it falls through
					// so the run is still flushed.
					if (i < valueLabels.size()-1) {
						continue;
					}
				}
				if (combo) {
					boolean even = (count&0x1) == 0;
					JCValueLabel curLabel = null;
					double sum = 0;
					int j = 0;
					for (j = start; j < start+count; j++){
						curLabel = (JCValueLabel)valueLabels.get(j);
						sum = sum + curLabel.getValue();
						// Updates are turned off while the flags change and turned back on
						// afterwards.
						curLabel.allowUpdates = false;
						if (!even && j == start+(count/2)){
							curLabel.setLabelDrawn(true);
							curLabel.setIndex(start);
						} else {
							curLabel.setLabelDrawn(false);
						}
						curLabel.allowUpdates = true;
						newList.add(curLabel);
					}
					if (even) {
						// put midpoint label in
						JCValueLabel newLabel = (JCValueLabel)curLabel.clone();
						newLabel.value = sum/count;
						newLabel.labelDrawn = true;
						newLabel.tickDrawn = false;
						newLabel.minorTick = false;
						newLabel.index = start;
						newList.add(newLabel);
					}
					combo = false;
					// When the run ended the list, vLabel is already in newList, so stopping
					// avoids adding it twice.
					if (j == valueLabels.size()) {
						// just did last one in list
						break;
					}
				}
				// After a run is flushed, the current label with different text is added normally.
				newList.add(vLabel);
				lastLabel = vLabel.getLabel();
			}
			// now resort valueLabels
			Collections.sort(newList,this);
			valueLabels = newList;
		}

	}

	/**
	 * Creates a JCValueLabel from a value.
	 */
	protected JCValueLabel getLabelFromValue(double value, boolean labelDrawn,
		boolean tickDrawn, boolean minorTick, boolean useLabelGenerator) 
	{
		// The text is formatted to the axis fraction digits and localized before any generator
		// sees it.
		String s = JCChart3dUtil.format(value,axis.getNFrac());

		//localize the string
		JCChart3dNumberFormat formatter = axis.getNumberFormatter();
		String label = formatter.localize(s);
		JCValueLabel vLabel = new JCValueLabel(value,label,
			labelDrawn,tickDrawn,minorTick);
		vLabel.setAxis(axis);
		vLabel.allowUpdates = false;
		JCLabelGenerator labelGenerator = axis.getLabelGenerator();
		if ( useLabelGenerator && labelGenerator != null ) {
			labelGenerator.makeLabel(vLabel);
			// The value is set again after the generator runs, so the label keeps its numeric
			// position.
			vLabel.setValue(value);
		}
		vLabel.allowUpdates = true;
		return vLabel;
	}

	/**
	 * Generates an ArrayList of Values.  Creates tick labels for values 
	 * in step-sized intervals.
	 */
	private void makeValues(Anno anno) {
		valueLabels = new ArrayList();
		if ( anno == null ) {
			return;
		}
		// Walks from min to max in half steps, alternating labelled major ticks and unlabelled
		// minor ticks. With ceil and floor rounding as named, min 0.3, max 2 and step 1 give step2
		// 0.5 and a first value of 0.5. That is a minor tick, since 1-0.5 > 0.25. Then
		// n=(int)(4-1+0.5)=3, giving 0.5 tick, 1.0 label, 1.5 tick, 2.0 label.
		double min = axis.getAnnoMin();
		double max = axis.getAnnoMax();
		double step = axis.getAnnoStep();
		double step2 = step/2;
		JCValueLabel vLabel = null;

		int n;  // number of half steps
		double value = step2*JCChart3dUtil.ceil(min/step2);

		double newValue = step*JCChart3dUtil.ceil(min/step);
		boolean tickOnly = (newValue - value) > step2/2;

		// Adding 0.5 rounds the half-step count to the nearest integer, absorbing floating-point
		// error.
		n = (int)(JCChart3dUtil.floor(max/step2)-value/step2 + 0.5);
		for (int i = 0; i <= n ; i++) {
			// -0.0 == 0.0 is true, so either zero becomes positive 0.0 before formatting.
			double nonNegZeroValue = value == -0.0? 0.0 : value;

			if (tickOnly)
				vLabel = getLabelFromValue(nonNegZeroValue,false,true,true,true);
			else
				vLabel = getLabelFromValue(nonNegZeroValue,true,true,false,true);
			vLabel.setIndex(i);
			valueLabels.add(vLabel);
			value += step2;
			// Flipping each pass alternates minor and major ticks.
			tickOnly = !tickOnly;
		}
	}
}
