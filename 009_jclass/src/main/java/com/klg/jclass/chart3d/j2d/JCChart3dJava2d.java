/*
 * Builds a 3D chart whose sub-objects are the Java2D versions. Each constructor first runs the
 * superclass setup, then calls createObjects to fill the chart area and create one data view. That
 * view gets elevation and contour objects, three axes with grid lines, a plot cube with floor and
 * ceiling, a viewport, a view, a cube, a transform, annotation, surface, bar and scatter objects.
 * The chart itself is set as the view's elevation data source, and the view gets a MapPick
 * mapping. main is a demo that sets up and shows such a chart in a frame.
 */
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

public class JCChart3dJava2d extends JCChart3d implements Chart3dGridDataModel {
  /**
   * Fully qualified class name returned by getCustomizerName. setCustomizerName can replace it,
   * and it accepts any string, including null.
   */
  protected String customizerName = "com.klg.jclass.chart3d.j2d.Chart3dCustomizerJava2d";

  public JCChart3dJava2d(int chartType) {
    super(chartType);
    createObjects(chartType);
  }

  public JCChart3dJava2d() {
    super();
    // Chart type 0 is the same value the demo later passes to setChartType.
    createObjects(0);
  }

  protected void createActionTable() {
    actionTable = new ActionTable();
  }

  public String getCustomizerName() {
    return customizerName;
  }

  public void setCustomizerName(String name) {
    customizerName = name;
  }

  /**
   * Passes chart3dArea as the target, so a handler is initialized with this chart's area when the
   * ActionTable first creates it.
   */
  protected JCAction getActionHandler(InputEvent evt) {
    return actionTable.getActionHandlerInstance(evt, chart3dArea);
  }
  
  protected void createObjects(int chartType) {
    JCSymbolStyle.setDefault2dShapes(null);
    
    // Batching stays on while the sub-objects are built. The earlier setting is saved and restored
    // at the end rather than set to false, so a caller that was already batching stays batched.
    boolean old_batched = isBatched();
    setBatched(true);

    // create chart3dArea
    createChart3dArea();

    // create a (single) data view and set attributes pointing at this view
    Chart3dDataView dv = addDataView(0, chartType);
    dv.setElevation(new JCElevation());
    JCContour cont = new JCContour(dv);
    dv.setContour(cont);
    cont.setContourLevels(new JCContourLevels());

    // create axes and set them into the chart3dArea
    JCAxis axes[] = new JCAxis[3];
    // The array is handed over empty, before the three setAxis calls, and the loop below reads
    // back the same array.
    chart3dArea.setAxes(axes);
    chart3dArea.setAxis(new JCAxis(1, getFont()), 1);
    chart3dArea.setAxis(new JCAxis(2, getFont()), 2);
    chart3dArea.setAxis(new JCAxis(3, getFont()), 3);
    // create chart3dArea.getAxis().getGridLines() objects
    for (int i=0; i < 3; i++) {
      axes[i].setGridLines(new JCGridLines(axes[i], 0));
    }

    // create plot cube
    JCPlotCube plotcube = new JCPlotCube(chart3dArea);
    plotcube.setFloor(new JCProjection());
    plotcube.setCeiling(new JCProjection());
    chart3dArea.setPlotCube(plotcube);

    // create viewport, view3d
    chart3dArea.setViewport(new JCViewport());
    chart3dArea.setView3d(new JCView3d());

    // create cube, transform, anno, surface
    chart3dArea.setCube(new Cube(chart3dArea));
    chart3dArea.setTransform(new Transform(chart3dArea));
    chart3dArea.setAnno(new Anno(chart3dArea));
    chart3dArea.setSurface(new JCSurface());

    chart3dArea.setBar(new JCBar());

    chart3dArea.setScatter(new JCScatter());

    // This chart implements Chart3dGridDataModel, so it serves as its own elevation data source.
    dv.setElevationDataSource(this);

    // to override the default pick mapping object
    dv.setMapping(new MapPick());
    
    setBatched(old_batched);
  }
  
