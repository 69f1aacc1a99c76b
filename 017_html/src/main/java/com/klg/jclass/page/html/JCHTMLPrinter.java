package com.klg.jclass.page.html;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Date;

public class JCHTMLPrinter extends JCPrinter {

    /**
     * Null means no extra image directory. It is passed to the graphics object when that object is
     * created.
     */
    protected String directoryName = null;
    /**
     * Standard HTML header template
     */
    static String std_HTML_headers =
            "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">\n"
            + "<html>\n"
            + "<head>\n"
            + "\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n"
            + "\t<meta name=\"GENERATOR\" content=\"Quest Software JClass PageLayout 6.4.1\">";

    /**
     * Construct HTML printer with the given OutputStream and no extra
     * image directory.
     *
     * @param aStream the output stream to use for HTML output
     */
    public JCHTMLPrinter(OutputStream aStream) {
        super();
        setOutputStream(aStream);
    }

    /**
     * Construct HTML printer with the given OutputStream and extra directory.
     *
     * @param aStream the output stream to use for HTML output
     * @param baseDirectory a string representing a directory or a URL
     */
    public JCHTMLPrinter(OutputStream aStream, String baseDirectory) {
        super();

        if (baseDirectory != null) {
            this.directoryName = new String(baseDirectory);
        }
        setOutputStream(aStream);
    }

    /**
     * Creates an HTML printer writing to the given stream. Only the output
     * stream is used; the other arguments are ignored.
     *
     * @param out the output stream to use for HTML output
     * @param fontParser unused
     * @param imageFileType unused
     * @param imageDirectory unused
     * @param parameterString unused
     */
    public JCHTMLPrinter(OutputStream out, FontParser fontParser, String imageFileType, String imageDirectory, String parameterString) {
        super();
        // Only the stream field is set here. The other arguments are not stored.
        this.os = out;
    }

    /**
     * Does nothing; HTML output needs no setup.
     */
    public void setup() {
    }

    /**
     *  indicates whether this type of printer can resize the size
     *  of an image.
     */
    @Override
    public boolean isImageScalable() {
        // False, so images are written at their own size.
        return false;
    }

    /**
     * Open the document and write the HTML header, title and opening body tag.
     *
     * @param aPageSize A Rectangle2D with the final desired size in device points.
     */
    @Override
    public void openDocument(Rectangle2D aPageSize) {
        super.openDocument(aPageSize);
        output(std_HTML_headers);
        // The title includes the current time, so two runs never produce identical output.
        output("\t<title>PageLayout 6.4.1 document dated " + (new Date()).toString() + "</title>");
        output("</head>");
        StringBuffer s = new StringBuffer("<body");
        s.append(">");
        output(s.toString());
    }

    /**
     * Close any open tags, write the closing body and html tags and close the document.
     * @param aPageSize This is normally the same as used with openDocument(java.awt.geom.Rectangle2D).
     */
    @Override
    public void closeDocument(Rectangle2D aPageSize) {
        //Need to close out any old tags
        ((Graphics2DHTML) graphics).closeOpenTags();
        
        // Written only after closeOpenTags, so any element still open is closed before body and
        // html end.
        output("</body>\n</html>");
        super.closeDocument(aPageSize);
    }

    /**
     * Open a page printer's page.
     *
     * @param aPageSize a Rectangle2D defining the size of this page.
     * @param aPageNumber the page number of this page.
     */
    @Override
    public void beginPage(Rectangle2D aPageSize, int aPageNumber) {
        super.beginPage(aPageSize, aPageNumber);
    }

    /**
     * Close a page printer's page.
     *
     * @param aPageSize the same Rectangle2D object used with beginPage().
     */
    @Override
    public void endPage(Rectangle2D aPageSize) {
        super.endPage(aPageSize);
    }

    /**
     * get the HTML Graphics object, creating it on first use.
     */
    @Override
    public Graphics getGraphics() {
        if (this.graphics == null) {
            // Created lazily and only once, using the stream and directory current at the first
            // call. Later directory changes reach it only through setImageDirectory.
            this.graphics = new Graphics2DHTML(os, this.directoryName);
        }
        return this.graphics;
    }

    public String getImageDirectory() {
        return directoryName;
    }

    /**
     * A null argument clears the directory, both here and on any existing graphics object.
     */
    public void setImageDirectory(String ld) {
        if (ld != null) {
            this.directoryName = new String(ld);
        } else {
            this.directoryName = null;
        }
        // Keep an already created Graphics2DHTML in step with the new directory. Before the first
        // getGraphics call there is nothing to update, because line 137 reads directoryName then.
        if (graphics != null) {
            ((Graphics2DHTML) graphics).setDirectory(ld);
        }
    }
}
