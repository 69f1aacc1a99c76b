package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.swing.encode.resources.LocaleBundle;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

public class JPEGEncoder extends AbstractImageEncoder
{
    public JPEGEncoder()
    {
    }

    public void saveImage(Image image, OutputStream file)
        throws IOException, EncoderException
    {
        // The return keeps a null image from reaching the writer if error comes back normally.
        if(image == null) { // There's a problem here.  Don't allow it to continue
            error(LocaleBundle.string("JPEG encoding error: Image is NULL."));
            return;
        }

        BufferedImage bufimage;
        // BufferedImages without alpha are handed to the writer as is; all other images
        // are redrawn.
        if((image instanceof BufferedImage) &&
            !((BufferedImage)image).getColorModel().hasAlpha()) { // usable as is, no alpha
            bufimage = (BufferedImage)image;
        } else {
            bufimage = makeBufferedImage(image, BufferedImage.TYPE_INT_RGB); // We need TYPE_INT_RGB - doesnt matter what the source is.  JPEG is lossy, anyway
        }

        // delegate selection of readers or writers to ImageIO.
        Iterator<ImageWriter> iter = ImageIO.getImageWritersBySuffix("jpg");
        ImageWriter writer = iter.next();
        ImageOutputStream ios = ImageIO.createImageOutputStream(file);
        try {
        writer.setOutput(ios);
        JPEGImageWriteParam param = (JPEGImageWriteParam)writer.getDefaultWriteParam();
        // Quality set on line 45 only applies in MODE_EXPLICIT; ImageIO rejects
        // setCompressionQuality in other modes.
        param.setCompressionMode(JPEGImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        writer.write(null, new IIOImage(bufimage, null, null), param);
        } finally {
            ios.close();
            writer.dispose();
        }
    }

    public float getQuality() { return quality; }

    /**
     * Clamps to 0..1: 1.5 becomes 1, -0.2 becomes 0.
     */
    public void setQuality(float q) {
        if(q < 0)
            q = 0;
        else if(q > 1)
            q = 1;
        quality = q;
    }

    public float quality = 1.0f;
}
