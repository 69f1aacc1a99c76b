package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/**
 * ComponentPropertySave is responsible for saving properties of a JComponent.  Since there is an abstract relationship between a ComponentChart and a 
 * JComponent, the two objects are separated in property saves.  The following is an example of a ComponentPropertySave 
 * for a TextObject description (in the example text).
 * <code>
 *	&lt;components&gt;
 *		&lt;text index="3"&gt;
 *			&lt;font name="Serif" style="Bold" size="12"/&gt;
 *			&lt;polygon xNorm="0" yNorm="0" wNorm="0.1" hNorm="0.08"/&gt;
 *			&lt;foreground color="#000000"/&gt;
 *			&lt;text-options justification="left"/&gt;
 *			&lt;data&gt;
 *				&lt;value&gt;Text Object&lt;/value&gt;
 *			&lt;/data&gt;
 *		&lt;/text&gt;
 *	&lt;/components&gt;
 *
 * </code>
 *
 * The example text component does not serialize with the border property, which
 * is part of the JComponent.  An example border for a TextComponent is listed below:
 * <pre>
 * &lt;components&gt;
 * 	&lt;text&gt;
 *		&lt;label x="164.0" y="11.0" width="71.0" height="14.0"/&gt;
 *		&lt;border&gt;&lt;empty-border&gt;
 *			&lt;insets left="5" right="5" top="5" bottom="5"/&gt;
 *		&lt;/empty-border&gt;&lt;/border&gt;
 *		&lt;data&gt;&lt;value&gt;Font Methods&lt;/value&gt;&lt;/data&gt;
 *	&lt;/text&gt;
 * &lt;/components&gt;
 * </pre>
 * </p>
 * @see PropertySaveFactory
 * @implements PropertySaveModel
 */
public class ComponentPropertySave implements PropertySaveModel {
    /**
     * The JComponent for which this ComponentPropertySave saves properties.
     */
    protected Component component = null;

    /**
     * The default JComponent.
     */
    protected Component defaultComponent = null;

    /**
     * The default font is used for comparison purposes.
     */
    protected Font defaultFont = new Font("serif", Font.PLAIN, 10);
	
    /**
     * setSource sets the JComponent.
     * @param o the JComponent to be used for utility functions.
     */	
    public void setSource(Object o) {
	if (o instanceof Component) {
	    component = (Component) o;
	}
    }

    /**
     * setDefault sets the default Component from which
     * this object is to get the values.
     * @param o the default Component
     */	
    public void setDefault(Object def) {
	if (def instanceof Component) {
	    defaultComponent = (Component) def;
	}
    }
	
    /**
     * Check whether the ComponentPropertySave indeed will have properties to write.
     * @param prop Property persistence model.  Contains output-specific methods.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
	// Always true, so saveProperties is always called for a component.
	return true;
    }

    /**
     * saveProperties saves properties that are common to a JComponent.
     * @param prop Property persistence model.  Contains output-specific methods.
     * @param name Index name for supporting jchart property (ie. text/@id)
     * @param tab Tab or white-space amount
     * @exception JCIOException Thrown if there is a problem writing to the properties source.
     */
    public void saveProperties(PropertyPersistorModel prop, String name,int tab) throws JCIOException {
	// Only these three are written here. Border, font, size and layout hints are written only when
	// the separate helpers are called.
	writeBackgroundAndOpaque(prop, name, tab);
	writeForeground(prop, name, tab);
	writeVisible(prop, name, tab);
    }

