/*
 * Creates an in-memory H2 database through DataTableConnection and fills an orders table with
 * three rows. The ordered query is bound through JDBCBinding to a DSdbTable in a shown frame on
 * the event thread. The test then checks the row and column counts, a column label and two values.
 */
package com.klg.jclass.table.db.datasource;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;
import com.klg.jclass.table.TableDataModel;

/** A data-bound table on a JDBC source (H2 in memory) shows the source's rows and columns. */
public class DSdbTableTest {

    @Test
    public void tableShowsRowsOfDataSource() throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:dsdbtable;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        Connection db = c.getConnection();
        db.createStatement().execute("CREATE TABLE orders (id INT PRIMARY KEY, customer VARCHAR(20))");
        PreparedStatement insert = db.prepareStatement("INSERT INTO orders VALUES (?, ?)");
        for (Object[] row : new Object[][] {{1, "Ann"}, {2, "Bob"}, {3, "Cy"}}) {
            insert.setObject(1, row[0]);
            insert.setObject(2, row[1]);
            insert.execute();
        }
        // ORDER BY id fixes the row order, so row 1 is Bob and row 2 is Cy.
        final JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        final DSdbTable table = new DSdbTable();
        SwingUtilities.invokeAndWait(() -> {
            table.setDataSource(orders);
            JFrame frame = new JFrame();
            frame.getContentPane().add(table);
            frame.pack();
            frame.setVisible(true);
        });
        TableDataModel shown = table.getDataSource();
        assertEquals(3, table.getNumRows());
        assertEquals(2, table.getNumColumns());
        assertEquals("customer", shown.getTableColumnLabel(1));
        assertEquals("Bob", shown.getTableDataItem(1, 1));
        // String.valueOf compares the id as text, so the check does not depend on the Java type
        // the driver returns.
        assertEquals("3", String.valueOf(shown.getTableDataItem(2, 0)));
    }
}
