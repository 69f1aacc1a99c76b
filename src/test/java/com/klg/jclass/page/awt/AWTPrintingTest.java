/*
 * Each test lays out the shared sample document with PageLayoutPrintTest.layout against an AWT
 * printer and then checks what comes out. For the previewer that is the page status and the
 * painted pixels. For the printer it is the PostScript text a stream print service writes into a
 * byte buffer. One test prints the same document twice on one printer, joining the printer's
 * thread after each job. Another cancels a printer that has never printed.
 */
package com.klg.jclass.page.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.PageLayoutPrintTest;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;

import org.junit.Test;

/**
 * The AWT jobs: the previewer shows the laid out pages on screen, and the AWT
 * printer prints them through the Java print service (here one that writes a
 * PostScript stream).
 */
public class AWTPrintingTest {

    @Test
    public void previewerShowsPages() throws Exception {
        JCAWTScreenPrinter printer = new JCAWTScreenPrinter();
        // The document is laid out for the same screen printer the previewer is given.
        JCDocument doc = PageLayoutPrintTest.layout(printer);
        JCAWTPreviewer previewer = new JCAWTPreviewer("Preview", null, doc, printer);
        try {
            int pages = doc.getPages().size();
            assertTrue(pages >= 2);
            // The status reads as "page of count."; one Next action must move it to page 2, which
            // the check for at least two pages makes possible.
            assertEquals("1 of " + pages + ".", previewer.status.getText());
            previewer.actionPerformed(new java.awt.event.ActionEvent(previewer.nextButton, 0, "Next"));
            assertEquals("2 of " + pages + ".", previewer.status.getText());

            // The page component draws the page: text leaves dark pixels on the white page.
            previewer.addNotify();
            // Only the low byte (the blue channel) of each pixel in the 700 by 900 image is
            // tested. More than 1000 pixels below 0x80 means something dark, such as text, was
            // drawn on the page.
            BufferedImage shot = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
            Graphics g = shot.getGraphics();
            previewer.printPage.paintComponent(g);
            g.dispose();
            int dark = 0;
            for (int y = 0; y < shot.getHeight(); y++) {
                for (int x = 0; x < shot.getWidth(); x++) {
                    if ((shot.getRGB(x, y) & 0xff) < 0x80) {
                        dark++;
                    }
                }
            }
            assertTrue(dark > 1000);
        } finally {
            // Disposing in finally closes the previewer window even when an assertion fails.
            previewer.dispose();
        }
    }

    @Test
    public void printerPrintsThroughPrintService() throws Exception {
        StreamPrintServiceFactory[] factories =
            PrinterJob.lookupStreamPrintServices("application/postscript");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first factory for application/postscript is taken, so the JRE must offer one;
        // whatever the job prints lands in out.
        StreamPrintService service = factories[0].getPrintService(out);
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(service);
        PageFormat format = job.defaultPage();

        JCAWTPrinter printer = new JCAWTPrinter(job, format, false);
        JCDocument doc = PageLayoutPrintTest.layout(printer);
        doc.print();
        // ISO-8859-1 maps every byte to one char. A "%%Page: 2 2" comment shows a second page was
        // written.
        String ps = out.toString("ISO-8859-1");
        assertTrue(ps.startsWith("%!PS-Adobe"));
        assertTrue(ps.contains("%%Page: 2 2"));
    }

    @Test
    public void printerPrintsADocumentAgainAfterTheFirstJob() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
        JCAWTPrinter printer = new JCAWTPrinter(job, job.defaultPage(), false);
        JCDocument doc = PageLayoutPrintTest.layout(printer);
        printer.print(doc);
        // Joining the printer's thread waits for the first job to end before the second job starts
        // on the same printer and stream.
        printer.thread.join();
        printer.print(doc);
        printer.thread.join();
        String ps = out.toString("ISO-8859-1");
        // indexOf and lastIndexOf differ only when "%%Page: 2 2" occurs at least twice, so the
        // second job must print the pages again.
        assertTrue(ps, ps.indexOf("%%Page: 2 2") != ps.lastIndexOf("%%Page: 2 2"));
    }

    @Test
    public void cancelBeforeAnyDocument() throws Exception {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0]
            .getPrintService(new ByteArrayOutputStream()));
        // Passes if cancel returns without throwing on a printer that was never given a document.
        new JCAWTPrinter(job, job.defaultPage(), false).cancel();
    }
}
