package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;

/**
 * A DataSet that gives the fill styles of the slices of a pie chart, of its "other" slice, and
 * its outline style; a null style leaves the default.
 */
public interface PieStyleDataSet extends DataSet {
    public JCFillStyle getFillStyle(Object sliceId);

    public JCFillStyle getOtherSliceFillStyle();

    public JCLineStyle getOutlineStyle();
}
