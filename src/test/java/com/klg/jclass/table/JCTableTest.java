/*
 * Runs JCTable and JCListTable against file, URL, CSV, JDBC result set, Swing TableModel, vector
 * and input-stream data sources. It also covers editing, sorting, selection, styles, list
 * traversal, cell ranges, the commands sent to listeners and renderer lookup. onEdt runs a body on
 * the event thread and rethrows its checked exception on the test thread. show puts a table in a
 * visible frame and paints it, so layout and painting run before values are read.
 */
package com.klg.jclass.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellTextEditor;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import com.klg.jclass.table.data.JCEditableVectorDataSource;
import com.klg.jclass.table.data.JCFileDataSource;
import com.klg.jclass.table.data.JCInputStreamDataSource;
import com.klg.jclass.table.data.JCResultSetDataSource;
import com.klg.jclass.table.data.JCTableModelDataSource;
import com.klg.jclass.table.data.JCURLDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tables shown and edited from each kind of data source.
 */
public class JCTableTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lets lambdas throw checked exceptions, which Runnable cannot.
     */
    interface Job {
        void run() throws Exception;
    }

    /**
     * invokeAndWait blocks until the job ends. A caught exception is stored in the one-element
     * array and rethrown here; errors such as failed assertions are not caught and come out of
     * invokeAndWait wrapped.
     */
    static void onEdt(final Job job) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    job.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    /**
     * Joins the cells of a row with single spaces, read through the data view so sorting shows; a
     * row holding n1 and 7 gives "n1 7".
     */
    static String row(JCTable t, int r) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < t.getNumColumns(); c++) {
            sb.append(c == 0 ? "" : " ").append(t.getDataView().getTableDataItem(r, c));
        }
        return sb.toString();
    }

    /** Shows the table in a window and paints it. */
    static void show(JCTable t) {
        JFrame frame = new JFrame();
        frame.getContentPane().add(t);
        frame.setSize(400, 200);
        frame.setVisible(true);
        frame.validate();
        BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        t.paint(g);
        g.dispose();
    }

    @Test
    public void showsEachDataSource() throws Exception {
        File std = folder.newFile("sales.dat");
        // Standard format: a "TABLE 2 2" header, a line of column labels, then rows starting with
        // their row label. The first data row shows as "1.0 2.0".
        Files.write(std.toPath(), "TABLE 2 2\nQ1 Q2\nEast 1 2\nWest 3 4\n".getBytes());
        File csv = folder.newFile("sales.csv");
        // In the CSV the quoted first field stays in the data, so the first row reads "East 1.0
        // 2.0".
        Files.write(csv.toPath(), "'East',1,2\n'West',3,4\n".getBytes());

        // An in-memory H2 database that lasts while this connection is open; it is closed at the
        // end.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:sales");
        con.createStatement().execute("create table sales(region varchar(10), q1 int)");
        PreparedStatement insert = con.prepareStatement("insert into sales values(?, ?)");
        insert.setString(1, "East");
        insert.setInt(2, 1);
        insert.execute();
        final JCResultSetDataSource rs = new JCResultSetDataSource(con, "select * from sales");
        assertTrue(rs.executeQuery());

        final DefaultTableModel model = new DefaultTableModel(new Object[][] { { "East", 1 } },
                                                              new Object[] { "Region", "Q1" });
        final TableDataModel[] sources = {
            new JCFileDataSource(std.getPath()),
            new JCURLDataSource(std.toURI().toURL().toString()),
            new JCFileDataSource(csv.getPath()),
            rs,
            new JCTableModelDataSource(model),
        };
        // Expected first rows in the order of sources: both file formats give doubles, while the
        // JDBC and TableModel sources keep ints.
        final String[] firstRows = { "1.0 2.0", "1.0 2.0", "East 1.0 2.0", "East 1", "East 1" };
        onEdt(() -> {
            for (int i = 0; i < sources.length; i++) {
                // Even indexes use JCTable and odd ones JCListTable, so each class shows more than
                // one kind of source.
                JCTable t = i % 2 == 0 ? new JCTable() : new JCListTable();
                t.setDataSource(sources[i]);
                show(t);
                assertEquals(firstRows[i], row(t, 0));
            }
            assertEquals("Q1", sources[0].getTableColumnLabel(0));
            assertEquals("West", sources[1].getTableRowLabel(1));
            // H2 upper-cases unquoted identifiers by default, so the column label is "REGION".
            assertEquals("REGION", rs.getTableColumnLabel(0));
            JCTable t = new JCTable();
            t.setDataSource(sources[4]);
            // A change to the Swing model must reach the table's data view without setting the
            // source again.
            model.setValueAt("North", 0, 0);
            assertEquals("North", t.getDataView().getTableDataItem(0, 0));
        });
        con.close();
    }

    @Test
    public void editsSortsSelectsAndStyles() throws Exception {
        onEdt(() -> {
            JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
            ds.setNumColumns(2);
            ds.setColumnLabels(new String[] { "Name", "Count" });
            for (int i = 0; i < 3; i++) {
                Vector v = new Vector();
                v.add("n" + i);
                v.add(Integer.valueOf(i + 1));
                // Integer.MAX_VALUE as the position appends with no row label, so the rows stay in
                // order n0, n1, n2.
                ds.addRow(Integer.MAX_VALUE, null, v);
            }
            JCTable t = new JCTable();
            t.setDataSource(ds);
            // The style starts as a copy of the default and only its background changes; the range
            // is given by the corners (0, 1) and (2, 1).
            JCCellStyle style = new JCCellStyle(t.getDefaultCellStyle());
            style.setBackground(Color.yellow);
            t.setCellStyle(new JCCellRange(0, 1, 2, 1), style);
            show(t);
            assertEquals(Color.yellow, t.getCellStyle(1, 1).getBackground());

            // the registry's Integer editor turns the typed text into an Integer
            assertTrue(t.beginEdit(1, 1));
            JCCellEditor editor = t.getEditTraverseHandler().getCellEditor();
            ((JCCellTextEditor) editor).setCellEditorText("7");
            assertTrue(t.commitEdit(true));
            // The source now holds the Integer 7, not the text "7".
            assertEquals(Integer.valueOf(7), ds.getTableDataItem(1, 1));

            // After the edit the counts are 1, 7, 3; sorting column 1 in direction 1 puts 7 first
            // and then 3, largest first.
            t.sortByColumn(1, 1);
            assertEquals("n1 7", row(t, 0));
            assertEquals("n2 3", row(t, 1));

            t.setSelectionPolicy(2);
            assertTrue(t.setSelection(0, 0, 1, 1));
            assertTrue(t.isSelected(1, 0));
            // The one range selected counts as a single entry in getSelectedCells.
            assertEquals(1, t.getSelectedCells().size());
        });
    }

    @Test
    public void listTableTraversalMovesTheSelectedRow() throws Exception {
        onEdt(() -> {
            JCVectorDataSource ds = new JCVectorDataSource();
            ds.setNumColumns(2);
            for (int i = 0; i < 4; i++) {
                Vector v = new Vector();
                v.add("n" + i);
                v.add("m" + i);
                ds.addRow(Integer.MAX_VALUE, null, v);
            }
            JCListTable t = new JCListTable();
            t.setDataSource(ds);
            show(t);
            // a program moving the cell selects its row only while nothing is selected
            assertTrue(t.traverse(0, 1, false, false));
            assertTrue(t.isSelected(0, 0));
            // A row is already selected, so moving the cell to row 1 leaves row 0 selected and row
            // 1 unselected.
            assertTrue(t.traverse(1, 1, false, false));
            assertTrue(t.isSelected(0, 0));
            assertFalse(t.isSelected(1, 0));
            // a move by the keys (1, Down) selects the new row
            assertTrue(t.traverse(1));
            assertTrue(t.isSelected(2, 0));
            assertFalse(t.isSelected(0, 0));
            // rows selected and extended, as Shift+Down does, stay selected when the cell moves into them
            t.getSelectionModel().select(SelectionModel.SELECT, 2, 1);
            t.getSelectionModel().select(SelectionModel.EXTEND, 3, 1);
            assertTrue(t.traverse(1));
            assertTrue(t.isSelected(2, 0));
            assertTrue(t.isSelected(3, 0));
        });
    }

    @Test
    public void cellRangesTakeEitherOrder() {
        // The corners are given with the larger ones first, yet (3, 2) still counts as inside.
        JCCellRange dragged = new JCCellRange(5, 3, 2, 1);
        assertTrue(dragged.inside(3, 2));
        assertTrue(dragged.overlaps(new JCCellRange(0, 0, 2, 1)));
        assertTrue(!dragged.overlaps(new JCCellRange(6, 0, 9, 9)));
        assertEquals(new JCCellRange(1, 2, 3, 4), new JCCellRange(1, 2, 3, 4));
    }

    @Test
    public void vectorSourceTellsListenersAndGrows() {
        JCVectorDataSource ds = new JCVectorDataSource();
        final Vector commands = new Vector();
        // Logs each event as command:row,numAffected.
        ds.addTableDataListener(e -> commands.add(e.getCommand() + ":" + e.getRow() + "," + e.getNumAffected()));
        ds.setNumColumns(2);
        Vector v = new Vector();
        v.add("a");
        ds.addRow(Integer.MAX_VALUE, null, v);
        ds.addRow(0, "first", null);
        ds.setCell(1, 1, "b");
        assertTrue(ds.deleteRows(0, 5));
        // Five events: the column count change at row -1, the append reported at row 0 since the
        // source was empty, the insert at 0, the cell set at row 1, and the delete with 2 affected
        // although 5 were asked.
        assertEquals("[13:-1,0, 3:0,1, 3:0,1, 1:1,1, 4:0,2]", commands.toString());
        assertEquals(0, ds.getNumRows());
        // Reading past the last row gives null.
        assertNull(ds.getTableDataItem(0, 0));
    }

    @Test
    public void deletingRowsKeepsSortedViewOnItsData() throws Exception {
        onEdt(() -> {
            JCVectorDataSource ds = new JCVectorDataSource();
            ds.setNumColumns(1);
            for (String s : new String[] { "c", "a", "d", "b" }) {
                Vector v = new Vector();
                v.add(s);
                ds.addRow(Integer.MAX_VALUE, null, v);
            }
            JCTable t = new JCTable();
            t.setDataSource(ds);
            // Sorted order is a, b, c, d. Deleting row 0 of the source removes "c", not the view's
            // first row, leaving a, b, d.
            t.sortByColumn(0, 0);
            assertTrue(ds.deleteRows(0, 1));
            assertEquals("a", row(t, 0));
            assertEquals("b", row(t, 1));
            assertEquals("d", row(t, 2));
            // Only three rows remain, so index 3 is out of range and the swap is refused.
            assertFalse(((SortableDataViewModel) t.getDataView()).swapRows(0, 3));
        });
    }

    @Test
    public void readsStandardFormatWithLongCommentOrLabelStartingWithE() throws Exception {
        // A NUL char array turned into 9000 'x' characters gives one long comment line before the
        // table.
        String comment = "#" + new String(new char[9000]).replace('\0', 'x') + "\n";
        String text = comment + "TABLE 1 2\nEast West\nr 1 2\n";
        JCInputStreamDataSource ds = new JCInputStreamDataSource(new ByteArrayInputStream(text.getBytes()));
        assertEquals("East", ds.getTableColumnLabel(0));
        assertEquals(2.0, ((Number) ds.getTableDataItem(0, 1)).doubleValue(), 0);

        // A one-letter column label "E" must still be read as a label, and the data row after it
        // must still parse.
        ds = new JCInputStreamDataSource(new ByteArrayInputStream("TABLE 1 2\nE W\nr 1 2\n".getBytes()));
        assertEquals("E", ds.getTableColumnLabel(0));
        assertEquals("r", ds.getTableRowLabel(0));
        assertEquals(2.0, ((Number) ds.getTableDataItem(0, 1)).doubleValue(), 0);
    }

    @Test
    public void labelRowRangeLeavesOtherLabelsAlone() {
        JCSeries series = new JCSeries();
        // The value x set on the range given by -1, -1, -1, 1 fills (-1, 1) and leaves (-1, 5) and
        // (2, -1) empty.
        series.setValue(-1, -1, -1, 1, "x");
        assertEquals("x", series.getValue(-1, 1));
        assertNull(series.getValue(-1, 5));
        assertNull(series.getValue(2, -1));
    }

    @Test
    public void rendererSetForObjectIsUsed() throws Exception {
        onEdt(() -> {
            JCTable t = new JCTable();
            JCStringCellRenderer mine = new JCStringCellRenderer();
            // A renderer registered for Object.class is the one the data view returns for a plain
            // Object.
            t.setCellRenderer(Object.class, mine);
            assertSame(mine, t.getDataView().getCellRenderer(new Object()));
        });
    }
}
