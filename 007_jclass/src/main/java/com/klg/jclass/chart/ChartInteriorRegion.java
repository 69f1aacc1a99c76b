package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Locale;

/**
  * Base class for regions drawn inside a chart or chart region.
  *
  * ChartInteriorRegion fills its background when it is not transparent.
  * Subclasses override draw to paint their specific objects.
  *
  */
public class ChartInteriorRegion extends TrackChange
                      implements Drawable, Serializable {

    protected Insets insets = new Insets(0, 0, 0, 0);
    /**
     * Starts at 0 with isDefault true, so setBounds may overwrite it until a setter fixes an
     * explicit value.
     */
    protected DerivedInt left = new DerivedInt(0, true);
    protected DerivedInt top = new DerivedInt(0, true);
    protected DerivedInt width = new DerivedInt(0, true);
    protected DerivedInt height = new DerivedInt(0, true);
    protected Font font = null;
    protected String name = null;
    protected Color foreground = null;
    protected Color background = null;
    protected JCChart parentChart = null;
    protected ChartRegion parentRegion = null;
    protected boolean visible = true;
    protected boolean updateParent = true;

    // indicates we just changed the dimensions
    protected boolean dimIsDefaultChangedToTrue = false;
    // the bounds seen by the last sizeChanged call
    private transient Rectangle checkedBounds = new Rectangle();

    protected boolean inUpdate = false;
    protected boolean needsRepaint = true;
    protected boolean transparent = true;


    /**
     * Transient and built lazily in getNumberFormatter, so after deserialization it is null until
     * first use.
     */
    private transient JCChartNumberFormat numberFormatter = null;
    protected boolean numberLocalization = true;


    /**
     * Indicates whether numbers are drawn with a grouping separator.
     */

    protected boolean groupingUsed = false;

/**
  * Constructs a ChartInteriorRegion.
  */
    public ChartInteriorRegion() {
        super();
    }

/**
  * Constructs a ChartInteriorRegion for a given region.
  */
    public ChartInteriorRegion(ChartRegion r) {
        super();
        setParentRegion(r);
        if (r != null) setParentChart((JCChart)r.getParent());
    }

/**
  * Constructs a ChartInteriorRegion for a given chart.
  */
    public ChartInteriorRegion(JCChart ch) {
        super();
        setParentChart(ch);
    }

/**
  * Draws this ChartInteriorRegion.
  */
    public void draw(Graphics g) {
        if (!visible) return;

        if (g == null) return;

        if (parentChart == null) return;

        // Transparent regions paint nothing here. An opaque region paints nothing if neither it
        // nor the chart has a background.
        if (!transparent){
            if (getBackground() == null) {
                if (parentChart != null) {
                    if (parentChart.getBackground() == null)
                        return;
                    else
                        g.setColor(parentChart.getBackground());
                    g.fillRect(left.value, top.value, width.value, height.value);
                }
            } else {
                g.setColor(getBackground());
                g.fillRect(left.value, top.value, width.value, height.value);
            }
        }
    }


/**
  * Gets the background Color of this ChartInteriorRegion.
  * @return A Color object or null if a default is required.
  */
    public Color getBackground() {
        // Falls back to the parent chart's background. Null only when neither is set or there is
        // no chart.
        return ( background != null ) ? background :
            (parentChart != null) ? parentChart.getBackground() : null;
    }

/**
 * Returns the drawing area available to the ChartInteriorRegion.
 * The drawing area is the area inside the margins of the region.
 */
    public Rectangle getDrawingArea() {
        Rectangle r = new Rectangle();
        getDrawingArea(r);
        return r;
    }

/**
 * The drawing area is the area inside the margins of the region.
 * Puts the drawing area into the Rectangle specified.
 * @param r The Rectangle that is modified to describe the drawing area.
 */
    public void getDrawingArea(Rectangle r) {
        // The origin is the region's own left/top plus the insets, and the sizes clamp at 0.
        // Example: left 10, insets 5/5, width 100 gives x 15, width 90. Insets totalling 120 on
        // width 100 give width 0.
        r.setBounds( insets.left + left.value,
                    insets.top  + top.value,
                    Math.max(0, size().width  - (insets.left + insets.right)),
                    Math.max(0, size().height - (insets.top  + insets.bottom)));
    }

/**
 * Retrieves the font for this ChartInteriorRegion.
 */
    public Font getFont() {
        return ( font != null ) ? font : (parentChart != null) ? parentChart.getFont() : null;
    }

/**
 * Gets the foreground Color of this object.
 */
    public Color getForeground() {
        return ( foreground != null ) ? foreground :
            (parentChart != null) ? parentChart.getForeground() : null;
    }

    Graphics getGraphics() {
        if (parentChart == null) return(null);
        return (parentChart.getGraphics());
    }

public boolean getGroupingUsed() { return groupingUsed; }

/**
 * Recorded height
 */
    public int getHeight() { return height.value; }

    public boolean getHeightIsDefault() {return height.isDefault;}

/**
 * Gets the insets of this ChartInteriorRegion.
 */
public Insets getInsets() { return insets; }

/**
  * Gets the left position of this ChartInteriorRegion relative to the
  * parent ChartRegion or JCChart.
  */
    public int getLeft() {
        return left.value;
    }

    public boolean getLeftIsDefault() {return left.isDefault;}

/**
 * Gets the name of this ChartInteriorRegion object.
 * The name plays no role in the layout or formatting of the object.
 */
    public String getName() { return name; }

    /**
     * Created on first request and kept for the life of the object.
     */
    public JCChartNumberFormat getNumberFormatter() {
        if (numberFormatter == null) {
            numberFormatter = new JCChartNumberFormat(this);
        }
        return numberFormatter;
    }

    public boolean getNumberLocalization() {
        return numberLocalization;
    }

    public JCChart getParentChart() { return parentChart; }

    public ChartRegion getParentRegion() { return parentRegion; }

/**
 * Returns the size of this ChartInteriorRegion.
 */
    public Dimension getSize() {
            Dimension dim = new Dimension(width.value, height.value);
            return dim;
    }

/**
  * Gets the top position of this ChartInteriorRegion relative to the
  * parent ChartRegion or JCChart.
  */
    public int getTop() {
        return top.value;
    }

    public boolean getTopIsDefault()
    { return top.isDefault; }

/**
  * Recorded Width
  */
    public int getWidth() { return width.value; }

        public boolean getWidthIsDefault() { return width.isDefault; }

/**
  * Hides this ChartInteriorRegion.
  */
    public void hide() {

        if (!visible) return;

        setVisible(false);
        // A hidden region draws nothing, so the whole chart is repainted to clear it.
        if (parentChart != null) parentChart.repaint();

    }

/**
 * Returns the insets of this ChartInteriorRegion.
 */
public Insets insets()  { return insets; }

/**
  * Indicates if the given x and y parameters lie within the drawing area
  * of this region.  The upper and left boundaries are inclusive; the lower
  * and right boundaries are exclusive.
  * @param x  The x coordinate of the point.
  * @param y  The y coordinate of the point.
  * @returns true  If the point lies inside the drawing area.
  */
    public boolean inside(int x, int y) {
        Rectangle r = getDrawingArea();
        return r.contains( x, y );
    }

/**
  * Returns the visible flag of this ChartInteriorRegion.
  */
    public boolean isVisible() { return visible; }

/**
 * Returns the location of this ChartInteriorRegion object.
 */
    public Point location() {
        Point p = new Point( left.value, top.value);
        return p;
    }

/**
 * Returns the preferred size of this object.
 * By default, this routine
 * computes the insets, or any width or height that has been explicitly
 * set with the <b>width</b> and <b>height</b> variables.  Subclasses
 * provide a specific preferredSize.
 */
    public Dimension preferredSize() {

        Dimension dim = new Dimension();
        // With a default size only the insets count. Once a size is set explicitly, that value
        // alone is used and the insets are not added. Example: insets 2 and 3 give a width of 5 by
        // default. After setWidth(40) the width is 40.
        dim.width = (width.isDefault) ? insets.left + insets.right : (dim.width += width.value);
        dim.height = (height.isDefault) ? insets.top + insets.bottom : (dim.height += height.value);

        return dim;
    }

    @Override
    public void recalc(){
        // Does nothing here; subclasses that measure their content override it.
        return;
    }

/**
  * Repaints this ChartInteriorRegion.
  */
    public void repaint() {

        // A region inside a ChartRegion leaves repainting to that region.
        if (parentRegion != null) {
            parentRegion.repaint();
            return;
        }
        if (parentChart == null) return;

        Graphics g = null;
        if (g == null) {
            g = parentChart.getGraphics();
            // Without a Graphics to draw on directly, the chart is asked to repaint everything.
            if (g == null) {
            //(re)paint everything if no graphics exists
                parentChart.repaint();
                return;
            }
        }
        Rectangle r = new Rectangle(left.value, top.value, width.value, height.value);
        // Clipped to the region's bounds so draw cannot paint over its neighbours.
        g.clipRect(r.x, r.y, r.width, r.height);
        try {
            draw(g);
        } finally {
            g.dispose();
        }
    }

/**
  * Sets the background color of this ChartInteriorRegion.
  * @param c The Color to be used, or null if a default should be used.
  */
    public void setBackground(Color c) {

        // Compared by identity, so an equal but distinct Color still counts as a change.
        if(c == background) return;

        background = c;
        // State bit 2 makes updateParent invalidate, validate and repaint the chart. Bit 1 alone
        // only repaints.
        setChanged(true, 2);
    }

/**
  * Sets the rectangular parameters of this ChartInteriorRegion.
  */
    public void setBounds(int l, int t, int w, int h) {
        /*
         * Update only those quantities that have the
         * isDefault flag set to true.
         */

        if (left.isDefault)
            left.value = l;
        // Only fields still marked default are written, so values set through
        // setLeft/setTop/setWidth/setHeight survive layout.
        if (top.isDefault)
            top.value = t;
        if (width.isDefault)
            width.value = w;
        if (height.isDefault)
            height.value = h;

    }

    /*
     * Sets the Changed flag.
     */
    @Override
    public void setChanged(boolean ch, int s) {
        // The parent region is marked with update=false so it does not update the chart itself.
        // This object notifies the chart once, below.
        if (ch != getChanged() || !getChanged(s)) {
            if (parentRegion != null) {
                parentRegion.setChanged(ch, s, false);
            }
            super.setChanged(ch, s);
        }

        // Runs whenever ch is true, even if these bits were already recorded.
        if (ch && parentChart != null && updateParent) {
            updateParent(s);
        }
    }

    @Override
    public void setChanged(boolean ch, int s, boolean update) {
        // Unlike the two-argument form, this never calls updateParent here. The update flag is
        // passed on to the superclass.
        if (parentRegion != null) {
            parentRegion.setChanged(ch, s, false);
        }
        super.setChanged(ch, s, update);
    }

/**
 * Sets the font of this ChartInteriorRegion object.
 */
    public void setFont( Font f ) {

        if(f == font) return;

        font = f;

        // A font change is signalled only when the region already has a width.
        if (getWidth() > 0)
        setChanged(true, 2);
    }

/**
  * Sets the foreground Color of this ChartInteriorRegion.
  */
    public void setForeground(Color c) {

        if(c == foreground) return;

        foreground = c;
        setChanged(true, 2);
    }

public void setGroupingUsed(boolean b){
	if (groupingUsed == b) return;
	groupingUsed = b;
	setChanged(true, 2);
}

/**
 * Sets the height of this Layout object.
 */
    public void setHeight(int h) {

        // Setting the current value returns early and leaves isDefault as it was.
        if (height.value == h) return;

        height.value = h;
        height.isDefault = false;
        setChanged(true, 2);
        }

    public void setHeightIsDefault(boolean b) {

        if (height.isDefault == b) return;

        height.isDefault = b;
        // Records b itself, so switching back to explicit clears a pending true. sizeChanged
        // consumes the flag.
        dimIsDefaultChangedToTrue = b;
        setChanged(true, 2);
    }

/**
  * Sets the insets of this ChartInteriorRegion.
  */
    public void setInsets(Insets i) {
        // The caller's Insets object is stored as given and returned by getInsets and insets().
        insets = i;
        setChanged(true, 2);
    }

/**
 * Sets the left position for this ChartInteriorRegion object.
 *
 */
    public void setLeft( int l ) {

        if (left.value == l ) return;

        left.value = l;
        left.isDefault = false;
        // 10 is bits 2 and 8. A position change always triggers a full invalidate and validate.
        setChanged(true, 10);
    }

    public void setLeftIsDefault(boolean l) {

        if (left.isDefault == l ) return;

        left.isDefault = l;
        dimIsDefaultChangedToTrue = l;
        setChanged(true, 10);
    }

/**
 * Sets the location of this ChartInteriorRegion.
 *
 */
    public void setLocation(int l, int t) {
        // Goes through setBounds, so it affects only coordinates still marked default and sets no
        // change flag.
        setBounds(l, t, width.value, height.value);
    }

/**
 * Sets the name of this ChartInteriorRegion object.  The name plays no role
 * in the layout or formatting of the object.
 */
    public void setName(String s) { name = s; }


public void setNumberFormatterLocale(Locale l){
	
	 getNumberFormatter().setNumberFormatterLocale(l);
	
	// Creates the formatter if needed, then flags a layout change so numbers are re-measured.
	setChanged(true, 2);
}	

    public void setNumberLocalization(boolean nl) {
        // Unlike the other setters, this sets no change flag.
        if (nl == numberLocalization ) return;
        numberLocalization = nl;
    }

    public void setParentChart(JCChart c) { parentChart = c; }

    public void setParentRegion(ChartRegion r) { parentRegion = r; }

/**
 * Sets the size of this ChartInteriorRegion.
 *
 */
    public void setSize(int w, int h) {
        // The given size excludes the insets, which are added. Example: w 50 with insets 2 and 2
        // stores width 54, if width is still default.
        setBounds(left.value, top.value, w + insets.left + insets.right,
            h + insets.top + insets.bottom);
    }

    public void setTop( int t ) {

        if (top.value == t) return;

        top.value = t;
        top.isDefault = false;
        setChanged(true, 10);
    }

    public void setTopIsDefault(boolean t) {

        if (top.isDefault == t) return;

        top.isDefault = t;
        dimIsDefaultChangedToTrue = t;
        setChanged(true, 10);
    }

/**
  * Sets the visible flag of this ChartInteriorRegion.
  */
    public void setVisible(boolean v) {

        if (visible == v) return;
        visible = v;
        setChanged(true, 2);
    }

    public void setWidth(int w) {

        if (width.value == w) return;

        width.value = w;
        width.isDefault = false;
        setChanged(true, 2);
    }

    public void setWidthIsDefault(boolean w) {

        if (width.isDefault == w) return;

        width.isDefault = w;
        dimIsDefaultChangedToTrue = w;
        setChanged(true, 2);
    }

/**
  * Shows this ChartInteriorRegion.
  */
    public void show() {
        setVisible(true);
        if (parentChart != null) parentChart.repaint();
    }

/**
 * Returns the size information for this ChartInteriorRegion object.
 */
    public Dimension size() {
        Dimension d = new Dimension(width.value, height.value);
        return d;
    }

    public boolean sizeChanged() {
        Rectangle last = checkedBounds;
        checkedBounds = new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
        // Returns true exactly once after an isDefault setter passed true, then resets.
        if (dimIsDefaultChangedToTrue) {
            dimIsDefaultChangedToTrue=false;
            return true;
        }
        // Otherwise true when the bounds differ from those seen by the last call.
        if (checkedBounds.equals(last))
            return false;
        return true;
    }

    public void updateParent(int s) {
        JCChart ch = getParentChart();

        if (ch != null) {
            // Bits 2 or 8 mean layout changed. Bit 1 alone means a repaint only.
            if ((s & 2) > 0 || (s & 8) > 0) {
                ch.invalidate();
                // The chart area is invalidated too, so its layout is redone on validate.
                ch.getChartArea().invalidate();
                // While the chart is batched, only invalidation happens and validate/repaint are
                // deferred.
                if (!ch.isBatched()) {
                    ch.validate();
                    ch.repaint();
                }
            }
            else if ((s & 1) > 0) {
                if (!ch.isBatched()) ch.repaint();
            }
        }
    }

}
