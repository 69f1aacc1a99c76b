package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * JCProjection is a properties container to choose what type of
 * information will be drawn in that projection.
 * This object is set as ceiling and/or floor
 * for the <code>JCPlotCube</code> object.
 * <p><b>Available Properties:</b></p>
 * <b>Default Value</b> is the first token as in bold.<br>
 * <pre>
 * - Contoured: <b>false</b> | true (boolean)
 * - Zoned: <b>false</b> | true (boolean)
 * </pre>
 */
public class JCProjection implements Serializable
{
    // The object to be notified if the object changes
    protected ParentTrackChange         parent = null;
    static final long serialVersionUID = -5542417106751358122L;

    /**
     * Contours are drawn?
     */
    protected boolean   contoured = false;
    /**
     * Zones are drawn?
     */
    protected boolean   zoned = false;


    /**
     * Constructs the default JCProjection.
     */
    public JCProjection()
        {
        }

    /**
     * Constructs the JCProjection with the given contour and zone flags.
     *
     * @param ctr Whether contours are drawn.
     * @param field Whether zones are drawn.
     */
    public JCProjection(boolean ctr, boolean field)
        {
        // ctr sets contoured and field sets zoned. Both default to false in the other constructor.
        this.contoured = ctr;
        this.zoned = field;
        }

    /**
     * Returns if the projection has contours.
     * @return <code>true</code> if there will be a contour drawn for the
     *      projection; <code>false</code> otherwise.
     */
    public boolean isContoured()
        {
        return contoured;
        }

    /**
     * Returns if the projection is zoned.
     * @return <code>true</code> if the projection will have a zonal rendition
     *      ; <code>false</code> otherwise.
     */
    public boolean isZoned()
        {
        return zoned;
        }

    /**
     * Call the parent setChanged method.
     */
    protected void setChanged(boolean redraw, int whatChanged)
        {
        // With no parent, for example before the projection is given to a JCPlotCube, changes are
        // not reported anywhere.
        if(null != parent)
            parent.callParentSetChanged(redraw, whatChanged);
        }

    /**
     * Indicate whether or not to apply contoured attribute.
     * @param ctr boolean Flag to make contour drawn (if true) or not (if false).
     */
    public void setContoured(boolean ctr)
        {
        // Setting the current value again returns without notifying the parent.
        if(contoured == ctr)
            return;

        contoured = ctr;
        setChanged(true, 1);
        }

    /**
     * Indicate whether or not to apply zone attribute.
     * @param zone boolean Flag to make zones drawn (if true) or not (if false).
     */
    public void setZoned(boolean zone)
        {
        if(zoned == zone)
            return;
        zoned = zone;
        setChanged(true, 1);
        }

} // end of class JCProjection
