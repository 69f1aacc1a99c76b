package com.klg.jclass.chart.beans;

import com.klg.jclass.util.legend.JCLegendEnumMappings;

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
 *  A Bean Property Editor for composite properties
 *  made up of enumerations in the JClass Chart charting package.
 *  <p>
 *  LegendEditor implements the <code>PropertyEditor</code> interface.
 *  See LegendWrapper for the type of wrapper
 *  that this Editor supports.
 */    
public class LegendEditor extends BaseEditor implements ItemListener {

	/**
	 * orientation_ch : JComboBox :
	 * displays and modifies the selected legend orientation.
	 */ 
	protected JComboBox orientation_ch;

	/**
	 * anchor_ch : JComboBox :
	 * displays and modifies the selected legend anchor.
	 */
	protected JComboBox anchor_ch;

	/* Localized strings and corresponding values are stored in these arrays. */

	protected String[] orientation_names;
	protected int[] orientation_vals;
	protected String[] anchor_names;
	protected int[] anchor_vals;

    /**
     * Loads values into value arrays from JCLegendEnumMappings.
     */

    protected void setEnumArrays()
	{
		// The arrays are shared with JCLegendEnumMappings; names[i] pairs with vals[i], so a combo
		// index doubles as an index into the values.
		orientation_names = JCLegendEnumMappings.orientation_i18n_strings;
		orientation_vals = JCLegendEnumMappings.orientation_values;
		anchor_names = JCLegendEnumMappings.anchor_i18n_strings;
		anchor_vals = JCLegendEnumMappings.anchor_values;
    }

    /**
     * Sets up data and creates panel for selecting orientation and anchor.
     */

