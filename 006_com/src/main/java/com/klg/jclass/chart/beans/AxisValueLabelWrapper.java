package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCValueLabel;

import java.util.StringTokenizer;
import java.util.Vector;

/**
*       Provides a wrapper to the Axis value label properties.  Contains the
*       necessary conversion code to and from the dialog
*       properties and the wrapper properties.
*/
public class AxisValueLabelWrapper extends RadioAxisWrapper {

    /**
     * One display string per axis, indexed by the controlling axis index; each string holds
     * newline-separated "value , text" lines.
     */
    public String[] valuelabels;
	
    /**
    * Basic constructor
    */
    public AxisValueLabelWrapper() {
    }
    /**
    * Constructor to cause the (dynamic) array properties to be created
    * of the given length.
    * @param size the number of axis property entries
    */
    public AxisValueLabelWrapper(int size) {
        super();
        setWrapperArraySize(size);
    }
    /**
    * Constructor to cause the (dynamic) array properties to be created
    * of the given length. Then takes the default value string and parses
    * it to initialize the axis specific properties.
    * @param valueLabelString the display string including axis specific info
    */
    public AxisValueLabelWrapper(String valueLabelString) {
        super();
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        // The array is sized to one entry per radio axis name before the parsed series fills it,
        // so every axis gets a slot.
        setWrapperStringValues(valuelabels, new RadioSeries(valueLabelString));
    }
    /**
    * Initializes the dynamic array property to the provided length.
    * @param size the number of axis property entries
    */
    public void setWrapperArraySize(int size) {
        valuelabels = new String[size];
    }
    /**
    * Given the controlling axis that has been modified in the dialog,
    * creates the string representation of the axis property.
    * @param index the controlling axis index
    * @param axis the modified axis instance
    */
    public void setWrapperValue(int index, JCAxis axis) {
        // An axis with no value labels is stored as the empty string.
        valuelabels[index] = valueLabelsToString(axis.getValueLabels());
    }
    /**
    * Given the controlling axis that will be set when the dialog returns
    * the value determined by the displayed dialog, parses out from the
    * string representation the actual properties needed
    * for the specific axis.
    * @param index the controlling axis index
    * @param axis the axis instance to be updated upon return from the dialog.
    */
    public void setPropertyValue(int index, JCAxis axis) {
        // A null slot, or a string with no parsable lines, sets the axis value labels to null.
        axis.setValueLabels(stringToValueLabels(valuelabels[index]));
    }
    public String toString() {
        String result = "";
        result += stringValuesToString(valuelabels);
        return result;
    }
    /**
    * Converts the axis property to a string representation for
    * display to the user.  Each line represents a value and label pair.
    * @param valList the list of labels for the specific axis.
    * @return the string representation of the labels
    */
    public String valueLabelsToString(JCValueLabel[] valList){
        // Example: labels (1.0, "Low") and (5.0, "High") give "1.0 , Low\n5.0 , High\n", which
        // stringToValueLabels reads back into the same pairs.
        StringBuffer sb = new StringBuffer();
        if (valList != null) {
            for (int i=0; i < valList.length; i++) {
                sb.append(valList[i].getValue());
                sb.append(" , ");
                sb.append(valList[i].getText());
                sb.append('\n');
            }
        }
        return sb.toString();
    }
    /**
    * Converts the axis string representation to the axis property
    * specific form. Lines starting with '#' or without a comma are skipped.
    * @param labelString the string representation of the value labels - from user edit,
    * or null for a slot never filled, which holds no labels
    * @return the axis specific property, or null if no labels were found
    */
    public JCValueLabel[] stringToValueLabels(String labelString) {
        if (labelString == null) return null;
        Vector valList = new Vector();
        // Both \n and \r are delimiters, so CRLF input splits cleanly, and runs of delimiters
        // yield no empty tokens, so charAt(0) below always has a character.
        StringTokenizer strtok = new StringTokenizer(labelString, "\n\r");
        while (strtok.hasMoreTokens()) {
            String line = strtok.nextToken();
            if (line.charAt(0) == '#') continue;
            // Only the first comma splits the line; the label text after it may contain further
            // commas.
            int commapos = line.indexOf(',');
            if (commapos<0) continue;
            // A value part that does not parse as a double drops that line without any report.
            try {
                valList.addElement(new JCValueLabel(
                    Double.valueOf(line.substring(0, commapos).trim()).doubleValue(),
                    line.substring(commapos+1).trim()));
            } catch (Exception e) {
            }
        }
        // An empty result is reported as null rather than as a zero-length array.
        if (valList.size()==0) return null;
        JCValueLabel[] valArr = new JCValueLabel[valList.size()];
        for (int i=0; i<valList.size(); i++) {
            valArr[i] = (JCValueLabel) valList.elementAt(i);
        }
        return valArr;
    }
    /**
    * Compares a passed instance of this property with itself for equivalence.
    * @param obj an object possibly an instance of this property
    * @return comparison result between this wrapper instance and the passed instance
    */
    public boolean equals(Object obj) {
        // Two wrappers are equal when both arrays are null or when every entry matches, with a
        // null entry matching only another null.
        boolean eq = true;
        if (obj instanceof AxisValueLabelWrapper) {
            AxisValueLabelWrapper compareWrap = (AxisValueLabelWrapper)obj;
            if ((compareWrap.valuelabels != null) && (valuelabels != null)) {
                for (int i=0;i<compareWrap.valuelabels.length;i++) {
                    if ((compareWrap.valuelabels[i] != null) && (valuelabels[i] != null)) {
                        if (!compareWrap.valuelabels[i].equals(valuelabels[i])) eq = false;
                    } else if (compareWrap.valuelabels[i] != valuelabels[i]) {
                        eq = false;
                    }
                }
            } else if (compareWrap.valuelabels != valuelabels) {
                eq = false;
            }
        } else {
            eq = false;
        }
        return eq;
    }
}
