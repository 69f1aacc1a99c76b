/*
 * Holds grid visibility, spacing, line pattern, line width and line color for several axes in
 * parallel arrays, with one slot per axis radio button. setWrapperValue reads a slot from a JCAxis
 * and its grid style, and setPropertyValue writes that slot back. The five-string constructor
 * parses the same series, in the same order, that toString writes. A separate flag per slot marks
 * spacing as the axis default, and that flag decides both how spacing is applied and how it is
 * compared.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;

/**
  * A value wrapper class to contain grid values for multiple axes.
  */
public class AxisGridWrapper extends RadioAxisWrapper
{
	public boolean showing[];
	public double spacing[];
	public int pattern[];
	public int width[];
	public Color color[];
	
	/**
	 * When this flag is true for a slot, the axis is told to use its default grid spacing, and
	 * spacing[i] is ignored in both setPropertyValue and equals.
	 */
	public boolean spacing_isdef[];
	
	// Defaults
	public int width_def = 1;
	
	private boolean defs_done = false;

	public AxisGridWrapper()
	{
	}
	
	public AxisGridWrapper(int size)
	{
		setWrapperArraySize(size);
	}
	
	public AxisGridWrapper(String showingString, String spacingString, String patternString, String widthString, String colorString)
	{
		// The arrays are sized to the number of axis radio names before any series is parsed into
		// them.
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
		
		RadioSeries valueString = new RadioSeries(showingString);
		setWrapperBooleanValues(showing,valueString);

		valueString = new RadioSeries(spacingString);
		setWrapperDoubleIsDefValues(spacing,spacing_isdef,valueString);
		
		valueString = new RadioSeries(patternString);
		setWrapperEnumValues(pattern,valueString,JCChartEnumMappings.linePattern_strings,JCChartEnumMappings.linePattern_values,"AxisGridPattern",1);
		
		valueString = new RadioSeries(widthString);
		setWrapperIntValues(width,valueString);
		
		valueString = new RadioSeries(colorString);
		setWrapperColorValues(color,valueString);
	}
	
	public void setWrapperArraySize(int size)
	{
		showing	= new boolean[size];
		spacing	= new double[size];
		pattern	= new int[size];
		width	= new int[size];
		// Until they are filled, color slots are null, showing slots are false, spacing slots are
		// 0.0 and the spacing-default flags are false.
		color	= new Color[size];
		
		spacing_isdef = new boolean[size];
	}
	
	public void setWrapperValue(int index, JCAxis axis)
	{
		showing[index]	= axis.isGridVisible();
		spacing[index]	= axis.getGridSpacing();
		pattern[index]	= axis.getGridStyle().getLinePattern();
		width[index]	= axis.getGridStyle().getLineWidth();
		color[index]	= axis.getGridStyle().getLineColor();
	
		spacing_isdef[index] = axis.getGridSpacingIsDefault();
	}
	
	public void setPropertyValue(int index,JCAxis axis)
	{
		axis.setGridVisible(showing[index]);
		// A default-flagged slot calls setGridSpacingIsDefault(true); otherwise the explicit
		// spacing is set.
		if (spacing_isdef[index]) axis.setGridSpacingIsDefault(spacing_isdef[index]);
		else axis.setGridSpacing(spacing[index]);
		
		try
		{
			// If the axis rejects the pattern, the slot takes the axis's current pattern so that
			// wrapper and axis agree.
			axis.getGridStyle().setLinePattern(pattern[index]);
		}
		catch (Exception e)
		{
			pattern[index] = axis.getGridStyle().getLinePattern();
		}
		
		axis.getGridStyle().setLineWidth(width[index]);
		axis.getGridStyle().setLineColor(color[index]);
	}
	
	public String toString()
	{
		String s="";
		s+=booleanValuesToString(showing);
		// The series order here matches the constructor's parameters: showing, spacing, pattern,
		// width, color.
		s+=","; s+=doubleIsDefValuesToString(spacing,spacing_isdef);
		s+=","; s+=enumValuesToString(pattern,JCChartEnumMappings.linePattern_strings,JCChartEnumMappings.linePattern_values);
		s+=","; s+=intValuesToString(width);
		s+=","; s+=colorValuesToString(color);
		
		return s;
	}
	
	public boolean equals(Object obj)
	{
		boolean eq=true;
		
		if (obj instanceof AxisGridWrapper)
		{
			AxisGridWrapper compareWrap = (AxisGridWrapper) obj;

			// Each loop runs over the other wrapper's array length. Two null arrays count as
			// equal, but a single null does not.
			if (compareWrap.showing!=null && showing!=null) for (int i=0;i<compareWrap.showing.length;i++) { if (compareWrap.showing[i]!=showing[i]) eq=false; }
			else if (compareWrap.showing!=showing) eq=false;
		
			if (compareWrap.spacing!=null && spacing!=null) for (int i=0;i<compareWrap.spacing.length;i++) 
			{ 
				// Spacing values are compared only when neither slot is default-flagged. For
				// example, flags true and true with spacings 2.0 and 5.0 compare equal, while
				// flags true and false differ whatever the values.
				if (compareWrap.spacing_isdef[i] || spacing_isdef[i]) { if (compareWrap.spacing_isdef[i]!=spacing_isdef[i]) eq=false; } 	// If override is true compare override values
				else if (compareWrap.spacing[i] != spacing[i]) eq=false; 								// else if override is false compare values
			}
			else if (compareWrap.spacing!=spacing) eq=false;
						
			if (compareWrap.pattern!=null && pattern!=null) for (int i=0;i<compareWrap.pattern.length;i++) { if (compareWrap.pattern[i]!=pattern[i]) eq=false; }
			else if (compareWrap.pattern!=pattern) eq=false;
	
			if (compareWrap.width!=null && width!=null) for (int i=0;i<compareWrap.width.length;i++) { if (compareWrap.width[i]!=width[i]) eq=false; }
			else if (compareWrap.width!=width) eq=false;
		
			if (compareWrap.color!=null && color!=null) for (int i=0;i<compareWrap.color.length;i++) 
			{ 
				if (compareWrap.color[i]!=null && color[i]!=null)
				{
					if (!(compareWrap.color[i].equals(color[i]))) eq=false;
				}
				else if (compareWrap.color[i]!=color[i]) eq=false;
			}
			else if (compareWrap.color!=color) eq=false;
		}
		else
		{
			eq=false;
		}
		
		return eq;
	}
}
