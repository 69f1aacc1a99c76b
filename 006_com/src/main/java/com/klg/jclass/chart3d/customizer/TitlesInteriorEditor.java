/*
 * Points the inherited interior editor at the title selected in its parent, asked anew on each
 * call; the parent must be a TitlesEditor.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the colors of the selected title.
 */
public class TitlesInteriorEditor extends InteriorEditor
{
    private static final String nameKey = "Interior";

    public TitlesInteriorEditor()
    {
        super(nameKey);
    }

    public JComponent getInteriorComponent()
    {
        return ((TitlesEditor) getParent()).getSelectedTitleComponent();
    }
}
