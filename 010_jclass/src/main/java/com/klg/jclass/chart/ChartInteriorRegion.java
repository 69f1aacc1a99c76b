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

/** The base class for regions drawn inside a JCChart.*/

public class ChartInteriorRegion extends TrackChange implements Drawable, Serializable, JCName
{
    protected Insets      insets = new Insets(0, 0, 0, 0);
    /**
     * isDefault true means setBounds may overwrite the value. The explicit setters clear it.
     */
    protected DerivedInt  left = new DerivedInt(0, true),
                          top  = new DerivedInt(0, true),
                          width  = new DerivedInt(0, true),
                          height = new DerivedInt(0, true);

    protected   Font      font = null;
    protected   String    name = null;
    protected   Color     foreground = null,
                          background = null;
    protected   JCChart     parentChart = null;
    protected   ChartRegion  parentRegion = null;
    protected   boolean updateParent = true;

    protected boolean   visible = true;
    /**
     * Holds the value passed to the most recent set*IsDefault call. sizeChanged reports true once
     * and clears it.
     */
    protected boolean dimIsDefaultChangedToTrue = false;
    /** The bounds seen by the last sizeChanged call. */
    private transient Rectangle checkedBounds = new Rectangle();
    protected boolean inUpdate = false;
    protected boolean needsRepaint = true;
    protected boolean transparent = true;             // have transparent background
    
    /** Create an empty interior region with no parent chart. */
    public ChartInteriorRegion()
    {}

    /** Create an empty interior region.
    * @param p Associated chart
    */
    public ChartInteriorRegion(JCChart p)
    {
        setParentChart(p);
    }

    /** Create an interior region belonging to region r; its parent chart is r's parent.
    * @param r Associated chart region
    */
    public ChartInteriorRegion(ChartRegion r)
    {
        // r's container must be a JCChart or null, or the cast fails. A null container leaves the
        // chart null.
        setParentRegion(r);
        if (r != null)
            setParentChart((JCChart) r.getParent());
    }

    /** Set the parent chart reference
    * @param p Associated chart parent
    */
    public void setParentChart(JCChart p)
    {
         parentChart = p;
    }

    /** Get the parent chart reference
    * @return Associated chart parent
    */
    public JCChart getParentChart()
    {
        return parentChart;
    }

    /** Set the parent region.
    * @param r Associated chart region
    */
    public void setParentRegion(ChartRegion r)
    {
        parentRegion = r;
    }

    /** Get the parent region.
    * @return a ChartRegion reference
    */
    public ChartRegion getParentRegion()
    {
        return parentRegion;
    }

    /** Get the font.
    * Default: parent's font
    * @see ChartInteriorRegion#setFont
    */
    public Font getFont()
    {
        // A null font means the chart's font is read each time, so later chart font changes show
        // through.
        Font    parentFont = (parentChart == null) ? null : parentChart.getFont();

        return (font == null) ? parentFont : font;
    }

    /** Set the font.
    * @param f New font for this object
    * @see ChartInteriorRegion#getFont
    */
    public void setFont(Font f)
    {
        // This is an identity test, so an equal but distinct Font still counts as a change.
        if (f == font)
            return;

        font = f;
        // Before the region has a width, a font change is stored but no change is flagged.
        if (getWidth() > 0)
            setChanged(true, 2);
    }

    /**
     * Implementation of com.klg.jclass.util.JCName
     */
    public String getName()
    {
        return name;
    }

    /** Set the name
    * @param s Name of this object
    * @see ChartInteriorRegion#getName
    */
    public void setName(String s)
    {
        name = s;
    }

    /** Get the foreground color.
    * Default: parent's foreground
    * @see ChartInteriorRegion#setForeground
    */
    public Color getForeground()
    {
        Color   parentFG = (parentChart == null) ? null : parentChart.getForeground();
        return (foreground == null) ? parentFG : foreground;
    }

    /** Set the foreground color.
    * @param c New foreground color
    * @see ChartInteriorRegion#getForeground
    */
    public void setForeground(Color c)
    {
        if (c == foreground)
            return;

        foreground = c;
        setChanged(true, 2);    // foreground is used in labels, etc.
    }

