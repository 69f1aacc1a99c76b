/*
 * Edits the bounds of a component that a subclass supplies, through four rows (X, Y, Width and
 * Height), each with an integer field and a Default check box. getEditor builds the rows once.
 * refreshEditor copies the component's current bounds into the fields and ticks Default wherever
 * the chart's layout hint for that dimension is Integer.MAX_VALUE. Every action or focus event
 * runs handleChange, which writes the typed bounds to the component and the hints to the chart,
 * then revalidates. finalizeEditor detaches the listeners and drops the UI, so a later getEditor
 * call rebuilds it.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** 
 * This class is an abstract class that allows third party developers to create 
 * location editors for their own components. The abstract method 
 * <code>getLocationComponent()</code> allows the developer to choose which
 * component's location will be set by this editor.
 */
public abstract class LocationEditor 
extends Chart3dPropertyEditor
implements ActionListener, FocusListener {
	/**
	 * Null until getEditor builds the UI; refreshEditor and handleChange do nothing while it is
	 * null.
	 */
	private Container content;
	/**
	 * Both arrays are indexed 0 to 3 in the order X, Y, Width, Height, which matches the keys in
	 * getEditor and the bounds and hints arrays built later.
	 */
	private JTextField[] intFields;
	private JCheckBox[] isDefaultCheckBoxes;
	/**
	 * True while refreshEditor rewrites the controls, so handleChange ignores any event raised
	 * meanwhile, including during the refresh that handleChange itself starts on bad input.
	 */
	private boolean refreshing  = false;
	
	/**
	 * Construct a new <code>LocationEditor</code>.
	 * @param nameKey the name used in the property editor tree.
	 */
	public LocationEditor(String nameKey) {
		super(nameKey);
	}
	
	/**
	 * Returns the user interface of the editor.
	 * @return the user interface of the editor.
	 */
	public Component getEditor() {
		// Built only once; later calls return the same container until finalizeEditor clears it.
		if (content == null) {
			String keys[] = {
				"X",
				"Y",
				"Width",
				"Height"
			};
			JLabel[] labels = new JLabel[4];
			intFields = new JTextField[4];
			isDefaultCheckBoxes = new JCheckBox[4];
			
			// Three one-column grids with one row per dimension, so the label, field and check box
			// of each dimension line up across the columns.
			JPanel labelPanel          = new JPanel(new GridLayout(0, 1, 5, 5));
			JPanel intFieldPanel       = new JPanel(new GridLayout(0, 1, 5, 5));
			JPanel isDefaultCheckBoxPanel = new JPanel(new GridLayout(0, 1, 5, 5));
			
			String defaultStr = getLocalizedString("Default");
			
			for (int each = 0; each < 4; each++) {
				labels[each] = new JLabel(getLocalizedString(keys[each]));
				labelPanel.add(labels[each]);
				
				// Seven-column field with this editor passed as both its action and its focus
				// listener, which finalizeEditor removes again.
				intFields[each] = createTextField(7, this, this);
				intFieldPanel.add(intFields[each]);
				
				isDefaultCheckBoxes[each] = createCheckBox(defaultStr, this);
				isDefaultCheckBoxPanel.add(isDefaultCheckBoxes[each]);
			}
			JPanel controls = createBorderPanel();
			controls.setBorder(null);
			controls.add(labelPanel,      BorderLayout.WEST  );
			controls.add(intFieldPanel                       );
			controls.add(isDefaultCheckBoxPanel, BorderLayout.EAST  );
			
			JPanel panel = createPreferredSizePanel();
			panel.add(controls);
			
			content = Box.createVerticalBox();
			content.add(panel);
		}
		return content;
	}

	public void finalizeEditor() {
		if (content != null) {
			// Unhooks this editor from each widget before dropping it; content is cleared last,
			// which turns refreshEditor and handleChange into no-ops until getEditor runs again.
			for (int each = 0; each < 4; each++) {
				intFields[each].removeActionListener(this);
				intFields[each].removeFocusListener(this);
				intFields[each] = null;
				isDefaultCheckBoxes[each].removeActionListener(this);
				isDefaultCheckBoxes[each] = null;
			}
			intFields = null;
			isDefaultCheckBoxes = null;
			content = null;
		}
	}
	
	/**
	 * This method must get the actual component whose location will be
	 * changed by this editor.
	 * @return the component whose location will be changed by this editor.
	 */
	public abstract JComponent getLocationComponent();
	
	public void refreshEditor() {
		if (content != null) {
			refreshing = true;
			
			JComponent c = getLocationComponent();
			// The fields show the component's actual bounds, not its hints, so a dimension left at
			// default still displays its current value.
			Rectangle bounds = c.getBounds();
			int boundsDim[]  = {
				bounds.x,
				bounds.y,
				bounds.width,
				bounds.height
			};
			
			Rectangle hints      =  getChart().getLayoutHints(c);
			int hintsDim[]  = {
				hints.x,
				hints.y,
				hints.width,
				hints.height
			};
			
			for (int each = 0; each < 4; each++) {
				intFields[each].setText(String.valueOf(boundsDim[each]));
				// A hint of Integer.MAX_VALUE marks that dimension as default; for example, a
				// hints width of Integer.MAX_VALUE ticks the Width box and disables its field.
				boolean isDefault        = hintsDim[each] == Integer.MAX_VALUE;
				isDefaultCheckBoxes[each].setSelected(isDefault);
				intFields[each].setEnabled(!isDefault);
			}
			refreshing = false;
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		handleChange(e.getSource());
	}
	
	public void focusGained(FocusEvent e) {
		handleChange(e.getSource());
	}
	
	public void focusLost(FocusEvent e) {
		if (!e.isTemporary())
			handleChange(e.getSource());
	}
	
	private void handleChange(Object source) {
		if (refreshing) return;
		if (content != null) {
			JComponent c = getLocationComponent();
			
			int   bounds[]  = new int[4];
			int   hints[]  = new int[4];
			
			// All four fields must parse: one unparsable entry makes refreshEditor restore every
			// field from the component, and nothing is applied.
			for (int each = 0; each < 4; each++) {
				Integer i = parseIntegerInput(intFields[each]);
				if (i == null) {
					refreshEditor();
					return;
				}
				bounds[each] = i.intValue();
				// A ticked Default box stores Integer.MAX_VALUE as the hint while the typed number
				// still goes into the bounds; for example, Width 120 with Default ticked gives a
				// bounds width of 120 and a hint width of Integer.MAX_VALUE.
				if (isDefaultCheckBoxes[each].isSelected()) {
					intFields[each].setEnabled(false);
					hints[each] = Integer.MAX_VALUE;
				} else {
					intFields[each].setEnabled(true);
					hints[each] = i.intValue();
				}
			}
			c.setBounds(
			bounds[0],
			bounds[1],
			bounds[2],
			bounds[3]
			);
			getChart().setLayoutHints(
			c,
			new Rectangle(
			hints[0],
			hints[1],
			hints[2],
			hints[3]
			)
			);
			// Revalidate so the chart lays out again with the new hints.
			getChart().revalidate();
		}
	}
}
