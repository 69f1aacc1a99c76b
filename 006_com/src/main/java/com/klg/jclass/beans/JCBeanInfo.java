package com.klg.jclass.beans;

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
* A superclass of {@link BeanInfo} for use with JClass products.  BeanInfo
* is a class that allows customization of a Bean's behavior in a
* designer environment.  The superclass defines default behavior of
* BeanInfo objects and provides instance variables for all properties of
* the class.
* <p><strong>Constructing JCBeanInfo</strong>
* <p>JCBeanInfo derived classes are named after their bean with the suffix
* "BeanInfo" and pass the following to the constructor:
* <ul>
* <li>one JCPropertyDescriptor array
* (<code>JCPropertyDescriptor []</code>)
* <li>one JCEventSetDescriptor array
* (<code>JCEventSetDescriptor []</code>)
* <li>resource bundle location as a String
* <li>a string array of four elements:
* <ul>
* <li>16x16 mono icon
* <li>16x16 color icon
* <li>32x32 mono icon
* <li>32x32 color icon
* </ul>
* </ul>
*/
public class JCBeanInfo extends SimpleBeanInfo {
	
	
	  /**
	   * One shared manager. Every bean info adds its bundle here, so all localized lookups go
	   * through this instance.
	   */
	  public static final JCLocaleManager localeManager = new JCLocaleManager(
	      "com.klg.jclass.beans.resources.BeanLocaleInfo");
	  
	  /** Get the localized {@link JCLocaleManager}.
	   * <br>JCBeanInfo references a localized version of JCLocaleManager.
	   * @return singleton JCLocaleManager.*/
	  public static JCLocaleManager getLocaleManager()
	  { return localeManager; }
	  
  /** Default Property Designer display mode */
  public static final int NORMAL = 0;
  /** Expert Property Designer display mode */
  public static final int EXPERT = 1;
  /** Hidden Property Designer mode */
  public static final int HIDDEN = 2;

  /** Container (Multi-Listener) aggregate off of java.awt.event */
  public static final String CONTAINER_EVENT = "Container";
  /**
   * Built with the three-argument constructor: listener java.awt.event.ContainerListener, methods
   * add/removeContainerListener, name lowercased to "container".
   */
  public static final JCEventSetDescriptor CONTAINER_EVENTSET =
      new JCEventSetDescriptor(CONTAINER_EVENT,
                               "java.awt.event",
                               new String[] {"componentAdded", 
                                             "componentRemoved"});


  /** Used by the localized resource bundle */
  public static final String DISPLAY_NAME_SUFFIX = "DisplayName";
  /**
   * Resource keys are the key root plus a suffix, e.g. root "Color" gives "ColorDisplayName" and
   * "ColorShortDescription".
   */
  public static final String SHORT_DESCRIPTION_SUFFIX = "ShortDescription";

  /** Available icon images:
  <ul>
  * <li>16x16 mono icon
  * <li>16x16 color icon
  * <li>32x32 mono icon
  * <li>32x32 color icon
  */
  public static final int MONO16 = 0;
  /**
   * Slots in the icons array. getIcon maps the BeanInfo icon kinds to these same indexes.
   */
  public static final int COLOR16 = 1;
  public static final int MONO32 = 2;
  public static final int COLOR32 = 3;

  
  protected String name;
  protected JCPropertyDescriptor[] properties;
  protected JCEventSetDescriptor[] events;
  protected String[] icons;
  protected Class beanClass;

  private static final boolean TRACE = false;

  /**
  * Constructor. Must be called by all concrete JCBeanInfo classes.
  * @param properties array of JCPropertyDescriptors
  * @param events array of JCEventSetDescriptors
  * @param resource_bundle name of resource bundle to use (i18n)
  * @param icons array of icon images
  */
  public JCBeanInfo(JCPropertyDescriptor[] properties,
                       JCEventSetDescriptor[] events, 
                       String resource_bundle,
                       String[] icons) {
    // extract the bean name
    name = this.getClass().getName();
    // The class name must contain "BeanInfo", or substring throws. For example,
    // "a.b.ChartBeanInfo" becomes the bean "a.b.Chart".
    name = name.substring(0, name.lastIndexOf("BeanInfo")); //NOI18N

     // get the actual bean class -force a classload
    try {
      // Loads the bean class. Failure becomes an Error, so no bean info exists for a missing bean.
      beanClass = Class.forName(name);
    } catch (Exception e) {
      throw new Error(e.toString());
    }

    this.properties = properties;
    this.events = events;
    this.icons = icons;

    String patched_resource_bundle = resource_bundle;
    // The bean must be in a named package, or substring throws on index -1.
    String pkg = name.substring(0, name.lastIndexOf("."));
    // a leading ':' marks a fully qualified bundle name
    if (resource_bundle.charAt(0) == ':') {
    	// resource_bundle must be non-empty. ":x.y.Res" is used as "x.y.Res".
    	patched_resource_bundle = resource_bundle.substring(1);
    } else {
    	// A plain name is relative to the bean's package, e.g. "Res" for bean a.b.Chart becomes
    	// "a.b.Res".
    	patched_resource_bundle = pkg + "." + resource_bundle;
    }
    try {
      // The bundle must exist as a class before it is registered. Otherwise construction fails
      // with an Error.
      Class.forName(patched_resource_bundle);
    } catch (ClassNotFoundException e) {
      throw new Error(e.toString());
    }
    getLocaleManager().add(patched_resource_bundle);
  }