    /** Get the background color.
    * Default: parent's background
    * @see ChartInteriorRegion#setBackground
    */
    public Color getBackground()
    {
        Color   parentBG = (parentChart == null) ? null : parentChart.getBackground();
        return (background == null) ? parentBG : background;
    }

    /** Set the background color
    * @param c New background color
    * @see ChartInteriorRegion#getBackground
    */
    public void setBackground(Color c)
    {
        if (c == background)
            return;

        background = c;
        setChanged(true, 2);
    }

    /** Find out if this object is visible
    * @return True if visible
    * @see ChartInteriorRegion#setVisible
    */
    public boolean isVisible()
    {
        return visible;
    }

    /** Set visibility
    * @param is True to set visible
    * @see ChartInteriorRegion#isVisible
    * @see ChartInteriorRegion#show
    * @see ChartInteriorRegion#hide
    */
    public void setVisible(boolean is)
    {
        // An unchanged visibility flags nothing.
        if (visible == is)
            return;

        visible = is;
        setChanged(true, 2);
    }

    /**
     * Calculate the region.
     */
    public void recalc()
    {
    }

    /** Move the component and resize.
    * Only the bounds that are still automatic are changed.
    * @see ChartInteriorRegion#setLocation
    */
    public void setBounds(int newx, int newy, int neww, int newh)
    {
        // Only automatic bounds are overwritten. Fixed ones keep their values, and no change is
        // flagged here.
        if (left.isDefault)
            left.value = newx;

        if (top.isDefault)
            top.value = newy;

        if (width.isDefault)
            width.value = neww;

        if (height.isDefault)
            height.value = newh;
    }

    /** Move the component.
    * @param newx New X-coord of this object
    * @param newy New Y-coord of this object
    * @see ChartInteriorRegion#setSize
    */
    public void setLocation(int newx, int newy)
    {
        // Keeps the current width and height. Fixed bounds are left as they are.
        setBounds(newx, newy, width.value, height.value);
    }

    /** Resize.
    * @param neww New width
    * @param newh New height
    * @see ChartInteriorRegion#setLocation
    */
    public void setSize(int neww, int newh)
    {
        // The arguments are the interior size, and the insets are added. For example, with insets
        // of 2 on each side, setSize(100, 50) gives width 104 and height 54.
        setBounds(left.value, top.value, neww + insets.left + insets.right, newh + insets.top + insets.bottom);
    }

    /** Get the size. */
    public Dimension getSize()
    {
        return new Dimension(width.value, height.value);
    }

    /** Set top bound.
    * Default: automatically determined by parent
    * @see ChartInteriorRegion#getTop
    * @see ChartInteriorRegion#setTopIsDefault
    */
    public void setTop(int t)
    {
        // If t already equals the current value, the bound stays automatic and nothing is flagged.
        // Otherwise the bound becomes fixed, and 10 sets bits 2 and 8.
        if (top.value == t)
            return;
        top.value = t;
        top.isDefault = false;

        setChanged(true, 10);
    }

    /** Get top bound.
    * @see ChartInteriorRegion#setTop
    */
    public int getTop()
    {
        return top.value;
    }

    /** True==use automatic top bound
    * @param b Set to true to automatically determine the top bound
    * @see ChartInteriorRegion#setTop
    * @see ChartInteriorRegion#getTopIsDefault
    */
    public void setTopIsDefault(boolean b)
    {
        if (top.isDefault == b)
            return;

        top.isDefault = b;
        
        dimIsDefaultChangedToTrue = b;

        setChanged(true, 10);
    }

    /** Check if top value is automatic.
    * @return true if top value is automatic
    * @see ChartInteriorRegion#setTopIsDefault
    */
    public boolean getTopIsDefault()
    {
        return top.isDefault;
    }

