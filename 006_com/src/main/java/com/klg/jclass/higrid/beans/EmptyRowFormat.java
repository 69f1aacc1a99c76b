package com.klg.jclass.higrid.beans;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;

/**
 * The look chosen for a section of a level (header, record, footer ...) kept by JCHiGridNode
 * while the section has no cells to hold it, and reported by its getters in their place.
 */
public class EmptyRowFormat implements Serializable {

    static final long serialVersionUID = -3969011683853232651L;

    public int borderStyle = 3;
    public Insets borderInsets = new Insets(2, 2, 2, 2);
    public Color foreground = Color.black;
    public Color background = Color.lightGray;
    public String fontName = "serif";
    public int fontStyle = Font.PLAIN;
    public int fontSize = 12;
}
