package com.klg.jclass.util.swing;

/**
 * How much a component stretches along each axis in a JCElasticLayout: 0 is not at all, and a
 * larger value takes a larger share of the free space. A component may implement it itself, as
 * JCSpring does, or be given one as its constraint.
 * @see JCElasticLayout
 */
public interface JCElastic {
    public int getHorizontalElasticity();
    public int getVerticalElasticity();
}
