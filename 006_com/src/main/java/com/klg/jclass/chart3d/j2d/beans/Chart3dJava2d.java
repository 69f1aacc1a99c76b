package com.klg.jclass.chart3d.j2d.beans;

import com.klg.jclass.chart3d.Chart3dDataModel;
import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.data.JCDefault3dGridDataSource;
import com.klg.jclass.chart3d.data.JCFile3dDataSource;
import com.klg.jclass.chart3d.data.JCSwing3dDataSource;
import com.klg.jclass.chart3d.j2d.JCChart3dJava2d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
* This class provides a JavaBean for the JClass Chart3d product.
* Properties exist for viewing angles, legend properties, header and
* footers, axis titles and annotation methods, and how to draw the
* plot cube.
*/
public class Chart3dJava2d extends JCChart3dJava2d implements Serializable {

  /** Annotation method value for annotating with the axis values. */
    public static final int VALUE = 1;

  /** Annotation method value for annotating with value labels. */
    public static final int VALUE_LABELS = 2;

  /** Annotation method value for annotating with time labels. */
    public static final int TIME_LABELS = 3;

  /** Anchor value for the top left corner. */
    public static final int NORTHWEST = 18;

  /** Anchor value for the top edge. */
    public static final int NORTH = 16;

  /** Anchor value for the top right corner. */
    public static final int NORTHEAST = 17;

  /** Anchor value for the right edge. */
    public static final int EAST = 1;

  /** Anchor value for the left edge. */
    public static final int WEST = 2;

  /** Anchor value for the bottom left corner. */
    public static final int SOUTHWEST = 34;

  /** Anchor value for the bottom edge. */
    public static final int SOUTH = 32;

  /** Anchor value for the bottom right corner. */
    public static final int SOUTHEAST = 33;

  /** Value of <code>legendOrientation</code> for laying out the legend horizontally */
    public static final int HORIZONTAL = 0;

  /** Value of <code>legendOrientation</code> for laying out the legend vertically */
    public static final int VERTICAL = 1;

    /**
     * Instance initializers run after super() has built the chart and before the constructor body.
     * These reads therefore see the chart's initial state. The getters below query the chart, not
     * these fields.
     */
    private String headerText = this.getHeaderText();
    private String footerText = this.getFooterText();

    private int data1ChartType = this.getData1ChartType();
    private boolean data1ElevationMeshed = this.isData1ElevationMeshed();
    private boolean data1ElevationShaded = this.isData1ElevationShaded();
    private boolean data1ElevationTransparent = this.isData1ElevationTransparent();
    private boolean data1ContouredZoned = this.isData1ContourZoned();
    private boolean data1ContourContoured = this.isData1ContourContoured();

    private boolean areaOpaque;
    private Color areaBackground;
    private Color areaForeground;

    private boolean surfaceSolid;
    private boolean surfaceXMeshShowing;
    private boolean surfaceYMeshShowing;

    private Color plotCubeBackground;
    private Color plotCubeForeground;

    private boolean floorContoured;
    private boolean floorZoned;

    private boolean ceilingContoured;
    private boolean ceilingZoned;

    private double xRotation;
    private double yRotation;
    private double zRotation;

    private int xAxisAnnotationMethod;
    private double xAxisMin;
    private double xAxisMax;
    private String xAxisTitleText;

    private int yAxisAnnotationMethod;
    private double yAxisMin;
    private double yAxisMax;
    private String yAxisTitleText;

    private int zAxisAnnotationMethod;
    private double zAxisMin;
    private double zAxisMax;
    private String zAxisTitleText;

    private boolean legendVisible;
    private int legendAnchor;
    private int legendOrientation;

    private Font headerFont;
    private Font footerFont;

    private TableModel elevationSwingDataModel1;
    private TableModel zoneSwingDataModel1;

