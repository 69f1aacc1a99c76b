/*
 * Draws rows downward onto one printed page's graphics until the next row would overflow the
 * page's imageable height. init resets the counters and sets the graphics for each page. next
 * either draws a row and adds its height, or records the row that did not fit and stops.
 * getLastRowNode then gives the row that starts the following page, and getHeight gives the height
 * used.
 */
package com.klg.jclass.higrid;

import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Draws the rows that fit on one printed page.
 */
class PrintWalk
	implements Walkable
{
	static final long serialVersionUID = 320638883999410839L;
	
  private PrintGrid printGrid;
  private HiGrid grid;
  private Graphics gc;
  
  private int printableHeight;
  private int printableWidth;
  private int height;
  private int currentPage;
  private RowNode lastRowNode;   // next to print
  private boolean firstRowDrawn;
  private boolean stop;
  
  public PrintWalk(PrintGrid12 printGrid, HiGrid grid, PageFormat pageFormat) {
    this.printGrid = printGrid;
    this.grid = grid;
    this.height = 0;
    this.currentPage = 0;
    this.lastRowNode = null;
    this.firstRowDrawn = false;
    if (grid == null || printGrid == null) {
      stop = true;
    } else {
      printableHeight = (int)pageFormat.getImageableHeight();
      printableWidth = (int)pageFormat.getImageableWidth();
      stop = false;
    }
  }
  
	public boolean getDownward()
	{
    return true;
  }

	public boolean done()
	{
    return stop;
  }
  
	public void next(RowNode rowNode)
	{
    int rowHeight = rowNode.getHeight();
    // The first row of a page is drawn even if it is taller than the page, so every page makes
    // progress; for example, with 700 printable, 650 used and a row of 60, the walk stops and that
    // row becomes lastRowNode.
    if (firstRowDrawn && (height + rowHeight) > printableHeight) {
      lastRowNode = rowNode;
      stop = true;
    } else {
      height += rowHeight;
      rowNode.draw(gc, grid);
      firstRowDrawn = true;
    }
	}

	public void previous(RowNode rowNode) {
	}

	public boolean find(RowNode rowNode)
	{
	  return stop;
	}
  
  protected void init(Graphics gc, int page) {
    this.gc = gc;
    currentPage = page;  
    lastRowNode = null;  
    firstRowDrawn = false;  
    height = 0;
    stop = false;
  }    	
  
  public RowNode getLastRowNode() {
    return lastRowNode;
  }
  
  public int getHeight() {
    return height;
  }
}
