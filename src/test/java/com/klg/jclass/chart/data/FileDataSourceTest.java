package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class FileDataSourceTest {

    private static File write(String text) throws IOException {
        File file = File.createTempFile("chart", ".dat");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void anArrayFileFeedsABarChart() throws IOException {
        File file = write("ARRAY 'Sales' 2 4\n"
            + "'Q1' 'Q2' 'Q3' 'Q4'\n"
            + "1 2 3 4\n"
            + "'East' 10 20 30 40\n"
            + "'West' 5 hole 7 8\n".replace("hole", "6"));
        JCFileDataSource source = new JCFileDataSource(file.getPath());
        assertEquals(2, source.getNumSeries());
        assertEquals("Sales", source.getDataSourceName());
        assertArrayEquals(new String[] { "East", "West" }, source.getSeriesLabels());
        assertArrayEquals(new double[] { 1, 2, 3, 4 }, source.getXSeries(1), 0);
        assertArrayEquals(new double[] { 5, 6, 7, 8 }, source.getYSeries(1), 0);

        JCChart chart = new JCChart(JCChart.BAR);
        ChartDataView view = chart.getDataView(0);
        view.setDataSource(source);
        assertEquals(2, view.getNumSeries());
        assertEquals("West", view.getSeries(1).getLabel());
        assertEquals(40, view.getSeries(0).getY(3), 0);
    }

    @Test
    public void aFileThatIsNotChartDataIsRefused() throws IOException {
        File file = write("TABLE 2 2\n1 2\n3 4\n");
        try {
            new JCFileDataSource(file.getPath());
            fail("expected an IOException");
        } catch (IOException expected) {
            assertEquals("Data must start with ARRAY or GENERAL", expected.getMessage());
        }
    }
}
