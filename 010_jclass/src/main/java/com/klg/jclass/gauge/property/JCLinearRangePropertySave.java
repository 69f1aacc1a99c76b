/*
 * Writes a linear range to a persistor model as a "linear-range" element, writing each value only
 * when it differs from the default range. Both setSource and setDefault must receive JCLinearRange
 * objects before saveProperties, or nothing is written. The inherited range properties come first,
 * then foreground, coverage and mask orientation. Child sections for the image map, images and
 * fill styles follow only when at least one is present; otherwise the start tag is closed with no
 * body.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCLinearRange;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Save Linear Range properties detail to Property Persistor model
 *
 */
public class JCLinearRangePropertySave extends JCAbstractRangePropertySave {
    /**
     * Typed views of the source and default, set only for JCLinearRange arguments; while either is
     * null, saveProperties returns at once.
     */
    protected JCLinearRange linearRange = null;
    protected JCLinearRange defaultLinearRange = null;


    public JCLinearRangePropertySave () {
	super();
    }

    /**
     * Set the source property(the JCLinearRange object to be saved)
     */
    public void setSource(Object src) {
	super.setSource(src);
	if (src instanceof JCLinearRange)
	    linearRange = (JCLinearRange)src;
    }
    
    /**
     * Set the default property(the default JCLinearRange object to be
     * used for default values)
     */
    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCLinearRange)
            defaultLinearRange = (JCLinearRange)def;
    }

    /**
     * Save the properties in a range object
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
        throws JCIOException {
        
        // With no source, default or model there is nothing to compare or write, so not even the
        // begin tag is written.
        if (linearRange == null || defaultLinearRange == null || prop == null)
            return;
	int newTab = prop.writeBegin("linear-range", tab);
	
        // Base range properties go inside the still-open start tag, at the indent returned by
        // writeBegin.
        super.saveProperties(prop, name, newTab);
	
	// Foreground color
	writeUI(prop, name, "foreground", newTab,
		JCSwingTypeConverter.fromColor(range.getForeground()));
	
	// foregroundCoverage
	double foregroundCoverage = linearRange.getForegroundCoverage();
	// Compared against the default so unchanged values are left out; if both coverages are 0.25,
	// nothing is written.
	if (foregroundCoverage != defaultLinearRange.getForegroundCoverage())
	    prop.writeProperty(name, "foregroundCoverage", newTab, new Double(foregroundCoverage));
	
        // Orientation
        JCLinearScale.Orientation maskOrientation = linearRange.getMaskOrientation();
        if (maskOrientation != defaultLinearRange.getMaskOrientation()) {
	    String[] strings = JCGaugeEnumMappings.linearOrientation_xml_strings;
            JCLinearScale.Orientation[] values = JCGaugeEnumMappings.linearOrientation;

            // The enum is written as the string at the same index in the parallel strings and
            // values arrays.
            prop.writeProperty(name, "maskOrientation", newTab,
                   JCTypeConverter.fromMatchListObject(maskOrientation, strings, values));
        }
		
	// Save the detail sub-objects: image map, images and fill styles
	boolean doImageMap = false;
	boolean doImageFile = false;
	boolean doFillStyle = false;
	boolean doForegroundImageFile = false;
	boolean doForegroundFillStyle = false;

	ImageMapInfo info = linearRange.getImageMapInfo();
	// An image map with no entries counts as absent and adds no child section.
	doImageMap = (info != null && !(info.isEmpty()))?true:false;
	doImageFile = checkImageFileProperties(linearRange.getPortableImage());
	doForegroundImageFile = checkImageFileProperties(linearRange.getPortableForegroundImage());

        JCFillStyle fillstyle = linearRange.getFillStyle();
        doFillStyle = (fillstyle != null)?true:false;

        JCFillStyle foregroundFillStyle = linearRange.getForegroundFillStyle();
        doForegroundFillStyle = (foregroundFillStyle != null)?true:false;
    
	// If any child section exists, the start tag is closed with the last flag true and children
	// are written one tab step deeper; otherwise the else branch closes with the flag false and
	// returns before the closing "linear-range" tag.
	if (doImageMap || doImageFile || doForegroundImageFile || doFillStyle || doForegroundFillStyle) {

	    prop.writeEnd(null, tab, true, true);

	    int tabIncrement = PropertySaveFactory.tabIncrement;

	    if (doImageMap) 
		PropertySaveFactory.save(prop, info, new ImageMapInfo(), "image-map-info.", tab+tabIncrement);

	    if (doImageFile)
		writeImageFileProperties(linearRange.getPortableImage(), prop, tab+tabIncrement, name+"back.", true);

	    if (doForegroundImageFile)
		writeImageFileProperties(linearRange.getPortableForegroundImage(), prop, tab+tabIncrement, name+"fore.", false);


	    if (doFillStyle) {
                // The comparison fill style uses the range's background colour and width 1, so
                // only values differing from that are written.
                PropertySaveFactory.save(prop, fillstyle,
                            new JCFillStyle( linearRange.getBackground(), 1 ),
                            name+"back.fill.", tab+tabIncrement);
                // The loader's loadFillStyle reads nothing unless hasFillStyle is present, so HTML
                // output must carry this flag.
                if ( prop.getType().equals("HTML") ) {
                    // If in HTML, then write true
                    prop.writeProperty(name, "back.hasFillStyle", tab, Boolean.TRUE );
                }
	    }

	    if (doForegroundFillStyle) {
                // The helper object is FALSE only for the foreground fill save and is reset to
                // null afterwards so it does not affect later saves.
                prop.setHelperObject( Boolean.FALSE );
                PropertySaveFactory.save(prop, foregroundFillStyle,
                                         new JCFillStyle( linearRange.getForeground(), 1 ),
                                         name+"fore.fill.", tab+tabIncrement);
                if ( prop.getType().equals("HTML") ) {
                    // If in HTML, then write true
                    prop.writeProperty(name, "fore.hasFillStyle", tab, Boolean.TRUE );
                }
                prop.setHelperObject( null );
	    }

	}
	else {
	    prop.writeEnd(null, tab, true, false);
	    return;
	}
	
	// Reached only on the child-section path, which needs an explicit closing tag.
	prop.writeEnd("linear-range", tab, true, false);
    }
}
