/*
 * Shows warning text in one shared dialog that is built on first use and then reused. Each raise
 * overload decides whether to show anything and then funnels into raise(String), which fills the
 * text area, repacks and brings the dialog forward. Messages for a component or chart that is not
 * on screen go to standard error instead, and a chart with warning dialogs turned off drops them
 * entirely. The OK button only hides the dialog.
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
    static ErrorDialog dialog;
    JTextArea text;
    JButton ok;

    ErrorDialog() {
	getContentPane().setLayout(new BorderLayout());
	
	text = new JTextArea();
	getContentPane().add("Center",text);
	JPanel footer;
	getContentPane().add("South",footer = new JPanel());
	footer.setLayout(new FlowLayout());
	footer.add(ok = new JButton(JCChartBundle.string("com.klg.jclass.chart.Key1")));
	ok.addActionListener(this);
    }

    static void raise(String s) {
	// If building or showing the dialog throws, the message still reaches standard error.
	try {
	    if (dialog == null)
		dialog = new ErrorDialog();
	    dialog.text.setText(s);
	    dialog.text.invalidate();
	    dialog.invalidate();
	    dialog.validate();
	    dialog.pack();
	    dialog.setVisible(true);
	    dialog.toFront();
	}
	catch (Exception e) {
	    System.err.println(s);
	}
    }

    static void raise(Component comp, String s) {
	if (comp != null && !comp.isShowing()) {
	    System.err.println(s);
	    return;
	}
	if (dialog == null)
	    dialog = new ErrorDialog();
	if (comp != null) {
	    if (comp instanceof JCChart) {
		if (!((JCChart)comp).isWarningDialog())
		    return;
	    }
	    // Colours are copied from the component onto the shared dialog before it is shown.
	    dialog.setBackground(comp.getBackground());
	    dialog.setForeground(comp.getForeground());
	}
	raise(s);
    }

    static void raise(JCAxis comp, String s) {
	// An axis is judged by its parent chart's visibility and warning setting but lends its own
	// colours.
	JCChart chart = comp != null ? comp.getParentChart() : null;
	if (chart != null && !chart.isShowing()) {
	    System.err.println(s);
	    return;
	}
	if (dialog == null)
	    dialog = new ErrorDialog();
	if (comp != null) {
	    if (chart != null) {
		if (!chart.isWarningDialog())
		    return;
	    }
	    dialog.setBackground(comp.getBackground());
	    dialog.setForeground(comp.getForeground());
	}
	raise(s);
    }

    static void raise(Object obj, String s) {
	// Objects that are not Components get the dialog with no visibility, warning or colour checks.
	if (obj instanceof Component)
	    raise((Component)obj,s);
	else
	    raise(s);
    }

    public void actionPerformed(ActionEvent evt) {
	setVisible(false);
    }
}
