/*
 * Builds standard JavaBeans metadata from compact JClass descriptor arrays. A subclass named after
 * its bean passes property and event descriptors, a resource bundle and icon names. The
 * constructor resolves the bean class and registers the bundle with the shared locale manager,
 * from which descriptors later read display names and descriptions. The getters turn each JClass
 * descriptor into a java.beans descriptor, dropping any that cannot be resolved against the bean
 * class. mergeProperties and mergeEvents join descriptor arrays so a subclass can extend another
 * bean's set.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCLocaleManager;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * Extracts information about JClass beans and makes it
 * available to Java BeanInfo APIs.
 */
public class JCBeanInfo extends SimpleBeanInfo {

    /**
     * Same values as the modifier constants in JCPropertyDescriptor.
     */
    public static final int NORMAL = 0;
    public static final int EXPERT = 1;
    public static final int HIDDEN = 2;

    public static final String CONTAINER_EVENT = "Container";
    /**
     * Built with the short constructor, so it resolves to the listener class
     * java.awt.event.ContainerListener and the methods addContainerListener and
     * removeContainerListener, under the name container.
     */
    public static final JCEventSetDescriptor CONTAINER_EVENTSET =
        new JCEventSetDescriptor(
            CONTAINER_EVENT,
            "java.awt.event",
            new String[] {
                "componentAdded",
                "componentRemoved"
                });

    /**
     * Appended to a descriptor's key root to form locale lookup keys, so Version gives
     * VersionDisplayName.
     */
    public static final String DISPLAY_NAME_SUFFIX = "DisplayName";
    public static final String SHORT_DESCRIPTION_SUFFIX = "ShortDescription";

    // Icon index:
    public static final int MONO16 = 0;
    /**
     * These match the slots getIcon reads: mono 16 at 0, colour 16 at 1, mono 32 at 2 and colour
     * 32 at 3.
     */
    public static final int COLOR16 = 1;
    public static final int MONO32 = 2;
    public static final int COLOR32 = 3;

    /**
     * One manager shared by every BeanInfo and descriptor; each constructor adds its bundle to it.
     */
    public static final JCLocaleManager localeManager = 
	    new JCLocaleManager("com.klg.jclass.beans.resources.BeanLocaleInfo");

    public static JCLocaleManager getLocaleManager() { 
	return localeManager; 
    }

    protected String name;
    protected JCPropertyDescriptor[] properties;
    protected JCEventSetDescriptor[] events;
    /**
     * Resource names indexed by MONO16, COLOR16, MONO32 and COLOR32.
     */
    protected String[] icons;
    protected Class beanClass;
    private static final boolean  TRACE = false;
    
    /**
     * Constructor, called by subclasses.
     * @param properties        the descriptors of the properties of the bean.
     * @param resource_bundle   the name of a ResourceBundle that contains
     *                          displayNames and descriptions for each property.
     */
    public JCBeanInfo(
	JCPropertyDescriptor[] properties,
        JCEventSetDescriptor[] events,
	String resource_bundle,
        String[] icons) {

	name = getClass().getName();
        // Strips the suffix to get the bean class name, so com.x.FooBeanInfo becomes com.x.Foo; a
        // subclass name without BeanInfo makes lastIndexOf return -1 and substring throw.
        name = name.substring(0, name.lastIndexOf("BeanInfo"));

        try {
            beanClass = Class.forName(name);
        } 
        catch(Exception e) {
            // A missing bean class is fatal: the exception is rethrown as an Error.
            throw new java.lang.Error(e.toString());
        }

	this.properties = properties;
        this.events = events;
        this.icons = icons;

        //Finally, add the resource bundle to the localeManager's list
        String pkg = name.substring(0, name.lastIndexOf("."));
        // See if we have an absolute resource name
        String patched_resource_bundle;
        // A leading colon marks an absolute bundle name, so :com.y.Res becomes com.y.Res, while
        // Res becomes com.x.Res for bean com.x.Foo; an empty name throws here.
        if (resource_bundle.charAt(0) == ':')
            patched_resource_bundle = resource_bundle.substring(1);
        else {
            patched_resource_bundle = pkg + "." + resource_bundle;
        }

        // Make sure the bundle can be found:
        try {
            // The bundle must be loadable as a class, otherwise construction fails with an Error.
            Class.forName(patched_resource_bundle);
        }
        catch(ClassNotFoundException e) {
            throw new java.lang.Error(e.toString());
        }
        
        localeManager.add(patched_resource_bundle);
    }

