/*
 * Provides the legend Spacing tab: five integer fields that map by position to the margin, group,
 * horizontal item, vertical item and inside item gaps of a JCChart3dLegend. getEditor builds the
 * fields once. refreshEditor fills them from the legend, or disables them for other legend types.
 * Enter, focus gain and permanent focus loss all commit through handleChange, which calls the
 * setter matching the field's index. Unparsable or negative input is discarded by re-running
 * refreshEditor.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dLegend;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the spacing gaps of a chart legend.
 */
public class LegendSpacingEditor
	extends Chart3dPropertyEditor
	implements ActionListener, FocusListener {

	private static final String nameKey = "Spacing";

	private boolean refreshing = false;

	private Container content;

	/**
	 * Index order must match the names array, the values array in refreshEditor and the branches
	 * in handleChange; reordering one means reordering all of them.
	 */
	private JTextField[] intFields;

	/**
	 * Constructor.
	 */
	public LegendSpacingEditor() {
		super(nameKey);
	}
	
	/**
	 * @see Chart3dPropertyEditor#getEditor()
	 */
	public Component getEditor() {
		if (content == null) {
			// Localization keys; the last label edits the legend's inside item gap.
			String[] names = {
				"Margin Gap",
				"Group Gap",
				"Horizontal Item Gap",
				"Vertical Item Gap",
				"Symbol To Text Gap"
			};

			JLabel[] labels = new JLabel[names.length];
			int count = names.length;

			intFields = new JTextField[count];
				
			// The five rows match the five names; adding a name needs a larger grid.
			JPanel labelPanel = new JPanel(new GridLayout(5, 0, 5, 5));
			JPanel intFieldPanel = new JPanel(new GridLayout(5, 0, 5, 5));
			for (int each = 0; each <  names.length; each++) {
				labels[each] = new JLabel(getLocalizedString(names[each]));
				intFields[each] = createTextField(8, this, this);

				labelPanel.add(labels[each]);
				intFieldPanel.add(intFields[each]);
			}

			JPanel panel = createPreferredSizePanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			panel.add(labelPanel);
			panel.add(intFieldPanel);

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
			for (int each = 0; each <  intFields.length; each++) {
				intFields[each].removeActionListener(this);
				intFields[each].removeFocusListener(this);
				intFields[each] = null;
			}
			intFields = null;
			content = null;
		}
	}

	/**
	 * @see Chart3dPropertyEditor#refreshEditor()
	 */
	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			// Other legend types have no gap properties, so every field is disabled and keeps its
			// old text.
			if (!(getChart().getLegend() instanceof JCChart3dLegend)) {
				content.setEnabled(false);
				for (int each = 0; each < intFields.length; each++) {
					intFields[each].setEnabled(false);
				}
				refreshing = false;
				return;
			}
			content.setEnabled(true);

			JCChart3dLegend legend =
				((JCChart3dLegend) getChart().getLegend());

			// Same order as the names, so values[i] fills intFields[i].
			int[] values = {
				legend.getMarginGap(), 
				legend.getGroupGap(), 
				legend.getHorizontalItemGap(),
				legend.getVerticalItemGap(),
				legend.getInsideItemGap()
			};

			for (int each = 0; each < intFields.length; each++) {
				intFields[each].setEnabled(true);
				intFields[each].setText(String.valueOf(values[each]));
			}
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
	 * @see java.awt.event.FocusListener#focusGained(FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// Gaining focus also commits, which re-applies whatever text the field currently holds.
		handleChange(e.getSource());
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// Temporary focus losses, such as switching to another window, are skipped; only a
		// permanent loss commits.
		if (!e.isTemporary()) {
			handleChange(e.getSource());
		}
	}

	private void handleChange(Object source) {
		if (refreshing) {
			return;
		}
		if (content != null) {
			// A null parse result or a negative value is rejected. refreshEditor then reloads all
			// five fields from the legend, so entering -3 in Group Gap restores the current group
			// gap.
			Integer i = parseIntegerInput((JTextField) source);
			if (i == null || i.intValue() < 0) {
				refreshEditor();
				return;
			}
			int value = i.intValue();

			// A non-3D legend has no gap setters, so a valid value is simply dropped.
			if (!(getChart().getLegend() instanceof JCChart3dLegend)) {
				return;
			}
			JCChart3dLegend legend = (JCChart3dLegend)
				getChart().getLegend();

			if (source == intFields[0]) {
				legend.setMarginGap(value);
			} else if (source == intFields[1]) {
				legend.setGroupGap(value);
			} else if (source == intFields[2]) {
				legend.setHorizontalItemGap(value);
			} else if (source == intFields[3]) {
				legend.setVerticalItemGap(value);
			} else if (source == intFields[4]) {
				legend.setInsideItemGap(value);
			}
		}
	}
}
