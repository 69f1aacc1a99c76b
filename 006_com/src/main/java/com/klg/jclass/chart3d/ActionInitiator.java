package com.klg.jclass.chart3d;

/**
 * The key or mouse button, with its modifiers, that starts an action of the chart.
 *
 * @see KeyActionInitiator
 * @see MouseActionInitiator
 * @see JCActionTable#addAction
 */
public abstract class ActionInitiator {
}
