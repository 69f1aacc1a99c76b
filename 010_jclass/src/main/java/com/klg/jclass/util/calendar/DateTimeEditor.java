package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A date chooser with a time spinner under it, editing one calendar model, and an optional Apply
 * button. The date and time are committed (firePopupEvent) when the Apply button is pressed or,
 * without one, when a day is picked while hidePopupOnDayTableClick is set.
 */
public class DateTimeEditor extends JPanel implements ActionListener {

    protected JCDateChooser dateChooser;
    protected TimeSpin timeSpin;
    protected JButton applyButton;
    protected JCValueModel model;
    protected int chooserType;
    protected boolean hidePopupOnDayTableClick = true;
    /** The font the user set, kept for a new editor made when the look and feel changes. */
    protected Font userFont = null;

    /**
     * @param chooserType the JCDateChooser styling, such as JCDateChooser.DUAL_SPIN
     * @param showTimeComponent whether the time spinner shows
     * @param showApplyButton whether the Apply button shows
     * @param l the locale; the default locale for null
     * @param c the date and time; now for null
     * @param months month names, or null for the locale's
     * @param shortMonths short month names, or null for the locale's
     * @param days day names, or null for the locale's
     */
    public DateTimeEditor(int chooserType, boolean showTimeComponent, boolean showApplyButton,
			  Locale l, Calendar c, String[] months, String[] shortMonths, String[] days) {
	if (l == null) l = Locale.getDefault();
	if (c == null) c = Calendar.getInstance(l);
	this.chooserType = chooserType;
	model = new CalendarValueModel(c);
	dateChooser = new JCDateChooser(model, l, chooserType, months, shortMonths, days);
	dateChooser.addActionListener(this);
	timeSpin = new TimeSpin(c.getTime(), l);
	timeSpin.setCalendarModel(model);
	applyButton = new JButton("Apply");
	applyButton.addActionListener(this);

	setLayout(new BorderLayout());
	add(dateChooser, BorderLayout.CENTER);
	JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER));
	south.add(timeSpin);
	south.add(applyButton);
	add(south, BorderLayout.SOUTH);
	setShowTimeComponent(showTimeComponent);
	setShowApplyButton(showApplyButton);
    }

    /**
     * Commits a picked day when there is no Apply button, and the date and time on Apply.
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == applyButton) {
	    firePopupEvent();
	} else if (!getShowApplyButton() && hidePopupOnDayTableClick) {
	    firePopupEvent();
	}
    }

    /**
     * Called when the date and time are committed; subclasses pass the commit on.
     */
    protected void firePopupEvent() {
    }

    public JCDateChooser getDateChooser() {
	return dateChooser;
    }

    public int getChooserType() {
	return chooserType;
    }

    /**
     * Returns the date and time being edited.
     */
    public Calendar getValue() {
	return (Calendar) model.getValue();
    }

    /**
     * Sets the model, holding a Calendar, that the date chooser and the time spinner edit.
     */
    public void setCalendarModel(JCValueModel model) {
	this.model = model;
	dateChooser.setCalendarModel(model);
	timeSpin.setCalendarModel(model);
    }

    public void setMinimumDate(Calendar min) {
	dateChooser.setMinimumDate(min);
	timeSpin.setMinimumDate(min);
    }

    public void setMaximumDate(Calendar max) {
	dateChooser.setMaximumDate(max);
	timeSpin.setMaximumDate(max);
    }

    public void setLocale(Locale l) {
	super.setLocale(l);
	if (dateChooser != null) {
	    dateChooser.setLocale(l);
	    timeSpin.setLocale(l);
	}
    }

    public void setFont(Font f) {
	super.setFont(f);
	userFont = f;
	if (dateChooser != null) {
	    dateChooser.setFont(f);
	    timeSpin.setFont(f);
	    applyButton.setFont(f);
	}
    }

    /**
     * Returns the font the user set, or null.
     */
    public Font getUserFont() {
	return userFont;
    }

    public boolean getShowTimeComponent() {
	return timeSpin.isVisible();
    }

    public void setShowTimeComponent(boolean show) {
	timeSpin.setVisible(show);
	revalidate();
    }

    public boolean getShowApplyButton() {
	return applyButton.isVisible();
    }

    public void setShowApplyButton(boolean show) {
	applyButton.setVisible(show);
	revalidate();
    }

    public boolean getHidePopupOnDayTableClick() {
	return hidePopupOnDayTableClick;
    }

    /**
     * Sets whether picking a day commits, when there is no Apply button.
     */
    public void setHidePopupOnDayTableClick(boolean hide) {
	hidePopupOnDayTableClick = hide;
    }
}
