/*
 * Serves as the resource bundle that LocaleBundle.string loads by class name for the swing
 * package. getContents returns key and text pairs, each keyed by a LocaleBundle constant. getItems
 * returns the Item descriptions of bean properties and events that AbstractBeanLocaleInfo works
 * with.
 */
package com.klg.jclass.swing.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

/**
 * Resource class for the swing package.
 */
public class LocaleInfo
extends AbstractBeanLocaleInfo
{
	/**
	 * Each Item holds three strings. The first two match in every entry, and the third is a
	 * descriptive sentence. The entry under the events comment describes a listener rather than a
	 * property.
	 */
	protected Item items[] = {
		new Item("frameManipulationStyle","frameManipulationStyle","Property that controls the style in which internal frames are resized and dragged"),

		// events
		new Item("InternalFrame","InternalFrame","WindowListener for Internal Frames"),

		new Item("selectionForeground","selectionForeground","Selection foreground"),
		new Item("selectionBackground","selectionBackground","Selection background"),
		new Item("prototypeCellValue","prototypeCellValue","Prototype cell value"),
		new Item("fixedCellWidth","fixedCellWidth","Fixed cell width"),
		new Item("fixedCellHeight","fixedCellHeight","Fixed cell height"),
		new Item("model","model","Model")
	};

	/**
	 * Returns this instance's array itself, in declaration order.
	 */
	protected Item[] getItems() { return items; }

	/**
	 * Each row is {key, text}, and each key is a LocaleBundle constant, so a lookup fails unless
	 * the constant and its row agree. Most rows use the constant as its own English text. The
	 * POPUP_TYPE_ERROR and TREETABLE_INVALID_SWITCH rows give literal text instead, with single
	 * spaces where their keys have double spaces.
	 */
	static public final Object[][] strings =
	{
		{ LocaleBundle.WIZARD_PAGE_FORMAT_ERROR, LocaleBundle.WIZARD_PAGE_FORMAT_ERROR },
		{ LocaleBundle.JCMDIFRAME_CONTAINER_EROR, LocaleBundle.JCMDIFRAME_CONTAINER_EROR },
		{ LocaleBundle.INVALID_PARAMETER, LocaleBundle.INVALID_PARAMETER },
		{ LocaleBundle.ADD_SELECTED, LocaleBundle.ADD_SELECTED },
		{ LocaleBundle.ADD_ALL, LocaleBundle.ADD_ALL },
		{ LocaleBundle.REMOVE_SELECTED, LocaleBundle.REMOVE_SELECTED },
		{ LocaleBundle.REMOVE_ALL, LocaleBundle.REMOVE_ALL },
		{ LocaleBundle.MULTISELECT_PARAM, LocaleBundle.MULTISELECT_PARAM },
		{ LocaleBundle.MULTISELECT_WRONG_CONSTRAINT, LocaleBundle.MULTISELECT_WRONG_CONSTRAINT },
		{ LocaleBundle.MULTISELECT_UNKNOWN_CONSTRAINT, LocaleBundle.MULTISELECT_UNKNOWN_CONSTRAINT },
		{ LocaleBundle.POPUP_JDK_ERROR, LocaleBundle.POPUP_JDK_ERROR },
		{ LocaleBundle.POPUP_TYPE_ERROR, "Bad calendar type. Must be one of JCPopupCalendar.DATE_TIME or JCPopupCalendar.DATE" },
		{ LocaleBundle.POPUP_SWITCH_TYPES, LocaleBundle.POPUP_SWITCH_TYPES },
		{ LocaleBundle.POPUP_OBJECT_ERROR, LocaleBundle.POPUP_OBJECT_ERROR },
		{ LocaleBundle.POPUP_FORMAT_ERROR, LocaleBundle.POPUP_FORMAT_ERROR },
	    { LocaleBundle.IMAGE_NOT_FOUND, LocaleBundle.IMAGE_NOT_FOUND },
	    { LocaleBundle.IMAGE_INVALID, LocaleBundle.IMAGE_INVALID},
		{ LocaleBundle.EXPLORER_MODEL_ERROR, LocaleBundle.EXPLORER_MODEL_ERROR },
		{ LocaleBundle.TREETABLE_INVALID_SWITCH, "Invalid switch policy.  Must be one of: SWITCH_VIEW_NEVER, SWITCH_VIEW_TO_TABLE_ON_SORT, SWITCH_VIEW_ON_ICON_ONLY, or SWITCH_BUTTON_DONT_SHOW" },
		{ LocaleBundle.TREETABLE_ICON_NULL, LocaleBundle.TREETABLE_ICON_NULL },
		{ LocaleBundle.TREETABLE_INVALID_VIEW, LocaleBundle.TREETABLE_INVALID_VIEW },
		{ LocaleBundle.CONTENT_PANE_ERROR, LocaleBundle.CONTENT_PANE_ERROR }
	};

	/**
	 * Returns the shared static array itself, so any change made to it through one caller is seen
	 * by every instance.
	 */
	public Object[][] getContents() { return strings; }

}
