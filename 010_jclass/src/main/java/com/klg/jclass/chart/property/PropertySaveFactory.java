/*
 * Finds and creates the saver for an object the same way loaders are found: simple class name plus
 * "PropertySave" in this package, superclass by superclass, with an abstract match redirected to a
 * type-specific class in a subdirectory. Each saver receives both the object and a default object
 * to compare against. save, check and refresh wrap that lookup: save writes the object one
 * tabIncrement deeper, check reports whether anything differs, and refresh runs only for savers
 * that also implement PropertyRefreshModel. main performs a round trip that reads a chart from an
 * HTML file, shows it and writes it back out.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertyRefreshModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.lang.reflect.Modifier;

public class PropertySaveFactory {
    private static final String pkg = "com.klg.jclass.chart.property";
    /**
     * Indent added by save for each nested level; it is public and mutable, so changing it affects
     * every later save.
     */
    public static int tabIncrement = 2;

    public static String getPackage() { return pkg; }

    /**
     * Creates an HTML string persistor with a null argument; the lookup uses only its subdirectory
     * and type.
     */
    public static PropertySaveModel makeSaver(Object c, Object def) {
	// get default persistor for this object
	PropertyPersistorModel ppm = new JCHTMLStringPersistor(null);
	return PropertySaveFactory.makeSaver(c, def, ppm);
    }

    public static PropertySaveModel makeSaver(Object c, Object def, PropertyPersistorModel prop) {
	if (c == null || def == null || prop == null) return null;
	return PropertySaveFactory.makeSaver(c, def, PropertySaveFactory.getPackage(), 
					     prop.getSubDirectory(), prop.getType());
    }

    public static PropertySaveModel makeSaver(Object c, Object def, 
					      String saverPkg, String saverSub, String saverType) {
	if (c == null || def == null || saverPkg == null) return null;
	Class objectClass = c.getClass();
	PropertySaveModel rval = null;

	try {
	    while (objectClass != null && rval == null) {
		String name = objectClass.getName();
		String className = name.substring(name.lastIndexOf(".") + 1);
		// if not found, then try the superclass
		String prefix = saverPkg;
		String saverName = className + "PropertySave";
		Class clz = null;
		try {
		    clz = Class.forName(prefix + "." + saverName);
		} catch (Exception e) {
		    clz = null;
		}
		if (clz == null) {
		    objectClass = objectClass.getSuperclass();
		} else {
		    // clz must not be an abstract class
		    int modifier = clz.getModifiers();
		    if (Modifier.isAbstract(modifier)) {
			clz = null;
			if (saverSub != null && saverType != null) {
			    prefix = saverPkg + "." + saverSub;
			    saverName = className + saverType + "PropertySave";
			    try {
				clz = Class.forName(prefix + "." + saverName);
			    } catch (Exception e) {
				clz = null;
			    }
			}
			// Returns null without trying the superclass when neither a concrete saver nor a
			// type-specific one exists.
			if (clz == null) return null;
		    }
		    rval = (PropertySaveModel)clz.newInstance();
		    rval.setSource(c);
		    rval.setDefault(def);
		}
	    }
	} catch (Exception e) { 
	    rval = null;
	}
	return rval;
    }

    public static void save(PropertyPersistorModel prop, Object c, Object def, 
			    String tag, int tab) throws JCIOException {
	// A null default makes makeSaver return null, so nothing is written; with the default
	// increment of 2, a call with tab 2 hands the saver tab 4.
	if (c == null) return;
	PropertySaveModel plm = PropertySaveFactory.makeSaver(c, def, PropertySaveFactory.getPackage(), 
							      prop.getSubDirectory(), prop.getType());
	if (plm != null) plm.saveProperties(prop, tag, tab + tabIncrement);
    }

    public static boolean check(PropertyPersistorModel prop, Object c, Object def) {
	if (c == null || def == null) return false;
	PropertySaveModel plm = PropertySaveFactory.makeSaver(c, def, PropertySaveFactory.getPackage(), 
							      prop.getSubDirectory(), prop.getType());
	// An object with no saver counts as unchanged.
	if (plm != null) return plm.checkProperties(prop);
	else return false;
    }

    public static void refresh(PropertyPersistorModel prop, Object c, Object def, String tag) {
	if (c == null) return;
	PropertySaveModel plm = PropertySaveFactory.makeSaver(c, def, PropertySaveFactory.getPackage(), 
							      prop.getSubDirectory(), prop.getType());
	if (plm != null && plm instanceof PropertyRefreshModel) {
	    ((PropertyRefreshModel)plm).refreshProperties(prop, tag);
	}
    }

    public static void main(String[] args) {
	JCChart chart = null;
	// Reads the chart element named "chart" from test.html, displays it at 700 by 700 pixels, then
	// saves it with output data properties to test.new.html.
	try {
	    chart = JCChartFactory.makeChartFromFile("test.html", "chart", 0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	if (chart != null) {
	    chart.setPreferredSize(new Dimension(700, 700));
	    JCExitFrame f = new JCExitFrame("Test");
	    f.getContentPane().add(chart);
	    f.pack();
	    f.setVisible(true);
	}
	try {
	    JCChartFactory.setOutputDataPropertiesOnChart(chart, 1, null);
	    JCChartFactory.saveChartToFile(chart, "test.new.html", 0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
