package com.klg.jclass.swing.gauge;

import javax.swing.JComponent;

/**
 * An interface to automatically generate labels based on the ticks.
 *
 * @see	JCTick
 * @see	JCRange
 */
public interface JCLabelGenerator {

    /**
     * Builds the label component for one tick at the given rotation.
     */
    public JComponent makeLabel(JCTick tick, double rotation, GaugeConstraint constraint);

}
