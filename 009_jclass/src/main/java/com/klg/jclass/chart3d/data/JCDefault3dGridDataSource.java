package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

/**
 * JCDefault3dGridDataSource is a grid data source. It allows one
 * component to set values which another component can obtain and then modify to 
 * exchange values between the components.
 * 
 * If the data could be changed by some other external component, it is very important to fire
 * events after any update is made.
 */
public class JCDefault3dGridDataSource
    extends Base3dGridDataSource
{

  /**
   * Construct an empty default data source for 3d grid values.
   */
  public JCDefault3dGridDataSource() {
    // The cast selects the constructor that takes a double[][] z array.
    super(null,null,null,(double[][]) null);
  }

  /**
   * Construct a default data source for 3d grid values.
   * 
   * @param name Descriptor for the series data.
   * @param xValues Numerical values along the grid x axis.
   * @param yValues Numerical values along the grid y axis.
   * @param zValues Numerical values used to compute nodes along the z axis.
   */
  public JCDefault3dGridDataSource(String name, double[] xValues, double[] yValues, double[][] zValues) {
    super(name, xValues, yValues, zValues);
  }

  /**
   * Returns the z values for the specified x index of the grid array.
   */
  public double[] getZArray(int index) {
    // Returns the stored row itself. Edits to it change the model without firing an event.
    return this.zValues[index];
  }

  /**
   * Sets the z values for the specified x index of the grid array
   * and fires a data event for that x index.
   */
  public void setZArray(int xIndex, double[] values) {
    // Stores the given array itself, so later edits to it fire no event. The event is fired after
    // storing, so listeners read the new row.
    this.zValues[xIndex] = values;
    int type = 10;
    JCData3dGridIndex index = new JCData3dGridIndex(xIndex, -100);
    fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
  }

  /**
   * Returns the xGrid size.
   */
  public int getXGridSize() {
    // A null grid reports 0, matching JCData3dUtil.getSizeX.
    if (this.xGrid == null) {
      return 0;
    } else {
      return this.xGrid.length;
    }
  }

  /**
   * Returns the yGrid size.
   */
  public int getYGridSize() {
    if (this.yGrid == null) {
      return 0;
    } else {
      return this.yGrid.length;
    }
  }
}
