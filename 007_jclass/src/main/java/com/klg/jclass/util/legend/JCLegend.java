package com.klg.jclass.util.legend;

import com.klg.jclass.util.Changeable;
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
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
* This is the base class to layout shapes and text describing the
* shapes. The sub classes of this class do
* the actual work of deciding where things get drawn.
* This class handles the drawing of the symbols and the labels for the
* simple cases.
* It gets information about items to draw from a
* {@link JCLegendPopulator legend populator} and draws these items based on
* information from a
* {@link JCLegendRenderer legend renderer}.
* <p>
* This class uses the
* {@link TextRenderer text renderer} to draw HTML items.
*/
public abstract class JCLegend extends JComponent implements Changeable, Serializable {

	/**
	 * Anchor bits: the high nibble holds north/south and the low nibble east/west, so a corner is
	 * the OR of two sides. The masks split it back, e.g. NORTHEAST 0x11 & NORTHSOUTH_MASK 0xF0 =
	 * 0x10 (NORTH).
	 */
	public static final int NORTH = 0x10;
	public static final int SOUTH = 0x20;
	public static final int EAST = 0x01;
	public static final int WEST = 0x02;
	public static final int NORTHEAST = NORTH | EAST; //0x11
	public static final int NORTHWEST = NORTH | WEST; //0x12
	public static final int SOUTHEAST = SOUTH | EAST; //0x21
	public static final int SOUTHWEST = SOUTH | WEST; //0x22
	public static final int NORTHSOUTH_MASK = 0xF0;
	public static final int EASTWEST_MASK = 0x0F;
	protected int anchor = EAST;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	protected int orientation = VERTICAL;

	public static final int NONE = 0;
	public static final int BOX = 1;
	public static final int IMAGE = 2;
	public static final int IMAGE_OUTLINED = 3;
	public static final int CUSTOM_SYMBOL = 4;
	public static final int CUSTOM_ALL = 5;

	/**
	 * Static, so one TextRenderer is shared by every legend instance.
	 */
	protected static TextRenderer textRend = new TextRenderer();

	/**
	 * Each element is itself a List of JCLegendItem, one per column. Paint and pick walk both
	 * levels.
	 */
	protected List legendItems = null;
	protected Dimension ps = new Dimension();
	protected int symbolSize = 8;
	protected int ascent = 0;
	protected int descent = 0;
	protected boolean cachedVertical = false;
	protected transient Font cachedFont;
	protected boolean updateParent = true;
	protected boolean changed = true;
	protected int changedFlag = 0;
	protected Dimension preferredSize = null;
	protected CellRendererPane cellRendererPane = null;


    /**
     * The legend items are supplied by a {@link JCLegendPopulator}.
     * You can optionally provide a {@link JCLegendRenderer}
     * which draws custom parts of the items.
     */
	protected JCLegendPopulator legendPopulator = null;
	protected JCLegendRenderer legendRenderer = null;

	/**
	* Default constructor.
	*/
	public JCLegend() {
		super();
		setOpaque(false);
		// Hidden until shown. While hidden, recalc sizes the legend to its insets only.
		setVisible(false);  // Don't show by default
		cellRendererPane = new CellRendererPane();
		// The pane is a child of this component so that HTML labels drawn through textRend have a
		// parent to render into.
		add(cellRendererPane);
	}

    /**
     * Lays out the given legend items and returns the size they need.
     * Derivations must implement this function.
     */
	abstract public Dimension layoutLegend(List legendItemList, boolean vertical, Font font);

	/**
	* Gets the anchor position for this legend.  The anchor should be one of
	* NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST, NORTHWEST or SOUTHWEST.
	* It describes where the legend rests relative to the main chart.
	* The default value is EAST.
	*/
	public int getAnchor() { return anchor; }

	/**
	* Returns the cell renderer pane.
	*/
	public	CellRendererPane	getCellRendererPane () {
		return cellRendererPane;
	}

	/**
	* Indicates if this object's data has changed.
	*/
	public boolean getChanged() {
	    Container parent = getParent();
	    if (parent == null)
    	    return changed;
    	return changed;
	}

