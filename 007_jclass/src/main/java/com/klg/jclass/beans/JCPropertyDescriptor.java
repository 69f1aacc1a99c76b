package com.klg.jclass.beans;

/**
 * Used by JCBeanInfo to describe how the JClass property is to be
 * displayed inside a container.  Look at {@link
 * com.klg.jclass.beans.JCBeanInfo#JCBeanInfo(JCPropertyDescriptor[], JCEventSetDescriptor[], String, String[])} for 
 * a coded example.
 */
public class JCPropertyDescriptor 
	extends JCFeatureDescriptor
{
	/**
	 * This is the default modifier for properties shown normally in
	 * the editor.
	 */
	public static final int NORMAL = 0;

	/**
	 * Marks a property as an expert property.
	 */
	public static final int EXPERT = 1;

	protected boolean isBoolean;
	protected int modifier;
	protected String propertyEditor;
	protected String methodRoot;


	/**
	 * This is an alternative way to initialize the property names.
	 * Usually properties will be named the same and should use this
	 * constructor.
	 * 
	 * @param			name		the name of the property, used for introspection and string descriptions
	 * @param			editor		the unique name of the property editor
	 * 
	 * @see			com.klg.jclass.beans.JCPropertyDescriptor#JCPropertyDescriptor(String, String, String, boolean, int, String)
	 */
	public JCPropertyDescriptor(String name, String editor)
	{
		// The name doubles as key root and method root. The property is non-boolean with the
		// NORMAL modifier.
		this(name, name, name, false, 0, editor);
	}


	/**
	 * This is the full constructor.  It is used to name a property
	 * and setup the overridden classes used in it's property editor.
	 * 
	 * @param			name		the name of the property, used for introspection
	 * @param			keyRoot		the root name used to look up strings (DisplayName, ...)
	 * @param			methodRoot	the name used for mutators (setKeyRoot, (is/getKeyRoot)
	 * @param			bool		used by introspection if this property is of type boolean.
	 * @param			modifier	experts are treated specially by the editor, and hidden properties are do not appear.
	 * @param			editor		the unique name of the property editor
	 * 
	 * @see			com.klg.jclass.beans.JCPropertyDescriptor#JCPropertyDescriptor(String, String)
	 */
	public JCPropertyDescriptor(String name, 
			String keyRoot,
			String methodRoot, 
			boolean bool, 
			int modifier, 
			String editor)
	{
		super(name, keyRoot);
		// Example: "borderPainted" gives "BorderPainted", so getBorderPainted and
		// setBorderPainted. A null methodRoot throws in capitalize.
		this.methodRoot = capitalize(methodRoot);
		this.isBoolean = bool;
		this.modifier = modifier;
		this.propertyEditor = editor;
	}

	public JCPropertyDescriptor(String name, String editor, boolean bool)
	{
		this(name, name, name, bool, 0, editor);
	}	

	private static String capitalize(String name)
	{
		// An empty root stays empty, which gives plain "get" and "set" method names.
		if (name.length() == 0) {
			return name;
		}
		char[] chars = name.toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);
		return new String(chars);
	}


	/**
	 * Returns the name of the get method.
	 */
	public String getGetterName()
	{
		// Boolean properties use the "is" prefix, e.g. isBorderPainted.
		return (isBoolean ? "is" : "get")+methodRoot;
	}


	/**
	 * Returns the property editor class, or null if no editor is
	 * named or the class cannot be found.
	 */
	public Class getPropertyEditorClass()
	{
		// A null or empty name gives null, which leaves the normal editor lookup in place.
		if (propertyEditor == null || propertyEditor.length() <= 0) {
			return null;
		} else {
			try {
				return Class.forName(propertyEditor);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
	}


	/**
	 * Returns the name of the set method.
	 */
	public String getSetterName()
	{
		return "set"+methodRoot;
	}


	/**
	 * A property designated as an EXPERT will not show up by default
	 * but, can be made visible by pressing a button on the editor.
	 * The property may be more useful within the scope of advanced
	 * editing.
	 */
	public boolean isExpert()
	{
		// Only the exact value 1 counts. Since there is one modifier, a property is never both
		// expert and hidden.
		if (modifier == EXPERT) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Indicates a property will not appear on the user interface (an hidden boolean).
	 */
	public static final int HIDDEN = 2;
	/**
	 * Only the exact value 2 counts. Any other modifier shows the property normally.
	 */
	public boolean isHidden()
	{
		if (modifier == HIDDEN) {
			return true;
		} else {
			return false;
		}
	}

}
