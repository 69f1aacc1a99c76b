package com.klg.jclass.util.legend;

import com.klg.jclass.util.Changeable;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
This abstract class forms the base for classes that render
legends.
*/

public abstract class JCLegend extends JComponent implements Changeable, Serializable {

                                ////
                                // public constants
                                ////

    public static final int NORTH      = 0x0010;
    /**
     * Anchors pack two fields: the high nibble holds north/south and the low nibble holds
     * east/west. So NORTHEAST is NORTH | EAST (0x10 | 0x01 = 0x11). The masks below pull one field
     * back out; for example SOUTHWEST & NORTHSOUTH_MASK = 0x20 = SOUTH.
     */
    public static final int SOUTH      = 0x0020;
    public static final int EAST       = 0x0001;
    public static final int WEST       = 0x0002;
    public static final int NORTHEAST  = 0x0011;
    public static final int NORTHWEST  = 0x0012;
    public static final int SOUTHEAST  = 0x0021;
    public static final int SOUTHWEST  = 0x0022;
    public static final int NORTHSOUTH_MASK = 0x00F0;
    public static final int EASTWEST_MASK   = 0x000F;
    
    /**
     * Orientation values overlap the draw type values (0 and 1), so the two families must not be
     * mixed.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL   = 1;

    /**
     * no draw type.
     */
    public static final int NONE         = 0;
    /**
     * draw type
     */
    public static final int BOX          = 1;
    /**
     * draw type
     */
    public static final int IMAGE        = 2;
    /**
     * draw type
     */
    public static final int IMAGE_OUTLINED = 3;
    /**
     * draw type
     */
    public static final int CUSTOM_SYMBOL  = 4;
    /**
     * draw type
     */
    public static final int CUSTOM_ALL     = 5;
    /**
     * draw type
     */
    public static final int BOX_PLAIN       = 6;
    /**
     * draw type
     */
    public static final int LINE          = 7;
                                ////
                                // protected variables
                                ////

    protected int anchor            = EAST;
    protected int orientation       = VERTICAL;
    protected TextRenderer textRend = null;
    protected List legendItems = null;
    
    protected Dimension ps          = new Dimension();
    /**
     * This default holds until setUpLegendVariables replaces it with the font ascent.
     */
    protected int symbolSize        = 8; // size of square used for drawing symbol
    protected int ascent            = 0;
    protected int descent           = 0;

    // cached orientation mode
    protected boolean cachedVertical = false;
    /**
     * This field is transient, and setUpLegendVariables fetches it again before each layout.
     */
    protected transient Font cachedFont;
    protected boolean updateParent = true;
    protected boolean changed = true;
    protected int changedFlag = 0;
    protected java.awt.Dimension preferredSize = null;
    // used to draw html legend items
    protected CellRendererPane cellRendererPane = null;
    
    protected JCLegendPopulator legendPopulator = null;
    protected JCLegendRenderer legendRenderer = null;

    private transient java.awt.Graphics prevSetGraphics = null;
    protected Locale locale = Locale.getDefault();

    private boolean mapLineStyle = false;

    public static final int FIX = 0;
    public static final int VARY = 1;

    private int symbolSizeMode = FIX;

    private boolean mapSymbolStyle = false;

    /**
     * How item symbols are sized: 0 draws every symbol at the legend's symbol size, 1 draws each
     * in its own style's size.
     */
    protected int itemRenderMode = 0;

    /** The anchor the layout chose for now, or 0 to use the anchor. */
    protected int effectiveAnchor = 0;

    /** Settings for columns that have none of their own. */
    protected LegendColumn defaultLegendColumn = new LegendColumn();
    /** Per-column text settings; column i is the legend's group i. */
    protected List<LegendColumn> legendColumns = new ArrayList<LegendColumn>();

    protected boolean itemTextToolTipEnabled = false;
    protected boolean useEllipsisWhenTruncating = true;
    protected JCFillStyle fillStyle = null;
    protected ImageMapInfo imageMapInfo = null;

                                ////
                                // constructors
                                ////

    /**
    Initializes the Legend.
    */
    public JCLegend () {
	super();
        setOpaque(false);
        // The legend starts hidden; while hidden, recalc reports only the insets and
        // paintComponent draws nothing.
        setVisible(false);
        this.cellRendererPane = new CellRendererPane();
        // The pane is added as a child so HTML text drawn through it has this component as parent.
        add(this.cellRendererPane);
	}
    
