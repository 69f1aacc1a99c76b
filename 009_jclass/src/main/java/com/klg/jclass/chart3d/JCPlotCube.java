package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;
import javax.vecmath.Vector3d;

/**
 * The JCPlotCube is a 3D region within which data plots occur.
 * Its functions include:
 * <UL>
 * <LI>Allowing for a projection of the data onto a ceiling and floor.
 * These projections can be displayed as contours or zones.
 *
 * <LI>Correcting a plot's aspect ratio. An X to Y ratio of 1.0 means that
 * a point at {0,1} will be as far above the X axis as a point at
 * {1,0} to the right of the Y axis.
 *
 * </UL>
 */
public class JCPlotCube extends ParentTrackChange {
    static final long serialVersionUID = -5542417106751358122L;

    /**
     * Relative axis scales as set by the user; the setters accept only positive values.
     */
    protected double xScale = 1.0, yScale = 1.0, zScale = 1.0;
    protected JCProjection ceiling = null, floor = null;
    protected Color 
    	background = null, 
    	foreground = null;
    
    /**
     * Derived from the scales by normalizeScales so the largest is 1.0; drawing uses these, not
     * the raw scales.
     */
    protected double 
		xNormalizedScale = 1.0, 
		yNormalizedScale = 1.0,
		zNormalizedScale = 1.0;
    
    protected JCChart3dArea area = null;

  /**
   * Constructs an empty JCPlotCube object.
   */
    public JCPlotCube() {
    }

  /**
   * Constructs a JCPlotCube object.
   */
    public JCPlotCube(JCChart3dArea a) {
        area = a;
        addParent(a);
    }
  
  /**
   * Constructs a JCPlotCube object. This constructor is normally not used by user-written code, 
   * but is called by JCChart3dArea when it instantiates the plottable area. 
   */
   JCPlotCube(JCChart3dArea a, double xs, double ys, double zs, Color bg, Color fg) {
        // this(a) must run first, because normalizeScales reads area to decide projection mode.
        this(a);
        xScale = xs;
        yScale = ys;
        zScale = zs;
        background = bg;
        foreground = fg;
        normalizeScales();
    }


  /**
   * Returns JCChart3dArea to which this JCPlotCube belongs.
   */
    public JCChart3dArea getChart3dArea() {
        return area;
    }

  /**
   * Sets the JCChart3dArea associated with this JCPlotCube.
   */
    public void setChart3dArea(JCChart3dArea a) {
        if (area == a)
            return;
        area = a;
        // clearParents before addParent leaves the new area as the only parent registered here.
        clearParents();
        addParent(a);
        callParentSetChanged(true, 2); // refresh
    }

  /**
   * Sets the relative scale of the X axis.
   * To force the X axis to be 1.2 times the height of the Y axis, use a value of 1.2.
   */
    public void setXScale(double xs) {
        // The value is compared before it is checked, so passing the current value never throws.
        // NaN fails both tests and throws.
        if (xScale == xs)
            return;
        if (xs > 0.0) {
            xScale = xs;
            normalizeScales();
            // Scale changes report change level 2; colour and projection changes report 1.
            callParentSetChanged(true, 2); // refresh
        } else {
            throw new IllegalArgumentException("Invalid value. Must be positive.");
        }
    }

  /**
   * Returns the relative scale of the X axis.
   */
    public double getXScale() {
        return xScale;
    }

    public double getXNormalizedScale() {
        return xNormalizedScale;
    }
  
  /**
   * Sets the relative scale of the Y axis.
   */
    public void setYScale(double ys) {
        if (yScale == ys)
            return;
        if (ys > 0.0) {
            yScale = ys;
            normalizeScales();
            callParentSetChanged(true, 2); // refresh
        } else {
            throw new IllegalArgumentException("Invalid value. Must be positive.");
        }
    }

  /**
   * Returns the relative scale of the Y axis.
   */
    public double getYScale() {
        return yScale;
    }

    public double getYNormalizedScale() {
        return yNormalizedScale;
    }
  
  /**
   * Sets the relative scale of the Z axis.
   */
    public void setZScale(double zs) {
        if (zScale == zs)
            return;
        if (zs > 0.0) {
            zScale = zs;
            normalizeScales();
            callParentSetChanged(true, 2); // refresh
        } else {
            throw new IllegalArgumentException("Invalid value. Must be positive.");
        }
    }