	/**
	* Indicates if all of the given change flags are set.
	*
	* @param flags change flags ORed together.
	*/
	public boolean getChanged(int flags) {
		// True only when every bit in flags is set, so a flags value of 0 always yields true.
		if ((changedFlag & flags) == flags)
			return true;
		else
			return false;
	}

	/**
	* Returns the current drawing area.
	*/
	public Rectangle getDrawingArea() {
		Rectangle bounds =  new Rectangle();
		getDrawingArea(bounds);
		return bounds;
	}

	/**
	* Defines the drawing area given the inset values.
	*/
	public void getDrawingArea(Rectangle drawingArea) {
		Insets	insets = getInsets();
		Dimension size = getSize();
		// Width and height are clamped at 0 when the insets exceed the component size.
		drawingArea.setBounds
		( insets.left
		, insets.top
		, Math.max(0, size.width - (insets.left + insets.right))
		, Math.max(0, size.height - (insets.top + insets.bottom))
		);
	}

	/**
	* If a graphics context has been set
	* it is returned here.  Otherwise the
	* call is passed on to the superclass.
	*/
	public Graphics getGraphics() {
		// recalc measures fonts through this method. Swing's super.getGraphics() yields null
		// before the component is displayable, so setGraphics lets a caller supply a context for
		// that case.
		if (prevSetGraphics == null)
			return super.getGraphics();
		else
			return prevSetGraphics;
	}

	/**
	* Returns the list of legend items.  The data contained is controlled by
	* the legend populator.
	*
	* @see #getLegendPopulator
	* @see #setLegendPopulator
	*/
	public List getLegendItems() {
		return legendItems;
	}

	/**
	* Gets the legend populator.
	*/
	public JCLegendPopulator getLegendPopulator() {
		return legendPopulator;
	}

	/**
	* Returns the legend renderer.
	*/
	public JCLegendRenderer getLegendRenderer() {
		return legendRenderer;
	}

	/**
	* Retrieves the orientation.  Default is VERTICAL.
	*/
	public int getOrientation() { return orientation; }

	/**
	* Returns the preferred size to lay out this component.
	*/
	public Dimension getPreferredSize() {
		// An explicit preferred size bypasses layout and is returned as the same object. Otherwise
		// a copy of ps is returned so callers cannot alter the cached size.
		if (preferredSize != null)
			return (preferredSize);
		recalc();
		return new Dimension(ps);
	}

	/**
	* Returns the size used to draw symbols.
	*/
	public int getSymbolSize() {
		return symbolSize;
	}

	/**
	* Returns the text renderer.
	*/
	public TextRenderer getTextRenderer() { return textRend; }

	/**
	* Determines whether a particular type of update is to be ignored by the
	* Changeable object's container. For this object, batching is always off.
	*
	* @return boolean indicating whether or not the object should be batched.
	*/
	public boolean isBatched() {
		return false;
	}

	/**
	* Indicates that the legend's contents or labels have changed.
	* @see #setChanged
	* @see #getChanged
	*/
	public final boolean isChanged() {
		return getChanged();
	}

	/**
	* Indicates if all of the given change flags are set.
	* @param flags change flags ORed together.
	*/
	public final boolean isChanged(int flags) {
		return getChanged(flags);
	}

	public boolean isTitleItem(JCLegendItem item) {
		if (legendPopulator != null)
			return legendPopulator.isTitleItem(item);
		return false;
	}

