package com.klg.jclass.gauge;

/**
 * A colored region of a scale, from a start value to a stop value. JCAbstractRange is the base
 * implementation.
 *
 * @see JCAbstractRange
 */
public interface JCRange
{
}
