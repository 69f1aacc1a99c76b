/*
 * Saves a JCDataIndex as a "data-index" element that holds only the point and series index values
 * differing from a default index. Both setSource and setDefault must receive JCDataIndex
 * instances. checkProperties decides whether anything is written at all.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class JCDataIndexPropertySave
	implements PropertySaveModel
{
	protected JCDataIndex		index = null;
	protected JCDataIndex		defaultIndex = null;

	public void setSource( Object o )
	{
		if( o instanceof JCDataIndex )
			this.index = (JCDataIndex)o;
	}

	public void setDefault( Object def )
	{
		if( def instanceof JCDataIndex )
			this.defaultIndex = (JCDataIndex)def;
	}

	/**
	 * True only when both indexes are set and at least one of point, distance or series index
	 * differs; an index that differs only in distance still passes.
	 */
	public boolean checkProperties( PropertyPersistorModel prop )
	{
		return( this.index != null && this.defaultIndex != null
			&& ( this.index.getPoint() != this.defaultIndex.getPoint()
				|| this.index.getDistance() != this.defaultIndex.getDistance()
				|| this.index.getSeriesIndex() != this.defaultIndex.getSeriesIndex()
				)
			);
	}

	public void saveProperties( PropertyPersistorModel prop, String name,
		int tab ) throws JCIOException
	{
		if( this.index == null || this.defaultIndex == null )
		{
			System.out.println( "FAILURE: No index set" );
			return;
		}

		if( !checkProperties( prop ) )
			return;

		int newTab = prop.writeBegin( "data-index", tab );

		// For every output type except HTML, the index's data view is written by its expanded
		// name, at the outer tab.
		if( !prop.getType().equals( "HTML" ) )
		{
			ChartDataView indexView = this.index.getDataView();
			if( indexView != null )
				prop.writeProperty( name, "dataView", tab,
					   					prop.expandText( indexView.getName() ) );
		}

		if( this.index.getPoint() != this.defaultIndex.getPoint() )
			prop.writeProperty( name, "point", newTab,
								new Integer( this.index.getPoint() ) );

		// The series key is "series" for XML output and "seriesIndex" for other outputs; the
		// loader reads "seriesIndex".
		String seriesName
			= ( prop.getType().equals( "XML" )
				? "series" : "seriesIndex" );
		if( this.index.getSeriesIndex() != this.defaultIndex.getSeriesIndex() )
		{
			int seriesIndex  = this.index.getSeriesIndex();
			// a series index of -10 is written as the data format name
			if( seriesIndex == -10 )
			{
				String other = JCChartEnumMappings.data_format_strings[1];
				prop.writeProperty( name, seriesName, newTab, other );
			}
			else
			{
				prop.writeProperty( name, seriesName, newTab,
											new Integer(
												this.index.getSeriesIndex() ) );
			}
		}

		// The element is closed with a null name at the outer tab.
		prop.writeEnd( null, tab, true, false );
	}
}
