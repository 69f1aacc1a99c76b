/*
 * Describes JCBrace to bean tools: a length property given a null editor name and an orientation
 * property with a named editor class, plus icons and the locale resource base.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo class for <code>JCBrace</code>.
 * 
 * @see JCBrace
 */
public class JCBraceBeanInfo extends ComponentBeanInfo 
{
/** Property length */
public static final String LENGTH = "length";
/** Property orientation */
public static final String ORIENTATION = "orientation";

/**
 * Constructs information about the Bean.
 */
public JCBraceBeanInfo() 
{
	super(properties, null, "resources.LocaleInfo", icons);
}
protected static final JCPropertyDescriptor properties[] = {
  new JCPropertyDescriptor(LENGTH, null),
  new JCPropertyDescriptor(ORIENTATION,
	"com.klg.jclass.util.swing.beans.BraceOrientationEditor"),
};

/**
 * Four entries: the 16-pixel file twice, then the 32-pixel file twice.
 */
protected static final String icons[] = {
  "icons/JCBraceIcon16.gif",
  "icons/JCBraceIcon16.gif",
  "icons/JCBraceIcon32.gif",
  "icons/JCBraceIcon32.gif"
};
}
