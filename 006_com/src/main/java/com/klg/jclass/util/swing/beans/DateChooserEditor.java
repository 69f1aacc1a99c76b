/*
 * Edits a Calendar property through a date chooser panel. setValue keeps a private copy of the
 * incoming Calendar. getEditorComponent builds a chooser seeded with another copy, and each
 * chooser action replaces the stored date and fires an untyped change event so listeners re-read
 * getValue. getJavaInitializationString writes out only year, month and day, so generated code
 * drops the time-of-day fields.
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

public class DateChooserEditor extends AbstractBeanEditor implements ActionListener {

    public static final String DATECHOOSER_HELP = "DataChooser";

    /**
     * Current edited value; null until setValue receives a non-null Calendar.
     */
    protected Calendar date;
    protected JCDateChooser dateChooser;

    public DateChooserEditor() {
        super("com.klg.jclass.util.swing.beans.resources.LocaleInfo", DATECHOOSER_HELP, "Date Chooser Editor");
    }

    public Component getEditorComponent() {
        JPanel panel = new JPanel();
        BoxLayout layout = new BoxLayout(panel, BoxLayout.Y_AXIS);
        panel.setLayout(layout);
        dateChooser = new JCDateChooser();
        // Clone so that edits inside the chooser do not directly mutate the stored date.
        if (date != null) {
            dateChooser.setValue((Calendar) date.clone());
        }
        dateChooser.addActionListener(this);
        panel.add(dateChooser);
        return panel;
    }

    public String getJavaInitializationString() {
        // Month is written as the raw zero-based Calendar.MONTH value, which is what the
        // GregorianCalendar(int, int, int) constructor expects; YEAR y, MONTH 2, DATE 14 yields
        // new java.util.GregorianCalendar(y, 2, 14).
        String init_string = new StringBuilder()
                .append("new java.util.GregorianCalendar(")
                .append(date.get(Calendar.YEAR))
                .append(", ")
                .append(date.get(Calendar.MONTH))
                .append(", ")
                .append(date.get(Calendar.DATE))
                .append(")").toString();
        return init_string;
    }

    public Object getValue() {
        // Returns a clone so callers cannot mutate the stored date.
        return date == null ? null : date.clone();
    }

    protected String getValueAsText() {
        // Returns null, so this editor offers no text form of its value.
        return null;
    }

    /*
     Stores a copy of the given Calendar object that this
     PropertyEditor will edit. A null value clears the date.
     */
    public void setValue(Object value) {
        if (value == null) {
            date = null;
        }
        else {
            date = (Calendar) ((Calendar) value).clone();
            // The chooser is built by the AbstractBeanEditor constructor, before any value is set.
            if (dateChooser != null) {
                dateChooser.setValue((Calendar) date.clone());
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Only the chooser's actions update the date; other sources are ignored.
        if (e.getSource() == dateChooser) {
            date = dateChooser.getValue();
            // need to tell the property editor manager
            // we have updated ourself..
            support.firePropertyChange(null, null, null);
        }
    }

    /**
     * Places a new editor in a frame and displays it.
     */
    public static void main(String args[]) {
        JFrame f = new JFrame();
        f.getContentPane().add(new DateChooserEditor());
        f.pack();
        f.show();
    }
}
