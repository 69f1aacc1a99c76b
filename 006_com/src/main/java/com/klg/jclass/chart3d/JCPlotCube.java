package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;
import javax.vecmath.Vector3d;

/**
 * JCPlotCube is a representation of the 3-D bounding box for the 3d Chart3dDataView types
 *
 */

public class JCPlotCube extends ParentTrackChange
{
    static final long serialVersionUID = -5542417106751358122L;
    protected double xScale, yScale, zScale;
    protected JCProjection ceiling, floor;
    protected Color background, foreground;

    protected double xNormalizedScale, yNormalizedScale, zNormalizedScale;

    protected JCChart3dArea area;

    /*
     * Screen points and a work point used to draw the bounding cube
     */
    private ScreenPoint[] pts;
    private Point4d pt;

    /**
     * Default constructor.
     */
    public JCPlotCube() {
        xScale = 1.0;
        yScale = 1.0;
        zScale = 1.0;
        ceiling = null;
        floor = null;
        background = null;
        foreground = null;
        xNormalizedScale = 1.0;
        yNormalizedScale = 1.0;
        zNormalizedScale = 1.0;
        area = null;

        pts = new ScreenPoint[13];
        pt = new Point4d();
    }

    /**
     * Constructor for chart area objects. Defaults for all values. Scale factors
     * are set to 1.0. Background and foreground colors are set to null so that
     * area class value colors are used.
     *
     * @param a JCChart3dArea parent
     */
    public JCPlotCube(JCChart3dArea a) {
        this();
        area = a;
        addParent(a);
    }

    /**
     * Constructor for chart area objects.
     *
     * @param a JCChart3dArea parent
     * @param x x scale factor
     * @param y y scale factor
     * @param z z scale factor
     * @param bg bounding cube background color
     * @param fg bounding cube foreground color
     */
    JCPlotCube(JCChart3dArea a, double x, double y, double z, Color bg, Color fg) {
        this(a);
        xScale = x;
        yScale = y;
        zScale = z;
        background = bg;
        foreground = fg;
        normalizeScales();
    }

    /**
     * Returns the JCChart3dArea object that controls this cube.
     *
     * @return area    the JCChart3dArea object which controls this cube
     */
    public JCChart3dArea getChart3dArea() {
        return area;
    }

    /**
     * Set the JCChart3dArea object that controls this cube.
     *
     * @param a    the JCChart3dArea
     */
    public void setChart3dArea(JCChart3dArea a) {
        if (area == a) {
            return;
        }

        area = a;
        clearParents();
        addParent(area);
        callParentSetChanged(true, 2);
    }

    /**
     * Sets the scale along the x axis for the bounding cube.
     * Used in combination with the scales for the other axes to
     * determine the valid viewing limits. Values must be greater than 0.0.
     * 1.0 is default.
     *
     * @param sx     x axis scaling factor.
     */
    public void setXScale(double sx) {
        if (xScale == sx) {
            return;
        }

        if (sx > 0.0) {
            xScale = sx;
            normalizeScales();
            callParentSetChanged(true, 2);
            return;
        }
        throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Must be positive."));
    }

    /**
     * Returns the scale factor for the X axis measurement.
     *
     * @return scale setting for the X axis
     */
    public double getXScale() {
        return xScale;
    }

    /**
     * Returns the normalized x scale.
     *
     * @return normalized scale setting for the X axis
     */
    public double getXNormalizedScale() {
        return xNormalizedScale;
    }

    /**
     * Sets the scale along the y axis for the bounding cube.
     * Used in combination with the scales for the other axes to
     * determine the valid viewing limits. Values must be greater than 0.0.
     * 1.0 is default.
     *
     * @param sy     y axis scaling factor.
     */
    public void setYScale(double sy) {
        if (yScale == sy) {
            return;
        }

        if (sy > 0.0) {
            yScale = sy;
            normalizeScales();
            callParentSetChanged(true, 2);
            return;
        }
        throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Must be positive."));
    }

    /**
     * Returns the scale factor for the Y axis measurement.
     *
     * @return scale setting for the Y axis
     */
    public double getYScale() {
        return yScale;
    }

