package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.sun.j3d.utils.picking.PickTool;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;

/**
 * A JCGridDataSurface creates a surface expressing
 * <em>z</em> values given a set of <em>x</em>, <em>y</em> and
 * <em>z</em> coordinates.
 *
 * @see com.klg.jclass.chart3d.Chart3dGridData
 */
public class JCGridDataSurface extends JCBranchGroup
{
    protected final static int  GRID_DATA_SURFACE = 102;
    protected final static float DEFAULT_POLYGON_OFFSET = -5.0f;

    private JCColoringAttributes colorAttrib = null;
    private JCShape3D gridSurface = null;

    /**
     * Create a JCGridDataSurface Node.
     *
     * @param viewMatrix      You must create a Matrix4d to use in the final manipulation
     *                        of the data before it is rendered to the screen.  It maps
     *                        the un-transformed chart data to image coordinates; basically
     *                        it is a matrix to map the chart data onto the computer screen.
     * @param gridData        Contains all the information needed to uniquely define a grid surface.
     * @param fillColor       The color of the surface.
     * @param userData        A user-defined identifier which is stored in the node.
     *
     * @see com.klg.jclass.chart3d.Chart3dGridData
     */
    public JCGridDataSurface( Matrix4d viewMatrix, Chart3dGridData gridData, Color3f fillColor, int userData )
    {
        // Builds one surface shape from the grid data, drawn as lines with culling off. Later
        // setters change it through its appearance.
        super( userData );
        
        //
        //create a data surface quad array
        GeometryArray surface = new DataSurfaceQA( viewMatrix, gridData, fillColor ).getGeometryArray();

        JCAppearance appearance = new JCAppearance();

        // The appearance's own polygon attributes are reused if it has them. Otherwise a new
        // object is made and attached after it is set up.
        PolygonAttributes polyAttrib = appearance.getPolygonAttributes();
        if( polyAttrib == null )
            polyAttrib = new PolygonAttributes();
        // With culling off, the mesh shows from both sides.
        polyAttrib.setCullFace( PolygonAttributes.CULL_NONE );
        polyAttrib.setPolygonMode( PolygonAttributes.POLYGON_LINE );
		polyAttrib.setPolygonOffset( -5f );
        if( appearance.getPolygonAttributes() == null )
            appearance.setPolygonAttributes( polyAttrib );


        RenderingAttributes rendAttrib = new JCRenderingAttributes();
        rendAttrib.setVisible( true );
        appearance.setRenderingAttributes( rendAttrib );


        Material material = new JCMaterial();
		material.setLightingEnable( false );
        appearance.setMaterial( material );

        gridSurface = new JCShape3D( surface, appearance, GRID_DATA_SURFACE, userData );
        gridSurface.setCapability( 1 );
		PickTool.setCapabilities( gridSurface, 4100 );
		addChild( gridSurface );

        // After compile, only parts with capabilities granted beforehand can be changed. The
        // setters below rely on those capabilities.
        compile();
    }

    /**
     * Returns 0 when there is no surface or it has no polygon attributes.
     */
    public float getPolygonOffset()
    {
        float offset = 0f;

        if( gridSurface != null )
        {
            PolygonAttributes polyAttrib = gridSurface.getAppearance().getPolygonAttributes();
            if( polyAttrib != null )
                offset = polyAttrib.getPolygonOffset();
        }

        return offset;
    }

    public void setGridSurfaceVisible( boolean visible )
    {
        setShape3DVisible( gridSurface, visible );
    }


    /**
     * Writes the offset into the existing polygon attributes, or into new ones that are then
     * attached. The appearance is then re-set on the shape.
     */
    public void setPolygonOffset( float offset )
    {
	    Appearance app = ( (Shape3D)gridSurface ).getAppearance();
	    PolygonAttributes polyAttrib = app.getPolygonAttributes();
	    if( polyAttrib == null )
	        polyAttrib = new PolygonAttributes();
        polyAttrib.setPolygonOffset( offset );
        if( app.getPolygonAttributes() == null )
            app.setPolygonAttributes( polyAttrib );

	    ( (Shape3D)gridSurface ).setAppearance( app );
    }


    /**
     * Toggles the visible flag of the rendering attributes. Does nothing when the shape is null or
     * has no rendering attributes. The appearance must be a JCAppearance and the rendering
     * attributes a JCRenderingAttributes, or the casts throw.
     */
    private void setShape3DVisible( JCShape3D shape, boolean visible )
    {
        if( shape == null )
            return;

        JCAppearance app = (JCAppearance)( (Shape3D)shape ).getAppearance();

        //take the Appearance and set it to visible or not
        JCRenderingAttributes rendAttrib = (JCRenderingAttributes)app.getRenderingAttributes();
        if( rendAttrib != null )
        {
            rendAttrib.setVisible( visible );
            app.setRenderingAttributes( rendAttrib );

            //re-apply
            ( (Shape3D)shape ).setAppearance( app );
        }
    }


}
