package com.klg.jclass.page.html;

import com.klg.jclass.page.Graphics2DBase;
import com.klg.jclass.page.Markup;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * The graphics context of <code>JCHTMLPrinter</code>. It writes the text of the
 * flow and its structure (paragraphs, line breaks, tables, rules, images) as
 * HTML; the layout on the page, lines and fills are not written.
 * <p>
 * Text keeps its bold, italic, underline, color and size. Images are written
 * as PNG files into the image directory, and referred to from there.
 */
public class Graphics2DHTML extends Graphics2DBase implements Markup {

    /** The default HTML font size, for 12 points. */
    protected static final int DEFAULT_SIZE = 3;

    /** Measures text for the layout; HTML has no metrics of its own. */
    protected static Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    protected String directory;

    /**
     * The text style whose tags are open, shared by the graphics created from one
     * another since they write to the same document.
     */
    protected static class Style {
        protected boolean open = false;
        protected boolean bold, italic, underline;
        protected Color color;
        protected int size;
        protected float lastY = Float.NaN;
        protected boolean lineStart = true;
        protected int imageCount = 0;
    }

    protected Style style = new Style();

    public Graphics2DHTML(OutputStream os, String directory) {
        super(os);
        this.directory = directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }

    /**
     * Closes the tags of the text style that are still open.
     */
    public void closeOpenTags() {
        if (!style.open) {
            return;
        }
        StringBuffer s = new StringBuffer();
        if (style.color != null || style.size != DEFAULT_SIZE) {
            s.append("</font>");
        }
        if (style.underline) {
            s.append("</u>");
        }
        if (style.italic) {
            s.append("</i>");
        }
        if (style.bold) {
            s.append("</b>");
        }
        write(s.toString());
        style.open = false;
    }

    /**
     * Writes the string to the output as it is, with no newline.
     */
    protected void write(String s) {
        if (isFinishedOutput()) {
            return;
        }
        try {
            os.write(s.getBytes("ISO-8859-1"));
        } catch (IOException e) {
            throw new com.klg.jclass.page.PrintException(e.toString());
        }
    }

    /**
     * Writes the text with the current font, color and underline. Text on a new
     * line of the layout is set apart by a space.
     */
    public void drawString(String string, float x, float y) {
        if (string == null || string.length() == 0) {
            return;
        }
        Font font = getFont();
        boolean bold = font != null && font.isBold();
        boolean italic = font != null && font.isItalic();
        Color c = Color.black.equals(getColor()) ? null : getColor();
        int size = (font == null) ? DEFAULT_SIZE : htmlSize(font.getSize());

        if (!style.open || style.bold != bold || style.italic != italic || style.underline != underline
                || style.size != size || (c == null ? style.color != null : !c.equals(style.color))) {
            closeOpenTags();
            StringBuffer s = new StringBuffer();
            if (bold) {
                s.append("<b>");
            }
            if (italic) {
                s.append("<i>");
            }
            if (underline) {
                s.append("<u>");
            }
            if (c != null || size != DEFAULT_SIZE) {
                s.append("<font");
                if (size != DEFAULT_SIZE) {
                    s.append(" size=\"").append(size).append('"');
                }
                if (c != null) {
                    s.append(" color=\"#").append(Integer.toHexString(0x1000000 | (c.getRGB() & 0xffffff)).substring(1)).append('"');
                }
                s.append('>');
            }
            write(s.toString());
            style.open = true;
            style.bold = bold;
            style.italic = italic;
            style.underline = underline;
            style.color = c;
            style.size = size;
        }
        if (!Float.isNaN(style.lastY) && y != style.lastY) {
            write("\n");
        }
        style.lastY = y;
        write(escape(string));
        style.lineStart = false;
    }

    /**
     * Maps a point size to the HTML sizes 1 to 7.
     */
    protected static int htmlSize(int points) {
        if (points <= 8) return 1;
        if (points <= 10) return 2;
        if (points <= 12) return 3;
        if (points <= 14) return 4;
        if (points <= 18) return 5;
        if (points <= 24) return 6;
        return 7;
    }

