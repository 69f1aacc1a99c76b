/*
 * Describes JCCheckBoxList to bean tools with eight list properties, two event sets and four icon
 * paths. The static arrays are built when the class loads, before the constructor passes them with
 * the locale resource base to ComponentBeanInfo.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * This class defines BeanInfo information about the
 * <code>JCCheckBoxList</code> Bean.
 */
public class JCCheckBoxListBeanInfo extends ComponentBeanInfo {

/** Property */
public static final String SELECTION_BACKGROUND = "selectionBackground";
/** Property */
public static final String SELECTION_FOREGROUND = "selectionForeground";
/** Property */
public static final String PROTOTYPE_CELL_VALUE = "prototypeCellValue";
/** Property */
public static final String FIXED_CELL_WIDTH = "fixedCellWidth";
/** Property */
public static final String FIXED_CELL_HEIGHT = "fixedCellHeight";
/** Property */
public static final String MODEL = "model";
/** Property */
public static final String SELECTION_MODE = "selectionMode";
/** Property */
public static final String VISIBLE_ROW_COUNT = "visibleRowCount";

/**
 * The selection colours, fixed cell sizes and visible row count carry a null editor name, while
 * the prototype value, model and selection mode each name an editor class.
 */
protected static final JCPropertyDescriptor properties[] = {
	new JCPropertyDescriptor(SELECTION_BACKGROUND, null),
	new JCPropertyDescriptor(SELECTION_FOREGROUND, null),
	new JCPropertyDescriptor(PROTOTYPE_CELL_VALUE, 
		"com.klg.jclass.util.swing.beans.PrototypeObjectEditor"),
	new JCPropertyDescriptor(FIXED_CELL_WIDTH, null),
	new JCPropertyDescriptor(FIXED_CELL_HEIGHT, null),
	new JCPropertyDescriptor(MODEL, 
		"com.klg.jclass.util.swing.beans.ListModelEditor"),
	new JCPropertyDescriptor(SELECTION_MODE, 
		"com.klg.jclass.util.swing.beans.SelectionModelEditor"),
	new JCPropertyDescriptor(VISIBLE_ROW_COUNT, null)
};

/**
 * The shared container event set comes first, then a ListSelection set naming the
 * javax.swing.event package and its single method, valueChanged.
 */
protected static final JCEventSetDescriptor events[] = {
	JCBeanInfo.CONTAINER_EVENTSET,
	new JCEventSetDescriptor("ListSelection", "javax.swing.event", 
		new String[] {"valueChanged"})
};

/**
 * Same layout as the other bean infos: the 16-pixel path twice, then the 32-pixel path twice.
 */
protected static final String icons[] = {
  "icons/JCCheckBoxListIcon16.gif",
  "icons/JCCheckBoxListIcon16.gif",
  "icons/JCCheckBoxListIcon32.gif",
  "icons/JCCheckBoxListIcon32.gif"
};

/**
 * Construct the Bean Descriptor object for this Bean.
 */
public JCCheckBoxListBeanInfo() 
{
	super(properties, events, "resources.LocaleInfo", icons);
}
}
