/*
 * Describes JCBox to bean tools: its orientation and alignment properties, each tied to a named
 * editor class, plus icon paths and the locale resource base handed to ComponentBeanInfo.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo class for <code>JCBox.java</code>.
 * 
 * @see JCBox
 */
public class JCBoxBeanInfo extends ComponentBeanInfo 
{
/** Property orientation */
public static final String ORIENTATION = "orientation";
/** Property alignment */
public static final String ALIGNMENT = "alignment";

/**
 * Construct a new JCBeanInfo for a JCBox.
 */
public JCBoxBeanInfo() 
{
	// The static arrays below are initialised when the class loads, before any constructor runs,
	// so they are ready here.
	super(properties, null, "resources.LocaleInfo", icons);
}
protected static final JCPropertyDescriptor properties[] = {
  new JCPropertyDescriptor(ORIENTATION,
	"com.klg.jclass.util.swing.beans.BoxOrientationEditor"),
  new JCPropertyDescriptor(ALIGNMENT,
	"com.klg.jclass.util.swing.beans.BoxAlignmentEditor"),
};

protected static final String icons[] = {
  "icons/JCBoxIcon16.gif",
  "icons/JCBoxIcon16.gif",
  "icons/JCBoxIcon32.gif",
  "icons/JCBoxIcon32.gif"
};
}
