package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractBeanEditor;
import com.klg.jclass.util.calendar.JCDateChooser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This provides a custom editor for editing the date property.
 */
public class DateChooserEditor extends AbstractBeanEditor implements ActionListener {

    /**
     * Constants.
     */
    public static final String DATECHOOSER_HELP = "DataChooser";

    /**
     * Instance variables.
     */
    protected JCDateChooser dateChooser;

    protected Calendar date;

    /**
     *
     * Constructor. 
     */    
    public DateChooserEditor() {		
	super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
	    DATECHOOSER_HELP, "Date Chooser Editor");		
    }

    /**
     *
     * Called when editor changes value.
     */
    public void actionPerformed(ActionEvent e) {
	// Only the chooser built by the latest getEditorComponent call updates the date. The change
	// event carries no names or values, so listeners must call getValue.
	if (e.getSource() == dateChooser) {		    
	    date = dateChooser.getValue();
	    support.firePropertyChange(null, null, null);			        								        
	}
    }

    /**
     * Returns the Component representing the editor. 
     */
    public Component getEditorComponent() {
        JPanel panel = new JPanel();
        BoxLayout layout = new BoxLayout(panel, BoxLayout.Y_AXIS);
        panel.setLayout(layout);

        // A new chooser is built on every call, and the field then refers to the newest one.
        dateChooser = new JCDateChooser();
	if (date != null) {
	    dateChooser.setValue((Calendar) date.clone());
	}
	dateChooser.addActionListener(this);

	panel.add(dateChooser);

        return panel;
    }

    /**
     * Returns the Java String that can be used to initialized a Calendar.
     */
    public String getJavaInitializationString() { 
	// Calendar.MONTH is zero-based, and so is the month argument of the GregorianCalendar
	// constructor, so the numbers carry over unchanged. A March date writes 2.
	String result = "new java.util.GregorianCalendar(" +
	                            date.get(Calendar.YEAR) + ", " +
	                            date.get(Calendar.MONTH) + ", " +
	                            date.get(Calendar.DATE) + ")";
	return result;
    }

    /**
     * Returns a copy of the Calendar.
     */    
    public Object getValue() {
	// The clone keeps callers from changing the stored Calendar. If no date has been set, this
	// throws NullPointerException.
	return date.clone();
    }

    /**
     * Returns null; the value has no text form.
     */
    protected String getValueAsText() {
	return null;
    }

    /**
     * Testing method.
     */
    public static void main(String something[]) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(new DateChooserEditor().getEditorComponent());

        frame.pack();
        frame.show();      
    }
      
    /**
     * Sets a copy of the given Calendar.
     */    
    public void setValue(Object value) {
	// The stored clone is not affected by later changes to the caller's Calendar. A non-Calendar
	// value throws ClassCastException.
	if (value == null) 
	    date = null;
	else
	    date = (Calendar) ((((Calendar)value).clone()));
    }  
}
