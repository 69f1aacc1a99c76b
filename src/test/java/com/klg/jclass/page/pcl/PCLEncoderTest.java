/*
 * Covers PCL output from several sides. A Swing label is encoded to a whole PCL stream, and
 * JCPCLPrinter moves between page sizes. Graphics2DPCL draws an image and an elliptical arc into a
 * byte stream. The typeface, underline, track-kerning and kern-pair data that the PCL font metrics
 * use are checked too. Output is read back as ISO-8859-1 text so escape sequences can be matched
 * byte for byte.
 */
package com.klg.jclass.page.pcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.swing.encode.page.PCLEncoder;

import java.awt.Rectangle;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * PCLEncoder exports a component as a one-page PCL document.
 */
public class PCLEncoderTest {

    @Test
    public void encodesComponent() throws Exception {
        JLabel label = new JLabel("Exported label");
        // The label is sized by hand because it is never laid out in a container.
        label.setSize(200, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PCLEncoder().encode(label, out);
        String pcl = out.toString("ISO-8859-1");
        // The stream must open and close with fixed escape sequences, and the page ends with a
        // form feed before the closing ones.
        assertTrue(pcl.startsWith("\033%-12345X\n\033E\n"));
        // Matching the tail of the text is enough to show the label's string reached the stream.
        assertTrue(pcl.contains("ted label"));
        assertTrue(pcl.endsWith("\f\n\033E\n\033%-12345X\n"));
    }

    @Test
    public void pageBackToTheFirstSizeIsSetUpAgain() throws Exception {
        Rectangle letter = new Rectangle(0, 0, 612, 792);
        Rectangle a4 = new Rectangle(0, 0, 595, 842);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCPCLPrinter printer = new JCPCLPrinter(out);
        printer.openDocument(letter);
        // Page sizes go letter, A4, letter; each page is begun and ended in turn with its 1-based
        // number.
        Rectangle[] pages = { letter, a4, letter };
        for (int i = 0; i < pages.length; i++) {
            printer.beginPage(pages[i], i + 1);
            printer.endPage(pages[i]);
        }
        printer.closeDocument(letter);
        String pcl = out.toString("ISO-8859-1");
        // letter paper (2) is selected again after the A4 page (26)
        assertTrue(pcl.lastIndexOf("\033&l2A") > pcl.indexOf("\033&l26A"));
    }

    @Test
    public void typefaceNameEndingInStyleLetters() {
        TypeFacePCL face = new TypeFacePCL();
        // "Bd" is cut from the family, which keeps a trailing space, and sets the bold and
        // compound-name flags together.
        face.parseFamilyName("Times New Roman Bd");
        assertEquals("Times New Roman ", face.getFamily());
        assertEquals(TypeFacePCL.PCL_TYPEFACE_FLAGS_BOLD | TypeFacePCL.PCL_TYPEFACE_FLAGS_COMPOUND_NAME, face.getStyle());
        // A lone "B" at the end stays in the family name, also with a trailing space added, so it
        // is not taken as a style.
        face.parseFamilyName("Letter Gothic B");
        assertEquals("Letter Gothic B ", face.getFamily());
    }

    @Test
    public void imageDrawsWithoutAPrinter() {
        Graphics2DPCL g = new Graphics2DPCL(new ByteArrayOutputStream());
        // drawImage gets a null background and null observer and must still return true on a
        // Graphics2DPCL that has only a stream.
        assertTrue(g.drawImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), 0, 0, 4, 4, null, null));
    }

    @Test
    public void partArcOfAnEllipseStartsOnIt() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 100 by 50 box gives an ellipse, not a circle. With Java's angles, starting at 90
        // degrees and sweeping 90 draws the upper-left quarter.
        new Graphics2DPCL(out).drawArc(0, 0, 100, 50, 90, 90);
        // the arc starts a quarter turn round from the right, at (320, 500) decipoints, which is
        // (320, 1000) in the y units divided by the factor 0.5; the centre is (320, 500) there
        String pcl = out.toString("ISO-8859-1");
        assertTrue(pcl, pcl.contains("3201000320500"));
    }

    @Test
    public void underlineTakesTheUnderscoreMetrics() {
        TypeFacePCL face = new TypeFacePCL();
        // Only the two underscore fields are set on a fresh typeface, and the line metrics must
        // return them unchanged as underline offset and thickness.
        face.typefaceMetrics.underscoreDescent = 120;
        face.typefaceMetrics.underscoreThickness = 50;
        LineMetrics lm = new FontMetricsPCL(new FontPCL("Face", 0, 10, face)).getLineMetrics("text", null);
        assertEquals(120, lm.getUnderlineOffset(), 0);
        assertEquals(50, lm.getUnderlineThickness(), 0);
    }

    @Test
    public void trackKerningIsKeptByTrack() throws Exception {
        // two tracks, -1 and 1: value, max point size, min point size, max kern, min kern
        byte[] data = { 0, 2, -1, -1, 0, 72, 0, 6, -1, -6, -1, -2, 0, 1, 0, 72, 0, 6, 0, 2, 0, 6 };
        TFMParser parser = new TFMParser();
        // Setting the parser's buffer directly lets readTrackKern read the track table alone,
        // without a whole font file.
        parser.buffer = parser.new Buffer(new ByteArrayInputStream(data));
        TypeFacePCL face = new TypeFacePCL();
        parser.readTrackKern(face);
        assertEquals(2, face.kerning.tracks.size());
        // Tracks are looked up by their value (-1 and 1), not by their position.
        assertEquals(-6, ((TrackKernPCL) face.kerning.tracks.get(-1)).maxKern);
        assertEquals(6, ((TrackKernPCL) face.kerning.tracks.get(1)).minKern);
    }

    @Test
    public void kernPairOfAnotherCharacterIsNotFound() {
        KernPCL kerning = new KernPCL();
        for (int i = 1; i <= 2; i++) {
            KernPairPCL pair = new KernPairPCL();
            pair.firstCharIndex = (short) i;
            kerning.kernPairs.addElement(pair);
        }
        // findPairByIndex matches on firstCharIndex and returns null when no pair starts with the
        // given index.
        assertEquals(1, kerning.findPairByIndex(1).firstCharIndex);
        assertNull(kerning.findPairByIndex(3));
    }
}