    public void setLegendPopulator(JCLegendPopulator legPop){
        this.legendPopulator = legPop;
    }
    public JCLegendPopulator getLegendPopulator(){
        return legendPopulator;
    }
    
    public void setLegendRenderer(JCLegendRenderer legRend){
        this.legendRenderer = legRend;
    }
    public JCLegendRenderer getLegendRenderer(){
        return this.legendRenderer;
        
    }
                                ////
                                // public methods
                                ////


    public int getAnchor() {
        return anchor;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setAnchor(int newAnchor) {
        // An unchanged value returns before any flag is set, so the parent is not revalidated.
        if (newAnchor == this.anchor)
        	return;
	switch (newAnchor) {
            case (JCLegend.EAST):
            case (JCLegend.WEST):
            case (JCLegend.NORTH):
            case (JCLegend.SOUTH):
            case (JCLegend.NORTHEAST):
            case (JCLegend.NORTHWEST):
            case (JCLegend.SOUTHEAST):
            case (JCLegend.SOUTHWEST):
		this.anchor = newAnchor;
        // Flag 9 carries bits 8 and 1. Bit 8 makes updateParent invalidate and revalidate the
        // parent.
        setChanged(true, 9);
		return;
            default:
                String msg = "Invalid Anchor value in JCLegend.  " +
                    "Should be one of NORTH, SOUTH, EAST, WEST, " +
                    "NORTHEAST, SOUTHEAST, NORTHWEST or SOUTHWEST";
                throw new IllegalArgumentException(msg);
        }
    }

    public void setOrientation(int orient) {
        if (orient == this.orientation)
            return;
	switch (orient) {
            case (JCLegend.VERTICAL):
            case (JCLegend.HORIZONTAL):
                this.orientation = orient;
                // Bit 2 is the flag recalc tests, so the next size query lays the legend out
                // again.
                setChanged(true, 2);
                return;
            default:
                String msg = "Invalid value for Orientation in JCLegend.  " +
                    "Should be one of VERTICAL or HORIZONTAL";
                throw new IllegalArgumentException(msg);
        }
    }
    
    public int getSymbolSize() {
        return symbolSize;
    }

    public void recalc () {        
	// Layout is redone only when bit 2 is set or the component has been invalidated.
	if(!isChanged(2) && isValid()) return;
	Insets insets = getInsets();
	ps = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
	// A hidden legend reports only its insets as its size and clears its flags.
	if (!isVisible()) {
	    setChanged (false,0);
	    return;
	    }
        
        // setup various legend variables used in layoutLegend et al
        setUpLegendVariables ();
        // The returned size excludes the insets, which are added below. If no font metrics were
        // found, the items and ascent left from the last successful setup are used.
        Dimension legendDim = layoutLegend(legendItems,
                    cachedVertical,
                    cachedFont);
        ps.width += legendDim.width;
        ps.height += legendDim.height;  
	setChanged (false,0);
	}

    protected void setUpLegendVariables() {
        boolean vert = this.orientation == VERTICAL;
        cachedVertical = vert;

        // get the font to use for measurements
        cachedFont = getFont();
        if (cachedFont == null) cachedFont = new Font("dialog",Font.PLAIN,12);
        
        FontMetrics fm = null;
        try {
            // getGraphics returns the context passed to setGraphics when there is one, so
            // measurements follow that context. Without any context, the toolkit's metrics are
            // used.
            Graphics useGraphics = getGraphics();
            if(useGraphics != null) {
                fm = useGraphics.getFontMetrics(cachedFont);
                if (useGraphics != prevSetGraphics) useGraphics.dispose();
            }
            else   
                fm = getToolkit().getFontMetrics(cachedFont);
        } catch (Exception e) {
            // metrics stay null and are handled below
        }

        // if could not get metrics exit
        if (fm == null)
            return; 

        descent = fm.getDescent();
        ascent = fm.getAscent();
        
        // Symbols are sized to the font ascent, which replaces the default of 8.
        symbolSize = ascent;
                    
        //create legend items, if a populator is defined.
        if(legendPopulator != null)
            this.legendItems = 
                this.legendPopulator.getLegendItems(fm);
        limitTextWidths();
    }

    /**
     * Narrows the text of each item to its column's maximum width, so the layout leaves only that
     * much room; drawLegendItem then truncates the text to fit.
     */
    protected void limitTextWidths() {
        if (legendItems == null) return;
        for (int i = 0; i < legendItems.size(); i++) {
            int max = getLegendColumn(i).getMaxItemTextWidth();
            if (max <= 0) continue;
            List viewItems = (List) legendItems.get(i);
            for (int j = 0; j < viewItems.size(); j++) {
                JCLegendItem item = (JCLegendItem) viewItems.get(j);
                if (item.contents instanceof String && item.textDim != null
                    && item.textDim.width > max && !TextRenderer.isHTML((String) item.contents)) {
                    item.textDim.width = max;
                }
            }
        }
    }

    public List getLegendItems() {
        return this.legendItems;
    }

    /**
     * Subclasses place each item and return the content size without insets. The list holds one
     * List of JCLegendItem per view, which is the shape paintComponent and pick read.
     */
    public abstract Dimension layoutLegend(List legendItems,
                        boolean vert, 
                        Font useFont);
        
            
    /**
    * Draws the legend.
    * @param gc The graphics context.
    */
    public void paintComponent (java.awt.Graphics gc) {
        if(isVisible() == false || gc == null) 
            return;
        // if not currently displayed, no use drawing.
        Container parent = this.getParent();
        if (parent == null) 
            return;
        if (isOpaque() == true) {
            if (gc.getColor().equals(this.getBackground()) == false)
                gc.setColor(this.getBackground());
            Rectangle r = this.getBounds();
            if (fillStyle != null) {
                fillStyle.fillRect(gc, 0, 0, r.width, r.height);
            } else {
                gc.fillRect(0, 0, r.width, r.height);
            }
        }
	boolean drawLegend = false;
        Rectangle rect = getDrawingArea();
        if (!drawLegend) {
	    // translate graphics context and set clipping
	    drawLegend = true;
	    // Drawing on a copy keeps the translation and clip off the caller's context, and the copy
	    // is disposed at the end. drawLegend is always true here.
	    gc = gc.create ();
	    gc.translate (rect.x, rect.y);
	    // The clip reaches one pixel past the drawing area on the right and bottom.
	    gc.clipRect (0, 0, rect.width + 1, rect.height + 1);
	    }
        
        // Items are drawn only while a renderer is set, and legendItems must then be non-null.
        // CUSTOM_ALL items are drawn entirely by the renderer.
        if (this.legendRenderer != null) {
            for(int i=0; i < this.legendItems.size(); i++){
                List viewItems = (List) 
                    this.legendItems.get(i);
                currentColumn = i;
                for(int j = 0; j<viewItems.size(); j++){
                    JCLegendItem thisItem = (JCLegendItem) viewItems.get(j);
                    if (thisItem.drawType == CUSTOM_ALL)
                        this.legendRenderer.drawLegendItem(gc, cachedFont, thisItem);
                    else
                        drawLegendItem(gc, cachedFont, thisItem);
                }
            }
        }
        if ( drawLegend )
		gc.dispose (); 

	// Painting clears all change flags.
	setChanged (false,0);
    }
    
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) {
        Color outlineColor = null;

        // References are compared, so an equal color held in a different object is still set
        // again.
        if (gc.getColor() != getForeground()) gc.setColor(getForeground());
        if (gc.getFont() != useFont)    gc.setFont(useFont);

        if (outlineColor == null && this.legendRenderer != null)
            outlineColor = this.legendRenderer.getOutlineColor(thisItem);

        // The renderer's outline color wins, and the foreground is used when it gives none.
        if (outlineColor == null) outlineColor = getForeground();

        // Title items draw only their text and no symbol.
        if ( isTitleItem(thisItem) ) {

        if (thisItem.contents instanceof String) {
            String contents = (String)thisItem.contents;
            if (TextRenderer.isHTML(contents)) {
            if (textRend == null) textRend = new TextRenderer();
            textRend.drawHTMLText(gc, getCellRendererPane(), this,
                          contents,
                          thisItem.pos.x+thisItem.textPos.x,
                          thisItem.pos.y+thisItem.textPos.y,
                          thisItem.textDim.width,
                          thisItem.textDim.height);
            } else if (contents.length() > 0) {
            // drawString takes the baseline, so ascent is added to the item's top, while HTML text
            // is placed by its top-left box. An empty string draws nothing.
            gc.drawString(contents,
                      thisItem.pos.x+thisItem.textPos.x,
                      thisItem.pos.y+thisItem.textPos.y+ascent);
            }
        }

        } else {

        int symX = thisItem.pos.x + thisItem.symbolPos.x;
        int symY = thisItem.pos.y + thisItem.symbolPos.y;

        if (thisItem.drawType == BOX || thisItem.drawType == BOX_PLAIN) {
            if (this.legendRenderer != null)
            this.legendRenderer.setFillGraphics(gc, thisItem);

            // Both calls use size minus one because drawRect covers one pixel more than its width.
            // Fill and outline then span symbolDim exactly; an 8x8 symbol is outlined from symX to
            // symX+7. BOX_PLAIN outlines in the fill color, so only BOX shows a distinct border.
            gc.fillRect(symX, symY, thisItem.symbolDim.width-1, thisItem.symbolDim.height-1);
            if (thisItem.drawType == BOX) gc.setColor(outlineColor);
            gc.drawRect(symX, symY, thisItem.symbolDim.width-1, thisItem.symbolDim.height-1);

        } else if (thisItem.drawType == LINE) {
            
            if (this.legendRenderer != null)
               this.legendRenderer.setFillGraphics(gc, thisItem);

            // The line runs through the vertical middle; a symbol 8 high puts it at symY + 3.
            gc.drawLine(symX, symY+((thisItem.symbolDim.height-1)/2),
                symX+thisItem.symbolDim.width-1, symY+((thisItem.symbolDim.height-1)/2));

        } else if (thisItem.drawType == IMAGE) {
            // The image is drawn at its own size, not scaled to symbolDim, and a symbol that is
            // not an Image draws nothing.
            if (thisItem.symbol != null && thisItem.symbol instanceof Image)
            gc.drawImage((Image)thisItem.symbol, symX, symY, null);
        } else if (thisItem.drawType == IMAGE_OUTLINED) {
            if (thisItem.symbol != null && thisItem.symbol instanceof Image) {
            gc.drawImage((Image)thisItem.symbol, symX, symY, null);
            gc.setColor(outlineColor);
            // The outline follows symbolDim, which may differ from the image size.
            gc.drawRect(symX, symY, thisItem.symbolDim.width-1, thisItem.symbolDim.height-1);
            }
        } else if (thisItem.drawType == CUSTOM_SYMBOL && 
               this.legendRenderer != null)            
              this.legendRenderer.drawLegendItemSymbol(gc, useFont, thisItem);
        
        // The symbol step may change color or font, so both are restored before the text.
        if (gc.getColor() != getForeground()) gc.setColor(getForeground());
        if (gc.getFont() != useFont)    gc.setFont(useFont);
        
        if (thisItem.contents instanceof String) {
            String contents = (String)thisItem.contents;
            if ( TextRenderer.isHTML(contents) ){
            if (textRend == null) textRend = new TextRenderer();
            textRend.drawHTMLText(gc, getCellRendererPane(), this,
						  contents,
						  thisItem.pos.x+thisItem.textPos.x,
						  thisItem.pos.y+thisItem.textPos.y,
						  thisItem.textDim.width,
						  thisItem.textDim.height);
            } else if (contents.length() > 0) {
                gc.drawString(fitText(gc, contents, thisItem),
                        thisItem.pos.x+thisItem.textPos.x, 
                        thisItem.pos.y+thisItem.textPos.y+ascent);
            }
        }  else if (this.legendRenderer != null)
            this.legendRenderer.drawLegendItemText(gc, useFont, thisItem);

        }
    }
    
