/*
 * Shows messages in a single shared, lazily created Swing dialog holding a text area and an OK
 * button that hides it. Each raise overload ends in raise(String), which sets the text, lays the
 * dialog out again and shows it. If any exception occurs, it prints the message to standard output
 * instead. The component and chart-area overloads first drop the message when the component is not
 * showing or the chart has warning dialogs turned off, then copy its colors onto the dialog.
 */
package com.klg.jclass.chart3d;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Internal error dialog for Chart3D.
 */
class ErrorDialog extends JDialog implements ActionListener {
	/*package*/ static ErrorDialog dialog = null;
	
	JTextArea text;
	JButton ok;
	
	/**
	 * The text area fills the centre and the OK button sits in a flow panel at the bottom; the
	 * dialog itself listens to the button.
	 */
	ErrorDialog() {
		this.getContentPane().setLayout(new BorderLayout());
		this.text = new JTextArea();
		this.getContentPane().add("Center", this.text);
		JPanel p = new JPanel();
		this.getContentPane().add("South", p);
		p.setLayout(new FlowLayout());
		p.add(this.ok = new JButton("OK"));
		this.ok.addActionListener(this);
	}
	
/*package*/ static void raise(String msg) {
		try {
			// Created on first use and reused afterwards, so a later message replaces the earlier
			// text.
			if (dialog == null) {
				dialog = new ErrorDialog();
			}
			dialog.text.setText(msg);
			// Invalidating, validating and packing resize the dialog to fit the new message before
			// it is shown.
			dialog.text.invalidate();
			dialog.invalidate();
			dialog.validate();
			dialog.pack();
			dialog.setVisible(true);
			dialog.toFront();
		} catch (Exception e) {
			System.out.println(msg);
		}
	}
	
/*package*/ static void raise(Component gComp, String msg) {
		// A null component skips this check and the color copy and goes straight to raise(msg).
		if (gComp != null && !gComp.isShowing()) return;
		
		if (dialog == null) {
			dialog = new ErrorDialog();
		}
		
		if (gComp != null) {
			// Only a JCChart3d component is checked for its warning-dialog flag; other components
			// always get the dialog.
			if (gComp instanceof JCChart3d) {
				JCChart3d chart3d = (JCChart3d)gComp;
				if (!chart3d.isWarningDialog()) {
					return;
				}
			}
			dialog.setBackground(gComp.getBackground());
			dialog.setForeground(gComp.getForeground());
		}
		
		raise(msg);
	}
	
/*package*/ static void raise(JCChart3dArea area, String msg) {
		JCChart3d chart3d =
			(area != null) ? area.getChart3d() : null;

		// With no area, or an area with no chart, the message is always shown.
		if (chart3d != null && !chart3d.isShowing()) return;
		
		if (dialog == null) {
			dialog = new ErrorDialog();
		}
		
		if (area != null) {
			if (chart3d != null && !chart3d.isWarningDialog()) {
				return;
			}
			dialog.setBackground(area.getBackground());
			dialog.setForeground(area.getForeground());
		}
		
		raise(msg);
	}
	
	/*package*/ static void raise(Object gComp, String msg) {
		// Anything that is not a component, null included, gets the dialog with its current
		// colors.
		if (gComp instanceof java.awt.Component) {
			raise((java.awt.Component)gComp, msg);
		} else {
			raise(msg);
		}
	}
	
	public void actionPerformed(ActionEvent evt) {
		// Only hides the dialog; the shared instance is kept for the next raise.
		this.setVisible(false);
	}
}
