package com.klg.jclass.higrid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * Shows one printed page in the PrintPreview: the image the print grid drew the page into, on
 * a white sheet of the page's size.
 */
public class PrintPage extends JComponent {

    protected Dimension pageSize;
    protected transient Image image;

    public PrintPage(Dimension pageSize) {
        this.pageSize = pageSize;
    }

    /** Shows the image of another page. */
    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(pageSize);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, pageSize.width, pageSize.height);
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
