/*
 * Builds a two-level HiGrid over an in-memory H2 database, with orders as master rows and lines as
 * their details joined by order_id to the order id, and checks records, folder expansion, hit
 * testing, a header click, traversal vetoes, moving down, requery and copying a row as text. Each
 * test passes showGrid a database name of its own, because the tables are created without IF NOT
 * EXISTS and DB_CLOSE_DELAY=-1 keeps every named database alive. The helpers walk the row tree:
 * records keeps only record rows, and cell reads a column by its format name. Apart from showing
 * the frame through invokeAndWait, the tests drive the grid from the test thread.
 */
package com.klg.jclass.higrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.klg.jclass.datasource.DataModelAdapter;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;

/**
 * The hierarchical grid on a master/detail JDBC source: master records, and the detail
 * records below a master once its folder is opened.
 */
public class HiGridMasterDetailTest {

    /**
     * Returns a parent's direct children whose format is a RecordFormat, in tree order, so header
     * rows and other row kinds are skipped; a row with no children gives an empty vector.
     */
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

    /**
     * Finds the column's index among the row format's data formats by name and reads the grid's
     * data at that position; it returns null when no format has that name, so a wrong column name
     * fails as a value mismatch.
     */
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
        final HiGrid grid = showGrid("higrid", 500);

        RowNode root = (RowNode) grid.getRowTree().getRootNode();
        Vector masters = records(root);
        assertEquals(2, masters.size());
        RowNode ann = (RowNode) masters.elementAt(0);
        // The first master is id 1, because the query orders by id.
        assertEquals("Ann", cell(grid, ann, "customer"));

        assertTrue(grid.expandFolder(ann));
        Vector details = records(ann);
        assertEquals(2, details.size());
        assertEquals("pen", cell(grid, (RowNode) details.elementAt(0), "item"));
        assertEquals("ink", cell(grid, (RowNode) details.elementAt(1), "item"));

        // the grid finds the cell back from where it draws it
        CellPosition ink = new CellPosition((RowNode) details.elementAt(1), 2);
        // p is where the grid draws the second detail's column 2, which reads back below as the
        // item.
        Point p = grid.getPointFromCellPosition(ink);
        assertNotNull(p);
        // The offsets of 8 and 4 place the point inside the cell rather than on its edge.
        CellPosition hit = grid.getCellPositionFromPoint(new Point(p.x + 8, p.y + 4));
        assertNotNull(hit);
        assertEquals("ink", grid.getCellData(hit));

