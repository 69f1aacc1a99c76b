/*
 * Shows error text in one shared dialog, which is created on first use and reused for every
 * message. The axis, component and object overloads decide whether to show anything at all and
 * copy colours from the source. They then hand the text to raise(String), which fills, packs,
 * shows and raises the dialog.
 */
package com.klg.jclass.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class ErrorDialog extends JDialog implements ActionListener {
    JButton ok;
    JTextArea text;
    static ErrorDialog dialog;

    ErrorDialog() {
	getContentPane().setLayout(new BorderLayout());
	text = new JTextArea ();
	getContentPane().add ("Center", text);

	JPanel p = new JPanel();
	getContentPane().add ("South", p);

	p.setLayout(new FlowLayout());
	p.add(ok = new JButton(JCChartBundle.string("com.klg.jclass.chart.Key1")));
	ok.addActionListener (this);
    }

    public void actionPerformed (ActionEvent e) {
	setVisible(false);
    }

    /**
     * Nothing is shown when the axis's chart is not on screen or has warning dialogs turned off.
     * An axis with no chart still shows the dialog, in the axis's colours.
     */
    static void raise(JCAxis axis, String s) {
	JCChart chart = (axis == null) ? null : axis.getParentChart();
	if (chart != null && !chart.isShowing())
	    return;

	if (dialog == null)
	    dialog = new ErrorDialog();

	if (axis != null) {
	    if (chart == null || chart.isWarningDialog()) {
		dialog.setBackground(axis.getBackground());
		dialog.setForeground(axis.getForeground());
	    } else {
		return;
	    }
	}

	raise(s);
    }

    /**
     * A hidden component suppresses the message, and so does a JCChart with warning dialogs turned
     * off.
     */
    static void raise(Component axis, String s) {
	if (axis != null && !axis.isShowing())
	    return;

	if (dialog == null)
	    dialog = new ErrorDialog();

	if (axis != null) {
	    if (axis instanceof JCChart) {
		if (!((JCChart) axis).isWarningDialog())
		    return;
	    }
	    dialog.setBackground(axis.getBackground());
	    dialog.setForeground(axis.getForeground());
	}

	raise(s);
    }

    /**
     * Anything other than a Component skips the visibility and colour checks.
     */
    static void raise(Object axis, String s) {
	if (axis instanceof Component)
	    raise((Component) axis, s);
	else
	    raise(s);
    }

    static void raise(String s) 
    {
	    try {
		if (dialog == null)
		    dialog = new ErrorDialog();

		dialog.text.setText(s);
		dialog.text.invalidate();
		dialog.invalidate();
		dialog.validate();
		dialog.pack();
		dialog.setVisible (true);
                dialog.toFront();
	    }
            catch (Exception ex4) {
	    	System.out.println(s);
            }
    }
}
