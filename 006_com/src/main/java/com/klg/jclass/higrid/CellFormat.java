/*
 * Holds the layout and editing settings of one grid cell and the rectangles derived from them, on
 * top of the inherited visual style. Each cell belongs to a RowFormat parent. A cell in a header
 * row is paired with the cell at the same list index in the matching record row. Width, showing
 * state and width-sizing changes are copied to that paired cell. Drawing, total, preferred and
 * translation geometry are cached, and a per-area flag marks when each must be recalculated on its
 * next read.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Comparator;
import java.util.Vector;

/**
 * The CellStyle constructor calls the overridden setters here before this class's fields are
 * initialised. At that point parent is null, so getOtherCellFormat returns null and nothing is
 * propagated.
 */
public class CellFormat extends CellStyle implements JCCellInfo, Serializable {
    static final long serialVersionUID =-6948816648665420216L;

    /**
    * The minimum width of each header.
    */
    protected static final int MINIMUM_INITIAL_HEADER_WIDTH = 40;
    /**
     * The cell's own height. It is used only by the preferred total area; the drawing and total
     * areas use the parent row's height instead.
     */
    protected int      height      = 0;
    protected int      width       = 0;
    protected boolean  editable    = true;
    protected String   editorName  = null;
    protected String   rendererName= null;
    /**
     * Transient, so after deserialisation only editorName survives, and getCellEditor reloads the
     * class from that name.
     */
    protected transient Class      editor     = null;
    protected transient Class      renderer   = null;
    protected RowFormat parent     = null;
    protected String   text        = null;
    protected String   name        = null;
    /**
     * Defaults to a code that getDataType does not list, so it maps to java.lang.Object.
     */
    protected int      type        = 1010;
    
    protected Rectangle drawingArea  = new Rectangle();
    protected Rectangle totalArea    = new Rectangle();
    protected Rectangle preferredTotalArea    = new Rectangle();
    protected Point     translationOffset = new Point();

    /**
     * Each flag guards the matching cached rectangle or point. A setter that changes an input
     * clears the flag, and the getter then recalculates.
     */
    protected boolean   drawingAreaValid   = false;
    protected boolean   totalAreaValid     = false;
    protected boolean   preferredTotalAreaValid  = false;
    protected boolean   translationOffsetValid = false;
    protected boolean   rowHeightIsValid   = false;

    protected boolean   showing            = true;
    protected Comparator sortable = null;

    public CellFormat () {}

    /**
     * The inherited constructor first fills in look-and-feel defaults; copyFromCellStyle then
     * overwrites all of them from the given style.
     */
    public CellFormat  (CellStyleModel cellStyle) {
	copyFromCellStyle (cellStyle);
    }

    public boolean isShowing () {
	return this.showing;
    }

    /**
     * The paired cell is updated through setOtherShowing, which does not propagate back, so the
     * two cells do not call each other without end.
     */
    public void setShowing (boolean showing) {
	this.showing = showing;
	CellFormat otherFormat = getOtherCellFormat ();
	if (otherFormat != null) {
	    otherFormat.setOtherShowing (showing);
	}
    }

    public void setOtherShowing (boolean showing) {
	this.showing = showing;
    }

    public void setBorderInsets (Insets borderInsets) {
	super.setBorderInsets (borderInsets);
	// Insets affect all four derived values, so every cache is invalidated.
	this.drawingAreaValid = false;
	this.totalAreaValid   = false;
	this.preferredTotalAreaValid = false;
	this.translationOffsetValid = false;
    }

    public int  getHeight () {
	return this.height;
    }
 
    /**
     * Only the preferred area depends on this height. The parent row is notified unconditionally,
     * so a parent must be set before this is called.
     */
    public void setHeight (int height) {
	this.height = height;
        this.preferredTotalAreaValid = false;
	/* Let the parent adjust its height. */
	parent.heightChanged ();
    }

    public int  getWidth () {
	return this.width;
    }

    /**
     * The translation offset depends only on insets, so it stays valid here.
     */
    public void setWidth (int width) {
	this.width    = width;
	/* Update the other width, if there is one. */
	CellFormat otherFormat = getOtherCellFormat ();
	if (otherFormat != null) {
	    otherFormat.setOtherWidth (width);
	}
	this.drawingAreaValid = false;
	this.totalAreaValid   = false;
	this.preferredTotalAreaValid = false;
    }

