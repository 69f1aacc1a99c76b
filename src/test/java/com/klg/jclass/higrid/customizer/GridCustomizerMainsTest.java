/*
 * Starts the customizer and properties-editor mains of the grid beans, finds their windows by
 * component type, then configures the opened grid bean with an H2 source and counts its record
 * rows. find polls every shown window for up to about ten seconds, so a window that appears later
 * is still found. After each test every window is disposed, and any .ser file in the working
 * directory that was not there when the test instance was created is deleted; files present before
 * are kept. The last test checks that a listener which throws still hears later design events.
 */
package com.klg.jclass.higrid.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.beans.JCTreeData;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.beans.TreeProperties;
import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.FormatNode;
import com.klg.jclass.higrid.RecordFormat;
import com.klg.jclass.higrid.RowNode;
import com.klg.jclass.higrid.beans.GridProperties;
import com.klg.jclass.higrid.beans.JCHiGrid;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridExternalDS;
import com.klg.jclass.higrid.beans.JCHiGridListener;
import com.klg.jclass.higrid.beans.JCHiGridNode;

/**
 * The customizer mains of the grid beans open their editors; the bean they open on shows the
 * data source its properties name.
 */
public class GridCustomizerMainsTest {

    /**
     * JUnit creates a new instance for each test method, so this snapshot is taken just before
     * each test.
     */
    Set<String> savedBefore = savedFiles();

    static Set<String> savedFiles() {
        // Only names in the current working directory that end in ".ser" are collected.
        String[] names = new File(".").list((dir, name) -> name.endsWith(".ser"));
        return new HashSet<String>(Arrays.asList(names));
    }

