package com.klg.jclass.beans;

/**
* Custom JavaBeans EventSet Descriptor for use with JClass products.
* JClass beans use
* JCEventSetDescriptors to register events.
*
* @see com.klg.jclass.beans.JCBeanInfo
* @see com.klg.jclass.beans.JCPropertyDescriptor
*/

public class JCEventSetDescriptor extends JCFeatureDescriptor {
  protected String listenerClass;
  protected String addRemoveRoot;
  protected String[] listenerMethods;
  protected String eventPackage;

  /**
  * Constructs a descriptor with a specified name, key root, and listener.
  * @param name is the descriptor name
  * @param key_root is the key used to search for the localized version of the
  * properties in the resource bundle
  * @param event_package the package of the event class
  * @param listener_class the name of the listener class
  * @param addremove_root String uses to construct listener add/remove method
  * @param listener_methods array of listener methods names
  */
  public JCEventSetDescriptor(String name, 
                              String key_root, 
                              String event_package,
                              String listener_class,
                              String addremove_root, 
                              String[] listener_methods) {
    // The superclass lowercases the name's first character. The key root keeps its case.
    super(name, key_root);

    eventPackage = event_package;
    listenerClass = listener_class;
    addRemoveRoot = addremove_root;
    listenerMethods = listener_methods;
  }

  /**
  * Constructs a basic descriptor with the key used to sort through a standard
  * resource bundle.  The listener class is the root followed by "Listener".
  * @param root root for which to search for the localized version of name
  * @param event_package the package name of the event
  * @param listener_methods array of the listener's accessor function names
  */
  public JCEventSetDescriptor(String root, 
                              String event_package,
                              String[] listener_methods) {
    // For example, root "Action" gives name "action", listener "ActionListener" and methods
    // add/removeActionListener.
    this(root, root, event_package, root+"Listener", root, listener_methods); //NOI18N
  }

  /**
  * Get the listener class referenced by this {@link JCEventSetDescriptor}.
  * @return listenerClass
  */
  public Class getListenerClass() {
    try {
      // Returns null when eventPackage + "." + listenerClass cannot be loaded.
      return Class.forName(eventPackage+"."+listenerClass); //NOI18N
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /**
  * Get the event class referenced by this {@link JCEventSetDescriptor}.
  * @return eventClass
  */
  public Class getEventClass() {
    try {
      // Uses the add/remove root followed by "Event", and returns null when the class is not found.
      return Class.forName(eventPackage+"."+addRemoveRoot+"Event"); //NOI18N
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /**
  * Get the listener method referenced by this {@link JCEventSetDescriptor}.
  * @return listenerMethods
  */
  public String[] getListenerMethods() {
    return listenerMethods;
  }

  /**
  * Get the add listener method referenced by this {@link JCEventSetDescriptor}.
  * @return addListenerMethod
  */
  public String getAddListenerMethod() {
    // For example, root "Container" gives "addContainerListener".
    return "add"+addRemoveRoot+"Listener"; //NOI18N
  }

  /**
  * Get the remove listener method referenced by this {@link JCEventSetDescriptor}.
  * @return removeListenerMethod
  */
  public String getRemoveListenerMethod() {
    return "remove"+addRemoveRoot+"Listener"; //NOI18N
  }
}