  /**
   * Returns the relative scale of the Z axis.
   */
    public double getZScale() {
        return zScale;
    }

    public double getZNormalizedScale() {
        return zNormalizedScale;
    }
    
    /**
     * Divides by the largest scale so the biggest axis gets 1.0: scales 2, 1, 0.5 give 1.0, 0.5,
     * 0.25. In projection mode Z is left out of the maximum and fixed at 1, so scales 1, 2, 5 give
     * 0.5, 1.0, 1. Rerun whenever a scale changes.
     */
    protected void normalizeScales() {
    	// Maintain a normalized trio of axis scales
    	boolean isProj = area == null ? false : area.getChart3d().isProjection();
    	double max = Math.max(xScale, yScale);
    	if (!isProj) max = Math.max(max, zScale);
    	xNormalizedScale = xScale/max;
    	yNormalizedScale = yScale/max;
    	zNormalizedScale = isProj ? 1 : zScale/max;
    }
  
  /**
   * Sets this cube's background color.
   * If null, the chart area's background is used when drawing.
   */
    public void setBackground(Color bk) {
        // This is a reference comparison, so an equal but distinct Color still triggers a refresh.
        if (background == bk)
            return;
        background = bk;
        callParentSetChanged(true, 1); // refresh
    }

  /**
   * Gets this cube's background color.
   */
    public Color getBackground() {
        return background;
    }
  
  /**
   * Sets this cube's foreground color.
   */
    public void setForeground(Color fg) {
        if (foreground == fg)
            return;
        foreground = fg;
        callParentSetChanged(true, 1); // refresh
    }

  /**
   * Gets this cube's foreground color.
   */
    public Color getForeground() {
        return foreground;
    }
    /**
     * Uses the cube colour first, then the area's; returns null when both are unset.
     */
    public Color getDrawBackground() {
        Color bg = background;
        if (bg == null && area != null)
            bg = area.getBackground();
        return bg;
    }
    
    public Color getDrawForeground() {
        Color fg = foreground;
        if (fg == null && area != null)
            fg = area.getForeground();
        return fg;
    }

  /**
   * Sets the ceiling projection used on this cube. Ceiling projections are visible
   * through wireframe data representations.
   */
    public void setCeiling(JCProjection proj) {
        // Checked before the null test, so setCeiling(null) is silently ignored while no ceiling
        // is set, yet throws once one exists.
        if (ceiling == proj)
            return;
        if (proj != null) {
            ceiling = proj;
            // Links the projection back so that its setContoured and setZoned notify this cube's
            // parents.
            ceiling.parent = this; // to track changes
            callParentSetChanged(true, 1); // refresh
        } else {
            throw new IllegalArgumentException("Invalid value. Cannot be null.");
        }
    }

  /**
   * Gets the ceiling projection used on this cube. Ceiling projections are visible
   * through wireframe data representations.
   */
    public JCProjection getCeiling() {
        return ceiling;
    }
  
  /**
   * Sets the floor projection used on this cube. Floor projections are
   * visible through surface data representations.
   */
    public void setFloor(JCProjection proj) {
        if (floor == proj)
            return;
        if (proj != null) {
            floor = proj;
            floor.parent = this; // to track changes
            callParentSetChanged(true, 1); // refresh
        } else {
            throw new IllegalArgumentException("Invalid value. Cannot be null.");
        }
    }

  /**
   * Gets the floor projection used on this cube. Floor projections are
   * visible through surface data representations.
   */
    public JCProjection getFloor() {
        return floor;
    }

    /**
     * A projection object alone is not enough; at least one of its flags must be on.
     */
    public boolean hasCeilingProjection() {
        return ceiling != null && (ceiling.isContoured() || ceiling.isZoned());
    }

    public boolean hasFloorProjection() {
        return floor != null && (floor.isContoured() || floor.isZoned());
    }

    public boolean hasProjections() {
        return hasCeilingProjection() || hasFloorProjection();
    }


    // ------- Drawing methods ------- //
    
    protected void drawBoundingBox(Graphics gc, boolean empty) {
        // In projection mode the 2D box is drawn in both passes, filled when empty and outlined
        // otherwise; the 3D box is drawn only in the empty pass.
        if (area != null && area.getChart3d().isProjection())
            draw2dBoundingBox(gc, empty);
        else if (empty)
            draw3dBoundingBox(gc);
    }
  
