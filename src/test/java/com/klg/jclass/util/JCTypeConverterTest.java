/*
 * Tests for several utilities in this package: string-to-value conversions and their inverses, a
 * static listener list, a CSV reader, the locale manager's bundles, and number rounding helpers.
 * Each test builds its inputs inline and checks the results with JUnit assertions. The tests share
 * no state.
 */
package com.klg.jclass.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Point;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class JCTypeConverterTest {

    @Test
    public void convertsPropertyStringsBothWays() {
        // names and values are parallel arrays: "Left" pairs with 4 and "Right" pairs with 7.
        String[] names = { "Left", "Right" };
        int[] values = { 4, 7 };
        // "right" matches "Right" despite the case, so the paired value 7 comes back; "up" on the
        // line below matches no name and yields the default -1.
        assertEquals(7, JCTypeConverter.toEnum("right", "side", names, values, -1));
        // Numeric text is accepted as the value itself, so "4" gives 4 without a name lookup.
        assertEquals(4, JCTypeConverter.toEnum("4", names, values, -1));
        assertEquals(-1, JCTypeConverter.toEnum("up", "side", names, values, -1));
        assertEquals("Right", JCTypeConverter.fromEnum(7, names, values));
        // 5 is not among the values, so no name exists and the result is null.
        assertNull(JCTypeConverter.fromEnum(5, names, values));

        // Surrounding blanks are tolerated; "x" on the next line is not a number and falls back to
        // the default 9.
        assertEquals(3, JCTypeConverter.toInt(" 3 ", 0));
        assertEquals(9, JCTypeConverter.toInt("x", 9));
        assertEquals(true, JCTypeConverter.toBoolean("TRUE", false));

        // An escaped delimiter stays in its entry, and fromStringList writes that escape.
        String list = JCTypeConverter.fromStringList(Arrays.asList("a,b", "c"));
        assertArrayEquals(new String[] { "a,b", "c" }, JCTypeConverter.toStringList(list));
        Point[] points = { new Point(1, 2), new Point(3, 4) };
        // The same '|' delimiter is used both ways, so the round trip must give Points equal to
        // the originals.
        assertArrayEquals(points, JCTypeConverter.toPointList(JCTypeConverter.fromPointList(points, '|'), '|'));
        assertEquals("a\nb", JCTypeConverter.toNewLine(JCTypeConverter.fromNewLine("a\nb")));
        Date d = new Date(1234567890000L);
        // null is passed as the format on both sides; the round trip of a fixed instant must give
        // an equal Date.
        assertEquals(d, JCTypeConverter.toDate(JCTypeConverter.fromDate(d, null), null));
    }

    @Test
    public void listenerListsKeepOrderAndRemoveOne() {
        JCListenerList list = null;
        list = JCListenerList.add(list, "a");
        list = JCListenerList.add(list, "b");
        list = JCListenerList.add(list, "c");
        list = JCListenerList.remove(list, "a");
        StringBuilder seen = new StringBuilder();
        for (Enumeration<Object> e = JCListenerList.elements(list); e.hasMoreElements();) {
            seen.append(e.nextElement());
        }
        assertEquals("bc", seen.toString());
        assertEquals(2, JCListenerList.getListCount(list));
    }

    @Test
    public void csvRowsKeepQuotedTenAndWordsAfterNumbers() throws Exception {
        Vector<Object> rows = new Vector<Object>();
        // readAndParse is expected to return 3, the field count of each line, while rows receives
        // one list per line.
        assertEquals(3, new JCCSVParser().readAndParse(new StringReader("1,'10',2\n5,east,6\n"), rows));
        // Unquoted numbers become Doubles, the quoted '10' stays the String "10", and "east" stays
        // a String even though a number precedes it.
        assertEquals(Arrays.asList(Arrays.asList(1.0, "10", 2.0), Arrays.asList(5.0, "east", 6.0)), rows);
    }

    @Test
    public void defaultBundleBacksACustomOneAndHasThePreferencesMnemonic() {
        assertEquals('P', JCLocaleManager.getDefault().getMnemonic(JCLocaleManager.ACTION_PREFERENCES_MNEMONIC));
        JCLocaleManager manager = new JCLocaleManager("com.klg.jclass.beans.resources.BeanLocaleInfo");
        // Adding the default locale bundle makes its keys, such as MENU_WINDOWS, resolve through
        // this manager.
        manager.add(JCLocaleManager.defaultLocale);
        assertEquals("Window", manager.getString(JCLocaleManager.MENU_WINDOWS));
    }

    @Test
    public void roundingAndTickPrecisionOfNumbersPrintedInScientificNotation() {
        // With precision 0, 12345678 is already whole, so ceiling and floor both leave it
        // unchanged.
        assertEquals(12345678.0, JCNumberUtil.precCeil(0, 12345678), 0);
        assertEquals(12345678.0, JCNumberUtil.precFloor(0, 12345678), 0);
        // At precision 3, 0.0001234 floors to 0.0, since its first digits lie beyond the third
        // decimal.
        assertEquals(0.0, JCNumberUtil.precFloor(3, 0.0001234), 0);
        // A tick of 1.0E7 is expected to give precision -7, one step for each power of ten.
        assertEquals(-7, JCNumberUtil.tickBasedPrecision(1.0E7));
    }
}
