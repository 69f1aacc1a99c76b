/*
 * Edits a chart type and an x and y axis for each data entry picked by the inherited radio
 * buttons, all held in a MultiDataChartWrapper. makePropertyPanel builds three combo boxes filled
 * by setEnumArrays. A combo selection passes through itemStateChanged into checkProperties, which
 * writes into the wrapper slot at radioSel and fires an empty property change. setValue adopts or
 * creates the wrapper, and switchValues copies the stored values of one slot back into the boxes.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** JClassBean Property Editor
    Lets user indicate what type of chart each piece of data should be
    represented.
*/
public
class MultiDataChartEditor extends RadioEditor implements ItemListener {
    protected JComboBox charttype_ch, xaxis_ch, yaxis_ch;
    protected String charttype_names[], xaxis_names[], yaxis_names[];
    /**
     * Runs parallel to charttype_names, so one combo index picks both the label shown and the
     * value stored.
     */
    protected int charttype_vals[];

    /**
     * Null until setValue runs; an edit made before then throws inside checkProperties and is
     * swallowed there.
     */
    MultiDataChartWrapper wrap = null;

    public MultiDataChartEditor() {
	super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
    }

    public void checkProperties(Object source) {
	try {
	    if (source==charttype_ch) {
		// The combo index is mapped through charttype_vals, so the stored value is the enum value
		// and not the index.
		wrap.charttype[radioSel] =
		  charttype_vals[charttype_ch.getSelectedIndex()];
		if (support != null) {
		    // An empty property name with null values only tells listeners that something changed.
		    support.firePropertyChange("", null, null);
			}
	    }
	    else if (source==xaxis_ch) {
		// The box lists only part of the axis names, so the chosen name is looked up again in the
		// full AXIS_RADIO_NAMES list and its position there is stored. Example: a name at position
		// 2 of the full list stores 2, whatever its index in the box.
		int sel = xaxis_ch.getSelectedIndex();

		for (int i=0; i <MultiChart.AXIS_RADIO_NAMES.length; i++)
		    if (MultiChart.AXIS_RADIO_NAMES[i].equals(xaxis_names[sel]))
			wrap.xaxis[radioSel] = i;
		if (support != null) {
		    support.firePropertyChange("", null, null);
			}
	    }
	    else if (source==yaxis_ch) {
		int sel = yaxis_ch.getSelectedIndex();

		for (int i=0; i <MultiChart.AXIS_RADIO_NAMES.length; i++)
		    if (MultiChart.AXIS_RADIO_NAMES[i].equals(yaxis_names[sel]))
			wrap.yaxis[radioSel] = i;
		if (support != null) {
		    support.firePropertyChange("", null, null);
			}
	    }
	}
	catch (Exception e) { }
    }

    public String getJavaInitializationString() {
        // Builds source text for a constructor call whose only argument is the string form of
        // wrap; a null wrap gives the text null.
        return "new "+MultiDataChartWrapper.class.getName()+"("+wrap+")";
    }

    /** Returns the preferred size of the editor.
    */
    public Dimension getPreferredSize() {
	Dimension d = super.getPreferredSize ();
	// Example: a base size of 200 by 100 becomes 300 by 450.
	d.width=Math.max(d.width,300);
	d.height+=350;
	return d;
    }

    /** Returns the state object representing the property value being
	edited.
    */
    public Object getValue() {
	return wrap;
    }

    /** Interface: ItemListener */

    public void itemStateChanged(ItemEvent e) {
	super.itemStateChanged(e);

	Object obj = e.getSource();
	// A combo box fires DESELECTED for the old item and SELECTED for the new one; skipping the
	// first means the wrapper is written once per change.
	if (obj instanceof JComboBox && e.getStateChange()==ItemEvent.DESELECTED)
	    return;

	checkProperties(obj);
    }

