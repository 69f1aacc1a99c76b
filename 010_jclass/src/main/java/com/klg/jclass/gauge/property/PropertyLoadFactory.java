/*
 * Finds and instantiates a property loader for an object by reflection. The loader class name is
 * the object's simple class name plus "PropertyLoad", looked up in this package. The search walks
 * up the superclass chain until some class matches. An abstract match is swapped for a
 * format-specific variant in a subpackage named by the access model. load() then passes the model
 * and tag to that loader.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.property.xml.JCXMLStringAccessor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

import java.lang.reflect.Modifier;

public class PropertyLoadFactory {

    /**
     * Base package searched for loader classes; the format-specific subpackage is appended to it.
     */
    private static final String pkg = "com.klg.jclass.gauge.property";

    public static String getPackage() {
	return pkg;
    }


    /**
     * A fresh JCXMLStringAccessor supplies only its subdirectory and type for the lookup.
     */
    public static PropertyLoadModel makeLoader(Object c) {
	if (c == null) {
	    return null;
	}

	PropertyAccessModel pam = new JCXMLStringAccessor();

	return makeLoader(c, pam);
    }

    public static PropertyLoadModel makeLoader(Object c, PropertyAccessModel pam) {

	if (c == null) {
	    return null;
	}

	return makeLoader(c, pkg, pam.getSubDirectory(), pam.getType());
    }

    /**
     * Returns null for a null object or package, when no class in the hierarchy has a loader, or
     * when instantiation or setSource fails.
     */
    public static PropertyLoadModel makeLoader(Object c, String loaderPkg, String loaderSub, String loaderType) {

	if (c == null || loaderPkg == null) {
	    return null;
	}

	Class objectClass = c.getClass();
	Class clz;

	PropertyLoadModel rval = null;
	String name;
	String className;
	String prefix;
	String loaderName;
	int modifier;
		
	try {
	    // Ends once a loader is built or the superclass chain runs out above Object.
	    while (objectClass != null && rval == null) {
		name = objectClass.getName();
		// For com.klg.jclass.gauge.RadialConstraint this yields "RadialConstraint", so the first
		// try is com.klg.jclass.gauge.property.RadialConstraintPropertyLoad.
		className = name.substring(name.lastIndexOf(".")+1);
		prefix = loaderPkg;
		loaderName = className + "PropertyLoad";

		// first try base package
		try {
		    clz = Class.forName(prefix + "." + loaderName);
		} catch (Exception e) {
		    clz = null;
		}

		if (clz == null) {
		    objectClass = objectClass.getSuperclass();
		} else {
		    modifier = clz.getModifiers();

		    // has to be not abstract
		    if (Modifier.isAbstract(modifier)) {
			// With sub "xml" and type "XML", class JCCircularGauge would be tried as
			// xml.JCCircularGaugeXMLPropertyLoad.
			clz = null;
				
			if (loaderSub != null && loaderType != null) {
			    prefix = loaderPkg + "." + loaderSub;
			    loaderName = className + loaderType + "PropertyLoad";

			    // then specific loader
			    try {
				clz = Class.forName(prefix + "." + loaderName);
			    } catch (Exception e) {
				clz = null;
			    }
			}

			// An abstract match with no usable variant stops the whole search; superclasses are
			// not tried further.
			if (clz == null) {
			    // give-up
			    return null;
			}
		    }

		    // assume it uses a default no-arg constructor
		    rval = (PropertyLoadModel)clz.newInstance();
		    
		    // load the specifics
		    rval.setSource(c);
		}
	    }
	} catch (Exception e) {
	    // give-up
	    rval = null;
	}

	return rval;

    }


    /**
     * Does nothing when the object is null or no loader is found.
     */
    static public void load(PropertyAccessModel prop, Object c, String tag) throws JCIOException {

	if (c == null) {
	    return;
	}

	PropertyLoadModel plm = makeLoader(c, pkg, prop.getSubDirectory(), prop.getType());
	if (plm != null) {
	    plm.loadProperties(prop, tag);
	}
    }

}