    protected void setOtherWidth (int width) {
	this.width    = width;
	this.drawingAreaValid = false;
	this.totalAreaValid   = false;
	this.preferredTotalAreaValid = false;
    }

    /**
     * With checkAllow true and width sizing disallowed, neither branch runs and the width is left
     * unchanged.
     */
    public void setWidth (int width, boolean checkAllow) {
	if ((checkAllow == true) && (getAllowWidthSizing ())) {
	    /* Set the width as long as sizing is allowed. */
	    setWidth (width);
	} else if (checkAllow == false) {
	    /* Explicitly setWidth. */
	    setWidth (width);
	}
    }

    public void setMarginInsets (Insets marginInsets) {
	super.setMarginInsets (marginInsets);
	this.drawingAreaValid = false;
	this.totalAreaValid        = false;
	this.preferredTotalAreaValid  = false;
	this.translationOffsetValid    = false;
    }

    /**
     * Setting the height also notifies the parent row, so this needs a parent too.
     */
    public void setFont (FontMetrics fm, Font font) {
	setFont (font);
	setHeight (getFontHeight (fm, font));
    }

    public void setAllowWidthSizing (boolean allowWidthSizing) {
	super.setAllowWidthSizing (allowWidthSizing);
	/* Update the other format's width sizing, if there is one. */
	CellFormat otherFormat = getOtherCellFormat ();
	if (otherFormat != null) {
	    otherFormat.setOtherAllowWidthSizing (allowWidthSizing);
	}
    }

    /**
     * Returns null when there is no parent or grandparent node, when this cell is in neither of
     * the parent's lists, or when the counterpart row format is missing.
     */
    public CellFormat   getOtherCellFormat () {
	CellFormat               formatToReturn   = null;
	if ((parent == null) || (parent.getParent () == null)) {
	    return null;
	}
	FormatNode parentNode = parent.getParent ();
	Vector localDataFormats = parent.getDataFormats ();
	// The data list is searched first. Only if the cell is not found there is the indicator list
	// tried, and the counterpart is then taken from the same kind of list.
	int             index            = localDataFormats.indexOf (this);
	boolean         indexedIndicator = false;
	if (index == -1) {
	    localDataFormats  = parent.getIndicatorFormats ();
	    indexedIndicator  = true;
	    index             = localDataFormats.indexOf (this);
	}
	if (parent instanceof HeaderFormat) {
	    RecordFormat    recordFormat     = parentNode.getRecordFormat ();
	    if ((index != -1) && (recordFormat != null)) {
	    	if (indexedIndicator == true) {
	    	    Vector recordIndicatorFormats = recordFormat.getIndicatorFormats ();
            	    formatToReturn           = (CellFormat)recordIndicatorFormats.elementAt (index);
		} else {
	    	    Vector recordDataFormats = recordFormat.getDataFormats ();
            	    formatToReturn           = (CellFormat)recordDataFormats.elementAt (index);
	    	}
	    }
	} else if (parent instanceof RecordFormat) {
	    HeaderFormat    headerFormat     = parentNode.getHeaderFormat ();
	    if ((index != -1) && (headerFormat != null)) {
	    	if (indexedIndicator == true) {
	    	    Vector headerIndicatorFormats = headerFormat.getIndicatorFormats ();
            	    formatToReturn            = (CellFormat)headerIndicatorFormats.elementAt (index);
		} else {
	    	    Vector headerDataFormats = headerFormat.getDataFormats ();
            	    formatToReturn           = (CellFormat)headerDataFormats.elementAt (index);
	    	}
	    }
	}
	return formatToReturn;
    }

    /**
     * Maps the type code to a class name, falling back to java.lang.Object for any unlisted code,
     * then loads that class by name.
     */
    public Class getDataType () {
	String     className   = "java.lang.Object";
	switch (getType ())        {
	case 1000:
	    	    className = "java.lang.Boolean";
		    break;
	case 1001:
	    	    className = "java.sql.Date";
		    break;
	case 1002:
	    	    className = "java.lang.Double";
		    break;
	case 1003:
	    	    className = "java.lang.Float";
		    break;
	case 1004:
	    	    className = "java.lang.Integer";
		    break;
	case 1005:
	    	    className = "java.lang.String";
		    break;
	case 1006:
	    	    className = "java.math.BigDecimal";
		    break;
	case 1007:
	    	    className = "java.lang.Long";
		    break;
	case 1008:
		    className = "java.sql.Time";
		    break;
	case 1009:
		    className = "java.sql.Timestamp";
		    break;
	case 1011:
	    	    className = "java.lang.Byte";
		    break;
	case 1012:
	    	    className = "java.lang.Short";
		    break;
	case 1013:
	    	    className = "java.lang.String";
		    break;
	case 1014:
	    	    className = "java.util.Date";
		    break;
	}
	Class     returnClass = null;
	try {
	    returnClass = Class.forName (className);
	} catch (ClassNotFoundException cnfe) {
	    // A failed load is printed, and null is returned.
	    System.out.println (cnfe);
	}
	return returnClass;
    }