    private JCBeanInfo(
	String name,
	JCPropertyDescriptor[] properties,
        JCEventSetDescriptor[] events,
	String resource_bundle,
        String[] icons)
    {
	// Uses the bean class name and bundle name exactly as given, without stripping a suffix or
	// adding a package prefix.
	this.name = name;
        try {
            beanClass = Class.forName(name);
        } 
        catch(Exception e) {
            throw new java.lang.Error(e.toString());
        }

	this.properties = properties;
        this.events = events;
        this.icons = icons;

        //Finally, add the resource bundle to the localeManager's list
        localeManager.add(resource_bundle);
    }

    protected PropertyDescriptor createDescriptor(JCPropertyDescriptor jcpd) throws IntrospectionException {
        PropertyDescriptor pd = null;

        try {
            // First tries a read-write property, using both the getter and the setter names.
            pd = new PropertyDescriptor(
                jcpd.getName(),
                beanClass,
                jcpd.getGetterName(),
                jcpd.getSetterName());
        }
        catch(Exception e) {
            pd = null;
        }
        
        if(pd == null) {
            try {
		// Falls back to a read-only property when the setter is missing or cannot be used.
		pd = new PropertyDescriptor(
		    jcpd.getName(),
		    beanClass,
		    jcpd.getGetterName(),
		    null);
            }
            catch(Exception e) {
                pd = null;
            }
        }
        
        // Null tells the filter in getPropertyDescriptors to drop this property.
        if(pd == null)
            return null;
        
        pd.setHidden(jcpd.isHidden());
        pd.setExpert(jcpd.isExpert());
        pd.setDisplayName(jcpd.getDisplayName());
        pd.setShortDescription(jcpd.getShortDescription());
	// The editor class is null when none is named or when it cannot be loaded.
	pd.setPropertyEditorClass(jcpd.getPropertyEditorClass());
        return pd;
    }

    /**
     * Returns descriptors for the exposed properties of the bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (properties == null)
            return null;

        BeanInfo info = null;

        int offset = 0;
        PropertyDescriptor[] descriptors = new PropertyDescriptor[properties.length];

        try {
            for(int i=0; i < properties.length; i++) {

                // JClass
                PropertyDescriptor descriptor = createDescriptor(properties[i]);
                // offset is always 0, so slot i holds the descriptor for properties[i], possibly
                // null.
                descriptors[offset+i] = descriptor;
            }
        }
        catch(Exception e) {
            throw new java.lang.Error(e.toString());
        }

        // Subclasses may override the filter; with the default, 5 descriptors of which 1 is null
        // give a 4-element result.
        Vector list = filterPropertyDescriptors(descriptors);

        descriptors = new PropertyDescriptor[list.size()];
        for(int i=0; i < list.size(); i++)
            descriptors[i] = (PropertyDescriptor)list.elementAt(i);

        return descriptors;

    } 

    /**
     * Template method, allows classes to modify/exclude properties found
     * through introspection.
     */
    protected Vector filterPropertyDescriptors(PropertyDescriptor[] descriptors) {
        // Keeps the original order and drops null entries.
        Vector list = new Vector();
        for(int i=0; i < descriptors.length; i++) {
            if(descriptors[i] != null)
                list.addElement(descriptors[i]);
        }
        return list;
    }

