/*
 * Turns an image file or BufferedImage into a Java 3D texture whose sides are powers of two,
 * square if requested. An image that already meets those rules is loaded as is. Otherwise it is
 * copied onto a larger canvas filled with a background color and placed by the given horizontal
 * and vertical alignment. The texture remembers where the original image sits inside it, and
 * toAlphaX/toAlphaY turn pixel positions into texture coordinates, so callers can map just the
 * image part.
 */
package com.klg.jclass.chart3d.j3d;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture2D;
import javax.swing.SwingConstants;

public class JCTexture2D extends Texture2D implements SwingConstants {
    private int width;
    private int height;

    private int imageXOffset;
    private int imageYOffset;

    private int imageWidth;
    private int imageHeight;

    /**
     * Convenience form: square texture, image centered, padding filled with fill.
     */
    public static JCTexture2D createTexture(String filename, Color fill) {
        return createTexture(filename, true, CENTER, CENTER, fill);
    }

    public static JCTexture2D createTexture(String filename, boolean square, int hAlignment, int vAlignment, Color fill) {
        Component imageObserver = new Component() { };
        // Y_UP flips the image so its rows run bottom-up as Java 3D texture coordinates expect;
        // the empty anonymous Component only serves as the image observer.
        TextureLoader loader = new TextureLoader(filename, TextureLoader.Y_UP, imageObserver);
        // A file that cannot be loaded yields null, after a console message, rather than an
        // exception.
        if (loader.getImage() == null) {
            System.out.println("createTexture() " + "failed for image file " + filename);
            return null;
        }
        return createTexture(loader.getImage().getImage(), square, hAlignment, vAlignment, fill);
    }

    /**
     * The pad rectangle covers the whole image at 0, 0 when the image already has valid
     * dimensions and is used unchanged.
     */
    public static JCTexture2D createTexture(BufferedImage image, boolean square, int hAlignment, int vAlignment, Color fill) {
        BufferedImage textureImage = image;
        Rectangle pad = new Rectangle(image.getWidth(), image.getHeight());
        // pad is handed to the padding step so it can write back where the image sits inside the
        // texture.
        if (!isValidTextureImage(textureImage, square)) {
            textureImage = createValidTextureImage(image, square, hAlignment, vAlignment, fill, pad);
        }
        TextureLoader loader = new TextureLoader(textureImage, TextureLoader.Y_UP);
        ImageComponent2D image2D = loader.getImage();
        return new JCTexture2D(
            image2D, pad.x, pad.y, pad.width, pad.height, RGBA);
    }

    private static BufferedImage createValidTextureImage(BufferedImage source, boolean square,
    int hAlignment, int vAlignment,
    Color fill, Rectangle imageBounds) {
        int w = source.getWidth();
        int h = source.getHeight();

        // Example: a 100x60 image gives 128x64, and with square set both sides become 128.
        int wTexture = getNextLargestPowerOfTwo(w);
        int hTexture = getNextLargestPowerOfTwo(h);

        if (square) {
            wTexture = Math.max(wTexture, hTexture);
            hTexture = wTexture;
        }

        BufferedImage textureImage =
        new BufferedImage(wTexture, hTexture, source.getType());

        // fill the whole texture with the background color
        int ARGB = fill.getRGB();
        // Every texel first gets the fill color so any area the image does not cover shows it.
        for (int x=0; x<wTexture; x++) {
            for (int y=0; y<hTexture;y++) {
                textureImage.setRGB(x, y, ARGB);
            }

        }

        // determine left + top offset
        // draw image over background
        switch (hAlignment) {
            case LEFT:
                imageBounds.x = 0;
                break;
            case CENTER:
                // For a 100-wide image in a 128 texture this is (128-100)/2 = 14; with an odd
                // leftover the extra pixel ends up on the right, and likewise at the bottom below.
                imageBounds.x = (wTexture - w)/2;
                break;
            case RIGHT:
                imageBounds.x = (wTexture - w);
                break;
            default:
                throw new IllegalArgumentException("hAlignment must be SwingConstants.LEFT, CENTER or RIGHT");
        }
        switch(vAlignment) {
            case TOP:
                imageBounds.y = 0;
                break;
            case CENTER:
                imageBounds.y = (hTexture - h)/2;
                break;
            case BOTTOM:
                imageBounds.y = (hTexture - h);
                break;
            default:
                throw new IllegalArgumentException("vAlignment must be SwingConstants.TOP, CENTER, or BOTTOM.");
        }
        imageBounds.width = w;
        imageBounds.height = h;

        // Copies the source pixels to the chosen offset, leaving the padding filled.
        int[] pixels = source.getRGB(0, 0, w, h, null, 0, w);
        textureImage.setRGB(imageBounds.x, imageBounds.y, w, h, pixels, 0, w);

        return textureImage;
    }


    protected JCTexture2D(ImageComponent2D texture, int imageXOffset, int imageYOffset, int imageWidth, int imageHeight, int format) {
        // Single-level texture sized to the loaded image, with linear filtering for both
        // minification and magnification.
        super(BASE_LEVEL, format, texture.getWidth(), texture.getHeight());

        setImage(0, texture);
        setMinFilter(BASE_LEVEL_LINEAR);
        setMagFilter(BASE_LEVEL_LINEAR);

        width = texture.getWidth();
        height = texture.getHeight();

        this.imageXOffset = imageXOffset;
        this.imageYOffset = imageYOffset;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Divides by the full texture size, not the image size: x=14 in a 128 texture gives about
     * 0.109.
     */
    public float toAlphaX(int x) {
        return ((float) x)/width;
    }

    public float toAlphaY(int y) {
        return ((float) y)/height;
    }

    public int getImageXOffset() {
        return imageXOffset;
    }

    public int getImageYOffest() {
        return imageYOffset;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    private static boolean isValidTextureImage(RenderedImage source, boolean square) {
        int w = source.getWidth();
        int h = source.getHeight();

        boolean isPowerOfTwo = isPowerOfTwo(w) && isPowerOfTwo(h);

        // Valid means both sides are powers of two and, when square is requested, equal.
        if (isPowerOfTwo && (!square || (square && w==h))) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isPowerOfTwo(int value) {
        // Values of 1 or less never count as powers of two here, so a 1-pixel side always gets
        // padded.
        if (value <=1) {
            return false;
        }
        float x = value;
        // Halves until reaching exactly 1 (true) or dropping below 1 (false): 8 gives 4, 2, 1; 12
        // gives 6, 3, 1.5, 0.75.
        while (true) {
            if (x < 1.0) {
                return false;
            }
            x = (float) (x/2.0);
            if (x == 1.0) {
                return true;
            }
        }
    }

    private static int getNextLargestPowerOfTwo(int value) {
        // Starts at 2, so any value up to 2 returns 2; an exact power of two returns itself, and
        // 100 returns 128.
        int powerOfTwo = 2;
        while (powerOfTwo < value) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

}
