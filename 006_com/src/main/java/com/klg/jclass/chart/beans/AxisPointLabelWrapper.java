/*
 * Keeps one point-label text per axis radio index and moves it between that text and the labels of
 * the chart data view whose X axis is the given axis. Each line of the text reads "x , label".
 * pointLabelsToString writes these lines from a view's labels and X values, and
 * stringToPointLabels turns them back into a label list by matching each x against the X values.
 * toString and the one-String constructor carry all slots as text through inherited helpers.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Holds values for customization of <code>JCChart</code>.
* @see JCChart
* @see AxisPointLabelEditor
* @see RadioEditor
*/

public class AxisPointLabelWrapper extends RadioAxisWrapper {

    /**
     * PointLabel Values of JCChart.
     */

    public String[] pointlabels;

    public AxisPointLabelWrapper() {}

    public AxisPointLabelWrapper(int nsize) {
        setWrapperArraySize(nsize);
    }

    public AxisPointLabelWrapper(String pointlabel_values) {
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperStringValues(pointlabels,
                               new RadioSeries(pointlabel_values));
    }

    /**
     * Initializes <code>AxisPointLabelWrapper</code> arrays.
     * Sets size of the parameter <tt>nsize</tt>.
     */

    public void setWrapperArraySize(int nsize) {
        // Replaces the array, so every slot starts as null.
        pointlabels = new String[nsize];
    }

    /**
     * Copies values of <i>axis</i> to <code>AxisPointLabelWrapper</code>.
     */

    public void setWrapperValue(int arraypos, JCAxis axis) {
        // Uses the first data view whose X axis is this exact axis object; if none matches, the
        // slot is left unchanged.
        ChartDataView cdv = null;
        List cdvList = axis.getParentChart().getDataView();
        Iterator i = cdvList.iterator();
        // Find CDV that has matching X Axis
        while (i.hasNext()) {
            ChartDataView thisCDV = (ChartDataView)i.next();
            if (thisCDV.getXAxis() == axis) {
                cdv = thisCDV;
                break;
            }
        }
        if (cdv != null) {
            // Example: X values {1.0, 2.0} with labels [a, b] give "1.0 , a\n2.0 , b\n".
            pointlabels[arraypos] = pointLabelsToString(cdv.getPointLabels(),
                                                        cdv.getXArrayCopy());
        }
    }

    /**
     * Copies values of <code>AxisPointLabelWrapper</code> to <i>axis</i>.
     */

    public void setPropertyValue(int arraypos, JCAxis axis) {
        // The same first-match lookup as setWrapperValue; if no view has this axis as its X axis,
        // nothing is applied.
        ChartDataView cdv = null;
        List cdvList = axis.getParentChart().getDataView();
        Iterator i = cdvList.iterator();
        // Find CDV that has matching X Axis
        while (i.hasNext()) {
            ChartDataView thisCDV = (ChartDataView)i.next();
            if (thisCDV.getXAxis() == axis) {
                cdv = thisCDV;
                break;
            }
        }
        if (cdv != null) {
            // The labels come back in text-line order, matched against the view's current X
            // values.
            cdv.setPointLabels(stringToPointLabels(pointlabels[arraypos],
                                                   cdv.getXArrayCopy()));
        }
    }

    /**
     * Returns parameters of <code>AxisPointLabelWrapper</code> as a delimited <tt>String</tt>.
     */

    public String toString() {
        String s = "";
        s += stringValuesToString(pointlabels);
        return s;
    }

    /**
     * Converts labels <tt>List</tt> to <tt>String</tt>.
     */

    public String pointLabelsToString(List pointlabels, double[] pointValues) {
        StringBuffer sb = new StringBuffer();
        if (pointlabels != null && pointValues != null) {
            // Stops at the shorter of the labels and the X values. A null label is written as the
            // word null, which stringToPointLabels turns back into null.
            for (int i = 0; i < pointlabels.size() && i < pointValues.length; ++i) {
                sb.append(pointValues[i]);
                sb.append(" , ");
                sb.append(pointlabels.get(i));
                sb.append('\n');
            }
        }
        return sb.toString();
    }


    public List stringToPointLabels(String labelstring, double[] pointValues) {
        // Returns null when either input is null, and an empty list when no line matches.
        if (labelstring != null && pointValues != null) {
            Vector labelArray = new Vector();
            // Splitting on CR and LF drops empty lines, so every token has a first character to
            // test; lines starting with # or holding no comma are skipped.
            StringTokenizer strtok = new StringTokenizer(labelstring,
                                                         "\n\r");            
            while (strtok.hasMoreTokens()) {
                String line = strtok.nextToken();
                int commapos;
                if (line.charAt(0) == '#') {
                    continue;
                }
                else if ((commapos = line.indexOf(',')) < 0) {
                    continue;
                }
                try {
                    // The text before the first comma must parse as a double, or the line is
                    // dropped. A label is added once for each equal X value, so the list follows
                    // line order and holds only matched lines. Example: lines "1.0 , a" and "3.0 ,
                    // b" against {1.0, 2.0} give [a].
                    double pointval = Double.valueOf(line.substring(0, commapos).trim()).doubleValue();
                    for (int i = 0; i < pointValues.length; i++) {
                        if (pointval == pointValues[i]) {
                            String s = line.substring(commapos + 1).trim();
                            if (s.equals("null")) {
                                labelArray.add(null);
                            }
                            else {
                                labelArray.add(s);
                            }
                        }                        
                    }
                }
                catch (final Exception e) {}
            }
            return labelArray;
        }
        return null;
    }


    /**
     * Returns if this <code>AxisPointLabelWrapper</code> is equal to
     * <code>AxisPointLabelWrapper</code> <i> obj</i>.
     */

    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj instanceof AxisPointLabelWrapper) {
            AxisPointLabelWrapper compareWrap = (AxisPointLabelWrapper)obj;
            // The arrays must have the same length. Slots compare with equals, and two null slots
            // match; differing lengths, or a null array on only one side, make the wrappers
            // unequal.
            if (compareWrap.pointlabels != null && pointlabels != null
                && compareWrap.pointlabels.length == pointlabels.length) {
                for (int i = 0; i < compareWrap.pointlabels.length; i++) {
                    if (compareWrap.pointlabels[i] != null && pointlabels[i] != null) {
                        if (!compareWrap.pointlabels[i].equals(pointlabels[i])) {
                            eq = false;
                        }
                    }
                    else {
                        if (compareWrap.pointlabels[i] != pointlabels[i]) {
                            eq = false;
                        }
                    }
                }
            }
            else if (compareWrap.pointlabels != pointlabels) {
                eq = false;
            }
        }
        else {
            eq = false;
        }
        return eq;
    }
}
