package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCLinearRange;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 * Load Linear Range properties detail set from Property Access (load)
 * model
 *
 */
public class JCLinearRangePropertyLoad extends JCAbstractRangePropertyLoad {
    protected JCLinearRange linearRange = null;

    public JCLinearRangePropertyLoad() {
	super();
    }

    /**
     * Set the source property, where the loaded values will go to.
     * obj should be a JCLinearRange object
     */
    public void setSource(Object obj) {
	super.setSource(obj);
	// A source that is not a JCLinearRange leaves linearRange unchanged.
	if (obj instanceof JCLinearRange)
	    linearRange = (JCLinearRange)obj;
    }

    /**
     * Load JCLinearRange object's properties using Property Access model
     * pname is the name given to the set of properties
     */
    public void loadProperties(PropertyAccessModel prop, String pname)
	throws JCIOException {

	// Load the JCRange detail properties
	super.loadProperties(prop, pname);

	// Load foreground color
	String pval = prop.getProperty(pname+"foreground");
	if (pval != null) {
	    // The range's current foreground is the fallback when the text cannot be read as a color.
	    Color fg = JCSwingTypeConverter.toColor(pval, range.getForeground());
	    linearRange.setForeground(fg);
	}
	pval = prop.getProperty(pname+"foregroundCoverage");
	// Text that cannot be parsed sets the coverage to 0.0.
	if (pval != null) {
	    linearRange.setForegroundCoverage(
		JCTypeConverter.toDouble(pval,0.0));
	}
	pval = prop.getProperty(pname+"maskOrientation");
	if (pval != null) {
	    String[] strings = JCGaugeEnumMappings.linearOrientation_xml_strings;
	    JCLinearScale.Orientation[] values = JCGaugeEnumMappings.linearOrientation;
	    // The text is matched against the XML orientation strings and mapped to the orientation at
	    // the same index.
	    JCLinearScale.Orientation maskOrientation = (JCLinearScale.Orientation)JCTypeConverter.toMatchListObject(pval, strings, values);
	    linearRange.setMaskOrientation(maskOrientation);
	}
	// The foreground image is read under the "fore." prefix and set unconditionally.
	PortableImage pImage = loadImageFileProperties(prop, pname+"fore.");
	linearRange.setPortableForegroundImage(pImage);
	// The background fill is read under "back.", then the foreground fill under "fore.". The same
	// prefixes are used by the saver.
	loadFillStyle(prop, pname+"back.",true);
	loadFillStyle(prop, pname+"fore.",false);
    }
			
    /**
     * Loads a fill style only when a "hasFillStyle" key exists under the prefix; its value is not
     * inspected. Loading starts from black with width 1, and isBackground picks which setter
     * receives it.
     */
    public void loadFillStyle(PropertyAccessModel prop, String pname,
			      boolean isBackground) throws JCIOException {
	
	// See if we have a JCFillStyle 		
        String pval = prop.getProperty(pname+"hasFillStyle");
        if (pval == null) return;
        JCFillStyle fs = new JCFillStyle(Color.black,1);
        PropertyLoadFactory.load(prop, fs, pname+"fill.");
	if (isBackground == true)
	    linearRange.setFillStyle(fs);
	else
	    linearRange.setForegroundFillStyle(fs);
    }
}
