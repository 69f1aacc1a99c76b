package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.customizer.util.JCBorderChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
* A base editor for JCChart3d borders.
*
* Set the <code>nameKey</code> and override <code>getBorderComponent()</code> in order to
*	create a border editor that uses the <code>JCBorderChooser</code>.
* @see Chart3dPropertyEditor
*/
public abstract class BorderEditor extends Chart3dPropertyEditor
	implements ActionListener
{

	//flags
	private boolean refreshing = false;
	//components
	private Container content;
	private JCBorderChooser borderChooser;
	/**
	* Creates a <code>BorderEditor</code> with the name specified by <code>nameKey</code>.
	* The name will be localized.
	*/
	public BorderEditor(String nameKey) {
		super(nameKey);
	}
	/**
	* Handles the border chooser.
	*/
	public void actionPerformed(ActionEvent e) {
		// This guard keeps setSelectedBorder in refreshEditor from applying the border straight
		// back to the component.
		if (refreshing) {
			return;
		}

		if (content != null) {
			// The chooser's current border replaces the target component's border.
			getBorderComponent().setBorder(borderChooser.getSelectedBorder());
		}
	}
	/**
	* Disposes all resources allocated to this editor.
	*/
	public void finalizeEditor() {
		if (content != null) {
			borderChooser.removeActionListener(this);
			borderChooser = null;
			content = null;
		}
	}
	/**
	* Returns the component whose border is the target property of the UI editor. This must be
	*	a component of the chart customized by the host customizer.
	*/
	public abstract JComponent getBorderComponent();
	/**
	* Creates, and returns, the GUI for this editor.
	*/
	public Component getEditor() {
		if (content == null) {
			// getBorderChooser is an overridable factory; each GUI build gets a new chooser.
			borderChooser = getBorderChooser();
			borderChooser.addActionListener(this);

			Container borderPanel = createPreferredSizePanel();
			borderPanel.setLayout(new BoxLayout(borderPanel, BoxLayout.Y_AXIS));
			borderPanel.add(borderChooser);

			content = Box.createVerticalBox();
			content.add(borderPanel);
		}
		return content;
	}
	// PropertyEditor/AbstractProperty methods.
	/**
	* Synchronizes the border chooser display with the hard model.
	*/
	public void refreshEditor() {
		if (content != null) {
			// While the flag is set, chooser events caused by the sync are ignored.
			refreshing = true;

			borderChooser.setSelectedBorder(getBorderComponent().getBorder());

			refreshing = false;
		}
	}

}
