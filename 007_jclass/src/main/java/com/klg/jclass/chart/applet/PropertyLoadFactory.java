package com.klg.jclass.chart.applet;

/**
 * Handles creation and use of PropertyLoadModel children
 */
public class PropertyLoadFactory {

    private static final String pkg = "com.klg.jclass.chart.";

    private static final String sub = "applet";

    /**
     * Creates a new PropertyLoadModel for the given source object and attempts to load properties
     * on it. Provides no package so the JClass Chart applet package is used.
     *
     * @param pam Property source
     * @param o Main source object
     * @param prefix The property prefix to load
     */
    public static void load(PropertyAccessModel pam, Object o, String prefix) {
        // A null source, or a source with no matching loader class, loads nothing and reports
        // nothing.
        if (o == null) {
            return;
        }
        PropertyLoadModel loader = makeLoader(o);
        if (loader != null) {
            loader.loadProperties(pam, prefix);
        }
    }

    /**
     * Creates and returns a new PropertyLoadModel for the given source object, looking for the loader
     * class in the package "com.klg.jclass.chart.applet". This assumes the loading support follows the
     * convention of having a class with the same name as the source object class (or one of its
     * superclasses) followed by "PropertyLoad".
     *
     * @param o Source object for this package
     * @return PropertyLoadModel for the source object or null if none was found.
     */
    public static PropertyLoadModel makeLoader(Object o) {
        if (o == null) {
            return null;
        }
        return makeLoader(o, "com.klg.jclass.chart.applet");
    }

    /**
     * Creates and returns a new PropertyLoadModel for the given source object. The loader class is
     * looked up in the given package, following up the class hierarchy of the source object until a
     * match is found. This assumes the loading support follows the convention of having a class with
     * the same name as the source object class followed by "PropertyLoad".
     *
     * @param o Source for the load factory
     * @param passedPkg Package for finding classes
     * @return PropertyLoadModel for the source object or null if none was found.
     */
    public static PropertyLoadModel makeLoader(Object o, String passedPkg) {
        if (o == null) {
            return null;
        }
        // The search walks from the runtime class up through its superclasses, and the first match
        // wins. For com.klg.jclass.chart.JCSymbolStyle it looks up
        // com.klg.jclass.chart.applet.JCSymbolStylePropertyLoad.
        Class loadClass = o.getClass();
        PropertyLoadModel loader = null;
        try {
            while (loadClass != null && loader == null) {
                String className = loadClass.getName();
                // Only the simple name is kept, e.g. "a.b.Foo" becomes "Foo"; a nested class keeps
                // its "Outer$Inner" form.
                className = className.substring(className.lastIndexOf(".") + 1);
                Class temp = null;
                try {
                    temp = Class.forName(passedPkg + "." + className + "PropertyLoad");
                } catch (Exception ignored) {
                    temp = null;
                }
                if (temp != null) {
                    // The class found needs a public no-argument constructor and must implement
                    // PropertyLoadModel. If creating or casting it fails, the whole search ends
                    // and returns null without trying superclasses.
                    loader = (PropertyLoadModel)temp.newInstance();
                    loader.setSource(o);
                } else {
                    loadClass = loadClass.getSuperclass();
                }
            }
        } catch (Exception ignored) {
            loader = null;
        }
        return loader;
    }

}
