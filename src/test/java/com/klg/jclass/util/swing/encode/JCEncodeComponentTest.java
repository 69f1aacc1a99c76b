/*
 * Encodes a small painted panel, or a BufferedImage, with JCEncodeComponent into a byte buffer,
 * then decodes it with ImageIO to check size and pixel colours. PNG is lossless, so exact colours
 * are compared, while JPEG is lossy, so only a strong red is required. SVG output is checked as
 * text, and an encoding with no encoder must fail with EncoderException.
 */
package com.klg.jclass.util.swing.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.Test;

public class JCEncodeComponentTest {

    /** A 40x30 panel, red on its left half and blue on its right. */
    static JPanel panel() {
        // Overriding paint draws only these two rectangles, with no background, border or
        // children.
        JPanel p = new JPanel() {
            public void paint(Graphics g) {
                g.setColor(Color.red);
                g.fillRect(0, 0, 20, 30);
                g.setColor(Color.blue);
                g.fillRect(20, 0, 20, 30);
            }
        };
        // The panel is never laid out, so its size is set by hand; without it the panel would be 0
        // by 0.
        p.setSize(40, 30);
        return p;
    }

    static byte[] encode(JCEncodeComponent.Encoding enc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCEncodeComponent.encode(enc, panel(), out);
        return out.toByteArray();
    }

    @Test
    public void pngAndJpegHoldTheComponentsPixels() throws Exception {
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(encode(JCEncodeComponent.PNG)));
        assertEquals(40, png.getWidth());
        assertEquals(30, png.getHeight());
        // The points (5,15) and (35,15) sit mid-height inside the red left half and the blue right
        // half.
        assertEquals(Color.red.getRGB(), png.getRGB(5, 15));
        assertEquals(Color.blue.getRGB(), png.getRGB(35, 15));

        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(encode(JCEncodeComponent.JPEG)));
        assertEquals(40, jpeg.getWidth());
        Color c = new Color(jpeg.getRGB(5, 15));
        // JPEG compression shifts colours, so thresholds replace equality; the colour string is
        // the failure message.
        assertTrue(c.toString(), c.getRed() > 200 && c.getBlue() < 60);
    }

    @Test
    public void aJpegOfAnImageWithAlphaHoldsItsPixels() throws Exception {
        // Unlike the panel, this image has an alpha channel, which JPEG cannot store, yet red
        // pixels are still expected.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = image.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCEncodeComponent.encode(JCEncodeComponent.JPEG, image, out);
        Color c = new Color(ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getRGB(5, 15));
        assertTrue(c.toString(), c.getRed() > 200 && c.getBlue() < 60);
    }

    @Test
    public void svgDrawsTheComponentAsShapes() throws Exception {
        String svg = new String(encode(JCEncodeComponent.SVG), "UTF-8");
        assertTrue(svg, svg.contains("<svg"));
        assertTrue(svg, svg.contains("width=\"40\""));
        // Either form of styling is accepted: a style property or a fill attribute.
        assertTrue(svg, svg.contains("fill:red") || svg.contains("fill=\"red\""));
    }

    @Test
    public void anEncodingWithoutItsEncoderFails() throws Exception {
        // PNG counts as image based; GIF is then expected to throw EncoderException with a message
        // starting with the format name.
        assertTrue(JCEncodeComponent.isImageBasedEncoding(JCEncodeComponent.PNG));
        try {
            encode(JCEncodeComponent.GIF);
            fail("GIF has no encoder");
        } catch (EncoderException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("GIF encoding failure"));
        }
    }
}
