package com.klg.jclass.chart3d;

import java.awt.Color;
import java.io.Serializable;

public class JCStyle implements Serializable {
  // null parent is allowed.
  protected ParentTrackChange parent=null;

  protected final static int FILL_STYLE=1;
  protected final static int LINE_STYLE=2;
  protected final static int SYMBOL_STYLE=3;

  private static Color[] standardDefault = {Color.red, Color.orange, Color.blue, Color.lightGray, Color.magenta,
                                            Color.yellow, Color.gray, Color.green, Color.darkGray, Color.cyan,
                                            Color.black, Color.pink, Color.white};

  /**
   * Static and shared by every chart; setDefaultColors stores the caller's array itself, not a
   * copy.
   */
  protected static Color[] defaultColors = standardDefault;

  JCStyle() {
  }

  /**
   * Returns an array of default colors to be used by a JCChart3d.
   * By default these colors refer to Color.red,
   * Color.orange, Color.blue, Color.lightGray, Color.magenta, Color.yellow,
   * Color.gray, Color.green, Color.darkGray, Color.cyan, Color.black, Color.pink,
   * Color.white.
   */
  public static Color[] getDefaultColors() {
    return defaultColors;
  }

  /**
   * Sets an array of default colors to be used by a JCChart3d.
   * The default is Color.red, Color.orange, Color.blue, Color.lightGray,
   * Color.magenta, Color.yellow, Color.gray, Color.green, Color.darkGray,
   * Color.cyan, Color.black, Color.pink, Color.white.
   */
  public static void setDefaultColors(Color[] newColors) {
    // Null or empty input restores the standard list, so the array always holds at least one
    // colour and index 0 is valid.
    if (newColors == null || newColors.length < 1)
      defaultColors = standardDefault;
    else
      defaultColors = newColors;
  }

  void setChanged(boolean changed,int cf){
    if(parent!=null)
      parent.callParentSetChanged(changed,cf);
  }


  /**
   * Return a default color.
   */
  static Color getDefaultColor(JCChart3d c, int style){
    // Hands out colours round-robin per style and keeps the next index on the chart; with 13
    // colours, index 12 returns white and wraps the next index to 0. A null chart or a style
    // outside 1-3 always gets the first colour and advances nothing.
    Color rval;
    if(c != null && style >= FILL_STYLE && style <= SYMBOL_STYLE)  { 
      int localIndex = c.getColorIndex(style) % defaultColors.length;
      // ASSERT localIndex < defaultColors.length
      rval = defaultColors[localIndex++];
      if(localIndex >= defaultColors.length){
	localIndex = 0;
      }
      // skip a color that is too close to the plot background
      JCChart3dArea area = c.getChart3dArea();
      if (area != null) {
      	JCPlotCube plotCube = area.getPlotCube();
      	if(JCChart3dUtil.colorsNear(rval, plotCube.getDrawBackground())){
      		// A colour too close to the plot background is skipped once; the next one is taken and
      		// the index advances again.
      		rval = defaultColors[localIndex++];
      		if(localIndex >= defaultColors.length) localIndex = 0;
      	}
      }

      c.setColorIndex(localIndex, style);
    } else
      rval = defaultColors[0];
    return rval;
  }
}
