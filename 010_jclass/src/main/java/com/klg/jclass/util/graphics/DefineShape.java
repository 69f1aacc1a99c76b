package com.klg.jclass.util.graphics;

/**
 * A graphics that groups what is drawn into shapes, each tied to the data item it shows, as for
 * vector output with per-item links. Drawing code checks for it with instanceof.
 */
public interface DefineShape {

    /**
     * Starts a shape that is tied to no data item.
     */
    public void beginShape();

    /**
     * Starts a shape for the data item (a chart data index).
     */
    public void beginShape(Object dataIndex);

    /**
     * Ends the shape begun last.
     * @param keep whether the shape is kept
     */
    public void endShape(boolean keep);

    /**
     * Ties everything drawn until unmarkShape to the data item.
     */
    public void markShape(Object dataIndex);

    public void unmarkShape();

    /**
     * Returns the id of the shape defined last.
     */
    public int getLastShapeId();

    /**
     * Sets whether shapes are placed on the output as they are defined.
     */
    public void setShapePlacement(boolean place);
}
