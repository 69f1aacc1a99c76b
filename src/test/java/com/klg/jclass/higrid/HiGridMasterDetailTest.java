package com.klg.jclass.higrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;

/**
 * The hierarchical grid on a master/detail JDBC source: master records, and the detail
 * records below a master once its folder is opened.
 */
public class HiGridMasterDetailTest {

    static Vector records(RowNode parent) {
        Vector v = new Vector();
        for (Enumeration e = parent.children(); e.hasMoreElements();) {
            RowNode row = (RowNode) e.nextElement();
            if (row.getRowFormat() instanceof RecordFormat) {
                v.addElement(row);
            }
        }
        return v;
    }

    static Object cell(HiGrid grid, RowNode row, String column) {
        Vector cells = row.getRowFormat().getDataFormats();
        for (int i = 0; i < cells.size(); i++) {
            if (((CellFormat) cells.elementAt(i)).getName().equals(column)) {
                return grid.getCellData(new CellPosition(row, i));
            }
        }
        return null;
    }

    @Test
    public void showsMasterAndDetailLevels() throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:higrid;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        c.getConnection().createStatement().execute(
                "CREATE TABLE orders (id INT PRIMARY KEY, customer VARCHAR(20));"
                + "CREATE TABLE lines (id INT PRIMARY KEY, order_id INT, item VARCHAR(20));"
                + "INSERT INTO orders VALUES (1, 'Ann'), (2, 'Bob');"
                + "INSERT INTO lines VALUES (10, 1, 'pen'), (11, 1, 'ink'), (20, 2, 'pad')");
        JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        new JDBCBinding(c, "SELECT id, order_id, item FROM lines ORDER BY id",
                orders, new String[][] {{"order_id", "id"}});

        final HiGrid grid = new HiGrid();
        grid.setDataModel(orders.getDataModel());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.getContentPane().add(grid);
                frame.setSize(500, 300);
                frame.setVisible(true);
            }
        });

        RowNode root = (RowNode) grid.getRowTree().getRootNode();
        Vector masters = records(root);
        assertEquals(2, masters.size());
        RowNode ann = (RowNode) masters.elementAt(0);
        assertEquals("Ann", cell(grid, ann, "customer"));

        assertTrue(grid.expandFolder(ann));
        Vector details = records(ann);
        assertEquals(2, details.size());
        assertEquals("pen", cell(grid, (RowNode) details.elementAt(0), "item"));
        assertEquals("ink", cell(grid, (RowNode) details.elementAt(1), "item"));

        // the grid finds the cell back from where it draws it
        CellPosition ink = new CellPosition((RowNode) details.elementAt(1), 2);
        Point p = grid.getPointFromCellPosition(ink);
        assertNotNull(p);
        CellPosition hit = grid.getCellPositionFromPoint(new Point(p.x + 8, p.y + 4));
        assertNotNull(hit);
        assertEquals("ink", grid.getCellData(hit));

        BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        grid.paint(image.getGraphics());
    }
}