	/**
	* Paints the component.
	* @param g Graphics context.
	*/
	public void paintComponent(Graphics g) {
		if (!isVisible())
			return;

		if (g == null) {
			return;
		}
		Container parent = getParent();
		if (parent == null) {
			return;
		}

		// Honor opaque property
		if (isOpaque()) {
			// The fill covers the whole component from 0,0, including the insets.
			if (!g.getColor().equals(getBackground()))
				g.setColor(getBackground());
			Rectangle drawingBounds = getBounds();
			g.fillRect(0, 0, drawingBounds.width, drawingBounds.height);
		}

		boolean changedGraphicsObj = false;
		Rectangle da = getDrawingArea();
		if (!changedGraphicsObj) {
			changedGraphicsObj = true;
			// This works on a copy so the translate and clip do not leak into the caller's
			// Graphics; the copy is disposed below. The clip is one pixel larger so outlines on
			// the last row and column survive.
			g = g.create();
			g.translate(da.x, da.y);
			g.clipRect(0, 0, da.width + 1, da.height + 1);
		}

		// Items are painted only once legendItems has been filled by recalc.
		if (legendItems != null) {

			boolean vertical = cachedVertical;
			for (int i = 0; i < legendItems.size(); i++) {
				List columnList = (List) legendItems.get(i);
				for (int j = 0; j < columnList.size(); j++) {
					JCLegendItem item = (JCLegendItem) columnList.get(j);
					// CUSTOM_ALL hands the whole item to the renderer; every other draw type goes
					// through drawLegendItem.
					if (item.drawType == CUSTOM_ALL && legendRenderer != null)
						legendRenderer.drawLegendItem(g, cachedFont, item);
					else
						drawLegendItem(g, cachedFont, item);
				}
			}
		}

		if (changedGraphicsObj)
			g.dispose();

		// Painting clears all change flags: a reason of 0 with false resets changedFlag to 0.
		setChanged(false, 0);
	}

	public void drawLegendItem(Graphics g, Font cachedFont, JCLegendItem actualItem)
	{
		Color fillColor = null;
		if (g.getColor() != getForeground())
			g.setColor(getForeground());
		if (g.getFont() != cachedFont)
			g.setFont(cachedFont);
		if (fillColor == null) {
			// Despite its name, fillColor is the outline colour for BOX and IMAGE_OUTLINED. It
			// comes from the renderer and falls back to the foreground.
			if (legendRenderer != null)
				fillColor = legendRenderer.getOutlineColor(actualItem);
		}
		if (fillColor == null)
			fillColor = getForeground();
		FontMetrics fm = null;
		try {
			fm = g.getFontMetrics(cachedFont);
		}
		catch (Exception e) {}
		// If font metrics are unavailable, ascent stays 0 and plain text is drawn with its
		// baseline at the text's top.
		int ascent = 0;
		if (fm != null)
			ascent = fm.getAscent();
		// Title items draw only their label, never a symbol.
		if (isTitleItem(actualItem)) {
			if (actualItem.contents instanceof String) {

				String label =  (String)actualItem.contents;
				// add html handling
				if (TextRenderer.isHTML(label))
					textRend.drawHTMLText(g, getCellRendererPane(), this, label, actualItem.pos.x + actualItem.textPos.x, actualItem.pos.y + actualItem.textPos.y, actualItem.textDim.width, actualItem.textDim.height);
				else {
					if (label.length() > 0)
						g.drawString(label, actualItem.pos.x + actualItem.textPos.x, actualItem.pos.y + actualItem.textPos.y+ascent);
				}

			}

		}
		else {
			Image symbol = null;
			int px = actualItem.pos.x + actualItem.symbolPos.x;
			int py = actualItem.pos.y + actualItem.symbolPos.y;
			if (actualItem.drawType == BOX) {
				if (legendRenderer != null)
					legendRenderer.setFillGraphics(g, actualItem);
				// The fill and outline use width-1 and height-1 so the outline stays inside
				// symbolDim.
				g.fillRect(px, py, actualItem.symbolDim.width - 1, actualItem.symbolDim.height -1);
				g.setColor(fillColor);
				g.drawRect(px, py, actualItem.symbolDim.width - 1, actualItem.symbolDim.height -1);
			}
			else
			if (actualItem.drawType == IMAGE) {

				if (actualItem.symbol != null && actualItem.symbol instanceof Image)
					g.drawImage((Image)actualItem.symbol, px, py, null);
			}
			else
			if (actualItem.drawType == IMAGE_OUTLINED) {
				if (actualItem.symbol != null && actualItem.symbol instanceof Image) {
					g.drawImage((Image)actualItem.symbol, px, py, null);
					g.setColor(fillColor);
					g.drawRect(px, py, actualItem.symbolDim.width - 1, actualItem.symbolDim.height -1);
				}
			}
			else
			if (actualItem.drawType == CUSTOM_SYMBOL) {
				if (legendRenderer != null)
					legendRenderer.drawLegendItemSymbol(g, cachedFont, actualItem);
			}

			// Colour and font are restored because the renderer or the outline step may have
			// changed them.
			if (g.getColor() != getForeground())
				g.setColor(getForeground());
			if (g.getFont() != cachedFont)
				g.setFont(cachedFont);
			if (actualItem.contents instanceof String) {
				String label =  (String)actualItem.contents;
				// add html handling
				if (TextRenderer.isHTML(label)) {
					textRend.drawHTMLText(g, getCellRendererPane(), this, label, actualItem.pos.x + actualItem.textPos.x, actualItem.pos.y + actualItem.textPos.y, actualItem.textDim.width, actualItem.textDim.height);
				}
				else {
					if (label.length() > 0)
						g.drawString(label, actualItem.pos.x + actualItem.textPos.x, actualItem.pos.y + actualItem.textPos.y+ascent);
				}

			}
		}

	}