    /**
     * Returns the normalized y scale.
     *
     * @return normalized scale setting for the Y axis
     */
    public double getYNormalizedScale() {
        return yNormalizedScale;
    }

    /**
     * Sets the scale along the z axis for the bounding cube.
     * Used in combination with the scales for the other axes to
     * determine the valid viewing limits. Values must be greater than 0.0.
     * 1.0 is default.
     *
     * @param sz     z axis scaling factor.
     */
    public void setZScale(double sz) {
        if (zScale == sz) {
            return;
        }
        if (sz > 0.0) {
            zScale = sz;
            normalizeScales();
            callParentSetChanged(true, 2);
            return;
        }
        throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Must be positive."));
    }

    /**
     * Returns the scale factor for the z axis measurement.
     *
     * @return scale setting for the z axis
     */
    public double getZScale() {
        return zScale;
    }

    /**
     * Returns the normalized z scale.
     *
     * @return normalized scale setting for the Z axis
     */
    public double getZNormalizedScale() {
        return zNormalizedScale;
    }

    protected void normalizeScales() {
        boolean isProj = (area == null) ? false : area.getChart3d().isProjection();
        double maxScale = Math.max(xScale, yScale);

        if (!isProj) {
            maxScale = Math.max(maxScale, zScale);
        }

        xNormalizedScale = xScale / maxScale;
        yNormalizedScale = yScale / maxScale;
        zNormalizedScale = (isProj) ? 1.0 : zScale / maxScale;
    }

    /**
     * Set the background color. You can set the background to null to use the
     * JCChart3dArea background color.
     * The default value is null.
     *
     * @param background background color
     */
    public void setBackground(Color background) {

        if (this.background == background) {
            return;
        }

        this.background = background;
        callParentSetChanged(true, 1);
    }

    /**
     * Returns the background color.
     *
     * @return background background color
     */
    public Color getBackground() {
        return background;
    }

    /**
     * Set the foreground color. You can set the foreground to null to use the
     * JCChart3dArea foreground color.
     * The default value is null.
     *
     * @param foreground foreground color
     */
    public void setForeground(Color foreground) {

        if (this.foreground == foreground) {
            return;
        }

        this.foreground = foreground;
        callParentSetChanged(true, 1);
    }

    /**
     * Returns the foreground color.
     *
     * @return foreground foreground color
     */
    public Color getForeground() {
        return foreground;
    }

    /**
     * Returns the background color used for painting the box.
     *
     * @return background drawing background color
     */
    public Color getDrawBackground() {
        Color c = background;
        if (c == null && area != null) {
            c = area.getBackground();
        }
        return c;
    }

    /**
     * Returns the foreground color used for painting the box.
     *
     * @return foreground drawing foreground color
     */
    public Color getDrawForeground() {
        Color c = foreground;
        if (c == null && area != null) {
            c = area.getForeground();
        }
        return c;
    }

    /**
     * Set the projection (JCProjection) on the ceiling of the bounding cube
     * (not projected to ceiling).
     *
     * @param p  cube ceiling projection
     */
    public void setCeiling(JCProjection p) {
        if (ceiling == p) {
            return;
        }

        if (p != null) {
            ceiling = p;
            ceiling.parent = this;
            callParentSetChanged(true, 1);
            return;
        }
        throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
    }

    /**
     * Returns the projection properties for the cube ceiling (not projected to ceiling).
     *
     * @return ceiling cube ceiling projection
     */
    public JCProjection getCeiling() {
        return ceiling;
    }

    /**
     * Set the projection (JCProjection) on the floor of the bounding cube
     * (not projected to floor).
     *
     * @param p  cube floor projection
     */
    public void setFloor(JCProjection p) {

        if (floor == p) {
            return;
        }

        if (p != null) {
            floor = p;
            floor.parent = this;
            callParentSetChanged(true, 1);
            return;
        }
        throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
    }

    /**
     * Returns the projection properties for the floor (not projected to floor).
     *
     * @return floor cube floor projection
     */
    public JCProjection getFloor() {
        return floor;
    }

