package com.klg.jclass.chart;

/**
 * Marks the axis handlers of a linear axis, rectangular or circular.
 */
interface LinearAxisHandler
{
}