  /**
   * Scratch point reused by every setPoint call.
   */
  private Point4d pt = new Point4d();
      
  // last used in drawBoundingBox
  private ScreenPoint[] pts = new ScreenPoint[13];

    /**
     * Set point number 'i' using the 3D coordinates (x,y,z),
     * transformed to screen pixels by 'ctm'.
     *
     * @see #drawLine
     */
    protected void setPoint(int i,Matrix4d ctm,double x,double y,double z){
      pt.set(x,y,z,1);

      Transform.transformPoint(ctm,pt);

      if(pts[i]==null) pts[i]=new ScreenPoint();

      // Rounded to the nearest pixel, not truncated.
      pts[i].setXPixel((int)Math.round(pt.x));
      pts[i].setYPixel((int)Math.round(pt.y));
    }

  /**
   * Connect the points defined by setPoint().
   *
   * @param i1 index of the first  point in a line segment
   * belonging to 'pts'. Use setPoint to fill 'pts'.
   *
   * @param i2 index of the second point of the line
   *
   */
  protected void drawLine(Graphics gc,
                          int i1,
                          int i2){

    // A null slot was never set or was cleared; the segment is skipped instead of failing.
    if(pts[i1]==null) return;
    int x1 = pts[i1].getXPixel();
    int y1 = pts[i1].getYPixel();

    if(pts[i2]==null) return;
    int x2 = pts[i2].getXPixel();
    int y2 = pts[i2].getYPixel();

    gc.drawLine(x1,y1,x2,y2);
  }

  protected void drawEdge(Graphics gc,int e){
    // Cube.edges[e] holds the two indices into pts joined by edge e.
    drawLine(gc,Cube.edges[e][0],Cube.edges[e][1]);
  }

    protected void draw3dBoundingBox(Graphics gc) {
        int xs[] = new int[4], ys[] = new int[4];
        int npts = 4;
        if (area == null)
            return;
        
        // setup point array
        int k;
        // Corners go through screen, perspective and rotation combined in that order, then the
        // normalized scales. updateBoundingBox and drawGridLines build the same matrix, and they
        // must agree or the box and grids drift apart.
        Transform trans = area.getTransform();
        Matrix4d m = new Matrix4d();
        m.mul(trans.getScreen(), trans.getPerspective());
        m.mul(trans.getRotation());
        Transform.scaleMatrix(m, getXNormalizedScale(), getYNormalizedScale(), getZNormalizedScale());

        for (k = 0; k < 8; k++)
            setPoint(k, m, Cube.points[k][0], Cube.points[k][1], Cube.points[k][2]);
      
        JCFillStyle fill_st = new JCFillStyle(Color.white, 1);
        fill_st.resetGraphics(gc);
        JCLineStyle line_fore = new JCLineStyle(1, Color.black, 1);
        line_fore.resetGraphics(gc);

        Cube cube = area.getCube();
        // Only the cube's own background fills faces; when it is null nothing is filled, even if
        // the area has a background.
        if (background != null) {
          gc.setColor(background);

          // draw background polygons
          for (k = 0; k < 6; k++)
              if (cube.faceVisible[k] == true) {
                  for (int i = 0; i < npts; i++) {
                      // Each face lists four corner indices, so npts stays 4.
                      int point = Cube.faces[k][i];
                      xs[i] = pts[point].getXPixel();
                      ys[i] = pts[point].getYPixel();
                  }

                  gc.fillPolygon(xs, ys, npts);
              }
        }

      // draw foreground edges
      gc.setColor(getDrawForeground());
      // Edges not flagged here are left for finishEdges.
      for (k = 0; k < 12 ; k++)
          if (cube.drawEdge[k])
              drawEdge(gc, k);
   }


