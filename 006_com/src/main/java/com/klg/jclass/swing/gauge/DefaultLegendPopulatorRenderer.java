/*
 * Supplies a gauge legend with an optional title item followed by one item per range, and answers
 * the legend's renderer queries for those items. getLegendItems measures each name with the given
 * FontMetrics, sizes the symbol from the legend's symbol size, and stores the range's foreground
 * color in the item; the title item stores null instead, which isTitleItem relies on.
 * setFillGraphics applies that stored color, while the three draw methods do nothing.
 */
package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class DefaultLegendPopulatorRenderer
  implements JCLegendRenderer, JCLegendPopulator, Serializable {

  static final long serialVersionUID = 6132225179285554488L;
  protected Vector ranges;
  protected JCLegend legend;
  protected Color outlineColor = Color.black;
  protected String legendTitle;

  public DefaultLegendPopulatorRenderer(JCLegend legend, Vector ranges) {
    this.ranges = ranges;
    this.legend = legend;
  }

  /**
   * Returns a list holding exactly one Vector with every item, so with a title and two ranges the
   * result is one inner list of three items, title first.
   */
  public List getLegendItems(FontMetrics fm) {
    Vector listOfItemLists = new Vector();
    Vector items = new Vector(ranges.size());
    int symbolSize = legend.getSymbolSize();
    int height = fm.getHeight();

    if (legendTitle != null) {
      JCLegendItem titleItem = createLegendItem(legendTitle, symbolSize, fm.stringWidth(legendTitle), height, null);
      items.addElement(titleItem);
    }

    Enumeration e = ranges.elements();
    while (e.hasMoreElements()) {
      // Every element of ranges must be a JCRange, or this cast throws ClassCastException.
      JCRange range = (JCRange) e.nextElement();
      String name = range.getRangeName();
      int width = fm.stringWidth(name);

      JCLegendItem i = createLegendItem(name, symbolSize, width, height, range.getForeground());

      items.addElement(i);
    }
    listOfItemLists.addElement(items);
    return listOfItemLists;
  }

  /**
   * The color goes into itemInfo, and null there marks the item as a title for isTitleItem.
   */
  protected JCLegendItem createLegendItem(String name, int symbolSize, int width, int height, Color c) {
    JCLegendItem li = new JCLegendItem();
    li.symbolDim = new Dimension(symbolSize, symbolSize);
    li.textDim = new Dimension(width, height);
    li.contents = name;
    li.drawType = 1;
    li.itemInfo = c;
    return li;
  }

  public boolean isTitleItem(JCLegendItem item) {
    // Only the null color decides this, so a range item whose foreground is null is also reported
    // as a title.
    if (item.itemInfo == null) {
      return true;
    } else {
      return false;
    }
  }

  // Implement the JCLegendRenderer interface
  public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) {
    // Ignore this
  }

  public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem thisItem) {
    // Ignore this
  }

  public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem) {
    // Ignore this
  }

  public Color getOutlineColor(JCLegendItem thisItem) {
    return outlineColor;
  }

  public void setOutlineColor(Color outlineColor) {
    this.outlineColor = outlineColor;
  }

  /**
   * Passes on whatever color createLegendItem stored, which is null for the title item.
   */
  public void setFillGraphics(Graphics gc, JCLegendItem thisItem) {
    gc.setColor((Color) thisItem.itemInfo);
  }

  public String getLegendTitle() {
    return legendTitle;
  }

  public void setLegendTitle(String legendTitle) {
    this.legendTitle = legendTitle;
  }

}
