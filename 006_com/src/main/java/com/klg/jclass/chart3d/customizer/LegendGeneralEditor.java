/*
 * Provides the General tab for the chart legend: a visibility check box plus combo boxes for
 * anchor, orientation, layout style and distribution range. Each combo lists ComboBoxEntry objects
 * that pair an int constant with a localized name, sorted by constant. That sorting lets
 * refreshEditor find the legend's current value with Arrays.binarySearch, using a reusable
 * MutableComboBoxEntry as the search key. User changes go through handleChange to the legend's
 * setters; layout style and range apply only when the legend is a JCChart3dLegend. The refreshing
 * flag blocks the events that the selection calls fire during a refresh.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dLegend;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The LegendGeneralEditor class implements the General tab in the Chart3d
 * Customizer.  The editor allows you to modify the General properties
 * of a legend.
 *
 */
public class LegendGeneralEditor
	extends Chart3dPropertyEditor
	implements ActionListener {

	private static String nameKey = "General";

	private boolean refreshing = false;

	private Container content;
	private JCheckBox isVisibleCheckBox;
	private JComboBox anchorComboBox;
	private JComboBox orientationComboBox;
	private JComboBox layoutStyleComboBox;
	private JComboBox distRangeComboBox;

	/**
	 * refreshEditor searches these arrays for the index it passes to setSelectedIndex, so each
	 * index is only correct if the combo lists the same entries in the same order.
	 */
	private Object[] anchorModel;
	private Object[] orientationModel;
	private Object[] layoutStyleModel;
	private Object[] distRangeModel;

	/**
	 * Constructor.
	 */
	public LegendGeneralEditor() {
		super(nameKey);
	}

	/**
	 * @see Chart3dPropertyEditor#getEditor()
	 */
	public Component getEditor() {
		if (content == null) {
			String local = getLocalizedString("Visible");
			isVisibleCheckBox = createCheckBox(local, this);

			local = getLocalizedString("Anchor");
			JLabel anchorLabel = new JLabel(local);

			anchorModel = new ComboBoxEntry[]{
				new ComboBoxEntry(
					JCLegend.NORTH, getLocalizedString("North")),
				new ComboBoxEntry(
					JCLegend.SOUTH, getLocalizedString("South")),
				new ComboBoxEntry(
					JCLegend.EAST, getLocalizedString("East")),
				new ComboBoxEntry(
					JCLegend.WEST, getLocalizedString("West")),
				new ComboBoxEntry(
					JCLegend.NORTHEAST, getLocalizedString("North East")),
				new ComboBoxEntry(
					JCLegend.NORTHWEST, getLocalizedString("North West")),
				new ComboBoxEntry(
					JCLegend.SOUTHEAST, getLocalizedString("South East")),
				new ComboBoxEntry(
					JCLegend.SOUTHWEST, getLocalizedString("South West"))};
			// Sorts by constant through compareTo, which Arrays.binarySearch in refreshEditor
			// requires.
			Arrays.sort(anchorModel);

			anchorComboBox = createComboBox(anchorModel, this);

			local = getLocalizedString("Orientation");
			JLabel orientationLabel = new JLabel(local);

			orientationModel = new ComboBoxEntry[]{
				new ComboBoxEntry(
					JCLegend.HORIZONTAL, getLocalizedString("Horizontal")),
				new ComboBoxEntry(
					JCLegend.VERTICAL, getLocalizedString("Vertical"))};

			Arrays.sort(orientationModel);

			orientationComboBox = createComboBox(orientationModel, this);

			local = getLocalizedString("Layout Style");
			JLabel layoutStyleLabel = new JLabel(local);

			layoutStyleModel = new ComboBoxEntry[] {
				new ComboBoxEntry(
					JCChart3dLegend.CONTINUOUS,
					getLocalizedString("Continuous")),
				new ComboBoxEntry(
					JCChart3dLegend.STEPPED,
					getLocalizedString("Stepped"))};

			Arrays.sort(layoutStyleModel);

			layoutStyleComboBox = createComboBox(layoutStyleModel, this);

			local = getLocalizedString("Dist Range");
			JLabel distRangeLabel = new JLabel(local);

			distRangeModel = new ComboBoxEntry[] {
				new ComboBoxEntry(
					JCChart3dLegend.RANGE_DATA,
					getLocalizedString("Data")),
				new ComboBoxEntry(
					JCChart3dLegend.RANGE_ALL,
					getLocalizedString("All"))};

			Arrays.sort(distRangeModel);

			distRangeComboBox = createComboBox(distRangeModel, this);

			// Two five-row columns, labels and fields, laid side by side.
			JPanel labels = new JPanel(new GridLayout(5, 0, 5, 5));

			labels.add(isVisibleCheckBox);
			labels.add(anchorLabel);
			labels.add(orientationLabel);
			labels.add(layoutStyleLabel);
			labels.add(distRangeLabel);
				
			JPanel fields = new JPanel(new GridLayout(5, 0, 5, 5));
			// Blank filler in the slot beside the check box so the combo boxes line up with their
			// labels.
			fields.add(new JPanel());
			fields.add(anchorComboBox);
			fields.add(orientationComboBox);
			fields.add(layoutStyleComboBox);
			fields.add(distRangeComboBox);

			JPanel controls = createBorderPanel();
			controls.setBorder(null);
			controls.add(labels, BorderLayout.WEST);
			controls.add(fields);

			JPanel panel = createPreferredSizePanel();
			panel.add(controls);

			content = Box.createVerticalBox();
			content.add(panel);
		}
		return content;
	}

	/**
	 * @see Chart3dPropertyEditor#finalizeEditor()
	 */
	public void finalizeEditor() {
		if (content != null) {
			// Listeners are removed before nulling so the discarded controls stop calling
			// handleChange.
			isVisibleCheckBox.removeActionListener(this);
			isVisibleCheckBox = null;

			anchorComboBox.removeActionListener(this);
			anchorComboBox = null;

			orientationComboBox.removeActionListener(this);
			orientationComboBox = null;

			layoutStyleComboBox.removeActionListener(this);
			layoutStyleComboBox = null;

			distRangeComboBox.removeActionListener(this);
			distRangeComboBox = null;

			content = null;
		}
	}

	/**
	 * @see Chart3dPropertyEditor#refreshEditor()
	 */
	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			// Check box and combo selections fire action events here, which handleChange skips
			// because refreshing is true.
			JCLegend legend = getChart().getLegend();
			isVisibleCheckBox.setSelected(legend.isVisible());

			// One search key is reused for all four searches; compareTo reads getConstant, which
			// MutableComboBoxEntry overrides to return the value set here.
			MutableComboBoxEntry entry = new MutableComboBoxEntry();
			entry.setConstant(legend.getAnchor());
			// A constant missing from the model gives a negative insertion point; JComboBox treats
			// -1 as no selection and throws for lower values.
			anchorComboBox.setSelectedIndex(
				Arrays.binarySearch(anchorModel, entry));

			entry.setConstant(legend.getOrientation());
			orientationComboBox.setSelectedIndex(
				Arrays.binarySearch(orientationModel, entry));

			// A plain JCLegend has no layout style or range, so those combos are disabled.
			// refreshing must be reset before this early return.
			if (!(legend instanceof JCChart3dLegend)) {
				layoutStyleComboBox.setEnabled(false);
				distRangeComboBox.setEnabled(false);
				refreshing = false;
				return;
			}

			layoutStyleComboBox.setEnabled(true);
			distRangeComboBox.setEnabled(true);

			entry.setConstant(((JCChart3dLegend) legend).getLayoutStyle());
			layoutStyleComboBox.setSelectedIndex(
				Arrays.binarySearch(layoutStyleModel, entry));

			entry.setConstant(
				((JCChart3dLegend) legend).getDistributionRange());
			distRangeComboBox.setSelectedIndex(
				Arrays.binarySearch(distRangeModel, entry));
			refreshing = false;
		}
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		handleChange(e.getSource());
	}

	/**
	 * Applies the changed control's value to the legend unless a refresh is running.
	 */
	private void handleChange(Object source) {
		if (refreshing) {
			return;
		}
		if (content != null) {
			JCLegend legend = getChart().getLegend();

			// The check box is handled and returned from first, because the cast below assumes the
			// source is a combo box.
			if (source == isVisibleCheckBox) {
				legend.setVisible(isVisibleCheckBox.isSelected());
				return;
			}

			// Any source other than the check box must be a JComboBox whose selected item is a
			// ComboBoxEntry.
			JComboBox comboBoxSource = ((JComboBox) source);
			int selection = ((ComboBoxEntry)
				comboBoxSource.getSelectedItem()).getConstant();

			if (source == anchorComboBox) {
				legend.setAnchor(selection);
			} else if (source == orientationComboBox) {
				legend.setOrientation(selection);
			}

			// Anchor and orientation apply to any legend; the remaining two need a
			// JCChart3dLegend.
			if (!(legend instanceof JCChart3dLegend)) {
				return;
			}

			if (source == layoutStyleComboBox) {
				((JCChart3dLegend) legend).setLayoutStyle(selection);
			} else if (source == distRangeComboBox) {
				((JCChart3dLegend) legend).setDistributionRange(selection);
			}
		}
	}

	/**
	 * Combo item whose order and equality depend only on the constant; the name is ignored, so two
	 * entries with the same constant but different names compare equal. toString returns the name,
	 * which is what the combo displays.
	 */
	public static class ComboBoxEntry
		implements Comparable
	{
		private int constant;
		private String name;

		public ComboBoxEntry(int constant, String name) {
			this.name = name;
			this.constant = constant;
		}

		public int compareTo(Object o) {
			int constantToCompare = ((ComboBoxEntry) o).getConstant();
			
			if (getConstant() < constantToCompare) {
				return -1;
			} else if (getConstant() > constantToCompare) {
				return 1;
			} else {
				return 0;
			}	
		}

		public boolean equals(Object o) {
			if (o instanceof ComboBoxEntry) {
				if (((ComboBoxEntry) o).getConstant() == getConstant()) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		public int getConstant() {
			return constant;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return getName();
		}
	}

	/**
	 * Search key whose constant can be changed. It keeps its own field and overrides getConstant,
	 * so the inherited compareTo and equals use the settable value while the superclass field
	 * stays 0.
	 */
	public static class MutableComboBoxEntry
		extends ComboBoxEntry
	{
		private int constant;

		public MutableComboBoxEntry() {
			super(0, "");
		}

		public void setConstant(int constant) {
			this.constant = constant;
		}

		public int getConstant() {
			return constant;
		}
	}
}
