/*
 * Checks the SimpleChart and MultiChart beans and their property editors: data given as text,
 * chart type, axis orientation, header text, axis limits given as strings, the type and axis of
 * each MultiChart view, view3D parsing, and editors for data sources, axis placement, titles,
 * annotations, fonts and value labels. The editors work on wrapper objects that hold parallel
 * arrays indexed by axis. Each test fills a wrapper, passes it to an editor with setValue, works
 * the editor's controls, and then reads the wrapper or the chart back.
 */
package com.klg.jclass.chart.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Font;

import org.junit.Test;

public class ChartBeansTest {

    @Test
    public void aSimpleChartTakesItsDataAndPropertiesAsText() {
        SimpleChart chart = new SimpleChart();
        // Going by the assertions: two series of three points, x values 1 2 3, then one line per
        // series giving its quoted name and its y values.
        chart.setData("ARRAY 'Sales' 2 3\n1 2 3\n'East' 10 20 30\n'West' 5 6 7\n");
        chart.setChartType(JCChart.BAR);
        // The orientation's inverted X shows up as an inverted view.
        chart.setAxisOrientation(BaseChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL);
        chart.setHeaderText("Quarterly");
        // The maximum is given as text and parsed into the Y axis maximum of 50.
        chart.setYAxisMax("50");

        ChartDataView view = chart.getDataView(0);
        assertEquals(JCChart.BAR, view.getChartType());
        assertEquals(2, view.getNumSeries());
        // Series 0 ('East') has 30 at point 2.
        assertEquals(30, view.getSeries(0).getY(2), 0);
        assertEquals(BaseChart.ORIENT_INVERTED_X_REVERSED_Y_NORMAL, chart.getAxisOrientation());
        assertTrue(view.isInverted());
        assertEquals("Quarterly", chart.getHeaderText());
        assertEquals(50, view.getYAxis().getMax(), 0);
    }

    @Test
    public void aMultiChartSetsTheTypeAndAxesOfBothViews() {
        MultiChart chart = new MultiChart();
        // A new MultiChart starts with two data views.
        assertEquals(2, chart.getDataView().size());
        MultiDataChartWrapper wrapper = chart.getDataChart();
        // View 1 is a bar chart on the first axes; view 2 starts on them too.
        assertEquals(JCChart.BAR, wrapper.charttype[0]);
        // setDataChart writes the wrapper arrays back into the views; the assertions then expect
        // view 2 to be a plot on the chart area's Y axis 1.
        wrapper.charttype[1] = JCChart.PLOT;
        wrapper.yaxis[1] = 3;
        chart.setDataChart(wrapper);

        ChartDataView second = chart.getDataView(1);
        assertEquals(JCChart.PLOT, second.getChartType());
        assertSame(chart.getChartArea().getYAxis(1), second.getYAxis());
        assertNotNull(chart.getDataView(0).getDataSource());
    }

    @Test
    public void aView3DStringThatDoesNotParseLeavesTheChartsUnbatched() {
        SimpleChart simple = new SimpleChart();
        // Neither string is taken as a view setting, and neither chart may be left batched
        // afterwards.
        simple.setView3D("10,2.5,3");
        assertFalse(simple.isBatched());
        MultiChart multi = new MultiChart();
        multi.setView3D("10, 20");
        assertFalse(multi.isBatched());
    }

    @Test
    public void theDataSourceEditorWritesInlineDataThatReadsBack() {
        DataSourceEditor editor = new DataSourceEditor();
        editor.setValue("ARRAY 'Sales' 2 3\n1 2 3\n'East' 10 20 30\n'West' 5 6 7\n");
        // The initialization string is a quoted Java literal; the substring drops its first and
        // last characters, the quotes, before the text is parsed again.
        String init = editor.getJavaInitializationString();
        SimpleChart chart = new SimpleChart();
        chart.setData(init.substring(1, init.length() - 1));
        ChartDataView view = chart.getDataView(0);
        assertEquals(2, view.getNumSeries());
        assertEquals(3, view.getSeries(0).getX(2), 0);
        assertEquals(10, view.getSeries(0).getY(0), 0);
        assertEquals(7, view.getSeries(1).getY(2), 0);

        // after a file name, an empty value is the default inline data again
        editor.setValue("sales.dat");
        editor.setValue(null);
        // The text itself is the failure message, so a wrong result shows what was produced.
        assertTrue(editor.getJavaInitializationString(), editor.getJavaInitializationString().startsWith("\"ARRAY "));
    }

