/*
 * A chart that builds its whole set of Java 3D objects and rebuilds the rendered scene on request.
 * The constructors go through createObjects, which with batching on creates the chart area, the
 * action parameters that wrap it, data view 0 with elevation and contour settings, three axes with
 * Java3d grid lines, and then the view, plot cube, viewport, cube, transform, annotation and
 * chart-type objects, before restoring the saved batched flag. update refreshes only data view 0,
 * in a fixed order: limits, rotation, transformations, grid lines, annotations, data objects, then
 * projections. Mouse listeners are registered on both the chart and the universe's 3D canvas.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCElevation;
import com.klg.jclass.chart3d.JCProjection;
import com.klg.jclass.chart3d.JCScatter;
import com.klg.jclass.chart3d.JCSurface;
import com.klg.jclass.chart3d.JCSymbolStyle;
import com.klg.jclass.chart3d.Transform;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class JCChart3dJava3d extends JCChart3d implements Chart3dGridDataModel {

    // ////////////////////////////////////////////////////////////////////////////////
    //
    // INSTANCE VARIABLES
    //
    // ////////////////////////////////////////////////////////////////////////////////
    protected String customizerName = "com.klg.jclass.chart3d.j3d.Chart3dCustomizerJava3d";
    /**
     * Built from the chart area in createActionHandlerParams and passed to the action table by
     * getActionHandler; it stays null until createObjects has run.
     */
    protected ActionHandlerParams actionHandlerParams = null;
    public String getCustomizerName() {
        return customizerName;
    }
    public void setCustomizerName(String cName) {
        customizerName = cName;
    }
    // ///////////////////////////////////////////////////////////////////////////////
    //
    // JCComponent and JComponent METHODS
    //
    // ////////////////////////////////////////////////////////////////////////////////

    /**
     *
     * Initializes the chart.
     * @param tp the initial chart type
     */

    protected void init(int tp) {

        setOpaque(true);
        initializeLayout();
        createHeader();
        createFooter();
        createLegend();
        resetDefaults();
        initializeUI();
        // The action table is created last, after layout, header, footer, legend, defaults and UI
        // are set up.
        createActionTable();

    }
    /**
     * The cast needs the chart area to be a JCChart3dAreaJava3d already, so this must run after
     * createChart3dAreaJava3d, as createObjects does.
     */
    protected void createActionHandlerParams() {
        actionHandlerParams = new ActionHandlerParams((JCChart3dAreaJava3d) getChart3dArea());
    }
    protected void createActionTable() {
        actionTable = new ActionTable();
    }
    /**
     * Needs both actionTable and actionHandlerParams to exist, so it relies on init and
     * createObjects having run.
     */
    protected JCAction getActionHandler(InputEvent event) {
        return actionTable.getActionHandlerInstance(event, actionHandlerParams);
    }

    /**
     * The type is used for data view 0; the no-argument constructor passes type 0.
     */
    public JCChart3dJava3d(int tp) {
        super();

        createObjects(tp);
    }

    public JCChart3dJava3d() {
        super();

	createObjects(0);
    }

    protected void createObjects(int tp)
    {
	// Clears the default 3D shapes before any data view is created.
	JCSymbolStyle.setDefault3dShapes(null);
	// The current batched flag is saved and batching is forced on for the build; the saved value
	// is restored once every object is in place.
	boolean batchedSave = isBatched();
	setBatched(true);

	createChart3dAreaJava3d();
	createActionHandlerParams();
	// addDataView always returns a Chart3dDataViewJava3d, so this cast holds.
	Chart3dDataViewJava3d dv = (Chart3dDataViewJava3d) addDataView(0, tp);
	dv.setElevation(new JCElevation(false, true, false));
	JCContour contour = new JCContour(dv);
	dv.setContour(contour);
	contour.setContourLevels(new JCContourLevels());

	// The loop below reads the axes back from this array after setAxis has filled its three slots.
	JCAxis axes[] = new JCAxis[3];
	chart3dArea.setAxes(axes);
	chart3dArea.setAxis(new JCAxis(JCAxis.AXIS_X, getFont()), JCAxis.AXIS_X);
	chart3dArea.setAxis(new JCAxis(JCAxis.AXIS_Y, getFont()), JCAxis.AXIS_Y);
	chart3dArea.setAxis(new JCAxis(JCAxis.AXIS_Z, getFont()), JCAxis.AXIS_Z);

	for (int i = 0; i < 3; ++i)
	    axes[i].setGridLines(new JCGridLinesJava3d(axes[i], 0));

	chart3dArea.setView3d(new JCView3dJava3d((JCChart3dAreaJava3d) chart3dArea));

	// The plot cube gets a perspective projection and empty floor and ceiling projections before
	// setPlotCubeJava3d replaces the universe's content with the cube's.
	JCPlotCubeJava3d plotCube = new JCPlotCubeJava3d((JCChart3dAreaJava3d) chart3dArea);
            // Perspective projection by default
	plotCube.setPerspective();
	plotCube.setFloor(new JCProjection());
	plotCube.setCeiling(new JCProjection());
	((JCChart3dAreaJava3d)chart3dArea).setPlotCubeJava3d(plotCube);
        chart3dArea.setViewport(new JCViewportJava3d((JCChart3dAreaJava3d) chart3dArea));
	chart3dArea.setCube(new CubeJava3d(this));
	chart3dArea.setTransform(new Transform(chart3dArea));
	chart3dArea.setAnno(new AnnoJava3d((JCChart3dAreaJava3d) chart3dArea));
	chart3dArea.setSurface(new JCSurface());
	chart3dArea.setBar(new JCBar());
	chart3dArea.setScatter(new JCScatter());

	// The chart itself is the elevation data source for view 0, since it implements
	// Chart3dGridDataModel.
	dv.setElevationDataSource(this);
	dv.setMapping(new MapPick());
	setBatched(batchedSave);
    }

    // ///////////////////////////////////////////////////////////////////////////////
    //
    // JCChart3d METHODS
    //
    // ////////////////////////////////////////////////////////////////////////////////

    public Chart3dDataView addDataView(int index, int type) {
        // Replaces whatever view was stored at the index with a new Java3d view of the given type.
        Chart3dDataViewJava3d ndv = new Chart3dDataViewJava3d(this, index, type);
        setDataView(index, ndv);
        return ndv;
    }

    /**
     * The area is created and added here, before createActionHandlerParams wraps it.
     */
    protected void createChart3dAreaJava3d() {
        chart3dArea = new JCChart3dAreaJava3d(this);
        add(chart3dArea);
    }

    public void redraw() {
        update();
    }
    /**
     * Rotation comes after data limits and before transformations; grid lines and annotations are
     * redrawn before the data objects and the projections, the same annotation-before-projection
     * order updatePlotCube uses.
     */
    public void update() {
        Chart3dDataViewJava3d dv = (Chart3dDataViewJava3d) getDataView(0);
        dv.computeDataLimits();

        ((AnnoJava3d) chart3dArea.getAnno()).updateChart3dRotation();
        dv.computeTransformations();
        ((JCPlotCubeJava3d) chart3dArea.getPlotCube()).addGridLines();
        // getGraphics gives null when the component is not displayable; draw3dAnno then receives
        // null, and the finally block disposes only a real context, even when drawing throws.
        Graphics g = getGraphics();
        try {
            ((AnnoJava3d) chart3dArea.getAnno()).draw3dAnno(g);
        } finally {
            if (g != null) {
                g.dispose();
            }
        }


        dv.createDataObject();
        ((JCPlotCubeJava3d) chart3dArea.getPlotCube()).updateProjections();
        chart3dArea.updateParent(2);
    }

    /**
     * Removes every locale from the virtual universe reached through the area's universe and
     * locale.
     */
    public void dispose()
    {
		((JCChart3dAreaJava3d) getChart3dArea()).getChart3dUniverse().getVirtualUniverse().getLocale().getVirtualUniverse().removeAllLocales();

    }
    /**
     * Each listener is added both to the chart and to the universe's 3D canvas so it also hears
     * events over that canvas; the remove methods undo both registrations.
     */
    public void addMouseMotionListener(MouseMotionListener listener)
    {
	super.addMouseMotionListener(listener);
	((JCChart3dAreaJava3d) getChart3dArea()).getChart3dUniverse().getVirtualUniverse().getCanvas3D().addMouseMotionListener(listener);
    }

    public void removeMouseMotionListener(MouseMotionListener listener)
    {
	super.removeMouseMotionListener(listener);
	((JCChart3dAreaJava3d) getChart3dArea()).getChart3dUniverse().getVirtualUniverse().getCanvas3D().removeMouseMotionListener(listener);
    }

    public void addMouseListener(MouseListener listener)
    {
	super.addMouseListener(listener);
	((JCChart3dAreaJava3d) getChart3dArea()).getChart3dUniverse().getVirtualUniverse().getCanvas3D().addMouseListener(listener);
    }

    public void removeMouseListener(MouseListener listener)
    {
	super.removeMouseListener(listener);
	((JCChart3dAreaJava3d) getChart3dArea()).getChart3dUniverse().getVirtualUniverse().getCanvas3D().removeMouseListener(listener);
    }

}
