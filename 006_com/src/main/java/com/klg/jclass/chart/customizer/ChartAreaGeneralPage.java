/*
 * Edits four settings of a chart area: visibility, fast action, font and angle unit. init builds
 * one editor per setting and registers the page as the listener of each. setObject then binds a
 * chart area and loads its current values into the editors. When an editor reports a new value,
 * propertyChanged writes it back to the bound area, so init must run before setObject.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
* This class represents the "ChartAreaGeneralPage" property page.
*/
public class ChartAreaGeneralPage extends JPropertyPage
{
	private JBooleanEditor visibleCheck;
	private JBooleanEditor fastActionCheck;
	private JFontEditor areaFont;
	private JEnumEditor angleUnitCombo;

	/**
	 * Bound by setObject and read by propertyChanged. While it is null, edits are ignored.
	 */
	private JCChartArea chartArea = null;


	public void init()
	{
		super.init();
		this.setToolTipText(getPageTitle());

		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);
		this.setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

		gbc.anchor = GridBagConstraints.WEST;
		// Only the editors get these constraints. REMAINDER makes each editor close its row after
		// the label added just before it, giving one label-editor pair per row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 1;

		JLabel label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27")+":");
		this.add(label);
		visibleCheck = new JBooleanEditor("");
		visibleCheck.addPropertyChangeListener(this);
		gbl.setConstraints(visibleCheck, gbc);
		this.add(visibleCheck);

		label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key127")+":");
		this.add(label);
		fastActionCheck = new JBooleanEditor("");
		fastActionCheck.addPropertyChangeListener(this);
		gbl.setConstraints(fastActionCheck, gbc);
		this.add(fastActionCheck);


		label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":");
		this.add(label);
		areaFont = new JFontEditor();
		areaFont.addPropertyChangeListener(this);

		gbl.setConstraints(areaFont, gbc);
		this.add(areaFont);

		label = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key62")+":");
		this.add(label);
		// The two arrays map each displayed name to its numeric angle-unit value. The combo
		// therefore reports and accepts Integer values.
		angleUnitCombo = new JEnumEditor(JCChartEnumMappings.angleUnit_i18n_strings, JCChartEnumMappings.angleUnit_values);
		angleUnitCombo.addPropertyChangeListener(this);
		gbl.setConstraints(angleUnitCombo, gbc);
		this.add(angleUnitCombo);
	}

	public Object getObject()
	{
		return chartArea;
	}

	/**
	 * A JCChart is replaced by its chart area. Any other type of source leaves the previously
	 * bound area, or null, unchanged before the editors are reloaded.
	 */
	public void setObject( Object source )
	{
               if( source instanceof JCChart)
                 chartArea = ((JCChart)source).getChartArea();
               else if(source instanceof JCChartArea)
                  chartArea = (JCChartArea) source;

               // With no area bound, the editors keep whatever values they last showed.
               if (chartArea != null)
		{
			visibleCheck.setValue(new Boolean(chartArea.isVisible()));
			fastActionCheck.setValue(new Boolean(chartArea.getFastAction()));
			areaFont.setValue(chartArea.getFont());

			// The angle unit is boxed as an Integer to match the values of the combo's mapping.
			int angleUnit = chartArea.getAngleUnit();
			angleUnitCombo.setValue(new Integer(angleUnit));
		}
	}


	public void propertyChanged( Object source, Object value )
	{
		// A null value is dropped here, so none of the cases below has to check for it.
		if (chartArea == null || value == null)
			return;

		// Dispatch checks the value's type first and the source second. A Boolean from any other
		// source is ignored, and only a non-Boolean, non-Integer value from the font editor is
		// cast to Font.
		if (value instanceof Boolean)
		{
			boolean toggle = ((Boolean)value).booleanValue();
			if (source == visibleCheck)
			{
				chartArea.setVisible(toggle);
			}
			else if (source == fastActionCheck)
			{
				chartArea.setFastAction(toggle);
			}
		}
		else if (value instanceof Integer) // UNITS ARE INTEGERS
		{
			// Only the angle-unit combo produces an Integer here, and its value is passed through
			// as the unit constant.
			if (source == angleUnitCombo)
				chartArea.setAngleUnit(((Integer)value).intValue());
		}
		else if( source == areaFont )
			chartArea.setFont((Font)value );
	}


	/**
	*	This is the main used for debugging purposes. It may be used as
	*	follows: "java ChartAreaGeneralPage".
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

		ChartAreaGeneralPage dlg = new ChartAreaGeneralPage();
		dlg.setBackground(Color.lightGray);
		dlg.init();

		frame_instance.getContentPane().add( dlg );
		frame_instance.pack();
		Dimension bigness = dlg.getPreferredSize();
		// The test frame adds 200 by 100 pixels to the page's preferred size.
		frame_instance.setSize( (int)bigness.width+200, (int)bigness.height+100 );

		frame_instance.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key128" );
	}
	public static String getPageName()
	{
		return "ChartAreaGeneralPage";
	}
}
