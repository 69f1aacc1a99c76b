/*
 * Copies chart-area settings from a PropertyAccessModel into a JCChartArea. setSource must bind
 * the target first; loadProperties then reads each key under the given prefix and hands the
 * current value to the converters as the fallback. The plot area and the first X and Y axes are
 * delegated to PropertyLoadFactory. Numbered name keys add extra axes, and only after that are the
 * action axes looked up by name, so axis creation has to come before that lookup.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

/** Load the JCChartArea for a JCChart.
  */
public class JCChartAreaPropertyLoad extends ComponentPropertyLoad {

	/** The chart area being considered. */
	protected JCChartArea chartArea			= null;

/* Operations *****************************************************/


	/** Load the JCChartArea.
	  */
	public void loadProperties( PropertyAccessModel accessor, String prefix ) {
		// The inherited component properties load first, using the same prefix, even when no chart
		// area is bound.
		super.loadProperties( accessor, prefix );

		// Reached when setSource was never given a JCChartArea; only a message is printed.
		if ( chartArea == null )	{
			System.out.println( "FAILURE: No chart area set" );
		}
		else	{
			String	name	= "";

			name        = accessor.getProperty( prefix+"axisBoundingBox" );
			chartArea.setAxisBoundingBox( JCTypeConverter.toBoolean( name, chartArea.getAxisBoundingBox() ) );

			name        = accessor.getProperty( prefix+"depth" );
			chartArea.setDepth( JCTypeConverter.toInt( name, chartArea.getDepth() ) );

			name        = accessor.getProperty( prefix+"elevation" );
			chartArea.setElevation( JCTypeConverter.toInt( name, chartArea.getElevation() ) );

			name        = accessor.getProperty( prefix+"rotation" );
			chartArea.setRotation( JCTypeConverter.toInt( name, chartArea.getRotation() ) );

			name        = accessor.getProperty( prefix+"angleUnit" );
			// The angle unit is converted only when the key is present, so an absent key leaves
			// the current unit untouched.
			if ( name != null ) {
				chartArea.setAngleUnit( JCTypeConverter.toEnum( name, "angle unit", JCChartEnumMappings.angleUnit_strings, JCChartEnumMappings.angleUnit_values, chartArea.getAngleUnit() ) );
			}
			
			name        = accessor.getProperty( prefix+"fastAction" );
			chartArea.setFastAction( JCTypeConverter.toBoolean( name, chartArea.getFastAction() ) );


			PropertyLoadFactory.load(accessor, chartArea.getPlotArea(), prefix+"plotArea.");

			JCAxis      axis    = null;
			// The first X and Y axes are renamed to "xaxis" and "yaxis" and loaded under those
			// names rather than under the prefix, matching the names the save side assigns.
			axis = chartArea.getXAxis(0);
			axis.setName("xaxis");
			PropertyLoadFactory.load( accessor, axis, axis.getName() + "." );
			axis = chartArea.getYAxis(0);
			axis.setName("yaxis");
			PropertyLoadFactory.load( accessor, axis, axis.getName() + "." );

			// Indices 1 to 99 are all checked and gaps do not stop the scan. Each xaxisNameN or
			// yaxisNameN key found appends a new axis at the end of its list, carrying that name.
			for ( int i = 1; i < 100; i++ )    {
				name        = accessor.getProperty( prefix+"xaxisName"+(i) );
				if (name != null) {
					JCAxis      xaxis   = new JCAxis( chartArea, false, 0 );
					chartArea.setXAxis( chartArea.getXAxes().size(), xaxis );
					xaxis.setName(name);
				}
				name        = accessor.getProperty( prefix+"yaxisName"+(i) );
				if (name != null) {
					JCAxis      yaxis   = new JCAxis( chartArea, true, 0 );
					chartArea.setYAxis( chartArea.getYAxes().size(), yaxis );
					yaxis.setName(name);
				}
			}

			// The name is matched against the axes created above; an unknown name leaves the
			// current horizontal action axis in place.
			name    = accessor.getProperty( prefix+"horizActionAxis" );
			if ( name != null ){
				JCAxis axis3 = chartArea.findAxisByName(name);
				if (axis3!=null) {
					chartArea.setHorizActionAxis( axis3 );
				}
			}

			name    = accessor.getProperty( prefix+"vertActionAxis" );
			if ( name != null )	{
				JCAxis axis3 = chartArea.findAxisByName(name);
				if (axis3!=null) {
					chartArea.setVertActionAxis( axis3 );
				}
			}
		}
	}

	/** Sets the object from which to load properties.
	  * @param obj the chart area to load properties into
	  */
	public void setSource( Object obj )	{
		// The parent binds its component first; chartArea changes only for a JCChartArea,
		// otherwise the earlier value stays.
		super.setSource( obj );

		if ( obj instanceof JCChartArea )	{
			chartArea = (JCChartArea)obj;
		}
	}

}

/* JCChartAreaPropertyLoad */
