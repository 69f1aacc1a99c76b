/*
 * Exposes a 3D chart as flat bean properties, each getter or setter reaching through the inherited
 * chart to one object: the first data view; the chart area with its surface, plot cube, floor,
 * ceiling and 3D view; axes 1 to 3; the legend; and the header and footer labels. Apart from the
 * two text data properties, getters read the live chart each time, so they follow changes made
 * directly on the chart. Elevation and zone data can also be given as text, which a private parser
 * turns into a file or grid data source. They are read back as text from a matching serializer and
 * cached in fields.
 */
package com.klg.jclass.chart3d.j3d.beans;

import com.klg.jclass.chart3d.Chart3dDataModel;
import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.data.JCDefault3dGridDataSource;
import com.klg.jclass.chart3d.data.JCFile3dDataSource;
import com.klg.jclass.chart3d.data.JCSwing3dDataSource;
import com.klg.jclass.chart3d.j3d.JCChart3dJava3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

public class Chart3dJava3d extends JCChart3dJava3d implements Serializable {
    public static final int VALUE = 1;
    public static final int VALUE_LABELS = 2;
    public static final int TIME_LABELS = 3;

    /**
     * Each diagonal value is the sum of one vertical and one horizontal value, for example
     * NORTHEAST 17 = NORTH 16 + EAST 1 and SOUTHWEST 34 = SOUTH 32 + WEST 2.
     */
    public static final int NORTHEAST = 17;
    public static final int NORTH = 16;
    public static final int NORTHWEST = 18;
    public static final int EAST = 1;
    public static final int WEST = 2;
    public static final int SOUTHEAST = 33;
    public static final int SOUTH = 32;
    public static final int SOUTHWEST = 34;
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
 
    /**
     * Field initializers run after super() has returned and before the constructor body, so these
     * getter calls already see the chart the superclass built.
     */
    private String headerText = getHeaderText();		/* holds the headersText		*/
    private String footerText = getFooterText();		/* holds the footersText		*/
    private int data1ChartType = getData1ChartType();
    private boolean data1ElevationMeshed = isData1ElevationMeshed();
    private boolean data1ElevationShaded = isData1ElevationShaded();
    private boolean data1ElevationTransparent = isData1ElevationTransparent();
    private boolean data1ContouredZoned = isData1ContourZoned();
    private boolean data1ContourContoured = isData1ContourContoured();
    /**
     * Filled in the constructor body from the matching getters; the public getters read the chart
     * itself, not these fields.
     */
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

    private Font headerFont;		/* holds the headerFont			*/
    private Font footerFont;		/* holds the footerFont			*/

    /**
     * Null when the matching initial data source was not built from a Swing table.
     */
    private TableModel elevationSwingDataModel1;
    private TableModel zoneSwingDataModel1;
    /**
     * Text form of the zone and elevation data, filled by the text setter or lazily by the text
     * getter; replacing a source through the Swing model setters leaves these strings as they
     * were.
     */
    private String zoneDataSource1;
    private String elevationDataSource1;

