package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.server.JCServerUtilities;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * ComponentPropertyLoad is responsible for loading properties of
 * a JComponent.
 * <p>
 * The following is an example of one JComponent related instance from a bar chart
 * format file that is used to load color, font, labels, and visibility for drawing 
 * a grid:
 * <pre>
 *
 * <x-axis>			
 * 	&lt;grid&gt;			
 * 		&lt;major&gt;
 * 			&lt;grid-lines mixmode="and"&gt;
 *				backgroundcolor: #ffffff
 *				color: #e6e6fa
 *				visible: true
 * 			&lt;/grid-lines&gt;
 * 		&lt;/major&gt;
 *		&lt;minor&gt;
 *			&lt;grid-lines mixmode="and"&gt;
 *				backgroundcolor: #ffffff
 *				color: #e6e6fa
 *				visible: true
 * 			&lt;/grid-lines&gt;
 * 		&lt;/minor&gt;
 * &lt;/grid&gt;&lt;/x-axis&gt;
 *
 * </pre>
 * </p>
 * @see PropertyLoadFactory
 * @implements PropertyLoadModel
 */
public class ComponentPropertyLoad implements PropertyLoadModel {
	
	/**
	 * The JComponent that provides access to the graphics context of the component that
	 * is being loaded.
	 */
	protected JComponent component = null;
	
	/**
	 * setSource sets the JComponent.
	 * @param	Object	JComponent to be used for utility functions
	 */	
	public void setSource(Object o) {
		// Anything other than a JComponent is ignored, and the previously set component stays in
		// place.
		if (o instanceof JComponent) {
			component = (JComponent) o;
		}
	}

	/**
	 * loadProperties loads properties that are common to all components listed above.
	 * @param	PropertyAccessModel	PropertyAccessModel
	 * @param	String			index name
	 * @exception	JCIOException	Thrown if the color or font format is not in the correct format.
	 */
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		// if the jcomponent is null then serious problems!
		if (component == null) {
			System.out.println("FAILURE: No JComponent set");
			return;
		}

		JComponent jComp = component;
		
		// Size is applied before the appearance properties. It reads the component field directly,
		// which the null check above guarantees is set.
		loadWidthHeight(prop, name);
		
		// load the opaque property; this property is INDEPENDENT of background
		String opaqueval = prop.getProperty(name + "opaque");
		// An explicit opaque value is applied here and wins over the opaque that a background
		// implies further down.
		if (opaqueval != null) {
			jComp.setOpaque(JCTypeConverter.toBoolean(opaqueval, jComp.isOpaque()));
		}

		// load properties that are common to any JComponent.
		String pval = prop.getProperty(name + "background");
		if (pval != null) {
			Color background = component.getBackground();
			jComp.setBackground(JCSwingTypeConverter.toColor(pval, background));
		}

		// if background is specified but opaque is NOT then set opaque to true
		if ((pval != null) && (opaqueval == null)) {
			jComp.setOpaque(true);
		}
		
		pval = prop.getProperty(name + "name");
		
		if (pval != null) {
			jComp.setName(pval);
		}
		
		pval = prop.getProperty(name + "foreground");

		if (pval != null) {
			Color foreground = component.getForeground();
			jComp.setForeground(JCSwingTypeConverter.toColor(pval, foreground));
		}

		//Maybe there is no font here, but always try anyway.
		jComp.setFont(loadFont(prop, name + "font.", jComp));

		Object o = prop.getPropertyObject(name + "border");
		
		// A string border is converted, a Border object is used as is, and any other type is
		// ignored.
		if (o != null) {
			if (o instanceof String) {
				pval = (String) o;
				jComp.setBorder(JCSwingTypeConverter.toBorder(pval));
			}			
			else if (o instanceof Border) {
				jComp.setBorder((javax.swing.border.Border) o);
			}
		}
		
