/*
 * Exercises the statistics viewer in three tests: FeedStatistics aggregation from string rows,
 * RangePanel narrowing a Filter's values through two combo boxes, and chart creation by
 * AbstractChartPanel. The Swing tests build and inspect components inside
 * SwingUtilities.invokeAndWait, so an assertion failing inside the lambda reaches JUnit wrapped in
 * an InvocationTargetException. The find and findList helpers walk the component tree depth-first,
 * so the test can reach the panel's combo boxes and list without depending on its layout.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart3d.j2d.JCChart3dJava2d;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The statistics viewer: aggregation of feed rows, the range search and the chart panel.
 */
public class ViewerTest {

    @Test
    public void feedStatisticsAggregateRecords() {
        Vector rows = new Vector();
        // type 2 rows: version, first, second, value
        rows.add(new String[] {"2", "7", "10", "15", "1.5"});
        rows.add(new String[] {"2", "7", "20", "30", "2.5"});
        rows.add(new String[] {"2", "8", "5", "6", "4.0"});
        // Versions 7 and 8 give the 2 entries. Min and max come from the last-but-one column (6
        // and 30), and the average 17 is (15 + 30 + 6) / 3.
        FeedStatistics stats = new FeedStatistics(rows);
        assertEquals(2, stats.getEntryCount());
        assertEquals(6, stats.getMin(), 0);
        assertEquals(30, stats.getMax(), 0);
        assertEquals(17, stats.getAverage(), 0);
        // version 7 collects two records: second minus first gives 5 and 10
        assertArrayEquals(new double[] {7, 5, 10, 0}, stats.getMatrix()[0], 0);
        // Differences are summed per version: version 7 gives 5 + 10 = 15, the largest, and
        // version 8 gives 1, the smallest. Their mean, (15 + 1) / 2, is the 8 checked by
        // getAverageTotal.
        assertArrayEquals(new double[] {7, 15}, stats.getMaxRow(), 0);
        assertArrayEquals(new double[] {8, 1}, stats.getMinRow(), 0);
        assertEquals(8, stats.getAverageTotal(), 0);

        // type 1 rows give the values themselves
        Vector cached = new Vector();
        cached.add(new String[] {"1", "a", "5"});
        cached.add(new String[] {"1", "b", "9"});
        cached.add(new String[] {"2", "3", "1", "4", "0.5"});
        // The type 2 row's 4 would lower the minimum below 5, so the asserted 5, 9 and 7 show that
        // only the type 1 values 5 and 9 are used, with 7 = (5 + 9) / 2.
        FeedStatistics pairs = new FeedStatistics(cached);
        assertEquals(5, pairs.getMin(), 0);
        assertEquals(9, pairs.getMax(), 0);
        assertEquals(7, pairs.getAverage(), 0);
        // each instance keeps its own records
        assertEquals(2, stats.getEntryCount());
        assertEquals(17, stats.getAverage(), 0);

        // type 1 rows alone give no records
        cached.removeElementAt(2);
        assertEquals(7, new FeedStatistics(cached).getAverage(), 0);
    }

    @Test
    public void rangePanelSearchesSegment() throws Exception {
        Filter filter = new Filter();
        filter.setText("1-5, 10");
        // validate returns null for text it accepts and a non-null result for "3-40". The valid
        // text is then set and validated again before the filter is handed to the panel.
        assertNull(filter.validate());
        filter.setText("3-40");
        assertNotNull(filter.validate());
        filter.setText("1-5, 10");
        filter.validate();

        SwingUtilities.invokeAndWait(() -> {
            SearchController controller = new SearchController();
            RangePanel panel = new RangePanel(controller);
            panel.populate(filter, 2, 10);
            JComboBox first = (JComboBox) find(panel, 0);
            JComboBox second = (JComboBox) find(panel, 1);
            // The six items are the filter's values 1, 2, 3, 4, 5 and 10.
            assertEquals(6, first.getItemCount());
            // Items are chosen through LabelFormatter so they equal the combo box entries. Bounds
            // 4 and 10 leave the three values 4, 5 and 10 in the list.
            first.setSelectedItem(LabelFormatter.format(4));
            second.setSelectedItem(LabelFormatter.format(10));
            javax.swing.ListModel shown = ((javax.swing.JList) findList(panel.getView())).getModel();
            assertArrayEquals(new Object[] {"4", "5", "10"},
                new Object[] {shown.getElementAt(0), shown.getElementAt(1), shown.getElementAt(2)});
            assertEquals(3, shown.getSize());
        });
    }

    /**
     * Returns the first JList met depth-first, or null when the tree holds none.
     */
    static java.awt.Component findList(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof javax.swing.JList) return child;
            if (child instanceof java.awt.Container) {
                java.awt.Component found = findList((java.awt.Container) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts the shared counter at zero, so index 0 is the first combo box met anywhere in the
     * tree.
     */
    static java.awt.Component find(java.awt.Container c, int index) {
        int[] n = {0};
        return find(c, index, n);
    }

    static java.awt.Component find(java.awt.Container c, int index, int[] n) {
        for (java.awt.Component child : c.getComponents()) {
            // The && keeps the counter still for other components. The array carries the count
            // across recursive calls, so index counts combo boxes in depth-first order over the
            // whole tree; for example, index 1 returns the second one met.
            if (child instanceof JComboBox && n[0]++ == index) return child;
            if (child instanceof java.awt.Container) {
                java.awt.Component found = find((java.awt.Container) child, index, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chartPanelCreatesChart() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The empty braces make an anonymous subclass so that the abstract panel can be
            // instantiated.
            AbstractChartPanel panel = new AbstractChartPanel("title") { };
            panel.createChart(false);
            assertTrue(panel.getChart() instanceof JCChart3dJava2d);
            assertEquals(AbstractChartPanel.background, panel.getChart().getBackground());
            assertEquals(45, panel.getChart().getChart3dArea().getView3d().getXRotation(), 0);
        });
    }
}
