package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.io.Serializable;

/**
 * The LegendEntry class provides a unique index of a data piece
 * along with the target style, parent style and data index.
 *
 */
public class LegendEntry implements Serializable {

  protected JCData3dIndex dataIndex = null;
  protected Object        drawStyle = null;
  protected Object        parentStyle = null;

/**
 * Constructs a LegendEntry object that points to an item.
 * @param newDataIndex A JCData3dIndex object identifying the data location.
 * @param newStyle The parent's style for this data location.
 */
  public LegendEntry(JCData3dIndex newDataIndex, Object newStyle) {
    dataIndex = newDataIndex;
    // drawStyle stays null and prints as "null" in toString.
    parentStyle = newStyle;
  }
/**
 * Construct a LegendEntry object with both a parent style and a draw style.
 * @param newDataIndex A JCData3dIndex object identifying the data location.
 * @param newParentStyle The parent's style for this data location.
 * @param newDrawStyle The target's style for this data location.
 */
  public LegendEntry(JCData3dIndex newDataIndex, Object newParentStyle, Object newDrawStyle) {
    dataIndex = newDataIndex;
    parentStyle = newParentStyle;
    drawStyle = newDrawStyle;
  }

/**
 * Generate a string representing the contents of this legend.
 *
 * @return The constructed string.
 */
  public String toString() {
    // Contour indices are tested first, then point indices. Any other index type, or a null index,
    // prints only the two styles.
    if(dataIndex instanceof JCData3dContourIndex) {
      JCData3dContourIndex index = (JCData3dContourIndex)dataIndex;
      // Shows the contour level with its lower and upper range values.
      return "LegendEntry:  "+LocaleBundle.string("level")+" "+index.getContourStyleIndex()+" "+
        LocaleBundle.string("minimum")+" "+index.getLowerContourRangeValue()+" "+
        LocaleBundle.string("maximum")+" "+index.getUpperContourRangeValue()+" "+
        LocaleBundle.string("parent style")+" "+parentStyle+" "+
        LocaleBundle.string("draw style")+" "+drawStyle;
    }
    else if(dataIndex instanceof JCData3dPointIndex) {
      JCData3dPointIndex index = (JCData3dPointIndex)dataIndex;
      return "LegendEntry:  "+LocaleBundle.string("series")+" "+index.getSeries()+" "+
        LocaleBundle.string("point")+" "+index.getPoint()+" "+
        LocaleBundle.string("parent style")+" "+parentStyle+" "+
        LocaleBundle.string("draw style")+" "+drawStyle;
    }
    else {
      return "LegendEntry:  "+LocaleBundle.string("parent style")+" "+parentStyle+" "+
        LocaleBundle.string("draw style")+" "+drawStyle;
    }
  }

}
