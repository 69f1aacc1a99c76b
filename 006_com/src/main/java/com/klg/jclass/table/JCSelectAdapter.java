package com.klg.jclass.table;

/**
 * The abstract JCSelectListener class.  The beforeSelect, select,
 * and afterSelect are stubbed here.
 */
public abstract class JCSelectAdapter implements JCSelectListener {

  /**
   * No-op implementation.
   */
  public void beforeSelect(JCSelectEvent evt) {}

  /**
   * No-op implementation.
   */
  public void select(JCSelectEvent evt) {}

  /**
   * No-op implementation.
   */
  public void afterSelect(JCSelectEvent evt) {}
}
