/*
 * Tests the date chooser and its parts: bounds enforcement on the value model, special-date rules,
 * the day table's week start and read-only mode, month picking by mouse, the time spinner's text,
 * and relayout after a type switch on a shown window. Most tests drive the components directly on
 * the test thread. The last test runs every Swing step through invokeAndWait on the event thread
 * and disposes the frame in finally.
 */
package com.klg.jclass.util.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.value.CalendarValueModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JCDateChooserTest {

    @Test
    public void chooserKeepsItsModelWithinTheDateBounds() {
        // Calendar months are zero-based constants, so this is 15 March 2004.
        CalendarValueModel model = new CalendarValueModel(new GregorianCalendar(2004, Calendar.MARCH, 15));
        JCDateChooser chooser = new JCDateChooser(model, Locale.US);
        chooser.setMinimumDate(new GregorianCalendar(2004, Calendar.JANUARY, 1));
        chooser.setMaximumDate(new GregorianCalendar(2004, Calendar.DECEMBER, 31));

        Calendar june = new GregorianCalendar(2004, Calendar.JUNE, 1);
        chooser.setValue(june);
        // assertSame checks that the model holds the very Calendar instance passed in.
        assertSame(june, model.getValue());
        // A date past the maximum is vetoed and the model keeps its value.
        chooser.setValue(new GregorianCalendar(2005, Calendar.JANUARY, 1));
        // The value remains June 2004, as set three lines earlier.
        assertEquals(Calendar.JUNE, chooser.getValue().get(Calendar.MONTH));
        assertEquals(2004, chooser.getValue().get(Calendar.YEAR));
    }

    @Test
    public void specialDatesMarkSundaysAndHolidays() {
        JCCalendar special = new JCCalendar();
        // The test expects DayOfWeek(0) to mark Sundays: 14 March 2004 falls thirteen days after
        // Monday 1 March, so it is a Sunday, while 15 March is a Monday and is not special.
        special.addSpecialDate(new JCCalendar.DayOfWeek(0));
        special.addSpecialDate(new JCCalendar.MonthDayOfMonth(Calendar.DECEMBER, 25));
        assertTrue(special.isSpecialDate(new GregorianCalendar(2004, Calendar.MARCH, 14)));
        // The month-and-day rule matches 25 December in 2003 as well, regardless of year.
        assertTrue(special.isSpecialDate(new GregorianCalendar(2003, Calendar.DECEMBER, 25)));
        assertFalse(special.isSpecialDate(new GregorianCalendar(2004, Calendar.MARCH, 15)));
        // 2004 is a leap year, so February has 29 days.
        assertEquals(29, JCCalendar.daysInMonth(Calendar.FEBRUARY, 2004));
    }

    @Test
    public void dayTableFollowsWeekStartAndReadOnlyStyle() {
        Calendar march = new GregorianCalendar(2004, Calendar.MARCH, 15);
        // The week start is taken from the model's Calendar, so the day table's columns begin on
        // Monday.
        march.setFirstDayOfWeek(Calendar.MONDAY);
        JCDateChooser chooser = new JCDateChooser(new CalendarValueModel(march), Locale.US);
        DayTable days = (DayTable) chooser.getDayComponent();
        // 1 March 2004 is a Monday, so the first column is Monday's.
        assertEquals(JCCalendar.getDays(Locale.US)[1], days.table.getColumnModel().getColumn(0).getHeaderValue());
        assertEquals(1, days.table.getValueAt(0, 0));

        // In READ_ONLY mode the day table stays non-editable even after setEnabled(true).
        chooser.setChooserType(JCDateChooser.READ_ONLY);
        chooser.setEnabled(true);
        assertFalse(((DayTable) chooser.getDayComponent()).isEditable());
    }

    @Test
    public void pickingAShorterMonthKeepsItsLastDay() {
        // The model starts on 31 January so that a month with fewer days is picked next.
        CalendarValueModel model = new CalendarValueModel(new GregorianCalendar(2004, Calendar.JANUARY, 31));
        JCDateChooser chooser = new JCDateChooser(model, Locale.US);
        MonthTable months = (MonthTable) chooser.getMonthComponent();
        // Row 0, column 1 of the default month table is February; the press lands one pixel inside
        // that cell's top-left corner.
        Rectangle february = months.getCellRect(0, 1, true);
        months.mousePressed(new MouseEvent(months, MouseEvent.MOUSE_PRESSED, 0, 0, february.x + 1, february.y + 1, 1, false));
        assertEquals(Calendar.FEBRUARY, chooser.getValue().get(Calendar.MONTH));
        // 31 February 2004 does not exist, so the day is expected to clamp to 29, the month's last
        // day.
        assertEquals(29, chooser.getValue().get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void monthTableWithEightNamesPicksByItsOwnColumnCount() {
        CalendarValueModel model = new CalendarValueModel(new GregorianCalendar(2004, Calendar.JANUARY, 10));
        // Eight names stand in for the usual twelve, so the table's own column count decides the
        // index.
        String[] names = { "a", "b", "c", "d", "e", "f", "g", "h" };
        MonthTable months = new MonthTable(model, Locale.US, names);
        // Eight names in two rows give four columns, so row 1, column 0 is index 4.
        Rectangle cell = months.getCellRect(1, 0, true);
        months.mousePressed(new MouseEvent(months, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 1, false));
        // The picked index 4 equals Calendar.MAY, because the Calendar month constants start at 0.
        assertEquals(Calendar.MAY, ((Calendar) model.getValue()).get(Calendar.MONTH));
    }

    @Test
    public void aTimeSpinShowsTheTimeInItsLocalesFormat() {
        Date date = new GregorianCalendar(2004, Calendar.MARCH, 15, 14, 30, 5).getTime();
        TimeSpin spin = new TimeSpin(date, Locale.US);
        // The expected text comes from the same locale's MEDIUM time format, so the test holds a
        // value that this format can show.
        String time = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US).format(date);
        assertEquals(time, ((JSpinner.DefaultEditor) spin.getEditor()).getTextField().getText());
    }

    @Test
    public void switchingTheTypeOfAShownChooserLaysOutItsNewParts() throws Exception {
        JFrame frame = new JFrame();
        JCDateChooser chooser = new JCDateChooser(new CalendarValueModel(new GregorianCalendar(2004, Calendar.MARCH, 15)), Locale.US);
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(chooser);
                frame.pack();
                frame.setVisible(true);
            });
            SwingUtilities.invokeAndWait(() -> chooser.setChooserType(JCDateChooser.DUAL_SPIN));
            // An empty task runs only after anything the type switch queued on the event thread,
            // so layout is done before the width is read.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(((Component) chooser.getMonthComponent()).getWidth() > 0);
        } finally {
            // Disposing on the event thread in finally closes the window even when an assertion
            // fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
