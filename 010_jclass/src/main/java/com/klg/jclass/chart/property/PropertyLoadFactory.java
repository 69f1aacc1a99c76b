/*
 * Finds and creates the loader for an object by naming convention: the object's simple class name
 * plus "PropertyLoad" in this package, moving up the superclass chain until such a class exists.
 * The shorter overloads fill in this package and the accessor's subdirectory and type, defaulting
 * to an HTML string accessor. load runs the loader it finds against a property source, using the
 * given key prefix.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.html.JCHTMLStringAccessor;

import java.lang.reflect.Modifier;

public class PropertyLoadFactory {
    private static final String pkg = "com.klg.jclass.chart.property";

    public static String getPackage() { return pkg; }

    public static PropertyLoadModel makeLoader(Object c) {
	if (c == null) return null;
	// get default persistor for this object
	PropertyAccessModel pam = new JCHTMLStringAccessor();
	return PropertyLoadFactory.makeLoader(c, pam);
    }

    public static PropertyLoadModel makeLoader(Object c, PropertyAccessModel pam) {
	if (c == null) return null;
	return PropertyLoadFactory.makeLoader(c, PropertyLoadFactory.getPackage(),
					      pam.getSubDirectory(), pam.getType());
    }

    public static PropertyLoadModel makeLoader(Object c, 
					       String loaderPkg, String loaderSub, String loaderType) {
	if (c == null || loaderPkg == null) return null;
	Class objectClass = c.getClass();
	PropertyLoadModel rval = null;
        
	try {
	    // A PlotArea resolves to com.klg.jclass.chart.property.PlotAreaPropertyLoad, and a
	    // subclass without its own loader falls back to that class. Nested classes keep their
	    // "Outer$Inner" form.
	    while (objectClass != null && rval == null) {
		String name = objectClass.getName();
		String className = name.substring(name.lastIndexOf(".") + 1);
		// if not found, then try the superclass
		String prefix = loaderPkg;
		String loaderName = className + "PropertyLoad";
		Class clz = null;
		try {
		    clz = Class.forName(prefix + "." + loaderName);
		} catch (Exception e) {
		    clz = null;
		}
		if (clz == null) {
		    objectClass = objectClass.getSuperclass();
		} else {
		    // clz must not be an abstract class
		    int modifier = clz.getModifiers();
		    // An abstract match is replaced by className plus the access type plus "PropertyLoad"
		    // in the subdirectory package; if that class cannot be loaded, the search ends with
		    // null instead of moving to the superclass.
		    if (Modifier.isAbstract(modifier)) {
			clz = null;
			if (loaderSub != null && loaderType != null) {
			    prefix = loaderPkg + "." + loaderSub;
			    loaderName = className + loaderType + "PropertyLoad";
			    try {
				clz = Class.forName(prefix + "." + loaderName);
			    } catch (Exception e) {
				clz = null;
			    }
			}
			if (clz == null) return null;
		    }
		    rval = (PropertyLoadModel)clz.newInstance();
		    rval.setSource(c);
		}
	    }
	} catch (Exception e) { 
	    rval = null;
	}
	return rval;
    }

    public static void load(PropertyAccessModel prop, Object c, String tag) throws JCIOException {
	if (c == null) return;
	PropertyLoadModel plm = PropertyLoadFactory.makeLoader(c, PropertyLoadFactory.getPackage(),
							       prop.getSubDirectory(), prop.getType());
	if (plm != null) plm.loadProperties(prop, tag);
    }
}