    /** The group, and so the legend column, being painted. */
    private transient int currentColumn = 0;

    /**
     * Returns the text truncated to the item's text width when it is wider, as the column's
     * truncate mode says.
     */
    protected String fitText(Graphics gc, String text, JCLegendItem item) {
        if (item.textDim == null || gc.getFontMetrics().stringWidth(text) <= item.textDim.width) {
            return text;
        }
        return JCUtil.truncateString(gc, this, text, item.textDim.width,
                                     getLegendColumn(currentColumn).getTruncateMode(),
                                     useEllipsisWhenTruncating, false);
    }

    /**
     * Returns the full text of the item under the mouse while item text tool tips are on.
     */
    public String getToolTipText(MouseEvent e) {
        if (itemTextToolTipEnabled && legendItems != null) {
            JCLegendItem item = pick(e.getPoint());
            if (item != null && item.contents instanceof String) {
                return (String) item.contents;
            }
        }
        return super.getToolTipText(e);
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    /**
     * Returns 0 when each symbol is drawn at the legend's symbol size, 1 when in its own size.
     */
    public int getItemRenderMode() {
        return itemRenderMode;
    }

    public void setItemRenderMode(int mode) {
        if (mode != 0 && mode != 1) {
            throw new IllegalArgumentException("itemRenderMode must be 0 or 1");
        }
        itemRenderMode = mode;
        setChanged(true, 2);
    }

    /**
     * Returns the anchor the layout placed the legend at: the one it chose to make the legend
     * fit, or the anchor.
     */
    public int getEffectiveAnchor() {
        return (effectiveAnchor != 0) ? effectiveAnchor : anchor;
    }

    /**
     * Sets the anchor the layout uses instead of the anchor; 0 goes back to the anchor.
     */
    public void setEffectiveAnchor(int effectiveAnchor) {
        this.effectiveAnchor = effectiveAnchor;
    }

    /**
     * Returns the settings of the columns that have their own.
     */
    public List<LegendColumn> getLegendColumns() {
        return legendColumns;
    }

    /**
     * Returns the settings of the column, or the defaults when it has none of its own.
     */
    public LegendColumn getLegendColumn(int column) {
        return (column < legendColumns.size()) ? legendColumns.get(column) : defaultLegendColumn;
    }

    private LegendColumn makeLegendColumn(int column) {
        while (legendColumns.size() <= column) {
            LegendColumn c = new LegendColumn();
            c.setItemTextAlignment(defaultLegendColumn.getItemTextAlignment());
            c.setMaxItemTextWidth(defaultLegendColumn.getMaxItemTextWidth());
            c.setTruncateMode(defaultLegendColumn.getTruncateMode());
            legendColumns.add(c);
        }
        return legendColumns.get(column);
    }

    /**
     * Sets the widest the item text of every column may be, in pixels; 0 or less for no limit.
     */
    public void setMaxItemTextWidth(int width) {
        defaultLegendColumn.setMaxItemTextWidth(width);
        for (LegendColumn c : legendColumns) c.setMaxItemTextWidth(width);
        setChanged(true, 2);
    }

    public void setMaxItemTextWidth(int width, int column) {
        makeLegendColumn(column).setMaxItemTextWidth(width);
        setChanged(true, 2);
    }

    public void setItemTextAlignment(int alignment) {
        defaultLegendColumn.setItemTextAlignment(alignment);
        for (LegendColumn c : legendColumns) c.setItemTextAlignment(alignment);
        setChanged(true, 2);
    }

    public void setItemTextAlignment(int alignment, int column) {
        makeLegendColumn(column).setItemTextAlignment(alignment);
        setChanged(true, 2);
    }

    public void setTruncateMode(int mode) {
        defaultLegendColumn.setTruncateMode(mode);
        for (LegendColumn c : legendColumns) c.setTruncateMode(mode);
        setChanged(true, 1);
    }

    public void setTruncateMode(int mode, int column) {
        makeLegendColumn(column).setTruncateMode(mode);
        setChanged(true, 1);
    }

    public boolean isItemTextToolTipEnabled() {
        return itemTextToolTipEnabled;
    }

    /**
     * Sets whether the full text of an item shows as a tool tip.
     */
    public void setItemTextToolTipEnabled(boolean enabled) {
        itemTextToolTipEnabled = enabled;
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        if (enabled) ttm.registerComponent(this);
        else ttm.unregisterComponent(this);
    }

    public boolean useEllipsisWhenTruncating() {
        return useEllipsisWhenTruncating;
    }

    public void setUseEllipsisWhenTruncating(boolean useEllipsis) {
        useEllipsisWhenTruncating = useEllipsis;
        setChanged(true, 1);
    }

    public JCFillStyle getFillStyle() {
        return fillStyle;
    }

    /**
     * Sets the fill of the legend's background, drawn when the legend is opaque; null for the
     * background color.
     */
    public void setFillStyle(JCFillStyle fillStyle) {
        this.fillStyle = fillStyle;
        if (fillStyle != null) fillStyle.parent = this;
        setChanged(true, 1);
    }

    /**
     * Returns the link of the legend's area in image maps.
     */
    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }

