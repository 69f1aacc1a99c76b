/*
 * Edits a LegendWrapper's orientation and anchor with two combo boxes. setEnumArrays takes
 * parallel name and value arrays from JCChartEnumMappings, so a combo index selects the value at
 * the same index. Choosing an item runs checkProperties, which writes the mapped value into the
 * wrapper and fires a property change. setValue works the other way: it adopts the given wrapper
 * or a new LegendWrapper, then selects the matching entries through switchValues.
 * makePropertyPanel must run before setValue, because switchValues reads the arrays and combo
 * boxes that it creates.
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

public class LegendEditor extends BaseEditor implements ItemListener {

	protected JComboBox orientation_ch, anchor_ch;
	/**
	 * Display names, indexed the same way as the value arrays on the next line.
	 */
	protected String[] orientation_names, anchor_names;
	protected int[] orientation_vals, anchor_vals;
	LegendWrapper wrap = null;

	public void checkProperties(Object obj) {
		try {
			if (obj == orientation_ch) {
				wrap.orientation =
					orientation_vals[orientation_ch.getSelectedIndex()];
				// Any exception, for example while wrap is still null, is dropped by the catch
				// below.
				if (support != null) {
					support.firePropertyChange("", null, null);
				}
			}
			else if (obj == anchor_ch) {
				wrap.anchor =
					anchor_vals[anchor_ch.getSelectedIndex()];
				if (support != null) {
					support.firePropertyChange("", null, null);
				}
			}
		}
		catch (Exception e) { }
	}

	public String getJavaInitializationString() {
		return new StringBuffer("new com.klg.jclass.chart.beans.LegendWrapper(")
			.append(wrap).append(")").toString();
	}

	/**
	 * Example: a 200x50 preferred size from the superclass becomes 300x250.
	 */
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		dim.width = Math.max(dim.width, 300);
		dim.height = dim.height + 200;
		return dim;
	}

	public Object getValue() {
		return wrap;
	}
	public void itemStateChanged(ItemEvent e) {
		Object obj = e.getSource();
		if (obj instanceof JComboBox) {
			// A combo box fires DESELECTED for the old item and then SELECTED for the new one;
			// skipping the first means each change is handled once.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				return;
			}
		}
		checkProperties(obj);
	}

	protected JPanel makePropertyPanel() {
		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key254")));

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth		= 1;
		// RELATIVE places each label and its combo side by side on row gridy; gridy++ then starts
		// the next row.
		gbc.gridx			= GridBagConstraints.RELATIVE;
		gbc.gridy			= 0;
		gbc.anchor			= GridBagConstraints.NORTH;
		gbc.insets 			= new Insets(4, 4, 4, 4);

		p.setLayout(new GridBagLayout());
		orientation_ch = new JComboBox();
		anchor_ch = new JComboBox();

		setEnumArrays();

		for (int i = 0; i < orientation_names.length; i++) {
			orientation_ch.addItem(orientation_names[i]);
		}
		for (int i = 0; i < anchor_names.length; i++) {
			anchor_ch.addItem(anchor_names[i]);
		}
		JLabel orientLbl, anchorLbl;
		orientLbl =
			new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key255"));
		anchorLbl =
			new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key256"));
		p.add(orientLbl, gbc);
		p.add(orientation_ch, gbc);
		gbc.gridy++;
		p.add(anchorLbl, gbc);
		p.add(anchor_ch, gbc);

		// Listeners are added after the items are filled, so the selection made by addItem does
		// not reach checkProperties before wrap exists.
		orientation_ch.addItemListener(this);
		anchor_ch.addItemListener(this);

		this.add("Center", p);

		return p;
	}


	protected void setEnumArrays() {
		orientation_names = JCChartEnumMappings.orientation_strings;
		orientation_vals = JCChartEnumMappings.orientation_values;
		anchor_names = JCChartEnumMappings.anchor_strings;
		anchor_vals = JCChartEnumMappings.anchor_values;
	}

	public void setValue(Object value) {

		if (value != null) {
			try {
				wrap = (LegendWrapper) value;
			}
			catch (ClassCastException e) {
			}
		}

		if (wrap == null)
			wrap = new LegendWrapper();

		switchValues();
	}

	protected void switchValues() {
		if (wrap == null) return;
		int i;
		// A value that is not in the array leaves the selection as it is; if a value appears
		// twice, the last matching index is the one kept.
		for (i = 0; i < orientation_vals.length; i++) {
			if ((wrap.orientation) == orientation_vals[i]) {
				// Setting the index fires itemStateChanged, which writes the same value back and
				// fires a change, so this is skipped when the index is already selected.
				if (orientation_ch.getSelectedIndex() != i) {
					orientation_ch.setSelectedIndex(i);
				}
			}
		}
		for (i = 0; i < anchor_vals.length; i++) {
			if ((wrap.anchor) == anchor_vals[i]) {
				if (anchor_ch.getSelectedIndex() != i) {
					anchor_ch.setSelectedIndex(i);
				}
			}
		}
	}
}
