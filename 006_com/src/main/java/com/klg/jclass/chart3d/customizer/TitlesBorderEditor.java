/*
 * Points the inherited border editor at the title selected in its parent; that parent must be a
 * TitlesEditor, or the cast throws ClassCastException.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the border of the selected title.
 */
public class TitlesBorderEditor extends BorderEditor
{
    private static final String nameKey = "Border";

    public TitlesBorderEditor()
    {
        super(nameKey);
    }

    public JComponent getBorderComponent()
    {
        return ((TitlesEditor) getParent()).getSelectedTitleComponent();
    }
}
