package com.klg.jclass.chart3d.j3d;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The wall and projection textures of the Java3D chart.
 */
public class JCTexture2DTest {

    static void assertPlacement(int x, int y, int width, int height, JCTexture2D texture) {
        assertEquals(x, texture.getImageXOffset());
        assertEquals(y, texture.getImageYOffest());
        assertEquals(width, texture.getImageWidth());
        assertEquals(height, texture.getImageHeight());
    }

    @Test
    public void imageKeepsItsPlaceInTheTexture() {
        // 64 by 32 already has power-of-two sides: the image is the whole texture
        assertPlacement(0, 0, 64, 32, JCTexture2D.createTexture(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB),
            false, JCTexture2D.CENTER, JCTexture2D.CENTER, Color.white));
        // 60 by 30 is padded to 64 by 32 and centred
        assertPlacement(2, 1, 60, 30, JCTexture2D.createTexture(new BufferedImage(60, 30, BufferedImage.TYPE_INT_ARGB),
            false, JCTexture2D.CENTER, JCTexture2D.CENTER, Color.white));
    }
}
