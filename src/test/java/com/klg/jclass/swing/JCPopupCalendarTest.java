/*
 * Drives JCPopupCalendar on the Swing event thread. One test shows an editable date calendar in a
 * frame and checks the editor text. It then opens the popup, clicks a day and checks the value,
 * the editor text, the commit event and that the popup closed, before setting a value in code. The
 * other test checks that a typed date equal to the minimum is accepted and one a day earlier is
 * not.
 */
package com.klg.jclass.swing;

import static com.klg.jclass.util.swing.SwingTree.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.field.validate.JCPopupEvent;
import com.klg.jclass.field.validate.JCPopupListener;
import com.klg.jclass.swing.plaf.CalendarPopupUI;
import com.klg.jclass.util.calendar.DayTable;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JCPopupCalendarTest {

    /**
     * Finds the day table's JTable and scans for a cell whose value prints as the given day. It
     * then sends a button-1 press and release with a click count of 1 at that cell's centre. If no
     * cell matches, cell stays null and building the event throws NullPointerException.
     */
    static void clickDay(DayTable dayTable, String day) {
        JTable days = find(dayTable, JTable.class, null);
        Rectangle cell = null;
        // The row loop stops once a cell is found, but the column loop runs to the end of that
        // row, so if the day appears twice in a row the later cell is used.
        for (int r = 0; r < days.getRowCount() && cell == null; r++)
            for (int c = 0; c < days.getColumnCount(); c++)
                if (day.equals(String.valueOf(days.getValueAt(r, c))))
                    cell = days.getCellRect(r, c, true);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            days.dispatchEvent(new MouseEvent(days, id, 0, 0, cell.x + cell.width / 2,
                                              cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));
    }

    /** Runs on the event thread, where Swing expects its work; the frame's focus events run there too. */
    static void onEventThread(final Callable<Void> work) throws Exception {
        // The throwable goes into a one-element array because the anonymous Runnable cannot assign
        // a local. invokeAndWait returns only after the work ends, so the array is read after it
        // is written. Errors, including assertion failures, are rethrown as they are and anything
        // else as an Exception, so a failing assert inside the work fails the test.
        final Throwable[] failure = {null};
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try { work.call(); } catch (Throwable t) { failure[0] = t; }
            }
        });
        if (failure[0] instanceof Error)
            throw (Error)failure[0];
        if (failure[0] != null)
            throw (Exception)failure[0];
    }

    @Test
    public void aDayPickedInThePopupBecomesTheValue() throws Exception {
        // built carries the calendar out of the first event-thread task into the second, and
        // commits collects the new value of each commit event.
        final JCPopupCalendar[] built = new JCPopupCalendar[1];
        final List<Object> commits = new ArrayList<Object>();
        final JFrame f = new JFrame();
        onEventThread(new Callable<Void>() {
            public Void call() {
                JCPopupCalendar calendar = new JCPopupCalendar(JCPopupCalendar.DATE,
                    new GregorianCalendar(2024, Calendar.MARCH, 15).getTime(), Locale.US);
                calendar.setEditable(true);
                calendar.addPopupListener(new JCPopupListener() {
                    public void commit(JCPopupEvent e) { commits.add(e.getNewValue()); }
                });
                f.getContentPane().add(calendar);
                f.pack();
                f.setVisible(true);
                built[0] = calendar;
                return null;
            }
        });
        final JCPopupCalendar calendar = built[0];
        try {
            onEventThread(new Callable<Void>() {
                public Void call() {
                    JTextField text = (JTextField)calendar.getEditor().getEditorComponent();
                    assertEquals("Mar 15, 2024", text.getText());

                    calendar.showPopup();
                    // The day table is looked up inside the popup that the calendar's UI holds,
                    // and the click goes to the cell showing 20.
                    clickDay(find(((CalendarPopupUI)calendar.getUI()).getPopup(), DayTable.class, null), "20");
                    Calendar value = Calendar.getInstance();
                    value.setTime(calendar.getValue());
                    // The clicked day becomes the value, and the editor text follows it.
                    assertEquals(20, value.get(Calendar.DAY_OF_MONTH));
                    assertEquals("Mar 20, 2024", text.getText());
                    // picking a day commits it and closes the popup
                    assertEquals(1, commits.size());
                    // The commit event's new value is a Calendar, so it is cast before its day is
                    // read.
                    assertEquals(20, ((Calendar)commits.get(0)).get(Calendar.DAY_OF_MONTH));
                    assertFalse(calendar.isPopupVisible());

                    // Setting the value in code updates the editor text as well, and the after
                    // check shows the year moved to 2025.
                    calendar.setValue(new GregorianCalendar(2025, Calendar.JANUARY, 2).getTime());
                    assertEquals("Jan 2, 2025", text.getText());
                    assertTrue(calendar.getValue().after(new GregorianCalendar(2024, Calendar.DECEMBER, 31).getTime()));
                    return null;
                }
            });
        } finally {
            f.dispose();
        }
    }

    @Test
    public void aDateTypedOnTheMinimumIsAccepted() throws Exception {
        onEventThread(new Callable<Void>() {
            public Void call() {
                JCPopupCalendar calendar = new JCPopupCalendar(JCPopupCalendar.DATE,
                    new GregorianCalendar(2024, Calendar.MARCH, 20).getTime(), Locale.US);
                calendar.setEditable(true);
                // The minimum is 15 March and the typed date equals it, so the bound is inclusive;
                // 14 March gives null.
                calendar.setMinimumDate(new GregorianCalendar(2024, Calendar.MARCH, 15).getTime());
                JTextField text = (JTextField)calendar.getEditor().getEditorComponent();
                text.setText("Mar 15, 2024");
                assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 15).getTime(),
                             calendar.extractCurrentEditorValue());
                // a day before the minimum is still refused
                text.setText("Mar 14, 2024");
                assertEquals(null, calendar.extractCurrentEditorValue());
                return null;
            }
        });
    }
}
