package com.klg.jclass.chart3d.customizer.resources;

import java.util.ListResourceBundle;

/**
 * The English strings of the 3D chart customizer. Its keys are the English text itself, which
 * Chart3dPropertyEditor.getLocalizedString shows when a bundle has no entry, so this bundle is
 * empty; a translation adds the key and its text.
 */
public class LocaleInfo extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return new Object[0][];
    }
}
