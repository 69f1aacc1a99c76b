/*
 * Writes the JCChartArea settings that differ from a default chart area to a
 * PropertyPersistorModel, mirroring the keys the load side reads. Both setSource and setDefault
 * must receive chart areas before saveProperties runs. Scalar settings are compared with the
 * default and written only when they differ. The plot area and each axis go to PropertySaveFactory
 * with the default's counterparts. Axes are renamed during the save so that axis key prefixes and
 * action-axis names line up with what loading expects.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

import java.util.ListIterator;

/** Save the JCChartArea for a JCChart.
  */
public class JCChartAreaPropertySave extends ComponentPropertySave {

	/** The chart area being considered. */
	protected JCChartArea chartArea			= null;

	/** The default chart area being used. */
	protected JCChartArea defaultChartArea		= null;

/* Operations *****************************************************/


	/** Saves the JCChartArea.
	  */
	public void saveProperties( PropertyPersistorModel persistor, String prefix ) {
		// Inherited component properties are saved first, even when the chart areas are unset.
		super.saveProperties( persistor, prefix );

		if ( chartArea == null || defaultChartArea == null )	{
			System.out.println( "FAILURE: No chart area set" );
		}
		else	{


			// Only differences are written, so loading depends on absent keys leaving the defaults
			// unchanged.
			if ( chartArea.getAxisBoundingBox() != defaultChartArea.getAxisBoundingBox() ) {
				persistor.writeProperty( prefix+"axisBoundingBox",
										 new Boolean( chartArea.getAxisBoundingBox()) );
			}
			if ( chartArea.getDepth() != defaultChartArea.getDepth() ) {
				persistor.writeProperty( prefix+"depth", new Integer(chartArea.getDepth()) );
			}
			if ( chartArea.getElevation() != defaultChartArea.getElevation() ) {
				persistor.writeProperty( prefix+"elevation",
										 new Integer(chartArea.getElevation()) );
			}
			if ( chartArea.getRotation() != defaultChartArea.getRotation() ) {
				persistor.writeProperty( prefix+"rotation", new Integer(chartArea.getRotation() ));
			}

			if ( chartArea.getAngleUnit() != defaultChartArea.getAngleUnit() ) {
				// The angle unit is stored as its string mapping, which toEnum turns back into the
				// value on load.
				persistor.writeProperty( prefix+"angleUnit", JCTypeConverter.fromEnum(
					chartArea.getAngleUnit(), JCChartEnumMappings.angleUnit_strings, JCChartEnumMappings.angleUnit_values ) );
			}

			if ( chartArea.getFastAction() != defaultChartArea.getFastAction() ) {
				persistor.writeProperty( prefix+"fastAction",
										 new Boolean( chartArea.getFastAction() ));
			}


			// ---------------------------------------------------------------------
			PropertySaveFactory.save( persistor, 
									  chartArea.getPlotArea(),
									  defaultChartArea.getPlotArea(),
									  prefix+"plotArea.");

			// Save the axes names
			int i = 0;
			ListIterator iter;
			// Axis 0 is named "xaxis" and later axes "xaxis1", "xaxis2" and so on. Only index 1
			// and up get an xaxisNameN key, because the loader always has a first axis. For
			// example, three X axes write xaxisName1=xaxis1 and xaxisName2=xaxis2.
			iter = (chartArea.getXAxes()).listIterator();
			while ( iter.hasNext() )
			{
				JCAxis	axis	= (JCAxis)iter.next();
				String name = "xaxis" + ( ( i != 0 ) ? String.valueOf(i):"");
				if ( i>0 ) {
					persistor.writeProperty( prefix+"xaxisName"+(i), name);
				}
				// Renaming changes the source axes themselves. It must happen before the axis
				// saves and the action-axis writes, which both use getName.
				axis.setName(name);
				i++;
			}

			i = 0;
			iter = (chartArea.getYAxes()).listIterator();
			while ( iter.hasNext() )
			{
				JCAxis	axis	= (JCAxis)iter.next();
				String name = "yaxis" + ( ( i != 0 ) ? String.valueOf(i):"" );
				if ( i>0) {
					persistor.writeProperty( prefix+"yaxisName"+(i), name);
				}
				axis.setName(name);
				i++;
			}

			// get all of the axes properties saved
			JCAxis		defaultAxis = null;
			// Every X axis is compared with the default's first X axis, so later axes save only
			// their differences from that one.
			defaultAxis = defaultChartArea.getXAxis(0);
			iter = (chartArea.getXAxes()).listIterator();
			while ( iter.hasNext() )
			{
				JCAxis	axis	= (JCAxis)iter.next();
				if ( axis != null ) {
					PropertySaveFactory.save( persistor, 
											  axis,
											  defaultAxis,
											  axis.getName() + ".");
				}
				i++;
			}

			// Y axes likewise compare against the default's first Y axis and are saved under the
			// names assigned above.
			defaultAxis = defaultChartArea.getYAxis(0);
			iter = (chartArea.getYAxes()).listIterator();
			while ( iter.hasNext() )
			{
				JCAxis	axis	= (JCAxis)iter.next();
				if ( axis != null ) {
					PropertySaveFactory.save( persistor, 
											  axis,
											  defaultAxis,
											  axis.getName() + ".");
				}
				i++;
			}

			// ---------------------------------------------------------------------
			// horiz and vert action axis
			//
			if ( chartArea.getHorizActionAxis() != defaultChartArea.getHorizActionAxis() && chartArea.getHorizActionAxis() != null ) {
				// A changed, non-null action axis is stored by its name from the renaming loops;
				// the loader resolves it with findAxisByName.
				persistor.writeProperty( prefix+"horizActionAxis", chartArea.getHorizActionAxis().getName());
			}
			if ( chartArea.getVertActionAxis() != defaultChartArea.getVertActionAxis() && chartArea.getVertActionAxis() != null ) {
				persistor.writeProperty( prefix+"vertActionAxis", chartArea.getVertActionAxis().getName());
			}
		}
	}

	/**	Sets the default set of properties.
	  * @param obj the default chart area
	  */
	public void setDefault( Object obj )	{
		// The parent takes the default first; defaultChartArea is set only for a JCChartArea.
		super.setDefault( obj );

		if ( obj instanceof JCChartArea )	{
			defaultChartArea = (JCChartArea)obj;
		}
	}

	/** Sets the object from which to save properties.
	  * @param obj the source chart area
	  */
	public void setSource( Object obj )	{
		// The parent binds its component first; chartArea changes only for a JCChartArea.
		super.setSource( obj );

		if ( obj instanceof JCChartArea )	{	
			chartArea = (JCChartArea)obj;
		}
	}

}

/* JCChartAreaPropertySave */