        BufferedImage image = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
        // Painting the expanded grid into an offscreen image checks only that painting completes.
        grid.paint(image.getGraphics());
    }

    /** The grid of showsMasterAndDetailLevels on a database of its own, shown in a frame. */
    static HiGrid showGrid(String database, final int width) throws Exception {
        // The database name comes from the caller, so each test gets fresh tables.
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        c.getConnection().createStatement().execute(
                "CREATE TABLE orders (id INT PRIMARY KEY, customer VARCHAR(20));"
                + "CREATE TABLE lines (id INT PRIMARY KEY, order_id INT, item VARCHAR(20));"
                + "INSERT INTO orders VALUES (1, 'Ann'), (2, 'Bob');"
                + "INSERT INTO lines VALUES (10, 1, 'pen'), (11, 1, 'ink'), (20, 2, 'pad')");
        JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        // The detail binding is tied to the master by the pair {"order_id", "id"}; it is not kept
        // in a variable, since the grid is given only the master's data model.
        new JDBCBinding(c, "SELECT id, order_id, item FROM lines ORDER BY id",
                orders, new String[][] {{"order_id", "id"}});
        final HiGrid grid = new HiGrid();
        grid.setDataModel(orders.getDataModel());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.getContentPane().add(grid);
                // The width is a parameter because the header test needs a 120-pixel grid narrow
                // enough to scroll sideways.
                frame.setSize(width, 300);
                frame.setVisible(true);
            }
        });
        return grid;
    }

    @Test
    public void treeBuiltWithSortingOffKeepsTheRecordOrder() throws Exception {
        HiGrid grid = showGrid("higridnosort", 500);
        ((FormatNode) grid.getFormatTree().getRoot()).setDefaultSortData(new SortData("customer", SortGrid.DESCENDING));
        RowTree rt = grid.getRowTree();
        // With table sorting off, rebuilding the tree ignores the descending sort on customer set
        // just above, so the first record stays in query order.
        rt.setSortTable(false);
        rt.createRuntimeTree(grid.getFormatTree());
        RowNode first = (RowNode) records((RowNode) rt.getRootNode()).elementAt(0);
        assertEquals("Ann", cell(grid, first, "customer"));
    }

    @Test
    public void headerClickOnAScrolledGridSelectsTheColumn() throws Exception {
        HiGrid grid = showGrid("higridheader", 120);
        grid.getHorizontalScrollbar().setValue(30);
        // The scrollbar keeps the value 30, which shows the 120-pixel grid is wide enough to
        // scroll.
        assertEquals(30, grid.getHorizontalScrollbar().getValue());
        final Vector selected = new Vector();
        grid.addHiGridColumnSelectionListener(new HiGridColumnSelectionAdapter() {
            public void selectColumn(HiGridColumnSelectionEvent e) {
                selected.addElement(e);
            }
        });
        // The first child of the root is the header row, as the next line checks.
        RowNode header = (RowNode) grid.getRowTree().getRootNode().getChildAt(0);
        assertTrue(header.getRowFormat() instanceof HeaderFormat);
        Point p = grid.getPointFromCellPosition(new CellPosition(header, 1));
        // a click, the mouse moving by one pixel, on the header of the customer column
        JComponent area = grid.getGridArea();
        // Subtracting the scroll offset of 30 turns the cell's point into a point in the scrolled
        // area, and adding 10 moves inside the cell.
        int x = p.x - 30 + 10, y = p.y + 5;
        Controller controller = grid.getController();
        // A press, a one-pixel drag and a release are fed straight to the controller; the small
        // drag must still count as one column selection.
        controller.mousePressed(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        controller.mouseDragged(new MouseEvent(area, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, x + 1, y, 0, false, MouseEvent.BUTTON1));
        controller.mouseReleased(new MouseEvent(area, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x + 1, y, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, selected.size());
        // Column 1 of the header is the customer column, the one the click was aimed at.
        assertEquals("customer", ((CellFormat) header.getRowFormat().getDataFormats().elementAt(1)).getName());
    }

    @Test
    public void traversalEndsWhenTheDataModelRefusesTheMove() throws Exception {
        HiGrid grid = showGrid("higridveto", 500);
        Controller controller = grid.getController();
        Vector masters = records((RowNode) grid.getRowTree().getRootNode());
        // Before the listener is added, moving to the first master succeeds.
        assertTrue(controller.validateAndTraverse(new CellPosition((RowNode) masters.elementAt(0), 1), 1, null));
        // The listener cancels every proposed move of the current row.
        grid.getDataModel().addDataModelListener(new DataModelAdapter() {
            public void beforeMoveToCurrentRow(DataModelEvent e) {
                e.cancelProposedAction();
            }
        });
        // The vetoed move fails, and the controller must not be left in the traversing state.
        assertFalse(controller.validateAndTraverse(new CellPosition((RowNode) masters.elementAt(1), 1), 1, null));
        assertFalse(controller.isTraversing());
    }

    @Test
    public void downKeepsTheVisibleColumnOfAMove() throws Exception {
        HiGrid grid = showGrid("higriddown", 500);
        RowNode ann = (RowNode) records((RowNode) grid.getRowTree().getRootNode()).elementAt(0);
        assertTrue(grid.expandFolder(ann));
        // with the master's id hidden, its first visible column is the customer
        ((CellFormat) ann.getRowFormat().getDataFormats().elementAt(0)).setShowing(false);
        // Column 0 is hidden now, so the current cell lands on the customer column, as checked
        // next.
        assertTrue(grid.getController().moveCurrentCell(new CellPosition(ann, 0), 0));
        assertEquals("customer", grid.getController().getCurrentCell().getCellFormat().getName());
        // the first visible column of the detail below is its id
        CellPosition down = grid.getController().goDown();
        assertEquals("pen", cell(grid, down.row, "item"));
        assertEquals("id", down.getCellFormat().getName());
    }

    @Test
    public void requeryOfAnOpenMasterMovesTheCellOffItsOldDetails() throws Exception {
        HiGrid grid = showGrid("higridrequery", 500);
        RowNode ann = (RowNode) records((RowNode) grid.getRowTree().getRootNode()).elementAt(0);
        assertTrue(grid.expandFolder(ann));
        RowNode pen = (RowNode) records(ann).elementAt(0);
        // The current cell is put on the first detail row before its master is requeried.
        assertTrue(grid.getController().validateAndTraverse(new CellPosition(pen, 2), 2, null));
        // The master and its details are requeried through the grid's own listener by the master's
        // bookmark; the master becomes the current row and still has two detail records.
        ann.getDataTableModel().requeryRowAndDetails(grid.getDataModelListener(), ann.getBookmark());
        assertSame(ann, grid.getCurrentRowNode());
        assertEquals(2, records(ann).size());
    }

    @Test
    public void copiedRowKeepsItsColumnsPastACellThatCannotBeRead() throws Exception {
        HiGrid grid = showGrid("higridcopy", 500);
        RowNode ann = (RowNode) records((RowNode) grid.getRowTree().getRootNode()).elementAt(0);
        // a format left from a design whose column the data no longer has
        CellFormat stale = new CellFormat();
        stale.setName("note");
        stale.setParent(ann.getRowFormat());
        // The stale format is inserted first, ahead of the row's real columns.
        ann.getRowFormat().getDataFormats().insertElementAt(stale, 0);
        Vector rows = new Vector();
        rows.addElement(ann);
        // The copy is tab separated and ends in a newline; the unreadable cell gives an empty
        // first field, and the id and customer still follow it.
        assertEquals("\t1\tAnn\n", new StringRowFlavor(grid, rows).getTransferData(DataFlavor.stringFlavor));
    }
}
