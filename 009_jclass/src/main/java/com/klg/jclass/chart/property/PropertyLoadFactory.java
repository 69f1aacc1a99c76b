/*
 * Finds a PropertyLoadModel for an object by class-name convention and reflection, then hands it
 * the object. The search walks from the object's class up its superclass chain. The default
 * accessor is a JCHTMLStringAccessor, which supplies the subdirectory and type used in the class
 * names.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.util.property.PropertyAccessModel;

public class PropertyLoadFactory {

private static final String pkg = "com.klg.jclass.chart.property";

public static String getPackage() {
  return(pkg);
}

public static PropertyLoadModel makeLoader(Object c) {
  if(c == null)
    return(null);
  PropertyAccessModel pam = new JCHTMLStringAccessor();
  return(makeLoader(c,pam));
}

public static PropertyLoadModel makeLoader(Object c, PropertyAccessModel pam) {
  if(c == null)
    return(null);
  return(makeLoader(c,pkg,pam.getSubDirectory(),pam.getType()));
}

/**
 * For an object of class a.b.Foo, with sub "s" and type "T", this tries
 * loaderPkg.s.FooTPropertyLoad, then loaderPkg.FooPropertyLoad. If neither exists it repeats with
 * Foo's superclass. It returns null if nothing is found by the top of the chain.
 */
public static PropertyLoadModel makeLoader(Object c, String loaderPkg, String loaderSub, String loaderType) {
  if(c == null || loaderPkg == null)
    return(null);
  Class objectClass = c.getClass();
  PropertyLoadModel rval = null;
  try {
  // The loop ends at the first match, or when getSuperclass returns null past Object.
  while(objectClass != null && rval == null) {
    String name = objectClass.getName();
    String className = name.substring(name.lastIndexOf(".")+1);
    Class clz = null;
    String prefix = null;
    String loaderName = null;
  
    // First we try the subtype
    if(loaderSub != null && loaderType != null) {
      prefix = loaderPkg + "." + loaderSub;
      loaderName = className + loaderType + "PropertyLoad";
      try {
        clz = Class.forName(prefix+"."+loaderName);
      } catch(Exception e) {
        clz = null;
      }
    }

    // Otherwise, we take the normal
    if(clz == null) {
      prefix = loaderPkg;
      loaderName = className + "PropertyLoad";
      try {
        clz = Class.forName(prefix+"."+loaderName);
      } catch(Exception e) {
        clz = null;
      }
    }

    if(clz != null) {
      // A failure here, such as a missing no-argument constructor or a class that is not a
      // PropertyLoadModel, goes to the outer catch. The result is then null, without trying
      // superclasses.
      rval = (PropertyLoadModel)(clz.newInstance());
      rval.setSource(c);
    } else {
      objectClass = objectClass.getSuperclass();
    }
  } } catch(Exception e) {
    rval = null;
  }
  return(rval);
}

public static void load(PropertyAccessModel prop, Object c, String tag) throws DataFileException {
  if(c == null)
    return;
  PropertyLoadModel plm = makeLoader(c,prop);
  if(plm != null)
    plm.loadProperties(prop,tag);
}

}
