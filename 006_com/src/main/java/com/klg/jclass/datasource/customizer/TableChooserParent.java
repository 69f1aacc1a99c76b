package com.klg.jclass.datasource.customizer;

import java.awt.Frame;
import java.sql.Connection;
import java.util.Vector;

/**
 * The page that a TableChooser lists the tables of a database for.
 */
public interface TableChooserParent {

    /** The connection whose tables are listed. */
    public Connection getConnection();

    /** The frame the chooser dialog belongs to. */
    public Frame getFrame();

    /** Called with the names of the tables the user chose. */
    public void tableSelected(Vector tables);
}
