package com.klg.jclass.table;

/**
 * The abstract JCResizeCellMotionListener class.  The resizeCellDragged
 * method is stubbed here.
 */
public abstract class JCResizeCellMotionAdapter 
implements JCResizeCellMotionListener {

  /**
   * No-op implementation.
   */
  public void resizeCellDragged(JCResizeCellEvent e) {}
}
