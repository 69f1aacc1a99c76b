/*
 * Checks JDBC bindings and the tree data bean against in-memory H2 databases. Each test seeds its
 * own named database through connect, so tables are never shared between tests. Master/detail
 * bindings join the detail order_id to the master id, so moving the master's current row chooses
 * the detail rows. Edits made through the bindings are checked with plain SQL on the same
 * connection. Other tests cover binary values, requerying, failed opens, reconnecting and the
 * serialized form of a connection.
 */
package com.klg.jclass.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import com.klg.jclass.datasource.beans.JCTreeData;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.beans.TreeProperties;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;
import com.klg.jclass.datasource.jdbc.MetaData;
import com.klg.jclass.datasource.jdbc.ResultSetBinding;

/**
 * A master/detail JDBC data source on an in-memory H2 database: reading, editing, inserting,
 * deleting and committing rows of the detail level.
 */
public class JdbcDataSourceTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps each database alive after its connections close, and
     * DATABASE_TO_LOWER turns unquoted identifiers into lower case, matching the lower-case column
     * names the tests look up.
     */
    static String url(String name) {
        return "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE";
    }

    static DataTableConnection connect(String name) throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver", url(name), "sa", "", null);
        Statement s = c.getConnection().createStatement();
        s.execute("CREATE TABLE orders (id INT PRIMARY KEY, customer VARCHAR(20))");
        s.execute("CREATE TABLE lines (id INT PRIMARY KEY, order_id INT, item VARCHAR(20), qty INT)");
        s.execute("INSERT INTO orders VALUES (1, 'Ann'), (2, 'Bob')");
        s.execute("INSERT INTO lines VALUES (10, 1, 'pen', 2), (11, 1, 'ink', 1), (20, 2, 'pad', 5)");
        s.close();
        return c;
    }

    /**
     * Flattens a result into text: columns are joined by a space and each row ends in ';', so rows
     * (20, 7) and (21, 1) give "20 7;21 1;".
     */
    static String query(Connection c, String sql) throws Exception {
        ResultSet rs = c.createStatement().executeQuery(sql);
        StringBuilder sb = new StringBuilder();
        while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                sb.append(i > 1 ? " " : "").append(rs.getString(i));
            }
            sb.append(';');
        }
        return sb.toString();
    }

    @Test
    public void masterDetailEditInsertDeleteCommit() throws Exception {
        DataTableConnection c = connect("masterdetail");
        // The listener is passed as the originator of every binding call below.
        DataModelListener me = new DataModelAdapter();
        JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        // The join pair puts the detail column first and the master column second: lines.order_id
        // = orders.id.
        JDBCBinding lines = new JDBCBinding(c, "SELECT id, order_id, item, qty FROM lines",
                orders, new String[][] {{"order_id", "id"}});

        assertEquals(2, orders.getRowCount());
        // Master row 0 is order 1, which has two lines; row 1 is order 2, which has only the line
        // "pad".
        orders.moveToRowIndex(me, 0);
        assertEquals(2, lines.getRowCount());
        orders.moveToRowIndex(me, 1);
        assertEquals(1, lines.getRowCount());
        assertEquals("pad", lines.getCell(me, 0, "item"));

        lines.moveToRowIndex(me, 0);
        lines.setCurrentCell(me, "qty", Integer.valueOf(7));
        // Committing the current row writes the qty change, which the direct SQL query then reads.
        lines.commitCurrentRow(me);
        assertEquals("20 7;", query(c.getConnection(), "SELECT id, qty FROM lines WHERE order_id = 2"));

        // Order 2 had one line, so the added row sits at index 1; its key and join column are set
        // by hand.
        lines.addRow(me);
        lines.moveToRowIndex(me, 1);
        lines.setCurrentCell(me, "id", Integer.valueOf(21));
        lines.setCurrentCell(me, "order_id", Integer.valueOf(2));
        lines.setCurrentCell(me, "item", "cap");
        lines.setCurrentCell(me, "qty", Integer.valueOf(1));
        lines.commitAll(me);
        // ORDER BY id makes the expected string independent of row order in storage.
        assertEquals("20 7;21 1;", query(c.getConnection(), "SELECT id, qty FROM lines WHERE order_id = 2 ORDER BY id"));

        orders.moveToRowIndex(me, 0);
        lines.moveToRowIndex(me, 0);
        lines.deleteCurrentRow(me);
        lines.commitAll(me);
        assertEquals("11;", query(c.getConnection(), "SELECT id FROM lines WHERE order_id = 1"));
        assertEquals(1, lines.getRowCount());
    }

    /**
     * The tree data bean builds its levels from TreeProperties, as its customizer saves them;
     * a ResultSetBinding shows what the database holds afterwards.
     */
    @Test
    public void treeDataBeanReadsAndCommitsLevels() throws Exception {
        DataTableConnection c = connect("treebean");
        NodeProperties master = new NodeProperties(1, null, "orders", "shop");
        // Points at the same database name that connect seeded, so the bean sees these tables.
        master.setJDBCInfo("org.h2.Driver", url("treebean"), "sa", "", null);
        master.setStatement("SELECT id, customer FROM orders ORDER BY id");
        NodeProperties detail = new NodeProperties(1, null, "lines", "shop");
        detail.setUseParentConnection(true);
        // The ? is filled from the join below, which maps the master's id to the detail's
        // order_id.
        detail.setStatement("SELECT id, order_id, item, qty FROM lines WHERE order_id = ?");
        detail.addJoin("id", "order_id");
        DataSourceTreeNode root = new DataSourceTreeNode(master);
        root.add(new DataSourceTreeNode(detail));
        TreeProperties tree = new TreeProperties(1, "shop");
        tree.setRoot(root);
        JCTreeData data = new JCTreeData();
        // Applying the tree properties builds the bean's master and detail levels.
        data.setTreeProperties(tree);

        DataModelListener me = new DataModelAdapter();
        MetaDataModel orders = (MetaDataModel) data.getMetaDataTree().getRoot();
        // The detail level is found by the name it was given in its NodeProperties.
        MetaDataModel lines = data.getMetaData("lines");
        DataTableModel top = (DataTableModel) data.getDataTableTree().getRoot();
        assertEquals(2, top.getRowCount());
        // Moving the top table to its first row (order 1) makes the detail table hold that order's
        // two lines.
        data.moveToRow(me, top, top.getRowIdentifier(0));
        DataTableModel annsLines = data.getCurrentDataTable(me, lines);
        assertEquals(2, annsLines.getRowCount());
        assertEquals("Ann", data.getCurrentDataItem(me, orders, "customer"));

        // Cells are updated by row identifier, not by index.
        long pen = annsLines.getRowIdentifier(0);
        annsLines.updateCell(me, pen, "item", "pencil");
        data.updateAll(me);

        // A new query through a separate binding shows the committed value as stored in the
        // database.
        ResultSetBinding check = new ResultSetBinding(c.getConnection().createStatement()
                .executeQuery("SELECT item FROM lines WHERE id = 10"));
        assertEquals("pencil", check.getCell(me, 0, "item"));
    }

    /** An empty binary value is read as no bytes, not as a block of zeros. */
    @Test
    public void emptyBinaryValueReadsAsNoBytes() throws Exception {
        DataTableConnection c = connect("binary");
        c.getConnection().createStatement().execute(
                "CREATE TABLE pics (id INT PRIMARY KEY, data VARBINARY(100));"
                + "INSERT INTO pics VALUES (1, X''), (2, X'0102')");
        DataModelListener me = new DataModelAdapter();
        JDBCBinding pics = new JDBCBinding(c, "SELECT id, data FROM pics ORDER BY id");
        assertArrayEquals(new byte[0], (byte[]) pics.getCell(me, 0, "data"));
        assertArrayEquals(new byte[] {1, 2}, (byte[]) pics.getCell(me, 1, "data"));
    }

    /** Requerying a detail level shows the detail rows the database now holds for its master row. */
    @Test
    public void requeryDetailLevelShowsNewRows() throws Exception {
        DataTableConnection c = connect("requerylevel");
        DataModelListener me = new DataModelAdapter();
        JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        JDBCBinding lines = new JDBCBinding(c, "SELECT id, order_id, item, qty FROM lines ORDER BY id",
                orders, new String[][] {{"order_id", "id"}});
        // Row 1 is order 2, which has one line.
        orders.moveToRowIndex(me, 1);
        assertEquals(1, lines.getRowCount());
        c.getConnection().createStatement().execute("INSERT INTO lines VALUES (21, 2, 'cap', 1)");
        lines.requeryLevel(me);
        assertEquals(2, lines.getRowCount());
        assertEquals("cap", lines.getCell(me, 1, "item"));
    }

    /** A detail level under an empty master has no rows. */
    @Test
    public void detailOfEmptyMasterHasNoRows() throws Exception {
        DataTableConnection c = connect("emptymaster");
        // No order has an id above 5, so the master is empty.
        JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders WHERE id > 5");
        JDBCBinding lines = new JDBCBinding(c, "SELECT id, order_id, item, qty FROM lines",
                orders, new String[][] {{"order_id", "id"}});
        assertEquals(0, orders.getRowCount());
        assertEquals(0, lines.getRowCount());
    }

    /** Properties applied again to the same tree data bean replace its levels. */
    @Test
    public void treeDataBeanTakesNewProperties() throws Exception {
        // Called only to create and seed the tables; the bean opens its own connection from the
        // URL.
        connect("treeagain");
        JCTreeData data = new JCTreeData();
        // The second pass selects from lines, which has three rows while orders has two, so a
        // count of 3 shows the second properties replaced the first.
        for (String sql : new String[] {"SELECT id, customer FROM orders", "SELECT id, item FROM lines"}) {
            NodeProperties node = new NodeProperties(1, null, "top", "again");
            node.setJDBCInfo("org.h2.Driver", url("treeagain"), "sa", "", null);
            node.setStatement(sql);
            TreeProperties tree = new TreeProperties(1, "again");
            tree.setRoot(new DataSourceTreeNode(node));
            data.setTreeProperties(tree);
        }
        DataTableModel top = (DataTableModel) data.getDataTableTree().getRoot();
        assertEquals(3, top.getRowCount());
    }

    /** A statement that fails to open leaves the level closed, so opening it again fails again. */
    @Test
    public void failedOpenLeavesTheLevelClosed() throws Exception {
        MetaData meta = new MetaData(new TreeData(), connect("failedopen"));
        // Selects the same column twice, which open is expected to reject with a
        // DataModelException.
        meta.setStatement("SELECT id, id FROM orders");
        try {
            meta.open();
            fail("two columns with one identifier opened");
        } catch (DataModelException expected) {
        }
        assertFalse(meta.isOpen());
    }

    /** A requery from the IDE source whose copy fails reports the failure to its caller. */
    @Test
    public void failedIdeRequeryIsReported() {
        // Only copyTable matters here: it throws so that the requery fails; the other two
        // overrides just return null.
        IdeDataTable table = new IdeDataTable(new BaseMetaData(null)) {
            public Object getCell2(long bookmark, String column) { return null; }
            public Object[] duplicateRow(int index) { return null; }
            public void copyTable() throws DataModelException {
                throw new DataModelException(DataModelEvent.AFTER_RESET, new IOException("source unreadable"));
            }
        };
        try {
            table.requeryFromIdeDataSource();
            fail("the failed requery went on");
        } catch (Exception expected) {
        }
    }

    /** After a reconnect the connection keeps the commit mode that was set, and the old one is closed. */
    @Test
    public void reconnectKeepsCommitMode() throws Exception {
        DataTableConnection c = connect("reconnect");
        Connection old = c.getConnection();
        // Auto-commit is switched off before reconnecting so the test can see whether the mode
        // carries over to the new connection.
        c.setAutoCommit(false);
        c.reconnect();
        assertFalse(c.getConnection().getAutoCommit());
        assertTrue(old.isClosed());
    }

    /** A serialized connection keeps its url and login for a reconnect, but not the password. */
    @Test
    public void theSerializedConnectionHoldsNoPassword() throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver", url("serialized"), "owner", "Secret42", null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(c);
        }
        // ISO-8859-1 maps each byte to one character, so ASCII text written into the stream can be
        // found with contains.
        String stream = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(stream.contains(url("serialized")) && stream.contains("owner"));
        assertFalse(stream.contains("Secret42"));
    }
}
