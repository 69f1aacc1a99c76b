/*
 * Loads a JCEnvelope from a PropertyAccessModel. It fills the x and y data arrays first, then the
 * shared threshold properties through the superclass, the drawnWithData flag, the chart style and
 * the hole style. setSource must first receive a JCEnvelope; otherwise a failure message is
 * printed. The chart style is loaded only when "hasChartStyle" equals "true", ignoring case;
 * otherwise it is cleared to null. The hole style is always replaced, either by a new style read
 * from the "hole." keys or by null.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCEnvelope;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.util.List;

public class JCEnvelopePropertyLoad
	extends JCAbstractThresholdPropertyLoad
{
	protected JCEnvelope		envelope = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if( o instanceof JCEnvelope )
			this.envelope = (JCEnvelope)o;
	}

	@Override
	public void loadProperties( PropertyAccessModel prop, String name )
		throws JCIOException
	{
		if( this.envelope == null )
		{
			System.out.println( "FAILURE: No envelope set" );
			return;
		}

		loadData(prop, name);
		
		super.loadProperties( prop, name );

		String pval = prop.getProperty( name + "drawnWithData" );
		if( pval != null )
		{
			boolean drawnWithData = JCTypeConverter.toBoolean( pval,
					this.envelope.isDrawnWithData() );
			this.envelope.setDrawnWithData( drawnWithData );
		}

		pval = prop.getProperty( name + "hasChartStyle" );
		// Unlike the data threshold loader, the key must hold "true"; a key holding "false" also
		// clears the style.
		if( pval != null && pval.equalsIgnoreCase( "true" ) )
		{
			JCChartStyle chartStyle = this.envelope.getChartStyle();
			if( chartStyle != null )
			{
				JCFillStyle fillStyle = chartStyle.getFillStyle();
				PropertyLoadFactory.load( prop, fillStyle, name + "fill." );
				
				JCLineStyle lineStyle = chartStyle.getLineStyle();
				PropertyLoadFactory.load( prop, lineStyle, name + "line." );
				
				JCSymbolStyle symbolStyle = chartStyle.getSymbolStyle();
				PropertyLoadFactory.load( prop, symbolStyle, name + "symbol." );
				
				this.envelope.setChartStyleDefault( false );
			}
		}
		else
			this.envelope.setChartStyle( null );


		// A new JCChartStyle is built here rather than loading into the existing one, so hole
		// settings from before the load are never kept.
		JCChartStyle holeStyle = null;
		pval = prop.getProperty( name + "hasHoleStyle" );
		if( pval != null && pval.equalsIgnoreCase( "true" ) )
		{
			holeStyle = new JCChartStyle();
			JCFillStyle fillStyle = holeStyle.getFillStyle();
			PropertyLoadFactory.load( prop, fillStyle, name + "hole.fill." );

			JCLineStyle lineStyle = holeStyle.getLineStyle();
			PropertyLoadFactory.load( prop, lineStyle, name + "hole.line." );

			JCSymbolStyle symbolStyle = holeStyle.getSymbolStyle();
			PropertyLoadFactory.load( prop, symbolStyle, name + "hole.symbol." );
		}
		this.envelope.setHoleStyle( holeStyle );
	}

	/**
	 * Converts the stored Double lists to arrays, and runs only when the x list is present as a
	 * List. Then both y lists must also be present and no longer than the x list. Example: an x
	 * list of 1.0, 2.0, 3.0 gives an x array of length 3 and a 2 by 3 y array, whose rows 0 and 1
	 * are filled from y-data-list0 and y-data-list1.
	 */
	protected void loadData( PropertyAccessModel prop, String name ) 
			throws JCIOException {
		
		String attName = name+"envelope-data.x-data-list";
		Object propObject = prop.getPropertyObject(attName);
		
		if (propObject instanceof List<?>) {
			List<Double> xList = (List<Double>)propObject;
			double[] xArray = new double[xList.size()];
			for (int i=0; i< xArray.length; i++) {
				xArray[i] = xList.get(i);
			}
			this.envelope.setXValues(xArray);
			
			// Both y rows are sized by the x count; a y list shorter than that leaves its
			// remaining slots at 0.0.
			double[][] yArray = new double[2][xList.size()];
			attName = name+"envelope-data.y-data-list0";
			List<Double> yList0 = (List<Double>)prop.getPropertyObject(attName);
			for (int i=0; i< yList0.size(); i++) {
				yArray[0][i] = yList0.get(i);
			}
			
			attName = name+"envelope-data.y-data-list1";
			List<Double> yList1 = (List<Double>)prop.getPropertyObject(attName);
			for (int i=0; i< yList1.size(); i++) {
				yArray[1][i] = yList1.get(i);
			}
			this.envelope.setYValues(yArray);
		}
	}
}