  /**
  * Constructor for a bean whose class name is given explicitly.
  * @param name Name of the bean
  * @param properties array of JCPropertyDescriptors
  * @param events array of JCEventSetDescriptors
  * @param resource_bundle name of resource bundle to use (i18n)
  * @param icons array of icon images
  */
  private JCBeanInfo(String name, 
                    JCPropertyDescriptor[] properties,
                    JCEventSetDescriptor[] events, 
                    String resource_bundle,
                    String[] icons) {
    // Unlike the public constructor, the bundle name is added as given, with no package prefix or
    // existence check.
    this.name = name;

     // get the actual bean class -force a classload
    try {
      beanClass = Class.forName(name);
    } catch (Exception e) {
      throw new Error(e.toString());
    }

    this.properties = properties;
    this.events = events;
    this.icons = icons;

    getLocaleManager().add(resource_bundle);
  }


  
  /**
   * Tries a read/write descriptor, then a read-only one. Returns null when no matching getter
   * exists.
   */
  protected PropertyDescriptor createDescriptor(JCPropertyDescriptor jcpd) throws IntrospectionException {
	    
		PropertyDescriptor pd = null;
	    
	    // first, try a getter/setter descriptor
	    try {
	    	pd = new PropertyDescriptor(jcpd.getName(), beanClass, jcpd.getGetterName(), jcpd.getSetterName());
	    } catch (Exception e) {
	    	pd = null;
	    }
	    // next, try a getter only descriptor
	    if(pd == null) {
	    	try {
	    		// A null setter name makes the property read-only.
	    		pd = new PropertyDescriptor(jcpd.getName(), beanClass, jcpd.getGetterName(), null);
	    	} catch (Exception e) {
	    		pd = null;
	    	}
	    }
	    if(pd == null) {
	    	return null;
	    }
	    pd.setHidden(jcpd.isHidden());
	    pd.setExpert(jcpd.isExpert());
	    pd.setDisplayName(jcpd.getDisplayName());
	    pd.setShortDescription(jcpd.getShortDescription());
	    pd.setPropertyEditorClass(jcpd.getPropertyEditorClass());
	  
    return pd;
  }

  /**
  * Returns the bean's property descriptors.  JCBeanInfo generates the descriptors
  * based on properties defined in the JCPropertyDescriptor subclass.
  * @return array of {@link PropertyDescriptor}[]
  */
  @Override
public PropertyDescriptor[] getPropertyDescriptors() {
    if (properties == null)
      return null;

    BeanInfo info = null;
    int offset = 0;

    // One slot per declared property. offset is always 0, so slot i holds property i.
    PropertyDescriptor[] descriptors = new PropertyDescriptor[properties.length];
    try {
	    for (int i = 0; i < properties.length; i++) {
	    	PropertyDescriptor descriptor = createDescriptor(properties[i]);
	    	descriptors[offset+i] = descriptor;
	    }
    } catch (Exception e) {
    	// An IntrospectionException from createDescriptor is rethrown as an Error.
    	throw new Error(e.toString());
    }
    // Drops properties that have no accessors, so the result can be shorter than properties.
    Vector list = filterPropertyDescriptors(descriptors);
    descriptors = new PropertyDescriptor[list.size()];
    for(int i=0; i<list.size(); i++) {
    	descriptors[i] = (PropertyDescriptor)list.elementAt(i);
    }
    return descriptors;
  }  

  /**
   * Keeps the original order and removes only null entries.
   */
  protected Vector filterPropertyDescriptors(PropertyDescriptor[] descriptors) {
  	Vector list = new Vector();
    for (int i = 0; i < descriptors.length; i++) {
    	if(descriptors[i] != null) {
    		list.addElement(descriptors[i]);
    	}
    }  
    return list;
  }
  