    public boolean isEnabled() {
	return true;
    }


    public boolean isEditable () {
	return editable;
    }

    /**
     * If the parent's metadata marks this column read-only, the requested value is replaced with
     * false. A failed metadata lookup leaves the requested value as it is.
     */
    public void setEditable (boolean editable) {
        if (parent != null) {
            MetaDataModel meta = parent.getMetaData();
            if (meta != null) {
                try {
                    ColumnModel cm = meta.getColumnObject(name);
                    if (cm != null && cm.isReadOnly()) {
                        editable = false;
                    }
                }
                catch (Exception e) {
                    // don't do anything, just leave editable the way it is
                }
            }
        }
	this.editable = editable;
    }


    /**
     * If the editor class cannot be loaded, this retries the load on every call and returns null
     * each time.
     */
    public Class getCellEditor () {
	if ((editor == null) && (editorName != null)) {
	    setCellEditorName (editorName);
	}
	return editor;
    }

    /**
     * Requires a non-null class, since its name is read to keep the serialisable editorName in
     * step.
     */
    public void setCellEditor (Class editor) {
	this.editor     = editor;
	this.editorName = editor.getName ();
    }

    public String getCellEditorName () {
	return editorName;
    }

    /**
     * The name is stored even when loading fails. In that case the stack trace is printed and the
     * previously held class is kept.
     */
    public void setCellEditorName (String editorName) {
	this.editorName = new String (editorName);
	try {
	    this.editor     = Class.forName (editorName);
	} catch (Exception e) {
	    e.printStackTrace ();
	}
    }

    public Class getCellRenderer () {
	if ((renderer == null) && (rendererName != null)) {
	    setCellRendererName (rendererName);
	}
	return renderer;
    }

    /**
     * Requires a non-null class, for the same reason as setCellEditor.
     */
    public void setCellRenderer (Class renderer) {
	this.renderer     = renderer;
	this.rendererName = renderer.getName ();
    }

    public String getCellRendererName () {
	return rendererName;
    }

    /**
     * Same contract as setCellEditorName: the name is kept, and on failure the old class stays.
     */
    public void setCellRendererName (String rendererName) {
	this.rendererName = new String (rendererName);
	try {
	    this.renderer     = Class.forName (rendererName);
	} catch (Exception e) {
	    e.printStackTrace ();
	}
    }

    public RowFormat    getParent () {
	return this.parent;
    }

    public void         setParent (RowFormat   parent) {
	this.parent = parent;
    }

    public String       getText () {
	return this.text;
    }

    public void         setText (String  text) {
	this.text = text;
    }

    public String       getName () {
	return this.name;
    }

    public void         setName (String name) {
	this.name = name;
    }

    public int          getType () {
	return this.type;
    }

    public void         setType (int    type) {
	this.type = type;
    }

    public Comparator getSortable () {
        return sortable;
    }

    public void setSortable (Comparator sortable) {
        this.sortable = sortable;
    }

    /**
    * Return the area where the data is localy drawn, i.e. relative to 0,0.
    */
    public Rectangle    getDrawingArea () {
	if (drawingAreaValid == false) {
	    calculateDrawingArea ();
	}
	return drawingArea;
    }

    /**
    * Return the area where all the data is including the margins and border, locally.
    */
    public Rectangle    getTotalArea () {
	if (totalAreaValid == false) {
	    calculateTotalArea ();
	}
	return totalArea;
    }

    /**
    * Return the area where the data should be, locally, based on this cell's own height.
    * @see getTotalArea
    */
    public Rectangle    getPreferredTotalArea () {
        if (preferredTotalAreaValid == false) {
            calculatePreferredTotalArea ();
        }
        return preferredTotalArea;
    }

    /**
    * Return the offset by which the drawing area would have to be translated, locally.
    */
    protected Point     getTranslationOffset () {
	if (translationOffsetValid == false) {
	    calculateTranslationOffset ();
	}
	return translationOffset;
    }

