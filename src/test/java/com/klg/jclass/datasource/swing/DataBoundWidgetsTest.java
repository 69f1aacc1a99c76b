/*
 * Checks data-bound Swing widgets over an in-memory H2 database, with a master binding on orders
 * and a detail binding on lines joined by order_id = id. Widgets are built, then wired and shown
 * inside invokeAndWait. Each later interaction also runs on the event thread, and the assertions
 * run after each block returns. The second test deletes a row through a binding and checks that a
 * combo box bound to the same column shrinks with it.
 */
package com.klg.jclass.datasource.swing;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.sql.ResultSet;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.klg.jclass.datasource.DataModelAdapter;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.JDBCBinding;

/**
 * The data-aware widgets on a master/detail JDBC source: the navigator moves the master row,
 * the fields and the list follow it, and text typed into a field is written back.
 */
public class DataBoundWidgetsTest {

    @Test
    public void navigatorFieldsAndListFollowAndSave() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
        // tables created next stay visible. DATABASE_TO_LOWER makes unquoted names lower case,
        // matching the lowercase column names the bindings use.
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:widgets;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        // Order 1 owns two lines and order 2 owns one, so the detail list should show 2 rows and
        // then 1 row as the master moves.
        c.getConnection().createStatement().execute(
                "CREATE TABLE orders (id INT PRIMARY KEY, customer VARCHAR(20));"
                + "CREATE TABLE lines (id INT PRIMARY KEY, order_id INT, item VARCHAR(20));"
                + "INSERT INTO orders VALUES (1, 'Ann'), (2, 'Bob');"
                + "INSERT INTO lines VALUES (10, 1, 'pen'), (11, 1, 'ink'), (20, 2, 'pad')");
        final JDBCBinding orders = new JDBCBinding(c, "SELECT id, customer FROM orders ORDER BY id");
        // The pair links detail column order_id to master column id, so only lines of the current
        // order appear.
        final JDBCBinding lines = new JDBCBinding(c, "SELECT id, order_id, item FROM lines ORDER BY id",
                orders, new String[][] {{"order_id", "id"}});

        final DSdbJNavigator navigator = new DSdbJNavigator();
        final DSdbJTextField customer = new DSdbJTextField(orders, "customer");
        final DSdbJLabel id = new DSdbJLabel();
        final DSdbJList items = new DSdbJList(lines, "item");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                navigator.setDataBinding(orders, false);
                id.setDataBinding(orders, "id");
                JFrame frame = new JFrame();
                JPanel p = new JPanel();
                p.add(navigator);
                p.add(customer);
                p.add(id);
                p.add(items);
                frame.getContentPane().add(p);
                frame.pack();
                frame.setVisible(true);
            }
        });
        // Once the frame is up, the first master row (id 1, Ann) is current, and its lines pen and
        // ink fill the list.
        assertEquals("Ann", customer.getText());
        assertEquals(2, items.getModel().getSize());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // next is the navigator's button field; clicking it moves the master to id 2
                // (Bob), whose only line is pad.
                navigator.next.doClick();
            }
        });
        assertEquals("Bob", customer.getText());
        assertEquals("2", id.getText());
        assertEquals(1, items.getModel().getSize());
        assertEquals("pad", items.getModel().getElementAt(0));

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                customer.setText("Bobby");
                // The Enter key press goes straight to keyPressed, and the test relies on it to
                // write Bobby back before the navigator leaves the row.
                customer.keyPressed(new KeyEvent(customer, KeyEvent.KEY_PRESSED, 0, 0,
                        KeyEvent.VK_ENTER, '\n'));
                navigator.first.doClick();
            }
        });
        assertEquals("Ann", customer.getText());
        // The query reads through the connection directly, so the assertion sees what reached the
        // database rather than the widget's text.
        ResultSet rs = c.getConnection().createStatement()
                .executeQuery("SELECT customer FROM orders WHERE id = 2");
        rs.next();
        assertEquals("Bobby", rs.getString(1));
    }

    /** Deleting the last row drops its entry from a combo box bound to the column. */
    @Test
    public void comboBoxDropsDeletedRow() throws Exception {
        DataTableConnection c = new DataTableConnection("org.h2.Driver",
                "jdbc:h2:mem:combo;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE", "sa", "", null);
        c.getConnection().createStatement().execute(
                "CREATE TABLE items (id INT PRIMARY KEY, item VARCHAR(20));"
                + "INSERT INTO items VALUES (1, 'pen'), (2, 'ink'), (3, 'pad')");
        final JDBCBinding items = new JDBCBinding(c, "SELECT id, item FROM items ORDER BY id");
        final DSdbJComboBox combo = new DSdbJComboBox(items, "item");
        // A DataModelAdapter serves as the listener argument that deleteRow and commitAll require.
        final DataModelListener me = new DataModelAdapter();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // In id order, row index 2 is the last row, pad; commitAll then writes the
                    // deletion.
                    items.deleteRow(me, 2);
                    items.commitAll(me);
                } catch (Exception e) {
                    // Checked exceptions cannot leave Runnable.run, so they are wrapped;
                    // invokeAndWait reports the wrapped exception as an InvocationTargetException,
                    // which fails the test.
                    throw new RuntimeException(e);
                }
            }
        });
        // With pad gone, two rows remain and the combo lists pen then ink, so index 1 is ink.
        assertEquals(2, items.getRowCount());
        assertEquals(2, combo.getModel().getSize());
        assertEquals("ink", combo.getModel().getElementAt(1));
    }
}
