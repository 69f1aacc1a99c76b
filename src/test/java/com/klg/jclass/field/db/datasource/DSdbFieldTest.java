/*
 * Checks that a text field bound to a JDBC query column shows the binding's current row and stores
 * a committed edit in the table. An in-memory H2 table of two orders is filled, the field is bound
 * to its customer column, and the binding is moved between rows on the Swing event thread. The
 * database is then read directly to confirm the edit. DB_CLOSE_DELAY=-1 keeps the named in-memory
 * database alive between connections, so the final query sees what the binding wrote.
 */
package com.klg.jclass.field.db.datasource;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.klg.jclass.datasource.DataModelAdapter;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;

/**
 * A data-bound field on a JDBC source (H2 in memory): it shows the current row's value, and a
 * value typed and committed in it is written to the database when the row is left.
 */
public class DSdbFieldTest {

    @Test
    public void fieldShowsCurrentRowAndWritesEditBack() throws Exception {
        // DATABASE_TO_LOWER=TRUE folds unquoted identifiers to lower case, so the column name
        // "customer" given to setDataBinding matches the column as the database reports it.
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:dsdbfield;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        Connection db = c.getConnection();
        db.createStatement().execute("CREATE TABLE orders (id INT PRIMARY KEY, customer VARCHAR(20))");
        PreparedStatement insert = db.prepareStatement("INSERT INTO orders VALUES (?, ?)");
        for (Object[] row : new Object[][] {{1, "Ann"}, {2, "Bob"}}) {
            insert.setObject(1, row[0]);
            insert.setObject(2, row[1]);
            insert.execute();
        }
        // ORDER BY id fixes row index 0 as id 1 and index 1 as id 2, which the moveToRowIndex
        // calls below rely on.
        final JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        final DSdbTextField customer = new DSdbTextField();
        // The array carries values out of the lambda, which runs on the event thread; the
        // assertions read it after invokeAndWait has returned.
        final Object[] shown = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            customer.setDataBinding(orders, "customer");
            shown[0] = customer.getValue();
            try {
                // moveToRowIndex throws a checked exception that a Runnable cannot declare, so it
                // is wrapped; invokeAndWait then rethrows it as an InvocationTargetException and
                // the test fails.
                orders.moveToRowIndex(new DataModelAdapter(), 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            shown[1] = customer.getValue();
            customer.setText("Bobby");
            // commitEdit turns the typed text into the field's value; the database write is only
            // expected once the row is left.
            customer.commitEdit();
            try {
                // Leaving the edited row is what sends the edit to the table, and it also makes
                // the field show index 0 again, as checked just after the lambda.
                orders.moveToRowIndex(new DataModelAdapter(), 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Ann", shown[0]);
        assertEquals("Bob", shown[1]);
        assertEquals("Ann", customer.getValue());
        PreparedStatement read = db.prepareStatement("SELECT customer FROM orders WHERE id = ?");
        // Id 2 is the row at index 1, the one edited as "Bobby".
        read.setInt(1, 2);
        ResultSet rs = read.executeQuery();
        rs.next();
        assertEquals("Bobby", rs.getString(1));
    }
}
