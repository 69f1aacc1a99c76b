package com.klg.jclass.page;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;

/**
 * For images in encapsulated PostScript format.
 */
public class EPSImage extends Image {

	protected JCUnit.Dimension size;
	protected BufferedReader inputSource;

	/**
	 * Gets the width of this image.
	 */
	public int getWidth(ImageObserver observer)
	{
		// -1 is what the Image contract returns for an unknown width. Here that happens only after
		// setSize(null). Points are truncated, so 72.9 becomes 72.
		int	width = -1;

		if(size != null) {
			JCUnit.Measure m = size.getWidth();
			width = (int) m.getAs(JCUnit.POINTS);
		}

		return width;
	}

	/**
	 * Gets the height of this image.
	 */
	public int getHeight(ImageObserver observer)
	{
		int	height = -1;

		if(size != null) {
			JCUnit.Measure m = size.getHeight();
			height = (int) m.getAs(JCUnit.POINTS);
		}

		return height;
	}

	/**
	 * Gets the object that produces the pixels for the
	 * image.
	 */
	public ImageProducer getSource() { return null; }

	/**
	 * Creates a graphics context for drawing to an off-screen image.
	 */
	public Graphics getGraphics() { return null; }

	/**
	 * Gets a property of this image by name.
	 */
	public Object getProperty(String name, ImageObserver observer)
			{ return java.awt.Image.UndefinedProperty; }

	/**
	 * Creates a scaled version of this image.
	 */
	public Image getScaledInstance(int width, int height, int hints)
								{ return this; }

	/**
	 * Nothing is released here. The reader passed to the constructor stays open.
	 */
	public void flush() { }

	/**
	 * Returns the size of this image.
	 *
	 * @return The size of this image.
	 */
	public JCUnit.Dimension getSize() { return size; }

	/**
	 * Sets the size of this image to the specified dimensions.
	 *
	 * @param size The size of this image.
	 */
	public void setSize(JCUnit.Dimension size) { this.size = size; }

	/**
	 * Returns the Reader that holds the encapsulated PostScript
	 * information.
	 *
	 * @return The Reader that holds EPS information.
	 */
	public BufferedReader getInputSource() { return inputSource; }

	/**
	 * Constructs an image out of the specified reader.
	 *
	 * @param input The Reader that holds EPS-formatted images.
	 */
	public EPSImage(BufferedReader input)
	{
		inputSource = input;
		// The default 1.0 x 1.0 size keeps getWidth and getHeight from returning -1 before setSize
		// is called.
		size = new JCUnit.Dimension(JCUnit.INTERNAL, 1.0, 1.0);
	}
}
