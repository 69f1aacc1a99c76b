/*
 * Drives the chart's property page on the Swing event thread and checks that edits made in it land
 * on the chart. Each test builds a Java2D chart and opens the customizer through
 * launchPropertyPage. It then walks the Swing component tree with the recursive helpers to reach a
 * tab, list, button or text field, acts on it, and asserts on the chart model. The helpers search
 * depth first and return the first match, so which component they find depends on the order the
 * customizer lays its components out. openTab has to run before selectTab, because the customizer
 * frame exists only after the launch.
 */
package com.klg.jclass.chart3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart3d.customizer.AbstractChart3dCustomizer;
import com.klg.jclass.chart3d.customizer.util.JCBorderChooser;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;
import com.klg.jclass.chart3d.data.JCDefault3dGridDataSource;
import com.klg.jclass.chart3d.data.JCDefault3dPointDataSource;
import com.klg.jclass.chart3d.j2d.JCChart3dJava2d;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.vecmath.Point3d;

import org.junit.Test;

/**
 * The chart's property page: the customizer that JCChart3d.launchPropertyPage opens.
 */
public class Chart3dCustomizerTest {

    /**
     * Depth-first search that returns the first JTabbedPane below c, checking each child before
     * descending into it, so an outer pane always wins over one nested in its tabs. Returns null
     * when there is none, and callers use the result unchecked, so a missing pane surfaces as a
     * NullPointerException.
     */
    static JTabbedPane tabs(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTabbedPane) return (JTabbedPane) child;
            if (child instanceof Container) {
                JTabbedPane found = tabs((Container) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void propertyPageShowsEditors() throws Exception {
        // invokeAndWait runs the Swing work on the event dispatch thread and blocks until it ends;
        // an assertion failure inside is rethrown wrapped in InvocationTargetException, so the
        // test still fails.
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            chart.setAllowUserChanges(true);
            chart.setSize(300, 200);
            chart.launchPropertyPage(new Point(0, 0));
            // The chart's customizer field is filled by launchPropertyPage; the cast gives access
            // to the customizerFrame field searched below.
            AbstractChart3dCustomizer customizer = (AbstractChart3dCustomizer) chart.customizer;
            assertTrue(customizer.customizerFrame.isVisible());
            JTabbedPane top = tabs(customizer.customizerFrame);
            // The top-level pane is the first JTabbedPane found in the frame, and the first of its
            // eight tabs holds the chart's own editors.
            assertEquals(8, top.getTabCount());
            assertEquals("Chart 3D", top.getTitleAt(0));
            // the chart's own editors: general, border, interior and about
            JTabbedPane control = tabs((Container) top.getComponentAt(0));
            assertEquals("General", control.getTitleAt(0));
            assertEquals("Border", control.getTitleAt(1));
            assertEquals("Interior", control.getTitleAt(2));
            // the About tab shows the banner that ships in beans/resources
            control.setSelectedIndex(control.indexOfTab("About"));
            // A positive icon width shows that the banner image for the About page was found and
            // loaded.
            assertTrue(AbstractChart3dCustomizer.createAboutPage().getIcon().getIconWidth() > 0);
            customizer.customizerFrame.dispose();
        });
    }

    /**
     * Same depth-first walk as tabs, generalised to any component type; type.cast keeps the result
     * typed for the caller. A child that matches is returned before its own children are searched.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Finds a button by its exact text, depth first; calling equals on text means a button whose
     * text is null simply does not match.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the property page on the chart and selects the top tab of that title. */
    static Container openTab(JCChart3d chart, String title) {
        // Sets up the chart as propertyPageShowsEditors does. An unknown title makes indexOfTab
        // return -1, which clears the selection, so the returned container is then null.
        chart.setAllowUserChanges(true);
        chart.setSize(300, 200);
        chart.launchPropertyPage(new Point(0, 0));
        JTabbedPane top = tabs(((AbstractChart3dCustomizer) chart.customizer).customizerFrame);
        top.setSelectedIndex(top.indexOfTab(title));
        return (Container) top.getSelectedComponent();
    }

    /** Selects the tab of that title among the tabs of the page, and returns its content. */
    static Container selectTab(Container page, String title) {
        // Uses the first tabbed pane found inside the page, so for a page with nested panes this
        // is the outermost one.
        JTabbedPane tabs = tabs(page);
        tabs.setSelectedIndex(tabs.indexOfTab(title));
        return (Container) tabs.getSelectedComponent();
    }

