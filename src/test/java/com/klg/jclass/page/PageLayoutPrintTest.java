/*
 * Builds one document through JCDocument and JCFlow and prints it with the PostScript, EPS, PDF,
 * PCL and HTML printers. Each printer writes into a ByteArrayOutputStream, which the test then
 * searches for expected markers. Other tests use drawPage to drive a printer's Graphics2D
 * directly, or check single pieces: page tables built from JCTable or JTable data, clip and
 * transform handling, draw styles, renders and unit measures. The document tests load the same
 * templates.xml resource found next to this class. Output is decoded as ISO-8859-1, so each byte
 * becomes exactly one char.
 */
package com.klg.jclass.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.page.adobe.pdf.JCPDFPrinter;
import com.klg.jclass.page.adobe.postscript.JCEPSPrinter;
import com.klg.jclass.page.adobe.postscript.JCPostScriptPrinter;
import com.klg.jclass.page.html.JCHTMLPrinter;
import com.klg.jclass.page.pcl.JCPCLPrinter;
import com.klg.jclass.page.render.ArcRender;
import com.klg.jclass.page.render.ImageRender;
import com.klg.jclass.page.render.StringRender;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.text.AttributedString;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import org.junit.Test;

/**
 * The page layout job: a document from a page template file, with flowed
 * text in two styles and a page table, printed by each printer.
 */
public class PageLayoutPrintTest {

