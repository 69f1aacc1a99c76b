package com.klg.jclass.chart;

import com.klg.jclass.util.JCName;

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
 * A drawable region which lives inside a parent ChartRegion
 * (for example, a legend in the <code>interiorRegion</code>).
 * It is drawn with respect to its parent, and not necessarily relative
 * to the absolute origin of the encompassing JCChart/JComponent.
*/
public class ChartInteriorRegion 
    extends TrackChange
    implements Drawable, Serializable, JCName
{
    /**
     * setInsets keeps the given Insets object itself, so later edits to that object change the
     * layout without marking this region changed.
     */
    protected Insets    insets = new Insets(0,0,0,0);
    /**
     * While isDefault is set, setBounds may overwrite the value; the explicit setters clear it and
     * make the value authoritative.
     */
    protected DerivedInt left = new DerivedInt (0, true);
    protected DerivedInt top  = new DerivedInt (0, true);
    protected DerivedInt width  = new DerivedInt (0, true);
    protected DerivedInt height = new DerivedInt (0, true);
    protected Font  font = null;
    protected String name = null;
    protected Color foreground = null;
    protected Color background = null;
    protected JCChart parentChart = null;
    protected ChartRegion parentRegion = null;
    protected boolean visible = true;
    protected boolean updateParent = true;

    /**
     * The set*IsDefault methods raise this and sizeChanged clears it when read, so sizeChanged
     * reports true once per switch.
     */
    protected boolean dimIsDefaultChangedToTrue = false;
    /** The bounds seen by the last sizeChanged call. */
    private transient Rectangle checkedBounds = new Rectangle();

    protected boolean inUpdate = false;
    protected boolean needsRepaint = true;
    /**
     * Transparent by default, so draw paints no background unless a subclass clears this.
     */
    protected boolean transparent = true;
    
    /**
     * Instantiates a ChartInteriorRegion with no parent.
     */
    public ChartInteriorRegion() {
    }

    /**
     * Instantiates a ChartInteriorRegion with the specified parent chart.
     * @param  p  parent chart
     */    
    public ChartInteriorRegion(JCChart p) {
        setParentChart(p);
    }

    /**
     * Instantiates a ChartInteriorRegion with the specified parent region.
     * The parent chart is also obtained and set.
     * @param  r  parent region
     */    
    public ChartInteriorRegion(ChartRegion r) {
        setParentRegion(r);
	// A null region leaves the parent chart unset; a region whose parent is not a JCChart makes
	// the cast throw.
	if (r != null) {
            setParentChart((JCChart)r.getParent());
	}
    }
    
    /**
     * Sets the parent chart.
     */
    public void setParentChart(JCChart p) {    
        parentChart = p;
    }

    /**
     * Gets the parent chart.
     */
    public JCChart getParentChart() {
        return parentChart;
    }

    /**
     * Sets the parent region.
     */
    public void setParentRegion(ChartRegion r) {    
        parentRegion = r;
    }

    /**
     * Gets the parent region.
     */
    public ChartRegion getParentRegion() {
        return parentRegion;
    }

    /**
     * Gets the font.
     */
    public Font getFont() {
        // Null when neither this region nor a parent chart supplies a font.
        Font parentFont = (parentChart == null ? null : parentChart.getFont());
        return (font == null) ? parentFont : font;
    }

    /**
     * Sets the <code>font</code> for this ChartInteriorRegion.
     * The ChartInteriorRegion is marked as changed
     * if it has a non-zero width.
     * @param  f  new Font to use.
     */
    public void setFont(Font f) {
        // Fonts are compared by reference, so an equal but distinct Font still counts as a change.
        if(f == font) return;
        font = f;
        // A region that has no width yet is not marked changed, so no chart update is requested.
        if(getWidth() > 0)
            setChanged(true, 2);
    }

    /**
     * Returns the name of this Drawable.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name for this Drawable.
     */
    public void setName(String s) {
        name = s;
    }

    /**
     * Gets the foreground color.
     * If no foreground color is specified, the parent's
     * color is used.
     */
    public Color getForeground() {
        Color parentFG = (parentChart == null ? null : parentChart.getForeground());
        return (foreground == null) ? parentFG : foreground;
    }

    /**
     * Sets the foreground color.
     * A value of null specifies that the parent's color is to be 
     * used.
     */
    public void setForeground(Color c) {
        // Compared by reference; null means the parent chart's color applies.
        if(c == foreground) return;
        foreground = c;
        setChanged(true, 2);
    }

    /**
     * Gets the background color.
     * If no background color is specified, the parent's
     * color is used.
     */
    public Color getBackground() {
        Color parentBG = (parentChart == null ? null : parentChart.getBackground());
        return (background == null) ? parentBG : background;
    }

    /**
     * Sets the <code>background</code> color.
     * A value of null specifies that the parent's color is to be 
     * used.
     */
    public void setBackground(Color c) {
        if(c == background) return;
        background = c;
        setChanged(true, 2);
    }

    /**
     * Gets the visible flag for this Drawable.
     * Visible defaults to true.
     */
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * Sets the visible flag for this Drawable.
     * Visible defaults to true.
     * @param is  if true, the Drawable's region will be visible
     */
    public void setVisible(boolean is) {
        if (visible == is) return;
        visible = is;
        setChanged(true, 2);
    }

    /**
     * Prepares the drawable to be drawn. Does nothing in this class;
     * subclasses override it to calculate bounds.
     */
    public void recalc() {
    }

    /**
     * Sets the position and size of this chart element simultaneously.
     * Only the values that are still default are updated.
     * @param newx  new x position
     * @param newy  new y position
     * @param neww  new width
     * @param newh  new height
     */
    public void setBounds(int newx, int newy, int neww, int newh) {
        // Only components still marked default are overwritten, and isDefault is left as it is, so
        // a value given through setWidth and the like survives later layout passes. No changed
        // flag is raised here.
        if (left.isDefault)
            left.value = newx;
        
        if (top.isDefault)
            top.value = newy;
	
        if (width.isDefault)
            width.value = neww;
	
        if (height.isDefault)
            height.value = newh;
    } // setBounds
    
    /**
     * Sets the location of the interior region.
     * @param  newx  x coordinate
     * @param  newy  y coordinate
     */
    public void setLocation(int newx, int newy) {
        // The current width and height are passed back, so only the position changes.
        setBounds(newx, newy, width.value, height.value);
    } 

    /**
     * Sets the size of the interior region; the insets are
     * added to the given size.
     * @param  neww  width
     * @param  newh  height
     */
    public void setSize(int neww, int newh) {
        // Insets are added on top of the requested content size. With insets of 3 on every side,
        // setSize(40, 10) asks for 46 x 16, which applies only to default dimensions.
        setBounds(left.value, top.value, 
            neww + insets.left + insets.right, 
            newh + insets.top + insets.bottom);
    }
    
    /**
     * Gets the size of the interior region.
     * @return the size as a <code>Dimension</code>
     */
    public Dimension getSize() {
        return new Dimension(width.value, height.value);
    } 

    /**
     * Sets the vertical position.
     * @param  t  new vertical position
     */
    public void setTop(int t) {
        // Setting a position explicitly makes it authoritative, so setBounds no longer moves it.
        // Flag 10 (8 | 2) triggers a full revalidate.
        if (top.value == t) return;
        top.value = t;
        top.isDefault = false;
        setChanged (true, 10);
    }

    /**
     * Gets the vertical position.
     */
    public int getTop() {
        return top.value;
    }
    
    /**
     * Set the top attribute to be default (true) or
     * authoritative (false).
     * @param d  if true, the top value will be 
     *        recalculated by the parent chart if needed
     */
    public void setTopIsDefault(boolean d) {
        if(top.isDefault == d) return;
        top.isDefault = d;
	// The flag takes the new value, so switching any dimension back to authoritative also clears a
	// pending true left by another.
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 10);
    }
    
    /**
     * Returns true if the top value is default.
     * See <code>setTopIsDefault</code>
     */
    public boolean getTopIsDefault() {
        return top.isDefault;
    }

    /**
     * Sets the horizontal position.
     * @param  t  new horizontal position
     */
    public void setLeft(int t) {
        if (left.value == t) return;
        left.value = t;
        left.isDefault = false;
        setChanged (true, 10);
    }

    /**
     * Gets the horizontal position.
     */
    public int getLeft() {
        return left.value;
    }
    
    /**
     * Set the left attribute to be default (true) or
     * authoritative (false).
     * @param d  if true, the left value will be
     *        recalculated by the parent chart if needed
     */
    public void setLeftIsDefault(boolean d) {
        if(left.isDefault == d) return;
        left.isDefault = d;
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 10);
    }
    
    /**
     * Returns true if the left value is default.
     * See <code>setLeftIsDefault</code>
     */
    public boolean getLeftIsDefault() {
        return left.isDefault;
    }

    /**
     * Sets the width.
     * @param  t  new width
     */
    public void setWidth(int t) {
        if (width.value == t) return;
        width.value = t;
        width.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Gets the width.
     */
    public int getWidth() {
        return width.value;
    }
    
    /**
     * Set the width attribute to be default (true) or
     * authoritative (false).
     * @param d  if true, the width value will be
     *        recalculated by the parent chart if needed
     */    
    public void setWidthIsDefault(boolean d) {
        if(width.isDefault == d) return;
        width.isDefault = d;
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 2);
    }
    
    /**
     * Returns true if the width value is default.
     * See <code>setWidthIsDefault</code>
     */
    public boolean getWidthIsDefault() {
        return width.isDefault;
    }

    /**
     * Sets the height.
     * @param  t  new height
     */
    public void setHeight(int t) {
        if (height.value == t) return;
        height.value = t;
        height.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Gets the height.
     */
    public int getHeight() {
        return height.value;
    }

    /**
     * Set the height attribute to be default (true) or
     * authoritative (false).
     * @param d  if true, the height value will be
     *        recalculated by the parent chart if needed
     */        
    public void setHeightIsDefault(boolean d) {
        if(height.isDefault == d) return;
        height.isDefault = d;
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 2);
    }

    /**
     * Returns true if the height value is default.
     * See <code>setHeightIsDefault</code>
     */
    public boolean getHeightIsDefault() {
        return height.isDefault;
    }

    /**
     * Cached number formatter for this instance only.
     */
    private transient JCChartNumberFormat numberFormatter = null;

    /** 
     * Enable or disable Number Localization.
     */
    protected boolean numberLocalization = true;

    /**
     * Enable or disable use of thousands separators
     */
    protected boolean groupingUsed = false;
    
    /**
     * Returns the number formatter of this region, creating it on first use.
     * @return JCChartNumberFormat instance for this region
     */
    public JCChartNumberFormat getNumberFormatter() {
        // Created on first use. The field is transient, so after deserialization it is rebuilt on
        // the next call.
        if (numberFormatter == null) {
            numberFormatter = new JCChartNumberFormat(this);
        }
        return numberFormatter;
    }

    /** 
     * Enable or disable Number Localization.
     * <p>
     * This property is enabled by default.
     * @param numberLocalization true to enable Number Localization. 
     */
    public void setNumberLocalization(boolean numberLocalization) {
        // No change is signalled, so the chart is not refreshed by this setter alone.
        if(this.numberLocalization == numberLocalization) return;
        this.numberLocalization = numberLocalization;
    } 

    /** 
     * Return status of Number Localization.
     * @return  true - Number Localization is enabled. false - Number Localization is disabled.
     */
    public boolean getNumberLocalization() {
        return numberLocalization;
    }
    
    /**
     * Returns whether or not thousands separators are used by the number formatter.
     * @return true - thousands separators used by the number formatter. false - thousands separators will not be used
     */
    public boolean getGroupingUsed() { 
        return this.groupingUsed;
    }

    /**
     * Sets whether or not thousands separators are used by the number formatter
     * @param groupingUsed true - thousands separators used by number formatter, false - thousands separators will not be used
     */ 
    public void setGroupingUsed(boolean groupingUsed) { 
        if(this.groupingUsed == groupingUsed) return;
        this.groupingUsed = groupingUsed; 
        setChanged(true, 2);
    }

    /**
     * Sets the locale used by the number formatter of this region.
     * @param  l - locale setting required to change the NumberFormat
     */    
    public void setNumberFormatterLocale(Locale l) {
        // This creates the formatter if needed before setting its locale.
        getNumberFormatter().setNumberFormatterLocale(l);
        setChanged(true, 2);
    }

    /**
     * Default drawing method, draws the background unless the
     * region is transparent.
     * @param gc  Graphics context in which to draw
     */
    public void draw(Graphics gc) {
	if (!visible) return;
	if (gc == null) return;
	// Without a parent chart nothing is drawn, even with a background set locally.
	if (parentChart == null) return;

	if (!transparent) {
            // draw background
            if (getBackground() == null) {
		// Reached when getBackground, possibly overridden, yields null; the chart's own background
		// is then used if it has one.
		if (parentChart!=null && parentChart.getBackground() != null) {
                    gc.setColor(parentChart.getBackground());
                    gc.fillRect (left.value, top.value, width.value, height.value);
		}
            } else {
                gc.setColor(getBackground());
                gc.fillRect (left.value, top.value, width.value, height.value);	
            }
	}
    }

    /**
     * Sets the changed state for the given flags, passing it on to the
     * parent region, and updates the parent chart when marked changed.
     * @param c   <code>boolean</code> indicating changed or not-changed
     * @param cf  integer flag to indicate which changes have occurred
     */
    public void setChanged(boolean c, int cf) {
      // The flags are recorded and passed on only when the changed state differs or some bit of cf
      // is not yet set. With bit 2 already recorded, another call with cf 2 skips this block,
      // while cf 1 enters it. The parent region is told with updateParent false, so it never
      // updates the chart itself.
      if (c != getChanged() || !getChanged(cf)) {
          if (parentRegion != null) parentRegion.setChanged(c, cf, false);
          super.setChanged(c, cf);
      }
  
      // The chart update runs on every call with c true, even when the block above was skipped, as
      // long as updateParent is set.
      if (c && (parentChart != null) && updateParent) {
          updateParent(cf);
      }
    }

   /**
    * Sets the changed state, marking the parent region without
    * letting it update its own parent.
    * <P>
    * @param n  <code>boolean</code> indicating changed or not-changed
    * @param cf   integer flag to indicate which changes have occurred
    * @param updateParent  whether the parent should be updated as well
    */
    public void setChanged(boolean n, int cf, boolean updateParent) {
      if (parentRegion != null) parentRegion.setChanged(n, cf, false);
      super.setChanged(n, cf, updateParent);
    }


    /**
     * Internal method to update the parent chart. Chart will be 
     * invalidated, validated, and redrawn [in that order], or only
     * repainted, depending on the flags.
     * <p>
     * @param cf  ChangedFlag in setChanged()
     *          used to determine whether the chart needs a 
     *          full revalidate, or just a refresh of the
     *          graphical elements..
     */
    public void updateParent(int cf) {
        JCChart p = getParentChart();
        if (p != null) {
	    // Bit 2 or 8 means layout must be redone, so cf 10 (8 | 2) revalidates and repaints, while
	    // cf 1 alone only repaints. A batched chart is only invalidated here.
	    if((cf & 2) > 0 ||
	       (cf & 8) > 0) {
		p.invalidate();
                // The chart area is invalidated too, so it lays out again along with the chart.
                p.getChartArea().invalidate();
		if (!p.isBatched()) {
		    p.validate();
		    p.repaint();
		}
	    } else if ((cf & 1) > 0 && !p.isBatched()) {
                p.repaint();
            }
        }
    }
 

    /**
     * Returns graphics context associated with the parent chart.
     */
    public Graphics getGraphics() {
	if (parentChart == null) return null;
        return parentChart.getGraphics();
    }  

    /**
     * Default repaint method.
     * If there is a parent region, it is repainted; otherwise the
     * region clips the parent chart's graphics to its bounds and draws.
     */
    public void repaint() {
        // With a parent region the whole repaint goes to that region, and this region does not
        // draw itself here.
        if (parentRegion != null) {
            parentRegion.repaint();
	    return;
	}
	if (parentChart == null) return;
	
	Graphics gc = parentChart.getGraphics();
	// Without a graphics context the chart is asked to repaint instead of drawing directly.
	if (gc == null) { 
	    parentChart.repaint();
	    return;
	}
	
        java.awt.Rectangle r = new Rectangle (left.value, top.value, 
			    		      width.value, height.value);
			    
        // Clip to the region's bounds
        gc.clipRect(r.x, r.y, r.width, r.height);
	
	// The clip narrows whatever clip the chart's graphics already has, so drawing stays inside the
	// region's bounds.
	draw (gc);
	gc.dispose();
    }

    /**
     * Determines the preferred size of this chart element.
     * Default dimensions contribute only the insets.
     */
    public Dimension preferredSize() {
        // An authoritative dimension counts as it stands; a default one counts only its insets.
        Dimension ps = new Dimension();
        if(!width.isDefault)
            ps.width += width.value;
        else
            ps.width = insets.left + insets.right;
        if(!height.isDefault)
            ps.height += height.value;
        else
            ps.height += insets.top + insets.bottom;
        
        return ps;
    }
    /**
     * Determines the location of this chart element.
     * @return the location as a <code>Point</code>
     */
    public Point location() {
	return new Point(left.value, top.value);
    }

    /**
     * Determines the size of the interior Region.
     * @return the size as a <code>Dimension</code>
     */
    public Dimension size() {
	return new Dimension(width.value, height.value);
    }
    
    /**
     * Obtains drawing area inside this region, taking the insets
     * into account.
     * @return the drawing area as a <code>Rectangle</code>
     */
    public Rectangle getDrawingArea() {
	Rectangle rect = new Rectangle();
	getDrawingArea(rect);
	return rect;
    }
    
    /**
     * Obtains drawing area inside this region, taking the insets
     * into account.
     * @param  rect  Rectangle into which to put the drawing area.
     */
    public void getDrawingArea(Rectangle rect) {
        // Insets move the origin in and shrink the size, never below zero. Left 10, width 20 and
        // side insets of 3 give x 13 and width 14, while width 4 gives 0.
        rect.setBounds(insets.left + left.value, insets.top + top.value, 
            Math.max(0, size().width -  (insets.left + insets.right)), 
            Math.max(0, size().height - (insets.top  + insets.bottom)));
    }

    /**
     * Determines whether the given point is inside this region's drawing area.
     * @param x  x-coordinate of point to check
     * @param y  y-coordinate of point to check
     * @return <code>true</code> if {@code x,y} is inside
     *         <code>false</code> if not
     */
    public boolean inside(int x, int y) {
        // Points on the inset border lie outside the drawing area and so are not inside.
        Rectangle rect = getDrawingArea();
        return rect.contains(x,y);
    }

    /**
     * Shows the chart element.
     */
    public void show() {
        setVisible(true);
	if (parentChart != null) parentChart.repaint();
    }
    
    /**
     * Hides the chart element.
     */
    public void hide() {
        // Unlike show, hide does nothing and skips the repaint when already hidden.
        if (visible == false) return;
        setVisible(false);
        if (parentChart != null) parentChart.repaint();
    }
    

    /**
     * Sets the size of the inset on each side of the ChartInteriorRegion.
     */
    public void setInsets(Insets insets) { 
        this.insets = insets;	
        setChanged (true, 2);
    }

    /**
     * Determines the current size of the inset of this ChartInteriorRegion.
     */
    public Insets insets() {
        return insets;
    }  

    /**
     * Determines the current size of the inset of this ChartInteriorRegion.
     */
    public Insets getInsets() {
        return insets;
    }

    /**
     * Returns true if this control's bounds have been changed since the last call.
     * A dimension switched to default always counts as a change.
     *
     * @return	true if any of bounds have changed, false otherwise
     */
    public boolean sizeChanged() 
    {
        Rectangle last = checkedBounds;
        checkedBounds = new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
        /* If defaults were used I know that the bounds must have changed,
         * no need to check. */
        if(dimIsDefaultChangedToTrue) {
            // Reading the flag consumes it; a second call goes on to the bounds comparison.
            dimIsDefaultChangedToTrue = false;
            return true;
        } 

        // If non-default dims were used, check if they actually changed
        if(!checkedBounds.equals(last)) return true;

        return false;
    }


}
