/*
 * Writes an image as PNG with ImageIO, converting it to a BufferedImage first when it is not one,
 * and reports failures through error.
 */
package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.swing.encode.resources.LocaleBundle;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Encodes a component or image as a PNG file, with its alpha channel, through javax.imageio.
 */
public class PNGEncoder extends AbstractImageEncoder
{
	public PNGEncoder()
	{
	}

	public void saveImage(Image image, OutputStream ofile) throws IOException, EncoderException
	{
		if (image == null) {
			error(LocaleBundle.string("PNG encoding error: Image is NULL."));
		}
		BufferedImage bi;
		// A BufferedImage is written as it is, while any other image is copied into an ARGB image
		// so its alpha is kept.
		if (image instanceof BufferedImage)
			bi = (BufferedImage)image;
		else
			bi = makeBufferedImage(image, BufferedImage.TYPE_INT_ARGB);
		// ImageIO.write returns false when no PNG writer is available.
		if (!ImageIO.write(bi, "png", ofile))
			error(LocaleBundle.string("ENCODER_LOAD_ERROR"));
	}
}
