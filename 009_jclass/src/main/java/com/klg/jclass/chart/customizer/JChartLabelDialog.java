/*
 * Wraps the inherited add/remove dialog around a single JCChartLabel. init sets up the dialog and
 * uses the localized page title as its tooltip. setObject keeps a given label as the dialog's
 * value and passes it to the inherited editor, and getValue returns that label.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

 /**
  * <code>JChartLabelDialog</code> is a dialog wrapper class that is derived from
  * a JAddRemoveDialog. It uses its editor for configuring the internal
  * JCChartLabel object.
  */
public class JChartLabelDialog extends JAddRemoveDialog implements ActionListener {
	private JCChartLabel label = null;
	public JChartLabelDialog() {}

	public void init() {
		super.init();
		setToolTipText(getPageTitle());
	}

	/**
	 * Null or non-label objects leave both the kept label and the editor unchanged.
	 */
	public void setObject(Object _object) {
		if(_object == null) return;
		if(_object instanceof JCChartLabel) {
			label = (JCChartLabel)_object;
			editor.setObject(_object);
		}
	}

	/**
	 * Null until setObject has accepted a JCChartLabel.
	 */
	public Object getValue() {
		return label;
	}


	/**
	 * Demo launcher that sets no label, so getValue stays null.
	 */
	public static void main(String[] args) {
		JFrame frame;
		try {
			Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)customFrameClass.newInstance();
		} catch (Exception e) {
			System.out.println(e);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());
		JChartLabelDialog dialog = new JChartLabelDialog();
		dialog.setBackground(Color.lightGray);
		dialog.init();
		frame.getContentPane().add(dialog);
		frame.pack();
		Dimension d = dialog.getPreferredSize();
		frame.setSize(d.width + 200, d.height + 100);
		frame.show();
	}

	/**
	 * Localized title looked up by key from the customizer bundle, while getPageName returns a
	 * fixed identifier.
	 */
	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key299");
	}

	public static String getPageName() {
		return "JChartLabelDialog";
	}
}