    private String zoneDataSource1;
    private String elevationDataSource1;
/**
* Creates an instance of the Chart3dJava2d JavaBean.
*/
    public Chart3dJava2d() {
	super();

        // Gives the bean a usable size when it is dropped into a layout or builder: 400x400
        // preferred and 100x100 minimum.
        this.setPreferredSize(new Dimension(400,400));
        this.setMinimumSize(new Dimension(100,100));

        // These values are captured once, after super() has built the chart area.
        areaOpaque = this.isAreaOpaque();
        areaBackground = this.getAreaBackground();
        areaForeground = this.getAreaForeground();

        surfaceSolid = this.isSurfaceSolid();
        surfaceXMeshShowing = this.isSurfaceXMeshShowing();
        surfaceYMeshShowing = this.isSurfaceYMeshShowing();

        plotCubeBackground = this.getPlotCubeBackground();
        plotCubeForeground = this.getPlotCubeForeground();

        floorContoured = this.isFloorContoured();
        floorZoned = this.isFloorZoned();

        ceilingContoured = this.isCeilingContoured();
        ceilingZoned = this.isCeilingZoned();

        xRotation = this.getXRotation();
        yRotation = this.getYRotation();
        zRotation = this.getZRotation();

        xAxisAnnotationMethod = this.getXAxisAnnotationMethod();
        xAxisMin = this.getXAxisMin();
        xAxisMax = this.getXAxisMax();
        xAxisTitleText = this.getXAxisTitleText();

        yAxisAnnotationMethod = this.getYAxisAnnotationMethod();
        yAxisMin = this.getYAxisMin();
        yAxisMax = this.getYAxisMax();
        yAxisTitleText = this.getYAxisTitleText();

        zAxisAnnotationMethod = this.getZAxisAnnotationMethod();
        zAxisMin = this.getZAxisMin();
        zAxisMax = this.getZAxisMax();
        zAxisTitleText = this.getZAxisTitleText();

        legendVisible = this.isLegendVisible();
        legendAnchor = this.getLegendAnchor();
        legendOrientation = this.getLegendOrientation();

        headerFont = this.getHeaderFont();
        footerFont = this.getFooterFont();

        elevationSwingDataModel1 = this.getElevationSwingDataModel1();
        zoneSwingDataModel1 = this.getZoneSwingDataModel1();
    }
/**
* Set the type of chart for the first set of data.
* @param chartType the chart type for the first set of data 
*/
    public void setData1ChartType(int chartType) {
        this.data1ChartType = chartType;
        // Only data view 0 is affected. The getter reads the view, not the stored field.
        this.getDataView(0).setChartType(this.data1ChartType);
    }
/**
* Get the type of chart for the first data to be plotted
* @return value for the chart type for the first data to be plotted
*/
    public int getData1ChartType() {
        return this.getDataView(0).getChartType();
    }
/**
* Set the TableModel for the first set of data to be plotted.
* @param tm the TableModel containing the data to be plotted
*/
    public void setElevationSwingDataModel1(TableModel tm) {
        this.getDataView(0).setElevationDataSource(new JCSwing3dDataSource(tm));
    }
/**
* Get the TableModel of the first set of data to be plotted, or null if
* that data does not come from a TableModel.
* @return the TableModel for the first set of data to be plotted
*/
    public TableModel getElevationSwingDataModel1() {
	// Any source not built from a TableModel, including file and string sources, is reported here
	// as null.
	if (this.getDataView(0).getElevationDataSource() instanceof JCSwing3dDataSource) {
	    return ((JCSwing3dDataSource)this.getDataView(0).getElevationDataSource()).getTableModel();
	}
	else return null;
    }
/**
* Set the TableModel for the zones for the first set of data.
* @param tm the TableModel for the zones for the first set of data
*/
    public void setZoneSwingDataModel1(TableModel tm) {
        this.getDataView(0).setZoneDataSource(new JCSwing3dDataSource(tm));
    }
/**
* Get the TableModel for the zones for the first data, or null if
* the zone data does not come from a TableModel.
* @return The TableModel for the first set of zone data  
*/
    public TableModel getZoneSwingDataModel1() {
	// As with elevation, a non-TableModel zone source is reported as null.
	if (this.getDataView(0).getZoneDataSource() instanceof JCSwing3dDataSource)
	    return ((JCSwing3dDataSource)this.getDataView(0).getZoneDataSource()).getTableModel();
	else return null;
    }
/**
* Allows setting of the elevation data using a string representation. The 
* string parameter is assumed to contain the X grid values as the first
* line, the Y grid values as the second line, and the Z values as 
* the remaining lines. A string without commas is treated as a file name.
* @param dataString comma delimited set of strings containing axes and data values
*/
    public void setElevationDataSource1(String dataString) {
        // The raw string is cached before parsing. The getter then returns exactly what was
        // passed, and the cache is already set even if parsing throws.
        this.elevationDataSource1 = dataString;
        this.getDataView(0).setElevationDataSource(this.getDataSourceFromString(dataString));
    }
/**
* Return the data for the first data set to be plotted as a string.
* @return comma delimited series of values and axes for the first data to be plotted
*/
    public String getElevationDataSource1() {
        // The string is cached. Once it has been set, or built by the first call, it is returned
        // unchanged, even if the data view's elevation source is later replaced by another setter.
        if (this.elevationDataSource1 == null) {

            // With no elevation source, the chart itself is serialized as the grid model.
            if (this.getDataView(0).getElevationDataSource() == null)
                elevationDataSource1 = this.dataToString(this);
            else
                this.elevationDataSource1 = this.dataToString((Chart3dGridDataModel)this.getDataView(0).getElevationDataSource());
        }
        return elevationDataSource1;
    }
/**
* Allows setting of the zone data for the first set of data.
* The string parameter is assumed to contain the X grid values 
* as the first line, the Y grid values as the second line, 
* and the Z values as the remaining lines. A string without commas
* is treated as a file name.
* @param dataString comma delimited set of strings containing axes and data values
*/
    public void setZoneDataSource1(String dataString) {
        // The raw string is cached first, so getZoneDataSource1 returns it verbatim.
        this.zoneDataSource1 = dataString;
        // The parsed or file-loaded source must be a Chart3dGridDataModel, or this cast throws
        // ClassCastException.
        this.getDataView(0).setZoneDataSource((Chart3dGridDataModel)this.getDataSourceFromString(dataString));
    }
/**
* Return the zone data for the first data set to be plotted as a string.
* @return comma delimited series of values and axes for the first data to be plotted
*/
    public String getZoneDataSource1() {
        // Same caching as getElevationDataSource1: after the first value, later zone-source
        // changes are not reflected.
        if (this.zoneDataSource1 == null) {

            // With no zone source, the chart itself is serialized in its place.
            if (this.getDataView(0).getZoneDataSource() == null)
                this.zoneDataSource1 = this.dataToString(this);
            else
                this.zoneDataSource1 = this.dataToString(this.getDataView(0).getZoneDataSource());
        }
        return this.zoneDataSource1;
    }
/**
* Causes the surface to be displayed as a mesh. This allows the chart
* to take on the appearance of a series of lines.
* @param meshed should the plot be drawn with meshing?
*/
    public void setData1ElevationMeshed(boolean meshed) {
        this.getDataView(0).getElevation().setMeshed(meshed);
    }
/**
* Should the surface be meshed? 
* @return should the surface be meshed?
*/
    public boolean isData1ElevationMeshed() {
        return this.getDataView(0).getElevation().isMeshed();
    }
/**
* Sets whether the bars should be shaded.
* @param shaded should the bars be shaded?
*/
    public void setData1ElevationShaded(boolean shaded) {
        this.getDataView(0).getElevation().setShaded(shaded);
    }
/**
* Should the bars be shaded? 
* @return should the bars be shaded?
*/
    public boolean isData1ElevationShaded() {
        return this.getDataView(0).getElevation().isShaded();
    }
/**
* Sets whether the bars should be transparent.
* @param transparent should the bars be transparent?
*/
    public void setData1ElevationTransparent(boolean transparent) {
        this.getDataView(0).getElevation().setTransparent(transparent);
    }
/**
* Should the bars be transparent?
* @return should the bars be transparent?
*/
    public boolean isData1ElevationTransparent() {
        return this.getDataView(0).getElevation().isTransparent();
    }
/**
* Set zoned data contour drawing.
* @param zoned should the zoned rendering be drawn?
*/
    public void setData1ContourZoned(boolean zoned) {
	this.getDataView(0).getContour().setZoned(zoned);
    }
/**
* Is the zoned contour data to be drawn?
* @return Is the zoned contour data to be drawn?
*/
    public boolean isData1ContourZoned() {
        return this.getDataView(0).getContour().isZoned();
    }
/**
* Sets whether a contour plot should be drawn.
* @param contoured should the contour plot be drawn?
*/
    public void setData1ContourContoured(boolean contoured) {
        this.getDataView(0).getContour().setContoured(contoured);
    }
/**
* Is the contour data to be drawn?
* @return Is the contour data to be drawn?
*/
    public boolean isData1ContourContoured() {
        return this.getDataView(0).getContour().isContoured();
    }
/**
* Selects whether the chart area should be drawn opaquely or not.
* @param opaque should the plot area be opaque?
*/
    public void setAreaOpaque(boolean opaque) {
        this.getChart3dArea().setOpaque(opaque);
    }
/**
* Is the plot area opaque?
* @return Is the plot area opaque?
*/
    public boolean isAreaOpaque() {
        return this.getChart3dArea().isOpaque();
    }
/**
* Set the background color for the area. The area is the square in which
* the plot cube and axes are contained.
* @param color the color to use the set the background
*/
    public void setAreaBackground(Color color) {
        this.getChart3dArea().setBackground(color);
    }
/**
* Get the background color.
* @return the background color.
*/
    public Color getAreaBackground() {
        return this.getChart3dArea().getBackground();
    }
/**
* Set the foreground color for the area. The area is the square in which
* the plot cube and axes are contained.
* @param color the color to use the set the foreground
*/

