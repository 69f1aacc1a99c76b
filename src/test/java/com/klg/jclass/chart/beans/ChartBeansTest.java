package com.klg.jclass.chart.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import org.junit.Test;

public class ChartBeansTest {

    @Test
    public void aSimpleChartTakesItsDataAndPropertiesAsText() {
        SimpleChart chart = new SimpleChart();
        chart.setData("ARRAY 'Sales' 2 3\n1 2 3\n'East' 10 20 30\n'West' 5 6 7\n");
        chart.setChartType(JCChart.BAR);
        chart.setAxisOrientation(BaseChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL);
        chart.setHeaderText("Quarterly");
        chart.setYAxisMax("50");

        ChartDataView view = chart.getDataView(0);
        assertEquals(JCChart.BAR, view.getChartType());
        assertEquals(2, view.getNumSeries());
        assertEquals(30, view.getSeries(0).getY(2), 0);
        assertEquals(BaseChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL, chart.getAxisOrientation());
        assertTrue(view.isInverted());
        assertEquals("Quarterly", chart.getHeaderText());
        assertEquals(50, view.getYAxis().getMax(), 0);
    }

    @Test
    public void aMultiChartSetsTheTypeAndAxesOfBothViews() {
        MultiChart chart = new MultiChart();
        assertEquals(2, chart.getDataView().size());
        MultiDataChartWrapper wrapper = chart.getDataChart();
        // View 1 is a bar chart on the first axes; view 2 starts on them too.
        assertEquals(JCChart.BAR, wrapper.charttype[0]);
        wrapper.charttype[1] = JCChart.PLOT;
        wrapper.yaxis[1] = 3;
        chart.setDataChart(wrapper);

        ChartDataView second = chart.getDataView(1);
        assertEquals(JCChart.PLOT, second.getChartType());
        assertSame(chart.getChartArea().getYAxis(1), second.getYAxis());
        assertNotNull(chart.getDataView(0).getDataSource());
    }
}
