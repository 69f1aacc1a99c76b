/*
 * Draws document pages on screen through a JCPrintPage component that is created with this
 * printer. When the page paints, it points the printer at an offscreen image through setGraphics,
 * prints one page, then clears it to null. Otherwise getGraphics falls back to the component's own
 * graphics, first placing it in a hidden frame if needed.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This is an implementation of the <code>JCPrinter</code> class which
 * provides a Java AWT-based on screen view of the output.
 */
public class JCAWTScreenPrinter extends JCPrinter {

    protected JComponent component;

    private JFrame hiddenFrame;

    /**
     * Creates an instance of the <code>JCAWTScreenPrinter</code> class.
     */
    public JCAWTScreenPrinter() {
        this.component = new JCPrintPage(this);
    }

    /**
     * Returns the <code>JComponent</code> used for the rendering.
     */
    public JComponent getComponent() {
        return this.component;
    }

    public Graphics getGraphics() {
        // Component.getGraphics returns null for a component that is not displayable. addNotify
        // gives a new, unshown frame a native peer, so the component becomes displayable once it
        // is added.
        if (!this.component.isDisplayable()) {
            // Each new hidden frame replaces the previous one, so the old one is disposed first to
            // free its native resources.
            if (this.hiddenFrame != null) {
                this.hiddenFrame.dispose();
            }
            JFrame tmp = new JFrame();
            this.hiddenFrame = tmp;
            tmp.addNotify();
            tmp.getContentPane().add(this.component);
        }
        // The graphics is cached here, and a value set through setGraphics takes precedence over
        // the component's.
        if (this.graphics == null) {
            this.graphics = (Graphics2D)this.component.getGraphics();
        }
        return this.graphics;
    }

    public void setup() {
    }

    public boolean isImageScalable() {
        return false;
    }
    
    public void openDocument(Rectangle2D pageSize) {
        super.openDocument(pageSize);
    }

    public void closeDocument(Rectangle2D pageSize) {
        super.closeDocument(pageSize);
    }

    public void beginPage(Rectangle2D pageSize, int pageNumber) {
        super.beginPage(pageSize, pageNumber);
    }

    public void endPage(Rectangle2D pageSize) {
        super.endPage(pageSize);
    }

    protected void setGraphics(Graphics2D g) {
        this.graphics = g;
    }

    /**
     * Disposes of the printer.
     */
    public void dispose() {
        if (this.hiddenFrame != null) {
            this.hiddenFrame.dispose();
            this.hiddenFrame = null;
        }
        this.component = null;
    }
}
