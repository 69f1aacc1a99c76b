/**
 * A component of the viewer that holds a 3D chart.
 *
 * @see AbstractChartPanel
 */
public interface ChartHost {
}