    /**
     * Sizes are set before the snapshot so the snapshot runs on a fully constructed chart;
     * preferred is 400 by 400 and minimum 100 by 100.
     */
    public Chart3dJava3d() {
        super();
        this.setPreferredSize(new Dimension(400, 400));
        this.setMinimumSize(new Dimension(100, 100));

        areaOpaque = isAreaOpaque();
        areaBackground = getAreaBackground();
        areaForeground = getAreaForeground();
        surfaceSolid = isSurfaceSolid();
        surfaceXMeshShowing = isSurfaceXMeshShowing();
        surfaceYMeshShowing = isSurfaceYMeshShowing();
        plotCubeBackground = getPlotCubeBackground();
        plotCubeForeground = getPlotCubeForeground();
        floorContoured = isFloorContoured();
        floorZoned = isFloorZoned();
        ceilingContoured = isCeilingContoured();
        ceilingZoned = isCeilingZoned();
        xRotation = getXRotation();
        yRotation = getYRotation();
        zRotation = getZRotation();
 
        xAxisAnnotationMethod = getXAxisAnnotationMethod();
        xAxisMin = getXAxisMin();
        xAxisMax = getXAxisMax();
        xAxisTitleText = getXAxisTitleText();
        yAxisAnnotationMethod = getYAxisAnnotationMethod();
        yAxisMin = getYAxisMin();
        yAxisMax = getYAxisMax();
        yAxisTitleText = getYAxisTitleText();
        zAxisAnnotationMethod = getZAxisAnnotationMethod();
        zAxisMin = getZAxisMin();
        zAxisMax = getZAxisMax();
        zAxisTitleText = getZAxisTitleText();
 
        legendVisible = isLegendVisible();
        legendAnchor = getLegendAnchor();
        legendOrientation = getLegendOrientation();
        headerFont = getHeaderFont();
        footerFont = getFooterFont();
        elevationSwingDataModel1 = getElevationSwingDataModel1();
        zoneSwingDataModel1 = getZoneSwingDataModel1();
    }

    /**
     * The type is kept in the field and passed to the first data view; getData1ChartType reads
     * only the view.
     */
    public void setData1ChartType(int chartType) {
        data1ChartType = chartType;
        getDataView(0).setChartType(data1ChartType);
    }

    public int getData1ChartType() {
        return getDataView(0).getChartType();
    }

    /**
     * Wraps the table in a new Swing source that replaces the current elevation source; the cached
     * elevation text is not touched.
     */
    public void setElevationSwingDataModel1(TableModel tm) {
    	this.getDataView(0).setElevationDataSource(new JCSwing3dDataSource(tm));
    }

	/**
	 * Returns the table only when the current source was built from a Swing table; a file source,
	 * a grid parsed from text or no source gives null.
	 */
	public TableModel getElevationSwingDataModel1() {
        if (this.getDataView(0).getElevationDataSource() instanceof JCSwing3dDataSource) {
            return ((JCSwing3dDataSource)this.getDataView(0).getElevationDataSource()).getTableModel();
        } else {
            return null;
        }
    }

    public void setZoneSwingDataModel1(TableModel tm) {
    	this.getDataView(0).setZoneDataSource(new JCSwing3dDataSource(tm));
    }

	public TableModel getZoneSwingDataModel1() {
        if (this.getDataView(0).getZoneDataSource() instanceof JCSwing3dDataSource) {
            return ((JCSwing3dDataSource)this.getDataView(0).getZoneDataSource()).getTableModel();
        } else {
            return null;
        }
    }

    /**
     * The text is cached before parsing; it must not be null, because the parser calls indexOf on
     * it.
     */
    public void setElevationDataSource1(String dataString) {
    	elevationDataSource1 = dataString;
    	this.getDataView(0).setElevationDataSource(this.getDataSourceFromString(dataString));
    }

	/**
	 * Built once on first read: with no elevation source the chart itself is serialized as the
	 * grid model, otherwise the current source, which must be a Chart3dGridDataModel for the cast.
	 * Later reads return the cached string unchanged.
	 */
	public String getElevationDataSource1() {
        if(elevationDataSource1 == null) {
        	if(this.getDataView(0).getElevationDataSource() == null) {
        		elevationDataSource1 = this.dataToString(this);
        	} else {
        		elevationDataSource1 = this.dataToString((Chart3dGridDataModel)this.getDataView(0).getElevationDataSource());
        	}
        }
       return elevationDataSource1;
    }

    public void setZoneDataSource1(String dataString) {
    	zoneDataSource1 = dataString;
    	// The cast needs the parsed result, including a source read from a file, to be a
    	// Chart3dGridDataModel.
    	this.getDataView(0).setZoneDataSource((Chart3dGridDataModel)this.getDataSourceFromString(dataString));
    }