    public void setImageMapInfo(ImageMapInfo imageMapInfo) {
        this.imageMapInfo = imageMapInfo;
    }

    public boolean isTitleItem(JCLegendItem item) {
        if (this.legendPopulator != null)
            return this.legendPopulator.isTitleItem(item);
        else
            return false;
    }

    /**
	Returns the preferred size of the legend.
	@return Dimension of legend
    */
    public Dimension getPreferredSize() {
        // An explicit preferred size skips layout and is returned as stored. The computed size is
        // returned as a copy, so callers cannot change ps.
        java.awt.Dimension prefSize = preferredSize;
        if(prefSize != null) 
            return prefSize;
	recalc ();
	return new Dimension (ps);
	}
                                                                                
    /**
	Set the preferred size of the legend.
	@param dim the preferred size
    */
    public void setPreferredSize(java.awt.Dimension dim) {
        // Passing null returns to the computed size.
        preferredSize = dim;
        }

    public TextRenderer getTextRenderer() {
        if (textRend == null) textRend = new TextRenderer();
        return textRend;
    }
                                                                                
    public JCLegendItem pick(Point p) {
        Rectangle r = getDrawingArea();
        // The caller's point is shifted in place into drawing-area coordinates.
        p.x -= r.x;
        p.y -= r.y;
        JCLegendItem pickItem = null;
        
        for(int i=0; i<this.legendItems.size(); i++){
            List viewItems = (List) 
                        this.legendItems.get(i);
            for(int j=0; j<viewItems.size(); j++){
                JCLegendItem thisItem = (JCLegendItem) viewItems.get(j);
    
                Rectangle pickRect = thisItem.pickRectangle;
                // Without a pick rectangle the item's bounds are used; items with neither are
                // skipped.
                if (pickRect == null && thisItem.pos != null && thisItem.dim != null)
                    pickRect = new Rectangle(thisItem.pos, thisItem.dim);
                
                if (pickRect != null && pickRect.contains(p.x, p.y)) {
                    pickItem = thisItem; 
                    // The break leaves only this view's loop, so a hit in a later view takes
                    // precedence.
                    break;
                }
            }
        }
                                                                                
        return pickItem;
    }
                                                                                