  /**
   * Finish drawing edges that are hidden while
   * the wireframe is rendered in 3D. These edges
   * represent background orientation that might
   * otherwise be lost if partially hidden. This is
   * because wireframes are not opaque and data is not stacked.
   *
   */
  protected void finishEdges(Graphics gc){

    if(area==null) return;

    boolean is_visible = false;

    Cube cube = area.getCube();

    JCLineStyle line_fore = new JCLineStyle(1,
                                            Color.black,
                                            1);
    line_fore.resetGraphics(gc);
    gc.setColor(getDrawForeground());

    // only draw edges that were skipped previously
    for (int k = 0; k < 12 ; k++)
    if(!cube.drawEdge[k]){

      // four edges per axis direction
      switch (k/4){
      // Edges 0-3 follow axis 1, 4-7 axis 2, 8-11 axis 3; k stays below 12, so is_visible is set
      // on every pass.
      case 0: is_visible = area.getAxis(1).isShowing(); break;
      case 1: is_visible = area.getAxis(2).isShowing(); break;
      case 2: is_visible = area.getAxis(3).isShowing(); break;
      default: break;
      }

      if(is_visible) drawEdge(gc,k);
    }

  }

  /**
   * Draw a two dimensional grid background.
   */
  protected void draw2dBoundingBox(Graphics gc,boolean empty){
      int k;
      if (area == null)
          return;
      Point4d pt = new Point4d();  // current point, in homogenous coordinates
      Transform trans = area.getTransform();
      int xs[] = new int[4], ys[] = new int[4];
      int npts = 4;
    
      // setup point array
      if(empty) {
          // There is no perspective in projection mode; the flat grid uses screen times rotation
          // only.
          Matrix4d m = new Matrix4d();
          m.mul(trans.getScreen(), trans.getRotation());
          Transform.scaleMatrix(m, getXNormalizedScale(), getYNormalizedScale(), getZNormalizedScale());

          // Even corners 0, 2, 4, 6 flattened to z=0 fill slots 0-3; the loop leaves k at 4, so
          // slot 4 repeats corner 0 and closes the outline.
          for (k = 0; k < 4; k++)
              setPoint(k, m, Cube.points[k*2][0], Cube.points[k*2][1], 0.0);
          setPoint(k, m, Cube.points[0][0],   Cube.points[0][1],   0.0);    
      }        

      JCFillStyle fill_st = new JCFillStyle(Color.white, 1);
      fill_st.resetGraphics(gc);
      JCLineStyle line_fore = new JCLineStyle(1, Color.black, 1);
      line_fore.resetGraphics(gc);

      if (empty && background != null) {
          gc.setColor(background);
          
          // draw background polygons
          for (k = 0; k < 4; k++) {
              xs[k] = pts[k].getXPixel();
              ys[k] = pts[k].getYPixel();
          }
        
          gc.fillPolygon(xs, ys, npts);
      }

      // The outline pass does not recompute points. It relies on slots 0-4 from an earlier empty
      // pass, which must have run first.
      if(!empty){
          gc.setColor(getDrawForeground());
          
          for (k = 0; k < 4 ; k++)
              gc.drawLine(pts[k].getXPixel(), pts[k].getYPixel(),
                          pts[k+1].getXPixel(), pts[k+1].getYPixel());
      }
  }