  public static void main(String args[]) {
    String xtext[] = { "1.0","3.0","5.0","7.0","9.0" };
    String ytext[] = { "0.0","10.0","20.0","30.0","40.0","50.0" };
    String zval[] = { "one","two","three","four","five","six","seven","eight","nine","ten" };
    String zval2[] = new String[10];
    zval2[0] = zval[0];
    // Slot 0 keeps "one", and each later word appears twice. For example, i=1 and i=2 both give
    // (i-1)/2+1 = 1, which is "two", and i=9 gives 4+1 = 5, which is "six". The result is one,
    // two, two, three, three, four, four, five, five, six.
    for (int i=1; i < zval2.length; i++) {
      zval2[i] = zval[(i - 1)/2 + 1];
    }

    JCValueLabel vl1 = new JCValueLabel(1.0, "one");
    vl1.setBackground(Color.black);
    vl1.setForeground(Color.yellow);
    JCValueLabel vl2 = new JCValueLabel(1.0, "two");
    vl2.setBackground(Color.red);
    vl2.setForeground(Color.white);
    JCValueLabel vl3 = new JCValueLabel(1.0, "three");
    vl3.setBackground(Color.yellow);
    vl3.setForeground(Color.black);
    JCValueLabel vl4 = new JCValueLabel(1.0, "four");
    new JCValueLabel(1.0, "five");
    new JCValueLabel(1.0, "six");
    // Ten labels, the same count as zval2. vl1 appears three times, vl2 twice, vl4 once and vl3
    // four times, and the list is later passed to setYLabelsArrayList.
    ArrayList zvalTmp=new ArrayList();
    zvalTmp.add(vl1);zvalTmp.add(vl1);zvalTmp.add(vl1);
    zvalTmp.add(vl2);zvalTmp.add(vl2);
    zvalTmp.add(vl4);
    zvalTmp.add(vl3);zvalTmp.add(vl3);zvalTmp.add(vl3);zvalTmp.add(vl3);


    JCExitFrame f = new JCExitFrame("JClass Chart3d");
    JCChart3d c3d = new JCChart3dJava2d();
    c3d.setAllowUserChanges(true);
    c3d.getActionTable().addAllDefaultActions();
    c3d.setHeader(new JLabel("Header"));
    c3d.setFooter(new JLabel("Footer"));
    c3d.getLegend().setVisible(true);
    JCChart3dArea c3da = c3d.getChart3dArea();
    Chart3dDataView dataView = c3d.getDataView(0);

    dataView.setChartType(0);
    c3da.setVisible(true);
    c3da.setOpaque(true);
    c3da.setBackground(Color.blue);
    c3da.setForeground(Color.white);
    c3da.getPlotCube().setBackground(Color.gray);
    c3da.getSurface().setSolid(false);
    c3da.getView3d().setXRotation(25.0);
    c3da.getView3d().setYRotation(0.0);
    c3da.getView3d().setZRotation(45.0);
    c3da.getAxis(1).getGridLines().setPlaneMask(7);
    c3da.getAxis(2).getGridLines().setPlaneMask(7);
    dataView.getElevation().setMeshed(true);
    dataView.getElevation().setShaded(true);
    dataView.getContour().setZoned(true);
    dataView.getContour().setContoured(true);
    dataView.getElevation().setTransparent(false);
    JCValueLabel[] va1 = new JCValueLabel[5];
    for (int i=0; i < va1.length; i++) {
      // With 2*i+1 the values run 1, 3, 5, 7, 9, each matching its xtext string.
      va1[i] = new JCValueLabel(2*i+1, xtext[i]);
    }
    c3da.getAxis(1).setValueLabels(va1);
    c3da.getAxis(2).setValueLabels(va1);
    JCValueLabel[] va2 = new JCValueLabel[6];
    for (int i=0; i < va2.length; i++) {
      // With 10*i the values run 0 to 50 in steps of 10, each matching its ytext string.
      va2[i] = new JCValueLabel(10*i, ytext[i]);
    }
    c3da.getAxis(3).setValueLabels(va2);

    // The cast assumes the view's elevation data is grid data. It fails with a ClassCastException
    // if it is not.
    Chart3dGridData gridData = (Chart3dGridData)dataView.getElevationData();
    gridData.setXLabels(zval2);
    gridData.setYLabelsArrayList(zvalTmp);
    c3da.getAxis(1).setAnnotationMethod(2);
    c3da.getAxis(1).setCombineLabels(true);
    c3da.getAxis(2).setAnnotationMethod(2);
    c3da.getAxis(2).setCombineLabels(true);

    f.getContentPane().setLayout(new GridLayout(1,1));
    f.getContentPane().add(c3d);
    f.setSize(600,500);
    f.show();
  }
}