    protected int getStringWidth (FontMetrics fontMetrics, Font font, String label) {
	// Italic text gets extra room of one third of the point size plus one. For example, a 12-point
	// italic label adds 12/3+1 = 5 pixels.
	return (fontMetrics.stringWidth (label) + (font.isItalic () ? (font.getSize ()/3+1) : 0));
    }

    /**
    * Get the height of the given font.  This is the sum of the ascent descent and leading.
    */
    protected int getFontHeight (FontMetrics fontMetrics, Font font) {
        return (fontMetrics.getLeading () + fontMetrics.getMaxAscent () + fontMetrics.getMaxDescent ());
    }

    protected int getFontHeight (Component comp, Font font) {
	return getFontHeight (comp.getFontMetrics (font), font);
    }

    /**
     * Returns without any change when no font is set. Otherwise the height and width are sized to
     * fit the name, plus the ascending sort image when sortable is true.
     */
    public void setDefaultSize (Component component, boolean sortable) {
        if (this.font == null) {
            return;
        }
        FontMetrics fm = component.getFontMetrics (this.font);
 
        // Set the height
        int fontHeight = getFontHeight(fm, this.font);
        int imageHeight = sortable ? SortLabelCellRenderer.getAscendingImage().getHeight(null) : 0;
        setHeight (Math.max(fontHeight, imageHeight));
 
        // Set the width
        int imageWidth = sortable ? SortLabelCellRenderer.getAscendingImage().getWidth(null) : 0;
 
        // For example, a name 20 pixels wide with the default 2-pixel margins and borders gives
        // 20+2+2+2+2 = 28. That is below the minimum, so the width becomes 40.
        int widthVal = getStringWidth(fm, this.font, this.name) +
            getMarginInsets().left + getMarginInsets().right +
            getBorderInsets().left + getBorderInsets().right + imageWidth;
 
        setWidth(Math.max(widthVal, MINIMUM_INITIAL_HEADER_WIDTH));
    }

    /**
    * Notify that the row height has changed.
    */
    protected void rowHeightChanged () {
	// Only the drawing and total areas read the parent row height, so the preferred area is not
	// recalculated here.
	calculateDrawingArea ();
	calculateTotalArea ();
    }

    /**
    * Notify that the width has changed.
    */
    protected void widthChanged () {
	calculateDrawingArea ();
	calculateTotalArea ();
	calculatePreferredTotalArea ();
    }


    /**
    * Calculate drawing area.
    */
    protected void calculateDrawingArea () {
	// Width is the cell width, and height is the parent row height less the vertical margins and
	// borders. With the default insets and a 20-pixel row, the height is 20-8 = 12.
	drawingArea.setBounds (0, 0, getWidth (), getParent ().getHeight ());
	drawingArea.height -= getMarginInsets ().top + getMarginInsets ().bottom + 
	getBorderInsets ().top + getBorderInsets ().bottom;
	drawingAreaValid = true;
    }

    /**
    * Calculate total area.
    */
    protected void calculateTotalArea   () {
	// Height is the full row height, and the width grows by the horizontal margins and borders.
	// With default insets a 50-pixel cell gives 58.
	totalArea.setBounds (0, 0, getWidth (), getParent ().getHeight ());
	totalArea.width += getMarginInsets ().left + getMarginInsets ().right +
	getBorderInsets ().left + getBorderInsets ().right;
	totalAreaValid = true;
    }

    /**
    * Calculate preferred total area.
    */
    protected void calculatePreferredTotalArea   () {
        // Unlike the total area, this uses the cell's own height and pads both dimensions with the
        // insets.
        preferredTotalArea.setBounds (0, 0, getWidth (), getHeight ());
        preferredTotalArea.width += getMarginInsets ().left + getMarginInsets ().right +
            getBorderInsets ().left + getBorderInsets ().right;
	preferredTotalArea.height += getMarginInsets ().top + getMarginInsets ().bottom + 
            getBorderInsets ().top + getBorderInsets ().bottom;
       preferredTotalAreaValid = true;
    }

    /**
    * Calculate the translation offset.
    */
    protected void calculateTranslationOffset () {
	// The drawing origin sits inside the left and top margin and border. With the default insets
	// this is (4, 4).
	translationOffset.setLocation (getMarginInsets ().left + getBorderInsets ().left, 
	getMarginInsets ().top + getBorderInsets ().top);
	translationOffsetValid = true;
    }
}