    /**
     * Replaces the characters that HTML reserves, and those outside ASCII, with references.
     */
    protected static String escape(String string) {
        StringBuffer s = new StringBuffer(string.length());
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (ch == '<') {
                s.append("&lt;");
            } else if (ch == '>') {
                s.append("&gt;");
            } else if (ch == '&') {
                s.append("&amp;");
            } else if (ch == '"') {
                s.append("&quot;");
            } else if (ch > 126) {
                int cp = string.codePointAt(i);
                s.append("&#").append(cp).append(';');
                i += Character.charCount(cp) - 1;
            } else {
                s.append(ch);
            }
        }
        return s.toString();
    }

    /**
     * Writes a tag on a line of its own, after closing the open text style.
     */
    protected void tag(String tag) {
        closeOpenTags();
        if (!style.lineStart) {
            write("\n");
        }
        output(tag);
        style.lastY = Float.NaN;
        style.lineStart = true;
    }

    // Markup

    public void newLine() {
        tag("<br>");
    }

    public void newParagraph() {
        tag("<p>");
    }

    public void startTable(int columns) {
        tag("<table border=\"1\" cellpadding=\"2\" cellspacing=\"0\">");
    }

    public void endTable() {
        tag("</table>");
    }

    public void startRow() {
        tag("<tr>");
    }

    public void endRow() {
        tag("</tr>");
    }

    public void startCell(String align, boolean header) {
        tag((header ? "<th" : "<td") + " align=\"" + align + "\">");
    }

    public void startCell(String align, boolean header, int rows, int columns) {
        tag((header ? "<th" : "<td") + " align=\"" + align + "\" rowspan=\"" + rows
            + "\" colspan=\"" + columns + "\">");
    }

    public void endCell(boolean header) {
        tag(header ? "</th>" : "</td>");
    }

    public void hRule(int points) {
        tag("<hr width=\"" + points + "\">");
    }

    public void hRule(double percent) {
        tag("<hr width=\"" + Math.round(percent * 100) + "%\">");
    }

    /**
     * Writes the image as a PNG file into the image directory, on the given
     * background, and refers to it with an img tag.
     */
    public void outputImage(Image image, int width, int height, Color background,
                            ImageObserver observer, String horizontal, String vertical) {
        if (width <= 0 || height <= 0) {
            return;
        }
        String name = "image" + (++style.imageCount) + ".png";
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(background == null ? Color.white : background);
        g.fillRect(0, 0, width, height);
        g.drawImage(image, 0, 0, width, height, observer);
        g.dispose();
        File file = (directory == null) ? new File(name) : new File(directory, name);
        try {
            ImageIO.write(bi, "png", file);
        } catch (IOException e) {
            throw new com.klg.jclass.page.PrintException(e.toString());
        }
        String src = (directory == null) ? name
            : directory + (directory.endsWith("/") ? "" : "/") + name;
        StringBuffer img = new StringBuffer("<img src=\"");
        img.append(escape(src)).append("\" width=\"").append(width)
            .append("\" height=\"").append(height).append('"');
        if (vertical != null) {
            img.append(" align=\"").append(vertical).append('"');
        }
        img.append('>');
        if (horizontal != null) {
            tag("<div align=\"" + horizontal + "\">" + img + "</div>");
        } else {
            closeOpenTags();
            write(img.toString());
            style.lineStart = false;
        }
    }

    // Graphics2D: the font is kept for the text style; drawing writes nothing.

    public void setFont(Font font) {
        currentFont = font;
        fontChanged = true;
    }

    public FontMetrics getFontMetrics(Font font) {
        return measure.getFontMetrics(font);
    }

    public void startContext() {
    }

    public void endContext() {
    }

    public void drawLinePW(double x1, double y1, double x2, double y2) {
    }

    public void drawRectPW(double x, double y, double width, double height) {
    }

    public void fillRectPW(double x, double y, double width, double height) {
    }

    public void drawRoundRectPW(double x, double y, double width, double height,
                                double arcWidth, double arcHeight) {
    }

    public void fillRoundRectPW(double x, double y, double width, double height,
                                double arcWidth, double arcHeight) {
    }

    public void drawArcPW(double x, double y, double width, double height,
                          double startAngle, double arcAngle, int closure) {
    }

    public void fillArcPW(double x, double y, double width, double height,
                          double startAngle, double arcAngle, int closure) {
    }

    public void setClipPW(double x, double y, double width, double height) {
        clip.setRect(x, y, width, height);
        clipSet = true;
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
    }

    public boolean drawImage(Image img, int x, int y, int width, int height,
                             Color bgcolor, ImageObserver observer) {
        return true;
    }
}