    protected JPanel makePropertyPanel()
    {
    	JPanel panel = new JPanel();
    	panel.setBorder( BorderFactory.createTitledBorder( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key254") ) );
    	panel.setLayout( new GridBagLayout() );
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.gridwidth = 1;
    	constraints.gridx = GridBagConstraints.RELATIVE;
    	constraints.gridy = 0;
    	constraints.anchor = GridBagConstraints.NORTH;
    	constraints.insets = new Insets(4,4,4,4);
    	
	// setup choices

	orientation_ch = new JComboBox();
	anchor_ch = new JComboBox();

    	// now setup enum arrays internally

    	setEnumArrays();

	// add strings to corresponding panels

	for( int i = 0; i < orientation_names.length; i++ )
		orientation_ch.addItem( orientation_names[i] );

	// Items are added in array order, so a combo's selected index indexes the matching values
	// array.
	for( int i = 0; i < anchor_names.length; i++ )
		anchor_ch.addItem( anchor_names[i] );

	// create labels

	JLabel orientation_label =
		new JLabel( JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key255" ) );
	JLabel anchor_label =
		new JLabel( JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key256" ) );

	// add things to panel

	panel.add( orientation_label, constraints );
	// RELATIVE gridx puts the label and combo side by side; gridy++ starts the next row.
	panel.add( orientation_ch, constraints);
	constraints.gridy++;
	panel.add( anchor_label, constraints );
	panel.add( anchor_ch, constraints );

	// add listeners

	orientation_ch.addItemListener( this );
	anchor_ch.addItemListener( this );

	// finally, add panel

	add("Center", panel);

	return panel;
    }

    // wrapper holding the edited values

    LegendWrapper wrap = null;

    /**
     *	Sets the editor's LegendWrapper.
     */

    public void setValue(Object value)
    {
    	if (value != null)
    	{
	    	try
	    	{
	    		// A value of another type is ignored and the previous wrapper kept; a default
	    		// wrapper is made only when there is none yet.
	    		wrap = (LegendWrapper)value;
	    	}
	    	catch (ClassCastException ex)
	    	{
	    		/* no op */	
	    	}
    	}
    	if (wrap == null)
    	{
    		wrap = new LegendWrapper();
    	}
    	// This needs the combos and value arrays that makePropertyPanel sets up.
    	switchValues();
    }

    /**
     *  Sets the selection of the comboboxes to the appropriate entry based on the wrapper
     *  passed in from the setValue function.
     */

    protected void switchValues()
    {
    	if (wrap == null)
    		return;

    	for (int i =0; i < orientation_vals.length; i++)
    	{
    		// A value missing from the array leaves that combo as it is.
    		if (wrap.orientation ==  orientation_vals[i])
    		{
    			// Selection changes only when it differs, so the listener does not write the same
    			// value back or fire again.
    			if (orientation_ch.getSelectedIndex() != i)
    			{
    				orientation_ch.setSelectedIndex( i );
    			}
    		}
    	}
    	for (int i = 0; i < anchor_vals.length; i++)
    	{
    		if (wrap.anchor == anchor_vals[i])
    		{
    			if (anchor_ch.getSelectedIndex() != i)
    			{
    				anchor_ch.setSelectedIndex( i );
    			}
    		}
    	}	
   }

    /**
     *  Returns the LegendWrapper that corresponds to the current values in the comboboxes.
     */

    public Object getValue() {return wrap;}


    /**
     *  Accepts input vector that corresponds to a LegendWrapper.
     */

    public void setAsText(String text) throws IllegalArgumentException
    {
		// split text into vector of strings
		// corresponding to parameter values

		Vector paramVector = BeanTextParser.parse(text);

		// test length of vector, create a
		// wrapper if possible
		
		if (paramVector.size() != 2) throw new IllegalArgumentException();
		else
		{
			LegendWrapper setWrapper = null;
			try
			{
				// Expects exactly the two quoted names that LegendWrapper.toString produces; any
				// failure here surfaces as IllegalArgumentException.
				setWrapper = new LegendWrapper((String)paramVector.elementAt(0), (String)paramVector.elementAt(1));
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
     *  Returns the current LegendWrapper as a string in a format
     *  readable by BeanTextParser.
     */

    public String getAsText()
    {
		if (wrap != null)
			return wrap.toString();
		return null;
    }

	/**
	 * 	Returns a string used for Java initialization.
	 */	
	 
    public String getJavaInitializationString()
    {
		// toString yields two quoted names separated by a comma, which form the constructor's
		// argument list.
		return "new com.klg.jclass.chart.beans.LegendWrapper("+wrap+")";
    }

	/**
	 * 	Returns the preferred size, at least 300 wide and 200 taller than the default.
	 */	

    public Dimension getPreferredSize()
    {
    	Dimension dim = super.getPreferredSize();
    	dim.width = Math.max( dim.width, 300);
    	// A default of 250 x 100 becomes 300 x 300.
    	dim.height += 200;
    	
    	return dim;
    }

	/**
	 * 	Passes the source of the event on to checkProperties, ignoring
	 * 	combobox deselections.
	 * 	@param	ev - an ItemEvent	
	 */	
	 
	public void itemStateChanged( ItemEvent ev )
	{
		Object src = ev.getSource();
		// The DESELECTED check below applies only to combo sources, since changing a selection
		// fires both a DESELECTED and a SELECTED event.
		if ( src instanceof JComboBox)
		if ( ev.getStateChange() == ItemEvent.DESELECTED )
			return;
		checkProperties( src );
	}


	/**
	 *	Checks for a particular property selected by the user
	 *	@param	src - an object
	 */	
	 
	public void checkProperties( Object src )
	{
		// Exceptions such as a null wrap or a selected index of -1 are swallowed; the wrapper is
		// then left unchanged and no event fires.
		try
		{
			if (src == orientation_ch)
			{
				// The wrapper is changed in place, so getValue keeps returning the same object.
				wrap.orientation = orientation_vals[orientation_ch.getSelectedIndex()];
				if (support != null)
				{
					support.firePropertyChange("", null, null);
				}
			}
			else if (src == anchor_ch)
			{
				wrap.anchor = anchor_vals[anchor_ch.getSelectedIndex()];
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
