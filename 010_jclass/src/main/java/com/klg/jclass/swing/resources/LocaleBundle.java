/*
 * Defines English messages and labels that also serve as keys, and fetches their text from this
 * package's LocaleInfo bundle for the default locale. A caller passes one of these constants to
 * string, and LocaleInfo maps each constant to the text to show. For that reason, changing a
 * constant's wording changes its key as well. Some texts end in ": " or ", the list is: ", which
 * leaves room for a value after the looked-up text.
 */
package com.klg.jclass.swing.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Access to translated text.
 */
public class LocaleBundle
{
	public static final String WIZARD_PAGE_FORMAT_ERROR = "JCWizardPages Do Not Support a Progress List";
	public static final String JCMDIFRAME_CONTAINER_EROR = "Trying to restore the wrong container";
	public static final String INVALID_PARAMETER = "Invalid parameter: ";
	public static final String ADD_SELECTED = "Add selected";
	public static final String ADD_ALL = "Add all";
	public static final String REMOVE_SELECTED = "Remove selected";
	public static final String REMOVE_ALL = "Remove all";
	public static final String MULTISELECT_PARAM = ", the list is: ";
	public static final String MULTISELECT_WRONG_CONSTRAINT = "Cannot add to layout: constraint must be a string or null";
	public static final String MULTISELECT_UNKNOWN_CONSTRAINT = "Cannot add to layout: unknown constraint: ";
	public static final String POPUP_JDK_ERROR = "JCPopupCalendar is incompatible with JDKs prior to 1.4.0";
	/**
	 * The two spaces after the first period are part of the key, and a lookup must match them
	 * exactly. LocaleInfo maps this key to a text with a single space.
	 */
	public static final String POPUP_TYPE_ERROR = "Bad calendar type.  Must be one of JCPopupCalendar.DATE_TIME or JCPopupCalendar.DATE";
	public static final String POPUP_SWITCH_TYPES = "Switch types";
	public static final String POPUP_OBJECT_ERROR = "Object must be of type Date";
	public static final String POPUP_FORMAT_ERROR = "Format cannot be null";
    public static final String IMAGE_NOT_FOUND = "Image could not be found: ";
    public static final String IMAGE_INVALID = "Image specified is invalid.";
	public static final String EXPLORER_MODEL_ERROR = "TreeTableModel MUST implement both javax.swing.tree.TreeModel and\n\tjavax.swing.table.TableModel";
	/**
	 * The key has two spaces after "SWITCH_VIEW_NEVER,". LocaleInfo's text for it has one.
	 */
	public static final String TREETABLE_INVALID_SWITCH = "Invalid switch policy.  Must be one of: SWITCH_VIEW_NEVER,  SWITCH_VIEW_TO_TABLE_ON_SORT, SWITCH_VIEW_ON_ICON_ONLY, or SWITCH_BUTTON_DONT_SHOW";
	public static final String TREETABLE_ICON_NULL = "Icon cannot be null.";
	public static final String TREETABLE_INVALID_VIEW = "View must be one of JCTreeTable.TREE or JCTreeTable.Table";
	public static final String CONTENT_PANE_ERROR = "Content pane must be non-null";
	
	/**
	 * The bundle is found by class name on each call, and ResourceBundle caches it after the first
	 * load. A key not present in the bundle throws MissingResourceException. The method is
	 * synchronized on the class.
	 */
	static public synchronized String string(String key) {
		String bundle = "com.klg.jclass.swing.resources.LocaleInfo";
		return ResourceBundle.getBundle(bundle, Locale.getDefault()).getString(key);
	}
}
