package com.klg.jclass.gauge.graph;

/**
 * A component whose values are drawn on a scale given by a ScaleProvider.
 *
 * @see JCGraph
 */
public interface Scaled {
}