    /**
     * Writes out background color and opaque information.
     */
    protected void writeBackgroundAndOpaque(PropertyPersistorModel prop, String name,int tab) {
	// defaultComponent must be set through setDefault before saving, because it is dereferenced
	// here and in the other write helpers.
	Color background = component.getBackground();
	boolean isOpaque = component.isOpaque();

	// A background is written only when it is set, is not a look-and-feel color, and differs from
	// the default component.
	boolean writeBackground = background != null && ! (background instanceof UIResource) && !background.equals(defaultComponent.getBackground());
	boolean writeOpaque = isOpaque != defaultComponent.isOpaque();
	
	// Background and opaque are always written together. On load, this keeps a background without
	// opaque from forcing the component to opaque.
	if (writeBackground || writeOpaque) {
	    prop.writeProperty(name, "background", tab, JCSwingTypeConverter.fromColor(background));
	    prop.writeProperty(name, "opaque", tab, isOpaque);
	}
    }

    /**
     * Writes out foreground color information.
     */
    protected void writeForeground(PropertyPersistorModel prop, String name, int tab) {
	Color foreground = component.getForeground();
	// Foreground is written only when it differs from the default. writeUI also skips a null
	// value.
	if (foreground != null && !foreground.equals(defaultComponent.getForeground())) {
	    writeUI(prop, name, "foreground", tab, JCSwingTypeConverter.fromColor(foreground));
	}
    }

    /**
     * Writes out visibility information.
     */
    protected void writeVisible(PropertyPersistorModel prop, String name, int tab) {
	boolean visible = component.isVisible();
	boolean defVisible = defaultComponent.isVisible();

	if (visible != defVisible) {
	    prop.writeProperty(name, "visible", tab, visible);
	}
    }

    /**
     * Returns <code>true</code> if the <code>font</code> supplied
     * is not the same (in all aspects) as the default font.
     * @param font a <code>Font</code> to check
     * @return	<code>true</code> if the <code>font</code> differs from the default in some way
     */
    protected boolean checkFont(Font font) {
	// A null font counts as equal to the default and is never written.
	if (font == null) {
	    return false;
	}

	// XXX generate default font relative to UI?
	// what about printing?
	String name = font.getName();
	// For example, serif bold 10 differs from serif plain 10 only by style, so this returns true.
	return ((name != null && !name.equals(defaultFont.getName())) || 
		(font.getStyle() != defaultFont.getStyle()) || 
		(font.getSize() != defaultFont.getSize()));
    }

    /**
     * Writes <code>font</code> with <code>prop</code> at indentation level
     * <code>tab</code>.
     * @param prop	the <code>PropertyPersistorModel</code> to write with
     * @param font	the <code>Font</code> to write
     * @param tab	the indentation level at which to begin this element
     * @param checkAgainstDefaultFont	whether to verify that <code>font</code>
     *		is the same as the default to avoid writing unnecessary defaults
     */
    protected void writeFont(PropertyPersistorModel prop, Font font, int tab, boolean checkAgainstDefaultFont) {
	if (font == null) {
	    return;
	}

	// With the check off, the font element is written even when every attribute matches the
	// default. In that case it is empty.
	if (checkAgainstDefaultFont && !checkFont(font)) {
	    return;
	}

	int newTab = prop.writeBegin("font", tab);

	String name = font.getName();
	// Each attribute is written only when it differs from serif plain 10. On load, the missing
	// ones come from the component's current font, or from serif plain 10 when that is a
	// look-and-feel font.
	if (name != null && !name.equals(defaultFont.getName())) {
	    prop.writeProperty("font", "name", newTab, font.getName());
	}

	if (font.getStyle() != defaultFont.getStyle()) {
	    prop.writeProperty("font", "style", newTab, JCSwingTypeConverter.fromFontStyleToXML(font));
	}

	if (font.getSize() != defaultFont.getSize()) {
	    prop.writeProperty("font", "size", newTab, "" + font.getSize());
	}
	prop.writeEnd(null, tab, true, false);
    }