    /**
	Returns the legends drawing area in pixel coordinates.
	@return Rectangle of drawing area
    */
    public Rectangle getDrawingArea () {
	Rectangle rect = new Rectangle ();
	getDrawingArea (rect);
	return rect;
	}

    /**
	Returns the legends drawing area in pixel coordinates.
	This method is the same as {@link #getDrawingArea() getDrawingArea},
	except that the result is stored into a {@link Rectangle Rectangle}
	object.
	@param b a {@link Rectangle Rectangle} object holding the result
    */
    public void getDrawingArea (Rectangle b) {
	Insets insets = getInsets ();
	Dimension sz = getSize ();
	// Width and height are clamped at 0 when the component is smaller than its insets.
	b.setBounds (insets.left, 
		     insets.top,
		     Math.max (0, sz.width - (insets.left + insets.right)),
		     Math.max (0, sz.height - (insets.top + insets.bottom)));
	}
                                            
    public CellRendererPane getCellRendererPane() {
        return this.cellRendererPane;
    }
                                                                                
    /**
     * Returns the graphics context set with setGraphics, or the
     * component's own one if none has been set.
     */
    public java.awt.Graphics getGraphics() {
        // return graphics only if one has been previously been set
        if (this.prevSetGraphics == null) 
            return super.getGraphics();
        else
            return this.prevSetGraphics;
    }
    /**
     * Sets the graphics context returned by getGraphics.
     */
    public void setGraphics(java.awt.Graphics g) {
        // Passing null returns getGraphics to the component's own context.
        this.prevSetGraphics = g;
    }