  /**
   * Draw enough of the bounding box to manipulate it
   * interactively. This is a specialized interface.
   *
   * How much information is displayed is dependant on encoding a
   * design description within the axis identifier 'a'.
   *
   * @param a one of X_AXIS, Y_AXIS, Z_AXIS, or an option
   */
  protected void updateBoundingBox(Graphics gc,int a,int x,int y){
    int k;

    if(area==null) return;

    JCLineStyle line_fake = new JCLineStyle(1,area.getBackground(),1);
    JCLineStyle line_dash = new JCLineStyle(1,area.getBackground(),3);

    /* erase the previous drawing with the background color */
    Cube cube = area.getCube();
    // The erase pass redraws the previous frame in the background colour using the points still
    // stored, so it must come before the points are recomputed below.
    for (k = 0; k < 12 ; k++) {

      // Edges skipped by the solid pass get style 3, except in projection mode where every edge
      // uses style 1.
      if (cube.drawEdge[k] || area.getChart3d().isProjection())
          line_fake.updateGraphics(gc); // faked, invisible
      else
          line_dash.updateGraphics(gc); // find hidden edges
      drawEdge(gc, k);
    }

    line_fake.updateGraphics(gc);
    /* arrow for azimuth & elevation */
    drawLine(gc,8,9);
    drawLine(gc,8,10);
    /* base line */
    drawLine(gc,11,12);

    Point4d pt = new Point4d();  // current point

    Transform trans = area.getTransform();

    Matrix4d m = new Matrix4d();
    m.mul(trans.getScreen(), trans.getPerspective());
    m.mul(trans.getRotation());
    Transform.scaleMatrix(m, getXNormalizedScale(), getYNormalizedScale(), getZNormalizedScale());

    for (k = 0; k < 8 ; k++)
      setPoint(k, m, Cube.points[k][0], Cube.points[k][1], Cube.points[k][2]);

    // location of marker for azimuth and elevation data
    setPoint(8,m,-0.8,-0.8,-1.0);
    // Point 8 sits near corner (-1,-1,-1) on the z=-1 face; points 9 and 10 make two arms of
    // length 0.2 along -y and -x.
    setPoint(9,m,-0.8,-1.0,-1.0);
    setPoint(10,m,-1.0,-0.8,-1.0);

    /* draw correct base line. Must be acurate for
       the perspective view */
    switch(a){
    // Values 1-3 of a match the axis numbers passed to getAxis; each base line runs from -1.5 to
    // 1.5 through the origin.
    case 1: // X axis
      setPoint(11,m,-1.5, 0.0,0.0);
      setPoint(12,m,1.5, 0.0,0.0);
      break;
    case 2: // Y axis
      setPoint(11,m,0.0,-1.5,0.0);
      setPoint(12,m,0.0,1.5,0.0);
      break;
    case 3: // Z axis
      setPoint(11,m,0.0, 0.0,-1.5);
      setPoint(12,m,0.0, 0.0,1.5);
      break;
    case 4: // line from the origin to the given pixel
      setPoint(11,m,0.0,0.0,0.0);
        // The end point is already in pixels, so it is stored directly, not transformed.
        if(pts[12]==null) pts[12]=new ScreenPoint();
        pts[12].setXPixel(x);
        pts[12].setYPixel(y);
        break;
    default:
      /* clear them for non user rotate case,
         ie mouseExited for example */
      pts[11]=null;
      pts[12]=null;
      break;
    }

    /* draw with correct colors */
    line_fake.setColor(area.getForeground());
    line_dash.setColor(area.getForeground());

    // The draw pass reuses both styles, now in the foreground colour, over the freshly computed
    // points.
    for (k = 0; k < 12 ; k++) {
      if (cube.drawEdge[k] || area.getChart3d().isProjection())
          line_fake.updateGraphics(gc);
      else
          line_dash.updateGraphics(gc);
      drawEdge(gc, k);
    }

    line_fake.updateGraphics(gc);
    /* arrow for azimuth & elevation */
    drawLine(gc,8,9);
    drawLine(gc,8,10);
    /* base line */
    drawLine(gc,11,12);
  }

    /**
     * Create a parallel projection of the data onto a BufferedImage.
     * NOTE: This method temporarily alters the state of the current Swing chart and its drawing surface.
     *  
     * @param dst the destination BufferedImage; this must be valid and cannot be null.
     * @param proj the JCProjection object associated with this projection.
     */
    public void createParallelProjection(BufferedImage dst, JCProjection proj) {
    	createParallelProjection(dst, proj, getDrawBackground());
    }

    public void createParallelProjection(BufferedImage dst, JCProjection proj, Color bg) {
    	// Covers the whole image.
    	createParallelProjection(dst, proj, 0, 0, dst.getWidth(), dst.getHeight(), bg);
    }
  
