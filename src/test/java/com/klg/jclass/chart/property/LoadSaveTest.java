/*
 * Round-trips a sample bar chart through HTML and XML strings with JCChartFactory and checks that
 * chart type, axis settings, styles, keys and axes come back. Hand-built applet HTML from html
 * feeds the string and applet loaders to cover oddly numbered views, label bindings, value label
 * lists, name prefixes, empty values and bad numbers. sample sets up the values that check later
 * reads back.
 */
package com.klg.jclass.chart.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Color;

import javax.swing.JLabel;

import org.junit.Test;

public class LoadSaveTest {

    /**
     * One x array is shared by two series. The y maximum of 40 and the green fill of style 1 are
     * the values check looks for after loading.
     */
    private static JCChart sample() {
        JCChart chart = new JCChart(JCChart.BAR);
        chart.setName("sales");
        chart.getHeader();
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(new JCDefaultDataSource(new double[][] { { 1, 2, 3 } },
            new double[][] { { 10, 20, 30 }, { 5, 6, 7 } }, null, new String[] { "East", "West" }, "Sales"));
        view.getYAxis().setMax(40);
        view.getChartStyle(1).setFillColor(Color.green);
        return chart;
    }

    private static void check(JCChart chart) {
        ChartDataView view = chart.getDataView(0);
        assertEquals(JCChart.BAR, view.getChartType());
        assertEquals(40, view.getYAxis().getMax(), 0);
        assertEquals(Color.green, view.getChartStyle(1).getFillColor());
    }

    @Test
    public void aChartSavedAsHtmlLoadsBack() throws Exception {
        String html = JCChartFactory.saveChartToString(sample(), JCChartFactory.HTML);
        // The HTML must mention either the chartType key or the bar type.
        assertTrue(html, html.contains("chartType") || html.toLowerCase().contains("bar"));
        JCChart copy = JCChartFactory.makeChartFromString(html, "sales", JCChartFactory.HTML);
        check(copy);
    }

    @Test
    public void aChartSavedAsXmlLoadsBack() throws Exception {
        String xml = JCChartFactory.saveChartToString(sample(), JCChartFactory.XML);
        assertTrue(xml, xml.startsWith("<?xml"));
        JCChart copy = JCChartFactory.makeChartFromString(xml, "sales", JCChartFactory.XML);
        check(copy);
    }

    @Test
    public void aTimelineChartKeepsItsType() throws Exception {
        // For both formats, the TIMELINE chart type must survive a save and load. The saved text
        // is the assert message.
        for (int format : new int[] { JCChartFactory.HTML, JCChartFactory.XML }) {
            JCChart chart = sample();
            chart.getDataView(0).setChartType(JCChart.TIMELINE);
            String saved = JCChartFactory.saveChartToString(chart, format);
            JCChart copy = JCChartFactory.makeChartFromString(saved, "sales", format);
            assertEquals(saved, JCChart.TIMELINE, copy.getDataView(0).getChartType());
        }
    }

    /**
     * params alternate names and values, and each pair becomes one PARAM tag inside an APPLET
     * element. An odd count throws ArrayIndexOutOfBoundsException at params[i + 1].
     */
    private static String html(String... params) {
        StringBuilder b = new StringBuilder("<HTML><BODY><APPLET CODE=\"Chart.class\" WIDTH=300 HEIGHT=200>\n");
        for (int i = 0; i < params.length; i += 2) {
            b.append("<PARAM NAME=\"").append(params[i]).append("\" VALUE=\"").append(params[i + 1]).append("\">\n");
        }
        return b.append("</APPLET></BODY></HTML>\n").toString();
    }

    @Test
    public void aViewNamedAfterAGapAndAnOddValueLabelListLoad() throws Exception {
        // The data has an empty name and the next view is given as dataName2 with no dataName1.
        // That yields two views, and the label note must bind to view 1, named extra. In the value
        // label list 1;Low;5, the pair 1 and Low gives one label and the trailing 5 has no
        // partner.
        JCChart chart = JCChartFactory.makeChartFromString(html(
            "data", "ARRAY '' 1 3\n'' 1 2 3\n'East' 4 5 6\n",
            "dataName2", "extra",
            "labelName1", "note",
            "note.text", "Peak",
            "note.dataView", "extra",
            "xaxis.valueLabels", "1;Low;5"), "sales", JCChartFactory.HTML);
        assertEquals(2, chart.getNumData());
        assertSame(chart.getDataView(1), chart.getChartLabelManager().getChartLabels(0).getDataView());
        assertEquals(1, chart.getChartArea().getXAxis(0).getValueLabels().length);
        assertEquals("Low", chart.getChartArea().getXAxis(0).getValueLabels(0).getText());
    }