    /** Set left bound
    * Default: automatically determined by parent
    * @see ChartInteriorRegion#getLeft
    * @see ChartInteriorRegion#setLeftIsDefault
    */
    public void setLeft(int t)
    {
        if (left.value == t)
            return;

        left.value = t;
        left.isDefault = false;

        setChanged(true, 10);
    }

    /** Return left bound
    * @see ChartInteriorRegion#setLeft
    */
    public int getLeft()
    {
        return left.value;
    }

    /** True==use automatic left bound
    * @param b Set to true to automatically determine the left bound
    * @see ChartInteriorRegion#setLeft
    * @see ChartInteriorRegion#getLeftIsDefault
    */
    public void setLeftIsDefault(boolean b)
    {
        if (left.isDefault == b)
            return;

        left.isDefault = b;
        
        dimIsDefaultChangedToTrue = b;

        setChanged(true, 10);
    }

    /** Check if left value is automatic.
    * @return true if left value is automatic
    * @see ChartInteriorRegion#setLeftIsDefault
    */
    public boolean getLeftIsDefault()
    {
        return left.isDefault;
    }

    /** Set width
    * Default: automatically determined by parent
    * @see ChartInteriorRegion#getWidth
    * @see ChartInteriorRegion#setWidthIsDefault
    */
    public void setWidth(int t)
    {
        if (width.value == t)
            return;
        width.value = t;
        width.isDefault = false;

        setChanged(true, 2);
    }

    /** Return width
    * @see ChartInteriorRegion#setWidth
    */
    public int getWidth()
    {
        return width.value;
    }

    /** True==use automatic width
    * @param b Set to true to automatically determine the width
    * @see ChartInteriorRegion#setWidth
    * @see ChartInteriorRegion#getWidthIsDefault
    */
    public void setWidthIsDefault(boolean b)
    {
        if (width.isDefault == b)
            return;

        width.isDefault = b;
        
        dimIsDefaultChangedToTrue = b;
        
        setChanged(true, 2);
    }

    /** Check if width value is automatic.
    * @return true if width value is automatic
    * @see ChartInteriorRegion#setWidthIsDefault
    */
    public boolean getWidthIsDefault()
    {
        return width.isDefault;
    }

    /** Set height
    * Default: automatically determined by parent
    * @see ChartInteriorRegion#getHeight
    * @see ChartInteriorRegion#setHeightIsDefault
    */
    public void setHeight(int t)
    {
        if (height.value == t)
            return;
        height.value = t;
        height.isDefault = false;

        setChanged(true, 2);
    }

    /** Return height.
    * @see ChartInteriorRegion#setHeight
    */
    public int getHeight()
    {
        return height.value;
    }

    /** True==use automatic height
    * @param b Set to true to automatically determine the height
    * @see ChartInteriorRegion#setHeight
    * @see ChartInteriorRegion#getHeightIsDefault
    */
    public void setHeightIsDefault(boolean b)
    {
        if (height.isDefault == b)
            return;

        height.isDefault = b;
        
        dimIsDefaultChangedToTrue = b;

        setChanged(true, 2);
    }

    /** Check if height value is automatic.
    * @return true if height value is automatic
    * @see ChartInteriorRegion#setHeightIsDefault
    */
    public boolean getHeightIsDefault()
    {
        return height.isDefault;
    }

/************************************** number format stuff ********************************************************************/

    private transient JCChartNumberFormat  numberFormatter = null;
    protected   boolean numberLocalization = true;
    protected   boolean groupingUsed = false;

    /**
     * Created on first use. It is transient, so it is rebuilt after deserialization.
     */
    public JCChartNumberFormat getNumberFormatter() 
    {
        if (numberFormatter == null)
            numberFormatter = new JCChartNumberFormat(this);
        return numberFormatter;
    }

    public void setNumberLocalization(boolean numberLocalization) 
    {
        // Unlike setGroupingUsed, this flags no change.
        if (this.numberLocalization == numberLocalization)
            return;

        this.numberLocalization = numberLocalization;
    }

    public boolean getNumberLocalization() 
    {
        return numberLocalization;
    }

    public boolean getGroupingUsed() 
    {
        return groupingUsed;
    }