	/**
	 * Same lazy rule as the elevation text; the zone source is passed to the serializer without a
	 * cast.
	 */
	public String getZoneDataSource1() {
        if(zoneDataSource1 == null) {
        	if(this.getDataView(0).getZoneDataSource() == null) {
        		zoneDataSource1 = this.dataToString(this);
        	} else {
        		zoneDataSource1 = this.dataToString(this.getDataView(0).getZoneDataSource());
        	}
        }
       return zoneDataSource1;
    }

    /**
     * These elevation and contour flags act on the first data view only.
     */
    public void setData1ElevationMeshed(boolean meshed) {
        getDataView(0).getElevation().setMeshed(meshed);
    }

    public boolean isData1ElevationMeshed() {
       return getDataView(0).getElevation().isMeshed();
    }
    
    public void setData1ElevationShaded(boolean shaded) {
        getDataView(0).getElevation().setShaded(shaded);
    }

    public boolean isData1ElevationShaded() {
       return getDataView(0).getElevation().isShaded();
    }
    
    public void setData1ElevationTransparent(boolean transparent) {
        getDataView(0).getElevation().setTransparent(transparent);
    }

    public boolean isData1ElevationTransparent() {
        return getDataView(0).getElevation().isTransparent();
    }
   
    public void setData1ContourZoned(boolean zoned) {
        getDataView(0).getContour().setZoned(zoned);
    }

    public boolean isData1ContourZoned() {
        return getDataView(0).getContour().isZoned();
    }
   
    public void setData1ContourContoured(boolean contoured) {
        getDataView(0).getContour().setContoured(contoured);
    }

    public boolean isData1ContourContoured() {
        return getDataView(0).getContour().isContoured();
    }
    
    /**
     * Area, surface, plot cube, floor and ceiling properties pass values straight to the chart
     * area objects with no checks here.
     */
    public void setAreaOpaque(boolean opaque) {
        getChart3dArea().setOpaque(opaque);
    }

    public boolean isAreaOpaque() {
        return getChart3dArea().isOpaque();
    }

    public void setAreaBackground(Color color) {
        getChart3dArea().setBackground(color);
    }

    public Color getAreaBackground() {
        return getChart3dArea().getBackground();
    }

    public void setAreaForeground(Color color) {
        getChart3dArea().setForeground(color);
    }

    public Color getAreaForeground() {
        return getChart3dArea().getForeground();
    }

    public void setSurfaceSolid(boolean solid) {
        getChart3dArea().getSurface().setSolid(solid);
    }

    public boolean isSurfaceSolid() {
        return getChart3dArea().getSurface().isSolid();
    }

    public void setSurfaceXMeshShowing(boolean showing) {
        getChart3dArea().getSurface().setXMeshShowing(showing);
    }

    public boolean isSurfaceXMeshShowing() {
        return getChart3dArea().getSurface().isXMeshShowing();
    }

    public void setSurfaceYMeshShowing(boolean showing) {
        getChart3dArea().getSurface().setYMeshShowing(showing);
    }

    public boolean isSurfaceYMeshShowing() {
        return getChart3dArea().getSurface().isYMeshShowing();
    }

    public void setPlotCubeBackground(Color color) {
        getChart3dArea().getPlotCube().setBackground(color);
    }

    /**
     * A null plot cube background is reported as gray, so after setPlotCubeBackground(null) this
     * getter returns gray, never null.
     */
    public Color getPlotCubeBackground() {
        if (getChart3dArea().getPlotCube().getBackground() == null) {
	        return Color.gray;
        } else {
	        return getChart3dArea().getPlotCube().getBackground();
        }
    }

    public void setPlotCubeForeground(Color color) {
        getChart3dArea().getPlotCube().setForeground(color);
    }

