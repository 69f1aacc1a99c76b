/*
 * Lets a user edit a JCAxis and attach it to a chart. init builds the inherited dialog and places
 * an AxisAttachPage at the top of the inherited controls panel. setObject hands a JCAxis to both
 * that page and the inherited editor and keeps it as the dialog's value, while setModel passes the
 * model object on to the page. init must run before setObject or setModel, because both use the
 * page that init creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

 /**
  * <code>JCAxisDialog</code> is a dialog wrapper class that is derived from
  * a JAddRemoveDialog. It uses its editor for configuring the internal
  * JCAxis object and uses the AxisAttachPage for attaching the JCAxis.
  */
public class JCAxisDialog extends JAddRemoveDialog {
	private AxisAttachPage attach = null;
	private JCAxis axis = null;
	public JCAxisDialog() {}

	public void init() {
		super.init();
		setToolTipText(getPageTitle());
		attach = new AxisAttachPage();
		attach.init();
		controls.add(attach, BorderLayout.NORTH);
	}

	/**
	 * Null and non-JCAxis objects are ignored, so the previously kept axis stays the value.
	 */
	public void setObject(Object _object) {
		if(_object == null) return;
		if(_object instanceof JCAxis) {
			axis = (JCAxis)_object;
			attach.setObject(_object);
			editor.setObject(_object);
		}
	}

	public void setModel(Object _object) {
		if(_object == null) return;
		model = _object;
		attach.setModel(_object);
	}

	/**
	 * Null until setObject has accepted a JCAxis.
	 */
	public Object getValue() {
		return axis;
	}

	/**
	 * Listeners are notified only when the page returns an attached axis; the event carries an
	 * empty property name and a null old value.
	 */
	public void addAction() {
		JCAxis attached = attach.attachAxis();
		if(attached != null) {
        	if(listeners != null)
            	listeners.firePropertyChange("", null, getValue());
		}
	}

	/**
	 * Standalone demo that loads the customizer frame by reflection, falls back to a plain JFrame
	 * on any failure, and shows the dialog editing a fresh JCAxis at 200 by 100 pixels beyond its
	 * preferred size.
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
		JCAxisDialog dialog = new JCAxisDialog();
		dialog.setBackground(Color.lightGray);
		dialog.init();
		dialog.setObject(new JCAxis());
		frame.getContentPane().add(dialog);
		frame.pack();
		Dimension bigness = dialog.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}


	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key291");
	}

	public static String getPageName() {
		return "JCAxisDialog";
	}
}
