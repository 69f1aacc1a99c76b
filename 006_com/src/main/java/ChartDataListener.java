/**
 * A part of the viewer that shows the chart data and is told when it changes.
 *
 * @see AbstractChartPanel
 */
public interface ChartDataListener {
}
