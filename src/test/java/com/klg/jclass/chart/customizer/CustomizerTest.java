package com.klg.jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.JCChart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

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
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.setVisible(false);
            }
        });
    }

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
        SwingUtilities.invokeAndWait(() -> JCChart.main(new String[0]));
        final JCChart chart = find(((javax.swing.JFrame) frameOf(com.klg.jclass.util.swing.JCExitFrame.class)).getContentPane(), JCChart.class);
        assertNotNull(chart);
        SwingUtilities.invokeAndWait(() -> {
            chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0L,
                InputEvent.BUTTON3_DOWN_MASK, 50, 50, 1, false, MouseEvent.BUTTON3));
        });
        Frame customizerFrame = frameOf(ChartCustomizerFrame.class);
        assertNotNull(customizerFrame);
        ChartCustomizer customizer = find(customizerFrame, ChartCustomizer.class);
        assertNotNull(customizer);
        JTabbedPane tabs = find(customizer, JTabbedPane.class);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Axes", tabs.getTitleAt(2));

        ChartGeneralPage general = find(customizer, ChartGeneralPage.class);
        JFieldEditor name = find(general, JFieldEditor.class);
        SwingUtilities.invokeAndWait(() -> {
            name.textField.setText("Crush test");
            name.textField.postActionEvent();
        });
        assertEquals("Crush test", chart.getName());
    }

    private static void opens(Runnable main, Class<? extends Container> page) throws Exception {
        SwingUtilities.invokeAndWait(main);
        Frame frame = null;
        for (Frame f : Frame.getFrames()) {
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
            frame.getContentPane().add((Component) customizer);
            frame.pack();
            frame.setVisible(true);
        });
        JTabbedPane tabs = find((Container) customizer, JTabbedPane.class);
        int legendTab = tabs.indexOfTab("Legend");
        assertTrue(legendTab >= 0);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(legendTab));
        final boolean visible = chart.getLegend().isVisible();
        LegendGeneralPage page = find((Container) customizer, LegendGeneralPage.class);
        final JBooleanEditor check = find(page, JBooleanEditor.class);
        SwingUtilities.invokeAndWait(() -> check.doClick());
        assertEquals(!visible, chart.getLegend().isVisible());
    }

    @Test
    public void theTitlesAndPlotAreaTabsEditTheChart() throws Exception {
        final JCChart chart = new JCChart();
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
        final JTextField top = find(find(margins, JIntegerEditor.class), JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            top.setText("37");
            top.postActionEvent();
        });
        assertEquals(37, chart.getChartArea().getPlotArea().getTop());
    }
}
