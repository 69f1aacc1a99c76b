package com.klg.jclass.table;

/**
 * The abstract JCScrollListener class.  The scroll and afterScroll
 * methods are stubbed here.
 */
public abstract class JCScrollAdapter implements JCScrollListener {

  /**
   * No-op implementation.
   */
  public void scroll(JCScrollEvent evt) {}

  /**
   * No-op implementation.
   */
  public void afterScroll(JCScrollEvent evt) {}
}
