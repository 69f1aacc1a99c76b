/*
 * Builds and controls the Java 3D subgraph for a chart's plot cube. A positioned and rotated
 * transform group holds annotation, data and pick-axis branch groups, plus a scale transform group
 * whose Switch shows or hides the cube walls and a wireframe. The constructor builds this graph
 * first and then rotates it, because every transform method works on the plotCubeTG it creates.
 * Wall operations (textures, transparency, culling, colors) all go through csaPlotCubeWalls by
 * face index. Floor and ceiling contour projections are drawn into images and applied as textures
 * on faces 4 and 5; two flags record which ones must be undone.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.JCView3d;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.BitSet;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Geometry;
import javax.media.j3d.Material;
import javax.media.j3d.OrientedShape3D;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.SwingConstants;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

public class JCPlotCubeJava3d extends JCPlotCube  {

    /**
     * Switch state: bit PLOTCUBE_WALLS and bit PLOTCUBE_WIREFRAME of objSwitchChildMask select the
     * Switch children at index 0 and 1, which createPlotCube adds in that order.
     */
    private boolean       fDisplaySolidSurfaces = true;
    private boolean       fDisplayWireFrame     = false;
    /**
     * Set when a projection texture has been applied, so that removal only undoes work that was
     * actually done.
     */
    private boolean       ceilingProjectionCreated = false;
    private boolean	  floorProjectionCreated = false;
    private Switch        	  objSwitch = null;
    private BitSet            objSwitchChildMask;  

    /**
     * Only the initial size hint for the BitSet; just bits 0 and 1 are used.
     */
    private final int     MAX_OBJECT_SWITCH_CHILDREN = 16;
    private final int     PLOTCUBE_WALLS       = 0;
    private final int     PLOTCUBE_WIREFRAME   = 1;
    /**
     * Applied to the ceiling face when the ceiling projection is contoured but not zoned.
     */
    private float         defaultTransparency  = 0.35f;

    private JCCubeSquareArray        csaPlotCubeWalls = null;

    private Shape3D           shPlotCubeWireFrame  = null;

    private Color             wireframeColor       = null;
    private Color             outlineColor         = null;

    private JCBranchGroup     bgPlotCube        = null;
    private JCBranchGroup     bgData            = null;
    private JCBranchGroup     bgPickAxis        = null;
    private JCBranchGroup     bgAnnotation      = null;

    private PlotCubeTransformGroup plotCubeTG = null;
    private JCTransformGroup       scaleTG    = null;

    public JCPlotCubeJava3d(JCChart3dAreaJava3d chart3dAreaX) {
	    super(chart3dAreaX);
    // These four colors must be assigned before createPlotCube, which reads them to build the
    // wall, outline and wireframe colors.
    foreground = Color.green;
    background = Color.white;
	 wireframeColor = Color.red;
	 outlineColor   = Color.black;
	 bgPlotCube = createPlotCube(0.0f, 0.0f, 0.0f);
	  JCView3dJava3d view3d = (JCView3dJava3d)chart3dAreaX.getView3d();
	  // Without a view the cube gets a default orientation; rotate subtracts 90 from the X angle,
	  // so 45 becomes a -45 degree X rotation.
	  if (view3d != null)
            this.rotate(view3d.getXRotation(), view3d.getYRotation(), view3d.getZRotation());
	  else 
	    this.rotate(45.0, 0.0, 45.0);
    }

    /**
     * The Switch gets the walls at child 0 and the wireframe group at child 1, matching
     * PLOTCUBE_WALLS and PLOTCUBE_WIREFRAME. plotCubeTG holds annotation, data, pick axis and
     * scaleTG, so only walls and wireframe are affected by the per-axis scale. All capabilities
     * are set before compile(), because Java 3D refuses capability changes on compiled or live
     * nodes.
     */
    private JCBranchGroup createPlotCube(double xpos, double ypos, double zpos) {
	    Geometry geom = null; 

	    Color3f foregroundColor3f = new Color3f(foreground);
	    Color3f backgroundColor3f = new Color3f(background);

	    JCBranchGroup branchGroupPlotCube = new JCBranchGroup();
	    // Create a transform group node and set its transform to provide the
	    // translation for the plot cube
	    Transform3D t = new Transform3D();
	    t.setTranslation (new Vector3d(xpos, ypos, zpos));
	    this.plotCubeTG = new PlotCubeTransformGroup((JCChart3dAreaJava3d)this.area, t);
	    this.plotCubeTG.setCapability(TransformGroup.ENABLE_PICK_REPORTING);

            // Create transform group to provide scaling for plot cube.
	    Transform3D scaleT3D = new Transform3D();
	    scaleT3D.setScale(1.0D);
            this.scaleTG = new JCTransformGroup(scaleT3D);

            // Create a Switch node to turn faces and outlines on and off
	    this.objSwitchChildMask = new BitSet(MAX_OBJECT_SWITCH_CHILDREN);
	    // CHILD_MASK mode makes the BitSet decide which children render; it starts empty, so
	    // nothing shows until the visibility setters below run.
	    this.objSwitch = new Switch(Switch.CHILD_MASK, this.objSwitchChildMask);
	    this.objSwitch.setCapability(Switch.ALLOW_SWITCH_READ);
	    this.objSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
	    this.objSwitch.setCapability(Switch.ALLOW_CHILDREN_READ);
	    this.objSwitch.setCapability(Switch.ALLOW_CHILDREN_WRITE);
	    this.objSwitch.setCapability(Switch.ALLOW_CHILDREN_EXTEND);

	    // Create the SquareArray Node to generate the plot cube walls
            this.csaPlotCubeWalls = new JCCubeSquareArray(backgroundColor3f, new Color3f(outlineColor));
            this.objSwitch.addChild(this.csaPlotCubeWalls);

	    JCBranchGroup bgPlotCubeWireFrame  = new JCBranchGroup();
	    geom = new JCCubeLA();
	    // Create an Appearance.
	    JCAppearance appearance = new JCAppearance();

	    // Set material and attributes for the wireframe
	    Material m = new Material();
	    m.setLightingEnable(false);
	    appearance.setMaterial(m);

	    JCColoringAttributes colorAttrib = new JCColoringAttributes();
	    colorAttrib.setColor(new Color3f(wireframeColor));
	    appearance.setColoringAttributes(colorAttrib);

	    this.shPlotCubeWireFrame = new Shape3D(geom, appearance);
	    this.shPlotCubeWireFrame.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
	    this.shPlotCubeWireFrame.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
	    this.shPlotCubeWireFrame.setCapability(Shape3D.ENABLE_PICK_REPORTING);
	    // Lets pick results on the wireframe report exact intersection geometry, not just bounds.
	    PickTool.setCapabilities(this.shPlotCubeWireFrame, PickTool.INTERSECT_FULL);
	    bgPlotCubeWireFrame.addChild(this.shPlotCubeWireFrame);
	    this.objSwitch.addChild(bgPlotCubeWireFrame);

	    this.bgAnnotation = new JCBranchGroup();
	    this.plotCubeTG.addChild(this.bgAnnotation);
	    this.scaleTG.addChild(this.objSwitch);
	    // Applies the initial flags: walls on, wireframe off. This works after the children are
	    // added because the Switch was given switch-write capability.
	    this.setSolidWallsVisible(fDisplaySolidSurfaces);
	    this.setWireFrameVisible(fDisplayWireFrame);
	    this.bgData  = new JCBranchGroup();
	    this.plotCubeTG.addChild(this.bgData);
	    this.bgPickAxis = new JCBranchGroup();
	    this.plotCubeTG.addChild(this.bgPickAxis);
	    this.plotCubeTG.addChild(this.scaleTG);

	    branchGroupPlotCube.addChild(this.plotCubeTG);
	    branchGroupPlotCube.compile();
	    return branchGroupPlotCube;
    }

    /**
     * Projections whose flag is now off are removed first; if none remain, nothing is built.
     * Contours are recalculated once, shared by both images and destroyed at the end. Each
     * projection is drawn into a 512x512 ARGB image, used as a face texture with rotation 0, and
     * its outer side made visible. The wireframe is then shown.
     */
    public void createProjections()	{
    	if (!hasCeilingProjection()) {
	    	this.removeCeilingProjection();
	    	}
    	if (!hasFloorProjection()) {
	    	this.removeFloorProjection();
	    	}
		if (!hasProjections())
	    	return;
    
		BufferedImage image = null;
		JCTexture2D texture = null;
		// Contours always come from the first data view.
		JCContour   contour = area.getChart3d().getDataView(0).getContour();
		contour.recalcContours();

		if (this.hasFloorProjection())
			{
			image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
			this.createParallelProjection(image, floor);
			texture = JCTexture2D.createTexture(image, true, SwingConstants.CENTER, SwingConstants.CENTER, Color.white);
			this.setWallTexture(4, texture, 0.0d);
			this.setWallOuterFaceVisible(4, true);
			this.floorProjectionCreated = true;
			}
		if (this.hasCeilingProjection())
			{
			image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
			this.createParallelProjection(image, ceiling);
			texture = JCTexture2D.createTexture(image, true, SwingConstants.CENTER, SwingConstants.CENTER, Color.white);
			this.setWallTexture(5, texture, 0.0d);
			this.setWallOuterFaceVisible(5, true);
			// A contoured, unzoned ceiling is drawn partly see-through with defaultTransparency;
			// otherwise it is opaque.
			if ((getCeiling().isContoured()) && ! getCeiling().isZoned())
			    this.setWallTransparency(5, defaultTransparency);
			else
			    this.setWallTransparency(5, 0.0f);
			// The ceiling image is flipped only on first creation, and removeCeilingProjection
			// flips it back, so repeated calls never stack flips.
			if (! this.ceilingProjectionCreated)
		    	this.flipWallImage(5, 1);
	    	this.ceilingProjectionCreated = true;
	    	}
		image.flush();  
		image   = null;
		texture = null;
    	contour.destroyContours();
    	this.setWireFrameVisible(true);
    }

    	/**
    	 * Does nothing unless a ceiling projection exists. It clears the texture, makes the face
    	 * opaque, restores back-face culling, undoes the flip and hides the wireframe.
    	 */
    	public void removeCeilingProjection() {
    	if (this.ceilingProjectionCreated) {
	    	this.setWallTexture(5, null, 0.0d);
	    	this.setWallTransparency(5, 0.0f);
	    	this.setWallOuterFaceVisible(5, false);
	    	this.flipWallImage(5, 1);
	    	this.setWireFrameVisible(false);
	    	this.ceilingProjectionCreated =  false;
	    	}
    }

  /**
   * Like removeCeilingProjection for face 4, except no image flip is undone, because the floor
   * image is never flipped.
   */
  public void removeFloorProjection()	{
    	if (this.floorProjectionCreated)	{
	    	this.setWallTexture(4, null, 0.0d);
	    	this.setWallTransparency(4, 0.0f);
	    	this.setWallOuterFaceVisible(4, false);
		this.setWireFrameVisible(false);
	    	this.floorProjectionCreated =  false;
	    	}
    }

	/**
	 * Clearing both flags before createProjections makes it rebuild both images, and re-flip the
	 * ceiling, from scratch.
	 */
	public void updateProjections() {
	  	this.removeCeilingProjection();
	  	this.removeFloorProjection();
	  	this.createProjections();
  	}
  	
	protected void addGridLines()  {
      	// Clearing all six faces first keeps repeated calls from stacking grid lines. Each axis 1
      	// to 3 then draws its grid in its own line-style color.
      	for (int i = 0; i < 6; i++)
	    	this.csaPlotCubeWalls.clearObjects(i);
		Color gridLineColor;
	  	gridLineColor = ((JCGridLinesJava3d)area.getAxis(1).getGridLines()).getLineStyle().getColor();
	  	((JCGridLinesJava3d)area.getAxis(1).getGridLines()).drawGridFace( this.csaPlotCubeWalls, gridLineColor);
    	gridLineColor = ((JCGridLinesJava3d)area.getAxis(2).getGridLines()).getLineStyle().getColor();
    	((JCGridLinesJava3d)area.getAxis(2).getGridLines()).drawGridFace( this.csaPlotCubeWalls, gridLineColor);
    	gridLineColor = ((JCGridLinesJava3d)area.getAxis(3).getGridLines()).getLineStyle().getColor();
    	((JCGridLinesJava3d)area.getAxis(3).getGridLines()).drawGridFace( this.csaPlotCubeWalls, gridLineColor);
    }

    public JCBranchGroup getContent() {
        return this.bgPlotCube;
    }

    public PlotCubeTransformGroup getTransformGroup() {
        return this.plotCubeTG;
    }

    protected void setPerspective()   {
        JCView3d view = this.area.getView3d();
        if (view != null)  {
	    double perspective = view.getPerspective();
	    double viewPlatformDistance = ((JCChart3dAreaJava3d)this.area).getChart3dUniverse().getVirtualUniverse().getViewPlatformDistance();
	    // The cube moves along z to the view platform distance minus twice the perspective; for
	    // example, perspective 2 and distance 10 give z = 6. x and y become 0, and translate keeps
	    // the current rotation.
	    double dz = - (perspective * 2) + viewPlatformDistance;
	    this.translate(new Vector3d(0.0d, 0.0d, dz));
	}
    }

    /**
     * Reuses the shape's coloring attributes when present, so their existing capabilities carry
     * over; otherwise it attaches new NICEST-quality ones. The appearance must be a JCAppearance.
     */
    private void setColor(Shape3D shape, Color color)	{
	JCColoringAttributes colorAttrib = null;
	JCAppearance app = (JCAppearance) shape.getAppearance();
	colorAttrib = (JCColoringAttributes)app.getColoringAttributes();
	if (colorAttrib != null)
	{
	    colorAttrib.setColor(new Color3f(color));        
	}
	else
	{
	    colorAttrib = new JCColoringAttributes(new Color3f(color), ColoringAttributes.NICEST);
	    app.setColoringAttributes(colorAttrib);
	}
    }

    /**
     * The flag is saved and the updated mask is passed back to the Switch so that the rendered
     * children change.
     */
    public void setWireFrameVisible(boolean fVisible) {
	this.fDisplayWireFrame = fVisible;
        if (fDisplayWireFrame)
            this.objSwitchChildMask.set(PLOTCUBE_WIREFRAME);
        else
            this.objSwitchChildMask.clear(PLOTCUBE_WIREFRAME);
        this.objSwitch.setChildMask(objSwitchChildMask);
    }

    /** @param color      The color  of the wireframe. */
    public void setWireframeColor(Color color) {
        this.wireframeColor = color;
        setColor(this.shPlotCubeWireFrame, color);
    }

    public Color getWireframeColor()    {
        return this.wireframeColor;
    }

    public void setSolidWallsVisible(boolean fVisible)  {
	this.fDisplaySolidSurfaces = fVisible;
        if (fDisplaySolidSurfaces)
            this.objSwitchChildMask.set(PLOTCUBE_WALLS);
        else
            this.objSwitchChildMask.clear(PLOTCUBE_WALLS);
        this.objSwitch.setChildMask(objSwitchChildMask);
    }

    /** @param color      The color for the outline edge. */
    public void setOutlineColor(Color color) {
        // Recolors only the outline shape of each of the six faces; the wall fills keep their
        // color.
        this.outlineColor = color;
        for (int face = 0; face < 6; face++) {
            JCShape3D wall = this.csaPlotCubeWalls.getFaceOutline(face);
	    setColor(wall, color);
	}
    }

    /** @return The color of the outline edge. */
    public Color getOutlineColor() {
        return this.outlineColor;
    }

    /** Set the color of the drawn objects in scene. */
      @Override
      public void setForeground(Color foreground){
        super.setForeground(foreground);
    }

    /** Set background color of plot-cube. */
    @Override
    public void setBackground(Color color) {
	// Stores the color and recolors the six wall fills directly instead of calling the superclass
	// setter.
	this.background = color;
        for (int face = 0; face < 6; face++) {
            JCShape3D wall = this.csaPlotCubeWalls.getFace(face);
	    setColor(wall, color);
	}
    }

    /** Sets the image for the specified wall. */
    public void setWallImage(int face, String filename, double angle)  {
	 // The file becomes a texture with a white fallback color, then setWallTexture applies it and
	 // sets the rotation.
	 setWallTexture(face, JCTexture2D.createTexture(filename, Color.white), angle);
    }

    /** Sets the texture for the specified wall. */
    public void setWallTexture(int face, JCTexture2D texture, double angle)  {
        // Texture and rotation are applied separately; a null texture clears the face, as the
        // projection removals do.
        this.csaPlotCubeWalls.applyTexture(face, texture);
        this.csaPlotCubeWalls.setWallImageRotation(face, angle);
    }

    /** Set the image to be placed on each of the 6 panels. */
    public void setWallImage(String filename) {
        // Unlike the per-face overload, this leaves each wall's image rotation unchanged.
        setTexture(JCTexture2D.createTexture(filename, Color.white));
    }

    /** Rotate the image of the specified wall. */
    public void rotateWallImage(int face, double angle) {
        this.csaPlotCubeWalls.setWallImageRotation(face, angle);
    }

    /** Returns the image rotation angle for the specified wall. */
    public double getWallImageAngle(int face) {
        return this.csaPlotCubeWalls.getWallImageRotation(face);
    }

    /** Flips the image for the specified wall. */
    public void flipWallImage(int face, int axis) {
        this.csaPlotCubeWalls.flipWallImage(face, axis);
    }

    /** Sets texture to be placed on each of the 6 panels. */
    public void setTexture(JCTexture2D texture) {
        for (int face = 0; face < 6; face++) {
            this.csaPlotCubeWalls.applyTexture(face, texture);
	}
    }

    /** Set whether the outside of a plot cube wall is visible. */
    public void setWallOuterFaceVisible(int face, boolean flag)  {
        // With the flag on, culling is off so both sides draw, and back-face normals are flipped
        // so the outside is lit like the inside. With it off, back faces are culled again. This
        // needs the face appearance to already have PolygonAttributes.
        JCShape3D wall = this.csaPlotCubeWalls.getFace(face);
        JCAppearance appearance = (JCAppearance)wall.getAppearance();
        PolygonAttributes pa = appearance.getPolygonAttributes();
        if (flag)
            pa.setCullFace(PolygonAttributes.CULL_NONE);
        else
            pa.setCullFace(PolygonAttributes.CULL_BACK);
	pa.setBackFaceNormalFlip(flag);
    }

    public void setDefaultTransparency(float value) {
        defaultTransparency = value;
    }

    public float getDefaultTransparency() {
        return defaultTransparency;
    }
    
    public void setWallTransparency(int face, float transparency) 
	{
    JCShape3D wall = this.csaPlotCubeWalls.getFace(face);
    JCAppearance appearance = (JCAppearance)wall.getAppearance();
    TransparencyAttributes ta = appearance.getTransparencyAttributes();
    // Screen-door mode gives transparency by leaving pixels out rather than blending; 0 is opaque.
    // The face appearance must already have TransparencyAttributes.
    ta.setTransparencyMode(TransparencyAttributes.SCREEN_DOOR);
    	ta.setTransparency(transparency);
}

    /** Rotate the plotcube (x, y, z) angle degrees. */
    protected void rotate(double angleX, double angleY, double angleZ) {
        // The X angle is offset by -90 degrees, so rotate(90, 0, 0) leaves X unrotated. The matrix
        // is composed as Rx * Ry * Rz.
        double radianX = Math.toRadians((angleX-90));
        double radianY = Math.toRadians(angleY);
        double radianZ = Math.toRadians(angleZ);
        Transform3D t3d = new Transform3D();
        // Reading the current transform first keeps its translation when the rotation is replaced.
        this.plotCubeTG.getTransform(t3d);

        Matrix3d rotation = new Matrix3d();
        rotation.rotX((float)radianX);

        Matrix3d rot = new Matrix3d();
        rot.rotY((float)radianY);

        rotation.mul(rot);

        rot.rotZ((float)radianZ);

        rotation.mul(rot);

        t3d.setRotation(rotation);
        this.plotCubeTG.setTransform(t3d);
    }

    /** Translate the plotcube to the given position. */
    protected void translate(Vector3d translation) {
        Transform3D t3d = new Transform3D();
        // Starts from the current transform so rotation and scale survive the new translation.
        this.plotCubeTG.getTransform(t3d);
        t3d.setTranslation(translation);
        this.plotCubeTG.setTransform(t3d);
    }

    /** Returns position of PlotCube within ViewingArea. */
    protected void getTranslation(Vector3d translation) {
        Transform3D t3d = new Transform3D();
        this.plotCubeTG.getTransform(t3d);
        // Fills the caller's vector instead of returning a new one.
        t3d.get(translation);
    }

    private void scale()  {
        Transform3D t3d = new Transform3D();
        this.scaleTG.getTransform(t3d);
        // Non-uniform scaling from the inherited normalized scales goes on scaleTG only. Walls and
        // wireframe stretch, but the data, annotation and pick-axis groups under plotCubeTG do
        // not.
        t3d.setScale(new Vector3d(this.xNormalizedScale, this.yNormalizedScale, this.zNormalizedScale));
        this.scaleTG.setTransform(t3d);
    }
    

    @Override
    public void setXScale(double xScale) {
        // Each axis setter calls the superclass before scale(), which then reads the normalized
        // scale fields.
        super.setXScale(xScale);
        scale();
    }

    @Override
    public void setYScale(double yScale) {
        super.setYScale(yScale);
        scale();
    }

    @Override
    public void setZScale(double zScale) {
        super.setZScale(zScale);
        scale();
    }

    public void setScale(double scale)   {
        // Unlike scale(), this scales plotCubeTG uniformly, so data, annotations and the cube all
        // change size.
        Transform3D t3d = new Transform3D();
        this.plotCubeTG.getTransform(t3d);
        t3d.setScale(scale);
        this.plotCubeTG.setTransform(t3d);
    }

   protected void addDataGroup(BranchGroup bgDataGroup) {
        this.bgData.addChild(bgDataGroup);
    }

    protected void removeAllDataGroups() {
        this.bgData.removeAllChildren();
    }

    public void addPickAxis(BranchGroup bgPick) {
        this.bgPickAxis.addChild(bgPick);
    }

    public void removePickAxis() {
        // Only the first child is removed, so this matches one addPickAxis call at a time.
        this.bgPickAxis.removeChild(0);
    }

    public void addAnnotationBranchGroup(JCBranchGroup bg) {
        this.bgAnnotation.addChild(bg);
    }


    public void removeAllAnnotation() {
        this.bgAnnotation.removeAllChildren();
    }

    public Transform3D getPlotCubeScaling() {
        // getTransform copies into the new object, so changing the result does not affect scaleTG.
        Transform3D t3d = new Transform3D();
		this.scaleTG.getTransform(t3d);
		return t3d;
	}

	/**
	 * Builds extruded text at a size-2 bold font, then scales and translates it with the returned
	 * group. The OrientedShape3D turns the text around the given point to face the viewer. It is
	 * unlit, colored directly and 50% transparent.
	 */
	private TransformGroup createWatermarkText(String text, Color3f color, double scale, Vector3d trans) {
		Transform3D textTransform = new Transform3D();
		textTransform.setTranslation(trans);
		textTransform.setScale(scale);
        TransformGroup textTG = new TransformGroup(textTransform);

		Font3D f3d = new Font3D(new Font("Arial", Font.BOLD, 2), new FontExtrusion());
		Text3D txt = new Text3D(f3d, text, new Point3f(0.0f, 0.0f, 0.0f), Text3D.ALIGN_CENTER, Text3D.PATH_RIGHT);

		OrientedShape3D sh = new OrientedShape3D();
		sh.setCapability(OrientedShape3D.ALLOW_GEOMETRY_READ);
        sh.setAlignmentMode(OrientedShape3D.ROTATE_ABOUT_POINT);
        sh.setRotationPoint(new Point3f((float)trans.x, (float)trans.y, (float)trans.z));

		Appearance app = new Appearance();
		Material mm = new Material();
		mm.setLightingEnable(false);
		app.setMaterial(mm);

		ColoringAttributes colorAttrib = new ColoringAttributes();
		colorAttrib.setColor(color);
		app.setColoringAttributes(colorAttrib);

	   	TransparencyAttributes transparency = new TransparencyAttributes(TransparencyAttributes.NICEST, 0.5f);
		app.setTransparencyAttributes(transparency);
		sh.setGeometry(txt);
        sh.setAppearance(app);
        textTG.addChild(sh);
		return textTG;
		}
}
