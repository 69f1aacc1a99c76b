package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * The <CODE>JCData3dLabelIndex</CODE> contains a record of a particular
 * value label in 3D chart of JCChart. It includes the 
 * index of the <CODE>valueLabel</CODE> in its <CODE>ValueLabels</CODE> and 
 * the valueLabel at the index.
 * @see JCData3dIndex
 * @see JCData3dPointIndex
 */
public class JCData3dLabelIndex extends JCData3dIndex implements Serializable {

	/**
	 * Default constructor. Does nothing.
	 */
	public JCData3dLabelIndex() {}

	/**
	 * Creates <CODE>JCData3dLabelIndex</CODE> object for the given valueLabel,
	 * taking the label index from the valueLabel.
	 * @param valueLabel The value label for which to create the data index.
	 */
	public JCData3dLabelIndex(JCValueLabel valueLabel) {
		this.valueLabel = valueLabel;
		// A null label leaves labelIndex at -1; the index is copied once and is not kept in step
		// with the label afterwards.
		if (valueLabel != null)
			labelIndex = valueLabel.getIndex();
	}

	/**
	 * Get the index of this valueLabel within the Value Label 
	 * array.
	 */
	public int getLabelIndex() {
		return labelIndex;
	}

	/**
	 * Set the valueLabel index within the array of labels.
	 * @param tI The valueLabel index.
	 */
	public void setLabelIndex(int tI) {
		// Unlike the contour index setters, these setters record no change.
		labelIndex = tI;
	}

	public JCValueLabel getValueLabel() {
		return valueLabel;
	}

	/**
	 * Set the valueLabel.
	 * @param label The label to set.
	 */
	public void setValueLabel(JCValueLabel label) {
		valueLabel = label;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj instanceof JCData3dLabelIndex) {
			JCData3dLabelIndex li = (JCData3dLabelIndex)obj;
			// The data view and the label must be the very same instances; two equal-looking
			// labels do not match.
			if (dataView == li.dataView
				&& labelIndex == li.labelIndex
			    && valueLabel== li.valueLabel)
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * -1 means the index is unknown.
	 */
	protected int labelIndex = -1;
	protected JCValueLabel valueLabel = null;
}
