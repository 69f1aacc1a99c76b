/*
 * Holds a feature's name and the resource key root used to look up its localized text. The
 * constructor lower-cases the first letter of the name. The display name and description are
 * fetched from the shared bean locale manager using the key root plus a fixed suffix.
 */
package com.klg.jclass.beans;

public class JCFeatureDescriptor {
  protected String name;
  protected String keyRoot;

  public JCFeatureDescriptor(String name, String key_root) {
    // names must begin with a lowercase character
    if (name != null && name.length() > 0) {
      // "Container" becomes "container" and "X" becomes "x"; a null or empty name is kept as it
      // is.
      char first_char = name.charAt(0);
      if (Character.isUpperCase(first_char)) {
        String new_name;
        if (name.length() > 1) {
          new_name = Character.toLowerCase(first_char) + name.substring(1);
        } else {
          new_name = new StringBuilder().append(Character.toLowerCase(first_char)).toString();
        }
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
      // For key root "Container" this looks up "ContainerDisplayName"; if the lookup throws, null
      // is returned.
      return JCBeanInfo.getLocaleManager().getString(keyRoot+JCBeanInfo.DISPLAY_NAME_SUFFIX);
    } catch (Exception e) {
    }
    return null;
  }

  public String getShortDescription() {
    try {
      return JCBeanInfo.getLocaleManager().getString(keyRoot+JCBeanInfo.SHORT_DESCRIPTION_SUFFIX);
    } catch (Exception e) {
    }
    return null;
  }
}
