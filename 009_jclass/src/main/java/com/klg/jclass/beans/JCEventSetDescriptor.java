/*
 * Names an event set by strings that are turned into classes and method names only when asked.
 * From a root such as Container and a package, it derives the listener class
 * package.ContainerListener, the event class package.ContainerEvent and the methods
 * addContainerListener and removeContainerListener.
 */
package com.klg.jclass.beans;

/**
 * Describes an event set of a bean.
 */
public class JCEventSetDescriptor extends JCFeatureDescriptor {

    protected String listenerClass;
    protected String addRemoveRoot;
    protected String[] listenerMethods;
    protected String eventPackage;

    public JCEventSetDescriptor(String name, String key_root, String event_package, 
	    String listener_class, String addremove_root, String[] listener_methods) {
	super(name, key_root);
        eventPackage = event_package;
        listenerClass = listener_class;
	addRemoveRoot = addremove_root;
        listenerMethods = listener_methods;
    }

    /**
     * Constructor that permits using defaults based on the given root name.
     */
    public JCEventSetDescriptor(String root, String event_package, String[] listener_methods) {
	// Uses root as the name, the key root and the add/remove root, and root plus Listener as the
	// listener class name.
	this(root, root, event_package, root + "Listener", root, listener_methods);
    }

    public Class getListenerClass() {
        try {
    	    // Returns null rather than throwing when the class is not found.
    	    return Class.forName(eventPackage + "." + listenerClass);
        } catch (ClassNotFoundException e) {return null;}
    }

    public Class getEventClass() {
        try {
    	    return Class.forName(eventPackage + "." + addRemoveRoot + "Event");
        } catch (ClassNotFoundException e) {return null;}
    }

    public String[] getListenerMethods() {
	return listenerMethods;
    }

    public String getAddListenerMethod() {
	return "add" + addRemoveRoot + "Listener";
    }
    
    public String getRemoveListenerMethod() {
	return "remove" + addRemoveRoot + "Listener";
    }

}
