package com.klg.jclass.util.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.lang.reflect.Method;

/**
 * Helpers for the property loaders.
 */
public class PropertyUtil {

    /**
     * Returns the number that follows base in the property name, as 3 for "indicator3" in
     * "gauge.indicator3.value"; -1 when base is not followed by a number.
     */
    public static int getPropertyIndex(String property, String base) {
	if (property == null || base == null) return -1;
	int from = 0;
	int idx;
	while ((idx = property.indexOf(base, from)) >= 0) {
	    int start = idx + base.length();
	    int end = start;
	    while (end < property.length() && Character.isDigit(property.charAt(end))) end++;
	    if (end > start) {
		return Integer.parseInt(property.substring(start, end));
	    }
	    from = idx + 1;
	}
	return -1;
    }

    /**
     * Runs the external code that the properties name for the component: for each of the
     * name + "externalCodeCount" blocks, the class in name + "external-java-codeI.class" is
     * made and its handle(component, userData, userObject) method is called, with the block's
     * userData text and the load properties' user object. The class is loaded through the
     * resolving class of the load properties when there is one.
     * @exception JCIOException when a class cannot be loaded or run, unless the load properties
     * ignore external resource exceptions
     */
    public static void loadExternalCode(Component component, PropertyAccessModel prop, String name)
	throws JCIOException {
	if (prop == null) return;
	if (name == null) name = "";
	String pval = prop.getProperty(name + "externalCodeCount");
	if (pval == null) return;
	int count;
	try {
	    count = Integer.parseInt(pval.trim());
	} catch (NumberFormatException e) {
	    return;
	}
	LoadProperties loadProps = prop.getLoadProperties();
	for (int i = 0; i < count; i++) {
	    String prefix = name + "external-java-code" + i + ".";
	    String className = prop.getProperty(prefix + "class");
	    if (className == null) continue;
	    String userData = prop.getProperty(prefix + "userData");
	    try {
		Class<?> clazz;
		if (loadProps != null && loadProps.getResolvingClass() != null) {
		    clazz = Class.forName(className, true, loadProps.getResolvingClass().getClassLoader());
		} else {
		    clazz = Class.forName(className);
		}
		Object handler = clazz.getDeclaredConstructor().newInstance();
		Method handle = findHandle(clazz, component);
		if (handle == null) {
		    throw new NoSuchMethodException(className + ".handle(" + component.getClass().getName() + ", String, Object)");
		}
		handle.invoke(handler, component, userData, loadProps == null ? null : loadProps.getUserObject());
	    } catch (Exception e) {
		if (loadProps == null || !loadProps.ignoreExternalResourceExceptions()) {
		    throw new JCIOException(e.toString(), e);
		}
	    }
	}
    }

    private static Method findHandle(Class<?> clazz, Component component) {
	for (Method m : clazz.getMethods()) {
	    Class<?>[] p = m.getParameterTypes();
	    if (m.getName().equals("handle") && p.length == 3 && p[0].isInstance(component)
		&& p[1] == String.class && p[2] == Object.class) {
		return m;
	    }
	}
	return null;
    }
}