    /**
     * Writes <code>insets<code/> with <code>prop</code> at indentation level
     * <code>tab</code>.  These have a format of <code>name.left</code>,
     * <code>name.right</code>, and so forth.
     * @param prop	the <code>PropertyPersistorModel</code> to write with
     * @param name	the name to pre-pend to all four values
     * @param tab	the indentation level at which to write values
     * @param insets	the <code>Insets</code> to write
     */
    static public void writeInsets(PropertyPersistorModel prop, String name, int tab, Insets insets) {
	// insets must not be null. Values are written in the order left, right, top, bottom.
	int newTab = prop.writeBegin("insets", tab);
	prop.writeProperty(name, "left", newTab, new Integer(insets.left));
	prop.writeProperty(name, "right", newTab, new Integer(insets.right));
	prop.writeProperty(name, "top", newTab, new Integer(insets.top));
	prop.writeProperty(name, "bottom", newTab, new Integer(insets.bottom));
	prop.writeEnd(null, tab, true, false);
    }

    /**
     * Writes the border of a component with the specified <code>PropertyPersistorModel</code> for
     * the specified object id at the specified tab.
     * @param prop	PropertyPersistorModel
     * @param name	String name of the container object
     * @param tab	int tab or blank space
     */
    public void writeBorder(PropertyPersistorModel prop, String name, int tab) {
	// component must be a JComponent here, or the cast fails.
	writeBorder(prop, name, tab, ((JComponent)component).getBorder());
    }

