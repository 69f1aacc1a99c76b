/*
 * Drives the chart customizer Swing UI: opening it with a chart's right mouse button, tab pages
 * that write to a JCChart, ChartDataView or JCAxis, and the small field, boolean, enum, double,
 * file name and font editors. UI work runs on the event thread through invokeAndWait, and the
 * assertions run after it returns. The @After method hides every window, because frameOf and opens
 * only match visible frames. find and findAll walk the component tree depth first. Pages get init
 * before setObject, and edits reach the target when an action event is posted or the apply button
 * is clicked.
 */
package com.klg.jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class CustomizerTest {

    @After
    public void closeWindows() throws Exception {
        // Hiding is enough to keep these windows from matching lookups in later tests, since those
        // look only at visible frames.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.setVisible(false);
            }
        });
    }

    /**
     * Depth-first and in component order: a child is tested before anything it contains, the first
     * match wins, and null means no match.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first visible frame of the given type in Frame.getFrames order, or null.
     */
    private static Frame frameOf(Class<?> type) {
        for (Frame f : Frame.getFrames()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theRightButtonOpensTheCustomizerAndItsPagesEditTheChart() throws Exception {
        // main builds a demo window on the event thread; the chart is then found inside its
        // JCExitFrame content pane.
        SwingUtilities.invokeAndWait(() -> JCChart.main(new String[0]));
        final JCChart chart = find(((javax.swing.JFrame) frameOf(com.klg.jclass.util.swing.JCExitFrame.class)).getContentPane(), JCChart.class);
        assertNotNull(chart);
        SwingUtilities.invokeAndWait(() -> {
            // A button-3 press at (50,50) is sent straight to the chart, and the test expects a
            // ChartCustomizerFrame to open.
            chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0L,
                InputEvent.BUTTON3_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON3));
        });
        Frame customizerFrame = frameOf(ChartCustomizerFrame.class);
        assertNotNull(customizerFrame);
        ChartCustomizer customizer = find(customizerFrame, ChartCustomizer.class);
        assertNotNull(customizer);
        JTabbedPane tabs = find(customizer, JTabbedPane.class);
        // The customizer has six tabs, with "Axes" at index 2.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Axes", tabs.getTitleAt(2));

        ChartGeneralPage general = find(customizer, ChartGeneralPage.class);
        // The first JFieldEditor found on the general page is the one the assertion ties to the
        // chart's name.
        JFieldEditor name = find(general, JFieldEditor.class);
        SwingUtilities.invokeAndWait(() -> {
            name.textField.setText("Crush test");
            // postActionEvent fires the field's action listeners as pressing Enter would, and the
            // assertion shows the name is written then.
            name.textField.postActionEvent();
        });
        assertEquals("Crush test", chart.getName());
    }

    /**
     * Runs main on the event thread, then asserts that a visible frame holds the page and that the
     * page has child components.
     */
    private static void opens(Runnable main, Class<? extends Container> page) throws Exception {
        SwingUtilities.invokeAndWait(main);
        Frame frame = null;
        for (Frame f : Frame.getFrames()) {
            // With no break here, the last matching frame in the list wins.
            if (f.isVisible() && find(f, page) != null) {
                frame = f;
            }
        }
        assertNotNull(page.getName(), frame);
        assertTrue(find(frame, page).getComponentCount() > 0);
    }

    @Test
    public void thePageDemosOpenTheirPages() throws Exception {
        opens(() -> BarChartPage.main(new String[0]), BarChartPage.class);
        // This page reads the angle unit of its axis's chart area.
        opens(() -> AxisAnnoPage.main(new String[0]), AxisAnnoPage.class);
    }

    @Test
    public void theBeanCustomizerEditsTheLegendOfItsChart() throws Exception {
        final JCChart chart = new JCChart();
        final java.beans.Customizer customizer = new JCChartCustomizer();
        final javax.swing.JFrame frame = new javax.swing.JFrame();
        SwingUtilities.invokeAndWait(() -> {
            customizer.setObject(chart);
            // The Customizer interface does not extend Component, so the cast is needed to add the
            // customizer to the frame.
            frame.getContentPane().add((Component) customizer);
            frame.pack();
            frame.setVisible(true);
        });
        JTabbedPane tabs = find((Container) customizer, JTabbedPane.class);
        int legendTab = tabs.indexOfTab("Legend");
        // indexOfTab returns -1 when no tab has that title.
        assertTrue(legendTab >= 0);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(legendTab));
        // Recording the starting visibility lets the test work either way: one click must flip it.
        final boolean visible = chart.getLegend().isVisible();
        LegendGeneralPage page = find((Container) customizer, LegendGeneralPage.class);
        final JBooleanEditor check = find(page, JBooleanEditor.class);
        SwingUtilities.invokeAndWait(() -> check.doClick());
        assertEquals(!visible, chart.getLegend().isVisible());
    }

    @Test
    public void theTitlesAndPlotAreaTabsEditTheChart() throws Exception {
        final JCChart chart = new JCChart();
        // Starting from the text "Old" makes the change to "New" observable.
        chart.setHeader(new JLabel("Old"));
        final ChartCustomizer customizer = new JCChartCustomizer();
        final javax.swing.JFrame frame = new javax.swing.JFrame();
        SwingUtilities.invokeAndWait(() -> {
            customizer.setObject(chart);
            frame.getContentPane().add(customizer);
            frame.pack();
            frame.setVisible(true);
        });
        JTabbedPane tabs = find(customizer, JTabbedPane.class);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab("Titles")));
        TitleGeneralPage title = find(find(customizer, TitleTabs.class), TitleGeneralPage.class);
        SwingUtilities.invokeAndWait(() -> {
            find(title, JTextArea.class).setText("New");
            // Only buttons that are direct children of the title page are clicked.
            for (Component c : title.getComponents()) {
                if (c instanceof JButton) {
                    ((JButton) c).doClick();
                }
            }
        });
        assertEquals("New", ((JLabel) chart.getHeader()).getText());

        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab("Chart Area")));
        JTabbedPane areaTabs = find(find(customizer, ChartAreaTabs.class), JTabbedPane.class);
        SwingUtilities.invokeAndWait(() -> areaTabs.setSelectedIndex(areaTabs.indexOfTab("Plot Area")));
        PlotAreaMarginPage margins = find(find(customizer, PlotAreaTabs.class), PlotAreaMarginPage.class);
        // The first integer editor on the margins page is the one the assertion ties to the top
        // margin.
        final JTextField top = find(find(margins, JIntegerEditor.class), JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            top.setText("37");
            top.postActionEvent();
        });
        assertEquals(37, chart.getChartArea().getPlotArea().getTop());
    }

    /**
     * Same walk as find, but it collects every match and also looks inside containers that match.
     */
    private static <T> void findAll(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                findAll((Container) child, type, found);
            }
        }
    }

    /**
     * The button is found by comparing its text with the bundle string for that key, so the lookup
     * follows the bundle's wording; null if no button matches.
     */
    private static JButton applyButton(Container c) {
        List<JButton> buttons = new ArrayList<JButton>();
        findAll(c, JButton.class, buttons);
        for (JButton b : buttons) {
            if (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key247").equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    private static JCChart chartWithTwoSeries(int type) {
        JCChart chart = new JCChart(type);
        // Three shared x values, two y series named East and West, and a view named Sales.
        chart.getDataView(0).setDataSource(new JCDefaultDataSource(new double[][] { { 1, 2, 3 } },
            new double[][] { { 10, 20, 30 }, { 5, 6, 7 } }, null, new String[] { "East", "West" }, "Sales"));
        return chart;
    }

    @Test
    public void applyingTheTriggerPageReplacesEveryTrigger() throws Exception {
        final JCChart chart = new JCChart();
        // The chart's own triggers are removed first, so after applying, the count covers only the
        // two added here.
        while (chart.getNumTriggers() > 0) {
            chart.removeTrigger(0);
        }
        // Modifiers 0 map to action 1, and the control mask maps to action 2.
        chart.addTrigger(0, 1);
        chart.addTrigger(InputEvent.CTRL_MASK, 2);
        final ChartTriggerPage page = new ChartTriggerPage();
        SwingUtilities.invokeAndWait(() -> {
            // init builds the page's controls before setObject loads the chart into them.
            page.init();
            page.setObject(chart);
            applyButton(page).doClick();
        });
        assertEquals(2, chart.getNumTriggers());
        assertEquals(1, chart.getTrigger(0).getAction());
        assertEquals(2, chart.getTrigger(1).getAction());
    }

    @Test
    public void showingAPieViewKeepsItsThresholdMethodAndSortOrder() throws Exception {
        final ChartDataView view = chartWithTwoSeries(JCChart.PIE).getDataView(0);
        final JCPieChartFormat format = (JCPieChartFormat) view.getChartFormat();
        // Both values are set before the page shows the view; showing it must leave them
        // unchanged.
        format.setThresholdMethod(1);
        format.setSortOrder(2);
        final PieChartPage page = new PieChartPage();
        SwingUtilities.invokeAndWait(() -> {
            page.init();
            page.setObject(view);
        });
        assertEquals(1, format.getThresholdMethod());
        assertEquals(2, format.getSortOrder());
    }

    @Test
    public void extraSeriesLabelLinesAreLeftOut() throws Exception {
        final ChartDataView view = chartWithTwoSeries(JCChart.BAR).getDataView(0);
        final DataViewLabelPage page = new DataViewLabelPage();
        SwingUtilities.invokeAndWait(() -> {
            page.init();
            page.setObject(view);
            // Three label lines for two series: the third has no series and is dropped.
            find(page, JTextArea.class).setText("North\nSouth\nMiddle\n");
            applyButton(page).doClick();
        });
        assertEquals("North", view.getSeries(0).getLabel());
        assertEquals("South", view.getSeries(1).getLabel());
    }

    @Test
    public void anUnlistedEnumValueKeepsTheOtherChoices() throws Exception {
        final JEnumEditor editor = new JEnumEditor(new String[] { "a", "b", "c" }, new int[] { 10, 20, 30 });
        // 99 is not among 10, 20 and 30, yet the editor still returns it; afterwards a listed
        // value maps back to its name.
        SwingUtilities.invokeAndWait(() -> editor.setValue(Integer.valueOf(99)));
        assertEquals(Integer.valueOf(99), editor.getValue());
        SwingUtilities.invokeAndWait(() -> editor.setValue(Integer.valueOf(20)));
        assertEquals(Integer.valueOf(20), editor.getValue());
        assertEquals("b", editor.getAsText());
    }

    @Test
    public void theAxisListShowsAChartWithoutXAxes() throws Exception {
        final JCChart chart = new JCChart();
        // The chart area is given an empty X-axis list.
        chart.getChartArea().setXAxes(new ArrayList<JCAxis>());
        final ChartAxisList list = new ChartAxisList();
        SwingUtilities.invokeAndWait(() -> {
            list.init();
            list.setObject(chart);
        });
        // Even with no X axes, the list still hands its editor a JCAxis.
        assertTrue(list.editor.getObject() instanceof JCAxis);
    }

    @Test
    public void theHoleValueIsEditedWithoutASeries() throws Exception {
        final JCChart chart = chartWithTwoSeries(JCChart.PLOT);
        final DataViewDataPage page = new DataViewDataPage();
        final List<JDoubleEditor> fields = new ArrayList<JDoubleEditor>();
        SwingUtilities.invokeAndWait(() -> {
            page.init();
            page.setObject(chart);
            // The double editors are collected in component-tree order.
            findAll(page, JDoubleEditor.class, fields);
            // first point, last point, then the hole value
            fields.get(2).textField.setText("-99");
            fields.get(2).textField.postActionEvent();
        });
        assertEquals(-99.0, chart.getDataView(0).getHoleValue(), 0.0);
    }

    @Test
    public void theFileNameEditorReturnsTheNameItWasGiven() throws Exception {
        final JFileNameEditor typed = new JFileNameEditor();
        final JFileNameEditor set = new JFileNameEditor();
        SwingUtilities.invokeAndWait(() -> {
            typed.init();
            // One editor gets a bare name typed in; the other is given a full path, which it
            // returns whole while its field shows only the file name.
            typed.nameField.textField.setText("crush.dat");
            typed.nameField.textField.postActionEvent();
            set.init();
            set.setValue("/tmp/charts/crush.dat");
        });
        assertEquals("crush.dat", typed.getValue());
        assertEquals("/tmp/charts/crush.dat", set.getValue());
        assertEquals("crush.dat", set.nameField.textField.getText());
    }

    @Test
    public void aDisposedCustomizerFrameLeavesTheFrameListUntilShownAgain() throws Exception {
        final ChartCustomizerFrame frame = new ChartCustomizerFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(200, 100);
            frame.setVisible(true);
            // Disposing removes the frame from the shared frames list, and showing it again puts
            // it back; the last dispose cleans up.
            frame.dispose();
        });
        assertFalse(ChartCustomizerFrame.frames.contains(frame));
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        assertTrue(ChartCustomizerFrame.frames.contains(frame));
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void theCloseItemDisposesTheCustomizerFrameAsTheCloseButtonDoes() throws Exception {
        final ChartCustomizerFrame frame = new ChartCustomizerFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(200, 100);
            frame.setVisible(true);
            javax.swing.JMenu file = frame.getJMenuBar().getMenu(0);
            // The last item of the first menu is clicked, the item the test name calls the close
            // item.
            file.getItem(file.getItemCount() - 1).doClick();
        });
        // After dispose the frame is no longer displayable.
        assertFalse(frame.isDisplayable());
        assertFalse(ChartCustomizerFrame.frames.contains(frame));
    }

    @Test
    public void aDefaultPlacementCanBeChanged() throws Exception {
        final JCChart chart = new JCChart();
        final JCAxis axis = chart.getChartArea().getXAxis(0);
        // A new chart's X axis starts with both its placement and its origin placement flagged as
        // default.
        assertTrue(axis.getPlacementIsDefault());
        assertTrue(axis.getOriginPlacementIsDefault());
        final AxisPlacementPage placement = new AxisPlacementPage();
        final AxisScalePage scale = new AxisScalePage();
        SwingUtilities.invokeAndWait(() -> {
            placement.init();
            placement.setObject(axis);
            // Clicking the first boolean editor on the placement page clears the default placement
            // flag.
            find(placement, JBooleanEditor.class).doClick();
            scale.init();
            scale.setObject(axis);
        });
        assertFalse(axis.getPlacementIsDefault());
        // The scale page is loaded after the placement change, and its enum editor is then
        // enabled.
        assertTrue(find(scale, JEnumEditor.class).isEnabled());
    }

    @Test
    public void theCheckBoxTakesFalseAndTrueAsText() throws Exception {
        final JBooleanEditor box = new JBooleanEditor();
        SwingUtilities.invokeAndWait(() -> {
            box.setSelected(true);
            // Text "false" must clear a box that was set; text "true" sets it again.
            box.setAsText("false");
        });
        assertFalse(box.isSelected());
        SwingUtilities.invokeAndWait(() -> box.setAsText("true"));
        assertTrue(box.isSelected());
    }

    @Test
    public void removingOneOfTwoLabelsWithTheSameValueKeepsTheOthers() throws Exception {
        final JCAxis axis = new JCChart().getChartArea().getXAxis(0);
        axis.setAnnotationMethod(JCAxis.VALUE_LABELS);
        axis.setValueLabels(new JCValueLabel[] {
            new JCValueLabel(1, "one"), new JCValueLabel(1, "uno"), new JCValueLabel(2, "two") });
        final ValueLabelPage page = new ValueLabelPage();
        SwingUtilities.invokeAndWait(() -> {
            page.init();
            page.setObject(axis);
            // Row 0 ("one") is selected, then the button whose text matches the bundle string for
            // that key is clicked; "uno" at 1 and "two" at 2 remain.
            find(page, JCustomTable.class).setRowSelectionInterval(0, 0);
            List<JButton> buttons = new ArrayList<JButton>();
            findAll(page, JButton.class, buttons);
            for (JButton b : buttons) {
                if (JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key307").equals(b.getText())) {
                    b.doClick();
                }
            }
        });
        JCValueLabel[] labels = axis.getValueLabels();
        assertEquals(2, labels.length);
        assertEquals(1.0, labels[0].getValue(), 0.0);
        assertEquals(2.0, labels[1].getValue(), 0.0);
    }

    @Test
    public void theFontEditorWritesTheFontNameAsAString() throws Exception {
        final JFontEditor editor = new JFontEditor();
        SwingUtilities.invokeAndWait(() -> editor.setValue(new Font("Dialog", Font.BOLD, 12)));
        // The font name is written as a quoted string, and the style as the constant Font.BOLD.
        assertEquals("new Font(\"Dialog\", Font.BOLD, 12)", editor.getJavaInitializationString());
    }

    @Test
    public void theFontEditorKeepsTheLastSizeWhileTheSizeTextIsNoNumber() throws Exception {
        final JFontEditor editor = new JFontEditor();
        SwingUtilities.invokeAndWait(() -> {
            editor.setValue(new Font("Dialog", Font.BOLD, 12));
            // Text that is not a number leaves the size at 12, both in the value and in the
            // initialization string.
            editor.fontSizeField.setText("big");
        });
        assertEquals(new Font("Dialog", Font.BOLD, 12), editor.getValue());
        assertEquals("new Font(\"Dialog\", Font.BOLD, 12)", editor.getJavaInitializationString());
    }

    @Test
    public void theXAndYChoicesAreLockedForAnAxisThatAViewPlots() throws Exception {
        final JCChart chart = new JCChart();
        final JCAxis axis = chart.getDataView(0).getXAxis();
        final ViewAxisPage page = new ViewAxisPage();
        SwingUtilities.invokeAndWait(() -> {
            page.init();
            page.setObject(chart);
            // The chart is loaded first, then the axis; since view 0 plots this axis as its X
            // axis, the X box is checked and both boxes are disabled.
            page.setObject(axis);
        });
        assertTrue(page.xCheck.isSelected());
        assertFalse(page.xCheck.isEnabled());
        assertFalse(page.yCheck.isEnabled());
    }
}
