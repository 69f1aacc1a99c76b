/*
 * Checks DateChooserEditor from both ends: a value set on the editor must show up in its embedded
 * JCDateChooser, and a day picked in that chooser's day grid with synthetic mouse events must come
 * back as the editor's value, one property change and a new Java initialization string. The first
 * test shows the editor in a packed frame so the day table has real cell bounds to click on.
 */
package com.klg.jclass.util.swing.beans;

import static com.klg.jclass.util.swing.SwingTree.find;
import static com.klg.jclass.util.swing.SwingTree.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.klg.jclass.util.calendar.DayTable;
import com.klg.jclass.util.calendar.JCDateChooser;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

public class DateChooserEditorTest {

    @Test
    public void aClickedDayBecomesTheEditedDate() {
        DateChooserEditor editor = new DateChooserEditor();
        JFrame f = show(editor);
        try {
            editor.setValue(new GregorianCalendar(2024, Calendar.MARCH, 15));
            // The month passed is Calendar.MARCH, whose value is 2, so the expected source text
            // carries 2 and not 3.
            assertEquals("new java.util.GregorianCalendar(2024, 2, 15)", editor.getJavaInitializationString());
            // A one-element array lets the anonymous listener count events, since a captured local
            // cannot be reassigned.
            final int[] changes = {0};
            editor.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) { changes[0]++; }
            });

            JCDateChooser chooser = find(editor, JCDateChooser.class, null);
            chooser.setValue(new GregorianCalendar(2024, Calendar.MARCH, 15));
            JTable days = find(find(chooser, DayTable.class, null), JTable.class, null);
            // Scans row by row until a cell reading 20 is found; if none is, cell stays null and
            // the dispatch below throws.
            Rectangle cell = null;
            for (int r = 0; r < days.getRowCount() && cell == null; r++)
                for (int c = 0; c < days.getColumnCount(); c++)
                    if ("20".equals(String.valueOf(days.getValueAt(r, c))))
                        cell = days.getCellRect(r, c, true);
            // A press then a release at the centre of the cell, with click count 1; the test
            // expects this pair to give exactly one property change.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                days.dispatchEvent(new MouseEvent(days, id, 0, 0, cell.x + cell.width / 2,
                                                  cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));

            assertEquals(1, changes[0]);
            Calendar date = (Calendar)editor.getValue();
            assertEquals(20, date.get(Calendar.DAY_OF_MONTH));
            assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
            assertEquals("new java.util.GregorianCalendar(2024, 2, 20)", editor.getJavaInitializationString());
        } finally {
            // Disposing in finally releases the frame even when an assertion fails.
            f.dispose();
        }
    }

    @Test
    public void theChooserOpensOnTheStoredDate() {
        DateChooserEditor editor = new DateChooserEditor();
        // A new editor holds no value until one is set.
        assertNull(editor.getValue());
        editor.setValue(new GregorianCalendar(2024, Calendar.MARCH, 15));
        // No frame is needed here, since the date is read straight from the embedded chooser.
        Calendar shown = find(editor, JCDateChooser.class, null).getValue();
        assertEquals(15, shown.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, shown.get(Calendar.MONTH));
        assertEquals(2024, shown.get(Calendar.YEAR));
    }
}
