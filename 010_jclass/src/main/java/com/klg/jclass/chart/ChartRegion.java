package com.klg.jclass.chart;

import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/** A region inside the chart area that tracks its own change state
* and can contain other objects placed inside the chart.
*/

public class ChartRegion extends JComponent implements Changeable, Serializable
{
    protected boolean  updateParent = true;
    protected boolean  changed = true;
    protected int      changedFlag = 0;
    protected Dimension          preferredSize = null;
    
    /** CellRendererPane to help render JComponent... */
    protected CellRendererPane           cellRendererPane = null;

    /** Create an empty region.*/
    public ChartRegion()
    {
        // Components rendered through this pane are painted without being added to the region.
        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }

    /** Create an empty region with a 3 pixel empty border.
    * @param p Associated parent for this ChartRegion
    */
    public ChartRegion(JCChart p)
    {
        // This 3 pixel border becomes the insets used by getDrawingArea and the fill style.
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }

    /** 
    * Return the fill style for this region.
    *
    * <p> Returns <code>null</code> by default.
    *
    * @return fill
    *          The fill style of this region.  
    */
    public JCFillStyle getFillStyle()
    {
	return null;
    }
    
    /**
    * Paint our component.
    * Subclasses can override this if they want to implement no-drawing.
    */
    public void paintComponent(Graphics gc)
    {
        if (gc == null)
            return;

        // A non-opaque region paints neither background nor fill style.
        if (! isOpaque())
	    return;

	Graphics2D 	g2 		= (Graphics2D)gc;
	Object     	rhSave 		= null;	// saved anti-aliasing hint
		
	// The anti-aliasing hint comes from the nearest render-properties parent. The old hint is
	// restored at the end, so later painting with the same Graphics is unaffected.
	RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
    
	if(rpParent != null)
	     rhSave = GraphicsUtil.setAntiAliasing(g2, rpParent.getAntiAliasing());
	
        Rectangle    r = getBounds();
	//--- If the background color is set draw onto plot area
        Color       bg = getBackground();
        if (bg != null) 
	{
          if (! gc.getColor().equals(bg))
             gc.setColor(bg);
            // this draws all the way from (0,0)-(r.width,r.height) not just inside insets!
            gc.fillRect(0, 0, r.width, r.height);
        }
	
	//--- If a fill style is set then it is used.
        JCFillStyle fs = getFillStyle();
        if (fs != null)
	{
            Insets      insets = getInsets();
            int         adjWidth = Math.max(0, r.width - insets.left - insets.right),
                        adjHeight = Math.max(0, r.height - insets.top - insets.bottom);
            Rectangle   adjusted = new Rectangle(insets.left, insets.top, adjWidth, adjHeight);

            // The anchor rectangle is set to the interior only for this fill and cleared right
            // after.
            fs.updateAnchorRect(adjusted);
            fs.fillRect(gc, insets.left, insets.top, adjWidth, adjHeight);
            fs.updateAnchorRect(null);
        }
     
	// The hint is restored only when one was saved.
	if (rpParent != null && rhSave != null)
       	    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING , rhSave);				       
    }


    public Dimension getPreferredSize()
    {
        // Returns null until setPreferredSize is called.
        return preferredSize;
    }

    /**
     * Set the size returned by getPreferredSize().
     */
    public void setPreferredSize(Dimension dim)
    {
        preferredSize = dim;
    }

    /** Returns the area size, not including insets, for this object.
    * If you supply your own rectangle object, it'll be faster!
    * @see ChartRegion#getDrawingArea(Rectangle)
    */
    public Rectangle getDrawingArea()
    {
        Rectangle   rect = new Rectangle();

        getDrawingArea(rect);
        return rect;
    }

    /** Returns the area size, not including insets, for this object.
    * @see ChartRegion#getDrawingArea
    */
    public void getDrawingArea(Rectangle rect)
    {
        Insets      insets = getInsets();
        Dimension   sz = getSize();

        rect.setBounds(insets.left, insets.top,
                      Math.max(0, sz.width - (insets.left + insets.right)),
                      Math.max(0, sz.height - (insets.top + insets.bottom)));
    }

    /** Return the JComponent rendering helper */
    public CellRendererPane getCellRendererPane()
    {
        return cellRendererPane;
    }

    /** Return true if something's changed. */
    public boolean getChanged()
    {
        return changed;
    }

    /** Ensure the right flag bits were affected.
    * Control flags can be ORed together beforehand and sent in.
    * @param mask The flags to test against.
    */
    public boolean getChanged(int mask)
    {
        // Every bit in mask must be set, and a mask of 0 is always true. For example, flags 2
        // against mask 10 gives false.
        return ((changedFlag & mask) == mask);
    }

    /**
     * Test whether this component has changed. Same as getChanged().
     */
    public final boolean isChanged()
    {
        return getChanged();
    }

    /**
     * Test whether this component has changed in the specified flag.
     * Same as getChanged(mask).
     */
    public final boolean isChanged(int mask)
    {
        return getChanged(mask);
    }

    /** Sets whether something has changed or not and change-flag field.
    * @param  c The change value to set.
    * @param  cf The change flag to set.
    */
    public void setChanged(boolean c, int cf)
    {
        // A true state ORs cf into the existing flags. A false state replaces the flags with cf,
        // so setChanged(false, 0) clears them. The parent is updated only for true, even when
        // nothing changed here.
        if (c != getChanged() || ! getChanged(cf) || (! c && changedFlag != cf)) 
	{
            changed = c;
            if (c)
                changedFlag |= cf;
            else
                changedFlag = cf;
        }

        if (c && getParent() != null && updateParent == true)
            updateParent(cf);
    }

    /** Just in case someone wants to set changed directly on this object.
    * @param n Changed value to set
    * @param cf Value of changed flag after setting changed
    * @param updateParent Set to true if the parent is to be updated
    * @see ChartRegion#setChanged(boolean,int)
    */
    public void setChanged(boolean n, int cf, boolean updateParent)
    {
        // even if we should not update the parent, we must set our flags.
        if (updateParent)
            setChanged(n, cf);
        else
        {
            // Same bookkeeping as setChanged(boolean, int), but the parent is not notified.
            changed = n;
            if (n)
                changedFlag |= cf;
            else
                changedFlag = cf;
        }
    }


    /** Revalidate and repaint, or just repaint, the parent chart depending on the change flags. */
    public void updateParent(int cf)
    {
        // The container must be a JCChart or null, or the cast fails.
        JCChart p = (JCChart)getParent();

        if (p != null)
        {
            // Unlike ChartInteriorRegion, this does not invalidate the chart area.
            if ((cf & 2) > 0 || (cf & 8) > 0)
            {
             	p.invalidate();

                if (!p.isBatched())
                {
                    p.validate();
                    p.repaint();
                }
            }
            else if ((cf & 1) > 0 && !p.isBatched())
                p.repaint();
        }
    }

    /**
     * Set isBatched to true if trying to batch this component.
     */
    public boolean isBatched()
    {
        return false;
    }

    private void writeObject(ObjectOutputStream out) throws IOException 
    {
        // The stream always records changed true with flag 2, so a restored region starts out
        // marked changed. The live object's own state is put back after writing.
        boolean oldChanged = changed;
        int oldChangedFlag = changedFlag;
        changed = true;
        changedFlag = 2;
        try {
            out.defaultWriteObject();
        } finally {
            changed = oldChanged;
            changedFlag = oldChangedFlag;
        }
    } 

} // class ChartRegion
