/*
 * Gives an enumeration property editor seven folder icon style names, their int codes 1 to 7, and
 * a class-name prefix for those names.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.beans.EnumEditor;

/**
 * An editor for the folder icon style of the grid.
 */
public class FolderIconStyleEditor extends EnumEditor {

    static final String[] strings = {
        "FOLDER_ICON_STYLE_SHORTCUT",
        "FOLDER_ICON_STYLE_FOLDER",
        "FOLDER_ICON_STYLE_TRIANGLE",
        "FOLDER_ICON_STYLE_SMALL_LINE_3D",
        "FOLDER_ICON_STYLE_MEDIUM_LINE_3D",
        "FOLDER_ICON_STYLE_LARGE_LINE_3D",
        "FOLDER_ICON_STYLE_TURNER" };

    /**
     * Each code sits at the same index as its name in strings, so both arrays must change
     * together.
     */
    static final int[] values = {
        1, 2, 3, 4, 5, 6, 7 };

    public FolderIconStyleEditor() {
        super(strings, values, "com.klg.jclass.higrid.FolderIconStyle.");
    }
}