    @Test
    public void chartPageEditsBatchedAndDoubleBuffered() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            // The starting values are recorded so the test holds whatever the defaults are: each
            // click must flip its flag once.
            boolean batched = chart.isBatched();
            boolean buffered = chart.isDoubleBuffered();
            Container general = selectTab(openTab(chart, "Chart 3D"), "General");
            // doClick runs the button's listeners synchronously, so the chart already reflects the
            // toggle on the next line.
            button(general, "Batched").doClick();
            button(general, "Double Buffered").doClick();
            assertEquals(!batched, chart.isBatched());
            assertEquals(!buffered, chart.isDoubleBuffered());
            ((AbstractChart3dCustomizer) chart.customizer).customizerFrame.dispose();
        });
    }

    @Test
    public void closingTheCustomizerAgainIsHarmless() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            openTab(chart, "Chart 3D");
            AbstractChart3dCustomizer customizer = (AbstractChart3dCustomizer) chart.customizer;
            // Hiding the customizer clears customizerFrame to null. A second hide must then cope
            // with the missing frame without throwing.
            customizer.hideCustomizer();
            assertNull(customizer.customizerFrame);
            customizer.hideCustomizer();
        });
    }

    @Test
    public void borderChooserKeepsTheBorderColorsAndEtchType() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Color light = new Color(200, 210, 220);
            Color dark = new Color(50, 60, 70);
            // each edit rebuilds the border from the chooser's editor
            JCBorderChooser chooser = new JCBorderChooser(
                BorderFactory.createBevelBorder(BevelBorder.RAISED, light, dark));
            // A null event stands in for an editor change, making the chooser rebuild its selected
            // border from its current settings.
            chooser.changePerformed(null);
            // createBevelBorder with a highlight and a shadow color uses the highlight as the
            // inner highlight and the shadow as the outer shadow. These two getters therefore show
            // whether (200,210,220) and (50,60,70) survived the rebuild.
            BevelBorder bevel = (BevelBorder) chooser.getSelectedBorder();
            assertEquals(light, bevel.getHighlightInnerColor());
            assertEquals(dark, bevel.getShadowOuterColor());

            chooser = new JCBorderChooser(
                BorderFactory.createEtchedBorder(EtchedBorder.RAISED, light, dark));
            chooser.changePerformed(null);
            EtchedBorder etched = (EtchedBorder) chooser.getSelectedBorder();
            // The border was made RAISED, so the rebuilt border must keep that etch type as well
            // as both colors.
            assertEquals(EtchedBorder.RAISED, etched.getEtchType());
            assertEquals(light, etched.getHighlightColor());
            assertEquals(dark, etched.getShadowColor());

            // Insets 1, 2, 3, 4 (top, left, bottom, right) with one color; only the color is
            // checked after the rebuild.
            chooser = new JCBorderChooser(BorderFactory.createMatteBorder(1, 2, 3, 4, dark));
            chooser.changePerformed(null);
            assertEquals(dark, ((MatteBorder) chooser.getSelectedBorder()).getMatteColor());
        });
    }

    @Test
    public void zAxisOriginIsNotOverwrittenByTheXAxisOrigin() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            // The two axes get distinct origins, 2.5 and 7, so a value copied from one to the
            // other would show in the asserts below.
            chart.getChart3dArea().getAxis(1).setOrigin(2.5);
            chart.getChart3dArea().getAxis(3).setOrigin(7);
            Container axes = openTab(chart, "Axes");
            // the list shows the X axis first; then the Z axis is picked and its origin applied
            find(axes, JList.class).setSelectedIndex(2);
            JTextField origin = find(selectTab(axes, "General"), JTextField.class);
            // "7.0" is how the double origin 7 prints, which shows the General page loaded the Z
            // axis and not the X axis's 2.5.
            assertEquals("7.0", origin.getText());
            // postActionEvent fires the field's action listeners as pressing Enter would, applying
            // the text to the selected axis.
            origin.postActionEvent();
            assertEquals(7, chart.getChart3dArea().getAxis(3).getOrigin(), 0);
            // The X origin still being 2.5 proves the apply touched only the selected axis.
            assertEquals(2.5, chart.getChart3dArea().getAxis(1).getOrigin(), 0);
            ((AbstractChart3dCustomizer) chart.customizer).customizerFrame.dispose();
        });
    }

    @Test
    public void contourStylesFollowTheSelectedDataView() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            // addDataView returns nothing used here; the new view sits at index 1 and the default
            // view stays at 0.
            chart.addDataView(1, JCChart3d.SURFACE);   // a second view, without a contour
            Container views = openTab(chart, "Data View");
            JList viewList = find(views, JList.class);
            Container page = selectTab(views, "Contour Styles");
            JList styles = find(page, JList.class);
            // The expected size is read from view 0's model, so the test does not depend on how
            // many default styles there are.
            int count = chart.getDataView(0).getContour().getContourStyles().size();
            assertEquals(count, styles.getModel().getSize());
            viewList.setSelectedIndex(1);
            // The styles list must be rebuilt from view 1, which has none, rather than keeping
            // view 0's entries.
            assertEquals(0, styles.getModel().getSize());
            viewList.setSelectedIndex(0);
            assertEquals(count, styles.getModel().getSize());
            // Add works on the view selected again in the list, so view 0 gains exactly one style.
            button(page, "Add").doClick();
            assertEquals(count + 1, chart.getDataView(0).getContour().getContourStyles().size());
            ((AbstractChart3dCustomizer) chart.customizer).customizerFrame.dispose();
        });
    }

    @Test
    public void gridColorsFollowTheSelectedDataView() throws Exception {
        // Three x values by two y values; z holds one row per x value, each with one entry per y
        // value.
        double[] x = {1, 2, 3};
        double[] y = {1, 2};
        double[][] z = {{1, 2}, {2, 4}, {3, 6}};
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            chart.getDataView(0).setElevationDataSource(new JCDefault3dGridDataSource("a", x, y, z));
            ArrayList colors = new ArrayList();
            // A single grid color, so the list for view 0 shows exactly one entry.
            colors.add(new JCGridColor(1, 1, Color.red));
            chart.getDataView(0).setGridColors(colors);
            // addDataView returns the new view, letting its data source be set in the same
            // statement.
            chart.addDataView(1, JCChart3d.SURFACE)
                .setElevationDataSource(new JCDefault3dGridDataSource("b", x, y, z));
            Container views = openTab(chart, "Data View");
            JList viewList = find(views, JList.class);
            JList gridColors = find(selectTab(views, "Grid Colors"), JList.class);
            assertEquals(1, gridColors.getModel().getSize());
            // the second view has no grid colors of its own
            viewList.setSelectedIndex(1);
            assertEquals(0, gridColors.getModel().getSize());
            viewList.setSelectedIndex(0);
            assertEquals(1, gridColors.getModel().getSize());
            // Switching views in the customizer must leave view 0's own grid color list unchanged.
            assertEquals(1, chart.getDataView(0).getGridColors().size());
            ((AbstractChart3dCustomizer) chart.customizer).customizerFrame.dispose();
        });
    }

    @Test
    public void chartStyleEditsGoToTheSelectedSeries() throws Exception {
        // Three series of two points each, so the series list on the Grid Style page shows three
        // entries.
        Point3d[][] points = {
            {new Point3d(1, 1, 1), new Point3d(2, 2, 2)},
            {new Point3d(1, 2, 3), new Point3d(2, 3, 4)},
            {new Point3d(3, 1, 2), new Point3d(1, 3, 1)}};
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            chart.getDataView(0).setElevationDataSource(new JCDefault3dPointDataSource("p", points));
            Container page = selectTab(openTab(chart, "Data View"), "Grid Style");
            JList series = find(page, JList.class);
            assertEquals(3, series.getModel().getSize());
            series.setSelectedIndex(2);
            // the list is rebuilt by the refresh; series 2 stays selected and takes the new width
            assertEquals(2, find(page, JList.class).getSelectedIndex());
            // the color chooser's RGB field comes first, then the width field
            Container line = selectTab(page, "Line Style");
            // The width field is reached through the color chooser's parent: component 2 of that
            // parent holds it, and find takes the first text field inside, so this depends on the
            // page's layout order.
            JTextField width = find((Container) find(line, JCColorChooser.class).getParent().getComponent(2),
                                    JTextField.class);
            width.setText("7");
            // Posting the action applies "7" as the line width of the series selected in the list.
            width.postActionEvent();
            // The source holds point data, so the view's elevation data casts to Chart3dPointData.
            Chart3dPointData data = (Chart3dPointData) chart.getDataView(0).getElevationData();
            assertEquals(7, data.getSeries(2).getChartStyle().getLineStyle().getWidth());
            // Series 0 must keep a width other than 7, showing the edit went only to series 2.
            assertTrue(data.getSeries(0).getChartStyle().getLineStyle().getWidth() != 7);
            ((AbstractChart3dCustomizer) chart.customizer).customizerFrame.dispose();
        });
    }

    @Test
    public void dataLabelsAreNotShownForAViewWithoutGridData() throws Exception {
        // A 3 by 2 grid for view 0 and one point series for view 1.
        double[] x = {1, 2, 3};
        double[] y = {1, 2};
        double[][] z = {{1, 2}, {2, 4}, {3, 6}};
        Point3d[][] points = {{new Point3d(1, 1, 1), new Point3d(2, 2, 2)}};
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            chart.getDataView(0).setElevationDataSource(new JCDefault3dGridDataSource("a", x, y, z));
            ((Chart3dGridData) chart.getDataView(0).getElevationData()).setXLabels(new String[] {"a", "b", "c"});
            chart.addDataView(1, JCChart3d.SURFACE)
                .setElevationDataSource(new JCDefault3dPointDataSource("p", points));
            Container views = openTab(chart, "Data View");
            JList viewList = find(views, JList.class);
            JList labels = find(selectTab(views, "Data Labels"), JList.class);
            assertEquals(3, labels.getModel().getSize());
            // the point data view has no labels; those of the grid view are not kept on show
            viewList.setSelectedIndex(1);
            assertEquals(0, labels.getModel().getSize());
            viewList.setSelectedIndex(0);
            assertEquals(3, labels.getModel().getSize());
            ((AbstractChart3dCustomizer) chart.customizer).customizerFrame.dispose();
        });
    }
}
