package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the position and size of the selected title.
 */
public class TitlesLocationEditor extends LocationEditor
{
    private static final String nameKey = "Location";

    public TitlesLocationEditor()
    {
        super(nameKey);
    }

    public JComponent getLocationComponent()
    {
        return ((TitlesEditor) getParent()).getSelectedTitleComponent();
    }
}
