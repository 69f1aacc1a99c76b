/*
 * Builds bar charts with a two-series table, a visible header and footer, and a legend anchored
 * east, then lays them out at a fixed size and checks where each chart layout mode places these
 * parts. The shared chart helper does all of the setup and ends with doLayout, so each test can
 * read component bounds right away. Other tests check how the multi-column legend splits item
 * groups into columns, the top of a log axis, removal of an axis's default grid, the axis
 * size-change flag and the styles used for date labels.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** Where a chart's layouts put its header, footer, legend and chart area. */
public class ChartLayoutTest {

    /**
     * Order matters here: the layout mode and the size are set before doLayout, and the helper
     * returns only after doLayout has placed the header, footer, legend and chart area.
     */
    private static JCChart chart(int layout, int width, int height) {
        JCChart chart = new JCChart(JCChart.BAR);
        // Each table column becomes one series, so this two-by-two table gives two series of two
        // points, named by the column headers.
        chart.getDataView(0).setDataSource(new JCChartSwingDataSource(new DefaultTableModel(
            new Object[][] { { 1.0, 2.0 }, { 3.0, 4.0 } }, new String[] { "First series", "Second series" })));
        ((JLabel) chart.getHeader()).setText("A header");
        chart.getHeader().setVisible(true);
        ((JLabel) chart.getFooter()).setText("A footer");
        chart.getFooter().setVisible(true);
        chart.getLegend().setAnchor(JCLegend.EAST);
        chart.getLegend().setVisible(true);
        chart.setChartLayout(layout);
        chart.setSize(width, height);
        chart.doLayout();
        return chart;
    }

    @Test
    public void headerAboveFooterBelowLegendBesideTheChartArea() {
        // The same geometry must hold for each of the three layout modes.
        for (int layout : new int[] { JCChart.DEFAULT_LAYOUT, JCChart.PLOT_PRIORITY_LAYOUT,
                JCChart.LEGEND_COMPONENT_LAYOUT }) {
            JCChart chart = chart(layout, 600, 400);
            Rectangle header = chart.getHeader().getBounds();
            Rectangle footer = chart.getFooter().getBounds();
            Rectangle legend = chart.getLegend().getBounds();
            Rectangle area = chart.getChartArea().getBounds();
            // The failure message carries every rectangle, so a failing assertion shows the whole
            // layout and not just one number.
            String at = "layout " + layout + ": header " + header + " footer " + footer + " legend "
                + legend + " area " + area;
            assertTrue(at, chart.getHeader().isVisible() && chart.getFooter().isVisible());
            assertTrue(at, chart.getLegend().isVisible());
            // One thirtieth of the height as spacing: 400 / 30 = 13 above the header.
            assertEquals(at, 13, header.y);
            // The next two checks stack the parts vertically: the chart area lies wholly between
            // the header's bottom edge and the footer's top edge.
            assertTrue(at, header.y + header.height <= area.y);
            assertTrue(at, area.y + area.height <= footer.y);
            // The footer ends the same 13 pixels above the bottom edge: 400 - 13 = 387.
            assertEquals(at, 400 - 13, footer.y + footer.height);
            assertTrue(at, area.x + area.width <= legend.x);
            // The legend's right edge sits 20 pixels in from the right side: 600 - 20 = 580.
            assertEquals(at, 600 - 20, legend.x + legend.width);
            // The header and footer are centred over the chart area.
            assertEquals(at, area.x + (area.width - header.width) / 2, header.x);
            assertEquals(at, area.x + (area.width - footer.width) / 2, footer.x);
            // Even with the header, footer and legend in place, the area keeps more than half the
            // width and well over half the height.
            assertTrue(at, area.width > 300 && area.height > 250);
        }
    }

    @Test
    public void plotPriorityDropsASideLegendThatLeavesTheAreaTooNarrow() {
        // At 200 pixels wide, the east legend would leave the plot too narrow, so the
        // plot-priority layout hides the legend.
        JCChart chart = chart(JCChart.PLOT_PRIORITY_LAYOUT, 200, 400);
        assertFalse(chart.getLegend().isVisible());
        Rectangle area = chart.getChartArea().getBounds();
        // Without the legend the area spans the width, less 200 / 30 = 6 on each side.
        assertEquals(6, area.x);
        // 200 - 2 * 6 = 188 pixels of width for the area.
        assertEquals(200 - 12, area.width);
        // A layout without plot priorities keeps it.
        assertTrue(chart(JCChart.LEGEND_COMPONENT_LAYOUT, 200, 400).getLegend().isVisible());
    }

