package com.klg.jclass.chart.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Color;

import org.junit.Test;

public class LoadSaveTest {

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
        for (int format : new int[] { JCChartFactory.HTML, JCChartFactory.XML }) {
            JCChart chart = sample();
            chart.getDataView(0).setChartType(JCChart.TIMELINE);
            String saved = JCChartFactory.saveChartToString(chart, format);
            JCChart copy = JCChartFactory.makeChartFromString(saved, "sales", format);
            assertEquals(saved, JCChart.TIMELINE, copy.getDataView(0).getChartType());
        }
    }
}
