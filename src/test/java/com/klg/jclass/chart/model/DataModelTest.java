/*
 * Builds an H2 table of yearly sales, binds its result set to a BasicResultSetDataSet with named
 * series, and places that in a DefaultDataModel on a JCChart. It then checks that the first data
 * view takes the data set's name, chart type, series labels and x and y values.
 */
package com.klg.jclass.chart.model;

import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.model.impl.BasicResultSetDataSet;
import com.klg.jclass.chart.model.impl.DefaultDataModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;

public class DataModelTest {

    @Test
    public void aResultSetDataSetBecomesADataView() throws Exception {
        // Try-with-resources closes the statement and connection at the end. An H2 in-memory
        // database with no close delay is dropped when its last connection closes.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:chartmodel");
             Statement statement = connection.createStatement()) {
            statement.execute("CREATE TABLE SALES(YR INT, EAST DOUBLE, WEST DOUBLE)");
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO SALES VALUES (?, ?, ?)")) {
                for (int[] row : new int[][] { { 1994, 10, 5 }, { 1995, 20, 6 }, { 1996, 30, 7 } }) {
                    insert.setInt(1, row[0]);
                    insert.setDouble(2, row[1]);
                    insert.setDouble(3, row[2]);
                    insert.execute();
                }
            }
            // ORDER BY YR makes point index 1 the 1995 row, which the x assert relies on.
            ResultSet rs = statement.executeQuery("SELECT YR, EAST, WEST FROM SALES ORDER BY YR");

            BasicResultSetDataSet dataSet = new BasicResultSetDataSet();
            // EAST and WEST become series 0 and 1, labelled East and West in the same order.
            dataSet.addResultSetBinding(rs, "YR", "YR", Arrays.asList("EAST", "WEST"),
                Arrays.asList("East", "West"));
            dataSet.setName("Sales");
            dataSet.setChartType(JCChart.BAR);
            DefaultDataModel model = new DefaultDataModel();
            model.addDataSet(dataSet);

            JCChart chart = new JCChart();
            chart.setDataModel(model);
            ChartDataView view = chart.getDataView(0);
            assertEquals(JCChart.BAR, view.getChartType());
            assertEquals("Sales", view.getName());
            assertEquals(2, view.getNumSeries());
            assertEquals("West", view.getSeries(1).getLabel());
            assertEquals(1995, view.getSeries(0).getX(1), 0);
            assertEquals(30, view.getSeries(0).getY(2), 0);
            assertEquals(7, view.getSeries(1).getY(2), 0);
        }
    }
}
