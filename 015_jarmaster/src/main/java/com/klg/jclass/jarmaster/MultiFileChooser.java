package com.klg.jclass.jarmaster;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The chooser of the files to add: with multiple selection on, a single name typed into the
 * chooser's field sets only the selected file, and getSelectedFiles then returns that file
 * instead of nothing.
 */
public class MultiFileChooser extends JFileChooser {

    public File[] getSelectedFiles() {
        File[] files = super.getSelectedFiles();
        if (files.length == 0 && getSelectedFile() != null) {
            return new File[] {getSelectedFile()};
        }
        return files;
    }
}
