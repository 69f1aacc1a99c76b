/*
 * A Swing panel that can be drawn into an image without being on screen and written out as GIF,
 * PNG or JPEG. `snapshot` asks `ServerRenderer` to create an image for this panel and paint the
 * panel into it. The encode methods pass that image to `JCEncodeComponent`, or, when a JPEG
 * quality is given, to a `JPEGEncoder`. The file variants open a `FileOutputStream`, encode into
 * it and close it. Failures in opening, encoding or closing are printed and swallowed, so callers
 * get no return value or exception to signal them.
 */
package com.klg.jclass.util;

import com.klg.jclass.util.swing.encode.JCEncodeComponent;
import com.klg.jclass.util.swing.encode.JPEGEncoder;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JPanel;

public class ServerJPanel extends JPanel implements ServerRenderable {

    private Graphics prevSetGraphics = null;

    public void addNotify() {
        super.addNotify();
    }

    public void snapshot(Image destImage) {
        ServerRenderer.snapshot(this, destImage);
    }

    /**
     * Returns null when the file cannot be opened (`FileNotFoundException` is an `IOException`);
     * every caller checks for null and then skips both encoding and closing.
     */
    public FileOutputStream createFileStream(String file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        }catch(IOException e) {
            e.printStackTrace();
        }

        return fos;
    }

    public void encodeToGIFFile(String file) {
        FileOutputStream fos = createFileStream(file);
        if(fos != null) {
            encodeAsGIF(fos);
        }
        try {
            if(fos != null)
                fos.close();
        }catch(IOException e) {
            e.printStackTrace();
        }
    }

    public void encodeToPNGFile(String file) {
        FileOutputStream fos = createFileStream(file);
        if(fos != null) {
            encodeAsPNG(fos);
        }
        try {
            if(fos != null)
                fos.close();
        }catch(IOException e) {
            e.printStackTrace();
        }
    }

    public void encodeToJPEGFile(String file) {
        FileOutputStream fos = createFileStream(file);
        if(fos != null) {
            encodeAsJPEG(fos);
        }
        try {
            if(fos != null)
                fos.close();
        }catch(IOException e) {
            e.printStackTrace();
        }
    }

    public void encodeToJPEGFile(String file, float compressQuality) {
        FileOutputStream fos = createFileStream(file);
        if(fos != null) {
            encodeAsJPEG(fos, compressQuality);
        }
        try {
            if(fos != null)
                fos.close();
        }catch(IOException e) {
            e.printStackTrace();
        }
    }

    public void encodeAsGIF(OutputStream os) {
        encode(JCEncodeComponent.GIF, os);
    }

    public void encodeAsPNG(OutputStream os) {
        encode(JCEncodeComponent.PNG, os);
    }

    public void encodeAsJPEG(OutputStream os) {
        encode(JCEncodeComponent.JPEG, os);
    }

    public void encodeAsJPEG(OutputStream os, float compressQuality) {
        // The quality value is handed to `setQuality` unchanged; this method checks no range
        // itself.
        Image imgs = snapshot();
        JPEGEncoder jpegEn = new JPEGEncoder();
        jpegEn.setQuality(compressQuality);
        try {
            jpegEn.saveImage(imgs, os);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void encode(JCEncodeComponent.Encoding type, OutputStream os) {
        Image imgs = snapshot();
        encodeImage(type, imgs, os);
    }

    public void encodeImage(JCEncodeComponent.Encoding type, Image imgs, OutputStream os) {
        try {
            JCEncodeComponent.encode(type, imgs, os);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    public Image snapshot() {
        // The default type `TYPE_INT_ARGB` keeps an alpha channel, so transparent areas of the
        // panel remain transparent in the image.
        return snapshot(BufferedImage.TYPE_INT_ARGB);
    }

    public Image snapshot(int imageType) {
        Image image = ServerRenderer.createNewImage(this, imageType);
        ServerRenderer.snapshot(this, image);

        return image;
    }

    public Graphics getGraphics() {
        // While a `Graphics` is stored, each call returns a fresh `create()` copy, so a caller can
        // dispose of it without disposing of the stored object. Storing null restores the normal
        // Swing lookup.
        return prevSetGraphics == null? super.getGraphics(): prevSetGraphics.create();
    }

    public void setGraphics(Graphics g) {
        // Only the reference is kept; the caller still owns `g`, and every later `getGraphics`
        // call derives from it until it is replaced.
        prevSetGraphics = g;
    }

    public Image serverSnapshot() {
        return ServerRenderer.snapshot(this);
    }

    public void serverPaint(Graphics g) {
        ServerRenderer.paintTopLevelContainer(g, this);
    }
}
