package com.klg.jclass.beans;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCLocaleManager;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * Customizes JClass widgets for use inside a bean container.  Using
 * this object will optimize which properites are displayed within an
 * environment and provide the customizing metadata.  An example of
 * overriding the properties of Swing's JButton:
 *
 *	public class MyButtonBeanInfo extends JCBeanInfo {
 *		public MyButtonBeanInfo() {
 *			super(
 *				new JCPropertyDescriptor[] {
 *					new JCPropertyDescriptor("borderPainted", "borderPainted",
 *							"borderPainted", true, JCPropertyDescriptor.HIDDEN, null),
 *				},
 *				new JCEventSetDescriptor[] {
 *					new JCEventSetDescriptor("Mouse", "java.awt.event",
 *							new String[] {"mouseClicked"})
 *				},
 *				"LocaleInfo",
 *				new String [] {
 *					"Button16Gray.gif",
 *					"Button16Color.gif",
 *					null,
 *					null
 *				}
 *			);
 *		}
 *	}
 * 
 * When the bean editors requests an icon for a specific type of look and feel it
 * looks-up the icon name from the index array as defined below.
 * For example, BeanInfo.ICON_COLOR_16x16 is defined as 1 and in this case 
 * the value at index 1 in the array is "Button16Color.gif".
 * 
 * The display names and short descriptions are loaded from the resource
 * classes registered with the locale manager.
 */
