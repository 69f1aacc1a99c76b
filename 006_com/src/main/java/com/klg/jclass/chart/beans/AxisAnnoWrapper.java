/*
 * Holds the annotation method, annotation rotation, font and gap for several axes in four parallel
 * arrays, with one slot per axis radio button. setWrapperValue fills a slot from a JCAxis, and
 * setPropertyValue pushes that slot back onto the axis. The string constructor parses four
 * comma-separated series, and toString writes them in the same order, so a wrapper can be rebuilt
 * from its own text. equals compares the arrays slot by slot.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Font;

/**
  * A value wrapper class to contain annotation values for multiple axes.
  */
public class AxisAnnoWrapper extends RadioAxisWrapper
{
	public int annometh[];
	public int annorot[];
	public int gap[];
	/**
	 * setWrapperArraySize allocates all four arrays together with one length, so index i refers to
	 * the same axis in each array.
	 */
	public Font font[];	
	
	protected Font default_font = new Font("helvetica",Font.PLAIN,12);
	public int gap_def = 3;
	
	public AxisAnnoWrapper()
	{
	}
	
	public AxisAnnoWrapper(int size)
	{
		setWrapperArraySize(size);
	}
	
	/**
	 * The arrays are sized to the number of axis radio names before parsing, so each series string
	 * is spread over that many slots. The parameter order matches what toString writes.
	 */
	public AxisAnnoWrapper(String annomethString, String annorotString, String fontString,String gapString)
	{
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
	
		RadioSeries valueString = new RadioSeries(annomethString);	
		setWrapperEnumValues(annometh,valueString,JCChartEnumMappings.annotationMethod_strings,JCChartEnumMappings.annotationMethod_values,"AnnotationMethod",0);
		
		valueString = new RadioSeries(annorotString);	
		setWrapperEnumValues(annorot,valueString,JCChartEnumMappings.annRotation_strings,JCChartEnumMappings.annRotation_values,"AnnotationRotation",0);

		valueString = new RadioSeries(fontString);
		setWrapperFontValues(font,valueString);
		
		valueString = new RadioSeries(gapString);
		setWrapperIntValues(gap,valueString);
	}
	
	public void setWrapperArraySize(int size)
	{
		annometh	= new int[size];
		annorot		= new int[size];
		font 		= new Font[size];
		// Fonts start as default_font rather than null, so every slot has a font to write out. The
		// int arrays start at zero.
		for (int i=0;i<size;i++)
		{
			font[i]=default_font;
		}
		gap			= new int[size];
	}
	
	public void setWrapperValue(int index, JCAxis axis)
	{
		annometh[index]	= axis.getAnnotationMethod();
		annorot[index]	= axis.getAnnotationRotation();
		font[index]		= axis.getFont();
		// A null axis font is replaced, so after reading, the slot never holds null.
		if (font[index]==null) font[index]=default_font;
		gap[index]		= axis.getGap();
	}
	
	public void setPropertyValue(int index,JCAxis axis)
	{
		try
		{
			// If the axis throws on the stored method, the slot is overwritten with the axis's
			// current value, so the wrapper mirrors what the axis actually holds.
			axis.setAnnotationMethod(annometh[index]);
		}
		catch (Exception e)
		{
			annometh[index]	= axis.getAnnotationMethod();
		}
		
		try
		{
			axis.setAnnotationRotation(annorot[index]);
		}
		catch (Exception e)
		{
			annorot[index]	= axis.getAnnotationRotation();
		}

		// The font is assigned only when the axis has none or its font is not equal to the stored
		// one.
		if (axis.getFont()==null || !(axis.getFont().equals(font[index])))
		{
			axis.setFont(font[index]);
		}

		axis.setGap(gap[index]);
	}
	
	public String toString()
	{
		String s="";
		s+=enumValuesToString(annometh,JCChartEnumMappings.annotationMethod_strings,JCChartEnumMappings.annotationMethod_values);
		s+=",";
		s+=enumValuesToString(annorot,JCChartEnumMappings.annRotation_strings,JCChartEnumMappings.annRotation_values);
		s+=",";
		s+=fontValuesToString(font);
		s+=",";
		s+=intValuesToString(gap);
	
		return s;
	}

	public boolean equals(Object obj)
	{
		boolean eq=true;
		
		if (obj instanceof AxisAnnoWrapper)
		{
			AxisAnnoWrapper compareWrap = (AxisAnnoWrapper) obj;

			// Each loop runs over the other wrapper's array length. When either array is null, the
			// two count as equal only if both are null. A mismatch sets eq to false without
			// leaving the loop.
			if (compareWrap.annometh!=null && annometh!=null) for (int i=0;i<compareWrap.annometh.length;i++) { if (compareWrap.annometh[i]!=annometh[i]) eq=false; }
			else if (compareWrap.annometh!=annometh) eq=false;
		
			if (compareWrap.annorot!=null && annorot!=null) for (int i=0;i<compareWrap.annorot.length;i++) { if (compareWrap.annorot[i]!=annorot[i]) eq=false; }
			else if (compareWrap.annorot!=annorot) eq=false;
			
			if (compareWrap.gap!=null && gap!=null) for (int i=0;i<compareWrap.gap.length;i++) { if (compareWrap.gap[i]!=gap[i]) eq=false; }
			else if (compareWrap.gap!=gap) eq=false;
			
			if (compareWrap.font!=null && font!=null) for (int i=0;i<compareWrap.font.length;i++) 
			{ 
				if (compareWrap.font[i]!=null && font[i]!=null)
				{
					if (!(compareWrap.font[i].equals(font[i]))) eq=false; 
				}
				else if (compareWrap.font[i]!=font[i]) eq=false;
			}
			else if (compareWrap.font!=font) eq=false;
		}
		else
		{
			eq=false;
		}
		
		return eq;
	}
}