    /**
     * Return descriptors for all exposed events
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (events == null)
            return null;

	// Try to add the methods for Listeners; events whose methods
	// can't be found are skipped.
	Vector lv = new Vector();
	for (int i = 0; i < events.length; i++) {
            try {
		EventSetDescriptor esd =
		    new EventSetDescriptor(beanClass,
					   events[i].getName(),
					   events[i].getListenerClass(),
					   events[i].getListenerMethods(),
					   events[i].getAddListenerMethod(),
					   events[i].getRemoveListenerMethod());
		// Each descriptor resolves listener and add/remove methods on beanClass. Events that fail
		// are skipped after the failure is logged.
		lv.addElement(esd);
	    } catch (Exception e) { JCDebug.printStackTrace("beans", e); }
	}

	// Returns null, not an empty array, when no event set resolved.
	if (lv != null && lv.size() > 0) {

	    EventSetDescriptor[] list =
		new EventSetDescriptor[lv.size()];
	    for (int j = 0; j < lv.size(); j++) {
		list[j] = (EventSetDescriptor) lv.elementAt(j);
	    }

	    return list;
        }
	return null;
    }

    /**
     * Return the requested icon image
     */
    public java.awt.Image getIcon(int iconKind) {
        String resource_name = null;
        
        // Maps each BeanInfo icon kind to its slot in icons; any other kind leaves resource_name
        // null and returns null. icons needs at least four entries for these cases.
        switch(iconKind) {
        case ICON_COLOR_16x16:
            resource_name = icons[1];
            break;
        case ICON_COLOR_32x32:
            resource_name = icons[3];
            break;
        case ICON_MONO_16x16:
            resource_name = icons[0];
            break;
        case ICON_MONO_32x32:
            resource_name = icons[2];
            break;
        }

        // loadImage from SimpleBeanInfo resolves the name as a resource relative to this object's
        // class.
        if(resource_name != null)
            return loadImage(resource_name);
        return null;
    }

    //
    // Merges this object's properties with its parent's.
    //
    public static JCPropertyDescriptor[] mergeProperties(JCPropertyDescriptor[] theseProps,
		      JCPropertyDescriptor[] subProps) {

	// When one side is null, the other array itself is returned, not a copy; when both are null
	// the result is null.
	if ( subProps == null )
	    return theseProps;

	if ( theseProps == null )
	    return subProps;
	
	try {
	    JCPropertyDescriptor[] thisArray=
		new JCPropertyDescriptor[theseProps.length + subProps.length];

	    // theseProps come first: lengths 3 and 2 give a 5-element array with subProps at indices 3
	    // and 4.
	    System.arraycopy(theseProps, 0, thisArray, 0, theseProps.length);
	    System.arraycopy(subProps, 0, thisArray, theseProps.length, subProps.length);

	    return thisArray;

	}
	catch( Exception e ) {
	    e.printStackTrace();
	    return null;
	}
    }

    //
    // Merges this object's events with its parent's.
    //
    public static JCEventSetDescriptor[] mergeEvents(JCEventSetDescriptor[] theseEvents,
		      JCEventSetDescriptor[] subEvents) {

        // Same null rules and ordering as mergeProperties, applied to event descriptors.
        if ( subEvents == null )
	    return theseEvents;

	if ( theseEvents == null )
	    return subEvents;

	try {
	    JCEventSetDescriptor[] thisArray=
		new JCEventSetDescriptor[theseEvents.length + subEvents.length];

	    System.arraycopy(theseEvents, 0, thisArray, 0, theseEvents.length);
	    System.arraycopy(subEvents, 0, thisArray, theseEvents.length, subEvents.length);

	    return thisArray;

	}
	catch( Exception e ) {
	    e.printStackTrace();
	    return null;
	}
    }


    public BeanDescriptor getBeanDescriptor() {
        try{
            // Attaches two named attribute values set to JClass; any failure returns null instead
            // of a descriptor.
            BeanDescriptor bd = new BeanDescriptor(beanClass);
            bd.setValue("FOLDER","JClass");
            bd.setValue("TOOLBAR","JClass");
            return bd;
        } catch (Exception e) { return null; }
    }
}