    public boolean getChanged() {
        return changed;
    }

    /**
     * Determines if a particular property has changed. To determine if it
     * has changed, a bitmask is passed which may contain one or more
     * flag values; returns true only if all of them are set.
     */
     
    public boolean getChanged(int mask) {
        // All bits of the mask must be set, and a mask of 0 always matches. For example, with
        // flags 9, mask 8 and mask 9 are true but mask 2 is false.
        if ((changedFlag & mask) == mask) return true;
        return false;
    }

    public final boolean isChanged() {
        return getChanged();
    }

    public final boolean isChanged(int mask) {
        return getChanged(mask);
    }

    /**
     * Sets changed flag and changed mask. The changed mask
     * determines whether a change in data or in layout etc has occurred.
     */

    public void setChanged(boolean c, int cf) {
        // Passing true ORs cf into the flags, and passing false replaces them with cf. For
        // example, with flags 1, setChanged(true, 8) gives 9, and setChanged(false, 0) then gives
        // 0. With cf 0 the mask test always matches, so the reset only runs while changed is true.
        if (c != getChanged() || !getChanged(cf)) {
            changed = c;
            if (c) changedFlag |= cf;
            else   changedFlag =  cf;
        }
        // The parent is notified on every true call that has a parent, even when the flags were
        // already set.
        if (c == true && getParent() != null && updateParent == true) {
            updateParent(cf);
        }
    }

