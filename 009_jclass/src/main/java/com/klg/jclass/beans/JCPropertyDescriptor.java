/*
 * Describes a bean property by name, locale key root, accessor method root, boolean flag,
 * visibility modifier and editor class name. The method root is capitalized to form getter and
 * setter names. The modifier maps to the hidden or expert flags that JCBeanInfo copies onto the
 * java.beans descriptor.
 */
package com.klg.jclass.beans;

/**
 * Describes a property of a bean.
 */
public class JCPropertyDescriptor extends JCFeatureDescriptor {

    // Property descriptor constants
    public static final int NORMAL = 0;
    public static final int EXPERT = 1;
    public static final int HIDDEN = 2;

    protected boolean isBoolean;
    protected int modifier;
    protected String propertyEditor;
    protected String methodRoot;

    public JCPropertyDescriptor(
        String name, // the property name, e.g. "Version".
        String key_root,
        String method_root,
        boolean is_boolean,
        int modifier,
        String property_editor  ) {

	super(name, key_root);
        // A root of version gives getVersion and setVersion, or isVersion when is_boolean is set;
        // method_root must be non-null.
        methodRoot = capitalize(method_root);
        isBoolean = is_boolean;
	this.modifier = modifier;
        propertyEditor = property_editor;
    }

    /**
     * Constructor that permits using defaults based on the given root name.
     */
    public JCPropertyDescriptor(String root, String property_editor) {
	// Defaults: root serves as the name, the key root and the method root, with modifier NORMAL.
	this(root, root, root, false, 0, property_editor);
    }

    public JCPropertyDescriptor(String root, String property_editor,
                                boolean is_boolean) {
	this(root, root, root, is_boolean, 0, property_editor);
    }

    public String getGetterName() {
        return (isBoolean ? "is" : "get") + methodRoot;
    }

    public String getSetterName() {
        return "set" + methodRoot;
    }

    public boolean isHidden() {
        // Values other than HIDDEN and EXPERT, including NORMAL, set neither flag.
        return modifier == HIDDEN;
    }

    public boolean isExpert() {
        return modifier == EXPERT;
    }

    public Class getPropertyEditorClass() {
        // A null or empty name, or a class that cannot be loaded, gives null.
        if(propertyEditor != null && propertyEditor.length() > 0) {
            try {
                return Class.forName(propertyEditor);
            }
            catch(ClassNotFoundException e) {return null;}
        }
        else
            return null;
    }

    //--------------------------------------------------------------------------

    private static String capitalize(String s) {
        // An empty string is returned unchanged, since it has no first character to raise.
        if (s.length() == 0) {
            return s;
        }
        char[] chars = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

}
