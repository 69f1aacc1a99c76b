package com.klg.jclass.chart.beans;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.io.Serializable;

/**
 *  A wrapper for legend elements.  It stores and sets
 *  orientation and anchor values.  It is utilized
 *  by LegendEditor.  This class incorporates the java.io.Serializable
 *  interface, and is thus persistent.
 */

public class LegendWrapper implements Serializable {

	/**
	 * orientation, anchor : int : stores the values of the corresponding elements.
	 *
	 */

	public int orientation;
	/**
	 * The no-argument constructor leaves both fields at 0.
	 */
	public int anchor;


    /**
     *  Creates a wrapper with default values.
     */
    public LegendWrapper () {  }

    /**
     * Changes the values of the instance variables to correspond with the
     * Strings passed in as parameters.  The input Strings (which
     * are passed in from the editor's setAsText method) are parsed using
     * JCTypeConverter.
     */

    public LegendWrapper(String orientationString, String anchorString) {
		// Each string should be one of the names toString writes, so getAsText output parses back
		// into an equal wrapper.
		orientation = JCTypeConverter.toEnum( orientationString, "LegendOrientation", JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_values, 1 );
		anchor = JCTypeConverter.toEnum( anchorString, "LegendAnchor", JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values, 1 );
    }
    

	/**
	 *	Sets the values in the wrapper based on the current values in the Legend instance.
	 *	@param	legend - an JCLegend object	
	 */	
	 
    public void setWrapperValues(JCLegend legend)
    {
    	orientation = legend.getOrientation();
    	anchor = legend.getAnchor();
    }

	/**
	 *	Sets the properties in a Legend instance based on the values in the wrapper.
	 *	@param	legend - an JCLegend object
	  */	

    public void setPropertyValues(JCLegend legend)
    {
		legend.setOrientation(orientation);
		legend.setAnchor(anchor);
    }
    
	/**
	 *	Converts the values in the wrapper to a String. These Strings are
	 *  used by LegendEditor in its getAsText method.
	 *	@return	s - a String containing the text values	
	 */	

	public String toString()
	{
		String s =  "";
		// The result has the form "orientation","anchor" and is used both as text and as
		// constructor arguments in generated code.
		s += "\"" + JCTypeConverter.fromEnum ( orientation, JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_values) + "\"";
		s += ",";
		s += "\"" + JCTypeConverter.fromEnum ( anchor, JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values ) + "\"";
		return s;
	}

    /**
     *	Overrides default equal method, checks that the elements of
     *  the passed in LegendWrapper are the same as the elements of
     *  the called LegendWrapper.
     */

    public boolean equals (Object obj)
    {
		LegendWrapper compareAW;
		boolean eq = true;

		if (obj instanceof LegendWrapper)
		{
			compareAW = (LegendWrapper)obj;
			if (compareAW.orientation != orientation)
				eq = false;
			if (compareAW.anchor != anchor)
				eq = false;
		}
		else
			eq = false;
		// Two wrappers are equal only when both orientation and anchor match.
		return eq;

    }
}