  // //////////////////////////////////////////////////////////////////
  // getEventSetDescriptors
  /**
  * Returns the bean's event descriptors.  JCBeanInfo generates the descriptors
  * using the JCEventSetDescriptor subclass.
  * @return array of {@link EventSetDescriptor}[]
  */
  @Override
public EventSetDescriptor[] getEventSetDescriptors() {
    if (events == null)
      return null;

    Vector lv = new Vector();

    // An event whose classes or methods fail introspection is skipped without notice.
    for (int i = 0; i < events.length; i++) {
      try {
    	EventSetDescriptor esd = new EventSetDescriptor(beanClass, events[i].getName(),
                events[i].getListenerClass(), events[i].getListenerMethods(),
                events[i].getAddListenerMethod(), events[i].getRemoveListenerMethod());
        lv.addElement(esd);
      } catch (Exception e) {
      }
    }

    // No usable events yields null rather than an empty array.
    if (lv == null || lv.size() <= 0)
      return null;

    EventSetDescriptor[] list = new EventSetDescriptor[lv.size()];
    for (int j = 0; j < lv.size(); j++)
      list[j] = (EventSetDescriptor)lv.elementAt(j);

    return list;
  }

  // //////////////////////////////////////////////////////////////////
  // getIcon()
  /**
  * Returns the appropriate icon for the bean.  Supports
  * all four JavaBeans icon kinds.
  * @return "null" if no icon of the requested type is available
  */
  @Override
public java.awt.Image getIcon(int iconKind) {
    String resource_name = null;

    // icons needs at least four entries or indexing throws. An unknown kind returns null.
    switch (iconKind) {
    case BeanInfo.ICON_MONO_16x16:
      resource_name = icons[0];
      break;
    case BeanInfo.ICON_COLOR_16x16:
      resource_name = icons[1];
      break;
    case BeanInfo.ICON_MONO_32x32:
      resource_name = icons[2];
      break;
    case BeanInfo.ICON_COLOR_32x32:
      resource_name = icons[3];
      break;
    default:
      break;
    }

    if (resource_name != null) {
      return loadImage(resource_name);
    }

    return null;
  }

  // //////////////////////////////////////////////////////////////////
  // mergeProperties ()
  /**
   * Sort of like Array.append(), but in the case of JCBeanInfo's. <p>
   * Merge the specified arrays of JCPropertyDescriptor and overwrite/augment
   * the "thisBeanInfo".
   * @param theseProps the JCPropertyDescriptor array of "This" bean
   * @param subProps the JCPropertyDescriptor array of "sub" bean
   * @return a merged JCPropertyDescriptor array
   */
  public static JCPropertyDescriptor[] mergeProperties(JCPropertyDescriptor[] theseProps,
                                                       JCPropertyDescriptor[] subProps) {
    // When either side is null, the other array itself is returned, not a copy. Otherwise
    // theseProps come first and duplicates are kept.
    if (subProps == null)
      return theseProps;

    if (theseProps == null)
      return subProps;

    try {
      JCPropertyDescriptor[] thisArray =
          new JCPropertyDescriptor[theseProps.length+subProps.length];
      System.arraycopy(theseProps, 0, thisArray, 0, theseProps.length);
      System.arraycopy(subProps, 0, thisArray, theseProps.length, subProps.length);

      return thisArray;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  // //////////////////////////////////////////////////////////////////
  // mergeEvents ()
  /**
   * Sort of like Array.append(), but in the case of JCBeanInfo's. <p>
   * Merge the specified arrays of events and overwrite/augment the
   * "thisBeanInfo".
   * @param theseEvents the JCEventSetDescriptor array of "This" bean
   * @param subEvents the JCEventSetDescriptor array of "sub" bean
   * @return a merged JCEventSetDescriptor array
   */
  public static JCEventSetDescriptor[] mergeEvents(JCEventSetDescriptor[] theseEvents,
                                                   JCEventSetDescriptor[] subEvents) {
    // Same rules as mergeProperties: a null side returns the other array itself, and otherwise
    // theseEvents come first.
    if (subEvents == null)
      return theseEvents;

    if (theseEvents == null)
      return subEvents;

    try {
      JCEventSetDescriptor[] thisArray =
          new JCEventSetDescriptor[theseEvents.length+subEvents.length];
      System.arraycopy(theseEvents, 0, thisArray, 0, theseEvents.length);
      System.arraycopy(subEvents, 0, thisArray, theseEvents.length, subEvents.length);

      return thisArray;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // //////////////////////////////////////////////////////////////////
  // getBeanDescriptor()  
  /**
   * The bean descriptor associated with the class loaded
   * by this JCBeanInfo. The default implementation returns a
   * new BeanDescriptor() with two custom values: "FOLDER" => "JClass" and
   * "TOOLBAR" => "JClass".
   * @return the bean descriptor, or null if an exception
   */
  @Override
public BeanDescriptor getBeanDescriptor() { 
    try {
      // Both values are set on every call, since a new descriptor is built each time.
      BeanDescriptor bd = new BeanDescriptor(beanClass); 
      bd.setValue("FOLDER", "JClass");		//NOI18N
      bd.setValue("TOOLBAR", "JClass");		//NOI18N
      return bd;
    } catch (Exception e) {
      return null;
    }
  }
}
