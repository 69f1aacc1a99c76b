/*
 * Runs the JDBC tool on a table in an in-memory H2 database, then checks the DTD it writes,
 * compiles the classes it generates and queries the table through the generated agent. The agent's
 * statement then takes equality conditions on text columns to narrow the rows returned.
 */
package com.borland.xml.service.simpledb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.xml.toolkit.generator.GeneratedSources;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.junit.Test;

public class JdbcTest {

    @Test
    public void writesDtdBomClassesAndAgentForATable() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the connection below closes,
        // so the tool and the generated agent later find the same table and row.
        String url = "jdbc:h2:mem:jdbctest;DB_CLOSE_DELAY=-1";
        try (Connection conn = DriverManager.getConnection(url, "sa", "")) {
            conn.createStatement().execute("CREATE TABLE STAFF (EMP_ID INT, FIRST_NAME VARCHAR(20), LAST_NAME VARCHAR(20), ADDR1 VARCHAR(20), ADDR2 VARCHAR(20))");
            PreparedStatement insert = conn.prepareStatement("INSERT INTO STAFF VALUES (?, ?, ?, ?, ?)");
            insert.setInt(1, 2);
            insert.setString(2, "Alan");
            insert.setString(3, "Turing");
            insert.setString(4, "Hollymeade");
            insert.setString(5, "Wilmslow");
            insert.executeUpdate();
        }
        File dir = Files.createTempDirectory("jdbc").toFile();
        File info = new File(dir, "staff.xml");
        // The info file names the driver, URL, credentials, table, document type and package, and
        // lists the columns to keep; FIRST_NAME is left out, so it must not appear in the DTD.
        Files.write(info.toPath(), ("<jx-info driver='org.h2.Driver' url='" + url + "' username='sa' password=''"
                + " table='STAFF' doctype='staff-list' packagename='org.example'>"
                + "<column-name>emp_id</column-name><column-name>last_name</column-name>"
                + "<column-name>addr1</column-name><column-name>addr2</column-name></jx-info>").getBytes());

        Jdbc.main(new String[] {info.getPath()});

        String dtd = new String(Files.readAllBytes(new File(dir, "staff-list.dtd").toPath()));
        // Table and column names become mixed-case names: STAFF gives the element Staff and
        // last_name gives the attribute LastName.
        assertTrue(dtd, dtd.contains("<!ATTLIST Staff LastName CDATA #IMPLIED>"));
        assertTrue(dtd, dtd.contains("Addr1") && dtd.contains("Addr2"));
        assertFalse(dtd, dtd.contains("FirstName"));
        assertTrue(new File(dir, "staff-list.bom").exists());

        // Compiles every generated source under the output directory, agent included, and loads
        // the classes for the reflective calls below.
        ClassLoader loader = GeneratedSources.compile(dir);
        Object agent = loader.loadClass("org.example.DbAgent").getConstructor(String.class, String.class).newInstance("sa", "");
        Object doc = agent.getClass().getMethod("query").invoke(agent);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        doc.getClass().getMethod("marshal", OutputStream.class).invoke(doc, xml);
        String text = xml.toString("UTF-8");
        assertTrue(text, text.contains("LastName=\"Turing\"") && text.contains("Addr2=\"Wilmslow\""));
        // The table holds one row, so the unfiltered query yields one Staff entry.
        assertEquals(1, doc.getClass().getMethod("getStaffCount").invoke(doc));

        // Rows picked by the value of a text column.
        DbStatement statement = (DbStatement) agent.getClass().getMethod("getStatement").invoke(agent);
        // LAST_NAME of the single row is Turing, so the count stays 1; the ADDR1 condition below
        // matches no row, so the count drops to 0.
        statement.whereEqString("LAST_NAME", "Turing");
        doc = agent.getClass().getMethod("query").invoke(agent);
        assertEquals(1, doc.getClass().getMethod("getStaffCount").invoke(doc));
        statement.whereEqString("ADDR1", "Bletchley");
        doc = agent.getClass().getMethod("query").invoke(agent);
        assertEquals(0, doc.getClass().getMethod("getStaffCount").invoke(doc));
    }
}