  /**
   * Create a parallel projection of the data onto a BufferedImage.
   * NOTE: This method temporarily alters the state of the current Swing chart and its drawing surface.
   *  
   * @param dst the destination BufferedImage; this must be valid and cannot be null.
   * @param proj the JCProjection object associated with this projection.
   * @param bg the background color of the projection. If null, white is used.
   */
    public void createParallelProjection(BufferedImage dst, JCProjection proj, int dstX, int dstY, int dstW, int dstH, Color bg) {
        Chart3dDataView dv = area.getChart3d().getDataView(0);
        JCContour contour = dv.getContour();
        Chart3dGridData data = (Chart3dGridData) dv.getElevationData();
        JCAxis xa = area.getAxis(1);
        JCAxis ya = area.getAxis(2);
        area.getAxis(3);

        double dxmin = xa.getMin();
        double dymin = ya.getMin();
        double dwid = xa.getMax() - xa.getMin();
        double dhgt = ya.getMax() - ya.getMin();

        double pxmin = xa.getDataportMin();
        double pymin = ya.getDataportMin();
        double pwid = xa.getDataportMax() - xa.getDataportMin();
        double phgt = ya.getDataportMax() - ya.getDataportMin();

        // General algorithm:
        // Calculate the transform that moves what is in the dataport into the region (-1,-1) to (1,1)
        // This transform is the "absolute" transform
        // Calculate the view transform, which moves from the region (-1,-1) to (1,1) into the region (0,0) to (w,h),
        // where w and h are the image width and height
        // Finally, calculate the clipping area. This is just the data area, possibly subsetted
        // Render the contour or zones in the clipped area.
 
        double dx = 2 / pwid;
        // Maps the dataport onto -1..1: dataport 0..10 gives dx 0.2 and xmin -1, so 0 maps to -1
        // and 10 to 1.
        double dy = 2 / phgt;
        double xmin = -1 - pxmin * dx;
        double ymin = -1 - pymin * dy;
        Matrix4d absolute = new Matrix4d();
        absolute.setIdentity();
        absolute.m00 = dx;
        absolute.m03 = xmin;
        absolute.m11 = dy;
        absolute.m13 = ymin;
        absolute.m22 = 1;
        
        Matrix4d view = new Matrix4d();
        view.setIdentity();
        // Integer division, so a width of 101 gives m00 50. Y is flipped; with dstY 0 and an even
        // height, y=+1 maps to row 0 and y=-1 to row dstH.
        view.m00 = dstW / 2;
        view.m03 = dstX + dstW / 2;
        view.m11 = -dstH / 2;
        view.m13 = (dstH / 2 + dstY);
        
        Matrix4d viewTransform = new Matrix4d();
        viewTransform.mul(view, absolute);
        
        // Overwrites the area's shared transform in place; computeTransformations is called after
        // drawing, before the Graphics is disposed.
        area.getTransform().absolute = absolute;
        area.getTransform().view = viewTransform;
        area.getTransform().eyePosition = new Point4d(0, 0, 1, 1);

        // Flags are swapped without update so the temporary change raises no refresh, and they are
        // restored after drawing.
        boolean oldC = contour.isContoured();
        boolean oldZ = contour.isZoned();
        contour.setContouredNoUpdate(proj.isContoured());
        contour.setZonedNoUpdate(proj.isZoned());
        
        // Cached points and contours are rebuilt for the new transform and flags before drawing,
        // and again after the restore so later drawing sees the original state.
        data.precomputePoints();
        data.calcAnnoLimits();
        contour.precompContours();

        Graphics2D g2d = dst.createGraphics();
        if (bg == null) {
        	bg = Color.white;
        }
        g2d.setBackground(bg);
        g2d.clearRect(dstX, dstY, dstW, dstH);
        // The clip starts where the axis range begins within the dataport: axis min 0, dataport
        // min -1, dataport width 10 and an image 200 wide give xFirst 20.
        double xFirst = (dxmin - pxmin) / pwid * dstW;
        double xWidth = xFirst + dwid / pwid * dstW;
        double yFirst = 0;
        double yHeight = (phgt - dymin + pymin) * (dstH / phgt);
        g2d.setClip((int) Math.rint(xFirst), (int)Math.rint(yFirst), (int)Math.rint(xWidth), (int)Math.rint(yHeight));
        contour.draw3dZones(g2d);
        contour.drawContours(g2d);
        area.getTransform().computeTransformations(g2d);
        g2d.dispose();
        
        contour.setZonedNoUpdate(oldZ);
        contour.setContouredNoUpdate(oldC);
        data.precomputePoints();
        contour.precompContours();
    }
    
