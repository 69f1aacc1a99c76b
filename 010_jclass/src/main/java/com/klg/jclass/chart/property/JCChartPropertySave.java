/*
 * Writes a chart's settings through a PropertyPersistorModel, and emits a scalar only when it
 * differs from the same value on a reference chart. setSource and setDefault must both receive
 * JCChart instances before saveProperties runs, or nothing is written. saveProperties opens a
 * "chart" element and writes the chart's own scalar properties at the inner indent. It then hands
 * the base component, fill style, image map info, header, footer, legend, chart area and every
 * data view to the superclass or PropertySaveFactory, then closes the element. Subclasses supply
 * the header, locale, event triggers, chart labels and image map rules through the abstract hooks.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ListIterator;

import javax.swing.JLabel;

public abstract class JCChartPropertySave
	extends ComponentPropertySave
{
	/**
	 * The chart being saved and the reference chart it is compared against; each is assigned only
	 * when the matching setter receives a JCChart.
	 */
	protected JCChart		chart = null;
	protected JCChart		defaultChart = null;

	/**
	 * The object is also passed to the superclass, so the base component properties are saved from
	 * the same object.
	 */
	public void setSource( Object o )
	{
		super.setSource( o );
		if( o instanceof JCChart )
			this.chart = (JCChart)o;
	}

	public void setDefault( Object def )
	{
		super.setDefault( def );
		if( def instanceof JCChart )
			this.defaultChart = (JCChart)def;
	}

	public boolean checkProperties()
	{
		return true;
	}

	/**
	 * Returns without writing anything if the chart, the reference chart or prop is null.
	 */
	public void saveProperties( PropertyPersistorModel prop, String name,
		int tab ) throws JCIOException
	{
		if( this.chart == null || this.defaultChart == null || prop == null )
			return;

		// Turns the caller's name into a key prefix: "myChart" becomes "myChart.", so width is
		// keyed "myChart.width"; null or "" gives no prefix.
		if( name == null || name.equals("") )
			name = "";
		else
			name = name + ".";

		saveHeader( prop, tab );

		// writeBegin returns the indent for the chart's own properties; the nested elements
		// further down use the outer tab.
		int newTab = prop.writeBegin( "chart", tab );
		
		// The chart's name is written only for XML output, and it is passed through expandText
		// first.
		if( this.chart.getName() != null
			&& prop.getType().equals( "XML" ) )
		{
			prop.writeProperty( name, "name", newTab,
										prop.expandText( this.chart.getName() ));
		}

		if( this.chart.getAllowUserChanges() != this.defaultChart.getAllowUserChanges())
		{
			prop.writeProperty( name, "allowUserChanges", newTab,
					this.chart.getAllowUserChanges());
		}

		// Width and height are compared separately, so a chart that differs only in height writes
		// only "height".
		saveWidthHeight( prop, name, newTab );

		if( this.chart.getAntiAliasing() != this.defaultChart.getAntiAliasing() )
		{
			// The int constant is written as its name, found through parallel string and value
			// arrays.
			String strings[] = JCChartEnumMappings.anti_aliasing_strings;
			int values[] = JCChartEnumMappings.anti_aliasing_values;
			prop.writeProperty( name, "antiAliasing", newTab,
										JCTypeConverter.fromEnum(
											this.chart.getAntiAliasing(),
											strings, values ) );
		}
			
		if( this.chart.getChartLayout() !=
			this.defaultChart.getChartLayout() )
		{
			String strings[] = JCChartEnumMappings.chart_layout_strings;
			int values[] = JCChartEnumMappings.chart_layout_values;
			prop.writeProperty( name, "chartLayout", newTab, 
									JCTypeConverter.fromEnum(
										this.chart.getChartLayout(),
										strings, values ) );
		}
		
		if( this.chart.getPickItemType() !=
			this.defaultChart.getPickItemType() )
		{
			// Unlike the neighbouring properties, pickItemType is written as a raw integer rather
			// than an enum name.
			prop.writeProperty( name, "pickItemType", newTab, 
							new Integer( this.chart.getPickItemType() ) );
		}

		if( this.chart.getPickItemMode() !=
			this.defaultChart.getPickItemMode() )
		{
			String strings[] = JCChartEnumMappings.pickItemMode_strings;
			int values[] = JCChartEnumMappings.pickItemMode_values;
			prop.writeProperty( name, "pickItemMode", newTab, 
										JCTypeConverter.fromEnum(
											this.chart.getPickItemMode(),
											strings, values ) );
		}
		
		// Closes the chart's attribute section before any nested content; superclass properties
		// follow one indent deeper, and only when the superclass's own check accepts this
		// persistor.
		prop.writeEnd( null, tab, true, true );

		// save super class properties
		if( super.checkProperties( prop ) )
			super.saveProperties( prop, name, tab +
										PropertySaveFactory.tabIncrement );

		// The fill style is compared with a fresh black fill of value 1, not with the reference
		// chart's fill. HTML output also gets a hasFillStyle flag so a reader knows a fill was
		// saved.
		JCFillStyle fs = this.chart.getFillStyle();
		if( fs != null )
		{
			PropertySaveFactory.save( prop, fs, new JCFillStyle(
				Color.black, 1 ), name + "fill.", tab );
			if( prop.getType().equals( "HTML" ) )
				prop.writeProperty( name, "hasFillStyle", tab, Boolean.TRUE );
		}

		PropertySaveFactory.save( prop, this.chart.getImageMapInfo(),
				new ImageMapInfo(), name + "imageMapInfo.", tab );

		// save other stuff
		saveLocale( prop, name, tab + PropertySaveFactory.tabIncrement );
		saveEventTriggers( prop, name, tab + PropertySaveFactory.tabIncrement );

		// Header and footer are saved only when they are JLabels. The chart is set as the
		// persistor's helper object for the duration of each save and then cleared, so it does not
		// carry into later saves. Their keys carry no name prefix.
		if( this.chart.getHeader() instanceof JLabel )
		{
			prop.setHelperObject( this.chart );
			PropertySaveFactory.save( prop, this.chart.getHeader(),
										this.defaultChart.getHeader(),
										"header.", tab );
			prop.setHelperObject( null );
		}
		if( this.chart.getFooter() instanceof JLabel )
		{
			prop.setHelperObject( this.chart );
			PropertySaveFactory.save( prop, this.chart.getFooter(),
										this.defaultChart.getFooter(),
										"footer.", tab );
			prop.setHelperObject( null );
		}

		// Legend and chart area are also keyed without the name prefix.
		PropertySaveFactory.save( prop, this.chart.getLegend(),
									this.defaultChart.getLegend(),
									"legend.", tab );

		PropertySaveFactory.save( prop, this.chart.getChartArea(),
									this.defaultChart.getChartArea(),
									"chartArea.", tab );

		// Every data view is compared with the reference chart's first view. Keys are numbered by
		// position: the first view is "data", then "data1", "data2", and so on, matching
		// getDataViewName.
		int num = 0;
		ChartDataView defaultView = this.defaultChart.getDataView( 0 );
		ListIterator<ChartDataView> li = this.chart.getDataView().listIterator();
		while( li.hasNext() )
		{
			ChartDataView view = li.next();
			String numString = ( num == 0 ? "" : "" + num );

			saveDataView( view, defaultView, numString, prop, name, tab );

			num++;
		}

		// The subclass hooks run after the data views, and the chart element is closed last.
		saveChartLabels( prop, name, tab );
		saveImageMapRules( prop, name, tab );

		prop.writeEnd( "chart", tab, true, false );
	}

	protected abstract void saveHeader( PropertyPersistorModel prop, int tab );

	protected void saveWidthHeight( PropertyPersistorModel prop, String name,
		int tab )
	{
		Dimension size = this.chart.getSize();
		Dimension defSize = this.defaultChart.getSize();
		
		if( size.width != defSize.width )
		{
			prop.writeProperty( name, "width", tab,
											new Integer( size.width ) );

		}

		if( size.height != defSize.height )
		{
			prop.writeProperty( name, "height", tab,
											new Integer( size.height ) );
		}
	}

	protected void saveDataView( ChartDataView view,
		ChartDataView defaultView, String numString,
		PropertyPersistorModel prop, String name, int tab )
		throws JCIOException
	{
		// For example, name "c." and numString "2" give the prefix "c.data2.".
		String dvName = name + "data" + numString;

		PropertySaveFactory.save( prop, view, defaultView, dvName + ".", tab );
	}

	protected abstract void saveChartLabels( PropertyPersistorModel prop,
			String name, int tab )
		throws JCIOException;

	protected abstract void saveImageMapRules( PropertyPersistorModel prop,
			String name, int tab )
		throws JCIOException;

	protected abstract void saveEventTriggers( PropertyPersistorModel prop,
			String name, int tab );

	protected abstract void saveLocale( PropertyPersistorModel prop,
			String name, int tab );

	/**
	 * Returns the key a view gets during saving, without the name prefix, by matching the view by
	 * identity in the chart's list. The third view gives "data2". Null arguments, or a view that
	 * is not in the list, give "data".
	 */
	public static String getDataViewName( JCChart chart,
												ChartDataView dataView )
	{
		String dvname = null;
		if( chart != null && dataView != null )
		{
			int num = 0;
			ListIterator<ChartDataView> li = chart.getDataView().listIterator();
			while( li.hasNext() )
			{
				ChartDataView view = li.next();
				if( view == dataView )
				{
					dvname = "data" + ( num == 0 ? "" : "" + num );
					break;
				}

				num++;
			}
		}

		return( dvname == null ? "data" : dvname );
	}
}
