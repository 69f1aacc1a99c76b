package com.klg.jclass.util.swing.encode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 *  The AbstractImageEncoder provides some basic functions that may be of use to subclasses.
 *  The method <I> snapshot </I> will take the graphical representation of the component
 *  passed to it and store it into an image.  This image is used by the <I>encode</I> method by the
 *  subclass.  The method <I>encode</I> can be invoked either by an image or component.  In both cases
 *  the class encodes the image and passes it to the subclass.
 *  <P>
 *  The AbstractImageEncoder also contains several byte manipulation functions.  These functions are
 *  useful for subclasses which deal with a bitmap format.
 */

public abstract class AbstractImageEncoder implements Encoder
{
	/**
	 *   Creates an AbstractImageEncoder object.
	 */
	public AbstractImageEncoder(){
	}

	/**
	 *   This method is used to encode an image into the designated format by
	 *   passing it to <I>saveImage</I>.  This method does not
	 *   close the stream passed in, the stream should be closed by the method which passed in the stream.
	 *
	 *   @param    theImage            - an image representing the component
	 *   @param    ofile               - OutputStream to send encoded data to.
	 *
	 *   @exception IOException Recoverable encoding exception
	 */
	public void encode(Image theImage, OutputStream ofile) throws IOException, EncoderException
	{
		saveImage(theImage, ofile);
	}

	/**
	 *   This method is used to encode a component into the designated format
	 *   by taking a snapshot of it.  This method does not
	 *   close the stream passed in, the stream should be closed by the method which passed in the stream.
	 *
	 *  @param           theComp      - the component to be encoded
	 *  @param           ofile        - OutputStream where the encoded image will go
	 *  @exception       EncoderException Recoverable encoding exception
	 *  @exception       IOException I/O exception
	 */
	public void encode(Component theComp, OutputStream ofile) throws IOException, EncoderException
	{
		// If snapshot returns null, saveImage receives null, so subclasses must handle a null
		// image.
		Image image = snapshot(theComp);
		encode(image, ofile);
	}

	/**
	 *  Create an image using the current state of the component.  This method
	 *  is used to create Images for use with the encoders.
	 *
	 *  @return           the new snapshot image
	 *
	 */
	public static Image snapshot(Component comp)
	{
		Image image = null;
		Graphics igc;
		Dimension d = comp.getSize();

		try {
			// ARGB keeps areas the component does not paint transparent. A zero width or height
			// makes this constructor throw, which sends control to the fallback.
			image = new BufferedImage( d.width, d.height,BufferedImage.TYPE_INT_ARGB );
		} catch (Exception e) {
			// createImage can return null, for example when the component is not displayable. The
			// null check below then skips painting and null is returned.
			image =  comp.createImage(d.width, d.height);
		}

		if (image != null) {
			igc = image.getGraphics();
			// Clips painting to the component's own bounds, with the origin at its top-left
			// corner.
			igc.setClip(0,0,comp.getSize().width,comp.getSize().height);
			comp.paint(igc);
			// Runs after paint so Java3D images are drawn on top of the painted content.
			snapshotJava3d(comp, igc);
		}

		return image;
	}

	/**
	 *  recursive routine to find and snapshot any Java3dImageable components
	 *
	 */
	protected static void snapshotJava3d(Component comp, Graphics igc) {
		if ( comp instanceof Java3dImageable ) {
			Point p = new Point();
			Image jimage = ( (Java3dImageable)comp ).getJava3dAsImage(p);
			if (jimage != null) {
				igc.drawImage(jimage, p.x, p.y, null);
			}
		}
		// Recurses into every container, whether or not the container itself is Java3dImageable.
		if ( comp instanceof Container
			 && ((Container)comp).getComponentCount() > 0 ){

			Component[] kids = ((Container)comp).getComponents();

			for (int ii = 0; ii < kids.length; ii++) {

				Point p = kids[ii].getLocation();
				// The context is shifted to the child's origin, so the point a Java3dImageable
				// fills in is relative to that child.
				igc.translate(p.x, p.y); // get a simple graphics context for the child

				snapshotJava3d(kids[ii], igc);

				// Undo the shift so later siblings are placed against the parent's origin.
				igc.translate(-p.x, -p.y); // restore translation

			}
		}


	}

