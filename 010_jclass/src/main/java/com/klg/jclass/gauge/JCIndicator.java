package com.klg.jclass.gauge;

/**
 * A component that marks a value on the scale of a gauge. JCAbstractIndicator is the base
 * implementation.
 *
 * @see JCAbstractIndicator
 * @see JCNeedle
 */
public interface JCIndicator
{
}
