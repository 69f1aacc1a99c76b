/*
 * Lets the page renderers draw through the Graphics2DBase API onto a plain JDK 1.1 Graphics.
 * Drawing calls cast their double coordinates to int and pass them to the wrapped graphics.
 * Translation, color, font and clip update both the base's state and the wrapped graphics, so the
 * two stay in step. create copies both, and dispose releases both.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.Graphics2DBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * A Graphics2D over a JDK 1.1 <code>Graphics</code>, such as the one of an AWT
 * <code>PrintJob</code>, for <code>JCAWT11Printer</code>. Drawing goes to the
 * wrapped graphics in whole points; translations and clips are applied to it,
 * other transforms are kept but not drawn, as JDK 1.1 has none.
 *
 * @see Font11
 * @see FontMetrics11
 */
public class Graphics2D11 extends Graphics2DBase {

    /** The graphics drawn on. */
    protected Graphics graphics;

    public Graphics2D11(Graphics graphics) {
        super(null);
        this.graphics = graphics;
    }

    /**
     * Creates a graphics over a copy of the wrapped graphics.
     */
    public Graphics create() {
        // The copy gets its own create() of the wrapped graphics, so translations and clips made
        // on the copy do not reach this one.
        Graphics2D11 g = (Graphics2D11) super.create();
        g.graphics = graphics.create();
        return g;
    }

    public void dispose() {
        super.dispose();
        // Releases the wrapped graphics after the base state; for a copy, this is the graphics
        // made for it in create.
        graphics.dispose();
    }

    // The wrapped graphics holds its own state, so a context needs no output.
    public void startContext() {
    }

    public void endContext() {
    }

    public void translate(double x, double y) {
        super.translate(x, y);
        // The wrapped graphics moves by whole units while the base keeps the exact value;
        // translate(2.6, 0) moves it by 3.
        graphics.translate((int) Math.round(x), (int) Math.round(y));
    }

    public void setColor(Color c) {
        super.setColor(c);
        // A null color changes only the base's state; the wrapped graphics keeps its previous
        // color.
        if (c != null) {
            graphics.setColor(c);
        }
    }

    public void setFont(Font font) {
        // The wrapped graphics' font must be set too, because drawString measures its underline
        // with that graphics' metrics.
        currentFont = font;
        fontChanged = true;
        graphics.setFont(font);
    }

    public FontMetrics getFontMetrics(Font font) {
        // Wraps the device's own metrics for the font, so measurements match what the wrapped
        // graphics draws.
        return new FontMetrics11(font, graphics.getFontMetrics(font));
    }

    public void setClipPW(double x, double y, double width, double height) {
        clip.setRect(x, y, width, height);
        clipSet = true;
        // The origin is truncated and the size rounded up, while the base keeps the exact doubles:
        // (1.7, 2.2, 10.1, 5.0) becomes setClip(1, 2, 11, 5).
        graphics.setClip((int) x, (int) y, (int) Math.ceil(width), (int) Math.ceil(height));
    }

    public void drawString(String string, float x, float y) {
        if (string == null || string.length() == 0) {
            return;
        }
        // Coordinates are truncated, so a baseline at 12.9 is drawn at 12.
        graphics.drawString(string, (int) x, (int) y);
        if (underline) {
            // The underline is a line one unit below the baseline, as long as the string measured
            // in the current font.
            int width = graphics.getFontMetrics().stringWidth(string);
            graphics.drawLine((int) x, (int) y + 1, (int) x + width, (int) y + 1);
        }
    }

    public void drawLinePW(double x1, double y1, double x2, double y2) {
        graphics.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
    }

    public void drawRectPW(double x, double y, double width, double height) {
        graphics.drawRect((int) x, (int) y, (int) width, (int) height);
    }

    public void fillRectPW(double x, double y, double width, double height) {
        graphics.fillRect((int) x, (int) y, (int) width, (int) height);
    }

    public void drawRoundRectPW(double x, double y, double width, double height,
                                double arcWidth, double arcHeight) {
        // The arc sizes given are diameters, as AWT takes them.
        graphics.drawRoundRect((int) x, (int) y, (int) width, (int) height,
                               (int) arcWidth, (int) arcHeight);
    }

    public void fillRoundRectPW(double x, double y, double width, double height,
                                double arcWidth, double arcHeight) {
        graphics.fillRoundRect((int) x, (int) y, (int) width, (int) height,
                               (int) arcWidth, (int) arcHeight);
    }

    public void drawArcPW(double x, double y, double width, double height,
                          double startAngle, double arcAngle, int closure) {
        // closure is not passed on, and the angles are truncated to whole degrees, so 45.7 becomes
        // 45.
        graphics.drawArc((int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) arcAngle);
    }

    public void fillArcPW(double x, double y, double width, double height,
                          double startAngle, double arcAngle, int closure) {
        graphics.fillArc((int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) arcAngle);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        graphics.drawPolyline(xPoints, yPoints, nPoints);
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        graphics.drawPolygon(xPoints, yPoints, nPoints);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        graphics.fillPolygon(xPoints, yPoints, nPoints);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height,
                             Color bgcolor, ImageObserver observer) {
        // Without a background color, the overload without one is used, so transparent pixels are
        // left undrawn.
        if (bgcolor == null) {
            return graphics.drawImage(img, x, y, width, height, observer);
        }
        return graphics.drawImage(img, x, y, width, height, bgcolor, observer);
    }
}