    @After
    public void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // All windows of the JVM are disposed, not just those this test opened.
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
        for (String name : savedFiles()) {
            // Only files that appeared during the test are deleted.
            if (!savedBefore.contains(name)) {
                new File(name).delete();
            }
        }
    }

    /** The first component of the class in a window shown, waiting for it to appear. */
    static <T> T find(Class<T> type) throws Exception {
        // The search tries 100 times at 100 ms intervals and then returns null, which the callers'
        // assertNotNull reports as a failure.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Windows that are not showing are skipped.
                Component c = w.isShowing() ? find(w, type) : null;
                if (c != null) {
                    return type.cast(c);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Searches depth first, checking the container itself before its children in order, and
     * returns the first match.
     */
    static Component find(Container c, Class<?> type) {
        if (type.isInstance(c)) {
            return c;
        }
        for (Component child : c.getComponents()) {
            Component found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Every test shares this database name, and it stays alive between tests, so orders uses
     * CREATE TABLE IF NOT EXISTS and MERGE, which run again without duplicate key errors.
     */
    static final String URL = "jdbc:h2:mem:gridbeans;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE";

    static NodeProperties orders() throws Exception {
        java.sql.DriverManager.getConnection(URL, "sa", "").createStatement().execute(
                "CREATE TABLE IF NOT EXISTS orders (id INT PRIMARY KEY, customer VARCHAR(20));"
                + "MERGE INTO orders VALUES (1, 'Ann'), (2, 'Bob')");
        // The binding "shop:orders" used in the data source test below names "orders" as given
        // here and "shop" as given to the tree.
        NodeProperties orders = new NodeProperties(1, null, "orders", "shop");
        orders.setJDBCInfo("org.h2.Driver", URL, "sa", "", null);
        orders.setStatement("SELECT id, customer FROM orders ORDER BY id");
        return orders;
    }

    /**
     * Counts only the root's direct children that are records, so header rows are left out.
     */
    static int records(RowNode root) {
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (((RowNode) root.getChildAt(i)).getRowFormat() instanceof RecordFormat) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void gridCustomizerOpensOnItsGrid() throws Exception {
        JCHiGridCustomizer.main(new String[0]);
        assertNotNull(find(GridPropertiesEditor.class));
        assertNotNull(find(JCHiGridGeneralPage.class));
        JCHiGrid grid = find(JCHiGrid.class);
        GridProperties properties = new GridProperties();
        JCHiGridNode level = new JCHiGridNode(properties);
        NodeProperties data = orders();
        // The level takes the driver, URL and statement from orders(), which has also created and
        // filled the table.
        level.getNodeProperties().setJDBCInfo(data.getDriver(), data.getURL(), "sa", "", null);
        level.getNodeProperties().setStatement(data.getStatement());
        // the level's design shows one column, with a header text of its own
        CellFormat header = new CellFormat();
        header.setName("customer");
        header.setText("Client");
        header.setParent(level.getRowFormat(JCHiGridNode.SECTION_HEADER));
        // The header section is replaced by one customer format whose own text, "Client", must
        // reach the grid.
        level.getRowFormat(JCHiGridNode.SECTION_HEADER).setDataFormats(new java.util.Vector(Arrays.asList(header)));
        CellFormat customer = new CellFormat();
        customer.setName("customer");
        customer.setParent(level.getRowFormat(JCHiGridNode.SECTION_RECORD));
        level.getRowFormat(JCHiGridNode.SECTION_RECORD).setDataFormats(new java.util.Vector(Arrays.asList(customer)));
        // as the properties editor does, the sections get their indicator cells
        level.getRowFormat(JCHiGridNode.SECTION_HEADER).createIndicatorFormats(grid);
        // The indicator cells are created against the grid found in the customizer window.
        level.getRowFormat(JCHiGridNode.SECTION_RECORD).createIndicatorFormats(grid);
        properties.setRoot(new DataSourceTreeNode(level));
        // Applying the properties to the grid builds its trees from the level set as root.
        grid.setGridProperties(properties);
        assertEquals(2, records((RowNode) grid.getRowTree().getRootNode()));
        FormatNode shown = (FormatNode) grid.getFormatTree().getRoot();
        assertEquals("Client", ((CellFormat) shown.getHeaderFormat().getDataFormats().elementAt(0)).getText());
        // The record format has exactly one data format, so the indicator cells added above are
        // not counted among them.
        assertEquals(1, shown.getRecordFormat().getDataFormats().size());
    }

    @Test
    public void externalGridCustomizerOpensOnADataSourceBean() throws Exception {
        JCHiGridExternalDSCustomizer.main(new String[0]);
        assertNotNull(find(ExternalGridPropertiesEditor.class));
        JCHiGridExternalDS grid = find(JCHiGridExternalDS.class);
        TreeProperties tree = new TreeProperties(1, "shop");
        tree.setRoot(new DataSourceTreeNode(orders()));
        // The tree bean is never passed to the grid; the grid is given only the string binding
        // below.
        JCTreeData shop = new JCTreeData();
        shop.setTreeProperties(tree);
        GridProperties properties = grid.getGridProperties();
        properties.setDataBinding("shop:orders");
        // The edited properties are set back on the grid so that the new binding takes effect.
        grid.setGridProperties(properties);
        assertEquals(2, records((RowNode) grid.getRowTree().getRootNode()));
    }

    @Test
    public void propertiesEditorsOpen() throws Exception {
        // Each editor main is checked for its own window.
        GridPropertiesEditor.main(new String[0]);
        assertNotNull(find(GridPropertiesEditor.class));
        ExternalGridPropertiesEditor.main(new String[0]);
        assertNotNull(find(ExternalGridPropertiesEditor.class));
    }

    @Test
    public void designEventsStillReachListenersAfterOneFailed() throws Exception {
        GridProperties properties = new GridProperties();
        JCHiGridNode level = new JCHiGridNode(properties);
        final int[] heard = new int[1];
        // The listener counts each call and then throws.
        JCHiGridListener failing = new JCHiGridListener() {
            public void JCHiGridValueChanged(JCHiGridEvent e) {
                heard[0]++;
                throw new IllegalStateException("listener failed");
            }
        };
        // The same failing listener is registered on both the properties and the level.
        properties.addJCHiGridListener(failing);
        level.addJCHiGridListener(failing);
        // Two rounds each fire one event from each source; the exception leaves each fire and is
        // caught here.
        for (int i = 0; i < 2; i++) {
            try {
                properties.fireJCHiGridEvent(new JCHiGridEvent(properties, level));
            } catch (IllegalStateException expected) {
            }
            try {
                level.fireJCHiGridEvent(new JCHiGridEvent(level, level));
            } catch (IllegalStateException expected) {
            }
        }
        // Four calls means each of the four events reached the listener, including those fired
        // after it had already thrown.
        assertEquals(4, heard[0]);
    }
}