    @Test
    public void axisEditorsKeepDefaultPlacementsAndFontsWhenShowingThem() {
        // n is the number of axis choices and sizes each wrapper's arrays.
        int n = MultiChart.AXIS_RADIO_NAMES.length;
        int[] placements = JCChartEnumMappings.placement_values;
        Font unlisted = new Font("Serif", Font.ITALIC, 13);

        AxisPlacementWrapper pw = new AxisPlacementWrapper(n);
        // Axis 0 gets an explicit placement, and axis 1 another placement flagged as the default.
        pw.placement[0] = placements[3];
        pw.placement[1] = placements[2];
        pw.placement_isdef[1] = true;
        AxisPlacementEditor pe = new AxisPlacementEditor();
        pe.setValue(pw);
        // Selecting axis 1 shows its settings, and doing so must not clear its default flag.
        pe.radioB[1].setSelected(true);
        assertTrue(pw.placement_isdef[1]);

        int[] anchors = JCLegendEnumMappings.anchor_values;
        AxisTitleWrapper tw = new AxisTitleWrapper(n);
        tw.placement[0] = anchors[3];
        tw.placement[1] = anchors[2];
        tw.placement_isdef[1] = true;
        // A font the editor does not list must survive being shown.
        tw.font[1] = unlisted;
        AxisTitleEditor te = new AxisTitleEditor();
        te.setValue(tw);
        te.radioB[1].setSelected(true);
        assertTrue(tw.placement_isdef[1]);
        assertEquals(unlisted, tw.font[1]);
        // the default entry, then the placement stored before it: an explicit choice again
        te.placement_ch.setSelectedIndex(anchors.length);
        te.placement_ch.setSelectedIndex(2);
        assertFalse(tw.placement_isdef[1]);
        // Picking the stored placement again clears the default flag and keeps anchors[2].
        assertEquals(anchors[2], tw.placement[1]);

        AxisAnnoWrapper aw = new AxisAnnoWrapper(n);
        aw.font[1] = unlisted;
        AxisAnnoEditor ae = new AxisAnnoEditor();
        ae.setValue(aw);
        ae.radioB[1].setSelected(true);
        assertEquals(unlisted, aw.font[1]);

        TitleEditor title = new TitleEditor();
        TitleWrapper first = new TitleWrapper();
        first.font = new Font("Dialog", Font.PLAIN, 12);
        title.setValue(first);
        TitleWrapper second = new TitleWrapper();
        second.font = unlisted;
        // Loading a second wrapper whose font is not listed must not overwrite that font with the
        // first wrapper's.
        title.setValue(second);
        assertEquals(unlisted, second.font);
    }

    @Test
    public void valueLabelsEditedForOneAxisOnlyReachThatAxis() {
        MultiChart chart = new MultiChart();
        AxisValueLabelWrapper labels = new AxisValueLabelWrapper(MultiChart.AXIS_RADIO_NAMES.length);
        // Each line holds a value and a label separated by a comma; entry 1 of the wrapper reaches
        // the chart area's Y axis 0.
        labels.valuelabels[1] = "10 , Low\n";
        chart.setAxisValueLabels(labels);
        assertEquals("Low", chart.getChartArea().getYAxis(0).getValueLabels()[0].getText());
        // Applying the labels must not leave the chart batched.
        assertFalse(chart.isBatched());
    }

    @Test
    public void theDataSourceEditorTakesAFileNameAsTextAfterInlineData() {
        DataSourceEditor editor = new DataSourceEditor();
        editor.setValue("ARRAY 'Sales' 1 2\n1 2\n'East' 10 20\n");
        // The file name typed after inline data comes back as a Java string literal, with each
        // backslash doubled.
        editor.setAsText("C:\\data\\sales.dat");
        assertEquals("\"C:\\\\data\\\\sales.dat\"", editor.getJavaInitializationString());
    }

    @Test
    public void theView3DCubePaintsWhileItsFieldsAreEmpty() {
        View3DEditor editor = new View3DEditor();
        // The cube is sized and painted straight away while the editor's fields are empty; the
        // test passes if painting does not throw.
        editor.cube.setSize(300, 210);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 210, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        editor.cube.paintComponent(g);
        g.dispose();
    }
}