    /*
     * If updateParent is false, only the flags are set and the parent
     * is not notified.
     */
    public void setChanged(boolean c, int cf, boolean updateParent) {
        if (updateParent) setChanged(c, cf);
        else {
            // With updateParent false, the flags are written directly and the parent is never
            // notified.
            changed = c;
            if (c) changedFlag |= cf;
            else   changedFlag =  cf;
        }
    }

    public void updateParent(int cf) {
        Container p = getParent();
        if (p != null) {
            Changeable ch = null;
            if (p instanceof Changeable) ch = (Changeable)p;

            // Bits 2 and 8 affect layout, so the parent is invalidated. It is validated and
            // repainted only when it is not batched, and a parent that is not Changeable counts as
            // unbatched. Bit 1 alone asks for a repaint only.
            if ((cf & 2) > 0 || (cf & 8) > 0) {
                p.invalidate();
                if ((ch != null && (ch.isBatched() == false)) || ch == null) {
                    p.validate();
                    p.repaint();
                }
            } else if ((cf & 1) > 0) {
                if ((ch != null && (ch.isBatched() == false)) || ch == null) {
                    p.repaint();
                }
            }
        }
    }

    /**
     * Determine if the JCLegend is Batched or not. Returns false. Subclasses should
     * override this method to provide a better implementation.
     */
    public boolean isBatched() {
        return false;
    }

    /**
     * Sets the locale for Legend.
     */
    public void setLocale (Locale locale) {
       // A null or identical locale is ignored. This field is separate from the locale held by
       // Component.
       if (this.locale != locale && locale != null) {
	   try {
	       this.locale   = locale;
	   } catch (MissingResourceException e) {
	       this.locale   = Locale.getDefault();
	   }
       }
    }

    private void writeObject(ObjectOutputStream out) 
    throws IOException {
        // The stream stores changed true and flag 2, so a deserialized legend lays itself out
        // again. The live values are restored after writing.
        boolean oldChanged = changed;
        int     oldChangedFlag = changedFlag;
        changed     = true;
        changedFlag = 2;

        try {
            out.defaultWriteObject();
        } finally {
            changed     = oldChanged;
            changedFlag = oldChangedFlag;
        }
    }

    /**
     * Returns whether line styles are mapped for this legend.
     */
    public boolean isMapLineStyle () {
	    return mapLineStyle;
    }

    /**
     * Sets whether line styles are mapped for this legend.
     */
    public void setMapLineStyle (boolean mapLineStyle) {
        this.mapLineStyle = mapLineStyle;
        // The layout flag is raised even when the value does not change.
        setChanged(true, 2);
    }

    public boolean isMapSymbolStyle () {
	    return mapSymbolStyle;
    }

    public void setMapSymbolStyle (boolean mapSymbolStyle) {
        this.mapSymbolStyle = mapSymbolStyle;
        setChanged(true, 2);
    }
}
