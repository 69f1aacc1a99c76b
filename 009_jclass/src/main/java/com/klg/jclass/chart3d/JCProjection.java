package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * The JCProjection class encapsulates settings describing projections found on
 * a JCPlotCube. These include:<br>
 *
 * <UL>
 * <LI>Whether the projections on the ceiling and floor are present.
 * <LI>Whether these projections are filled contours or zoned surfaces.
 * </UL>
 */
public class JCProjection implements Serializable {
    static final long serialVersionUID = -5542417106751358122L;

    /**
     * Both flags are off by default, so a new projection shows nothing until one flag is set.
     */
    protected boolean contoured = false, zoned = false;
    /**
     * Set by JCPlotCube.setCeiling or setFloor; while it is null, changes notify no one.
     */
    protected ParentTrackChange parent = null;

  /**
   * Constructs a JCProjection object.
   */
    public JCProjection() {
    }

  /**
   * Creates a JCProjection object.
   *
   * @param contoured if true, a contour projection is displayed.
   * @param zoned if true, a zoned projection is displayed.
   */
    public JCProjection(boolean contoured, boolean zoned) {
        this.contoured = contoured;
        this.zoned = zoned;
    }
  
  /**
   * Sets a flag indicating that contoured projections should be displayed. Note
   * that this flag simply indicates that a contoured projection may be displayed,
   * the actual projection that shows depends on whether the ceiling or floor is
   * specified in this JCPlotCube object. 
   */
    public void setContoured(boolean contoured) {
        // Unchanged values return early, so no refresh is raised.
        if (this.contoured == contoured)
            return;
        this.contoured = contoured;
        setChanged(true, 1); // refresh
    }

  /**
   * Returns true if contoured projections are to be displayed.
   */
    public boolean isContoured() {
        return contoured;
    }

  /**
   * Sets a flag indicating that zoned projections should be displayed. Note
   * that this flag simply indicates that a zoned projection may be displayed,
   * the actual projection that shows depends on whether the ceiling or floor is
   * specified in this JCPlotCube object. 
   */
    public void setZoned(boolean zoned) {
        if (this.zoned == zoned)
            return;
        this.zoned = zoned;
        setChanged(true, 1); // refresh
    }

  /**
   * Returns true if zoned projections are to be displayed.
   */
    public boolean isZoned() {
        return zoned;
    }
    
    /**
     * Forwards the change level to the owning cube; does nothing while unattached.
     */
    protected void setChanged(boolean changed, int cf) {
        if (parent != null)
            parent.callParentSetChanged(changed, cf);
    }
}
