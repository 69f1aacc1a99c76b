package com.klg.jclass.gauge.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertyRefreshModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.html.JCHTMLStringPersistor;

import java.lang.reflect.Modifier;

public class PropertySaveFactory {

    private static final String pkg = "com.klg.jclass.gauge.property";

    /**
     * This value is added to the caller's tab in save. For example, tab 4 reaches the saver as 6.
     */
    public static int tabIncrement = 2;

    public static String getPackage() {
	return pkg;
    }

    /**
     * The HTML persistor only supplies the sub-directory and type used for lookup.
     */
    public static PropertySaveModel makeSaver(Object c, Object def) {

	PropertyPersistorModel ppm = new JCHTMLStringPersistor(null);

	return makeSaver(c, def, ppm);
    }

    public static PropertySaveModel makeSaver(Object c, Object def, PropertyPersistorModel prop) {

	if (c == null || def == null || prop == null) {
	    return null;
	}

	return makeSaver(c, def, pkg, prop.getSubDirectory(), prop.getType());
    }

    /**
     * Same superclass search as PropertyLoadFactory.makeLoader, using the PropertySave suffix. A
     * null default also returns null.
     */
    public static PropertySaveModel makeSaver(Object c, Object def, String saverPkg, String saverSub, String saverType) {

	if (c == null || def == null || saverPkg == null) {
	    return null;
	}

	Class objectClass = c.getClass();
	Class clz;

	PropertySaveModel rval = null;
	String name;
	String className;
	String prefix;
	String saverName;
	int modifier;
		
	try {
	    while (objectClass != null && rval == null) {
		name = objectClass.getName();
		className = name.substring(name.lastIndexOf(".")+1);
		prefix = saverPkg;
		saverName = className + "PropertySave";

		// first try base save
		try {
		    clz = Class.forName(prefix + "." + saverName);
		} catch (Exception e) {
		    clz = null;
		}

		if (clz == null) {
		    objectClass = objectClass.getSuperclass();
		} else {
		    modifier = clz.getModifiers();

		    // has to be not abstract
		    if (Modifier.isAbstract(modifier)) {
			clz = null;
				
			// An abstract base saver is replaced by
			// <saverPkg>.<saverSub>.<SimpleName><saverType>PropertySave. If that is missing, null
			// is returned without searching superclasses.
			if (saverSub != null && saverType != null) {
			    prefix = saverPkg + "." + saverSub;
			    saverName = className + saverType + "PropertySave";

			    // then specific save
			    try {
				clz = Class.forName(prefix + "." + saverName);
			    } catch (Exception e) {
				clz = null;
			    }
			}

			if (clz == null) {
			    // give-up
			    return null;
			}
		    }

		    // assume it uses a default no-arg constructor
		    rval = (PropertySaveModel)clz.newInstance();
		    
		    // set-up the specifics
		    rval.setSource(c);
		    // The default is set after the source. Savers compare the two in checkProperties.
		    rval.setDefault(def);
		}
	    }
	} catch (Exception e) {
	    // give-up
	    rval = null;
	}

	// Any failure during lookup or setup yields null.
	return rval;

    }


    /**
     * Calls saveProperties on the right kind of save model for the given
     * persistor. The tab incrementor is used to adjust the start tab value.
     */
    static public void save(PropertyPersistorModel prop, Object c, Object def, String tag, int tab) throws JCIOException {

	if (c == null) {
	    return;
	}

	// prop must be non-null. A null def makes makeSaver return null, so nothing is written.
	PropertySaveModel plm = makeSaver(c, def, pkg, prop.getSubDirectory(), prop.getType());
	if (plm != null) {
	    plm.saveProperties(prop, tag, tab + tabIncrement);
	}
    }


    /**
     * Checks to see if a given object is different from a default. If
     * it is different then it can be saved when property saving takes place.
     * This can be used to determine if a tag for an object should be written or not.
     *
     * @return <code>true</code> if the given object is different than the default
     */
    static public boolean check(PropertyPersistorModel prop, Object c, Object def) {

	if (c == null || def == null) {
	    return false;
	}

	PropertySaveModel plm = makeSaver(c, def, pkg, prop.getSubDirectory(), prop.getType());
	// Returns false when no saver exists for the object.
	return (plm != null && plm.checkProperties(prop));
    }


    /**
     * Calls refreshProperties on the right kind of save model for the given
     * persistor.
     */
    static public void refresh(PropertyPersistorModel prop, Object c, Object def, String tag) {

	if (c == null) {
	    return;
	}

	PropertySaveModel plm = makeSaver(c, def, pkg, prop.getSubDirectory(), prop.getType());
	// Only savers that also implement PropertyRefreshModel are refreshed. Others are skipped
	// without notice.
	if (plm != null && (plm instanceof PropertyRefreshModel)) {
	    ((PropertyRefreshModel)plm).refreshProperties(prop, tag);
	}
    }

}
