package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Extends the <code>JComponent</code> to be used as an on-screen
 * representation of the document being printed.
 */
public class JCPrintPage extends JComponent {

    protected JCDocument document;
    /**
     * -1 means no page is selected, and paintComponent draws nothing until setPage supplies an
     * index.
     */
    protected int page = -1;
    protected Dimension preferredDimension;
    protected Color bgColor = Color.white;
    /**
     * While true, the next paint renders the page again into a new image. setDocument and setPage
     * set it, and a completed render clears it.
     */
    protected boolean requiresRepaint = true;
    protected Image image;
    protected JCAWTScreenPrinter printer;

    /**
     * Creates a JCPrintPage, and sets the Graphics to the specified
     * printer. The preferred size is initially set to letter.
     */
    public JCPrintPage(JCAWTScreenPrinter printer) {
        this.printer = printer;
        this.preferredDimension = new Dimension(612,792); // letter
    }

    /**
     * Creates a JCPrintPage, and sets the Graphics to the specified
     * printer. The preferredSize is set to the specified size.
     */
    public JCPrintPage(JCAWTScreenPrinter printer, Dimension size) {
        this.printer = printer;
        this.preferredDimension = size;
    }

    public void setBackground(Color c) {
        this.bgColor = c;
    }

    public void setDocument(JCDocument d) {
        // No repaint is requested here, so the new document shows on the next paint or setPage.
        this.requiresRepaint = true;
        this.document = d;
    }

    public void setPage(int p) {
        this.page = p;
        requiresRepaint = true;
        this.repaint();
    }

    public Dimension getPreferredSize() {
        return this.preferredDimension;
    }

    public void setPreferredSize(Dimension d) {
        this.preferredDimension = d;
    }

    public void paintComponent(Graphics gc) {
        this.getSize();
        if (document == null || page == -1) {
            return;
        } else if (requiresRepaint) {

            // page is a zero-based index into the document's page list. An index out of range
            // throws.
            JCPage p =
                (JCPage) document.getPages().get(page);

            Rectangle2D size = p.getPageSize();
            // The page size is truncated to whole pixels, so 612.7 becomes 612.
            int w = (int)size.getWidth();
            int h = (int)size.getHeight();

            if (this.image != null) {
                this.image.flush();
            }
            // AWT returns null from createImage while the component is not displayable.
            image = this.printer.getComponent().createImage(w, h);

            Graphics g = image.getGraphics();
            g.setColor(bgColor);
            g.fillRect(0, 0, w, h);
            // The printer draws into the off-screen image only while document.print runs. The
            // field is then reset, so a later getGraphics builds a graphics from the component.
            printer.setGraphics((Graphics2D)g);

            document.print(printer, this.page, this.page);

            printer.setGraphics(null);
            g.dispose();

            // Drawn at a fixed 10-pixel offset. The cached branch below uses the same offset so
            // the page does not shift between paints.
            gc.drawImage(image, 10, 10, printer.getComponent());

            requiresRepaint = false;
        } else {
            if (image != null) {
                gc.drawImage(image, 10, 10, printer.getComponent());
            }
        }
    }

    /**
     * Releases the document and the rendered page image.
     */
    public void dispose() {
        this.document = null;
        if (this.image != null) {
            // flush releases the pixel resources held by the image before the reference is
            // dropped.
            this.image.flush();
        }
        this.image = null;
    }
}
