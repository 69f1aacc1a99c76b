package com.klg.jclass.chart;

/**
 * Marks the axis handlers of a log axis, rectangular or circular.
 */
interface LogAxisHandler
{
}