    public void setAreaForeground(Color color) {
        this.getChart3dArea().setForeground(color);
    }
/**
* Get the foreground color.
* @return the foreground color.
*/
    public Color getAreaForeground() {
        return this.getChart3dArea().getForeground();
    }
/**
* Causes the surface to be displayed as a solid. This allows the chart
* to take on the appearance of a solid.
* @param solid should the plot be drawn as a solid?
*/
    public void setSurfaceSolid(boolean solid) {
        this.getChart3dArea().getSurface().setSolid(solid);
    }
/**
* Should the surface be solid? 
* @return should the surface be solid?
*/
    public boolean isSurfaceSolid() {
        return this.getChart3dArea().getSurface().isSolid();
    }
/**
* Causes the X segments of the surface to be displayed. 
* @param showing should the X segments appear?
*/
    public void setSurfaceXMeshShowing(boolean showing) {
        this.getChart3dArea().getSurface().setXMeshShowing(showing);
    }
/**
* Should the X segments  be displayed. 
* @return should the X segments  be displayed.
*/
    public boolean isSurfaceXMeshShowing() {
        return this.getChart3dArea().getSurface().isXMeshShowing();
    }
/**
* Causes the Y segments of the surface to be displayed. 
* @param showing should the Y segments appear?
*/
    public void setSurfaceYMeshShowing(boolean showing) {
        this.getChart3dArea().getSurface().setYMeshShowing(showing);
    }
/**
* Should the Y segments  be displayed. 
* @return should the Y segments  be displayed.
*/
    public boolean isSurfaceYMeshShowing() {
        return this.getChart3dArea().getSurface().isYMeshShowing();
    }
/**
* Set the background color for the plot cube. The plot cube contains the
* values being plotted by the chart.
* @param color the color to use the set the background
*/
    public void setPlotCubeBackground(Color color) {
        this.getChart3dArea().getPlotCube().setBackground(color);
    }
/**
* Get the background color for the plot cube.
* @return the background color, or gray if none is set.
*/
    public Color getPlotCubeBackground() {
        // A null background is reported as gray, but nothing is written back, so the plot cube
        // itself still holds null.
        if (this.getChart3dArea().getPlotCube().getBackground() == null)
            return Color.gray;
	else return this.getChart3dArea().getPlotCube().getBackground();
    }
/**
* Set the foreground color for the plot cube. The plot cube contains the
* values being plotted by the chart.
* @param color the color to use the set the foreground
*/
    public void setPlotCubeForeground(Color color) {
        this.getChart3dArea().getPlotCube().setForeground(color);
    }
/**
* Get the foreground color for the plot cube.
* @return the foreground color, or black if none is set.
*/
    public Color getPlotCubeForeground() {
        // A null foreground is reported as black without being stored.
        if (this.getChart3dArea().getPlotCube().getForeground() == null) 
            return Color.black;
	else return this.getChart3dArea().getPlotCube().getForeground();
    }
/**
* Set whether the plot cube floor should have contour plot 
* drawn on it.
* @param contoured should a a contour plot be drawn on the floor?
*/
    public void setFloorContoured(boolean contoured) {
        this.getChart3dArea().getPlotCube().getFloor().setContoured(contoured);
    }
/**
* Is the floor to show contour lines for all the contoured data sources
* currently present? 
* @return should the floor show contour lines for all the contoured data sources?
*/
    public boolean isFloorContoured() {
        return this.getChart3dArea().getPlotCube().getFloor().isContoured();
    }
/**
* Set whether the plot cube ceiling should have contour plot 
* drawn on it.
* @param contoured should a a contour plot be drawn on the ceiling?
*/
    public void setCeilingContoured(boolean contoured) {
        this.getChart3dArea().getPlotCube().getCeiling().setContoured(contoured);
    }
/**
* Is the ceiling to show contour lines for all the contoured data sources
* currently present? 
* @return should the ceiling show contour lines for all the contoured data sources?
*/
    public boolean isCeilingContoured() {
        return this.getChart3dArea().getPlotCube().getCeiling().isContoured();
    }
/**
* Set whether the plot cube floor should have zone plot 
* drawn on it.
* @param zoned should a the zone plot be drawn on the floor?
*/
    public void setFloorZoned(boolean zoned) {
        this.getChart3dArea().getPlotCube().getFloor().setZoned(zoned);
    }
/**
* Is the floor to show zone  for all the zoned data sources
* currently present? 
* @return should the floor show zone  for all the zoned data sources?
*/
    public boolean isFloorZoned() {
        return this.getChart3dArea().getPlotCube().getFloor().isZoned();
    }
/**
* Set whether the plot cube ceiling should have zone plot 
* drawn on it.
* @param zoned should a a zone plot be drawn on the ceiling?
*/
    public void setCeilingZoned(boolean zoned) {
        this.getChart3dArea().getPlotCube().getCeiling().setZoned(zoned);
    }
/**
* Is the ceiling to show zone lines for all the zoned data sources
* currently present? 
* @return should the ceiling show zone lines for all the zoned data sources?
*/
    public boolean isCeilingZoned() {
        return this.getChart3dArea().getPlotCube().getCeiling().isZoned();
    }
/**
* Setting this property sets the number of degrees to rotate the plot
* about the X axis.
* @param xrotate the number of degrees to rotate the plot around the X axis
*/
    public void setXRotation(double xrotate) {
        this.getChart3dArea().getView3d().setXRotation(xrotate);
    }
/**
* Returns the number of degrees necessary to rotate the plot about
* the X axis.
* @return retVal number of degrees to rotate the plot around the X axis
*/
    public double getXRotation() {
        return this.getChart3dArea().getView3d().getXRotation();
    }
/**
* Setting this property sets the number of degrees to rotate the plot
* about the Y axis.
* @param yrotate the number of degrees to rotate the plot around the Y axis
*/
    public void setYRotation(double yrotate) {
        this.getChart3dArea().getView3d().setYRotation(yrotate);
    }
/**
* Returns the number of degrees necessary to rotate the plot about
* the Y axis.
* @return retVal number of degrees to rotate the plot around the Y axis
*/
    public double getYRotation() {
        return this.getChart3dArea().getView3d().getYRotation();
    }
/**
* Setting this property sets the number of degrees to rotate the plot
* about the Z axis.
* @param zrotate the number of degrees to rotate the plot around the Z axis
*/
    public void setZRotation(double zrotate) {
        this.getChart3dArea().getView3d().setZRotation(zrotate);
    }
/**
* Returns the number of degrees necessary to rotate the plot about
* the Z axis.
* @return retVal number of degrees to rotate the plot around the Z axis
*/
    public double getZRotation() {
        return this.getChart3dArea().getView3d().getZRotation();
    }
/**
* Returns whether or not the legend is currently visible. 
* @return visible should the legend be visible?
*/
    public boolean isLegendVisible() {
       return this.getLegend().isVisible();
    }
/**
* Setting this property sets whether or not the legend is 
* currently visible. 
* @param legendVisible should the legend be visible?
*/
    public void setLegendVisible(boolean legendVisible) {
        this.getLegend().setVisible(legendVisible);
    }
/**
* Returns the anchor of the legend relative to the chart area.
* @return retVal the anchor of the legend relative to the chart area
*/
    public int getLegendAnchor() {
        return this.getLegend().getAnchor();
    }
/**
* Set the anchor of the legend relative to the chart area.
* @param anchor specifies where to anchor the legend
*/
    public void setLegendAnchor(int anchor) {
	// Any exception from setAnchor is swallowed and only its message is printed to standard
	// output. The bean setter never throws.
	try {
	    this.getLegend().setAnchor(anchor);
	}
	catch (Exception e) {System.out.println(e.getMessage());}

    }
/**
* Returns the legend orientation--horizontal or vertical. 
* @return retVal the legend orientation 
*/
    public int getLegendOrientation() {
        return this.getLegend().getOrientation();
    }
/**
* Set the direction to layout the legend ( V or H )
* for the direction to lay out the legend. 
* @param orientation specifies the legend orientation--HORIZONTAL or VERTICAL
*/
    public void setLegendOrientation(int orientation) {
	// As with the anchor, a failing setOrientation only prints its message.
	try {
	    this.getLegend().setOrientation(orientation);
	}
	catch (Exception e) {System.out.println(e.getMessage());}

    }
/**
* Returns the text associated with the header. 
* @return retVal the text of the header
*/
    public String getHeaderText() {
        // Never returns null. A header that is not a JLabel, or a JLabel with null text, yields
        // "".
        JComponent header = this.getHeader();
	String retStr = null;
	if (header instanceof JLabel) {
	    retStr = ((JLabel)header).getText();
	}
	if (retStr == null)
	    retStr = new String("");
	return retStr;
    }
/**
* Setting this property causes a new header to be displayed with the
* text string. 
* @param text specifies the text of the header
*/
    public void setHeaderText(String text) {
	// Any exception is caught and its message printed, so callers never see a failure.
	try {
	    JComponent header = this.getHeader();
	    // A header that is not a JLabel makes this a silent no-op. Neither the text nor visibility
	    // changes, and update() is not called.
	    if (!(header instanceof JLabel)) {
		return;
	    }
	    // A null or empty string hides the header, and any other text shows it. The text is stored
	    // in both cases.
	    if ((text == null) ||
		(text.length() == 0))
		header.setVisible(false);
	    else
		header.setVisible(true);
	    ((JLabel)header).setText(text);
	    // update() runs only when the header is a JLabel.
	    update();
	}
	catch (Exception e) {System.out.println(e.getMessage());}
    }
/**
* Returns the Font used by the header. 
* @return retVal the Font associated with the header text
*/
    public Font getHeaderFont() {
	JComponent header = this.getHeader();
 	// With no header, the chart's own font is reported instead.
 	if (header != null)
	    return header.getFont();
	return this.getFont();
    }
/**
* Setting this property causes the text of the header to be displayed
* in the new font. 
* @param font specifies the new Font to use for the header text
*/
    public void setHeaderFont(Font font) {
	try {
	    JComponent header = this.getHeader();
	    // With no header, the font is dropped, but update() still runs.
	    if (header != null)
		header.setFont(font);
	    update();
	}
	catch (Exception e) {System.out.println(e.getMessage());}
    }
/**
* Returns the text associated with the footer. 
* @return retVal the text of the footer
*/
    public String getFooterText() {
        // Never returns null. A footer that is not a JLabel, or one with null text, yields "".
        JComponent footer = this.getFooter();
	String retStr = null;
	if (footer instanceof JLabel) {
	    retStr = ((JLabel)footer).getText();
	}
	if (retStr == null)
	    retStr = new String("");
	return retStr;
    }
/**
* Setting this property causes a new footer to be displayed with the
* text string. 
* @param text specifies the text of the footer
*/
    public void setFooterText(String text) {
	try {
	    JComponent footer = this.getFooter();
	    // A footer that is not a JLabel makes this a silent no-op, with no update().
	    if (!(footer instanceof JLabel)) {
		return;
	    }
	    // A null or empty string hides the footer, and any other text shows it.
	    if ((text == null) ||
		(text.length() == 0))
		footer.setVisible(false);
	    else
		footer.setVisible(true);
	    ((JLabel)footer).setText(text);
	    update();
	}
	catch (Exception e) {System.out.println(e.getMessage());}
    }
/**
* Returns the Font used by the footer. 
* @return retVal the Font associated with the footer text
*/
    public Font getFooterFont() {
	JComponent footer = this.getFooter();
 	// With no footer, the chart's own font is reported.
 	if (footer != null)
	    return footer.getFont();
	return this.getFont();
    }
/**
* Setting this property causes the text of the footer to be displayed
* in the new font. 
* @param font specifies the new Font to use for the footer text
*/
    public void setFooterFont(Font font) {
	try {
	    JComponent footer = this.getFooter();
	    // With no footer, the font is dropped, but update() still runs.
	    if (footer != null)
		footer.setFont(font);
	    update();
	}
	catch (Exception e) {System.out.println(e.getMessage());}
    }
/**
* Specifies whether the X axis is displayed.
* @param showing should the X axis be showing?
*/
    public void setXAxisShowing(boolean showing) {
        // This bean maps X, Y and Z to axis indices 1, 2 and 3 of the chart area. Every X, Y and Z
        // accessor below must use the same index.
        this.getChart3dArea().getAxis(1).setShowing(showing);
    }
/**
* True if X axis is to be drawn.
* @return retVal true if X axis is to be drawn
*/
    public boolean isXAxisShowing() {
	return this.getChart3dArea().getAxis(1).isShowing();
    }
/**
* Setting this property causes the axis to use the given annotation
* method.
* @param annoMethod the Annotation Method to use
*/
    public void setXAxisAnnotationMethod(int annoMethod) {
        this.getChart3dArea().getAxis(1).setAnnotationMethod(annoMethod);
    }
/**
* Returns the annotation method for this axis.
* @return retVal the annotation method tp use
*/
    public int getXAxisAnnotationMethod() {
        return this.getChart3dArea().getAxis(1).getAnnotationMethod();
    }
/**
* Setting this property sets the minimum value of this axis. If the
* current maximum is not above it, the maximum is moved to min + 1.
* @param min the minimum axis value
*/
    public void setXAxisMin(double min) {
        JCAxis axis = getChart3dArea().getAxis(1);
        // The max is moved before the min is set, so the axis never holds min >= max between the
        // two calls. Equality also triggers the move. For example, with max 10, setXAxisMin(10)
        // sets max to 11 and then min to 10. Likewise, 0..10 with setXAxisMin(15) becomes 15..16.
        if (axis.getMax() <= min)
       	    axis.setMax(min + 1);
        axis.setMin(min);
    }
/**
* Returns the minimum value for this axis.  
* @return retVal the current minimum axis value
*/
    public double getXAxisMin() {
         return this.getChart3dArea().getAxis(1).getMin();
    }
/**
* Setting this property sets the maximum value of this axis. If the
* current minimum is not below it, the minimum is moved to max - 1.
* @param max the maximum axis value
*/
    public void setXAxisMax(double max) {
        JCAxis axis = this.getChart3dArea().getAxis(1);
        // The min is lowered before the max is set, so the axis never holds min >= max in between.
        // For example, 0..10 with setXAxisMax(-5) becomes -6..-5, and setXAxisMax(0) becomes
        // -1..0.
        if (axis.getMin() >= max)
       	    axis.setMin(max - 1);
        axis.setMax(max);
    }
/**
* Returns the maximum value for this axis.
* @return retVal the current maximum axis value
*/
    public double getXAxisMax() {
        return this.getChart3dArea().getAxis(1).getMax();
    }
/**
* Setting this property sets the title for this axis.
* @param xText the X text string
*/
    public void setXAxisTitleText(String xText) {
        this.getChart3dArea().getAxis(1).setTitle(xText);
    }
/**
* Returns the title of this axis.
* @return retVal the title to display for the axis
*/
    public String getXAxisTitleText() {
	// A null title is reported as "", so the getter never returns null.
	if (this.getChart3dArea().getAxis(1).getTitle() == null)
	    return "";
	return this.getChart3dArea().getAxis(1).getTitle();
    }

/**
* Specifies whether the Y axis is displayed.
* @param showing should the Y axis be showing?
*/
    public void setYAxisShowing(boolean showing) {
        this.getChart3dArea().getAxis(2).setShowing(showing);
    }
/**
* True if axis is to be drawn.
* @return should the Y axis be showing?
*/
    public boolean isYAxisShowing() {
	return this.getChart3dArea().getAxis(2).isShowing();
    }
/**
* Setting this property causes the axis to use the given annotation
* method.
* @param annoMethod the Annotation Method to use
*/
    public void setYAxisAnnotationMethod(int annoMethod) {
        this.getChart3dArea().getAxis(2).setAnnotationMethod(annoMethod);
    }
/**
* Returns the annotation method for this axis.
* @return retVal the annotation method for this axis.
*/
    public int getYAxisAnnotationMethod() {
        return this.getChart3dArea().getAxis(2).getAnnotationMethod();
    }
/**
* Setting this property sets the minimum value of this axis. If the
* current maximum is not above it, the maximum is moved to min + 1.
* @param min the minimum axis value
*/
    public void setYAxisMin(double min) {
        JCAxis axis = this.getChart3dArea().getAxis(2);
        // Same ordering rule as setXAxisMin, applied to axis 2.
        if (axis.getMax() <= min)
       	    axis.setMax(min + 1);
        axis.setMin(min);
    }
/**
* Returns the minimum value for this axis.
* @return retVal the current minimum axis value
*/
    public double getYAxisMin() {
         return this.getChart3dArea().getAxis(2).getMin();
    }
/**
* Setting this property sets the maximum value of this axis. If the
* current minimum is not below it, the minimum is moved to max - 1.
* @param max the maximum axis value
*/
    public void setYAxisMax(double max) {
        JCAxis axis = this.getChart3dArea().getAxis(2);
        // Same ordering rule as setXAxisMax, applied to axis 2.
        if (axis.getMin() >= max)
       	    axis.setMin(max - 1);
        axis.setMax(max);
    }
/**
* Returns the maximum value for this axis.
* @return retVal the current maximum axis value
*/
    public double getYAxisMax() {
        return this.getChart3dArea().getAxis(2).getMax();
    }
/**
* Setting this property sets the title for this axis.
* @param yText the Y text string
*/
    public void setYAxisTitleText(String yText) {
        this.getChart3dArea().getAxis(2).setTitle(yText);
    }
/**
* Returns the title of this axis.
* @return retVal the Y text string
*/
    public String getYAxisTitleText() {
	// A null title is reported as "".
	if (this.getChart3dArea().getAxis(2).getTitle() == null)
	    return "";
	return this.getChart3dArea().getAxis(2).getTitle();
    }

/**
* Specifies whether the Z axis is displayed.
* @param showing should the Z axis be showing?
*/
    public void setZAxisShowing(boolean showing) {
        this.getChart3dArea().getAxis(3).setShowing(showing);
    }
/**
* True if axis is to be drawn.
* @return should the Z axis be showing?
*/
    public boolean isZAxisShowing() {
	return this.getChart3dArea().getAxis(3).isShowing();
    }
/**
* Setting this property causes the axis to use the given annotation
* method.
* @param annoMethod the Annotation Method to use
*/
    public void setZAxisAnnotationMethod(int annoMethod) {
        this.getChart3dArea().getAxis(3).setAnnotationMethod(annoMethod);
    }
/**
* Returns the annotation method for this axis.
* @return retVal the annotation method for this axis.
*/
    public int getZAxisAnnotationMethod() {
        return this.getChart3dArea().getAxis(3).getAnnotationMethod();
    }
/**
* Setting this property sets the minimum value of this axis. If the
* current maximum is not above it, the maximum is moved to min + 1.
* @param min the minimum axis value
*/
    public void setZAxisMin(double min) {
        JCAxis axis = this.getChart3dArea().getAxis(3);
        // Same ordering rule as setXAxisMin, applied to axis 3.
        if (axis.getMax() <= min)
       	    axis.setMax(min + 1);
        axis.setMin(min);
    }
/**
* Returns the minimum value for this axis.
* @return retVal the current minimum axis value
*/
    public double getZAxisMin() {
         return this.getChart3dArea().getAxis(3).getMin();
    }
/**
* Setting this property sets the maximum value of this axis. If the
* current minimum is not below it, the minimum is moved to max - 1.
* @param max the maximum axis value
*/
    public void setZAxisMax(double max) {
        JCAxis axis = this.getChart3dArea().getAxis(3);
        // Same ordering rule as setXAxisMax, applied to axis 3.
        if (axis.getMin() >= max)
       	    axis.setMin(max - 1);
        axis.setMax(max);
    }
/**
* Returns the maximum value for this axis.
* @return retVal the current maximum axis value
*/
    public double getZAxisMax() {
        return this.getChart3dArea().getAxis(3).getMax();
    }
/**
* Setting this property sets the title for this axis.
* @param zText the Z text string
*/
    public void setZAxisTitleText(String zText) {
        this.getChart3dArea().getAxis(3).setTitle(zText);
    }
/**
* Returns the title of this axis.
* @return retVal the Z text string
*/
    public String getZAxisTitleText() {
	// A null title is reported as "".
	if (this.getChart3dArea().getAxis(3).getTitle() == null)
	    return "";
	return this.getChart3dArea().getAxis(3).getTitle();
    }

