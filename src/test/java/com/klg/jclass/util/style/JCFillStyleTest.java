/*
 * Tests JCFillStyle's painting and setters by filling a 40x20 ARGB image and sampling pixels. The
 * cases cover a horizontal gradient, a 50% two-color pattern, NONE, the refusal of unknown codes,
 * and how a custom paint or CUSTOM_STACK affects a stripe pattern. The fill helper sets the anchor
 * only around its single fillRect call.
 */
package com.klg.jclass.util.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class JCFillStyleTest {

    private static BufferedImage fill(JCFillStyle style, Rectangle anchor) {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // The anchor gives the extent a gradient runs across; the pattern cases pass null.
        style.updateAnchorRect(anchor);
        style.fillRect(g, 0, 0, 40, 20);
        style.updateAnchorRect(null);
        g.dispose();
        return image;
    }

    @Test
    public void gradientsRunAcrossTheAnchorAndPatternsMixColors() {
        BufferedImage g = fill(new JCFillStyle(Color.red, Color.blue, JCFillStyle.GRADIENT_HORIZONTAL),
                               new Rectangle(0, 0, 40, 20));
        // Samples are taken from the middle row at the first and last columns; the 200 and 50
        // thresholds allow for gradient interpolation at the edges.
        Color left = new Color(g.getRGB(0, 10), true);
        Color right = new Color(g.getRGB(39, 10), true);
        assertTrue(left.toString(), left.getRed() > 200 && left.getBlue() < 50);
        assertTrue(right.toString(), right.getBlue() > 200 && right.getRed() < 50);

        BufferedImage p = fill(new JCFillStyle(Color.black, JCFillStyle.PER_50, Color.white), null);
        boolean black = false, white = false;
        // The alpha byte is masked off, and pure black and pure white must both appear within the
        // first 32 pixels of row 0.
        for (int x = 0; x < 32; x++) {
            int rgb = p.getRGB(x, 0) & 0xFFFFFF;
            black |= rgb == 0;
            white |= rgb == 0xFFFFFF;
        }
        assertTrue(black && white);

        // NONE draws nothing.
        assertEquals(0, fill(new JCFillStyle(Color.red, JCFillStyle.NONE), null).getRGB(5, 5));
    }

    @Test
    public void rejectsUnknownPatternsAndLayouts() {
        JCFillStyle style = new JCFillStyle(Color.red, JCFillStyle.SOLID);
        try {
            // 99 here and 7 for the layout hint are codes the setters must refuse; GRADIENT after
            // them is accepted.
            style.setPattern(99);
            fail("an unknown pattern must be refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            style.setImageLayoutHint(7);
            fail("an unknown image layout must be refused");
        } catch (IllegalArgumentException expected) {
        }
        style.setPattern(JCFillStyle.GRADIENT);
        assertEquals(JCFillStyle.GRADIENT, style.getPattern());
    }

    @Test
    public void aPatternKeepsItsTileUnlessItsPaintOrImageReplacesIt() {
        // A custom paint is only for CUSTOM_PAINT, so the stripes stay.
        JCFillStyle stripes = new JCFillStyle(Color.black, JCFillStyle.HORIZ_STRIPE, Color.white);
        stripes.setCustomPaint(new TexturePaint(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB),
            new Rectangle(0, 0, 2, 2)));
        BufferedImage s = fill(stripes, null);
        boolean black = false, white = false;
        // Horizontal stripes vary down a column, so scanning 16 rows of column 0 crosses both
        // colors.
        for (int y = 0; y < 16; y++) {
            int rgb = s.getRGB(0, y) & 0xFFFFFF;
            black |= rgb == 0;
            white |= rgb == 0xFFFFFF;
        }
        assertTrue(black && white);

        // CUSTOM_STACK without an image fills with the plain color.
        JCFillStyle stack = new JCFillStyle(Color.black, JCFillStyle.HORIZ_STRIPE, Color.white);
        stack.setPattern(JCFillStyle.CUSTOM_STACK);
        BufferedImage p = fill(stack, null);
        for (int y = 0; y < 16; y++) {
            // 0xff000000 is opaque black, the foreground color, in every row, so no stripes are
            // drawn.
            assertEquals("row " + y, 0xff000000, p.getRGB(0, y));
        }
    }
}
