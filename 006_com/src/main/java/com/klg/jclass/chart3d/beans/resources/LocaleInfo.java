/*
 * Gives the default strings of the 3D chart bean editors, where each key maps to itself, so
 * looking up any key returns the same text.
 */
package com.klg.jclass.chart3d.beans.resources;

import com.klg.jclass.chart3d.beans.JCChart3dBeanBundle;

import java.util.ListResourceBundle;

/**
 * The English strings of the 3D chart's bean editors. Each key is the English text itself.
 */
public class LocaleInfo extends ListResourceBundle
{
    /**
     * Key and value pairs for ListResourceBundle; no key or value may be null, and if a key is
     * listed twice the later pair is the one kept.
     */
    protected Object[][] strings = {
        {JCChart3dBeanBundle.CLICK_TO_EDIT, JCChart3dBeanBundle.CLICK_TO_EDIT},
        {JCChart3dBeanBundle.LOAD_DATA_FROM_FILE, JCChart3dBeanBundle.LOAD_DATA_FROM_FILE},
        {JCChart3dBeanBundle.EDIT_DATA_TEXTAREA, JCChart3dBeanBundle.EDIT_DATA_TEXTAREA},
        {JCChart3dBeanBundle.EDIT_X_VALUES, JCChart3dBeanBundle.EDIT_X_VALUES},
        {JCChart3dBeanBundle.EDIT_Y_VALUES, JCChart3dBeanBundle.EDIT_Y_VALUES},
        {JCChart3dBeanBundle.EDIT_Z_VALUES, JCChart3dBeanBundle.EDIT_Z_VALUES},
        {JCChart3dBeanBundle.FILE_LOCATION, JCChart3dBeanBundle.FILE_LOCATION},
        {JCChart3dBeanBundle.TRIGGER_PROPERTIES, JCChart3dBeanBundle.TRIGGER_PROPERTIES},
        {JCChart3dBeanBundle.SHIFT, JCChart3dBeanBundle.SHIFT},
        {JCChart3dBeanBundle.CTRL, JCChart3dBeanBundle.CTRL},
        {JCChart3dBeanBundle.ALT, JCChart3dBeanBundle.ALT},
        {JCChart3dBeanBundle.META, JCChart3dBeanBundle.META},
        {JCChart3dBeanBundle.MODIFIER, JCChart3dBeanBundle.MODIFIER},
        {JCChart3dBeanBundle.ACTION, JCChart3dBeanBundle.ACTION},
        {JCChart3dBeanBundle.NONE, JCChart3dBeanBundle.NONE},
        {JCChart3dBeanBundle.ALLOW_USER_CHANGES, JCChart3dBeanBundle.ALLOW_USER_CHANGES},
        {JCChart3dBeanBundle.APPLY, JCChart3dBeanBundle.APPLY},
    };

    /**
     * Returns the array itself and not a copy. ListResourceBundle reads it once when it first
     * loads the bundle, so later changes to the array are not seen.
     */
    protected Object[][] getContents()
    {
        return strings;
    }
}
