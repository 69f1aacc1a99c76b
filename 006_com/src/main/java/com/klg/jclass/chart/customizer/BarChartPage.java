package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
* This class represents the "BarChartPage" property page.
* It edits the 100 percent, cluster width and cluster overlap
* settings of a bar chart's data view.
*
*/
public class BarChartPage extends JPropertyPage
{
	/**
	 * Each editor follows its caption label, so its empty string leaves the text to that label.
	 */
	private JBooleanEditor is100PercentCheck;
	private JIntegerEditor clusterWidthField;
	private JIntegerEditor clusterOverlapField;

	/**
	 * Kept between calls: a source that is neither a JCChart nor a ChartDataView leaves the
	 * previous view in place.
	 */
	private ChartDataView view = null;


/**
* The init method creates the GUI elements in this property page.
*/

	public void init()
	{
		super.init();
		this.setToolTipText(getPageTitle());

		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);
		this.setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(10, 10, 5, 10);
		gbc.weightx = 1;


		// The label keeps the layout's default constraints; the editor after it uses REMAINDER and
		// ends the row.
		JLabel label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key177")+":");
		this.add(label);
		is100PercentCheck = new JBooleanEditor("");
		is100PercentCheck.addPropertyChangeListener(this);
		gbl.setConstraints(is100PercentCheck, gbc);
		this.add(is100PercentCheck);

		label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key178")+":");
		this.add(label);
		clusterWidthField = new JIntegerEditor();
		clusterWidthField.addPropertyChangeListener(this);
		// Cluster width is capped at 100, with no minimum set; overlap below allows -100 to 100.
		clusterWidthField.setMaximum(100);
		gbl.setConstraints(clusterWidthField, gbc);
		this.add(clusterWidthField);

		label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key179")+":");
		this.add(label);
		clusterOverlapField = new JIntegerEditor();
		clusterOverlapField.addPropertyChangeListener(this);
		clusterOverlapField.setMinimum(-100);
		clusterOverlapField.setMaximum(100);
		gbl.setConstraints(clusterOverlapField, gbc);
		this.add(clusterOverlapField);
	}

/**
* The setObject method gets called when the page needs to reflect a
* change in the target's state.  This could be for a change in the current
* selection.  This GUI element grays itself where necessary, and
* adds its target object.
* @param source Object the JCChart or the ChartDataView that is to be modified.
*/

	public void setObject( Object source )
	{
		JCBarChartFormat barFormat = null;
		// Only the first data view of a chart is edited here.
		if( source instanceof JCChart)
			view = ((JCChart)source).getDataView(0);
		else if(source instanceof ChartDataView)
			view = (ChartDataView) source;

		// chart types 9 and 10 are the bar chart types
		if( view==null || (view.getChartType()!= 9 && view.getChartType()!= 10 ))
		{
			is100PercentCheck.setEnabled(false);
			clusterWidthField.setEnabled(false);
			clusterOverlapField.setEnabled(false);
		}
		else
		{
			// The cast relies on types 9 and 10 having a JCBarChartFormat. A null format leaves
			// the controls with their previous values and enabled state.
			barFormat = (JCBarChartFormat)view.getChartFormat();
			if (barFormat!= null)
			{
				is100PercentCheck.setValue(new Boolean(barFormat.is100Percent()));
				is100PercentCheck.setEnabled(true);

				clusterWidthField.setValue(new Integer(barFormat.getClusterWidth()));
				clusterWidthField.setEnabled(true);

				clusterOverlapField.setValue(new Integer(barFormat.getClusterOverlap()));
				clusterOverlapField.setEnabled(true);
			}
		}
	}

/**
* The propertyChanged method is an event handler for the page's controls.
* @param source the GUI element or other object that changed.
* @param value the new value.
*/

	public void propertyChanged( Object source, Object value )
	{
		// Edits made before setObject has found a view are dropped.
		if(view== null)
			return;

		// The type is read again on each change because the view is kept across calls. This keeps
		// edits from reaching a view that is no longer a bar chart.
		if(view.getChartType()!= 9 && view.getChartType()!= 10 )
			return;


		JCBarChartFormat fmt= (JCBarChartFormat)view.getChartFormat();

		if (source == is100PercentCheck)
		{
			boolean toggle = ((Boolean)value).booleanValue();
			fmt.set100Percent(toggle);
		}
		else if( source == clusterWidthField )
		{
			Integer clusterWidth = (Integer)value;
			fmt.setClusterWidth(clusterWidth.intValue());
		}
		else if( source == clusterOverlapField )
		{
			Integer overlap = (Integer)value;
			fmt.setClusterOverlap(overlap.intValue());
		}

	}


	/**
	*	This is the main used for debugging purposes. It may be used as
	*	follows: "java BarChartPage".
	*/
	public static void main( String[] args )
	{
		JFrame frame_instance;

		//  attempt to load the custom frame class, falling back to a plain frame
		try {
			Class	frameClass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
			frame_instance = (JFrame)frameClass.newInstance();
		} catch( Exception e ) {
			System.out.println( e );
			frame_instance = new JFrame();
		}

		frame_instance.setTitle(getPageTitle());

		BarChartPage dlg = new BarChartPage();
		dlg.setBackground(Color.lightGray);
		dlg.init();

		// Type 9 is one of the bar types, so the controls start enabled.
		JCChart theChart = new JCChart(9);

		dlg.setObject(theChart);

		frame_instance.getContentPane().add(dlg);
		frame_instance.pack();
		Dimension bigness = dlg.getPreferredSize();
		frame_instance.setSize( (int)bigness.width+200, (int)bigness.height+100 );

		frame_instance.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key180" );
	}
	public static String getPageName()
	{
		return "BarChartPage";
	}

}
