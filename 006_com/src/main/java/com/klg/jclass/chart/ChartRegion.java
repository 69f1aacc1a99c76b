package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
 * The base class for regions.
 * Region elements all have bounding boxes which rely on coordinates
 * within the <code>JCChart</code> region.
 * A separate <code>CellRendererPane</code> is present to assist subclasses
 * with drawing tasks requiring Swing/HTML functionality.
 *
 * @see ChartInteriorRegion
 * @see Changeable
 */
public class ChartRegion
    extends JComponent
    implements Changeable, Serializable
{
    /**
     * Tells the parent chart to update as well.
     */
    protected boolean updateParent = true;    

    /**
     * True if this region has changed.
     */
    protected boolean changed = true;    

    /**
     * Keeps tracked of changes.
     */
    protected int changedFlag = 0;   

    /**
     * Holds the preferred size.
     */
    protected Dimension preferredSize = null;
    
    /**
     * CellRenderPane used by subclasses in drawing HTML.
     */
    protected CellRendererPane cellRendererPane = null;

    /**
     * Instantiates a ChartRegion with no parent.
     */
    public ChartRegion() {
        cellRendererPane = new CellRendererPane();
        // The pane is added as a child so components it paints belong to this region's hierarchy.
        add(cellRendererPane);
    }
    
    /**
     * Instantiates a ChartRegion with the specified parent chart.
     * @param  p  parent chart
     */    
    public ChartRegion(JCChart p) {
        // p is not stored; the chart is found through getParent once this region is added to it.
        super();
	// Leave an empty border in place
	setBorder(BorderFactory.createEmptyBorder(3,3,3,3));	
        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }


    /**
     * Clears background unless non-opaque.
     */
    public void paintComponent(Graphics gc) {
        if(gc == null) return;
        if(isOpaque()) {
            if(!gc.getColor().equals(getBackground())) {
                gc.setColor(getBackground());
            }
            Rectangle r = getBounds();
            // Fills from the origin in component coordinates, using only the width and height of
            // the bounds.
            gc.fillRect(0, 0, r.width, r.height);
        }
    }


    /**
     * Gets the preferred size set for this region.
     * @return a java.awt.Dimension, or null if none was set
     */
    public Dimension getPreferredSize() {
        // Only an explicitly set size is returned; null means none was set.
        return preferredSize;
    }

    /**
     * Sets the preferredSize to the specified Dimension.
     * @param dim contains the width and the height which is
     *        returned as the preferred size.
     */    
    public void setPreferredSize(Dimension dim) {
        preferredSize = dim;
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
        Insets insets = this.getInsets();
        Dimension sz = this.getSize();
        // For a 100 x 40 region with the 3 pixel border this gives (3, 3, 94, 34).
        rect.setBounds(insets.left, insets.top, 
            Math.max(0, sz.width -  (insets.left + insets.right)), 
            Math.max(0, sz.height - (insets.top  + insets.bottom)));
    }

    /**
     * Returns the internal cellRendererPane for this region.
     */
    public CellRendererPane getCellRendererPane() {
        return cellRendererPane;
    }


    /**
     * Returns true if changed flag is set for this element.
     * Defaults to true.
     */
    public boolean getChanged() {
	return changed;
    }
    
    /**
     * Returns true if all of the flags in <code>mask</code>
     * are set for this element.
     * @param  mask  integer bit mask, set carrying flags
     * @return true if all flags in <code>mask</code> are set
     */
    public boolean getChanged(int mask) {
	// A mask of 0 always matches; mask 3 needs both bits 1 and 2.
	if ((changedFlag & mask) == mask) return true;
	else return false;
    }
    
    /**
     * Returns true if changed flag is set for this element.
     * Equivalent to getChanged().
     * @return true if changed flag is set for this element
     */
    public final boolean isChanged() {
	return getChanged();
    }
    
    /**
     * Returns true if all of the flags in <code>mask</code>
     * are set for this element.
     * @param  mask  integer bit mask, set carrying flags
     * @return true if all flags in <code>mask</code> are set
     */
    public final boolean isChanged(int mask) {
	return getChanged(mask);
    }
    
    /**
     * Sets the changed flag for this element to <code>c</code>
     * and updates the parent chart when marked changed.
     *
     * @param  c   <code>boolean</code> indicating the new changed state
     * @param  cf  integer flag to indicate which changes have occurred
     */
    public void setChanged(boolean c, int cf) {
	
	// With c true the new bits are added to those recorded; with c false the flags are replaced by
	// cf. Flags 2 followed by setChanged(true, 1) give 3, and setChanged(false, 0) gives 0.
	if (c != getChanged() || !getChanged(cf)) {
            changed = c; 
            if (c) changedFlag |= cf; else changedFlag = cf;
	}
	// Only a region that has been added to a parent updates it.
	if (c && getParent() != null && updateParent) updateParent(cf);
    }

    /**
     * Sets the changed flag for this element to <code>n</code>.
     * <p> 
     * @param  n   <code>boolean</code> indicating the new changed state
     * @param  cf  integer flag to indicate which changes have occurred
     * @param  updateParent  whether the parent chart should be updated
     */
    public void setChanged(boolean n, int cf, boolean updateParent) {
	// With updateParent false the state is written without the check in setChanged(boolean, int),
	// and no chart update happens.
	if (updateParent) {
	    setChanged(n, cf);
	} else {
            changed = n;
	    if (n) changedFlag |= cf; else changedFlag = cf;	
	}	    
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
        // The parent is cast to JCChart, so a region inside any other container makes this throw.
        JCChart p = (JCChart)getParent();
        if (p != null) {
	    // Bit 2 or 8 needs new layout. A batched chart is only invalidated; otherwise it is
	    // validated and repainted. Bit 1 alone asks only for a repaint.
	    if((cf & 2) > 0 || 
	       (cf & 8) > 0) { 
		p.invalidate();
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
     * Indicates whether this element is batched.
     *
     * @return false in this base class. Call the 
     *         chart's "isBatched" method instead if you
     *         want a "true" answer.
     */
    public boolean isBatched() {
        return false;
    }

    /**
     * Serializes the region as changed, restoring the
     * actual changed state afterwards.
     */
    private void writeObject(ObjectOutputStream out)
	throws IOException {
        boolean    oldChanged = changed;
        int        oldChangedFlag = changedFlag;
	// The stream always holds a changed region with flag 2, so a deserialized copy is
	// recalculated. The live object's state is restored after writing.
	changed     = true;
	changedFlag = 2;
	out.defaultWriteObject();  
	changed     = oldChanged;
        changedFlag = oldChangedFlag; 
    }
}
