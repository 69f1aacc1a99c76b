/*
 * Tests three small utilities: JCVersion's command-line entry point, HTMLTagGenerator's conversion
 * of a shape to an image-map area tag, and ServerRenderer's painting of a panel into an offscreen
 * image. System.out is redirected to a buffer only around the main call and is restored in
 * finally.
 */
package com.klg.jclass.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;

import org.junit.Test;

public class JCVersionTest {

    @Test
    public void mainPrintsThePackageVersion() {
        // The original stream is kept so the finally block can restore it even if main throws;
        // otherwise later output would keep going into the buffer.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes printed text reach the buffer before it is read below.
        System.setOut(new PrintStream(out, true));
        try {
            JCVersion.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String printed = out.toString().trim();
        // Without manifest data the package name is paired with the version text.
        assertTrue(printed, printed.startsWith("com.klg.jclass.util "));
        // An unset manifest value must not appear as the text "null".
        assertTrue(printed, !printed.contains("null"));
    }

    @Test
    public void imageMapOfAShapeWithTwoSubpathsSeparatesTheirPoints() {
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(10, 0);
        path.moveTo(20, 20);
        path.lineTo(30, 20);
        String tag = new HTMLTagGenerator().convertShapeToImageMapTag(path, null);
        // Both subpaths' points go into one coords list in path order: 0,0 and 10,0, then 20,20
        // and 30,20.
        assertEquals("<area shape=\"poly\" coords=\"0,0,10,0,20,20,30,20\">", tag);
    }

    @Test
    public void paintsIntoAGraphicsWithoutAClip() {
        ServerJPanel panel = new ServerJPanel();
        // With a null layout the label keeps the bounds set on it explicitly.
        panel.setLayout(null);
        JLabel label = new JLabel("x");
        label.setBounds(10, 10, 40, 20);
        panel.add(label);
        panel.setSize(100, 50);
        BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB);
        // A fresh image graphics has no clip, so getClipBounds starts as null; the assertion
        // checks that painting leaves it so.
        Graphics g = image.getGraphics();
        ServerRenderer.paintComponent(g, panel);
        // The graphics is left as it was found, with no clip.
        assertNull(g.getClipBounds());
        g.dispose();
    }
}