    public void setGroupingUsed(boolean groupingUsed) 
    {
        if (this.groupingUsed == groupingUsed)
            return;

        this.groupingUsed = groupingUsed;

        setChanged(true, 2);
    }

    public void setNumberFormatterLocale(Locale l)
    {
        // Creates the formatter first if it does not exist yet.
        getNumberFormatter().setNumberFormatterLocale(l);
        setChanged(true, 2);
    }

/************************************* end of number format stuff **************************************************************/

    public void draw(Graphics gc)
    {
        // Nothing is drawn without a parent chart, even if a parent region is set.
        if (! visible)
            return;

        if (gc == null)
            return;

        if (parentChart == null)
            return;

        // Only an opaque region fills, and it covers the full bounds including insets. When
        // neither this region nor the chart has a background, nothing is filled.
        if (! transparent)
        {
            if (getBackground() == null)
            {
                if (parentChart != null && parentChart.getBackground() != null)
                {
                    gc.setColor(parentChart.getBackground());
                    gc.fillRect(left.value, top.value, width.value, height.value);
                }
            }
            else
            {
                gc.setColor(getBackground());
                gc.fillRect(left.value, top.value, width.value, height.value);
            }
        }
    }

    /** Record that this region changed and call setChanged(n, cf, false) on the parent region if not the same.
    * @param n New changed state
    * @param cf The change flags of this object.
    * @see TrackChange#setChanged(boolean,int)
    */
    public void setChanged(boolean n, int cf)
    {    
        // Flags are recorded, and the parent region is told, only when the state or the flags
        // actually change. The parent region is told with updateParent false, so it records the
        // flags without revalidating the chart itself. That is left to updateParent below, which
        // runs whenever n is true, even if nothing changed.
        if (n != getChanged() || ! getChanged(cf) || (! n && changedFlag != cf))
        {
            // tell any parent objects that something has changed too
            if (parentRegion != null)
               parentRegion.setChanged(n, cf, false);

            super.setChanged(n, cf);
        }

        if (n && parentChart != null && updateParent == true)
            updateParent(cf);
    }

    /** Just in case someone wants to set changed directly on this object.
    * @param n
    * @param cf
    * @param updateParent Set to true if the parent is to be updated
    * @see ChartInteriorRegion#setChanged(boolean,int)
    */
    public void setChanged(boolean n, int cf, boolean updateParent)
    {    
        if (parentRegion != null)
           parentRegion.setChanged(n, cf, false);

        super.setChanged(n, cf, updateParent);
    }

    public void updateParent(int cf)
    {    
        JCChart p = getParentChart();

        if (p != null)
        {
            // Bits 2 or 8 invalidate the chart and its chart area. While batched, the chart is
            // only invalidated, with no validate or repaint. Bit 1 alone only repaints, and only
            // when not batched. Other bits do nothing here. For example, cf 10 takes the first
            // branch.
            if ((cf & 2) > 0 || (cf & 8) > 0)
            {
                p.invalidate();
                p.getChartArea().invalidate();
                if (! p.isBatched())
                {
                    p.validate();
                    p.repaint();
                }
            }
            else if ((cf & 1) > 0 && ! p.isBatched())
            {
                p.repaint();
            }
        }
    }
    
    /** Get a graphics object for drawing.
    * @return Graphics object associated with parent chart
    */
    public Graphics getGraphics()
    {
        if (parentChart == null)
            return null;

        return parentChart.getGraphics();
    }

    /** Repaint the chart. */
    public void repaint()
    {
        // we have a parentRegion - it's used instead
        if (parentRegion != null)
        {
            // When a parent region exists, it repaints instead, and this region draws nothing
            // itself.
            parentRegion.repaint();
            return;
        }

        if (parentChart == null)
            return;

        Graphics    gc = parentChart.getGraphics();

        if (gc == null)
        {
            // Without a graphics context, an asynchronous chart repaint is requested instead.
            parentChart.repaint();
            return;
        }

        Rectangle   r = new Rectangle(left.value, top.value, width.value, height.value);

        // Drawing is clipped to this region's bounds. The context taken from the chart is disposed
        // afterwards.
        gc.clipRect(r.x, r.y, r.width, r.height);
        draw(gc);
        gc.dispose();
    }

