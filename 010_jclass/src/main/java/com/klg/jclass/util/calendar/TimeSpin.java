package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * A time spinner.
 */
public class TimeSpin extends JSpinner
    implements CalendarComponent, JCValueListener, ChangeListener {

    /**
     * The calendar value model for this component.
     */
    protected JCValueModel    valueModel;

    /**
     * How to validate the bounds the user can set.
     */
    protected BoundsValidator boundsValidator = new BoundsValidator(this);

    /**
     * Default number of columns to show if pattern can't be determined.
     */
    private static int defaultColumns = 10;

    /**
     * Set to true when ignoring a change in one of the components and
     * false otherwise.
     */
    protected boolean ignoreChange = false;

    /**
     * Creates a spinner set to the current time.
     */
    public TimeSpin() {
	this(new Date());
    }

    /**
     * Creates a spinner set to the specified date.
     * @param date The date to set the spinner to.
     */
    public TimeSpin(Date date) {
	this(date, Locale.getDefault());
    }

    /**
     * Creates a spinner set to the date in the specified locale.
     * @param date The date to set the spinner to.
     */
    public TimeSpin(Date date, Locale loc) {
        if(date == null) {
            throw(new IllegalArgumentException("Null date in TimeSpin constructor"));
        }
        if(loc == null) {
            loc = Locale.getDefault();
        }
        // Runs before valueModel exists, so only the format and column count change here.
        setLocale(loc);

	// Created before setModel so that setModel pushes the initial date into it.
	valueModel = new CalendarValueModel();
	valueModel.addValueListener(this);

	SpinnerDateModel sdm = new SpinnerDateModel();
	sdm.setValue(date);
	setModel(sdm);
	// setModel installs a new editor, so apply the time format and column count to it.
	setLocale(loc);
    }

    public void setCalendarModel(JCValueModel model) {
	// The instanceof test also rejects null.
	if(!(model instanceof CalendarValueModel)) {
	    throw(new IllegalArgumentException("Must use a CalendarValueModel"));
	}
	if(valueModel == model) {
	    return;
	}

	if(valueModel != null) {
	    valueModel.removeValueListener(this);
	}

	valueModel = model;

	valueModel.addValueListener(this);

	// Writing the date into the spinner model triggers stateChanged, which checks it against the
	// calendar model.
	Date newDate = (Date)JCCalendar.convertCalendarToObject((Calendar)model.getValue(), Date.class);
	getModel().setValue(newDate);
    }

    /**
     * Sets the model of the Spinner.
     * @param model The SpinnerModel to set the spinner to.  Must be
     * a SpinnerDateModel.
     */
    public void setModel(SpinnerModel model) {
	if(model == null) {
	    throw(new IllegalArgumentException("Can't set null model"));
	} else if(!(model instanceof SpinnerDateModel)) {
	    throw(new IllegalArgumentException("Must set SpinnerDateModel"));
	}
	// Setting the same model again would register this listener twice.
	SpinnerModel oldModel = getModel();
	if(oldModel == model) {
	    return;
	}

	if(oldModel != null) {
	    oldModel.removeChangeListener(this);
	}

	super.setModel(model);

	model.addChangeListener(this);

	// valueModel is null only before the constructor assigns it.
	if(valueModel != null) {
	    Date date = ((SpinnerDateModel)model).getDate();
	    Calendar cal = Calendar.getInstance(getLocale());
	    cal.setTime(date);
	    valueModel.setValue(cal);
	}
    }

    /**
     * Returns the minimum acceptable date.
     * @return Minimum acceptable date.
     */
    public Calendar getMinimumDate() {
        return boundsValidator.getMinimumDate();
    }

    /**
     * Sets the minimum acceptable date. Use null to remove the minimum date.
     * @param date Minimum acceptable date.
     */
    public void setMinimumDate(Calendar date) {
        boundsValidator.setMinimumDate(date);
    }

    /**
     * Returns the maximum acceptable date.
     * @return Maximum acceptable date.
     */
    public Calendar getMaximumDate() {
        return boundsValidator.getMaximumDate();
    }

    /**
     * Sets the maximum acceptable date. Use null to remove the maximum date.
     * @param date Maximum acceptable date.
     */
    public void setMaximumDate(Calendar date) {
        boundsValidator.setMaximumDate(date);
    }

    /**
     * Does nothing for TimeSpin.
     */
    public void setSpecialDates(JCCalendar dates) { }

    /**
     * Does nothing for TimeSpin.
     */
    public void addActionListener(ActionListener l) { }

    /**
     * Does nothing for TimeSpin.
     */
    public void removeActionListener(ActionListener l) { }

    public void valueChanging(JCValueEvent event) {
        // Any change into the value model is vetoed if outside the bounds, whatever its source;
        // the beep needs a toolkit.
        if(!boundsValidator.isValid((Calendar)event.getNewValue())) {
            event.setAllowChange(false);
            Toolkit tk = getToolkit();
            if(tk != null) {
                tk.beep();
            }
        }
    }
    public void valueChanged(JCValueEvent event) {
        Calendar cal = (Calendar)event.getNewValue();
        SpinnerDateModel model = (SpinnerDateModel)getModel();
        Date date = (Date)model.getValue();
        Date newDate = cal.getTime();
        // Date.equals compares milliseconds; skipping equal dates keeps spinner events from
        // echoing back.
        if(!date.equals(newDate)) {
	    model.setValue(newDate);
        }
    }

    public void stateChanged(ChangeEvent ce) {
        if(ignoreChange) {
            return;
        }

	Calendar calCal = (Calendar)valueModel.getValue();
	SpinnerDateModel model = (SpinnerDateModel)getModel();
	Date modelDate = (Date)model.getValue();
	Date calDate = calCal.getTime();
	// The spinner changes only the time of day: its hour, minute and second are kept, while year,
	// month and day come from the calendar model.
	if(!modelDate.equals(calDate)) {
	    Calendar cal = Calendar.getInstance(getLocale());
	    cal.setTime(modelDate);
	    // Take the year, month and day from the calendar model.
	    cal.set(calCal.get(Calendar.YEAR),
		    calCal.get(Calendar.MONTH),
		    calCal.get(Calendar.DAY_OF_MONTH));
	    // If the bounds allow the change, update the valueModel.
	    if(boundsValidator.isValid(cal)) {
		valueModel.setValue(cal);
	    } else {
		// Reverts the spinner to the model's date; the flag keeps that revert from being handled
		// as a new edit.
		ignoreChange = true;
		model.setValue(calDate);
		ignoreChange = false;
	    }
	}
    }

    public void setLocale(Locale loc) {
        super.setLocale(loc);
	// Column count follows the pattern length, so a 9-character pattern gives 9 columns.
	DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, getLocale());
	setFormat(df);
	if(df instanceof SimpleDateFormat) {
	    setColumns((SimpleDateFormat)df);
	} else {
	    setColumns(defaultColumns);
	}
    }

    /**
     * This method lets the user set the format directly for the editing
     * component.
     * @param df DateFormat to set the component to.
     */
    public void setFormat(DateFormat df) {
	if(df == null) {
	    // Null falls back to SimpleDateFormat with the default pattern for the default locale.
	    df = new SimpleDateFormat();
	}
	// The cast throws ClassCastException if the editor isn't a DefaultEditor.
	DefaultEditor de = (DefaultEditor)getEditor();
	if(de != null) {
	    JFormattedTextField ft = de.getTextField();
	    DateFormatter dateFormatter = new DateFormatter(df);
	    DefaultFormatterFactory dff = new DefaultFormatterFactory(dateFormatter);
	    ft.setFormatterFactory(dff);
	}
    }

    /**
     * Set the number of columns of the spinner based on a pattern.
     * @param sdf SimpleDateFormat to base the number of columns on the
     * size of the editor.
     */
    public void setColumns(SimpleDateFormat sdf) {
	if(sdf == null) {
	    return;
	}
	String pattern = sdf.toPattern();
	int columns;
	if(pattern == null) {
	    columns = defaultColumns;
	} else {
	    columns = pattern.length();
	}
	setColumns(columns);
    }

    /**
     * Sets the number of columns displayed on the text field.
     * @param columns Number of columns for the text field.
     */
    public void setColumns(int columns) {
	// Zero is allowed; only negative counts are rejected.
	if(columns < 0) {
	    throw(new IllegalArgumentException("Number of columns must be non-negative"));
	}
	DefaultEditor de = (DefaultEditor)getEditor();
	if(de != null) {
	    JFormattedTextField ft = de.getTextField();
	    ft.setColumns(columns);
	}
    }

    /**
     * Sets the font on the spinner and the editor.
     * @param font Font to set.
     */
    public void setFont(Font font) {
	super.setFont(font);

	// Set the font on the editor.
	JComponent c = getEditor();
	// The editor's text field keeps its own font, so it has to be set separately.
	if(c instanceof DefaultEditor) {
	    ((DefaultEditor)c).getTextField().setFont(font);
	}
    }
}
