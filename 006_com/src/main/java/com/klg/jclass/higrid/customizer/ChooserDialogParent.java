package com.klg.jclass.higrid.customizer;

import java.util.Vector;

/**
 * The page that a ChooserDialog offers a list of choices for (tables, columns).
 */
public interface ChooserDialogParent {

    /** The title of the dialog. */
    public String getTitle();

    /** The names to choose from. */
    public Vector getChoiceList();

    /** Called with the index of the name chosen. */
    public void choiceSelected(int index);
}
