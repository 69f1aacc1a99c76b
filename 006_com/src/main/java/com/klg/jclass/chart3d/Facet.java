package com.klg.jclass.chart3d;

/**
 * A facet of a grid (a surface cell, a bar or a scatter point) that <code>ProcessGrid</code>
 * hands out in drawing order.
 *
 * @see FacetAbstract
 */
public interface Facet
{
  /**
   * Process the facet at grid index (x, y).
   *
   * @param x the x grid index
   * @param y the y grid index
   * @param flags where the facet lies in the drawing order
   */
  public void processFacet(int x, int y, int flags);
}
