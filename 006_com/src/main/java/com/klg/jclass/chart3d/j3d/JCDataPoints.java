/*
 * Builds a Java 3D group holding one symbol marker per data value, for either point-series data or
 * grid data, skipping any value whose z equals the data's hole value. Each kept value is moved
 * into scene space by the absolute matrix and wrapped in a DataPoint with a symbol shape, an
 * appearance and a size of scale times symbol size divided by 6. Symbol shape instances come from
 * a map shared through the chart area, so markers built by different groups reuse them. After
 * construction, setScale and setRotation rewrite the transform of every child, so every child must
 * be a DataPoint.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.Chart3dPointSeries;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCChart3dStyle;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCContourStyle;
import com.klg.jclass.chart3d.JCFillStyle;
import com.klg.jclass.chart3d.JCSymbolStyle;
import com.klg.jclass.chart3d.shape3d.JCSymbolShape3d;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

public class JCDataPoints extends JCBranchGroup {
    /**
     * Chart area reached through the data view; its shape-instance map is the cache that getSymbol
     * reads and fills.
     */
    private JCChart3dAreaJava3d area = null;

    /**
     * Base factor for marker size; with the default 0.03 a symbol size of 6 gives 0.03 * 6 / 6 =
     * 0.03, and size 12 gives 0.06.
     */
    protected double scale = 0.03;
    private JCContour contour = null;
    private JCContourLevels contourLevels = null;
    private ArrayList contourStyles = null;
    private JCColoringAttributes colorAttrib = null;

    /**
     * Point-series form: walks every point of every series and tags each marker with its series
     * and point number, so a marker can be traced back to its source value. Every marker in a
     * series takes shape, color and size from that series' chart style.
     */
    public JCDataPoints(Matrix4d absolute, Chart3dPointData data, Color3f foregroundColor) {
        JCChart3dStyle chartStyle = null;
        Point3d point3d = null;
        Chart3dDataViewJava3d dataView = (Chart3dDataViewJava3d) data.getDataView();
        JCChart3dJava3d chart3d = (JCChart3dJava3d) dataView.getChart3d();
        area = (JCChart3dAreaJava3d) chart3d.getChart3dArea();
        double holeValue = data.getHoleValue();
        for (int series = 0; series < data.getNumSeries(); series++) {
            Chart3dPointSeries pointSeries = data.getSeries(series);
            chartStyle = pointSeries.getChartStyle();
            for (int point = 0; point < pointSeries.getNumPoints(); point++) {
                point3d = new Point3d(pointSeries.getPoint(point));
                // Holes are matched by exact equality with the hole value; a hole leaves no
                // marker, but the point number of later points still follows their series
                // position.
                if (point3d.z != holeValue) {
                    absolute.transform(point3d);
                    Data3dPointIndex dataIndex = new Data3dPointIndex(series, point);
                    this.addChild(new DataPoint(getChartStyleSymbol(chartStyle, new Color3f(chartStyle.getSymbolColor())),
                            (scale * (double) chartStyle.getSymbolSize()) / 6.0, point3d, dataIndex));
                }
            }
        }
    }

    /**
     * Grid form: visits the window of the grid given by the grid limits, row by row in y with x
     * varying fastest. When the contour is neither contoured nor zoned every marker uses the
     * grid's chart style; otherwise each marker takes shape and size from the contour style of its
     * level, and its color from that style's fill or from the chart style, as fUseContourColor
     * selects.
     */
    public JCDataPoints(Matrix4d absolute, Chart3dGridData data, JCContour contour, Color3f foregroundColor, boolean fUseContourColor) {
        JCChart3dStyle chartStyle = null;
        Point3d point3d = null;
        Chart3dDataViewJava3d dataView = (Chart3dDataViewJava3d) data.getDataView();
        JCChart3dJava3d chart3d = (JCChart3dJava3d) dataView.getChart3d();
        area = (JCChart3dAreaJava3d) chart3d.getChart3dArea();

        Color3f color = null;
        this.contour = contour;
        contourLevels = contour.getContourLevels();
        contourStyles = contour.getContourStyles();

        // get "grid" data
        int numX = data.getNumX();
        int numY = data.getNumY();
        double[] xGrid = data.getXGrid();
        double[] yGrid = data.getYGrid();
        double[][] zValues = data.getZValues();
        double holeValue = data.getHoleValue();
        GridLimits gridLimits = data.getGridLimits();
        chartStyle = data.getChartStyle();
        int level = -1;

        // Zone data, when valid, supplies the value used to pick a contour level in place of the
        // grid's own z.
        Chart3dGridData zoneData = data.getDataView().getZoneData();

        // Counts every visited cell, holes included, so a marker's index is (y - yOffset) * numX +
        // (x - xOffset); with numX 4, the cell two along and one down gets 6.
        int index = 0;
        int xOffset = gridLimits.getXOffset();
        int yOffset = gridLimits.getYOffset();
        for (int y = yOffset; y < yOffset + numY; y++) {
            for (int x = xOffset; x < xOffset + numX; x++) {
                if (zValues[x][y] != holeValue) {
                    point3d = new Point3d(xGrid[x], yGrid[y], zValues[x][y]);
                    absolute.transform(point3d);
                    Integer dataIndex = new Integer(index);
                    if (!contour.isContoured() && !contour.isZoned()) {
                        // Without a chart style the constructor returns at once, keeping only the
                        // markers already added.
                        if (chartStyle == null)
                            return;
                        this.addChild(new DataPoint(getChartStyleSymbol(chartStyle, new Color3f(chartStyle.getSymbolColor())),
                                (scale * (double) chartStyle.getSymbolSize()) / 6.0, point3d, dataIndex));
                    } else {
                        if (zoneData.isDataOK()) {
                            level = contourLevels.getLevelFromValue(zoneData.getZValue(x, y));

                        } else {
                            level = contourLevels.getLevelFromValue(zValues[x][y]);

                        }
                        if (fUseContourColor)
                            color = getContourColor3f(level);
                        else {
                            color = new Color3f(chartStyle.getSymbolColor());
                        }
                        this.addChild(new DataPoint(getContourStyleSymbol(level, color),
                                (scale * (double) getContourStyle(level).getSymbolSize()) / 6.0, point3d, dataIndex));
                    }
                }
                index++;
            }
        }
    }

    /**
     * Maps a contour level to its style slot through the contour, then returns that style's fill
     * color.
     */
    private Color3f getContourColor3f(int level) {
        int contourStyleIndex = contour.contourIndex(level);
        JCContourStyle contourStyle = (JCContourStyle) contourStyles.get(contourStyleIndex);
        JCFillStyle fillStyle = contourStyle.getFillStyle();
        Color color = fillStyle.getColor();
        return new Color3f(color);
    }

    private JCContourStyle getContourStyle(int level) {
        int contourStyleIndex = contour.contourIndex(level);
        return (JCContourStyle) contourStyles.get(contourStyleIndex);
    }

    /**
     * Symbol instances are cached per class name in the area's shared map and are created by
     * reflection on first use. Creation errors are rethrown as IllegalArgumentException, and only
     * JCSymbolShape3d results are cached.
     */
    private Shape3D getSymbol(String shapeName) {
        Object shapeInstance = area.getShapeInstances().get(shapeName);
        if (shapeInstance == null) {
            try { shapeInstance = Class.forName(shapeName).newInstance(); } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create symbol shape " + shapeName, e);
            }
            if (shapeInstance instanceof JCSymbolShape3d)
                area.getShapeInstances().put(shapeName, shapeInstance);
        }
        return ((JCSymbolShape3d) shapeInstance).getSymbolShape();
    }

    /**
     * Looks up the chart style's symbol shape, builds an appearance from the given color and the
     * symbol style's size, and sets it on the returned shape.
     */
    private Shape3D getChartStyleSymbol(JCChart3dStyle chartStyle, Color3f color) {
        JCSymbolStyle symbolStyle = chartStyle.getSymbolStyle();
        String shapeName = symbolStyle.getShape();
        Shape3D shape = getSymbol(shapeName);

        Appearance app = createAppearance(color, symbolStyle.getSize());

        shape.setAppearance(app);

        return shape;
    }

    /**
     * Same steps as the chart-style version, but the symbol style comes from the contour style of
     * the given level.
     */
    private Shape3D getContourStyleSymbol(int level, Color3f color) {
        int contourStyleIndex = contour.contourIndex(level);
        JCContourStyle contourStyle = (JCContourStyle) contourStyles.get(contourStyleIndex);
        JCSymbolStyle symbolStyle = contourStyle.getSymbolStyle();
        String shapeName = symbolStyle.getShape();
        Shape3D shape = getSymbol(shapeName);
        Appearance app = createAppearance(color, symbolStyle.getSize());
        shape.setAppearance(app);        
        return shape;
    }

    /**
     * Vertex colors are ignored so the coloring attribute color shows; lighting uses a material
     * whose ambient and diffuse are both the color with shininess 64, and points take the symbol
     * style's size with antialiasing on.
     */
    private Appearance createAppearance(Color3f color, int size) {
        Appearance appearance = new Appearance();
        JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
        renderAttrib.setIgnoreVertexColors(true);
        appearance.setRenderingAttributes(renderAttrib);
        JCColoringAttributes colorAttrib = new JCColoringAttributes();
        colorAttrib.setColor(color);
        colorAttrib.setShadeModel(ColoringAttributes.NICEST);
        appearance.setColoringAttributes(colorAttrib);
        JCMaterial material = new JCMaterial(color, 64.0f);
        material.setLightingEnable(true);
        appearance.setMaterial(material);
        PointAttributes pointAttrib = new PointAttributes(size,true);
        appearance.setPointAttributes(pointAttrib);
        return appearance;
    }
    
    /**
     * Stores the new factor and writes it as the scale of each child's existing transform, keeping
     * that transform's rotation and translation.
     */
    public void setScale(double scale) {
        this.scale = scale;
        Transform3D t3d = new Transform3D();
        for (Enumeration enum1 = this.getAllChildren(); enum1.hasMoreElements(); ) {
            DataPoint point = (DataPoint) enum1.nextElement();
            point.getTransform(t3d);
            t3d.setScale(scale);
            point.setTransform(t3d);
        }
    }

    public double getScale() {
        return scale;
    }

    // Applies the combined X, Y and Z rotation to every data point
    public void setRotation(double angleX, double angleY, double angleZ) {
        double radianX = Math.toRadians(angleX);
        double radianY = Math.toRadians(angleY);
        double radianZ = Math.toRadians(angleZ);
        // The product Rx * Ry * Rz turns a vector about Z first, then Y, then X; the result
        // replaces only the rotation part of each child's transform.
        Matrix3d rotation = new Matrix3d();
        rotation.rotX((float) radianX);
        Matrix3d rot = new Matrix3d();
        rot.rotY((float) radianY);
        rotation.mul(rot);
        rot.rotZ((float) radianZ);
        rotation.mul(rot);
        Transform3D t3d = new Transform3D();
        for (Enumeration enum1 = this.getAllChildren(); enum1.hasMoreElements(); ) {
            DataPoint point = (DataPoint) enum1.nextElement();
            point.getTransform(t3d);
            t3d.setRotation(rotation);
            point.setTransform(t3d);
        }
    }
}
