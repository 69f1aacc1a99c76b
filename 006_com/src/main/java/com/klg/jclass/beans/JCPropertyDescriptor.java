package com.klg.jclass.beans;

/**
* A custom JavaBeans Property Descriptor for use with JClass products.  JClass
* beans use this class to aggregate property setters and getters.
*
* @see com.klg.jclass.beans.JCBeanInfo
* @see com.klg.jclass.beans.JCEventSetDescriptor
*/
public class JCPropertyDescriptor extends JCFeatureDescriptor
{
    /**
     * Same values as the JCBeanInfo display modes.
     */
    public static final int NORMAL = 0;
    public static final int EXPERT = 1;
    public static final int HIDDEN = 2;

    protected boolean     isBoolean;
    protected int         modifier;
    protected String      propertyEditor;
    protected String      methodRoot;

    public JCPropertyDescriptor(String name, String key_root, String method_root,
                                boolean is_boolean, int modifier, String property_editor)
    {
        super(name, key_root);

        // method_root must be non-null. For example, "foreground" becomes "Foreground", which
        // gives getForeground and setForeground.
        methodRoot = capitalize(method_root);
        isBoolean = is_boolean;
        this.modifier = modifier;
        propertyEditor = property_editor;
    }

    /**
     * Constructs a basic descriptor with the key used to sort through a standard
     * resource bundle.
     * @param root root for which to search for the localized version of name
     * @param property_editor name of the custom property editor (if any)
     */
    public JCPropertyDescriptor(String root, String property_editor)
    {
        // One root serves as name, key root and accessor root, with the NORMAL mode and
        // non-boolean accessors.
        this(root, root, root, false, NORMAL, property_editor);
    }


    /**
     * Constructs a basic descriptor with the key used to sort through a standard
     * resource bundle.
     * @param root root for which to search for the localized version of name
     * @param property_editor name of the custom property editor (if any)
     * @param is_boolean indicator that type is either boolean or java.lang.Boolean
     */
    public JCPropertyDescriptor(String root, String property_editor, boolean is_boolean)
    {
        this(root, root, root, is_boolean, NORMAL, property_editor);
    }


   /**
    * Returns the name of the getter
    * @return name of the getter function
    */
    public String getGetterName()
    {
        // Boolean properties use the "is" prefix, e.g. "isVisible".
        return (isBoolean ? "is" : "get")+methodRoot; //NOI18N
    }


   /**
    * Returns the name of the setter
    * @return name of the setter function
    */
    public String getSetterName()
    {
        return "set"+methodRoot; //NOI18N
    }


   /**
    * Returns whether the property is hidden
    * @return true if the property is hidden
    */
    public boolean isHidden()
    {
        // Any modifier other than HIDDEN or EXPERT counts as normal.
        if (modifier == HIDDEN)
            return true;
        else
            return false;
    }


   /**
    * Returns whether the property is expert
    * @return true if the property is expert
    */
    public boolean isExpert()
    {
        if (modifier == EXPERT)
            return true;
        else
            return false;
    }


   /**
    * Returns a property editor suitable for the property data type
    * @return the PropertyEditor
    */
    public Class getPropertyEditorClass()
    {
        // An empty or unloadable editor name yields null, so no custom editor is set.
        if (propertyEditor != null && propertyEditor.length() > 0) {
            try {
                return Class.forName(propertyEditor);
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    // upper-cases the first character for use in getter/setter names
    private static String capitalize(String s) {
    // An empty string is returned unchanged. charAt on it would throw.
    if (s.length() == 0) {
    return s;
    }
    char[] chars = s.toCharArray();
    chars[0] = Character.toUpperCase(chars[0]);
    return new String(chars);
    }

}
