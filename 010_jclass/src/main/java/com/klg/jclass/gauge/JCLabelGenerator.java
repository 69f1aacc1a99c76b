package com.klg.jclass.gauge;

import javax.swing.JComponent;

/**
 * Makes the label of a tick value, in place of the tick's own number label.
 *
 * @see JCAbstractTick#setLabelGenerator
 */
public interface JCLabelGenerator
{
    /**
     * Returns the label for <I>value</I> of <I>tick</I>, laid out with <I>constraint</I>, or null
     * for no label.
     */
    public JComponent makeLabel(JCTick tick, double value, GaugeConstraint constraint);
}