    /** Lays out two pages: a heading, paragraphs over two columns, a table. */
    public static JCDocument layout(JCPrinter printer) throws Exception {
        // Templates are read from the templates.xml resource in this class's package through a
        // UTF-8 reader.
        List templates = JCPageTemplate.loadTemplates(new InputStreamReader(
            PageLayoutPrintTest.class.getResourceAsStream("templates.xml"), "UTF-8"));
        JCDocument doc = new JCDocument(printer, templates);
        JCFlow flow = new JCFlow(doc);
        // Works on a clone, so setting the name, bold style and 18 point size leaves the shared
        // DEFAULT_TEXT style unchanged for the body text and table cells.
        JCTextStyle heading = (JCTextStyle) JCTextStyle.DEFAULT_TEXT.clone();
        heading.setName("heading");
        heading.setFontStyle(Font.BOLD);
        heading.setPointSize(18);
        flow.setCurrentTextStyle(heading);
        flow.print("Quarterly Report");
        flow.newParagraph();
        flow.setCurrentTextStyle(JCTextStyle.DEFAULT_TEXT);
        // One hundred and ten sentences of body text; the two-page check in print depends on this
        // much text.
        for (int i = 0; i < 110; i++) {
            flow.print("Sales rose in region " + i + " for the third quarter running. ");
        }
        flow.newParagraph();
        // A three-column page table with 0.9 inch columns in STYLE_1.
        JCPageTable table = new JCPageTable(doc, 3, new JCUnit.Measure(JCUnit.INCHES, 0.9), JCTableStyle.STYLE_1);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 3; c++) {
                // Cells are named item plus row plus column, so the last one, item32, is the
                // marker the printer tests search for.
                table.printToCell(r, c, JCTextStyle.DEFAULT_TEXT, "item" + r + c);
            }
        }
        flow.print(table);
        flow.newParagraph();
        flow.print("End of report.");
        return doc;
    }

    /**
     * Lays the document out for the given printer and prints it. The page count is checked only
     * for the non-HTML printers. The output is returned as ISO-8859-1, where each byte maps to one
     * char, so string indexes match byte offsets.
     */
    static String print(JCPrinter printer, ByteArrayOutputStream out) throws Exception {
        JCDocument doc = layout(printer);
        doc.print();
        // The printers with AFM metrics lay the text out on two pages.
        if (!(printer instanceof JCHTMLPrinter)) {
            assertEquals(2, doc.getPages().size());
        }
        return out.toString("ISO-8859-1");
    }

    static int count(String text, String part) {
        int n = 0;
        // Each search restarts one position after the last hit, so overlapping matches count:
        // count("aaa", "aa") gives 2.
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void postScript() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String ps = print(new JCPostScriptPrinter(out), out);
        assertTrue(ps.startsWith("%!PS-Adobe-3.0"));
        assertTrue(ps.contains("%%Page: 2 2"));
        assertTrue(ps.contains("%%Pages: 2\n%%EOF"));
        assertTrue(ps.contains("/Times-Bold-ISOLatin1 18 sf"));
        assertTrue(ps.contains("(item32)"));
        // each frame context that is opened is closed again
        assertEquals(count(ps, "gsave % frame begin"), count(ps, "grestore % frame end"));
    }

    @Test
    public void encapsulatedPostScript() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCEPSPrinter printer = new JCEPSPrinter(out);
        JCDocument doc = layout(printer);
        // This test calls print(printer, 0, 0) directly instead of going through the print helper,
        // so it makes no page-count check.
        doc.print(printer, 0, 0);
        String eps = out.toString("ISO-8859-1");
        assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
        assertTrue(eps.contains("%%BoundingBox: 0 0 612 792"));
        assertTrue(eps.contains("(Quarterly Report)"));
        assertTrue(eps.endsWith("PFEndEPS\n%%EOF\n"));
    }

    @Test
    public void pdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String pdf = print(new JCPDFPrinter(out), out);
        assertTrue(pdf.startsWith("%PDF-1.1"));
        assertTrue(pdf.contains("/BaseFont /Times-Bold"));
        assertTrue(pdf.contains("(item32)"));
        // the cross-reference table is where startxref says, and each entry points at its object
        int start = Integer.parseInt(pdf.substring(pdf.lastIndexOf("startxref") + 10, pdf.lastIndexOf("%%EOF")).trim());
        assertTrue(pdf.startsWith("xref", start));
        String[] xref = pdf.substring(start).split("\n");
        int objects = Integer.parseInt(xref[1].split(" ")[1]);
        for (int i = 1; i < objects; i++) {
            int offset = Integer.parseInt(xref[2 + i].substring(0, 10));
            assertTrue("object " + i, pdf.startsWith(i + " 0 obj", offset));
        }
    }

    @Test
    public void pcl() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String pcl = print(new JCPCLPrinter(out), out);
        assertTrue(pcl.startsWith("\033%-12345X\n\033E\n"));
        assertTrue(pcl.contains("\033&l2A"));
        // One form feed is expected per page of the two-page layout.
        assertEquals(2, count(pcl, "\f"));
        assertTrue(pcl.contains("item32"));
        assertTrue(pcl.contains("\033(s1p16901T"));
    }

    @Test
    public void html() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String html = print(new JCHTMLPrinter(out), out);
        assertTrue(html.contains("<b><font size=\"5\">Quarterly Report</font></b>"));
        assertTrue(html.contains("<table"));
        // The four rows printed in layout each give exactly one row tag.
        assertEquals(4, count(html, "<tr>"));
        assertTrue(html.contains("<td align=\"left\">\nitem32\n</td>"));
        assertTrue(html.contains("\nEnd of report."));
        assertTrue(html.endsWith("</body>\n</html>\n"));
    }

    /** Draws on one page of the printer and returns its output. */
    static String drawPage(JCPrinter printer, ByteArrayOutputStream out, Consumer<Graphics2D> draw) throws Exception {
        // A letter page in points. The printer is driven without a JCDocument, in the order open,
        // begin page, draw, end page, close.
        Rectangle letter = new Rectangle(0, 0, 612, 792);
        printer.openDocument(letter);
        printer.beginPage(letter, 1);
        draw.accept((Graphics2D) printer.getGraphics());
        printer.endPage(letter);
        printer.closeDocument(letter);
        return out.toString("ISO-8859-1");
    }

    @Test
    public void documentWithoutContentPrintsNothing() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCPDFPrinter printer = new JCPDFPrinter(out);
        List templates = JCPageTemplate.loadTemplates(new InputStreamReader(
            PageLayoutPrintTest.class.getResourceAsStream("templates.xml"), "UTF-8"));
        // A document with templates but no flow, printed over the range 0 to 0, must write no
        // bytes at all, not even a header.
        new JCDocument(printer, templates).print(0, 0);
        assertEquals(0, out.size());
    }

    @Test
    public void sectionNumberLeavesPageNumber() throws Exception {
        JCDocument doc = layout(new JCPDFPrinter(new ByteArrayOutputStream()));
        JCFlow flow = doc.getFlow();
        JCPage page = flow.getCurrentPage();
        int number = page.getPageNumber();
        // Changing the flow's section number must leave the number of the page already made
        // unchanged.
        flow.setCurrentSectionNumber(number + 5);
        assertEquals(number, page.getPageNumber());
    }

    @Test
    public void namedDrawStyleIsStored() {
        JCDrawStyle style = new JCDrawStyle("thick rule");
        // After freezing, the style is looked up by its name, and the lookup must return this
        // exact instance (identity, not equals).
        style.makeImmutableAndStore();
        assertFalse(style.isMutable());
        assertTrue(style == JCDrawStyle.stringToStyle("thick rule"));
    }

    @Test
    public void tableFromJCTableSkipsHiddenCellsUnderRowLabels() throws Exception {
        final JCTable[] table = new JCTable[1];
        // The JCTable is built on the event thread. The one-element array carries it out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> {
            JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
            ds.setNumColumns(4);
            ds.setColumnLabels(new String[] { "A", "B", "C", "D" });
            for (int r = 0; r < 3; r++) {
                Vector v = new Vector();
                for (int c = 0; c < 4; c++) {
                    v.add("v" + r + c);
                }
                ds.addRow(Integer.MAX_VALUE, "r" + r, v);
            }
            table[0] = new JCTable();
            table[0].setDataSource(ds);
            table[0].setRowLabelDisplay(true);
            // Hiding column 1 and row 1 removes v01, v21 and every v1x value. The assertion below
            // samples three of them.
            table[0].setColumnHidden(1, true);
            table[0].setRowHidden(1, true);
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List templates = JCPageTemplate.loadTemplates(new InputStreamReader(
            PageLayoutPrintTest.class.getResourceAsStream("templates.xml"), "UTF-8"));
        JCDocument doc = new JCDocument(new JCHTMLPrinter(out), templates);
        JCFlow flow = new JCFlow(doc);
        flow.print(JCPageTableFromJCTable.createTable(doc, table[0], true));
        doc.print();
        String html = out.toString("ISO-8859-1");
        // each row: its label, then the values of the visible columns 0, 2 and 3
        assertFalse(html, html.contains("v01") || html.contains("v10") || html.contains("v12"));
        // Starting from the r2 label, the visible values must follow in column order: v20 before
        // v22 before v23.
        int at = html.indexOf("r2");
        for (String cell : new String[] { "v20", "v22", "v23" }) {
            assertTrue(html, html.indexOf(cell) > at);
            at = html.indexOf(cell);
        }
        // The row label comes before the row's first value.
        assertTrue(html, html.indexOf("r0") < html.indexOf("v00"));
    }

    @Test
    public void tableFromModelGoesOnPastACellThatOverflows() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List templates = JCPageTemplate.loadTemplates(new InputStreamReader(
            PageLayoutPrintTest.class.getResourceAsStream("templates.xml"), "UTF-8"));
        JCDocument doc = new JCDocument(new JCHTMLPrinter(out), templates);
        JCFlow flow = new JCFlow(doc);
        JCPageTable table = new JCPageTable(doc, 2, new JCUnit.Measure(JCUnit.INCHES, 0.9), JCTableStyle.STYLE_1);
        // Row 0 is fixed at 30 points, so the long first value cannot grow its row; the test
        // checks that filling goes on past it.
        table.getRow(0).setHeight(new JCUnit.Measure(JCUnit.POINTS, 30));
        DefaultTableModel model = new DefaultTableModel(new Object[][] {
            { "a value too long for one line of its cell", "second" }, { "third", "fourth" } },
            new Object[] { "A", "B" });
        JCPageTableFromJTable.populateTable(table, model);
        flow.print(table);
        // the same rows from a table data source
        JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
        ds.setNumColumns(2);
        ds.setColumnLabels(new String[] { "A", "B" });
        ds.addRow(Integer.MAX_VALUE, null, new Vector(Arrays.asList("a value too long for one line of its cell", "2nd")));
        ds.addRow(Integer.MAX_VALUE, null, new Vector(Arrays.asList("3rd", "4th")));
        JCPageTable second = new JCPageTable(doc, 2, new JCUnit.Measure(JCUnit.INCHES, 0.9), JCTableStyle.STYLE_1);
        second.getRow(0).setHeight(new JCUnit.Measure(JCUnit.POINTS, 30));
        // The same content through the JCTable data source path, so that both populateTable
        // variants are covered in one document.
        JCPageTableFromJCTable.populateTable(second, ds);
        flow.print(second);
        doc.print();
        String html = out.toString("ISO-8859-1");
        // the first cell keeps what fits; the cells after it are filled all the same
        assertTrue(html, html.contains("a value"));
        for (String cell : new String[] { "second", "third", "fourth", "2nd", "3rd", "4th" }) {
            assertTrue(html, html.contains(cell));
        }
    }

    @Test
    public void columnEdgesOfATableWithoutHeadersTakeTheTableBorders() throws Exception {
        List templates = JCPageTemplate.loadTemplates(new InputStreamReader(
            PageLayoutPrintTest.class.getResourceAsStream("templates.xml"), "UTF-8"));
        JCDocument doc = new JCDocument(new JCPDFPrinter(new ByteArrayOutputStream()), templates);
        JCPageTable table = new JCPageTable(doc, 3, new JCUnit.Measure(JCUnit.POINTS, 50));
        table.setEdgeBorders(JCDrawStyle.LINE_1POINT);
        table.setColumnBorder(JCDrawStyle.LINE_2POINT);
        // a 1pt table edge on each side of a 50pt column, in the default external border mode
        assertEquals(new JCUnit.Measure(JCUnit.POINTS, 52), table.getColumnRangeWidth(1, 1));
        // The middle column and the first column both measure 52, so the 2 point column border
        // adds nothing to either.
        assertEquals(new JCUnit.Measure(JCUnit.POINTS, 52), table.getColumnRangeWidth(0, 0));
    }

    @Test
    public void polygonOutlineTakesTheStroke() throws Exception {
        int[] xs = { 10, 60, 35 };
        int[] ys = { 10, 10, 50 };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String pdf = drawPage(new JCPDFPrinter(out), out, g -> {
            g.setStroke(new BasicStroke(3));
            g.drawPolygon(xs, ys, 3);
        });
        // Output y values are negated, so the first vertex (10, 10) is written 10 -10. The line
        // width must be set before that first move.
        assertTrue(pdf, pdf.indexOf("3 w") >= 0 && pdf.indexOf("3 w") < pdf.indexOf("10 -10 m"));
        out = new ByteArrayOutputStream();
        String ps = drawPage(new JCPostScriptPrinter(out), out, g -> {
            g.setStroke(new BasicStroke(3));
            g.drawPolygon(xs, ys, 3);
        });
        assertTrue(ps, ps.indexOf("3 setlinewidth") >= 0 && ps.indexOf("3 setlinewidth") < ps.indexOf("newpath 10 -10 moveto"));
    }

    @Test
    public void emptyPieSliceStaysAtItsCentre() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The centre is 100 + 80 / 2 = 140 on both axes, and 90 degrees points straight up, 40
        // above the centre, at y 100. With an extent of 0, the wedge is the centre, that top point
        // twice, then closed and filled.
        String pdf = drawPage(new JCPDFPrinter(out), out, g -> g.fillArc(100, 100, 80, 80, 90, 0));
        // the wedge runs from the centre (140, -140) to the top point (140, -100), where the empty arc ends
        assertTrue(pdf, pdf.contains("140 -140 m 140 -100 l\n140 -100 l\nh f"));
    }

    @Test
    public void attributedTextLeavesTheFont() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Font[] fonts = new Font[2];
        String ps = drawPage(new JCPostScriptPrinter(out), out, g -> {
            g.setFont(new Font("Times-Roman", Font.PLAIN, 10));
            fonts[0] = g.getFont();
            AttributedString text = new AttributedString("Big");
            text.addAttribute(TextAttribute.FONT, new Font("Helvetica", Font.BOLD, 20));
            g.drawString(text.getIterator(), 10, 10);
            fonts[1] = g.getFont();
            g.drawString("small", 10, 40);
        });
        // Drawing the attributed text in 20 point Helvetica bold must not change the font the
        // graphics reports afterwards.
        assertEquals(fonts[0], fonts[1]);
        // The Times-Roman font must be set again after "(Big)", so that "small" is drawn in it.
        assertTrue(ps, ps.lastIndexOf("Times-Roman-ISOLatin1 10 sf") > ps.indexOf("(Big)"));
    }

    @Test
    public void roundRectCornersTakeTheDiameter() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String ps = drawPage(new JCPostScriptPrinter(out), out, g -> g.drawRoundRect(10, 10, 100, 50, 20, 20));
        // a corner of diameter 20 has radius 10: the path starts 10 right of the corner
        assertTrue(ps, ps.contains("20 -10 moveto") && ps.contains(" 10 arct"));
        out = new ByteArrayOutputStream();
        String pdf = drawPage(new JCPDFPrinter(out), out, g -> g.fillRoundRect(10, 10, 100, 50, 20, 20));
        // The filled PDF version must start at the same point, x 10 + 10 = 20.
        assertTrue(pdf, pdf.contains("20 -10 m"));
    }

    @Test
    public void colorIsWrittenAgainAfterTheClipChanges() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String ps = drawPage(new JCPostScriptPrinter(out), out, g -> {
            g.setColor(Color.red);
            g.fillRect(0, 0, 10, 10);
            g.setClip(0, 0, 100, 100);
            g.fillRect(20, 20, 10, 10);
        });
        // The red color must be written again after the clip operator, because changing the clip
        // would otherwise leave the new rectangle without its color.
        assertTrue(ps, ps.lastIndexOf("1 0 0 setrgbcolor") > ps.indexOf("0 0 100 -100 rc"));
    }

    @Test
    public void clipFollowsTheTransforms() throws Exception {
        for (JCPrinter printer : new JCPrinter[] { new JCPostScriptPrinter(new ByteArrayOutputStream()),
                                                   new JCPDFPrinter(new ByteArrayOutputStream()) }) {
            Graphics2D turned = (Graphics2D) printer.getGraphics().create();
            turned.clipRect(10, 20, 100, 50);
            turned.rotate(Math.PI / 2);
            // A quarter turn maps user (x, y) to device (-y, x), so device (X, Y) is user (Y, -X).
            // The clip x 10..110, y 20..70 then becomes user x 20..70, y -110..-10: Rectangle(20,
            // -110, 50, 100).
            assertEquals(new Rectangle(20, -110, 50, 100), turned.getClipBounds());
            // a child with an extra translation meets its scaled parent's clip where the parent has it
            Graphics2D parent = (Graphics2D) printer.getGraphics().create();
            parent.scale(2, 2);
            parent.clipRect(0, 0, 50, 50);
            Graphics2D child = (Graphics2D) parent.create();
            child.translate(10, 10);
            child.setClip(0, 0, 1000, 1000);
            // The parent's clip 0..50 at scale 2 covers device 0..100. The child maps x to 2(x +
            // 10), so that area is child -10..40. Intersecting it with the child's own 0..1000
            // clip leaves 0..40.
            assertEquals(new Rectangle(0, 0, 40, 40), child.getClipBounds());
        }
    }

    @Test
    public void epsBoundingBoxTakesThePageOrigin() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JCEPSPrinter(out).openDocument(new Rectangle(36, 72, 540, 648));
        // The upper corner is the origin plus the size: 36 + 540 = 576 and 72 + 648 = 720.
        assertTrue(out.toString("ISO-8859-1").contains("%%BoundingBox: 36 72 576 720\n"));
    }

    @Test
    public void htmlWritesOneReferenceForACharacterBeyondTheBasicPlane() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String html = drawPage(new JCHTMLPrinter(out), out, g -> g.drawString("\uD83D\uDE00", 10, 10));
        // The surrogate pair combines to (0xD83D - 0xD800) * 0x400 + (0xDE00 - 0xDC00) + 0x10000 =
        // 0x1F600, which is 128512. It must be written as that one reference, not as two.
        assertTrue(html, html.contains("&#128512;"));
    }

    @Test
    public void cellSpanningARowIsWrittenOnce() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List templates = JCPageTemplate.loadTemplates(new InputStreamReader(
            PageLayoutPrintTest.class.getResourceAsStream("templates.xml"), "UTF-8"));
        JCDocument doc = new JCDocument(new JCHTMLPrinter(out), templates);
        JCFlow flow = new JCFlow(doc);
        JCPageTable table = new JCPageTable(doc, 3, new JCUnit.Measure(JCUnit.INCHES, 0.9), JCTableStyle.STYLE_1);
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 3; c++) {
                table.printToCell(r, c, JCTextStyle.DEFAULT_TEXT, "item" + r + c);
            }
        }
        // Spans row 0 from column 0 across all three columns.
        table.spanCells(0, 0, 1, 3);
        flow.print(table);
        doc.print();
        String html = out.toString("ISO-8859-1");
        assertEquals(html, 1, count(html, "colspan=\"3\""));
        // One spanned cell in row 0 plus three cells in row 1 makes four cells.
        assertEquals(html, 4, count(html, "<td"));
    }

    @Test
    public void componentImageDrawsWhereNoClipIsSet() {
        JLabel label = new JLabel("label");
        label.setForeground(Color.black);
        label.setSize(40, 20);
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 40, 20);
        // A BufferedImage graphics starts with no clip set. Any pixel that is not white proves the
        // label was drawn.
        new ImageRender(label, new JCUnit.Dimension(JCUnit.POINTS, 40, 20)).draw(g);
        boolean drawn = false;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                drawn |= image.getRGB(x, y) != Color.white.getRGB();
            }
        }
        assertTrue(drawn);
    }

    @Test
    public void arcStopsAtItsEndAngle() {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 100, 100);
        ArcRender arc = new ArcRender(new JCUnit.Point(JCUnit.POINTS, 50, 50), new JCUnit.Measure(JCUnit.POINTS, 40),
            90, 180, JCDrawStyle.LINE);
        arc.setFilled(true);
        arc.draw(g);
        // 90 to 180 degrees is the upper left quarter; the lower left one stays white
        assertEquals(Color.black.getRGB(), image.getRGB(30, 30));
        assertEquals(Color.white.getRGB(), image.getRGB(30, 70));
    }

    @Test
    public void trimmingAfterUnsplitKeepsTheJoinedText() {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        StringRender left = new StringRender(g, "one two ", 0, 3, JCTextStyle.DEFAULT_TEXT);
        // "one" (0..3) joined with "two " (4..8) covers 0..8, and trimming the trailing space
        // leaves "one two" ending at 7.
        left.unsplit(g, new StringRender(g, "one two ", 4, 8, JCTextStyle.DEFAULT_TEXT));
        left.trimTrailingWhitespace();
        assertEquals("one two", left.getText());
        assertEquals(7, left.getEndIndex());
        // a right half made only of whitespace trims to nothing
        StringRender blank = new StringRender(g, "one  ", 3, 5, JCTextStyle.DEFAULT_TEXT);
        blank.trimTrailingWhitespace();
        assertEquals("", blank.getText());
    }

    @Test
    public void postScriptTrailerGivesTheBoundingBoxOfATurnedPage() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCPostScriptPrinter printer = new JCPostScriptPrinter(out);
        Rectangle page = new Rectangle(0, 0, 792, 612);
        printer.openDocument(page);
        printer.beginPage(page, 1);
        printer.endPage(page);
        printer.closeDocument(page);
        // The page is 792 wide and 612 high, and the trailer must give the box with width and
        // height swapped.
        assertTrue(out.toString("ISO-8859-1").contains("%%Trailer\n%%BoundingBox: 0 0 612 792\n"));
    }

    @Test
    public void equalMeasuresHashAlike() {
        // 3.302 cm is 1.3 inches, 93.6 points either way up to a rounding error
        JCUnit.Measure cm = new JCUnit.Measure(JCUnit.CM, 3.302);
        JCUnit.Measure inches = new JCUnit.Measure(JCUnit.INCHES, 1.3);
        assertEquals(cm, inches);
        // Objects that are equal must have equal hash codes, so two equal measures given in
        // different units must hash alike despite the rounding.
        assertEquals(cm.hashCode(), inches.hashCode());
    }
}