	public abstract void saveImage(Image theImage, OutputStream ofile) throws IOException, EncoderException;

	/**
	 * Draws an image onto a new BufferedImage of the given type, for encoders that need one
	 * kind of pixels; drawing an image with alpha onto a type without it drops the alpha.
	 *
	 * @param image the image to copy
	 * @param type a BufferedImage type, such as BufferedImage.TYPE_INT_RGB
	 */
	public static BufferedImage makeBufferedImage(Image image, int type) {
		BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
		Graphics g = bi.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return bi;
	}


	/**
	 * Only an argument exactly equal to 1 sets its bit; 0, 2 and -1 all leave it clear. Example:
	 * (1,0,0,0,0,0,0,1) gives 0x81.
	 */
	public static byte createByte(int bit7, int bit6,
								  int bit5, int bit4,
								  int bit3, int bit2,
								  int bit1, int bit0) {
		byte b = 0;

		if (bit0 == 1) {
			b |= 0x01;
		}

		if (bit1 == 1) {
			b |= 0x02;
		}

		if (bit2 == 1) {
			b |= 0x04;
		}

		if (bit3 == 1) {
			b |= 0x08;
		}

		if (bit4 == 1) {
			b |= 0x10;
		}

		if (bit5 == 1) {
			b |= 0x20;
		}

		if (bit6 == 1) {
			b |= 0x40;
		}

		if (bit7 == 1) {
			b |= 0x80;
		}

		return b;

	}


	public static byte byteFromInt(int idata) {

		return (byte)(idata & 0xff);

	}
	/**
	 * Low 16 bits, high byte first. Example: 0x1234 gives {0x12, 0x34}, and 0x12345 gives {0x23,
	 * 0x45}.
	 */
	public static byte[] bytesFromInt(int idata) {

		byte[] binfo = new byte[2];

		binfo[0] = (byte)((idata >> 8) & 0xff);
		binfo[1] = (byte)(idata & 0xff);

		return binfo;

	}

	/**
	 * Low 32 bits, high byte first. Example: 0x01020304 gives {1, 2, 3, 4}.
	 */
	public static byte[] bytesFromLong(long ldata) {

		byte[] binfo = new byte[4];

		binfo[0] = (byte)((ldata >> 24) & 0xff);
		binfo[1] = (byte)((ldata >> 16) & 0xff);
		binfo[2] = (byte)((ldata >> 8) & 0xff);
		binfo[3] = (byte)(ldata & 0xff);

		return binfo;

	}

	/**
	 * Example: 'A' (0x41) gives 0x41.
	 */
	public static byte byteFromChar(char ochar) {
		int temp = ochar;
		byte bits = 0;
		int curpos = 0;

		for (int ii = 0; ii <= 7; ii++) {

			if ((temp & (byte)Math.pow(2, ii)) != 0) {
				bits |= (byte)Math.pow(2, ii);
			}

		}

		return bits;

	}


	/**
	 *   Converts the RGB components into a byte of three bits of
	 *   red, three bits of green, and two bits of blue, which are
	 *   returned as a single bytes.
	 */
	public byte compressColor(int theRGB) {

		return compressColor((theRGB >> 16) & 0xff,
							 (theRGB >> 8) & 0xff,
							 (theRGB) & 0xff);
	}

	/**
	 *   Converts the RGB components into a byte of three bits of
	 *   red, three bits of green, and two bits of blue, which are
	 *   returned as a single bytes.
	 */
	public byte compressColor(int red, int green, int blue) {

		byte        theColor;
		// Red keeps its top 3 bits in bits 7-5, green its top 3 in bits 4-2, and blue its top 2 in
		// bits 1-0. Example: (200,100,50) gives 0xC0 | 0x0C | 0x00 = 0xCC, and white gives 0xFF.
		red   = (red   & 0xe0);
		green = (green  & 0xe0) >> 3;
		blue  = (blue   & 0xc0) >> 6;

		theColor = (byte)(red | green | blue);
		return    theColor;
	}

	/**
	 * Always throws, so code after a call to it in the same block does not run.
	 */
	protected void error(String error) throws EncoderException {
		// throw an exception
		throw new EncoderException(error);

	}

}