    /** Get preferred size of this object.*/
    public Dimension preferredSize()
    {
        Dimension   ps = new Dimension();

        // An automatic dimension contributes only its insets.
        if (! width.isDefault)
            ps.width += width.value;
        else
            ps.width = insets.left + insets.right;

        if (! height.isDefault)
            ps.height += height.value;
        else
            ps.height += insets.top + insets.bottom;                  // approximate!

        return ps;
    }

    /** @return Place where this object is drawn.
    * @see ChartInteriorRegion#size
    */
    public Point location()
    {
        return new Point(left.value, top.value);
    }

    /** @return Size of this object.
    * @see ChartInteriorRegion#location
    */
    public Dimension size()
    {
        return new Dimension(width.value, height.value);
    }

    /** Returns the area size, not including insets, for this object.
    * If you supply your own rectangle object, it'll be faster!
    * @see ChartInteriorRegion#getDrawingArea(Rectangle)
    */
    public Rectangle getDrawingArea()
    {
        Rectangle   rect = new Rectangle();

        getDrawingArea(rect);
        return rect;
    }

    /** Returns the area size, not including insets, for this object.
    * @see ChartInteriorRegion#getDrawingArea
    */
    public void getDrawingArea(Rectangle rect)
    {
        // The area is offset by the insets and never negative. For example, left 10, width 100 and
        // insets 5 and 5 give x 15 and width 90.
        rect.setBounds(insets.left + left.value, insets.top + top.value,
                       Math.max(0, size().width - (insets.left + insets.right)),
                       Math.max(0, size().height - (insets.top + insets.bottom)));
    }

    /** Check if point is inside object.
    * This implementation checks the drawing area.
    */
    public boolean inside(int x, int y)
    {
        Rectangle   rect = getDrawingArea();

        // Points inside the insets count as outside.
        return rect.contains(x, y);
    }

    /** Make this object visible.
    * @see ChartInteriorRegion#hide
    * @see ChartInteriorRegion#setVisible
    */
    public void show()
    {
        // The whole chart is repainted, even if the region was already visible.
        setVisible(true);
        if (parentChart != null)
            parentChart.repaint();
    }

    /** Make this object invisible.
    * @see ChartInteriorRegion#show
    * @see ChartInteriorRegion#setVisible
    */
    public void hide()
    {
        // An already hidden region causes no repaint.
        if (! visible)
            return;

        setVisible(false);
        if (parentChart != null)
            parentChart.repaint();
    }

    /** Set the insets.
    * @param i New insets to use
    * @see ChartInteriorRegion#insets
    * @see ChartInteriorRegion#getInsets
    */
    public void setInsets(Insets i)
    {
        // The Insets object itself is kept. Changing it afterwards alters this region without
        // flagging a change.
        insets = i;

        setChanged(true, 2);
    }

    /** Get the insets.
    * @return Insets for this ChartInteriorRegion
    * @see ChartInteriorRegion#setInsets
    * @see ChartInteriorRegion#insets
    */
    public Insets insets()
    {
        return insets;
    }

    /** Get the insets.
    * @return Insets for this ChartInteriorRegion
    * @see ChartInteriorRegion#insets
    * @see ChartInteriorRegion#setInsets
    */
    public Insets getInsets()
    {
        return insets;
    }

    /** Find out if the size has changed since the last call.
     @return true if size changed, otherwise false
    */
    public boolean sizeChanged()
    {
        Rectangle last = checkedBounds;
        checkedBounds = new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
        // The flag is cleared on read, so a second call reports it only if set*IsDefault ran
        // again.
        if (dimIsDefaultChangedToTrue) 
       	{
            dimIsDefaultChangedToTrue = false;
            return true;
       	}
        return !checkedBounds.equals(last);
    }

} // class ChartInteriorRegion
