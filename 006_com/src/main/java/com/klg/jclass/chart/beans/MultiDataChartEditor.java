package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  A Bean Property Editor for Datafields
 *  made up of enumerations in the JClass Chart charting package.
 *  <p>
 *  MultiDataChartEditor implements the <code>PropertyEditor</code> interface.
 *  See MultiDataChartWrapper for the type of wrapper
 *  that this Editor supports.
 */    
public class MultiDataChartEditor extends RadioEditor implements ItemListener {

	/**
	 * charttype_ch : JComboBox :
	 * displays and modifies the selected chart type.
	 */ 
	protected JComboBox charttype_ch;

	/**
	 * xaxis_ch, yaxis_ch : JComboBox :
	 * displays and modifies the selected x and y axis.
	 */
	protected JComboBox xaxis_ch;
	protected JComboBox yaxis_ch;

	/* Localized strings and corresponding values are stored in these arrays. */

	protected String[] charttype_names;
	protected int[] charttype_vals;
	protected String[] xaxis_names;
	protected String[] yaxis_names;

   /**
    * Constructor. Merely calls parent constructor with
    * the arguments needed for RadioEditor to setup.
    */
   
	public MultiDataChartEditor() { super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES); }

   /**
    * Splits the axis names into x and y axis names and loads the chart
    * type values from JCChartEnumMappings.
    */

	protected void setEnumArrays()
	{
		// Each array gets half of AXIS_RADIO_NAMES, e.g. 6 names give 3 slots each; more than half
		// of one letter overflows, and fewer leaves null slots.
		xaxis_names = new String[ MultiChart.AXIS_RADIO_NAMES.length / 2 ];
		yaxis_names = new String[ MultiChart.AXIS_RADIO_NAMES.length / 2 ];

		int xinc = 0;
		int yinc = 0;

		for( int i = 0; i < MultiChart.AXIS_RADIO_NAMES.length; i++ )
		{
			// Only the first character decides the axis; names that start with neither X nor Y are
			// skipped.
			if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0) == 'X')
			{
				xaxis_names[xinc] = MultiChart.AXIS_RADIO_NAMES[i];
				xinc++;
			}
			else if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0) == 'Y')
			{
				yaxis_names[yinc] = MultiChart.AXIS_RADIO_NAMES[i];
				yinc++;
			}
		}
		charttype_names = JCChartEnumMappings.chartType_i18n_strings;
		charttype_vals = JCChartEnumMappings.chartType_values;
	}


	/**
	 * 	Creates chart type and x,y axis comboboxes for client to choose the chart type and axes
	 */	
	 
	protected JPanel makePropertyPanel()
	{
    	JPanel panel = new JPanel();
    	panel.setBorder( BorderFactory.createTitledBorder( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key257") ) );
    	panel.setLayout( new GridBagLayout() );
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.gridwidth = 1;
    	constraints.gridx = GridBagConstraints.RELATIVE;
    	constraints.gridy = 0;
    	constraints.anchor = GridBagConstraints.WEST;
    	constraints.insets = new Insets(4,4,4,4);
    	
	// setup choices

	charttype_ch = new JComboBox();
	xaxis_ch = new JComboBox();
	yaxis_ch = new JComboBox();

    	// now setup enum arrays internally

    	setEnumArrays();

	// add strings to corresponding panels

	for( int i = 0; i < charttype_names.length; i++ )
		charttype_ch.addItem( charttype_names[i] );

	for (int i = 0; i < xaxis_names.length; i++ )
		xaxis_ch.addItem(xaxis_names[i]);

	for (int i = 0; i < yaxis_names.length; i++ )
		yaxis_ch.addItem(yaxis_names[i]);

	// create labels

	JLabel charttype_label =
		new JLabel( JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key258" ) );
	JLabel xaxis_label =
		new JLabel( JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key259" ) );
	JLabel yaxis_label =
		new JLabel( JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key260" ) );

	// add things to panel

	panel.add( charttype_label, constraints );
	panel.add( charttype_ch, constraints );
	constraints.gridy++;
	panel.add( xaxis_label, constraints );
	panel.add( xaxis_ch, constraints );
	constraints.gridy++;
	panel.add( yaxis_label, constraints );
	panel.add( yaxis_ch, constraints );

	// add listeners

	charttype_ch.addItemListener( this );
	// Listeners are attached after the combos are filled so that selecting the first items does
	// not trigger checkProperties.
	xaxis_ch.addItemListener( this );
	yaxis_ch.addItemListener( this );

	// finally, add panel

	add("Center", panel);

	return panel;
    }

    // wrapper holding the edited values

    MultiDataChartWrapper wrap = null;

    public void setValue(Object value)
    {
    	if (value != null)
    	{
	    	try
	    	{
	    		wrap = (MultiDataChartWrapper)value;
	    	}
	    	catch (ClassCastException ex)
	    	{
	    		/* no op */	
	    	}
    	}
    	if (wrap == null)
    	{
    		// One entry per radio button, sized by RadioEditor's numOfRadios.
    		wrap = new MultiDataChartWrapper(numOfRadios);
    	}
    	// Only the entry for the currently selected radio is shown in the combos.
    	switchValues(radioSel);
    }

	/**
	 * 	Switches to a different screen based on which radiobutton is chosen
	 */	
	 
	protected void switchValues(int sel)	
	{
		// A negative selection means no radio is chosen, so the combos keep their current state.
		if (sel < 0 || wrap == null)
			return;
			
		selectAxis(wrap.xaxis, sel, xaxis_names, xaxis_ch);
		selectAxis(wrap.yaxis, sel, yaxis_names, yaxis_ch);

		for (int i =0; i < charttype_vals.length; i++)
		{
			if (wrap.charttype[sel] ==  charttype_vals[i])
			{
				if (charttype_ch.getSelectedIndex() != i)
				{
					charttype_ch.setSelectedIndex( i );
				}
			}
		}
   }
   
   private void selectAxis(int[] axisArray, int index, String[] axis_names, JComboBox axis_ch)
   {
		// -1 marks an axis that has not been set; its combo is left as it is.
		if (axisArray[index] == -1)
			return;

		for (int i = 0; i < axis_names.length; i++)
		{
			// axisArray holds indexes into AXIS_RADIO_NAMES, not into the split arrays, so the
			// matching combo entry is found by name.
			if ( MultiChart.AXIS_RADIO_NAMES[ axisArray[index] ].equals(axis_names[i]) )
			{
				if (axis_ch.getSelectedIndex() != i)
				{
					axis_ch.setSelectedIndex(i);
				}
			}
		}  
	}

    /**
     *	Returns a <code>MultiDataChartWrapper</code>
     */

    public Object getValue() {return wrap;}



    /**
     *  Accepts input vector that corresponds to a MultiDataChartWrapper.
     */

    public void setAsText(String text) throws IllegalArgumentException
    {
		// split text into vector of strings
		// corresponding to parameter values

		Vector paramVector = BeanTextParser.parse(text);

		// test length of vector, create a
		// wrapper if possible
		
		if (paramVector.size() != 3) throw new IllegalArgumentException();
		else
		{
			MultiDataChartWrapper setWrapper = null;
			try
			{
				// Expects exactly three strings; any parse or conversion failure becomes
				// IllegalArgumentException.
				setWrapper = new MultiDataChartWrapper((String)paramVector.elementAt(0), (String)paramVector.elementAt(1), (String)paramVector.elementAt(2));
				setValue( setWrapper );
				support.firePropertyChange("", null, null);
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException();
			}
		}
    }

    /**
     *  Returns the data fields, chart type info as a string in a format
     *  readable by BeanTextParser.
     */

    public String getAsText()
    {
		if (wrap != null)
			return wrap.toString();
		return null;
    }

	/**
	 *	Returns a string used for Java initialization.
	 */	
	 
    public String getJavaInitializationString()
    {
		return "new com.klg.jclass.chart.beans.MultiDataChartWrapper("+wrap+")";
    }

	/**
	 * 	Returns the preferred size, at least 300 wide and 350 taller than the default.
	 */	

    public Dimension getPreferredSize()
    {
    	Dimension dim = super.getPreferredSize();
    	dim.width = Math.max( dim.width, 300);
    	// A default of 250 x 100 becomes 300 x 450.
    	dim.height += 350;
    	
    	return dim;
    }


	/**
	 * 	Passes the source of the event on to checkProperties, ignoring
	 * 	combobox deselections.
	 * 	@param	ev - an ItemEvent	
	 */	
	 
	public void itemStateChanged( ItemEvent ev )
	{
		// RadioEditor's handler runs first; combo changes below are then stored under radioSel.
		super.itemStateChanged(ev);

		Object src = ev.getSource();
		if ((src instanceof JComboBox) && (ev.getStateChange() == ItemEvent.DESELECTED)) return;
		checkProperties( src );
	}


	/**
	 *	Checks for a particular property selected by the user
	 *	@param	src - an object
	 */	
	 
	public void checkProperties( Object src )
	{
		// Exceptions such as radioSel -1, a null wrap or no selection are swallowed, leaving the
		// wrapper unchanged.
		try
		{
			if (src == charttype_ch)
			{
				// Only the entry of the currently selected radio is changed.
				wrap.charttype[ radioSel ] = charttype_vals[ charttype_ch.getSelectedIndex() ];
				if (support != null)
				{
					support.firePropertyChange("", null, null);
				}
			}
			else if (src == xaxis_ch)
			{
				int selected = xaxis_ch.getSelectedIndex();
				
				// Maps the combo choice back to its index in AXIS_RADIO_NAMES; with duplicate
				// names the last match wins.
				for (int i = 0; i < MultiChart.AXIS_RADIO_NAMES.length; i++)
				{
					if (MultiChart.AXIS_RADIO_NAMES[i].equals( xaxis_names[selected] ))
						wrap.xaxis[ radioSel ] = i;
				}
				if (support != null)
				{
					support.firePropertyChange("", null, null);
				}
			}
			else if (src == yaxis_ch)
			{
				int selected = yaxis_ch.getSelectedIndex();
				
				for (int i = 0; i < MultiChart.AXIS_RADIO_NAMES.length; i++)
				{
					if (MultiChart.AXIS_RADIO_NAMES[i].equals( yaxis_names[selected] ))
						wrap.yaxis[ radioSel ] = i;
				}
				if (support != null)
				{
					support.firePropertyChange("", null, null);
				}
			}
		}
		catch (Exception e)
		{
			/* no op */	
		}
	}
}
