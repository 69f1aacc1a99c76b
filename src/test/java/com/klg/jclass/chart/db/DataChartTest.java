/*
 * Tests DSdbChart bound through JDBCBinding to an H2 table over a DataTableConnection. The chosen
 * data columns become series and a chosen column gives point labels. A null label, a config the
 * test treats as out of range, and a default config must each leave the chart working.
 * DB_CLOSE_DELAY=-1 keeps each in-memory database open between connections, and DATABASE_TO_LOWER
 * stores names in lower case, so columns are named as units, region and id.
 */
package com.klg.jclass.chart.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.db.datasource.DSdbChart;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;

import java.sql.PreparedStatement;

import org.junit.Test;

public class DataChartTest {

    @Test
    public void theChartShowsTheColumnsOfAJdbcSource() throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:chart;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        c.getConnection().createStatement().execute(
                "CREATE TABLE sales (id INT PRIMARY KEY, region VARCHAR(20), units INT, returns INT)");
        PreparedStatement insert = c.getConnection().prepareStatement("INSERT INTO sales VALUES (?, ?, ?, ?)");
        Object[][] rows = { { 1, "East", 20, 2 }, { 2, "West", 35, 4 }, { 3, "North", 12, 1 } };
        // JDBC parameter indexes are 1-based, hence i + 1.
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                insert.setObject(i + 1, row[i]);
            }
            insert.execute();
        }
        JDBCBinding binding = new JDBCBinding(c, "SELECT id, region, units, returns FROM sales ORDER BY id");

        DSdbChart chart = new DSdbChart();
        chart.setDataSource(binding);
        // Each data column becomes one series in this order, units then returns. So series 0 at
        // point 1 is West's 35, and series 1 at point 2 is North's returns, 1.
        chart.setDataColumns(new String[] { "units", "returns" });
        chart.setPointLabelsColumn("region");

        ChartDataView view = chart.getDataView(0);
        assertEquals(2, view.getNumSeries());
        assertEquals(35.0, view.getSeries(0).getY(1), 0);
        assertEquals(1.0, view.getSeries(1).getY(2), 0);
        assertEquals("West", view.getPointLabel(1));
    }

    @Test
    public void aNullLabelAndOutOfRangeOrEmptyConfigsKeepTheChartWorking() throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:chartconfig;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        c.getConnection().createStatement().execute("CREATE TABLE sales (id INT PRIMARY KEY, region VARCHAR(20), units INT)");
        c.getConnection().createStatement().execute("INSERT INTO sales VALUES (1, 'East', 20), (2, NULL, 35), (3, 'North', 12)");
        DSdbChart chart = new DSdbChart();
        chart.setDataSource(new JDBCBinding(c, "SELECT id, region, units FROM sales ORDER BY id"));
        chart.setDataColumns(new String[] { "units" });

        chart.setPointLabelsColumn("region");
        // The view's data source is cast to LabelledChartDataModel to read labels. The NULL region
        // of the second row must give a null label rather than a failure.
        ChartDataModel data = chart.getDataView(0).getDataSource();
        assertEquals("North", ((LabelledChartDataModel) data).getPointLabels()[2]);
        assertNull(((LabelledChartDataModel) data).getPointLabels()[1]);

        // A config carrying 10 and 20, which this test treats as out of range for three rows, must
        // leave series 0 with zero y values instead of throwing.
        chart.setDataBindingConfig(new DataBindingConfigWrapper(false, 10, 20, "region", new String[] { "units" }));
        assertEquals(0, data.getYSeries(0).length);

        // After a default config, the labels column reads back as id, the first column of the
        // query.
        chart.setDataBindingConfig(new DataBindingConfigWrapper());
        assertEquals("id", chart.getDataBindingConfig().labelsColumn);
    }
}
