/*
 * Points the inherited font editor at the title its parent TitlesEditor has selected; any other
 * kind of parent makes the cast throw.
 */
package com.klg.jclass.chart3d.customizer;

import javax.swing.JComponent;

/**
 * Edits the font of the selected title.
 */
public class TitlesFontEditor extends FontEditor
{
    private static final String nameKey = "Font";

    public TitlesFontEditor()
    {
        super(nameKey);
    }

    public JComponent getFontComponent()
    {
        return ((TitlesEditor) getParent()).getSelectedTitleComponent();
    }
}