	/**
	* Returns the actual item that exists at the given point.
	* @param where Point describing component coordinates.
	* @return JCLegendItem instance representing the picked item, null if none.
	*/

	public JCLegendItem pick(Point where) {
		// The caller's Point is modified in place into drawing-area coordinates.
		Rectangle drawingArea = getDrawingArea();
		where.x -= drawingArea.x;
		where.y -= drawingArea.y;

		boolean vertical = (orientation == VERTICAL);
		Rectangle rect;
		JCLegendItem actualItem;
		JCLegendItem result = null;
		for (int i = 0; i < legendItems.size(); i++) {
			List columnList = (List) legendItems.get(i);
			for (int j = 0; j < columnList.size(); j++) {

				actualItem = (JCLegendItem) columnList.get(j);
				// pickRectangle takes precedence, then pos plus dim. An item with neither can
				// never be picked.
				rect = actualItem.pickRectangle;
				if (rect == null && actualItem.pos != null && actualItem.dim != null)
					rect = new Rectangle(actualItem.pos, actualItem.dim);
				if (rect != null &&
					rect .contains(where.x, where.y)) {
					result = actualItem;
					// This break leaves only the column loop. A hit in a later column replaces
					// this result.
					break;
				}
			}
		}
		return (result);
	}

    /**
     * Recalculates the layout and the preferred size.
     */
	public void recalc() {
	    // Layout is redone only when flag 2 is set or the component is invalid.
	    if (!isChanged(2) && isValid())
	        return;

		Insets	insets = getInsets();

		// ps starts as the insets; the layout size is added further down.
		ps = new Dimension(insets.left + insets.right, insets.top + insets.bottom);

		if (!isVisible()) {
			setChanged(false, 0);
			return;
		}

		boolean vertical = (orientation == VERTICAL);

		cachedVertical = vertical; // used in paintComponent

		cachedFont = getFont();

		if (cachedFont == null)
			cachedFont = new Font("dialog", Font.PLAIN, 12);

		FontMetrics fm = null;
		Graphics rg = null;
		try {
			rg = getGraphics();
			fm = rg.getFontMetrics(cachedFont);
		}
		catch (Exception e) {}
		if (rg != null && rg != prevSetGraphics)
			rg.dispose();

		// Without metrics, the method returns before clearing the flags, so the next call retries,
		// and ps holds only the insets.
		if (fm == null)
			return;

		descent = fm.getDescent();
		ascent = fm.getAscent();
		// Symbols are as tall as the font ascent, so they match the label height.
		symbolSize = ascent;

		// Get the items from the populator
		if (legendPopulator != null)
			legendItems = legendPopulator.getLegendItems(fm);

		Dimension extraSize = layoutLegend(legendItems, vertical, cachedFont);

		ps.width += extraSize.width;
		ps.height += extraSize.height;


		// Clear out the flags;
		setChanged(false, 0);
	}

	/**
	* Sets the anchor position.
	* The anchor should be one of NORTH, SOUTH, EAST, WEST, NORTHEAST,
	* SOUTHEAST, NORTHWEST or SOUTHWEST. It describes where the legend
	* rests relative to the main chart.  The default value is EAST.
	*/
	public void setAnchor(int anchor) {
		if (anchor == this.anchor)
			return;

		switch (anchor) {
			case EAST:
			case WEST:
			case NORTH:
			case SOUTH:
			case NORTHEAST:
			case NORTHWEST:
			case SOUTHEAST:
			case SOUTHWEST:
				this.anchor = anchor;
				break;
			default:
				throw new IllegalArgumentException("Invalid Anchor value in JCLegend.  Should be one of NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST, NORTHWEST or SOUTHWEST");
		}
		// 9 is 8|1. Bit 8 makes updateParent invalidate and validate the parent, and bit 1
		// requests a repaint.
		setChanged(true, 9);
	}