    /**
     * Writes the border of a component with the specified <code>PropertyPersistorModel</code> for
     * the specified object id at the specified tab.
     * @param prop	PropertyPersistorModel
     * @param name	String name of the container object
     * @param tab	int tab or blank space
     * @param border Border to write
     */
    public void writeBorder(PropertyPersistorModel prop, String name, int tab, Border border) {
	// Look-and-feel borders are not written, so on load the UI supplies them again.
	if (border == null || border instanceof UIResource) {
	    return;
	}
	// HTML output gets a single border string property. Every other output type gets nested border
	// elements.
	if (prop.getType().equals("HTML")) {
	    String borderString = JCSwingTypeConverter.fromBorder(border, component);
	    if (borderString != null) {
		prop.writeProperty(name, "border", tab, borderString);
	    }
	} 
	else {
	    Border outsideBorder = null;
	    Border insideBorder = null;

	    // matte-border
	    int tabIncrement = PropertySaveFactory.tabIncrement;
	    if (border instanceof MatteBorder) {
		MatteBorder matte = (MatteBorder) border;
		int newTab = prop.writeBegin("matte-border", tab);
		Color color = matte.getMatteColor();
		// A null matte color is written as black.
		if (color == null) {
		    color = Color.black;
		}
		prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(color));
		// The element is left open here so the insets nest inside it, and it is closed by name
		// afterwards.
		prop.writeEnd(null, tab, true, true);
		writeInsets(prop, name, tab + tabIncrement, matte.getBorderInsets(component));
		prop.writeEnd("matte-border", tab, true, false);
	    }
	    // empty border
	    else if (border instanceof EmptyBorder) {
		EmptyBorder empty = (EmptyBorder) border;
		prop.writeBegin("empty-border", tab);				
		prop.writeEnd(null, tab, true, true);
		writeInsets(prop, name, tab + tabIncrement, empty.getBorderInsets(component));
		prop.writeEnd("empty-border", tab, true, false);
	    }
	    // bevel-border
	    else if (border instanceof BevelBorder || border instanceof SoftBevelBorder) {
		// SoftBevelBorder extends BevelBorder, so this cast holds for both kinds. "soft" records
		// which one it was.
		BevelBorder bevel = (BevelBorder) border;
		int newTab = prop.writeBegin("bevel-border", tab);
		Boolean value = (bevel instanceof SoftBevelBorder) ? Boolean.TRUE : Boolean.FALSE;
		prop.writeProperty(name, "soft", newTab, value);
		String type = (bevel.getBevelType() == BevelBorder.RAISED) ? "Raised" : "Lowered";
		prop.writeProperty(name, "type", newTab, type);
				
		Color hColor = bevel.getHighlightInnerColor();
		Color sColor = bevel.getShadowOuterColor();				
		// Colors are written only when at least one was set explicitly. The missing one is then
		// derived from the component.
		if (hColor != null || sColor != null) {
		    if (hColor == null) {
			hColor = bevel.getHighlightInnerColor(component);
		    }
		    prop.writeProperty(name, "highlightColor", newTab, JCSwingTypeConverter.fromColor(hColor));
		    if (sColor == null) {
			sColor = bevel.getShadowOuterColor(component);
		    }
		    prop.writeProperty(name, "shadowColor", newTab, JCSwingTypeConverter.fromColor(sColor));
		}

		prop.writeEnd(null, tab, true, false);
	    }
	    // etched-border
	    else if (border instanceof EtchedBorder) {
		EtchedBorder etched = (EtchedBorder) border;
		int newTab = prop.writeBegin("etched-border", tab);
		String type = (etched.getEtchType() == EtchedBorder.RAISED) ? "Raised" : "Lowered";
		prop.writeProperty(name, "type", newTab, type);
		Color hColor = etched.getHighlightColor();				
		// Etched colors are written only when they were set explicitly.
		if (hColor != null) {
		    prop.writeProperty(name, "highlightColor", newTab, JCSwingTypeConverter.fromColor(hColor));
		}
		Color sColor = etched.getShadowColor();					
		if (sColor != null) {
		    prop.writeProperty(name, "shadowColor", newTab, JCSwingTypeConverter.fromColor(sColor));
		}
		prop.writeEnd(null, tab, true, false);
	    }
	    // line-border
	    else if (border instanceof LineBorder) {
		LineBorder line = (LineBorder) border;
		int newTab = prop.writeBegin("line-border", tab);
		Color color = line.getLineColor();
		// A null line color is written as black.
		if (color == null) {
		    color = java.awt.Color.black;
		}
		prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(color));
		// the thickness is only written when it is greater than one
		if (line.getThickness() > 1) {
		    prop.writeProperty(name, "thickness", newTab, new Integer(line.getThickness()));
		}
				
		boolean rounded = line.getRoundedCorners();
		if (rounded) {
		    prop.writeProperty(name, "roundedCorners", newTab, rounded);
		}
				
		prop.writeEnd(null, tab, true, false);
	    }
	    // titled-border
	    else if (border instanceof TitledBorder) {
		TitledBorder titled = (TitledBorder) border;
		String title = titled.getTitle();
		// if there is no title then do not save it
		if (title == null || title.length() == 0) 
		    return;

		int newTab = prop.writeBegin("titled-border", tab);				
		prop.writeProperty(name, "title", newTab, prop.expandText(title));
		TitledBorder defaultBorder = new TitledBorder("default");

		int position = titled.getTitlePosition();
		String[] strings = JCSwingTypeConverter.positionStrings;
		int[] values = JCSwingTypeConverter.positionValues;
		// we do NOT write the value if it is the default position
		if (position != TitledBorder.DEFAULT_POSITION && position != defaultBorder.getTitlePosition()) {
		    String posString = com.klg.jclass.util.JCTypeConverter.fromEnum(position, strings, values);
		    prop.writeProperty(name, "titlePosition", newTab, posString);
		}
				
		int justification = titled.getTitleJustification();
		strings = JCSwingTypeConverter.justificationStrings;
		values = JCSwingTypeConverter.justificationValues;
		if (justification != TitledBorder.DEFAULT_JUSTIFICATION && justification != defaultBorder.getTitleJustification()) {
		    String justString = com.klg.jclass.util.JCTypeConverter.fromEnum(justification, strings, values);
		    prop.writeProperty(name, "titleJustification", newTab, justString);
		}

		Color color = titled.getTitleColor();
		writeUI(prop, name, "color", newTab, JCSwingTypeConverter.fromColor(color));

		Font font = titled.getTitleFont();
		boolean doFont = (font != null && !(font instanceof UIResource));

		Border tBorder = titled.getBorder();
		// A compound or titled border inside a titled border is never written. It is only reported
		// when error printing is on.
		boolean borderSupported = !(tBorder instanceof CompoundBorder || tBorder instanceof TitledBorder);
		boolean doBorder = (tBorder != null && !(tBorder instanceof UIResource) && borderSupported);
		if (!borderSupported && prop.getPrintErrors()) {
		    System.err.println("Gauge XML output: Unsupported border within TitledBorder.  It cannot be a CompoundBorder or another TitledBorder.");
		}
		// The element is left open only when there are children to nest inside it.
		if (doFont || doBorder) {
		    prop.writeEnd(null, tab, true, true);
					
		    if (doFont) {
			// The title font is written without the default check, so even serif plain 10 is
			// recorded whenever it is not a look-and-feel font.
			writeFont(prop, font, tab + tabIncrement, false);
		    }
					
		    if (doBorder) {
			writeBorder(prop, name, tab + tabIncrement, tBorder);
		    }
					
		    prop.writeEnd("titled-border", tab, true, false);
		} 
		else {
		    prop.writeEnd(null, tab, true, false);
		}
	    }
	    else if (border instanceof CompoundBorder) {
		CompoundBorder compoundBorder = (CompoundBorder) border;

		outsideBorder = compoundBorder.getOutsideBorder();
		insideBorder = compoundBorder.getInsideBorder();
		// A compound border with only one part is written as that part alone. With no parts,
		// nothing is written.
		if (outsideBorder == null && insideBorder == null) {
		    return;
		} 
		if (outsideBorder == null) {
		    writeBorder(prop, name, tab, insideBorder);
		    return;
		} 
		if (insideBorder == null) {
		    writeBorder(prop, name, tab, outsideBorder);
		    return;
		}
					
		prop.writeBegin("compound-border", tab);
		prop.writeEnd(null, tab, true, true);
					
		// The outside border is written before the inside one, matching CompoundBorder's
		// constructor order. Each part may itself be compound and recurses.
		writeBorder(prop, name, tab + tabIncrement, outsideBorder);
		writeBorder(prop, name, tab + tabIncrement, insideBorder);
				
		prop.writeEnd("compound-border", tab, true, false);
	    }
	}
    }

    /**
     * This is a convenience method to write a UI property.  The purpose is to make sure that UIResource's are not written out.
     * @param prop Property persistence model
     * @param name Name of container property
     * @param tab	int tab or whitespace
     * @param value	Object to write as a value.
     */
    static protected void writeUI(PropertyPersistorModel prop, String name, String property,int tab, Object value) {
	// Null and look-and-feel values are dropped, so only explicitly set values are persisted.
	if (value == null || value instanceof UIResource)
	    return;
	
	prop.writeProperty(name, property, tab, value);
    }

    /**
     * Checks to determine if the layout constraint bounds are filled with some default value
     * and that the JComponent is contained within a JCGauge so we can get stuff.
     * @param gauge Parent of the JComponent
     * @param child JComponent for which we want a layout hint
     */
    public boolean checkLayoutHints(JCGauge gauge, JComponent child) {
	java.awt.Rectangle hints = gauge.getLayoutHints(child);
	if (hints == null) return false;

	// Integer.MAX_VALUE marks an unset field. Hints count as present when any one field is set.
	if (hints.x != Integer.MAX_VALUE || hints.y != Integer.MAX_VALUE 
	    || hints.width != Integer.MAX_VALUE || hints.height != Integer.MAX_VALUE) {
	    return true;
	}

	return false;
    }

    /**
     * Writes layout information if it is not the default values.
     * @param prop Property persistence model.  Contains output-specific methods.
     * @param gauge JCGauge
     * @param child JComponent
     * @param name Index name
     * @param tab int tab
     */
    public void writeLayoutHints(PropertyPersistorModel prop, JCGauge gauge, JComponent child, String name, int tab) {
	if (!checkLayoutHints(gauge, child))
	    return;

	java.awt.Rectangle hints = gauge.getLayoutHints(child);

	if (hints != null) {
	    int newTab = prop.writeBegin("layout-hints", tab);
			
	    // Only the fields that are set are written. For example, hints (10, MAX, MAX, MAX) write
	    // only x = 10.
	    if (hints.x != Integer.MAX_VALUE) {
		prop.writeProperty(name, "x", newTab, new Integer(hints.x));
	    }
			
	    if (hints.y != Integer.MAX_VALUE) {
		prop.writeProperty(name, "y", newTab, new Integer(hints.y));
	    }

	    if (hints.width != Integer.MAX_VALUE) {
		prop.writeProperty(name, "width", newTab, new Integer(hints.width));
	    }
			
	    if (hints.height != Integer.MAX_VALUE) {
		prop.writeProperty(name, "height", newTab, new Integer(hints.height));
	    }
			
	    prop.writeEnd(null, tab, true, false);
	}
    }

    /**
     * Writes only the width and height attributes.
     * This uses the Component's current width and height.
     */
    protected void writeWidthHeight(PropertyPersistorModel prop, String name, int tab) {
	Dimension size = component.getSize();
	Dimension defSize = defaultComponent.getSize();

	// Each side is compared separately, and the names match the width and height keys read by
	// loadWidthHeight.
	if (size.width != defSize.width) {
	    prop.writeProperty(name, "width", tab, new Integer(size.width));
	}
	if (size.height != defSize.height) {
	    prop.writeProperty(name, "height", tab, new Integer(size.height));
	}
    }

    /**
     *  This method checks to see if there is a portable image and
     *  that it has the appropriate "name" property.
     *
     *  @param	portableImage	The PortableImage to check.
     */
    protected boolean checkImageFileProperties(PortableImage portableImage) {
	if (portableImage != null) {
	    OutputProperties outProps = portableImage.getOutputProperties();
	    if (outProps != null) {
		String propertyName = outProps.getPropertyName();
		// Only an image with a non-empty property name can be written, which is the same test
		// writeImageFileProperties applies.
		if (propertyName != null && propertyName.length() > 0)
		    return true;
	    }
	}
	return false;
    }

    /**
     *  This method stores only relative image URLs in generic graphics
     *  XML files.  To use this method for background, pass in "background.".
     *  XXX Split up the output of image file properties for background and icons
     *
     *  @param	portableImage		PortableImage
     *  @param	prop				PropertyPersistorModel 
     *  @param	tab					The tab indentation of the line.
     *  @param	name				The name of the attribute to load
     *  @param	isBackground		Whether the image file is the graphic's background
     */
    protected void writeImageFileProperties(PortableImage portableImage, PropertyPersistorModel prop, int tab, String name, boolean isBackground) {
	if(portableImage == null || name == null)
	    return;
	OutputProperties outProps = portableImage.getOutputProperties();
	if (outProps != null) {
	    String propertyName = outProps.getPropertyName();
	    if (propertyName != null && propertyName.length() > 0) {
		int newTab = prop.writeBegin("image-file", tab);
		// With name "background.", the attributes are prefixed "background.image.", matching the
		// prefix the load side reads.
		prop.writeProperty(name + "image.", "fileName", newTab, propertyName);
		int fileAccess = outProps.getFileAccess();
		// A file access of 0 is not written.
		if (fileAccess != 0) {
		    String s = outProps.getFileAccessStringFromEnum(fileAccess, false);
		    prop.writeProperty(name + "image.", "fileAccess", newTab, s);
		}
		boolean imageScaled = portableImage.isImageScaled();
		// Scaled and background are the assumed values. Only false is written for either one.
		if (!imageScaled) {
		    prop.writeProperty(name + "image.", "imageScaled", newTab, Boolean.toString(imageScaled));
		}
		if (!isBackground) {
		    prop.writeProperty(name + "image.", "isBackground", newTab, Boolean.toString(isBackground));
		}
		prop.writeEnd(null, tab, true, false);
	    }
	}
    }
}