    // A string without commas names a data file; otherwise lines are separated
    // by a literal "\n" and hold the X grid, the Y grid and then the Z rows.
    private Chart3dDataModel getDataSourceFromString(String dataString) {
	// This comma test is the only switch between file and inline data. A single-value string with
	// no comma is therefore read as a file name.
	if (dataString.indexOf(",") < 0)
	    return JCFile3dDataSource.createDataSourceFromFile(dataString);

	double[] xvals = (double[])null;
	double[] yvals = (double[])null;
	double[][] zvals = (double[][])null;

	// Lines are separated by the two-character backslash-n sequence that dataToString writes,
	// which is not a real newline; each such sequence is turned into a newline before tokenizing.
	// Runs of separators yield no empty tokens, so dataToString's output splits back into one
	// token per line.
	StringTokenizer st = new StringTokenizer(dataString.replace("\\n", "\n"),"\n",false);
	int numTokens = st.countTokens();
	// Any string with a comma but fewer than three lines yields an empty default grid source
	// instead of failing.
	if (numTokens < 3)
	    return new JCDefault3dGridDataSource();

	String[] allTokens = new String[numTokens];
	for (int i = 0; i < allTokens.length; i++)
	    allTokens[i] = st.nextToken();
	st = null;

	// Each of the first three lines is parsed independently into its own grid.
	if (allTokens[0].indexOf("null") < 0)
	    xvals = stringToDoubleArray(allTokens[0]);

	if (allTokens[1].indexOf("null") < 0)
	    yvals = stringToDoubleArray(allTokens[1]);

	if (allTokens[2].indexOf("null") < 0) {
	    // Every token after the X and Y lines becomes one Z row. For example, 5 tokens give
	    // zvals.length == 3, filled from allTokens[2..4]. Rows are parsed separately, so they may
	    // differ in length.
	    zvals = new double[numTokens - 2][];
	    for (int i = 0; i < zvals.length; i++)
		zvals[i] = stringToDoubleArray(allTokens[i+2]);
	}
	// A grid left null here is passed on as null to the data source.
	return new JCDefault3dGridDataSource(null, xvals, yvals, zvals);
    }

