package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.Anno;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.Cube;
import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCElevation;
import com.klg.jclass.chart3d.JCGridLines;
import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.JCProjection;
import com.klg.jclass.chart3d.JCScatter;
import com.klg.jclass.chart3d.JCSurface;
import com.klg.jclass.chart3d.JCSymbolStyle;
import com.klg.jclass.chart3d.JCValueLabel;
import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * JClass Chart3d is a powerful and easy-to-use Java
 * 3d charting package. It provides a cube with plot area a three axes each of
 * which can be independently configured. Supports Surface, Bar, Scatter and
 * other charts.  Has a built-in customizer and lots of built-in interaction.
 * This is the Java2D version.
 * @see JCChart3dArea
 * @see JCChart3d
 */
public class JCChart3dJava2d 
	extends JCChart3d
	implements Chart3dGridDataModel
{
    /**
     * Default returned by getCustomizerName until setCustomizerName replaces it. A subclass with
     * its own customizer must change it.
     */
    protected String customizerName="com.klg.jclass.chart3d.j2d.Chart3dCustomizerJava2d";
    
    /**
     * Constructs a JCChart3dJava2d of the given chart type.
     * @param chartType the chart type
     */
    public JCChart3dJava2d(int chartType)
    {
        super( chartType );
    	// Builds every sub-object after the superclass constructor, using the given type for data
    	// view 0.
    	createObjects( chartType );
    }

    /**
     * Constructs a default JCChart3dJava2d.
     */
    public JCChart3dJava2d()
    {
        // Same setup as above, with chart type 0 for data view 0.
        createObjects( 0 );
    }
    
    /**
     * Creates the JCActionTable.
     */
    protected void createActionTable()
    {
        // Makes handler lookups resolve to the j2d action classes named by ActionTable's defaults.
        actionTable=new ActionTable();
    }

// %%%%%%%%%%%%%%%%%%%%%% Chart3d Customizer Hooks %%%%%%%%%%%%%
    /**
     * Gets the name of the customizer class for the {@link Chart3dBean} that 
     * holds this JCChart3d instance.
	 * @return the full package specified name of the customizer class
	 */
	public String getCustomizerName()
	{
		return( customizerName );
	}

	/**
	 * Sets the name of the customizer class for the {@link Chart3dBean} that 
     * holds this JCChart3d instance.
     * The default is <I>"com.klg.jclass.chart3d.j2d.Chart3dCustomizerJava2d"</I>.
     * You would need to change the default if you have sub-classed JCChart3dJava2d.
	 * @param customizerName the full package specified name of the customizer class
	 * @see #getCustomizerName()
     */
	public void setCustomizerName(String customizerName)
	{
		this.customizerName=customizerName;
	}	
    
    /**
     * Get the action handler associated with the specified input event.
     * @param event the input action event for which the action handler is associated.
     * @return an instance of the action handler.
     */
    protected JCAction getActionHandler(InputEvent event)
    {
    	JCAction action;
    	// chart3dArea reaches a handler's initialize only when that handler class is first
    	// created.
    	action=actionTable.getActionHandlerInstance(event, chart3dArea);
        return( action );
    }

    /**
     * All objects are constructed here.
     * @param chartType the chart type of the first data view
     */

	protected void createObjects(int chartType)
	{
        JCSymbolStyle.setDefault2dShapes(null);
		// The caller's batched state is saved, batching is forced on during construction, and the
		// saved value is restored at the end.
		boolean batched = isBatched();
		setBatched(true);
		createChart3dArea();

		// Data view 0 is the one the chartType parameter applies to.
		Chart3dDataView dv = addDataView(0,chartType);
		dv.setElevation(new JCElevation());
		JCContour contour=new JCContour(dv);
		dv.setContour(contour);
		contour.setContourLevels(new JCContourLevels());

		JCAxis[] axes = new JCAxis[3];
		// The array is registered while still empty. The loop below reads axes[0..2], so it relies
		// on setAxis(axis, n) filling slot n-1 of this same array.
		chart3dArea.setAxes(axes);
		chart3dArea.setAxis(new JCAxis(JCAxis.AXIS_X, getFont()), JCAxis.AXIS_X);
		chart3dArea.setAxis(new JCAxis(JCAxis.AXIS_Y, getFont()), JCAxis.AXIS_Y);
		chart3dArea.setAxis(new JCAxis(JCAxis.AXIS_Z, getFont()), JCAxis.AXIS_Z);

		for (int i = 0; i < 3; i++)
		{
			axes[i].setGridLines(new JCGridLines(axes[i], 0));
		}

		JCPlotCube plotCube = new JCPlotCube(chart3dArea);
		plotCube.setFloor(new JCProjection());
		plotCube.setCeiling(new JCProjection());
		chart3dArea.setPlotCube(plotCube);
		chart3dArea.setViewport(new JCViewport());
		chart3dArea.setView3d(new JCView3d());
		chart3dArea.setCube(new Cube(chart3dArea));
		chart3dArea.setTransform(new Transform(chart3dArea));
		chart3dArea.setAnno(new Anno(chart3dArea));
		chart3dArea.setSurface(new JCSurface());
		chart3dArea.setBar(new JCBar());
		chart3dArea.setScatter(new JCScatter());

		// The chart itself supplies elevation data, which is why it implements
		// Chart3dGridDataModel.
		dv.setElevationDataSource(this);
		dv.setMapping(new MapPick());
		setBatched(batched);
	}
    
    
    /** 
     * For test purposes only.
     */
    public static void main(String[] args)
    {
		String labels[] = { "1.0", "3.0", "5.0", "7.0", "9.0" };
		String zLabels[] = { "0.0", "10.0", "20.0", "30.0", "40.0", "50.0" };
		String label_list[] = { "one", "two", "three", "four", "five", 
			"six", "seven", "eight", "nine", "ten" };
		String data_labels[] = new String[10];
		data_labels[0] = label_list[0];
		for (int i = 1; i < data_labels.length; i++)
		{
			// Pairs of indexes share a label: index 0 gets "one", 1-2 get "two", 3-4 "three", 5-6
			// "four", 7-8 "five", and 9 gets "six".
			data_labels[i] = label_list[(i - 1) / 2 + 1];
		}

		JCValueLabel vLabel1 = new JCValueLabel(1, "one");
		vLabel1.setBackground(Color.black);
		vLabel1.setForeground(Color.yellow);

		JCValueLabel vLabel2 = new JCValueLabel(1, "two");
		vLabel2.setBackground(Color.red);
		vLabel2.setForeground(Color.white);

		JCValueLabel vLabel3 = new JCValueLabel(1, "three");
		vLabel3.setBackground(Color.yellow);
		vLabel3.setForeground(Color.black);

		JCValueLabel vLabel4 = new JCValueLabel(1, "four");

		// Ten Y labels in which the same label object repeats over runs of consecutive entries.
		ArrayList list = new ArrayList();
		list.add(vLabel1);
		list.add(vLabel1);
		list.add(vLabel1);
		list.add(vLabel2);
		list.add(vLabel2);
		list.add(vLabel4);
		list.add(vLabel3);
		list.add(vLabel3);
		list.add(vLabel3);
		list.add(vLabel3);

		String []tags = { "anno", "jcchart3darea"};

    	JCExitFrame f = new JCExitFrame("JClass Chart3d");

		JCChart3d chart3d;
		chart3d = new JCChart3dJava2d();

		chart3d.setAllowUserChanges(true);
		chart3d.getActionTable().addAllDefaultActions();
		chart3d.setHeader(new JLabel("Header"));
		chart3d.setFooter(new JLabel("Footer"));

		chart3d.getLegend().setVisible(true);

		JCChart3dArea area = chart3d.getChart3dArea();
		Chart3dDataView dataView = chart3d.getDataView( 0 );
		dataView.setChartType(SURFACE);
		area.setVisible(true);
		area.setOpaque(true);
		area.setBackground(Color.blue);
		area.setForeground(Color.white);

		area.getPlotCube().setBackground(Color.gray);
		area.getSurface().setSolid(false);
		area.getView3d().setXRotation(25);
		area.getView3d().setYRotation(0);
		area.getView3d().setZRotation(45);
		area.getAxis(JCAxis.AXIS_X).getGridLines().setPlaneMask(7);
		area.getAxis(JCAxis.AXIS_Y).getGridLines().setPlaneMask(7);

		dataView.getElevation().setMeshed(true);
		dataView.getElevation().setShaded(true);
		dataView.getContour().setZoned(true);
		dataView.getContour().setContoured(true);
		dataView.getElevation().setTransparent(false);

		JCValueLabel vLabels[] = new JCValueLabel[5];
		for (int i = 0; i < vLabels.length; i++)
		{
			// Values 1, 3, 5, 7, 9 match the label text in labels.
			vLabels[i] = new JCValueLabel(2 * i + 1, labels[i]);
		}

		area.getAxis(JCAxis.AXIS_X).setValueLabels(vLabels);
		area.getAxis(JCAxis.AXIS_Y).setValueLabels(vLabels);

		JCValueLabel vZLabels[] = new JCValueLabel[6];
		for (int i = 0; i < vZLabels.length; i++)
		{
			// Values 0, 10, ..., 50 match the text in zLabels.
			vZLabels[i] = new JCValueLabel(10 * i, zLabels[i]);
		}

		area.getAxis(JCAxis.AXIS_Z).setValueLabels(vZLabels);

		Chart3dGridData gridData = (Chart3dGridData) dataView.getElevationData();
		gridData.setXLabels(data_labels);
		gridData.setYLabelsArrayList(list);

		area.getAxis(JCAxis.AXIS_X).setAnnotationMethod(JCAxis.ANNOTATION_DATA_LABELS);
		area.getAxis(JCAxis.AXIS_X).setCombineLabels(true);

		area.getAxis(JCAxis.AXIS_Y).setAnnotationMethod(JCAxis.ANNOTATION_DATA_LABELS);
		area.getAxis(JCAxis.AXIS_Y).setCombineLabels(true);

    	f.getContentPane().setLayout(new GridLayout(1, 1));
    	f.getContentPane().add(chart3d);
    	f.setSize(600, 500);
    	f.show();
    }
}
