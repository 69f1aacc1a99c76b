package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.ServerRenderable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 *  This SVGEncoder will encode a component and generate the output stream.  The
 *  <I>encode</I> method used for this encoder paints the component onto a
 *  SVGGraphics2D and then streams the resulting SVG document to the output.
 */

public class SVGEncoder extends AbstractImageEncoder
{
	/**
     * Create an new SVGEncoder object.
     */
    public SVGEncoder()
	{
	}


	/**
	 *  Override of saveImage to catch the error condition.  The saveImage call
	 *  is not supported by this particular encoder.
	 */
	public void saveImage(Image theImage, OutputStream ofile) throws IOException, EncoderException
	{
		// Only components can be encoded. The overridden encode below paints the component
		// directly rather than taking a snapshot.
		error("SVG Encoder does not support Image encoding.  Use component.");
	}

	public void encode(Component theComp, OutputStream ofile) throws IOException, EncoderException
	{
		DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
		Document document = domImpl.createDocument(null, "svg", null);
		SVGGraphics2D g = new SVGGraphics2D(document);
		g.setClip(0,0,theComp.getSize().width, theComp.getSize().height);

		// Components that are not on screen and implement ServerRenderable are drawn through
		// serverPaint.
		if (!theComp.isShowing() && theComp instanceof ServerRenderable) {
			((ServerRenderable)theComp).serverPaint(g);
		} else {
			theComp.paint(g);
		}

		// false writes styling as presentation attributes rather than CSS style attributes.
		boolean useCSS = false;

		int wide = theComp.getSize().width;
		int tall = theComp.getSize().height;

		// Sets the SVG canvas to the component's size.
		g.setSVGCanvasSize(new Dimension(wide,tall));
		// The caller's stream is left open.
		Writer out = new OutputStreamWriter(ofile, "UTF-8");
		g.stream(out, useCSS);
	}

}
