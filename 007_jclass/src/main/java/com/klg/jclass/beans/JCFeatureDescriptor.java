package com.klg.jclass.beans;

/**
 * Descriptor used to look up attributes from the resource file.
 * 
 * @see			com.klg.jclass.beans.JCBeanInfo#getLocaleManager
 */
public class JCFeatureDescriptor
{
	protected String keyRoot;

	// The name of the property.  Example "color"
	protected String name;

	/**
	 * @param		name		the name of the property, used for introspection and string descriptions
	 * @param		keyRoot		the key root used to look up the strings for this property
	 */
	public JCFeatureDescriptor(String name, String keyRoot)
	{
		
		// Matches bean naming, so "Color" becomes "color". Null or empty names are kept as given,
		// and keyRoot is never altered.
		if (name != null && name.length() > 0) {
			char ch = name.charAt(0);
			if (Character.isUpperCase(ch)) {
				String newName;
				if (name.length() > 1) {
					newName = Character.toLowerCase(ch) + name.substring(1);
				} else {
					newName = String.valueOf(Character.toLowerCase(ch));
				}
				name = newName;
			}
		}
		this.name = name;
		this.keyRoot = keyRoot;
	}


	/**
	 * Returns the localized display name, or null if it cannot be found.
	 */
	public String getDisplayName()
	{
		// Example: key root "border" looks up "borderDisplayName". A failed lookup gives null
		// instead of an exception.
		try {
			return JCBeanInfo.getLocaleManager().getString(
					keyRoot+JCBeanInfo.DISPLAY_NAME_SUFFIX
			);
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * Returns the key root used to look up the strings for this
	 * descriptor.
	 */
	public String getKeyRoot()
	{
		return keyRoot;
	}


	/**
	 * Returns the name used for introspection and Bean names.
	 */
	public String getName()
	{
		return name;
	}


	/**
	 * Returns a short description of the property.
	 */
	public String getShortDescription()
	{
		try {
			return JCBeanInfo.getLocaleManager().getString(
				keyRoot+JCBeanInfo.SHORT_DESCRIPTION_SUFFIX
			);
		} catch (Exception e) {
			return null;
		}
	}

}
