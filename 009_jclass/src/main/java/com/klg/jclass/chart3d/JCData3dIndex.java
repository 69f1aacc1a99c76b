package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * Base class for object used to index into the 3d chart data model.
 */
 public class JCData3dIndex implements Serializable
{
  /**
   * Index value meaning all items.
   */
  public static final int ALL  = -100;

   protected Object obj = null;
   protected Chart3dDataView dataView = null;
   protected JCGridColor parent = null;
   /**
    * Starts at Double.MAX_VALUE, which no distance set later can exceed.
    */
   protected double distance    = Double.MAX_VALUE;
    /**
     * Default constructor.
     */
    public JCData3dIndex ()
    {
    }

    /**
     * Constructor.
     */
    public JCData3dIndex (Chart3dDataView dataView)
    {
      this.dataView = dataView;
    }

    /**
     * Returns the <code>Chart3dDataView</code> this object is indexing.
     *
     * @return The Chart3dDataView this object is indexing.
     */
    public Chart3dDataView getDataView ()
    {
	return dataView;
    }

    /**
     * Sets the <code>Chart3dDataView</code> this object is indexing.
     * @param dataView The Chart3dDataView object to index.
     */
    public void setDataView (Chart3dDataView dataView)
    {
	// Unlike the change-tracked setters in subclasses, this one notifies no one.
	this.dataView = dataView;
    }

    /**
     * Returns the Object to Index.
     *
     * @return The Object to Index.
     */
    public Object getObject ()
    {
      return obj;
    }

    /**
     * Sets the Object to Index.
     */
    public void setObject (Object object)
    {
      this.obj = object;
    }

    /**
     * Returns the distance of the object to index.
     *
     * @return The distance of the object to index.
     */
    public double getDistance ()
    {
      return distance;
    }

    /**
     * Sets the distance of the object to index.
     */
    public void setDistance (double distance)
    {
      this.distance = distance;
    }

    // called by various setXxx methods when change flags need to be set.
    // pass on the set change message to the parent, if non-null
    protected void setChanged (boolean b, int cf)
    {
      // With no parent, the change is dropped without notice.
      if (parent != null)
        parent.setChanged(b,cf);
    }
}
