package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractTick;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCTickStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Font;

/**
 * JCAbstractTickPropertySave saves the abstract properties of a JCAbstractTick object
 * to a file. This class contains functions common to ticks. It is extended
 * by classes that save either linear or circular ticks to
 * properties file.
 * @see JCAbstractTick
 */
public abstract class JCAbstractTickPropertySave
    extends ComponentPropertySave {

    /**
     * Tick whose properties are written. It stays null until setSource receives a JCAbstractTick,
     * and saveProperties writes nothing while it is null.
     */
    protected JCAbstractTick tick = null;
    /**
     * Reference tick for the non-default checks. saveProperties also returns early while this is
     * null, so a default must be set before saving.
     */
    protected JCAbstractTick defaultTick = null;

    /**
     *  Set default object to use as a source.
     * @param src default source object
     */
    public void setSource(Object src) {
        super.setSource(src);
        // Other source types still reach the superclass but leave tick unchanged, so a previously
        // set tick remains the one saved.
        if (src instanceof JCAbstractTick) {
            tick = (JCAbstractTick)src;
        }
    }

    /**
     *  Set default object to use a default.
     * @param def default object
     */
    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCAbstractTick) {
            defaultTick = (JCAbstractTick)def;
        }
    }

    /**
     * Check the properties of the object that we are going to save to
     * properties file.  We always return true.
     * @see JCAbstractTick
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // Accepts every model without looking at it. Which properties are written is decided
        // entirely in saveProperties.
        return true;
    }

    /**
     * Save the properties of the tick source into a properties
     * file. If the tick colors, tick width, labels or ticks are different
     * from the default, the properties are written.
     * Finally the properties can be saved by sub classes by
     * overriding writeTypeSpecificProperties().
     */
    public void saveProperties(PropertyPersistorModel prop,
                               String name, int tab)
        throws JCIOException
    {
        final String TICK = "tick";
        // use belows to check if there's need to write the properties out.
        if ( tick == null || defaultTick == null ) {
            // Returning before writeBegin means no tick element is written at all, not even an
            // empty one.
            return;
        }

        int newTab;
        // ---------------------------- start the component
        //
        newTab = prop.writeBegin(TICK, tab);
        // ---------------------------- all properties below in component
        //
        String p = tick.getName();
        if (p != null) {
            prop.writeProperty(name, "name", newTab, p);
        }

        boolean t = tick.getAutomatic();
        prop.writeProperty(name, "automatic", newTab, t);

        // if we don't have automatic selected, save out the manual info
        if (!t) {
            // Start, stop and increment are written only for a manual tick. With automatic set
            // they are left out of the output.
            prop.writeProperty(name, "startValue", newTab, new Double(tick.getStartValue()));
            prop.writeProperty(name, "stopValue", newTab, new Double(tick.getStopValue()));
            prop.writeProperty(name, "incrementValue", newTab, new Double(tick.getIncrementValue()));
        }

        if (!tick.getPrecisionUseDefault()) {
            // The precision pair is written only when the default is not used, so the
            // precisionUseDefault value written next to it is always false.
            prop.writeProperty(name, "precision", newTab, new Integer(tick.getPrecision()));
            prop.writeProperty(name, "precisionUseDefault", newTab, tick.getPrecisionUseDefault());
        }
        // write the tickwidth property out only when it has value different from the default
        //
        if (tick.getTickWidth() != defaultTick.getTickWidth()) {
            prop.writeProperty(name, "width", newTab, new Double(tick.getTickWidth()));
        }
        if (tick.isReversed() != defaultTick.isReversed()) {
            prop.writeProperty(name, "reversed", newTab, tick.isReversed());
        }
        if (tick.getDrawLabels() != defaultTick.getDrawLabels()) {
            prop.writeProperty(name, "drawLabels", newTab, tick.getDrawLabels());
        }
        if (tick.getDrawTicks() != defaultTick.getDrawTicks()) {
            prop.writeProperty(name, "drawTicks", newTab, tick.getDrawTicks());
        }

        // dimensions
        if (tick.getLabelExtent() != defaultTick.getLabelExtent()) {
            prop.writeProperty(name, "labelExtent", newTab, new Double(tick.getLabelExtent()));
        }
        if (tick.getInnerExtent() != defaultTick.getInnerExtent()) {
            prop.writeProperty(name, "innerExtent", newTab, new Double(tick.getInnerExtent()));
        }
        if (tick.getOuterExtent() != defaultTick.getOuterExtent()) {
            prop.writeProperty(name, "outerExtent", newTab, new Double(tick.getOuterExtent()));
        }

        // write out the tick color
        Color c = tick.getTickColor();
        // A null tick color is never written, whatever the default holds.
        if ((c!=null) && (c != defaultTick.getTickColor()) ) {
            prop.writeProperty(name, "color", newTab, JCSwingTypeConverter.fromColor(c));
        }
        String[] strings = JCGaugeEnumMappings.tickStyle_strings;
        JCTickStyle[] values = JCGaugeEnumMappings.tickStyles;
        // The style is always written, as the string that sits at the same index in
        // tickStyle_strings as the tick's style does in tickStyles.
        String tickStyle = JCTypeConverter.fromMatchListObject(tick.getTickStyle(), strings, values);

        prop.writeProperty(name, "style", newTab, tickStyle);

        // The font color of labels & min/max
        c = tick.getFontColor();
        if ( (c != null) && (c != defaultTick.getFontColor()) ) {
            prop.writeProperty(name, "fontColor", newTab, JCSwingTypeConverter.fromColor(c));
        }

        // this will call any type specific code
        writeTypeSpecificProperties(prop,name,newTab);

        //
        // this checks if font or image map should be written out
        //
        Font f = tick.getFont();
        ImageMapInfo im = tick.getImageMapInfo();

        boolean hasFont = checkFont(f);
        // An image map that is present but empty counts as absent.
        boolean hasImagemap = im != null && !im.isEmpty();

    	// With no children, this single writeEnd closes the tick. Otherwise the first writeEnd
    	// only closes the property block, and writeEnd(TICK, ...) at the end of the else branch
    	// closes the tick.
    	if ((hasFont == false) && (hasImagemap == false)) {
    		// we have no font or image map to write, so we just
    		// end the tick that we wrote out.
    		prop.writeEnd(null, tab, true, false);	// ends the end of previous
        } else {
            prop.writeEnd(null, tab, true, true);

            // font display in this case.
    		if (hasFont) {
    			// Children are indented one tabIncrement deeper than the tick itself.
    			writeFont(prop,f, tab+PropertySaveFactory.tabIncrement, false);
    		}
            if (hasImagemap) {
	        	// The image map is compared against an empty ImageMapInfo, so every field it has
	        	// set is written.
	        	prop.writeEnd(null, tab, false, true);
                PropertySaveFactory.save(prop,im, new ImageMapInfo(),
                              "image-map-info.", tab+PropertySaveFactory.tabIncrement);
            }


        	//
        	// this is to end the tick component
        	//
            prop.writeEnd(TICK, tab, true, false);
    	}

    }

    /**
     * Write the additional properties specific to the linear or radial ticks;
     * does nothing by default
     */
    public void writeTypeSpecificProperties(PropertyPersistorModel prop,
                                 String name,
                                 int tab) {}

}