    /**
     * pit selects the floor projection; otherwise the ceiling is used.
     */
    protected void drawProjection(Graphics gc, boolean pit) {
        if (area == null)
            return;
        JCProjection proj = pit ? floor : ceiling;
        Chart3dDataView dv = area.getChart3d().getDataView(0);
        JCContour contour = dv.getContour();
        Chart3dGridData data = (Chart3dGridData) dv.getElevationData();
        Transform trans = area.getTransform();
        Matrix4d abs = trans.getAbsolute();
        // Returns before any state is altered, so nothing needs restoring.
        if (!dv.isDataDrawn())
            return;

        // Flatten Z and move it to the floor or ceiling of the cube,
        // draw, then restore the previous state
        double oldDX = abs.m22;
        double oldDY = abs.m23;
        boolean oldC = contour.isContoured();
        boolean oldZ = contour.isZoned();
        // m22 of 0 flattens all Z onto one plane, and m23 moves it to -/+ zNormalizedScale; with
        // 0.5 the floor is drawn at z -0.5.
        abs.m22 = 0;
        abs.m23 = pit ? -zNormalizedScale : zNormalizedScale;
        contour.setContouredNoUpdate(proj.isContoured());
        contour.setZonedNoUpdate(proj.isZoned());
        trans.computeViewMatrix();
        data.precomputePoints();
        contour.precompContours();
        contour.draw3dZones(gc);
        contour.drawContours(gc);

        // Restore the matrix and flags, then rebuild the view matrix and caches so the main plot
        // is unaffected.
        abs.m22 = oldDX;
        abs.m23 = oldDY;
        contour.setContouredNoUpdate(oldC);
        contour.setZonedNoUpdate(oldZ);
        trans.computeViewMatrix();
        data.precomputePoints();
        contour.precompContours();
    }

  /**
   * Draw autoaxis grid lines based on flags of each axis.
   * @see JCChart3dArea
   */
  protected void drawGridLines(Graphics gc) {
      if (area == null)
          return;
      JCAxis ax = area.getAxis(1);
      JCAxis ay = area.getAxis(2);
      JCAxis az = area.getAxis(3);
      Transform trans = area.getTransform();
      Cube cube = area.getCube();
      
      /* Check for presence of any axis grid */
      boolean xg = (ax.getGridLines().getPlaneMask() > 0);
      boolean yg = (ay.getGridLines().getPlaneMask() > 0);
      boolean zg = (az.getGridLines().getPlaneMask() > 0);
      // none is true when some grid is requested; Z counts only outside projection mode.
      boolean none = xg || yg;
      if (!area.getChart3d().isProjection())
          none |= zg;
      if (!none)
          return;

      // Prepare for drawing
      Matrix4d m = new Matrix4d();
      if (area.getChart3d().isProjection())
          m.mul(trans.getScreen(), trans.getRotation());
      else {
          m.mul(trans.getScreen(), trans.getPerspective());
          m.mul(trans.getRotation());
      }
      Transform.scaleMatrix(m, getXNormalizedScale(), getYNormalizedScale(), getZNormalizedScale());
      Vector3d[] v = new Vector3d[3];
      int f, k;
      for (k = 0; k < 3; k++)
          v[k] = new Vector3d();
      Point3d org = new Point3d();

      for (f = 0; f <= 5; f++) {
          if (cube.faceVisible[f] != true)
              continue;

          // Get 3 points of the face plus a point on the plane
          for (k = 0; k < 3; k++) {
              int n = Cube.faces[f][k];
              double[] points = Cube.points[n];
              v[k].set(points[0],points[1],points[2]);
              if (k == 0)
                  org.set(v[k]); // point on the plane
          }
          // Calculate the grid plane
          v[2].sub(v[1]);
          // Runs after v[2] is reduced by v[1], which needs the original v[1]. The cross product
          // of the two edges is the face normal, and absolute drops its sign.
          v[1].sub(v[0]);
          v[0].cross(v[1], v[2]);
          v[0].absolute();
          // The largest normal component names the plane: 60 sets the Y and Z bits (12, 48), 51
          // the X and Z bits (3, 48), 15 the X and Y bits (3, 12). Ties fall to the Xy plane.
          int faceFlag = 0;
          // Yz plane
          if (v[0].x > Math.max(v[0].y, v[0].z))
              faceFlag = 60;
          // Xz plane
          else if (v[0].y > Math.max(v[0].x, v[0].z))
              faceFlag = 51;
          // Xy plane
          else
              faceFlag = 15;
          // Draw
          if ((faceFlag & 3) > 0 && ax.isShowing() && xg)
              ax.getGridLines().drawGridFace(gc, m, faceFlag, org);
          // Each axis draws only on faces carrying its bits: 60 & 3 is 0, so a Yz face gets Y and
          // Z grids but no X grid.
          if ((faceFlag & 12) > 0 && ay.isShowing() && yg)
              ay.getGridLines().drawGridFace(gc, m, faceFlag, org);
          if ((faceFlag & 48) > 0 && az.isShowing() && zg)
              az.getGridLines().drawGridFace(gc, m, faceFlag, org);
      }
  }
}
