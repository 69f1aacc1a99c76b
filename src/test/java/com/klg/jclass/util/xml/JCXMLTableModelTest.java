/*
 * Reads a small JCTableData XML document into JCXMLTableModel, once from a Reader through read and
 * once from a byte stream given to the constructor. The tests check labels, cells and the type
 * given to cell text. The second test feeds UTF-8 bytes, so the declared encoding must be used to
 * get the accented characters back.
 */
package com.klg.jclass.util.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.junit.Test;

public class JCXMLTableModelTest {

    @Test
    public void readsLabelsAndCellsValidatedByTheDtd() throws Exception {
        // The second row has no RowLabel, yet it still counts as row 1 with two cells.
        String xml = "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE JCTableData SYSTEM \"JCTableData.dtd\">\n"
            + "<JCTableData>\n"
            + "  <ColumnLabel>Name</ColumnLabel><ColumnLabel>Count</ColumnLabel>\n"
            + "  <Row><RowLabel>1</RowLabel><Cell>apples</Cell><Cell>12</Cell></Row>\n"
            + "  <Row><Cell>pears</Cell><Cell>3.5</Cell></Row>\n"
            + "</JCTableData>\n";
        JCXMLTableModel model = new JCXMLTableModel();
        model.read(new StringReader(xml));
        // Two ColumnLabel elements give two columns, and two Row elements give two rows.
        assertEquals(2, model.getRowCount());
        assertEquals(2, model.getColumnCount());
        assertEquals("Count", model.getColumnName(1));
        assertEquals("apples", model.getValueAt(0, 0));
        // Numbers become Doubles, other text stays a String.
        assertEquals(12.0, model.getValueAt(0, 1));
        assertEquals(3.5, model.getValueAt(1, 1));
    }

    @Test
    public void readsAUtf8StreamAsItsDeclarationSays() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE JCTableData SYSTEM \"JCTableData.dtd\">\n"
            + "<JCTableData>\n"
            + "  <ColumnLabel>Caf\u00e9</ColumnLabel>\n"
            + "  <Row><Cell>M\u00fcller</Cell></Row>\n"
            + "</JCTableData>\n";
        // In UTF-8 the characters é and ü take two bytes each; reading those bytes in any other
        // encoding would fail the equality checks below.
        JCXMLTableModel model = new JCXMLTableModel(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("Caf\u00e9", model.getColumnName(0));
        assertEquals("M\u00fcller", model.getValueAt(0, 0));
    }
}
