/*
 * draw is empty, and recalc does nothing beyond checking isChanged.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;

public class PolarChartDraw extends ChartDraw {
  public void draw(Graphics drawHere) {
  }

  public void recalc() {

    if (!isChanged())
      return;
  }
}