    protected JPanel makePropertyPanel () {
	JPanel panel;
	JLabel ch_label,x_label,y_label;

	panel = new JPanel();

	panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key257")));

	panel.setLayout (new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridwidth = 1;
	gbc.gridx = GridBagConstraints.RELATIVE;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(4,4,4,4);

	charttype_ch = new JComboBox();
	xaxis_ch = new JComboBox();
	yaxis_ch = new JComboBox();

	// Has to run before the loops below, which read the name arrays it fills.
	setEnumArrays();
	int i;
	for (i=0; i <charttype_names.length; i++)
	    charttype_ch.addItem(charttype_names[i]);
	for (i=0; i <xaxis_names.length; i++)
	    xaxis_ch.addItem(xaxis_names[i]);
	for (i=0; i <yaxis_names.length; i++)
	    yaxis_ch.addItem(yaxis_names[i]);

	ch_label= new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key258"));
	x_label= new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key259"));
	y_label= new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key260"));

	panel.add(ch_label,gbc);
	panel.add(charttype_ch,gbc);
	gbc.gridy++;
	panel.add(x_label,gbc);
	panel.add(xaxis_ch,gbc);
	gbc.gridy++;
	panel.add(y_label,gbc);
	panel.add(yaxis_ch,gbc);

	// Listeners are added only after the boxes are filled, so the automatic selection of the first
	// added item writes nothing into wrap.
	charttype_ch.addItemListener(this);
	xaxis_ch.addItemListener(this);
	yaxis_ch.addItemListener(this);

	add ("Center", panel);

	return panel;
    }

    /**
     * An axis value of -1 leaves the box alone; otherwise the entry whose text equals that axis
     * name is selected, and the guard skips the call when it is already selected. A real change
     * fires itemStateChanged, which writes the same index back into the wrapper.
     */
    private void selectAxis(int axis[], int i, String names[], JComboBox box) {
	if (axis[i] != -1)
	    for (int j=0; j <names.length; j++)
		if (MultiChart.AXIS_RADIO_NAMES[axis[i]].equals(names[j]) &&
						      box.getSelectedIndex()!=j)
		    box.setSelectedIndex(j);
    }

    protected void setEnumArrays () {
	// only get x & y axis enums, not z...
	xaxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length/2];
	yaxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length/2];
	int ix=0, iy=0;
	for (int i=0; i <MultiChart.AXIS_RADIO_NAMES.length; i++)
	    if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0)=='X') {
		xaxis_names[ix] = MultiChart.AXIS_RADIO_NAMES[i];
		ix++;
	    }
	    else if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0)=='Y') {
		yaxis_names[iy] = MultiChart.AXIS_RADIO_NAMES[i];
		iy++;
	    }

	charttype_names = JCChartEnumMappings.chartType_strings;
	charttype_vals = JCChartEnumMappings.chartType_values;

    }

    /** Initialize from the given value state.
    */
    public void setValue(Object obj) {
	if (obj != null)
	    try {
		// An object of another type is ignored and the previous wrapper is kept.
		wrap = (MultiDataChartWrapper)obj;
	    }
	    catch (ClassCastException e) {
	    }
	if (wrap == null) {
	    // A fresh wrapper, built from numOfRadios, is made only when none exists yet.
	    wrap = new MultiDataChartWrapper(numOfRadios);
	}
	switchValues(radioSel);
    }

    protected void switchValues (int sel) {
	if (sel < 0 || wrap == null) return;

	selectAxis(wrap.xaxis, sel, xaxis_names, xaxis_ch);
	selectAxis(wrap.yaxis, sel, yaxis_names, yaxis_ch);
	// A stored chart type that is absent from charttype_vals leaves the box unchanged.
	for (int i=0; i <charttype_vals.length; i++)
	    if (wrap.charttype[sel] == charttype_vals[i] &&
					     charttype_ch.getSelectedIndex()!=i)
		charttype_ch.setSelectedIndex(i);
    }
}