	/**
	* Sets the changed variable.
	*
	* @see #isChanged
	* @see #getChanged
	*/
	public void setChanged(boolean ch, int reason) {

		// Flags are written only when the state changes or some reason bit is missing. true ORs
		// the bits in; false replaces them with reason, so 0 clears all.
		if (ch != getChanged() || !getChanged(reason)) {
			changed = ch;
			if (changed)
				changedFlag |= reason;
			else
				changedFlag = reason;
		}

		// Only a change to true notifies the parent.
		if (ch && getParent() != null) {
		    if (updateParent) {
		        updateParent(reason);
	    	}
		}
	}

	/**
	* Sets whether the legend's contents or labels have changed.
	* @see #isChanged
	* @see #getChanged
	*/
	public void setChanged(boolean ch, int reason, boolean update) {
        if (update)
            setChanged(ch, reason);
        else {
    		// This branch writes the flags without the guard and without notifying the parent.
    		changed = ch;
    		if (changed)
    			changedFlag |= reason;
    		else
    			changedFlag = reason;
        }
	}

	/**
	* Sets a graphics context to override what a
	* getGraphics() call will return.
	*/
	public void setGraphics(Graphics vg) {
		prevSetGraphics = vg;
	}

    /**
     * Sets the legend populator.  This class will render data from the
     * populator using the renderer.
     *
     * @see #getLegendPopulator
     * @see #setLegendRenderer
     */
	public void setLegendPopulator(JCLegendPopulator pop) {
		legendPopulator = pop;
	}

	/**
	* Sets the legend renderer.  If null (default) then the default rendering
	* is used.
	*/
	public void setLegendRenderer(JCLegendRenderer rend) {
		legendRenderer = rend;
	}

	public void setOrientation(int orientation) {
	    if (orientation == this.orientation)
	        return;

		switch (orientation) {
			case HORIZONTAL:
			case VERTICAL:
				this.orientation = orientation;
				break;
			default:
				throw new IllegalArgumentException("Invalid value for Orientation in JCLegend.  Should be one of VERTICAL or HORIZONTAL");
		}
		// 2 is the layout bit that makes recalc run again.
		setChanged(true, 2);
	}

	/**
	* Sets the "preferred" size of the legend.  This is simply a hint to
	* another surrounding object.
	*/
	public void setPreferredSize(Dimension ps) {
		preferredSize = ps;
	}

	/**
	* Informs the parent component that this legend has changed.
	* @param	reason	change flags ORed together.
	* @see #isChanged
	* @see #getChanged
	*/
	public void updateParent(int reason) {
		Container container = getParent();
		if (container != null) { // Should always be true
			Changeable changeable = null;
			if (container instanceof Changeable)
				changeable = (Changeable) container;

			// No need to validate() and repaint() just repaint() if batched only.
			if ( ((reason & 2) > 0) || ((reason & 8) > 0) ) {
				container.invalidate();
				if ( (changeable != null && !changeable.isBatched()) || (changeable == null) ) {
					container.validate();
					container.repaint();
				}
			}
			else if (	((reason & 1) > 0)
							&&
								( (changeable != null && !changeable.isBatched()) || (changeable == null) )	) {

				// i.e. Handles BATCHED case as well
				container.repaint();
			}
		}
	}

	/**
	 * The stream always records changed=true with flag 2, so a deserialized legend lays itself out
	 * on its first recalc. The live values are restored afterwards, and cachedFont is transient
	 * and rebuilt by recalc.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		boolean saveChanged = changed;
		int saveReason = changedFlag;
		Graphics saveGraphics = prevSetGraphics;
		changed = true;
		changedFlag = 2;
		prevSetGraphics = null;
		try {
			stream.defaultWriteObject();
		} finally {
			changed = saveChanged;
			changedFlag = saveReason;
			prevSetGraphics = saveGraphics;
		}
	}

    private Graphics prevSetGraphics = null;
}