    /**
     * Returns whether or not there is a ceiling projection.
     *
     * @return boolean indicator if there is a valid ceiling projection
     */
    public boolean hasCeilingProjection() {
        if (ceiling == null || (!ceiling.isContoured() && !ceiling.isZoned())) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether or not there is a floor projection.
     *
     * @return boolean indicator if there is a valid floor projection
     */
    public boolean hasFloorProjection() {

        if (floor == null || (!floor.isContoured() && !floor.isZoned())) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether or not there is a floor or ceiling projection.
     *
     * @return boolean indicator of whether there is any valid projection
     */
    public boolean hasProjections() {
        if (!hasCeilingProjection() && !hasFloorProjection()) {
            return false;
        }
        return true;
    }

    /**
     * Draws the graphics cube onto the provided gc context.
     * Called from the draw method.
     *
     * @param gc          graphics context
     * @param drawFillFlag use fill color true or false
     */
    protected void drawBoundingBox(Graphics gc, boolean drawFillFlag) {
        if (area != null && area.getChart3d().isProjection()) {
            draw2dBoundingBox(gc, drawFillFlag);
        } else if (drawFillFlag) {
            // Only draw the cube if the fill is needed.  The edges will
            // be drawn later
            draw3dBoundingBox(gc);
        }
    }

    /**
     * Sets this point in the pts array to the screen equivalent given the 3D coordinates.
     * Uses the transform given in the ctm parameter
     */
    protected void setPoint(int ii, Matrix4d ctm, double x, double y, double z) {
        pt.set(x, y, z, 1.0);
        Transform.transformPoint(ctm, pt);

        if (pts[ii] == null) {
            pts[ii] = new ScreenPoint();
        }
        pts[ii].setXPixel((int) Math.round(pt.x));
        pts[ii].setYPixel((int) Math.round(pt.y));
    }

    /**
     * Draws a line on the gc between the screen points stored at indices pt0 and pt1
     */
    protected void drawLine(Graphics gc, int pt0, int pt1) {
        if (pts[pt0] == null) {
            return;   //Covers Orientation Axis
        }
        int x0 = pts[pt0].getXPixel();
        int y0 = pts[pt0].getYPixel();

        if (pts[pt1] == null) {
            return;   //Covers Orientation Axis
        }
        int x1 = pts[pt1].getXPixel();
        int y1 = pts[pt1].getYPixel();

        gc.drawLine(x0, y0, x1, y1);
    }

    protected void drawEdge(Graphics gc, int edge) {
        int pt0 = Cube.edges[edge][0];
        int pt1 = Cube.edges[edge][1];
        drawLine(gc, pt0, pt1);
    }

    /*
     * Draws the 3d projection of the 3d bounding box
     */
    protected void draw3dBoundingBox(Graphics gc) {
        if (area == null) {
            return;  // should always have an area
        }
        // face_pts_x and face_pts_y hold the four screen points of a face
        int[] face_pts_x = new int[4];
        int[] face_pts_y = new int[4];

        int ii, pp, ff;

        Transform transform = area.getTransform();
        Matrix4d ctm = new Matrix4d();

        ctm.mul(transform.getScreen(), transform.getPerspective());
        ctm.mul(transform.getRotation());

        Transform.scaleMatrix(ctm, getXNormalizedScale(), getYNormalizedScale(), getZNormalizedScale());

        for (ii = 0; ii < 8; ii += 1) {
            setPoint(ii, ctm, Cube.points[ii][0], Cube.points[ii][1], Cube.points[ii][2]);
        }

        JCFillStyle fillStyle = new JCFillStyle(java.awt.Color.white, 1);
        fillStyle.resetGraphics(gc);
        JCLineStyle lineStyle = new JCLineStyle(1, java.awt.Color.black, 1);
        lineStyle.resetGraphics(gc);

        Cube cube = area.getCube();

        if (background != null) {
            gc.setColor(background);

            for (ff = 0; ff < 6; ff += 1) {
                if (cube.faceVisible[ff]) {
                    for (pp = 0; pp < 4; pp += 1) {
                        ii = Cube.faces[ff][pp];
                        face_pts_x[pp] = pts[ii].getXPixel();
                        face_pts_y[pp] = pts[ii].getYPixel();
                    }
                    gc.fillPolygon(face_pts_x, face_pts_y, 4);
                }
            }
        }

        gc.setColor(getDrawForeground());

        for (ii = 0; ii < 12; ii += 1) {
            if (cube.drawEdge[ii]) {
                drawEdge(gc, ii);
            }
        }
    }

    /*
     * Draws the remaining edges of the bounding box whose axis is showing
     */
    protected void finishEdges(Graphics gc) {
        if (area == null) {
            return;
        }
        boolean drawFlag = false;
        Cube cube = area.getCube();

        JCLineStyle lineStyle = new JCLineStyle(1, java.awt.Color.black, 1);
        lineStyle.resetGraphics(gc);
        gc.setColor(getDrawForeground());

        for (int ii = 0; ii < 12; ii += 1) {
            if (!cube.drawEdge[ii]) {
                switch (ii / 4) {
                case 0:
                    drawFlag = area.getAxis(1).isShowing();
                    break;
                case 1:
                    drawFlag = area.getAxis(2).isShowing();
                    break;
                case 2:
                    drawFlag = area.getAxis(3).isShowing();
                    break;
                }
                if (drawFlag) {
                    drawEdge(gc, ii);
                }
            }
        }
    }

    /**
     * Draws the 2d version of the 3d bounding box. Used during projections.
     */
    protected void draw2dBoundingBox(Graphics gc, boolean drawFlag) {
        if (area == null) {
            return;
        }

        Transform transform = area.getTransform();
        int ii;

        // Map the four cube points (ignoring Z) to screen
        // coordinates. Add a 5th point, equal to the first, so that the
        // outline can be drawn as a closed loop of lines.
        if (drawFlag) {
            Matrix4d ctm = new Matrix4d();
            ctm.mul(transform.getScreen(), transform.getRotation());
            Transform.scaleMatrix(ctm, getXNormalizedScale(), getYNormalizedScale(), getZNormalizedScale());

            for (ii = 0; ii < 4; ii += 1) {
                int c = 2 * ii;
                // skip z coordinate for 2d box
                setPoint(ii, ctm, Cube.points[c][0], Cube.points[c][1], 0.0);
            }

            setPoint(4, ctm, Cube.points[0][0], Cube.points[0][1], 0.0);
        }

        JCFillStyle fillStyle = new JCFillStyle(java.awt.Color.white, 1);
        fillStyle.resetGraphics(gc);
        JCLineStyle lineStyle = new JCLineStyle(1, java.awt.Color.black, 1);
        lineStyle.resetGraphics(gc);

        if (drawFlag && background != null) {
            gc.setColor(background);

            int[] face_pts_x = new int[4];
            int[] face_pts_y = new int[4];

            // Set the x and y values from the pts vectors
            for (ii = 0; ii < 4; ii += 1) {
                face_pts_x[ii] = pts[ii].getXPixel();
                face_pts_y[ii] = pts[ii].getYPixel();
            }

            // and draw the polygon
            gc.fillPolygon(face_pts_x, face_pts_y, 4);
        }

        if ( !drawFlag) {
            gc.setColor(getDrawForeground());
            for (ii = 0; ii < 4; ii += 1) {
                gc.drawLine(pts[ii].getXPixel(), pts[ii].getYPixel(),
                             pts[ii + 1].getXPixel(), pts[ii + 1].getYPixel());
            }
        }
    }

    /**
     * Update erases the previously drawn bounding box and redraws it at the
     * current rotation. It also draws a line along the axis or towards the
     * given screen point to indicate what is causing the update.
     */
    protected void updateBoundingBox(Graphics gc, int plane, int x, int y) {
        if (area == null) {
            return;
        }

        // Draw the Bounding Box in the background color over itself
        // to erase it.
        JCLineStyle lineStyleSolid = new JCLineStyle(1, area.getBackground(), 1);
        JCLineStyle lineStyleDashed = new JCLineStyle(1, area.getBackground(), 3);
        Cube cube = area.getCube();

        for (int ii = 0; ii < 12; ii += 1) {
            if (cube.drawEdge[ii] || area.getChart3d().isProjection()) {
                lineStyleSolid.updateGraphics(gc);
            } else {
                lineStyleDashed.updateGraphics(gc); // Dashed Line
            }
            drawEdge(gc, ii);
        }

        // Draw the outer box-legend
        lineStyleSolid.updateGraphics(gc);
        drawLine(gc, 8, 9);
        drawLine(gc, 8, 10);
        drawLine(gc, 11, 12);

        Transform transform = area.getTransform();
        Matrix4d ctm = new Matrix4d();
        ctm.mul(transform.getScreen(), transform.getPerspective());
        ctm.mul(transform.getRotation());
        Transform.scaleMatrix(ctm, getXNormalizedScale(),
                             getYNormalizedScale(), getZNormalizedScale());

        for (int ii = 0; ii < 8; ii += 1) {
            setPoint(ii, ctm, Cube.points[ii][0], Cube.points[ii][1], Cube.points[ii][2]);
        }

        // The legend
        setPoint(8, ctm, -.8, -.8, -1.0);
        setPoint(9, ctm, -.8, -1.0, -1.0);
        setPoint(10, ctm, -1.0, -.8, -1.0);

        switch (plane) {
        case JCAxis.AXIS_X:
            setPoint(11, ctm, -1.5, 0.0, 0.0);
            setPoint(12, ctm, 1.5, 0.0, 0.0);
            break;
        case JCAxis.AXIS_Y:
            setPoint(11, ctm, 0.0, -1.5, 0.0);
            setPoint(12, ctm, 0.0, 1.5, 0.0);
            break;
        case JCAxis.AXIS_Z:
            setPoint(11, ctm, 0.0, 0.0, -1.5);
            setPoint(12, ctm, 0.0, 0.0, 1.5);
            break;
        case JCAxis.AXIS_EYE:
            setPoint(11, ctm, 0.0, 0.0, 0.0);

            if (pts[12] == null) {
                pts[12] = new ScreenPoint();
            }
            pts[12].setXPixel(x);
            pts[12].setYPixel(y);
            break;
        default:
            pts[11] = null;
            pts[12] = null;
            break;
        }

        lineStyleSolid.setColor(area.getForeground());
        lineStyleDashed.setColor(area.getForeground());

        for (int ii = 0; ii < 12; ii += 1) {
            if (cube.drawEdge[ii] || area.getChart3d().isProjection()) {
                lineStyleSolid.updateGraphics(gc);
            } else {
                lineStyleDashed.updateGraphics(gc); // Dashed Line
            }
            drawEdge(gc, ii);
        }

        // Draw the outer box-legend
        lineStyleSolid.updateGraphics(gc);
        drawLine(gc, 8, 9);
        drawLine(gc, 8, 10);
        drawLine(gc, 11, 12);
    }

    /**
     * Create an image representing a given projection.
     *
     * @param image      output image
     * @param projection the projection to draw
     */
    public void createParallelProjection(BufferedImage image, JCProjection projection) {
        createParallelProjection(image, projection, this.getDrawBackground());
    }

    /**
     * Create an image representing a given projection.
     *
     * @param image      output image
     * @param projection the projection
     * @param clearColor the color to use to clear the image
     */
    public void createParallelProjection(BufferedImage image, JCProjection projection, Color clearColor) {
        createParallelProjection(image, projection, 0, 0, image.getWidth(), image.getHeight(), clearColor);
    }

    /**
     * Create an image representing a given projection.
     *
     * @param image       output image
     * @param projection  projection
     * @param x           x coordinate for area in output image
     * @param y           y coordinate for area in output image
     * @param width       width for area in output image
     * @param height      height for area in output image
     * @param clearColor  background color for image
     */
    public void createParallelProjection(BufferedImage image, JCProjection projection,
                                         int x, int y,
                                         int width, int height,
                                         Color clearColor)
    {
        Chart3dDataView dataView = area.getChart3d().getDataView(0);
        JCContour contour = dataView.getContour();
        Chart3dGridData data = (Chart3dGridData) dataView.getElevationData();

        JCAxis xAxis = area.getAxis(1);
        JCAxis yAxis = area.getAxis(2);

        double dataX = xAxis.getMin();
        double dataY = yAxis.getMin();
        double annoWidth = xAxis.getMax() - xAxis.getMin();
        double annoX = xAxis.getDataportMin();
        double annoY = yAxis.getDataportMin();
        double dataWidth = xAxis.getDataportMax() - xAxis.getDataportMin();
        double dataHeight = yAxis.getDataportMax() - yAxis.getDataportMin();

        // Map the dataport to [-1 1]
        double xScale = 2.0 / dataWidth;
        double yScale = 2.0 / dataHeight;
        double xMove = -1.0 - annoX * xScale;
        double yMove = -1.0 - annoY * yScale;

        Matrix4d absMatrix = new Matrix4d();
        absMatrix.setIdentity();
        absMatrix.m00 = xScale;
        absMatrix.m03 = xMove;
        absMatrix.m11 = yScale;
        absMatrix.m13 = yMove;
        absMatrix.m22 = 1.0;

        Matrix4d screenMatrix = new Matrix4d();
        screenMatrix.setIdentity();
        screenMatrix.m00 = width / 2;
        screenMatrix.m03 = x + width / 2;
        screenMatrix.m11 = -height / 2;
        screenMatrix.m13 = y + height / 2;

        Matrix4d viewMatrix = new Matrix4d();
        viewMatrix.mul(screenMatrix, absMatrix);

        area.getTransform().absolute = absMatrix;
        area.getTransform().view = viewMatrix;
        area.getTransform().eyePosition = new Point4d(0, 0, 1, 1);

        boolean contoured, zoned;

        contoured = contour.isContoured();
        zoned = contour.isZoned();

        contour.setContouredNoUpdate(projection.isContoured());
        contour.setZonedNoUpdate(projection.isZoned());

        data.precomputePoints();
        data.calcAnnoLimits();
        contour.precompContours();

        Graphics2D g = image.createGraphics();
        if (clearColor == null) clearColor = Color.white;
        g.setBackground(clearColor);
        g.clearRect(x, y, width, height);
        // Find the dataportArea
        double gx = (dataX - annoX) / dataWidth * width;
        double gw = gx + annoWidth / (dataWidth) * width;
        double gy = 0;
        double gh = (dataHeight - dataY + annoY) * (height / dataHeight);
        g.setClip((int) Math.rint(gx), (int) Math.rint(gy), (int) Math.rint(gw), (int) Math.rint(gh));

        contour.draw3dZones(g);
        contour.drawContours(g);

        area.getTransform().computeTransformations(g);

        g.dispose();

        contour.setZonedNoUpdate(zoned);
        contour.setContouredNoUpdate(contoured);

        data.precomputePoints();
        contour.precompContours();
    }

    /**
     * Draw the ceiling or floor projection
     *
     * @param gc        graphics context
     * @param floorFlag draw a floor projection true or false, ceiling otherwise
     */
    protected void drawProjection(Graphics gc, boolean floorFlag) {
        // All graphics are drawn from the exact top or bottom projected
        // into 2-d.
        if (area == null) {
            return;
        }

        JCProjection projection = (floorFlag) ? floor : ceiling;
        Chart3dDataView dataView = area.getChart3d().getDataView(0);
        JCContour contour = dataView.getContour();
        Chart3dGridData data = (Chart3dGridData) dataView.getElevationData();
        Transform transform = area.getTransform();

        // Save the absolute orientation matrix and the contour
        // properties. Then temporarily set up for drawing 2-d contours
        // and zones, and restore all afterwards.
        Matrix4d absolute = transform.getAbsolute();
        if (!dataView.isDataDrawn()) return;

        double sz = absolute.m22;
        double dz = absolute.m23;
        boolean contoured, zoned;

        contoured = contour.isContoured();
        zoned = contour.isZoned();

        absolute.m22 = 0.0;
        absolute.m23 = (floorFlag) ? -zNormalizedScale : zNormalizedScale;
        contour.setContouredNoUpdate(projection.isContoured());
        contour.setZonedNoUpdate(projection.isZoned());
        transform.computeViewMatrix();

        // In case size/scale has changed...
        data.precomputePoints();
        // In case contour lines/slicing has changed...
        contour.precompContours();

        // Z has been zeroed, so the projection is drawn flat.
        contour.draw3dZones(gc);
        contour.drawContours(gc);

        // Restore the transformation view and contour settings.
        absolute.m22 = sz;
        absolute.m23 = dz;
        contour.setContouredNoUpdate(contoured);
        contour.setZonedNoUpdate(zoned);
        transform.computeViewMatrix();
        data.precomputePoints();
        contour.precompContours();
    }


    /**
     * Draw grid lines on the visible faces of the cube.
     *
     * @param gc   graphics context
     */
    protected void drawGridLines(Graphics gc) {
        if (area == null) {
            return;
        }
        JCAxis xAxis = area.getAxis(1);
        JCAxis yAxis = area.getAxis(2);
        JCAxis zAxis = area.getAxis(3);

        Transform transform = area.getTransform();
        Cube cube = area.getCube();

        boolean xGridFlag = xAxis.getGridLines().getPlaneMask() > 0;
        boolean yGridFlag = yAxis.getGridLines().getPlaneMask() > 0;
        boolean zGridFlag = zAxis.getGridLines().getPlaneMask() > 0;
        boolean gridFlag = (xGridFlag || yGridFlag);

        // Z grid lines only count when not drawing a projection
        if (!area.getChart3d().isProjection()) {
            gridFlag = (gridFlag || zGridFlag);
        }
        if (!gridFlag) {
            // no gridlines
            return;
        }
        Matrix4d ctm = new Matrix4d();

        // Perspective is only applied when not drawing a projection.
        if (area.getChart3d().isProjection()) {
            ctm.mul(transform.getScreen(), transform.getRotation());
        } else {
            ctm.mul(transform.getScreen(), transform.getPerspective());
            ctm.mul(transform.getRotation());
        }

        Transform.scaleMatrix(ctm, getXNormalizedScale(),
                              getYNormalizedScale(),
                              getZNormalizedScale());

        // Grid lines are only drawn on visible faces. The dominant
        // direction of each face normal selects which axes' grid
        // lines are drawn on that face.

        Vector3d[] points = new Vector3d[3];
        for (int i = 0; i < 3; i++) points[i] = new Vector3d();
        Point3d facePoint = new Point3d();

        int pointNum;
        double[] point;

        int faceFlag;

        for (int face = 0; face <= 5; face++) {
            if (cube.faceVisible[face]) {
                for (int i = 0; i < 3; i++) {
                    pointNum = Cube.faces[face][i];
                    point = Cube.points[pointNum];
                    points[i].set(point[0], point[1], point[2]);

                    if (i == 0) facePoint.set(points[i]);
                }

                // Get the normal to the plane
                points[2].sub(points[1]);
                points[1].sub(points[0]);
                points[0].cross(points[1], points[2]);

                // Only the direction of the normal matters, not its sign.
                points[0].absolute(); // make positive

                faceFlag = 0x00;
                if (points[0].x > Math.max(points[0].y, points[0].z)) {
                    faceFlag = 0x3C;
                } else if (points[0].y > Math.max(points[0].x, points[0].z)) {
                    faceFlag = 0x33;
                } else {
                    faceFlag = 0x0F;
                }

                if ((faceFlag & 3) > 0
                    && xAxis.isShowing()
                    && xGridFlag) {
                    xAxis.getGridLines().drawGridFace(gc, ctm, faceFlag, facePoint);
                }

                if ((faceFlag & (3 << 2)) > 0
                    && yAxis.isShowing()
                    && yGridFlag) {
                    yAxis.getGridLines().drawGridFace(gc, ctm, faceFlag, facePoint);
                }

                if ((faceFlag & (3 << 4)) > 0
                    && zAxis.isShowing()
                    && zGridFlag) {
                    zAxis.getGridLines().drawGridFace(gc, ctm, faceFlag, facePoint);
                }
            }
        }
    }
}
