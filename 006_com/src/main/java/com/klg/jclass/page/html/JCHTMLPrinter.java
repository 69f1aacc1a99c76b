package com.klg.jclass.page.html;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Date;

/**
 * JCHTMLPrinter is a subclass of JCPrinter, generating HTML output to an <code>OutputStream</code> for viewing using
 * a web browser.
 */
public class JCHTMLPrinter extends JCPrinter {

    /** This field defines the folder where images will be placed. */
    protected String directoryName = null;
    /**
     * openDocument writes this at the start of every document. The head element stays open until
     * the title has been written.
     */
    static String std_HTML_headers = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">\n<html>\n<head>\n"
        + "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n\t"
        + "<meta name=\"GENERATOR\" content=\"Acme Works JClass PageLayout 6.2.0\">";


    /**
     * Creates the HTML printer.
     * @param dir the folder into which images will be placed when the document
     * is created.
     * @param os the output stream for the document.
     */
    public JCHTMLPrinter(OutputStream os, String dir) {
        super();
        if (dir != null) {
            // When dir is null, directoryName keeps its initial null.
            this.directoryName = new String(dir);
        }
        setOutputStream(os);
    }

    /**
     * Creates the HTML printer without an image directory.
     * @param os the output stream for the document.
     */
    public JCHTMLPrinter(OutputStream os) {
        super();
        setOutputStream(os);
    }

    /**
     * Creates the HTML printer. Only the output stream is used; the
     * font parameters are ignored.
     * @param os the output stream for the document.
     */
    public JCHTMLPrinter(OutputStream os, FontParser parser, String location, String extension, String fontFileName) {
        super();
        // Assigns the stream field directly. parser, location, extension and fontFileName are not
        // stored.
        this.os = os;
    }

    /**
     * Does any needed setup.
     */
    public void setup() {
    }

    /**
     * Returns whether or not images can be resized by the form used
     * to place them on the page.
     * @return false
     */
    public boolean isImageScalable() {
        return false;
    }

    /**
     * Opens the document. The following occurs:
     * <ul>
     * <li>The HTML header tags are written</li>
     * <li>The title is written</li>
     * <li>A body tag is opened</li>
     * </ul>
     */
    public void openDocument(Rectangle2D pageSize) {
        super.openDocument(pageSize);
        // The order is fixed: headers, title, end of head, then body. All page output from the
        // graphics must follow the body tag.
        output(std_HTML_headers);
        // The title contains the current time in Date.toString form, so the output differs between
        // runs.
        output("\t<title>PageLayout 6.2.0 document dated " +  new Date().toString() + "</title>");
        output("</head>");

        // The body tag is built with no attributes.
        StringBuffer bodyTag = new StringBuffer("<body");
        bodyTag.append(">");
        output(bodyTag.toString());
    }

    /**
     * Closes the document by writing closing HTML BODY and
     * HTML tags to the file.
     */
    public void closeDocument(Rectangle2D pageSize) {
        ((Graphics2DHTML)this.graphics).closeOpenTags();
        output("</body>\n</html>");
        // The closing tags are written before the superclass closes the document. closeDocument
        // needs getGraphics to have been called, because it calls closeOpenTags on the graphics
        // field.
        super.closeDocument(pageSize);
    }

    /**
     * Begins the page.
     */
    public void beginPage(Rectangle2D pageSize, int pageNumber) {
        super.beginPage(pageSize, pageNumber);
    }

    /**
     * Finishes the page.
     */
    public void endPage(Rectangle2D pageSize) {
        super.endPage(pageSize);
    }

    /**
     * Returns the HTML Graphics context for the document.
     * @return An HTML Graphics context.
     */
    public Graphics getGraphics() {
        if (graphics==null) {
            // Created lazily with the stream and directory current at the first call. Later
            // directory changes reach it through setImageDirectory.
            graphics = new Graphics2DHTML(this.os, this.directoryName);
        }
        return graphics;
    }

    /**
     * Returns the location into which resources (such as images) should be placed
     * when written to disk from the document.
     * @return The directory in which the images will be placed, or <code>null</code>.
     */
    public String getImageDirectory() {
        return this.directoryName;
    }

    /**
     * Sets the location into which resources (such as images) should be placed when
     * written to disk from the document.
     * @param dir The directory in which the images will be placed, or <code>null</code>.
     */
    public void setImageDirectory(String dir) {
        if (dir != null) {
            this.directoryName = new String(dir);
        } else {
            this.directoryName = null;
        }
        // Keeps an existing graphics in step, so images written after this call go to the new
        // directory.
        if (this.graphics != null) {
            ((Graphics2DHTML)this.graphics).setDirectory(dir);
        }
    }
}