    /**
     * Same as the background, with black as the color reported for null.
     */
    public Color getPlotCubeForeground() {
        if (getChart3dArea().getPlotCube().getForeground() == null) {
	        return Color.black;
        } else {
	        return getChart3dArea().getPlotCube().getForeground();
        }
    }

    public void setFloorContoured(boolean contoured) {
        getChart3dArea().getPlotCube().getFloor().setContoured(contoured);
    }

    public boolean isFloorContoured() {
        return getChart3dArea().getPlotCube().getFloor().isContoured();
    }

    public void setCeilingContoured(boolean contoured) {
        getChart3dArea().getPlotCube().getCeiling().setContoured(contoured);
    }

    public boolean isCeilingContoured() {
        return getChart3dArea().getPlotCube().getCeiling().isContoured();
    }

    public void setFloorZoned(boolean zoned) {
        getChart3dArea().getPlotCube().getFloor().setZoned(zoned);
    }

    public boolean isFloorZoned() {
        return getChart3dArea().getPlotCube().getFloor().isZoned();
    }

    public void setCeilingZoned(boolean zoned) {
        getChart3dArea().getPlotCube().getCeiling().setZoned(zoned);
    }

    public boolean isCeilingZoned() {
        return getChart3dArea().getPlotCube().getCeiling().isZoned();
    }

    /**
     * Rotations go to the 3D view as given; any range handling is left to the view.
     */
    public void setXRotation(double xrotate) {
        getChart3dArea().getView3d().setXRotation(xrotate);
    }

    public double getXRotation() {
        return getChart3dArea().getView3d().getXRotation();
    }

    public void setYRotation(double yrotate) {
        getChart3dArea().getView3d().setYRotation(yrotate);
    }

    public double getYRotation() {
        return getChart3dArea().getView3d().getYRotation();
    }

    public void setZRotation(double zrotate) {
        getChart3dArea().getView3d().setZRotation(zrotate);
    }

    public double getZRotation() {
        return getChart3dArea().getView3d().getZRotation();
    }
 
    public boolean isLegendVisible() {
        return this.getLegend().isVisible();
    }

    public void setLegendVisible(boolean legendVisible) {
        this.getLegend().setVisible(legendVisible);
    }

    public int getLegendAnchor() {
        return this.getLegend().getAnchor();
    }

