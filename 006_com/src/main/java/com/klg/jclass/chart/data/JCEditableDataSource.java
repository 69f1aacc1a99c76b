package com.klg.jclass.chart.data;

import com.klg.jclass.chart.EditableChartDataModel;

import java.util.Locale;

/**
 * JCEditableDataSource is intended for use by a JCEditableChart. This class is
 * basically equivalent to a JCDefaultDataSource, but implements the
 * EditableChartDataModel interface so that single data items can be changed.
 *  
 */
public class JCEditableDataSource
        extends JCDefaultDataSource
        implements EditableChartDataModel {

    /**
     * Constructs a JCEditableDataSource with the default properties.
     */
    public JCEditableDataSource() {
        this(Locale.getDefault());
    }
    
    public JCEditableDataSource(Locale locale) {
        super(locale);
    }

    public JCEditableDataSource(double[][] xvalues, double[][] yvalues,
            String[] pointLabels, String[] seriesLabels, String dataSourceName) {
        super(xvalues, yvalues, pointLabels, seriesLabels, dataSourceName);
    }

    public boolean setDataItem(int seriesIndex, int pointIndex, double newValue) {
        //Check bounds.
        if (yvalues.length <= seriesIndex)
            return false;
        // Only the upper bounds are checked. A negative index throws
        // ArrayIndexOutOfBoundsException instead of returning false.
        if (yvalues[seriesIndex].length <= pointIndex)
            return false;
        
        //After checking bounds, set the point.
        yvalues[seriesIndex][pointIndex] = newValue;
        // The value is written in place and no chart event is fired.
        return true;
    }
}
