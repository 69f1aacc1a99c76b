package com.klg.jclass.table;

/**
 * The abstract JCResizeCellListener class.  The beforeResizeCell,
 * resizeCell, and afterResizeCell methods are stubbed here.
 */
public abstract class JCResizeCellAdapter implements JCResizeCellListener {

  /**
   * No-op implementation.
   */
  public void beforeResizeCell(JCResizeCellEvent e) {}

  /**
   * No-op implementation.
   */
  public void resizeCell(JCResizeCellEvent e) {}

  /**
   * No-op implementation.
   */
  public void afterResizeCell(JCResizeCellEvent e) {}
}