		pval = prop.getProperty(name + "visible");
		if (pval != null) {
			// The current visibility is passed as the fallback value.
			jComp.setVisible(JCTypeConverter.toBoolean(pval, component.isVisible()));
		}
	}

	/**
	 * Load the font.
	 *
	 * @param	name	the name of the property to look for.
	 * @param	comp	The JComponent for which we are setting the font. 
	 * This determines the fall back font set.
	 */
	protected Font loadFont(PropertyAccessModel prop, String name, JComponent comp) {
		Font font = comp.getFont();        			
		// A look-and-feel font is not used as the base. Any font name, style or size left out then
		// falls back to serif plain 10, the same font ComponentPropertySave compares against.
		if (font == null || font instanceof UIResource) {
			font = new Font("serif", Font.PLAIN, 10);
		}
		
		String fName = prop.getProperty(name + "name");
		if (fName == null) fName = font.getName();
		
		String style = prop.getProperty(name + "style");
		if (style == null) style = JCSwingTypeConverter.fromFontStyleToXML(font);		

		String size = prop.getProperty(name + "size");
		if (size == null) size = "" + font.getSize();		
		
		// For example, with only font.size set to 14 over a look-and-feel font, the string is
		// "serif", the plain style text and "14" joined by dashes.
		font = JCSwingTypeConverter.toFont(fName+"-"+style+"-"+size);
		return font;
	}
	
	protected void loadWidthHeight(PropertyAccessModel prop, String name) {
		String widthString = prop.getProperty(name + "width");
		String heightString = prop.getProperty(name + "height");
		if (widthString != null || heightString != null) {
			Dimension s = component.getPreferredSize();
			// The current preferred width and height are passed as the fallbacks. For example,
			// width "200" given alone on a 100 x 50 component is meant to give 200 x 50.
			Dimension d = new Dimension(JCTypeConverter.toInt(widthString, s.width), JCTypeConverter.toInt(heightString, s.height));
			component.setPreferredSize(d);
			// Both the preferred size and the actual size are set, so the new size is visible
			// before any layout pass.
			component.setSize(d);
		}
	}

	/**
	 *  Loads a portable image using the URL.
	 *
	 *  @param	prop			The property access model.
	 *  @param	name			The name of the attribute to load.
	 *  @return	PortableImage	A PortableImage which is loaded or null is nothing was loaded.
	 *  @throws	JCIOException	This method may throw a JCIOException if ignoreExternalResourceExceptions is false.
	 */
	protected PortableImage loadImageFileProperties(PropertyAccessModel prop, String name) throws JCIOException
	{
	    if (prop == null || name == null)
		return null;

	    // Once past the null check, a PortableImage is always returned unless an exception is
	    // thrown, even when it ends up with no image.
	    PortableImage portableImage = new PortableImage();
	    URL url = null;
	    OutputProperties outProps = new OutputProperties();
	    boolean ignoreExceptions = prop.getLoadProperties().ignoreExternalResourceExceptions();
	    try {
		url = prop.getPropertyURL(name, outProps);
	    } catch (java.net.MalformedURLException mle) {
		if (!ignoreExceptions)
		    throw new JCIOException(mle.getMessage(), mle);
	    }
	    // The output properties are attached even when no URL was found, so the save side still
	    // sees the requested property name.
	    portableImage.setOutputProperties(outProps);

	    if (url != null) {
		ImageIcon imageIcon = null;
		InputStream is = null;
		// Opening the stream makes an unreachable URL raise JCIOException here, unless external
		// resource exceptions are ignored.
		try {	
		    is = url.openStream();
		    if (is != null)
			imageIcon = JCServerUtilities.getImageIcon(is);	
		} catch (IOException ioe) {
		    if (!ignoreExceptions)
			throw new JCIOException("Image from URL " + url + 
						" could not be loaded!!!");
		} finally {
		    if (is != null) 
			try { 
			    is.close(); 
			} catch (IOException ioe) {
			    // do nothing
			}
		}

		// The image is read from the URL directly only when the stream gave no image
		if (imageIcon == null)
		    imageIcon = new ImageIcon(url);
		
		if ((imageIcon == null) || 
		    (imageIcon.getImageLoadStatus() != java.awt.MediaTracker.COMPLETE)) {
		    if (!ignoreExceptions)
			throw new JCIOException("Image from URL " + url + 
						" could not be loaded!!!");
		} else {
		    portableImage.setImage(imageIcon.getImage());
		}
	    }

	    // This is read whether or not an image loaded, with the portable image's current setting
	    // as the fallback. The key matches the name + "image." prefix used on save.
	    boolean imageScaled = JCTypeConverter.toBoolean(prop.getProperty(name + "image.imageScaled"), portableImage.isImageScaled());
	    portableImage.setImageScaled(imageScaled);
	    return portableImage;
	}

}