    private double[] stringToDoubleArray (String doubles) {
    // Commas and spaces are both delimiters, so "1, 2,3" and "1 2 3" both give {1.0, 2.0, 3.0}. An
    // empty string gives a zero-length array.
    StringTokenizer st = new StringTokenizer(doubles, ", ", false);
    int numTokens = st.countTokens();
    double[] tempvals = new double[numTokens];
    for (int i = 0; i < tempvals.length; i++)
	try {
	    // The array length is fixed by the token count. A token that fails to parse leaves 0.0 in
	    // its slot, prints a stack trace and does not stop the loop.
	    tempvals[i] = Double.parseDouble(st.nextToken().trim());
	} catch (NumberFormatException ex) { ex.printStackTrace(); }
    return tempvals;
    }

    /**
     * Writes the format that getDataSourceFromString reads: the X grid, the Y grid, then one line
     * per Z row, joined by backslash-n and with no trailing separator. For example, X {1,2}, Y
     * {3,4} and Z {{5,6},{7,8}} give 1.0, 2.0\n3.0, 4.0\n5.0, 6.0\n7.0, 8.0 with a literal
     * backslash-n. The model must have at least one Z row, or zvals[zvals.length-1] throws
     * ArrayIndexOutOfBoundsException. The X and Y grids must be non-null and non-empty for the
     * same reason.
     */
    private String dataToString(Chart3dGridDataModel dm) {
	String datString = "";

	double[] xvals = dm.getXGrid();
	datString += this.doubleArrayToString(xvals);
	datString += "\\n";

	double[] yvals = dm.getYGrid();
        datString += this.doubleArrayToString(yvals);
	datString += "\\n";

	double[][] zvals = dm.getZValues();
	for (int i = 0; i < zvals.length - 1; i++) {
	    datString += this.doubleArrayToString(zvals[i]);
	    datString += "\\n";
	}
	// The last row is appended outside the loop so that no separator follows it.
	datString += this.doubleArrayToString(zvals[zvals.length-1]);

	return datString;
    }

    /**
     * Joins the values with ", " and puts no separator after the last one. For example, {1, 2.5}
     * gives "1.0, 2.5", using Java's default double formatting. An empty array throws
     * ArrayIndexOutOfBoundsException at the final append.
     */
    private String doubleArrayToString(double[] vals) {
	String doubleString = "";
	for (int i = 0; i < vals.length - 1; i++)
	    doubleString += vals[i] + ", ";
	doubleString += vals[vals.length - 1];
	return doubleString;
    }
 
}
