/*
 * Edits a Calendar property through a JCDateChooser panel. The editor keeps its own Calendar,
 * cloned in setValue and getValue so callers never hold the editor's object. getEditorComponent
 * builds a fresh chooser seeded from that copy, and the chooser's action events write the chosen
 * date back and notify listeners. getJavaInitializationString turns the stored year, month and day
 * into a GregorianCalendar constructor call.
 */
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

public class DateChooserEditor extends AbstractBeanEditor implements ActionListener
{
	public static final String DATECHOOSER_HELP = "DataChooser";

	protected Calendar date;
	protected JCDateChooser dateChooser;

	public DateChooserEditor()
	{
		super(	"com.klg.jclass.util.swing.beans.resources.LocaleInfo",
			DATECHOOSER_HELP,
			"Date Chooser Editor");
	}

	@Override
    public Component getEditorComponent()
	{
		JPanel panel = new JPanel();
		BoxLayout layout = new BoxLayout(panel,BoxLayout.Y_AXIS);
		panel.setLayout(layout);
		dateChooser = new JCDateChooser();
		// With no value set yet, the chooser keeps its own default; the clone keeps chooser edits
		// away from date until an action event arrives.
		if (date != null) {
			dateChooser.setValue((Calendar) date.clone());
		}
		dateChooser.addActionListener(this);
		panel.add(dateChooser);
		return panel;
	}

	/** The initialization string for a Date
	 */
	@Override
    public String getJavaInitializationString()
	{
		// Calendar.MONTH is zero-based, as is the month argument of the GregorianCalendar
		// constructor, so it is copied unchanged; time of day is dropped.
		String init_string = "new java.util.GregorianCalendar("+date.get(Calendar.YEAR)+", "+
			date.get(Calendar.MONTH) + ", "+date.get(Calendar.DATE)+")";
		return init_string;
	}

	/** Get the property value.
	 */
	@Override
    public Object getValue()
	{
		return date.clone();
	}

	/** Get the property value as text
	 */
	@Override
    protected String getValueAsText()
	{
		return null;
	}

	/** Set the property value.
	 */
	@Override
    public void setValue(Object o)
	{
		if (o == null) {
			date = null;
		} else {
			date = (Calendar) ((Calendar)o).clone();
		}
	}

	/** Handles events from the Date Chooser and fires property changed event
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == dateChooser) {
			date = dateChooser.getValue();
			// Null arguments bypass PropertyChangeSupport's equal-value check, so listeners are
			// always told to re-read the value.
			support.firePropertyChange(null,null,null);
		}
	}

	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		f.getContentPane().add(new DateChooserEditor().getEditorComponent());
		f.pack();
		f.show();
	}

}
