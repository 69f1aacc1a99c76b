package com.klg.jclass.swing.gauge;

/**
 * A component that marks a value on the scale of a gauge. JCAbstractIndicator is the base
 * implementation.
 *
 * @see JCAbstractIndicator
 */
public interface JCIndicator
{
}
