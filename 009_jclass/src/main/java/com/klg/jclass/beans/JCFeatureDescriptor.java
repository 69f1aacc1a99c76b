/*
 * Holds a feature name and the key root used to look up its localized display name and description
 * in the shared JCBeanInfo locale manager.
 */
package com.klg.jclass.beans;

/**
 * Base class for property and event set descriptors.
 */
public class JCFeatureDescriptor {

    protected String name;
    protected String keyRoot;

    public JCFeatureDescriptor(String name, String key_root) {

        // Lowercase a leading uppercase char
        if(name != null && name.length() > 0) {
            char first_char = name.charAt(0);
            if(Character.isUpperCase(first_char)) {
                String new_name;
                if(name.length() > 1)
                    new_name = "" +
                        Character.toLowerCase(first_char) +
                        name.substring(1);
                else
                    new_name = "" + Character.toLowerCase(first_char);

                name = new_name;
            }
        }
	this.name = name;
	this.keyRoot = key_root;
    }

    public String getName() {
	return name;
    }

    public String getKeyRoot() {
	return keyRoot;
    }

    public String getDisplayName() {
        try {
            // Any exception from the lookup yields null.
            return JCBeanInfo.getLocaleManager().
                getString(keyRoot + JCBeanInfo.DISPLAY_NAME_SUFFIX);
        }
        catch(Exception e) { return null; }
    }
    public String getShortDescription() {
        try {
            return JCBeanInfo.getLocaleManager().
                getString(keyRoot + JCBeanInfo.SHORT_DESCRIPTION_SUFFIX);
        }
        catch(Exception e) { return null; }
    }
}