public class JCBeanInfo 
	extends SimpleBeanInfo
{

	//================================================================
	// DECLARATIONS
	//================================================================

	protected String			name;

	/**
	 * A null array makes getPropertyDescriptors return null.
	 */
	protected JCPropertyDescriptor[]		properties;
	protected JCEventSetDescriptor[]		events;
	/**
	 * Indexed by MONO16, COLOR16, MONO32 and COLOR32, so it needs at least four entries whenever
	 * getIcon is called.
	 */
	protected String[]			icons;
	protected java.lang.Class	beanClass;


	/**
	 * The default property modifier.
	 */
	public static final int NORMAL = 0;

	/** 
	 * Use the EXPERT property modifier when making a property somewhat more advanced.  It
	 * indicates a property may not be necessary for basic customizing of a widget.
	 */
	public static final int EXPERT = 1;

	/**
	 * If a widget property does not need to be set then use HIDDEN to signal the property
	 * should not be displayed in a container's customizer.
	 */
	public static final int HIDDEN = 2;
			
	/**
	 * Creates a bean info for the named bean class with the given property and event values.
	 *
	 * @param			name	the fully qualified class name of the bean.
	 * @param			properties	the list of properties to configure (and override) within this object.
	 * @param			events	the list of events to configure (and override) within this object.
	 * @param			path		the full class name of the locale resource.
	 * @param			icons		maps to the icon type requested by the bean editor.
	 * 
	 * @see			com.klg.jclass.beans.JCBeanInfo#JCBeanInfo(JCPropertyDescriptor[], JCEventSetDescriptor[], String, String[])
	 */
	private JCBeanInfo(String name, 
					JCPropertyDescriptor[] properties,
					JCEventSetDescriptor[] events,
					String path,
					String[] icons)
	{
		// name must be a full class name. A class that cannot be loaded turns into an Error.
		this.name = name;
		try {
			beanClass = Class.forName(name);
		} catch (Exception e) {
			throw new Error (e.toString());
		}

		this.properties = properties;
		this.events = events;
		this.icons = icons;
		// path is registered as given, with no ':' handling and no check that the class exists.
		this.localeManager.add(path);
	}


	/**
	 * Creates a bean class using custom property and event values and localizes
	 * those values using the passed path.  If the path begins with a
	 * colon (':'), then the rest of the path is taken as a full class
	 * name.  Otherwise, the path is looked up in the package of the
	 * bean object.
	 *
	 * @param			properties	the list of properties to configure (and override) within this object.
	 * @param			events	the list of events to configure (and override) within this object.
	 * @param			path		the path to the locale resource. example: "LocaleInfo"
	 * @param			icons		maps to the icon type requested by the bean editor.
	 * 
	 * @see			com.klg.jclass.beans.JCBeanInfo#JCBeanInfo(String, JCPropertyDescriptor[], JCEventSetDescriptor[], String, String[])
	 */
	public JCBeanInfo(JCPropertyDescriptor[] properties,
					JCEventSetDescriptor[] events,
					String path,
					String[] icons)
	{
		this.name = getClass().getName();
		// The bean class is the subclass name without its last "BeanInfo", e.g.
		// com.x.MyButtonBeanInfo gives com.x.MyButton. A subclass name without "BeanInfo" makes
		// substring throw.
		this.name = this.name.substring(0, this.name.lastIndexOf("BeanInfo"));
		try {
			beanClass = Class.forName(name);
		} catch (Exception e) {
			throw new Error (e.toString());
		}
		
		this.properties = properties;
		this.events = events;
		this.icons = icons;

		// The bean class must be in a named package. With no '.', lastIndexOf gives -1 and
		// substring throws.
		String packageName = name.substring(0, name.lastIndexOf("."));
		String fullName;
		// An empty path throws from charAt(0). Example: "LocaleInfo" for com.x.MyButton resolves
		// to com.x.LocaleInfo, and ":a.b.Res" resolves to a.b.Res.
		if (path.charAt(0) == ':') {
			fullName = path.substring(1);
		} else {
			fullName = packageName+"."+path;
		}
		try {
			// Loading the class here makes a bad resource name fail at construction rather than at
			// the first string lookup.
			Class.forName(fullName);
		} catch (ClassNotFoundException e) {
			throw new Error (e.toString());
		}

		this.localeManager.add(fullName);
	}


	/**
	 * Using a JClass property descriptor creates a default java.beans.PropertyDescriptor.  
	 * Override parts of this method to change the default behaviour of the property editor.
	 * 
	 * @param			desc	JClass property header.
	 * 
	 * @see			com.klg.jclass.beans.JCPropertyDescriptor
	 */
	protected PropertyDescriptor createDescriptor(JCPropertyDescriptor desc)
		throws IntrospectionException
	{
	PropertyDescriptor pd = null;
	// First try read/write. A missing setter makes this constructor throw, which leads to the
	// read-only attempt below.
	try {
		pd = new PropertyDescriptor(
			desc.getName(), 
			beanClass, 
			desc.getGetterName(), 
			desc.getSetterName()
		);
	} catch (Exception _e) {
		JCDebug.printStackTrace(DEBUG_ARGS, _e);
		pd = null;
	}
	if (pd == null) {
		// fall back to a read-only property
		try {
			pd = new PropertyDescriptor(desc.getName(), 
					beanClass, 
					desc.getGetterName(), 
					null);
		} catch (Exception _e) {
			JCDebug.printStackTrace(DEBUG_ARGS, _e);
			pd = null;
		}
	}
	// Neither attempt worked, usually because the getter is missing. getPropertyDescriptors
	// filters out the null.
	if (pd == null) {
		return null;
	}

	pd.setHidden(desc.isHidden());
	pd.setExpert(desc.isExpert());
	pd.setDisplayName(desc.getDisplayName());
	pd.setShortDescription(desc.getShortDescription());
	// A null editor class leaves the normal editor lookup in place.
	pd.setPropertyEditorClass(desc.getPropertyEditorClass());
			
	return pd;
	}


	/**
	 * Take a array of property descriptors and return those that are not null.
	 */
	protected Vector filterPropertyDescriptors(PropertyDescriptor[] pds)
	{
	// Keeps the input order and skips null entries.
	Vector list = new Vector();
	for (int _c = 0; _c < pds.length; _c++) {
		if (pds[_c] != null) {
			list.addElement(pds[_c]);
		}
	}

	return list;
	}		


	//================================================================
	// indices into the icons array
	//================================================================

	/** 
	 * Index of the 16x16 monochrome icon.
	 */
	public final static int MONO16  = 0;  // 16x16 monochrome
	
	/** 
	 * Index of the 16x16 color icon.
	 */
	public final static int COLOR16 = 1; // 16x16 color

	/** 
	 * Index of the 32x32 monochrome icon.
	 */
	public final static int MONO32  = 2; // 32x32 monochrome

	/** 
	 * Index of the 32x32 color icon.
	 */
	public final static int COLOR32 = 3; // 32x32 color


	public BeanDescriptor getBeanDescriptor()
	{	 
	// Any failure yields null instead of an exception.
	try {
		BeanDescriptor bean = new BeanDescriptor(beanClass);
		bean.setValue("FOLDER", "JClass");
		bean.setValue("TOOLBAR", "JClass");
		return bean;
	} catch (Exception e) {
		return null;
	}
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{
	// A null return tells introspection to find events automatically.
	if (events == null) {
		JCDebug.println(DEBUG_ARGS, "no events returning null!");
		return null; 
	}
	
	JCDebug.println(DEBUG_ARGS, "Returning events! "+events.length+" of them!");

	Vector eventDescriptors = new Vector(events.length);
	for (int er = 0; er < events.length; er++) {
		JCDebug.println(DEBUG_ARGS, "Creating EventSetDescriptor with the following paramaters:");
		JCDebug.println(DEBUG_ARGS, "\tclass = "+beanClass);
		JCDebug.println(DEBUG_ARGS, "\tlistener class = "+events[er].getListenerClass());
		JCDebug.println(DEBUG_ARGS, "\tevent name = "+events[er].getName());
		JCDebug.println(DEBUG_ARGS, "\tlistener = "+events[er].getListenerMethods());
		JCDebug.println(DEBUG_ARGS, "\tadd = "+events[er].getAddListenerMethod());
		JCDebug.println(DEBUG_ARGS, "\tremove = "+events[er].getRemoveListenerMethod());

		// Events whose listener class or methods cannot be resolved make the constructor throw and
		// are dropped after the failure is logged.
		try {
			EventSetDescriptor esd = new EventSetDescriptor(
				beanClass,
				events[er].getName(),
				events[er].getListenerClass(),
				events[er].getListenerMethods(),
				events[er].getAddListenerMethod(),
				events[er].getRemoveListenerMethod()
			);
			eventDescriptors.addElement(esd);
		} catch (Exception _e) {
			JCDebug.printStackTrace(DEBUG_ARGS, _e);
		}
	}

	// The vector is never null here. With nothing created, null is returned instead of an empty
	// array, so automatic analysis still applies.
	if (eventDescriptors != null && eventDescriptors.size() > 0) {
		EventSetDescriptor ret[] = new EventSetDescriptor[eventDescriptors.size()];
		for (int _b = 0; _b < eventDescriptors.size(); _b++) {
			ret[_b] = (EventSetDescriptor) eventDescriptors.elementAt(_b);
		}
		return ret;
	} else {
		JCDebug.println(DEBUG_ARGS, "return null because we have not created any events");
		return null;
	}

	}


	/** 
	 * To override the icons definitions for this bean all you need to do is specify 
	 * what icons should be loaded for the four different types:
	 * <pre>
	 *		BeanInfo.ICON_COLOR_16x16;
	 *		BeanInfo.ICON_MONO_16x16;
	 *		BeanInfo.ICON_COLOR_32x32;
	 *		BeanInfo.ICON_MONO_32x32;
	 * </pre>
	 */
	public Image getIcon(int iconType) 
	{
	String iconName = null;
	// An unknown icon type, or a null entry in icons, gives no image.
	switch (iconType) {
	case ICON_COLOR_16x16:
		iconName = (String) icons[COLOR16];
		break;

	case ICON_COLOR_32x32:
		iconName = (String) icons[COLOR32];
		break;

	case ICON_MONO_16x16:
		iconName = (String) icons[MONO16];
		break;

	case ICON_MONO_32x32:
		iconName = (String) icons[MONO32];
		break;
	}
	if (iconName != null) {
		return loadImage(iconName);
	}
	return null;
	}



	//================================================================
	//
	//================================================================
	

	/**
	 * Returns the shared locale manager used to look up the display
	 * names and short descriptions of descriptors.  The key for an
	 * entry is the descriptor's key root followed by
	 * DISPLAY_NAME_SUFFIX or SHORT_DESCRIPTION_SUFFIX.
	 */
	public static JCLocaleManager getLocaleManager()
	{
	return localeManager;
	}
	/**
	 * One manager is shared by every bean info, and each constructor registers its resource into
	 * it.
	 */
	public final static JCLocaleManager localeManager
		= new JCLocaleManager(
		"com.klg.jclass.beans.resources.BeanLocaleInfo"
	);


	//================================================================
	// Constants for Property Descriptor Look-up
	//================================================================

	/**
	 * Property descriptor look-up keys include a suffix for the short
	 * description and display name.  This constant
	 * contains this suffix for display name.
	 */
	public static final String DISPLAY_NAME_SUFFIX = "DisplayName";


	/**
	 * Property descriptor look-up keys include a suffix for the short
	 * description and display name.  This constant
	 * contains this suffix for short description.
	 */
	public static final String SHORT_DESCRIPTION_SUFFIX = "ShortDescription";


	/**
	 * Returns descriptors for the configured properties, leaving out
	 * those that could not be created.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (properties == null) {
			return null;
		}

		int modOffset = 0;
		PropertyDescriptor[] properties 
			= new PropertyDescriptor[this.properties.length];

		// Per-property failures already come back as null from createDescriptor. Anything that
		// escapes aborts with an Error.
		try {			
			for (int _c = 0; _c < this.properties.length; _c++) {
				PropertyDescriptor pd = createDescriptor(this.properties[_c]);
				properties[_c+modOffset] = pd;
			}
		} catch (Exception e) {
			JCDebug.printStackTrace(DEBUG_ARGS, e);
			throw new Error(e.toString());
		}

		// Drops properties that could not be described. If all are dropped, the result is an empty
		// array, not null, so automatic property analysis is not used.
		Vector v = filterPropertyDescriptors(properties);
		properties = new PropertyDescriptor[v.size()];
		for (int _d = 0; _d < v.size(); _d++) {
			properties[_d] = (PropertyDescriptor) v.elementAt(_d);
		}
		return properties;
	}

	private final static boolean TRACE = false;

	private final static String DEBUG_ARGS = "beans";


	/**
	 * Append the two arrays together, this method is useful if a user listener has been 
	 * added to JClass.
	 */
	public static JCEventSetDescriptor[] mergeEvents(JCEventSetDescriptor[] defaultEvents,
					 JCEventSetDescriptor[] customEvents) 
	{
	// When one side is null, the other array itself is returned, not a copy. Defaults always come
	// first.
	if (customEvents == null) {
		return defaultEvents;
	}
	if (defaultEvents == null) {
		return customEvents;
	}
	JCEventSetDescriptor ret[] = null;
	try {
		// Example: 3 defaults and 2 custom give 5 entries, with the custom ones at indices 3 and
		// 4.
		ret = new JCEventSetDescriptor[customEvents.length+defaultEvents.length];
		System.arraycopy(defaultEvents, 0, ret, 0, defaultEvents.length);
		System.arraycopy(customEvents, 0, ret, defaultEvents.length, customEvents.length);
	} catch (Exception _x) {
		_x.printStackTrace();
		ret = null;
	}
	return ret;
	}


	/**
	 * Useful method to append the two arrays together.
	 */
	public static JCPropertyDescriptor[] mergeProperties(JCPropertyDescriptor[] defaultProperties,
					 JCPropertyDescriptor[] customProperties) 
	{
	if (customProperties == null) {
		return defaultProperties;
	}
	if (defaultProperties == null) {
		return customProperties;
	}
	JCPropertyDescriptor ret[] = null;
	try {
		ret = new JCPropertyDescriptor[customProperties.length+defaultProperties.length];
		System.arraycopy(defaultProperties, 0, ret, 0, defaultProperties.length);
		System.arraycopy(customProperties, 0, ret, defaultProperties.length, customProperties.length);
	} catch (Exception _x) {
		_x.printStackTrace();
		ret = null;
	}
	return ret;
	}

	public final static String CONTAINER_EVENT 
		= "Container";
	/**
	 * Resolves to java.awt.event.ContainerListener with addContainerListener and
	 * removeContainerListener.
	 */
	public final static JCEventSetDescriptor CONTAINER_EVENTSET 
		= new JCEventSetDescriptor(
			CONTAINER_EVENT,
			"java.awt.event",
			new String[] {
				"componentAdded",
				"componentRemoved" 
			}
		);
}
