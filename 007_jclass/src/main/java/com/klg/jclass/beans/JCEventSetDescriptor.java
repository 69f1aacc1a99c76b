package com.klg.jclass.beans;

/**
 * The descriptor header class for a JClass Bean compatible Event.
 */
public class JCEventSetDescriptor 
	extends JCFeatureDescriptor
{

	protected String listenerClass;
	protected String addRemoveRoot;
	protected String[] listenerMethods;
	protected String eventPackage;

	/**
	 * Constructor, relies on the event class for local string values.
	 * The standard names for the event, add remover, and get methods
	 * can be generated.  If the event does not follow the java.beans
	 * listener/event Naming Patterns, then use the more complex
	 * constructor that lets you override the root names.
	 * 
	 * @param			name				name of the event (e.g., "key" or "mouseClicked")
	 * @param			keyRoot				the key root used to look up the strings for this event
	 * @param			eventPackage		name of the java package for this event. (e.g., java.awt.event)
	 * @param			listenerClass		name of the listener class (e.g., KeyListener)
	 * @param			addRemoveRoot		root name for the add and remove methods (e.g., Mouse, Key, MouseMotion)
	 * @param			listenerMethods		list of methods the listener supports
	 */
	public JCEventSetDescriptor(String name,
			String keyRoot,
			String eventPackage,
			String listenerClass,
			String addRemoveRoot,
			String[] listenerMethods
			)
	{
		// The superclass lowercases the first letter of name, so "Mouse" becomes "mouse". keyRoot
		// and addRemoveRoot keep their case.
		super(name, keyRoot);
		this.eventPackage = eventPackage;
		this.listenerClass = listenerClass;
		this.addRemoveRoot = addRemoveRoot;
		this.listenerMethods = listenerMethods;
	}


	/**
	 * Uses the name as key root and add/remove root, and name plus
	 * "Listener" as the listener class.
	 *
	 * @see			com.klg.jclass.beans.JCEventSetDescriptor#JCEventSetDescriptor(String, String, String, String, String, String[])
	 */
	public JCEventSetDescriptor(String name,
			String eventPackage,
			String[] listenerMethods)
	{
		// Example: "Mouse" in "java.awt.event" gives java.awt.event.MouseListener,
		// addMouseListener and removeMouseListener, with key root "Mouse".
		this(name, 
			name, 
			eventPackage,
			name+"Listener", 
			name, 
			listenerMethods
		);
	}

	
	
	/**
	 * Returns the classname as a Class object.
	 */
	public Class getEventClass()
	{
		try {
			return Class.forName(
				eventPackage+"."+addRemoveRoot+"Event"
			);
		} catch (ClassNotFoundException _e) {
			return null;
		}

	}
		

	/**
	 * Returns the add listener method name.
	 */
	public String getAddListenerMethod()
	{
		// addRemoveRoot keeps its case, e.g. "Mouse" gives "addMouseListener".
		return "add"+addRemoveRoot+"Listener";
	}


	/**
	 * Returns the listener class to be used when add/remove.
	 */
	public Class getListenerClass()
	{
		// Returns null when the class is missing. JCBeanInfo then drops the event set.
		try {
			return Class.forName(
				eventPackage+"."+listenerClass
			);
		} catch (ClassNotFoundException e) {
			return null;
		}		
	}


	/**
	 * Return an array of method names.
	 */
	public String[] getListenerMethods()
	{
		return listenerMethods;
	}


	public String getRemoveListenerMethod()
	{
		return "remove"+addRemoveRoot+"Listener";
	}

}
