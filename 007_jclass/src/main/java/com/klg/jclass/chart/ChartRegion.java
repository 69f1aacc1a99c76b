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
  * Base class for all regions on a chart.
  *
  * ChartRegion fills its background when it is opaque.
  * Subclasses override to draw their specific objects.
  *
  */
public class ChartRegion extends JComponent
                      implements Changeable, Serializable {
  /**
   * Keeps track of whether the parent chart should be updated
   * if the regions size/location change
   */
  protected boolean updateParent = true;

  /**
   * Indicates whether this region has changed since the last time it was drawn
   */
  protected boolean changed = true;

  /**
   * Indicates what has changed in this region.
   */
  protected int changedFlag = 0;

    /**
     * Null until setPreferredSize is called. getPreferredSize returns it as stored.
     */
    protected Dimension preferredSize = null;

  // component that can accept HTML text
  protected CellRendererPane cellRendererPane = null;


/**
  * Default ChartRegion constructor
  */
  public ChartRegion(){
        // Child pane used by ChartText to render HTML labels for this region.
        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }

/**
  * Construct a ChartRegion with an empty border
  *
  * @param chart            the parent JCChart
  */
  public ChartRegion(JCChart chart){
        // A 3-pixel empty border, so getInsets reports 3 per side and the drawing area is 6
        // smaller in each dimension.
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }

    public CellRendererPane getCellRendererPane() {
        return cellRendererPane;
    }

    /** Indicates if this ChartRegion has changed.
      * @return     Whether this region has changed
      */
    @Override
    public boolean getChanged() {
        return changed;
    }

  /**
    * Indicates if this ChartRegion has changed.
    * @return     Whether this region has changed
    */
    public boolean getChanged( int c )
    {
    // True only if every bit of c is set. c = 0 is always true.
    if( ( changedFlag & c ) == c )
      return true;
    return false;
  }

  /**
    * Returns the region available to place draw, which is
    * the region's dimensions minus its insets.
    */
    public Rectangle getDrawingArea() {
        Rectangle dim = new Rectangle();
        getDrawingArea(dim);
        return dim;
    }

  /**
    * Sets a rectangle to the available region for placing graphics,
    * which is the region's dimensions minus its insets.
    */
    public void getDrawingArea(Rectangle dim) {
        Insets i = getInsets();
        Dimension d = getSize();
        // Uses the component's own coordinates (origin 0,0), not its position in the parent.
        dim.setBounds(
              i.left,
          i.top,
          Math.max(0, d.width - (i.left + i.right)),
          Math.max(0, d.height - (i.top + i.bottom)));
    }

  @Override
    public Dimension getPreferredSize(){
        return preferredSize;
    }

  public boolean isBatched() {
        return false;
  }

  /** Indicates if this ChartRegion has changed.
      * @return     Whether this region has changed
      */
  public final boolean isChanged() {
    return getChanged();
  }

  /**
      * Indicates if this ChartRegion has changed.
      * @return     Whether this region has changed
      */
  public final boolean isChanged( int c ) {
    return getChanged( c );
  }

  /** Draws this ChartRegion.
      * @param g the Graphics object used for drawing
      */
  @Override
    public void paintComponent( Graphics g ) {

        if (g == null) return;

        if (isOpaque()){
            if(!g.getColor().equals(getBackground()))
                g.setColor(getBackground());
            Rectangle bounds = getBounds();
            g.fillRect(0, 0, bounds.width, bounds.height);
        }
    }

  /**
    * Sets whether this ChartRegion is changed or not
    * @param ch     Whether this region has changed or not
    */
    @Override
    public void setChanged( boolean ch, int state ) {
        // ch true ORs state into the accumulated bits. ch false replaces the mask with state, so
        // setChanged(false, 0) clears everything.
        if ( ch != getChanged() || ( !getChanged( state ) ) ) {
            changed = ch;
            if ( ch ) {
                changedFlag |= state;
            }
            else {
                changedFlag = state;
            }
        }

        if ( ch == true && getParent() != null && updateParent )
            updateParent( state );
    }

    @Override
    public void setChanged( boolean ch, int state, boolean update ) {
        // With update false the flags are recorded without ever notifying the parent chart.
        if ( update )
            setChanged( ch, state );
        else {
            changed = ch;
            if ( ch ) {
                changedFlag |= state;
            }
            else {
                changedFlag = state;
            }
        }
    }

    @Override
    public void setPreferredSize(Dimension prefSize){
        preferredSize = prefSize;
    }

    public void updateParent( int state ) {
        // Assumes the parent component is a JCChart; any other parent makes this cast throw.
        JCChart chart = (JCChart) getParent();

        if ( chart != null ) {
            if ( ( state & 2 ) > 0 ||
                 ( state & 8 ) > 0 ) {
                chart.invalidate();

        if (!chart.isBatched()){
            chart.validate();
            chart.repaint();
        }
            }
            else if ( ( state & 1 ) > 0 ) {
                if (!chart.isBatched()) chart.repaint();
            }
        }
    }

  /**
   * The stored copy is always marked changed with layout bit 2, so a deserialized region re-lays
   * itself out. The live object's flags are restored after writing.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    boolean oldChanged = changed;
    int oldChangedFlag = changedFlag;

    changed = true;
    changedFlag = 2;
    oos.defaultWriteObject();

    changed = oldChanged;
    changedFlag = oldChangedFlag;
    }

}
