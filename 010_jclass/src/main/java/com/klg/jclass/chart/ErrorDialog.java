/*
 * Shows error messages in one shared dialog, created lazily and held in a static field that every
 * raise overload reuses. Each raise call sets the OK label for a locale, replaces the text,
 * re-lays out and packs the dialog, then shows it and brings it to the front. The Component and
 * JCAxis overloads first skip the dialog when the owning chart has warning dialogs turned off, and
 * copy colors and locale from the source before delegating. Pressing OK only hides the dialog.
 */
package com.klg.jclass.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

// ======================================================================
// to use for error dialogs.
// ======================================================================
class ErrorDialog
	extends JDialog
	implements ActionListener
{
    /**
     * Created on first use and then reused, so each new message replaces the previous text.
     */
    static ErrorDialog dialog;

    protected JTextArea text;
    protected JButton ok;

    ErrorDialog()
    {
	getContentPane().setLayout(new BorderLayout());
	text = new JTextArea();
	getContentPane().add("Center", text);

	JPanel footer = new JPanel();
	getContentPane().add("South", footer);
	footer.setLayout(new FlowLayout());

	ok = new JButton( JCChartBundle.string( "com.klg.jclass.chart.Key1",
			Locale.getDefault() ) );
	footer.add(ok);
	ok.addActionListener(this);
    }

    public void setLocalizedText(Locale locale) {
	if (ok != null) {
	    ok.setText( JCChartBundle.string( "com.klg.jclass.chart.Key1",
	    	locale ) );
	}
    }

    static ErrorDialog getDialog()
    {
	if (dialog == null)
	{
	    dialog = new ErrorDialog();
	}
	return dialog;
    }

    static void raise(String s)
    {
	raise(s, Locale.getDefault());
    }
    
    static void raise(String s, Locale locale)
    {
	// Any exception while building or showing the dialog is caught, and the message is printed to
	// standard error instead.
	try
	{
	    if (dialog == null)
		dialog = new ErrorDialog();
        dialog.setLocalizedText(locale);
	    dialog.text.setText(s);
	    dialog.text.invalidate();
	    dialog.invalidate();
	    dialog.validate();
	    // pack resizes the dialog to fit the new text, so a longer message is not clipped.
	    dialog.pack();
	    dialog.setVisible(true);
	    dialog.toFront();
	}
	catch (Exception e)
	{
	    System.err.println(s);
	}
    }
    
    static void raise(Component comp, String s)
    {
	// A chart with warnings off suppresses the message entirely, without even the standard error
	// fallback.
	if (comp instanceof JCChart && ! ((JCChart)comp).isWarningDialog())
	    return;

	if (dialog == null)
	    dialog = new ErrorDialog();

	Locale locale = Locale.getDefault();
	if (comp != null) {
	    locale = comp.getLocale();
    	dialog.setBackground(comp.getBackground());
	    dialog.setForeground(comp.getForeground());
	}
	raise(s, locale);
    }

    static void raise(JCAxis comp, String s)
    {
    	// An axis with no parent chart still shows the dialog.
    	JCChart chart = (comp != null) ? comp.getParentChart() : null;
    	if (chart != null && ! chart.isWarningDialog())
    	    return;

    	if (dialog == null)
    	    dialog = new ErrorDialog();

    	Locale locale = Locale.getDefault();
    	if (comp != null) {
    	    locale = comp.locale;
        	dialog.setBackground(comp.getBackground());
    	    dialog.setForeground(comp.getForeground());
    	}
    	raise(s, locale);
    }
    
    static void raise(Object obj, String s)
    {
	raise(obj, s, Locale.getDefault());
    }
    
    static void raise(Object obj, String s, Locale locale)
    {
	// Components go to raise(Component, String), which takes the locale from the component, so the
	// locale argument matters only for other objects, including null.
	if (obj instanceof Component)
	    raise(((Component)obj), s);
	else
	    raise(s, locale);
    }

    public void actionPerformed(ActionEvent evt)
    {
	// Hiding rather than disposing keeps the shared instance ready for the next raise.
	setVisible(false);
    }

} // end class ErrorDialog
