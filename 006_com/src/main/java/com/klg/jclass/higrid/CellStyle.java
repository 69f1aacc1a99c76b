/*
 * Stores the visual settings of a cell: colours, font, insets, border and alignment codes, edit
 * policies, sizing and clipping flags. The constructor seeds colours and font from the Swing table
 * defaults, wrapped as UIResource values. copyPlafFromCellStyle relies on that wrapping to replace
 * only values that still hold look-and-feel defaults and leave values set by the caller.
 * copyFromCellStyle instead copies every setting, cloning the insets. The colour and font setters
 * reject null with IllegalArgumentException. Subclasses such as CellFormat override some setters,
 * so those overrides also run during construction and copying.
 */
package com.klg.jclass.higrid;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class CellStyle implements CellStyleModel, Serializable {

    static final long serialVersionUID =-6376210120084557576L;

    protected  Color		    backgroundColor;
    protected  Color		    foregroundColor;
    protected  Color		    selectedBackgroundColor;
    protected  Color		    selectedForegroundColor;
    protected  int		    borderStyle;
    protected  Insets		    borderInsets;
    protected  int		    verticalAlignment;
    protected  int		    horizontalAlignment;
    protected  int		    editWidthPolicy;
    protected  int		    editHeightPolicy;
    protected  Insets		    marginInsets;
    protected  Font		    font;
    protected  boolean              allowWidthSizing;
    protected  boolean              selectAll;
    protected  int                  clipHints;

    public CellStyle () {
	// Each colour and the font are wrapped in a UIResource type so they can later be recognised as
	// look-and-feel defaults.
	setBackground 	 (new ColorUIResource (UIManager.getColor ("Table.background")));
	setForeground 	 (new ColorUIResource (UIManager.getColor ("Table.foreground")));
	setSelectedBackground (new ColorUIResource (UIManager.getColor ("Table.selectionBackground")));
	setSelectedForeground (new ColorUIResource (UIManager.getColor ("Table.selectionForeground")));
	setFont 	 (new FontUIResource (UIManager.getFont ("Table.font")));
	setBorderStyle 		(3);
	setBorderInsets 	(new Insets (2, 2, 2, 2));
	setMarginInsets 	(new Insets (2, 2, 2, 2));
	setVerticalAlignment   (SwingConstants.CENTER);
	setHorizontalAlignment (SwingConstants.LEFT);
	setEditWidthPolicy (0);
	setEditHeightPolicy (1);
	setAllowWidthSizing (true);
	setSelectAll (true);
	setClipHints (3);
    }

    /**
    * Copy the given JCCellStyle's Plaf info, (i.e. colors and font) to this object.
    */
    public void copyPlafFromCellStyle (CellStyleModel cellStyle) {
	if (getBackground () instanceof ColorUIResource) {
	    setBackground (cellStyle.getBackground ());
	}
	if (getForeground () instanceof ColorUIResource) {
	    setForeground (cellStyle.getForeground ());
	}
	if (getSelectedBackground () instanceof ColorUIResource) {
	    setSelectedBackground (cellStyle.getSelectedBackground ());
	}
	if (getSelectedForeground () instanceof ColorUIResource) {
	    setSelectedForeground (cellStyle.getSelectedForeground ());
	}
	if (getFont () instanceof FontUIResource) {
	    setFont (cellStyle.getFont ());
	}
    }

    /**
    * Copy the given JCCellStyle to this object.
    */
    public void copyFromCellStyle (CellStyleModel cellStyle) {
	setBackground 		     (cellStyle.getBackground ());
	setForeground 		     (cellStyle.getForeground ());
	setSelectedBackground 	     (cellStyle.getSelectedBackground ());
	setSelectedForeground 	     (cellStyle.getSelectedForeground ());
	setBorderStyle 		     (cellStyle.getBorderStyle ());
	setBorderInsets 	     ((Insets)(cellStyle.getBorderInsets ().clone ()));
	setMarginInsets 	     ((Insets)(cellStyle.getMarginInsets ().clone ()));
	setVerticalAlignment 	     (cellStyle.getVerticalAlignment ());
	setHorizontalAlignment       (cellStyle.getHorizontalAlignment ());
	setEditWidthPolicy 	     (cellStyle.getEditWidthPolicy ());
	setEditHeightPolicy 	     (cellStyle.getEditHeightPolicy ());
	setFont 		     (cellStyle.getFont ());
	setAllowWidthSizing 	     (cellStyle.getAllowWidthSizing ());
	setSelectAll 	     (cellStyle.getSelectAll ());
	setClipHints 		     (cellStyle.getClipHints ());
    }

    public Color getBackground () {
	return backgroundColor;
    }

    /**
     * A null colour is rejected, so the colour fields stay non-null once they have been set.
     */
    public void setBackground (Color backgroundColor) {
	if (backgroundColor == null) { 
	    throw new IllegalArgumentException ();
	} else {
	    this.backgroundColor = backgroundColor;
	}
    }

    public Color getForeground () {
	return foregroundColor;
    }

    public void setForeground (Color foregroundColor) {
	if (foregroundColor == null) { 
	    throw new IllegalArgumentException ();
	} else {
	    this.foregroundColor = foregroundColor;
	}
    }

    public Color getSelectedBackground () {
	return selectedBackgroundColor;
    }

    public void setSelectedBackground (Color selectedBackgroundColor) {
	if (selectedBackgroundColor == null) { 
	    throw new IllegalArgumentException ();
	} else {
	    this.selectedBackgroundColor = selectedBackgroundColor;
	}
    }

    public Color getSelectedForeground () {
        return selectedForegroundColor;
    }

    public void setSelectedForeground (Color selectedForegroundColor) {
	if (selectedForegroundColor == null) { 
	    throw new IllegalArgumentException ();
	} else {
	    this.selectedForegroundColor = selectedForegroundColor;
	}
    }

    public int getBorderStyle () {
	return borderStyle;
    }

    public void setBorderStyle (int borderStyle) {
	this.borderStyle = borderStyle;
    }

    public Insets getBorderInsets () {
	return borderInsets;
    }

    /**
     * Stored by reference without a copy, so later changes to the passed object show through. Null
     * is accepted here.
     */
    public void setBorderInsets (Insets borderInsets) {
	this.borderInsets = borderInsets;
    }

    public int getVerticalAlignment () {
	return verticalAlignment;
    }

    public void setVerticalAlignment (int verticalAlignment) {
	this.verticalAlignment = verticalAlignment;
    }

    public int getHorizontalAlignment () {
	return horizontalAlignment;
    }

    public void setHorizontalAlignment (int horizontalAlignment) {
	this.horizontalAlignment = horizontalAlignment;
    }

    public int getEditWidthPolicy () {
	return editWidthPolicy;
    }

    public void setEditWidthPolicy (int editHAlignment) {
	this.editWidthPolicy = editHAlignment;
    }

    public int getEditHeightPolicy () {
	return editHeightPolicy;
    }

    public void setEditHeightPolicy (int editVAlignment) {
	this.editHeightPolicy = editVAlignment;
    }

    public Insets getMarginInsets () {
	return marginInsets;
    }

    /**
     * Stored by reference, like the border insets. CellFormat's geometry reads both sets of insets
     * and expects them to be non-null.
     */
    public void setMarginInsets (Insets marginInsets) {
	this.marginInsets = marginInsets;
    }

    public Font getFont () {
	return font;
    }

    /**
     * A null font is rejected. CellFormat.setDefaultSize still checks the font field for null
     * before using it.
     */
    public void setFont (Font font) {
	if (font == null) {
	    throw new IllegalArgumentException ();
	}
	this.font = font;
    }

    public boolean   getAllowWidthSizing () {
	return this.allowWidthSizing;
    }

    public void      setAllowWidthSizing (boolean allowWidthSizing) {
	this.allowWidthSizing = allowWidthSizing;
    }

    /**
     * This sets the flag without any propagation. CellFormat calls it on a paired cell so the
     * update does not bounce back.
     */
    public void     setOtherAllowWidthSizing (boolean allowWidthSizing) {
	this.allowWidthSizing = allowWidthSizing;
    }

    public boolean   getSelectAll () {
	return this.selectAll;
    }

    public void      setSelectAll (boolean selectAll) {
	this.selectAll = selectAll;
    }

    public int       getClipHints () {
	return this.clipHints;
    }

    public void      setClipHints (int clipHints) {
	this.clipHints = clipHints;
    }

}
