package com.klg.jclass.chart;

/**
 * The chart's name for com.klg.jclass.util.Changeable: an object that records which of its
 * properties changed, so that its parent can lay out or repaint only as much as needed.
 */
public interface Changeable extends com.klg.jclass.util.Changeable
{
}