    @Test
    public void aLoadThatFailsLeavesTheChartUnbatched() throws Exception {
        JCChart chart = new JCChart(JCChart.BAR);
        try {
            // The value many is not a number, so loading throws NumberFormatException. The chart
            // must not be left in batched mode after the failure.
            JCChartFactory.updateChartFromString(chart, html("lastLabelIndex", "many"), "sales", JCChartFactory.HTML);
            fail("expected the malformed number to stop the load");
        } catch (NumberFormatException expected) {
            assertFalse(chart.isBatched());
        }
    }

    @Test
    public void keysPrefixedByAMixedCaseChartNameAndAnEmptyValueAreRead() throws Exception {
        JCChart chart = new JCChart(JCChart.BAR);
        chart.setName("Sales");
        // A key prefixed with the chart's mixed-case name Sales must be found by its bare name. A
        // VALUE= with nothing after it must read as an empty string.
        com.klg.jclass.chart.applet.JCStringAccessor accessor = new com.klg.jclass.chart.applet.JCStringAccessor(
            html("Sales.header.text", "Quarterly") + "<PARAM NAME=\"footer.text\" VALUE=>", chart);
        assertEquals("Quarterly", accessor.getProperty("header.text"));
        assertEquals("", accessor.getProperty("footer.text"));
        chart = JCChartFactory.makeChartFromString(html("Sales.header.text", "Quarterly"), "Sales", JCChartFactory.HTML);
        assertEquals("Quarterly", ((JLabel)chart.getHeader()).getText());
    }

    @Test
    public void theAppletLoaderBindsALabelToTheViewItAddsAndTakesAnOddValueLabelList() {
        JCChart chart = new JCChart(JCChart.BAR);
        // The chart now has views 0 and 1, so dataName1 naming extra must add a third view at
        // index 2. The label must bind to that new view.
        chart.addDataView(1);
        com.klg.jclass.chart.applet.PropertyLoadFactory.load(new com.klg.jclass.chart.applet.JCStringAccessor(html(
            "dataName1", "extra",
            "labelName1", "note",
            "note.dataView", "extra",
            "xaxis.valueLabels", "1;Low;5"), chart), chart, null);
        assertEquals(3, chart.getNumData());
        assertSame(chart.getDataView(2), chart.getChartLabelManager().getChartLabels(0).getDataView());
        assertEquals(1, chart.getChartArea().getXAxis(0).getValueLabels().length);
    }

    @Test
    public void theAppletLoaderSkipsASymbolIndexAndColorIndexOutsideTheirTablesAndLoadsOn() {
        JCChart chart = sample();
        // The shape and color are saved before loading. Color index 99 and symbol index many must
        // be skipped, leaving them unchanged, while the size 9 after them still applies.
        com.klg.jclass.chart.JCSymbolStyle style = chart.getDataView(0).getSeries(0).getStyle().getSymbolStyle();
        int shape = style.getShape();
        Color color = style.getColor();
        com.klg.jclass.chart.applet.PropertyLoadFactory.load(new com.klg.jclass.chart.applet.JCStringAccessor(html(
            "data.series1.symbol.colorIndex", "99",
            "data.series1.symbol.symbolIndex", "many",
            "data.series1.symbol.size", "9"), chart), chart, null);
        assertEquals(shape, style.getShape());
        assertEquals(color, style.getColor());
        assertEquals(9, style.getSize());
    }

    @Test
    public void resetAndCancelKeysSavedAsXmlLoadBack() throws Exception {
        JCChart chart = sample();
        chart.setResetKey('x');
        chart.setCancelKey('z');
        String xml = JCChartFactory.saveChartToString(chart, JCChartFactory.XML);
        JCChart copy = JCChartFactory.makeChartFromString(xml, "sales", JCChartFactory.XML);
        assertEquals(xml, 'x', copy.getResetKey());
        assertEquals(xml, 'z', copy.getCancelKey());
    }

    @Test
    public void aVerticalActionAxisOnASecondYAxisLoadsBackFromXml() throws Exception {
        JCChart chart = sample();
        // The new axis becomes y axis 1 and the vertical action axis. After the XML round trip,
        // the copy's action axis must be the same object as its y axis 1.
        com.klg.jclass.chart.JCAxis second = new com.klg.jclass.chart.JCAxis(chart.getChartArea(), true, 0);
        chart.getChartArea().setYAxis(1, second);
        chart.getChartArea().setVertActionAxis(second);
        String xml = JCChartFactory.saveChartToString(chart, JCChartFactory.XML);
        JCChart copy = JCChartFactory.makeChartFromString(xml, "sales", JCChartFactory.XML);
        assertSame(xml, copy.getChartArea().getYAxis(1), copy.getChartArea().getVertActionAxis());
    }
}
