package com.klg.jclass.chart.property;

import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.lang.reflect.Modifier;

/**<p>Factory to create the property loaders.</p>*/
public class PropertyLoadFactory {

  /** Package name for load persisters, without a trailing period.*/
  private static final String pkg = "com.klg.jclass.chart.property";

  /**
   * Gets the package that is being used to load property accessors.
   *
   * @return The package that is being used to load property accessors.
   */
  public static String getPackage() {
    return pkg;
  }

  /**
   *  Makes the loader for the incoming object. This method should only be used
   *  by the internal JClass components.
   *  @param c The object whose loader is desired.
   *  @return Adapter to be used for the incoming object, or null if no
   *          suitable adapter exists.
   **/
  public static PropertyLoadModel makeLoader(Object c) {
    if (c == null)
      return null;

    // When no accessor is given, an HTML string accessor supplies the subdirectory and type, so
    // any format-specific loader found is the HTML one.
    PropertyAccessModel pam = new JCHTMLStringAccessor();
    return makeLoader(c, pam);
  }

  /**
   *  Makes the loader for the incoming object. This method should be used
   *  by custom components that must load generically.
   *  @param c The subject whose loader is desired.
   *  @param pam The accessor supplying the subdirectory and type of the loader.
   *  @return Adapter to be used for the incoming object, or null if no
   *          suitable adapter exists.
   **/
  public static PropertyLoadModel makeLoader(Object c, PropertyAccessModel pam) {

    if (c == null)
      return null;

    return makeLoader(c, PropertyLoadFactory.getPackage(), pam.getSubDirectory(), pam.getType());
  }

  /**
   * Generates a PropertyLoadModel subclass using the package, subdirectory, and type
   * information.
   *
   * @param c The object to be loaded.
   * @param loaderPkg The package for the loader object.
   * @param loaderSub The subpackage for the loader object.
   * @param loaderType The loader's type (HTML, XML, etc.)
   * @return The created load model, or null if an error occurred.
   */
  @SuppressWarnings("unchecked")
  public static PropertyLoadModel makeLoader(Object c, String loaderPkg, String loaderSub, String loaderType) {
    // A null object or package gives null.
    if (c != null && loaderPkg != null) {
      Class<?> objectClass = c.getClass();

      // Set the return value to null. If the following succeeds we will modify it.
      PropertyLoadModel rval = null;

      try {

        // This code block will search for an appropriate loader class using
        // the ascending inheritance hierarchy in order to find a loader.
        while (objectClass != null && rval == null) {
          String name = objectClass.getName();
          // Only the simple class name is used, so every loader must live in loaderPkg whatever
          // the subject's own package is.
          String className = name.substring(name.lastIndexOf(".")+1);
          Class<?> clz = null;

          String prefix = loaderPkg;
          String loaderName = className+"PropertyLoad";
          try {
            // Any failure to find or initialise the class is treated as "no loader here", and the
            // search moves on to the superclass.
            clz = Class.forName(prefix+"."+loaderName);
          } catch (Exception e) {
            clz = null;
          }

          if (clz == null) { // No generic load persister exists for this component.
            objectClass = objectClass.getSuperclass();
            continue;
          }

          int modifier = clz.getModifiers();
          // An abstract generic loader is replaced by
          // "<loaderPkg>.<loaderSub>.<ClassName><loaderType>PropertyLoad". For example, Foo with
          // sub "s" and type "T" becomes "<loaderPkg>.s.FooTPropertyLoad".
          if (Modifier.isAbstract(modifier)) { // We found a generic persister, but it was abstract
            clz = null;

            // Search for a specialized loader for the accessor type.
            if (loaderSub != null && loaderType != null) {
              prefix = loaderPkg+"."+loaderSub;
              loaderName = className+loaderType+"PropertyLoad";
              try {
                clz = Class.forName(prefix+"."+loaderName);
              } catch (Exception e) {
                clz = null;
              }
            }

            // Once an abstract generic loader is found, the search stops here and does not go on
            // to superclasses.
            if (clz == null) {
              // We failed to find any kind of load persister.
              return null;
            }

          }

          // We found a load persister. Create an instance of it.
          rval = (PropertyLoadModel) clz.newInstance();
          // A non-null rval ends the loop. The loader class needs an accessible no-argument
          // constructor; otherwise the outer catch returns null.
          rval.setSource(c);
        }
      } catch (Exception e) {
        // Any failure while creating or initialising the loader gives null instead of throwing.
        rval = null;
      }

      return rval;
    } else {
      return null;
    }
  }

  /**
   *  Load the subcomponent of this object (or object itself) using the
   *  PropertyAccessModel and tag.
   *  @param prop A pointer to data to be loaded.
   *  @param c The subject whose loader is desired.
   *  @param tag The name to be associated with the data.
   **/
  public static void load(PropertyAccessModel prop, Object c, String tag)
    throws JCIOException {

    if (c == null)
      return;

    // A loader is chosen on each call from c's runtime class and from prop's subdirectory and
    // type. With no loader, nothing is loaded and no error is raised.
    PropertyLoadModel plm = makeLoader(c, prop);
    if (plm != null)
      plm.loadProperties(prop, tag);

    return;
  }

}