    /** Groups of untitled legend items, each led by the title slot the populator leaves. */
    private static List<List<JCLegendItem>> groups(int... sizes) {
        List<List<JCLegendItem>> groups = new ArrayList<List<JCLegendItem>>();
        for (int size : sizes) {
            List<JCLegendItem> group = new ArrayList<JCLegendItem>();
            // The loop runs size + 1 times: index 0 is the empty title slot, so groups(4) gives a
            // single group of five items.
            for (int i = 0; i <= size; i++) {
                JCLegendItem item = new JCLegendItem();
                item.contents = i == 0 ? "" : "item " + i;
                // The title slot has zero text size, while every real item gets 40 by 12 text and
                // an 8 by 8 symbol.
                item.textDim = i == 0 ? new Dimension(0, 0) : new Dimension(40, 12);
                item.symbolDim = new Dimension(8, 8);
                group.add(item);
            }
            groups.add(group);
        }
        return groups;
    }

    @Test
    public void multiColumnLegendSplitsGroupsIntoTheColumnsAsked() {
        JCMultiColLegend legend = new JCMultiColLegend();
        legend.setNumColumns(4);
        // rows are set too, so the count is not read from items the legend made itself
        legend.setNumRows(20);
        Font font = new Font("Dialog", Font.PLAIN, 12);
        List<List<JCLegendItem>> one = groups(4);
        // One group of four items, plus its title slot, is laid out over the four columns asked
        // for.
        legend.layoutLegend(one, true, font);
        // The list is rewritten in place: the single group ends up as four lists, one per column.
        assertEquals(4, one.size());
        // the last group is empty
        legend.layoutLegend(groups(2, 0), true, font);
    }

    @Test
    public void aLogAxisEndsAtADataMaximumThatIsAPowerOfTen() {
        JCChart chart = new JCChart(JCChart.PLOT);
        chart.setWarningDialog(false);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCChartSwingDataSource(new DefaultTableModel(
            new Object[][] { { 20.0 }, { 50.0 }, { 100.0 } }, new String[] { "A" })));
        JCAxis y = view.getYAxis();
        y.setLogarithmic(true);
        chart.setSize(400, 300);
        // Axis bounds are read only after doLayout, because the assertion is about the values
        // layout settles on.
        chart.doLayout();
        // 100 is itself a decade, so no empty decade up to 1000 is added.
        assertEquals(100.0, y.getMax(), 0);
    }

    @Test
    public void removingTheDefaultGridKeepsTheGridsAddedToTheAxis() {
        JCAxis x = chart(JCChart.DEFAULT_LAYOUT, 600, 400).getDataView(0).getXAxis();
        // This grid is added by hand and is separate from the grid the axis creates by default.
        JCGrid added = new JCGrid(x, 0, 10, 1, new JCChartStyle());
        x.addGrid(added);
        x.removeDefaultGrid();
        // Exactly one grid is left, and it is the one added by hand.
        assertEquals(1, x.getGridList().size());
        assertTrue(x.containsGrid(added));
    }

    @Test
    public void anAxisReportsBoundsThatChangedSinceItWasLastAsked() {
        JCChart chart = chart(JCChart.DEFAULT_LAYOUT, 400, 300);
        JCAxis y = chart.getDataView(0).getYAxis();
        // The first call clears whatever the initial layout left set, so the next call must report
        // no change.
        y.sizeChanged();
        assertFalse(y.sizeChanged());
        // Resizing and laying out again gives the axis new bounds, so the flag is true once and
        // then false on the next call.
        chart.setSize(600, 500);
        chart.doLayout();
        assertTrue(y.sizeChanged());
        assertFalse(y.sizeChanged());
    }

    @Test
    public void aDateLabelUsesTheConfiguredDateAndTimeStyles() {
        JCChartDateFormat format = new JCChartDateFormat();
        // Only the date style is set; the expected text shows that the time part uses
        // DateFormat.SHORT.
        format.setDateStyle(DateFormat.MEDIUM);
        Date date = new Date(1000000000000L);
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date),
            format.timeLabel(date));
    }
}
