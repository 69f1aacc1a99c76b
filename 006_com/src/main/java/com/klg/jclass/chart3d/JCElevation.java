package com.klg.jclass.chart3d;

import java.awt.Color;

/**
* JCElevation class
* This class allows the user to specify elevation line color for the
* meshed version
* and color ranges for the shaded version of the chart.
*
* The elevation plot can be meshed, shaded or both.
*
* In the chart there are four ranges of colors. They are meshTopColor,
* meshBottomColor, shadedTopColor, and shadedBottomColor.
*/
public class JCElevation extends ParentTrackChange 
{
    /**
     * This class extends ParentTrackChange, and this ID pins its serialized form.
     */
    static final long serialVersionUID = -5542417106751358122L;

    //mesh data
    /**
     * The mesh lines are to be drawn.
     */
    protected boolean meshed = true;
    /**
     * The shaded colors are to be drawn.
     */
    protected boolean shaded = false;
    /**
     * True if the 3d graph should be rendered "transparent".
     */
    protected boolean transparent = false;

    /**
     * mesh color for the highest elevation.
     */
    protected Color meshTopColor = Color.black;
    /**
     * mesh color for the lowest elevation.
     */
    protected Color meshBottomColor = Color.black;
    /**
     * shaded color for the highest elevation.
     */
    protected Color shadedTopColor = new Color(211, 211, 211);
    /**
     * shaded color for the lowest elevation.
     */
    protected Color shadedBottomColor = new Color(112, 112, 112);

    /**
     * Creates an elevation with the default meshing and shading settings.
     */
    public JCElevation() 
    {
    }

    /**
     * setup the shaded and meshed properties of the elevation plot.
     */
    public JCElevation(boolean meshed, boolean shaded, boolean transparent) 
    {
        // The four colors keep their defaults: black mesh at both ends and RGB (211,211,211) over
        // (112,112,112) for shading.
        this.meshed = meshed;
        this.shaded = shaded;
        this.transparent = transparent;
    }

    /**
     * getMeshBottomColor
     *
     * @return    the meshBottomColor for this JCElevation
     */
    public Color getMeshBottomColor() 
    {
        return meshBottomColor;
    }
    /**
     * getMeshTopColor
     *
     * @return    the meshTopColor for this JCElevation
     */
    public Color getMeshTopColor() 
    {
        return meshTopColor;
    }
    /**
     * getShadedBottomColor
     *
     * @return    the shadedBottomColor for this JCElevation
     */
    public Color getShadedBottomColor() 
    {
        return shadedBottomColor;
    }
    /**
     * getShadedTopColor
     *
     * @return    the shadedTopColor for this JCElevation
     */
    public Color getShadedTopColor() 
    {
        return shadedTopColor;
    }
    
    /**
     * is the elevation plot meshed
     */
    public boolean isMeshed() 
    {
        return meshed;
    }

    /**
     * is the elevation plot shaded
     */
    public boolean isShaded() 
    {
        return shaded;
    }

    /**
     * is the elevation plot transparent
     */
    public boolean isTransparent() 
    {
        return transparent;
    }

    /**
     * setMeshBottomColor
     *
     * @param
     *            meshBottomColor sets the Color to be used for the bottom color in
     *            the mesh
     * @see JCElevation
     */
    public void setMeshBottomColor(Color meshBottomColor) 
    {
        // Colors are compared by identity, so a new Color with equal components still counts as a
        // change and is reported.
        if(this.meshBottomColor == meshBottomColor) return;
        this.meshBottomColor = meshBottomColor;
        // Color changes report change type 1.
        callParentSetChanged(true, 1);
    }
    
    /**
     * setMeshTopColor
     *
     * @param
     *            meshTopColor sets the Color to be used for the top color in the
     *            mesh
     * @see JCElevation
     */
    public void setMeshTopColor(Color meshTopColor) 
    {
        if(this.meshTopColor == meshTopColor) return;
        this.meshTopColor = meshTopColor;
        callParentSetChanged(true, 1);
    }

    /**
     * set Elevation to meshed
     */
    public void setMeshed(boolean set) 
    {
        if (meshed == set) return;
        meshed = set;
        // Toggling meshed or shaded reports change type 34.
        callParentSetChanged(true, 34);
    }

    /**
     * set Elevation to shaded
     */
    public void setShaded(boolean set) 
    {
        if (shaded == set) return;
        shaded = set;
        callParentSetChanged(true, 34);
    }

    /**
     * setShadedBottomColor
     *
     * @param
     *            shadedBottomColor sets the Color to be used for the bottom color in
     *            the shaded
     * @see JCElevation
     */
    public void setShadedBottomColor(Color shadedBottomColor) 
    {
        if(this.shadedBottomColor == shadedBottomColor) return;
        this.shadedBottomColor = shadedBottomColor;
        callParentSetChanged(true, 1);
    }

    /**
     * setShadedTopColor
     *
     * @param
     *            shadedTopColor sets the Color to be used for the top color in the
     *            shaded
     * @see JCElevation
     */
    public void setShadedTopColor(Color shadedTopColor) 
    {
        if(this.shadedTopColor == shadedTopColor) return;
        this.shadedTopColor = shadedTopColor;
        callParentSetChanged(true, 1);
    }

    /**
     * set the Elevation to transparent
     */
    public void setTransparent(boolean transparent) 
    {
        if (this.transparent == transparent) return;
        this.transparent = transparent;
        // Transparency reports change type 1 like the colors, not 34 like the other flags.
        callParentSetChanged(true, 1);
    }
}