    public void setLegendAnchor(int anchor) {
        // Any exception from the legend is caught and its message printed to standard output, so
        // the setter always returns normally.
        try {
            this.getLegend().setAnchor(anchor);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

	/**
	 * Returns the orientation of the legend.
	 * @return	The orientation of the legend
	 */
	public int getLegendOrientation() {
		return this.getLegend().getOrientation();
	}

	/**
	 * Sets the orientation of the legend.
	 * @param	orientation new orientation of the legend
	 */
	public void setLegendOrientation(int orientation) {
		// Same handling as the anchor: failures are printed and not passed on.
		try {
			this.getLegend().setOrientation(orientation);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
  
	/**
	 * Returns the text of the header.
	 * @return	the text of the header, or an empty string.
	 */
	public String getHeaderText() {
		// Only a JLabel header has text to read; any other header, or a null label text, gives an
		// empty string.
		javax.swing.JComponent header = this.getHeader();
        String retStr = null;
                
        if(header instanceof javax.swing.JLabel)
        {
            retStr = ((javax.swing.JLabel)header).getText();
        }
        
		if (retStr == null) {
			retStr = new String("");
		}
		
		return retStr;
	}
	
	/**
	 * Sets the text of the header.
	 * @param	t	the text of the header.
	 */
	public void setHeaderText(String t) {
		try {
			javax.swing.JComponent header = this.getHeader();
            // A header that is not a JLabel leaves the chart unchanged and skips the update.
            if(!(header instanceof javax.swing.JLabel))
                return;
            
            // Null or empty text hides the header, so setHeaderText("") both blanks and hides it,
            // and any other text shows it again.
            if(t != null && t.length() != 0)
				header.setVisible(true);
			else
				header.setVisible(false);
            ((javax.swing.JLabel)header).setText(t);
            
            // update() runs after the text and visibility change so the chart lays out with them.
            this.update();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Returns the Font of the header.
	 * @return	the Font of the header.
	 */
	public Font getHeaderFont() {
		javax.swing.JComponent header = this.getHeader();
		// With no header component the chart's own font is returned.
		if(null != header)
            return header.getFont();
        return this.getFont();
	}
	
	/**
	 * Sets the Font of the header.
	 * @param	f	the Font of the header.
	 */
	public void setHeaderFont(Font f) {
		try {
			javax.swing.JComponent header = this.getHeader();
			// update() runs even when there is no header to change.
			if(null != header)
                header.setFont(f);
            this.update();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Returns the text of the footer.
	 * @return	the text of the footer, or an empty string.
	 */
	public String getFooterText() {
		// Same rule as getHeaderText: a non-JLabel footer or null text gives an empty string.
		javax.swing.JComponent footer = this.getFooter();
		String retStr = null;
        if(footer instanceof javax.swing.JLabel)
            retStr = ((javax.swing.JLabel)footer).getText();
        if (retStr == null) {
			retStr = new String("");
		}		
		return retStr;
	}
	
	/**
	 * Sets the text of the footer.
	 * @param	t	the text of the footer.
	 */
	public void setFooterText(String t) {
		try {
			javax.swing.JComponent footer = this.getFooter();
            // As in setHeaderText: non-JLabel footers are skipped, null or empty text hides the
            // footer, and update() runs afterwards.
            if(!(footer instanceof javax.swing.JLabel))
                return;
            if(t != null && t.length() != 0)
				footer.setVisible(true);
			else
				footer.setVisible(false);            
            
            ((javax.swing.JLabel)footer).setText(t);
            this.update();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Returns the Font of the footer.
	 * @return	the Font of the footer.
	 */
	public Font getFooterFont() {
		javax.swing.JComponent footer = this.getFooter();
        // With no footer component the chart's own font is returned.
        if(null != footer)
            return footer.getFont();
        return this.getFont();
	}
	
	/**
	 * Sets the Font of the footer.
	 * @param	f	the Font of the footer.
	 */
	public void setFooterFont(Font f) {
		try {
			javax.swing.JComponent footer = this.getFooter();
			// update() runs even when there is no footer.
			if(null != footer)
                footer.setFont(f);
			this.update();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

    // axis index 1 is the X axis
    public void setXAxisShowing(boolean showing) {
        getChart3dArea().getAxis(1).setShowing(showing);
    }

    public boolean isXAxisShowing() {
        return getChart3dArea().getAxis(1).isShowing();
    }

    public void setXAxisAnnotationMethod(int annoMethod) {
        getChart3dArea().getAxis(1).setAnnotationMethod(annoMethod);
    }

    public int getXAxisAnnotationMethod() {
        return getChart3dArea().getAxis(1).getAnnotationMethod();
    }

    public void setXAxisMin(double min) {
        JCAxis axis = getChart3dArea().getAxis(1);
        // The max is moved first so the axis never holds min at or above max between the two
        // calls: with an axis 0 to 10, setXAxisMin(15) sets max to 16, then min to 15.
        if (axis.getMax() <= min)
        	axis.setMax(min + 1);
        axis.setMin(min);
    }

    public double getXAxisMin() {
        return getChart3dArea().getAxis(1).getMin();
    }

    public void setXAxisMax(double max) {
	    JCAxis axis = getChart3dArea().getAxis(1);
        // Mirror of the min rule: with an axis 0 to 10, setXAxisMax(-5) sets min to -6, then max
        // to -5.
        if(axis.getMin() >= max)
        	axis.setMin(max - 1);
        axis.setMax(max);
    }

    public double getXAxisMax() {
        return getChart3dArea().getAxis(1).getMax();
    }

    public void setXAxisTitleText(String xText) {
        getChart3dArea().getAxis(1).setTitle(xText);
    }

    public String getXAxisTitleText() {
	    // A null axis title is reported as an empty string; the Y and Z title getters do the same.
	    if (getChart3dArea().getAxis(1).getTitle() == null)
	        return "";
        else
	        return getChart3dArea().getAxis(1).getTitle();
    }

    // axis index 2 is the Y axis
    public void setYAxisShowing(boolean showing) {
        getChart3dArea().getAxis(2).setShowing(showing);
    }

    public boolean isYAxisShowing() {
        return getChart3dArea().getAxis(2).isShowing();
    }

    public void setYAxisAnnotationMethod(int annoMethod) {
        getChart3dArea().getAxis(2).setAnnotationMethod(annoMethod);
    }

    public int getYAxisAnnotationMethod() {
        return getChart3dArea().getAxis(2).getAnnotationMethod();
    }

    public void setYAxisMin(double min) {
        // Same bound rule as the X axis: the max is pushed to min + 1 before the min is set.
        JCAxis axis = getChart3dArea().getAxis(2);
        if (axis.getMax() <= min)
        	axis.setMax(min + 1);
        axis.setMin(min);
    }

    public double getYAxisMin() {
        return getChart3dArea().getAxis(2).getMin();
    }

    public void setYAxisMax(double max) {
	    // The min is pushed to max - 1 before the max is set.
	    JCAxis axis = getChart3dArea().getAxis(2);
        if(axis.getMin() >= max)
        	axis.setMin(max - 1);
        axis.setMax(max);
    }

    public double getYAxisMax() {
        return getChart3dArea().getAxis(2).getMax();
    }

    public void setYAxisTitleText(String yText) {
        getChart3dArea().getAxis(2).setTitle(yText);
    }

    public String getYAxisTitleText() {
	    if (getChart3dArea().getAxis(2).getTitle() == null)
	        return "";
        else
	    return getChart3dArea().getAxis(2).getTitle();
    }

    // axis index 3 is the Z axis
    public void setZAxisShowing(boolean showing) {
        getChart3dArea().getAxis(3).setShowing(showing);
    }

    public boolean isZAxisShowing() {
        return getChart3dArea().getAxis(3).isShowing();
    }

    public void setZAxisAnnotationMethod(int annoMethod) {
        getChart3dArea().getAxis(3).setAnnotationMethod(annoMethod);
    }

    public int getZAxisAnnotationMethod() {
        return getChart3dArea().getAxis(3).getAnnotationMethod();
    }

    public void setZAxisMin(double min) {
        // Same bound rule as the X and Y axes.
        JCAxis axis = getChart3dArea().getAxis(3);
        if (axis.getMax() <= min)
        	axis.setMax(min + 1);
        axis.setMin(min);
    }

    public double getZAxisMin() {
        return getChart3dArea().getAxis(3).getMin();
    }

    public void setZAxisMax(double max) {
	    // The min is pushed to max - 1 first, as on the other axes.
	    JCAxis axis = getChart3dArea().getAxis(3);
        if(axis.getMin() >= max)
        	axis.setMin(max - 1);
        axis.setMax(max);
    }

    public double getZAxisMax() {
        return getChart3dArea().getAxis(3).getMax();
    }

    public void setZAxisTitleText(String zText) {
        getChart3dArea().getAxis(3).setTitle(zText);
    }

    public String getZAxisTitleText() {
	    if (getChart3dArea().getAxis(3).getTitle() == null)
	        return "";
        else
	        return getChart3dArea().getAxis(3).getTitle();
    }
    
    // A string without commas is treated as a file name; otherwise it holds
    // the x grid, the y grid and then one line of z values per row.
    private Chart3dDataModel getDataSourceFromString(String dataString) {
        // A grid whose every line holds a single value has no comma and so is read as a file name.
        if(dataString.indexOf(",") < 0)
        {
            return JCFile3dDataSource.createDataSourceFromFile(dataString);
        }
        double[] xvals = (double[])null;
    	double[] yvals = (double[])null;
    	double[][] zvals = (double[][])null;
    	// Lines are separated by the two-character backslash-n sequence that dataToString writes,
    	// which is not a real newline; each such sequence is turned into a newline before
    	// tokenizing.
    	StringTokenizer st = new StringTokenizer(dataString.replace("\\n", "\n"), "\n");
    	// StringTokenizer drops empty tokens, so blank lines neither count toward the three needed
    	// nor become z rows.
    	int numTokens = st.countTokens();
    	// Fewer than three lines cannot give x, y and z, so an empty default grid source is
    	// returned.
    	if(numTokens < 3) {
    	    return new JCDefault3dGridDataSource();
    	}
    	String[] allTokens = new String[numTokens];
    	for(int i = 0; i < allTokens.length; i++) {
    		allTokens[i] = st.nextToken();
    	}
    	st = null;
    	// A line that contains "null" anywhere leaves that array null instead of being parsed.
    	if(allTokens[0].indexOf("null") < 0) {
    		xvals = this.stringToDoubleArray(allTokens[0]);
    	}
    	if(allTokens[1].indexOf("null") < 0) {
    		yvals = this.stringToDoubleArray(allTokens[1]);
    	}
    	// Only the third line is checked for "null"; every line from there on becomes one z row,
    	// so five lines give three rows, each as long as its own line.
    	if(allTokens[2].indexOf("null") < 0) {
    		zvals = new double[numTokens - 2][];
    		for(int i = 0; i < zvals.length; i++) {
    			zvals[i] = this.stringToDoubleArray(allTokens[i + 2]);
    		}
    	}
    	return new JCDefault3dGridDataSource(null, xvals, yvals, zvals);
    	
    }
        
    private double[] stringToDoubleArray(String doubles) {
    	// Commas and spaces are both separators, so "1.5, 2" and "1.5,,2" each give {1.5, 2.0}; an
    	// empty line gives an empty array.
    	StringTokenizer st = new StringTokenizer(doubles, ", ");
    	int numTokens = st.countTokens();
    	double[] tempvals = new double[numTokens];
    	for(int i = 0; i < tempvals.length; i++) {
    		try {
				// A token that fails to parse prints its stack trace and leaves 0.0 in that slot,
				// so the array keeps its length.
				tempvals[i] = Double.parseDouble(st.nextToken().trim());
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
    	}
    	return tempvals;
    }
    /**
     * The grids must be non-null with at least one value each, and there must be at least one z
     * row. For x {0, 1}, y {0, 1} and z {{1, 2}, {3, 4}} the result is "0.0, 1.0\n0.0, 1.0\n1.0,
     * 2.0\n3.0, 4.0", where each \n is the two-character backslash-n sequence and the last row has
     * no trailing separator.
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
    	// All rows but the last are followed by a separator; the last is appended after the loop.
    	for(int i = 0; i < zvals.length - 1; i++) {
    		datString += this.doubleArrayToString(zvals[i]);
    		datString += "\\n";
    	}
    	datString += this.doubleArrayToString(zvals[zvals.length -1]);

    	return datString;
    }

    /**
     * Needs at least one value: {1.0, 2.5} gives "1.0, 2.5" and {7} gives "7.0". Since the parser
     * reads comma-free text as a file name, text written here parses back as a grid only if some
     * array has two or more values.
     */
    private String doubleArrayToString(double[] vals) {
    	String doubleString = "";
    	for(int i = 0; i < vals.length - 1; i++) {
    		doubleString += vals[i] + ", ";
    	}
    	doubleString += vals[vals.length - 1];
    	return doubleString;
    }
}
