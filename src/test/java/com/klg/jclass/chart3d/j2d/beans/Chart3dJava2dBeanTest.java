package com.klg.jclass.chart3d.j2d.beans;

import static org.junit.Assert.assertArrayEquals;

import com.klg.jclass.chart3d.Chart3dGridDataModel;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The chart bean's data given as a string.
 */
public class Chart3dJava2dBeanTest {

    @Test
    public void dataStringWithNullGridLine() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Chart3dJava2d bean = new Chart3dJava2d();
            // lines are joined by a literal backslash-n; "null" leaves the y grid to its default
            bean.setElevationDataSource1("1, 2\\nnull\\n5, 6\\n7, 8");
            Chart3dGridDataModel data = (Chart3dGridDataModel) bean.getDataView(0).getElevationDataSource();
            assertArrayEquals(new double[] {1, 2}, data.getXGrid(), 0);
            assertArrayEquals(new double[] {0, 1}, data.getYGrid(), 0);
            assertArrayEquals(new double[] {7, 8}, data.getZValues()[1], 0);
        });
    }
}
