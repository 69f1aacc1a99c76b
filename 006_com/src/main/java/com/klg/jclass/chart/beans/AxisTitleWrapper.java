package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Font;

/**
 * AxisTitle wrapper.
 */

public class AxisTitleWrapper extends RadioAxisWrapper
{
	/**
	 * Parallel arrays indexed by axis radio. setWrapperArraySize gives them all the same length.
	 */
	public String[] text; // arrays of each
	public int[] rotation;
	public int[] placement;
	public Font[] font;
	public boolean[] placement_isdef;

	/**
	 * Every slot filled by default shares this one Font instance.
	 */
	protected Font default_font = new Font("helvetica", Font.PLAIN, 12);

	/**
	 * Creates a new instance of AxisTitleWrapper.
	 */
	public AxisTitleWrapper()
	{
	}

	/**
	 * Creates a new instance of AxisTitleWrapper with a given size
	 *
	 * @param  size    The size of the AxisTitleWrapper
	 */
	public AxisTitleWrapper(int size)
	{
		setWrapperArraySize(size);
	}

	/**
	 * Sets the AxisTitleWrapper properties
	 *
	 * @param  textString       Text
	 * @param  rotationString   Rotation
	 * @param  placementString  Placement
	 * @param  fontString       Font
	 */
	public AxisTitleWrapper(String textString,
							String rotationString,
							String placementString,
							String fontString)
	{
		// Always sized to the number of axis radios, however many entries the strings hold. The
		// four strings use the same order that toString writes.
		setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
		setWrapperStringValues(text, new RadioSeries(textString));
		setWrapperEnumValues(rotation, new RadioSeries(rotationString),
							JCChartEnumMappings.rotation_strings, JCChartEnumMappings.rotation_values, "AxisTitleRotation", 0);
		setWrapperEnumIsDefValues(placement, placement_isdef, new RadioSeries(placementString),
							JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values, "AxisTitlePlacement", 16);
		setWrapperFontValues(font, new RadioSeries(fontString));
	}

    /**
     * Sets the AxisTitleWrapper Array Size
     *
     * @param size  Array's size
     */
	public void setWrapperArraySize(int size)
	{
		text = new String[size];
		rotation = new int[size];
		placement = new int[size];
		font = new Font[size];
		for (int i = 0; i < size; i++)
		{
			// Slots never start null, which setPropertyValue relies on when it calls
			// font[index].equals.
			font[i] = default_font;
		}
		// Every slot starts with the default-placement flag false.
		placement_isdef = new boolean[size];
	}


	/**
	 * Sets value in the AxisTitleWrapper
	 *
	 * @param  index  Index in the AxisTitleWrapper
	 * @param  axis   JCAxis associated with the index
	 */
	public void setWrapperValue(int index, JCAxis axis)
	{
		text[index] = axis.getTitle().getText();
		rotation[index] = axis.getTitle().getRotation();
		placement[index] = axis.getTitle().getPlacement();
		font[index] = axis.getTitle().getFont();
		// A null title font is replaced so that font never holds null.
		if (font[index] == null)
		{
			font[index] = default_font;
		}
		placement_isdef[index] = axis.getTitle().getPlacementIsDefault();
	}

	/**
	 * Put value into the AxisTitleWrapper
	 *
	 * @param  index  Index in the AxisTitleWrapper
	 * @param  axis   JCAxis associated with the index
	 */
	public void setPropertyValue(int index, JCAxis axis)
	{
		if (text[index] != null)
        {
        	axis.getTitle().setText(text[index]);
        }
        try
        {
        	axis.getTitle().setRotation(rotation[index]);
        }
        catch (Exception e) 
        {
			// If the axis rejects the rotation, the slot takes the axis's current rotation, so the
			// wrapper matches what was actually applied.
			rotation[index] = axis.getTitle().getRotation();
		}
        // When the default flag is set, placement[index] is not pushed to the axis.
        if (placement_isdef[index])
        {
       		axis.getTitle().setPlacementIsDefault(placement_isdef[index]);
		}
		else
		{
			try
			{
				axis.getTitle().setPlacement(placement[index]);
			}
			catch (Exception e) 
			{
				placement[index] = axis.getTitle().getPlacement();
			}
		}
		// setFont is called only when the font differs from the title's current font.
		if (!font[index].equals(axis.getTitle().getFont()))
        {
			axis.getTitle().setFont(font[index]);
        }
	}

	/**
	 * Gets the string equivalent of the wrapper
	 *
	 * @return    The string equivalent of the wrapper
	 */
	public String toString()
	{
		String s = "";
		// Order is text, rotation, placement, font. It must match the parameter order of the
		// String constructor and the four parts expected by setAsText.
		s += stringValuesToString(text);
		s += ",";
		s += enumValuesToString(rotation, JCChartEnumMappings.rotation_strings, JCChartEnumMappings.rotation_values);
		s += ",";
		s += enumIsDefValuesToString(placement, placement_isdef,
				JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values);
		s += ",";
		s += fontValuesToString(font);
		return s;
	}

	/**
	 * Returns whether the objects are the same
	 *
	 * @param  obj  object to be compare to
	 * @return      whether the objects are the same
	 */
	public boolean equals(Object obj)
	{

		// Compares rotation, placement, text and font element by element over compareWrap's array
		// lengths. placement_isdef is not compared.
		boolean eq = true;
		if (obj instanceof AxisTitleWrapper)
		{
			AxisTitleWrapper compareWrap = (AxisTitleWrapper)obj;
			if (compareWrap.rotation != null && rotation != null)
			{
				for (int i = 0; i < compareWrap.rotation.length; i++)
				{
					if (compareWrap.rotation[i] != rotation[i])
                    {
						eq = false;
                    }
				}
			}
			else
			{
				if (compareWrap.rotation != rotation)
                {
					eq = false;
                }
			}

	    	if (compareWrap.placement != null && placement != null)
			{
				for (int i = 0; i < compareWrap.placement.length; i++)
				{
					if (compareWrap.placement[i] != placement[i])
                    {
						eq = false;
                    }
				}
			}
			else
			{
				if (compareWrap.placement != placement)
                {
					eq = false;
                }
			}

			if (compareWrap.text != null && text != null)
			{
				for (int i = 0; i < compareWrap.text.length; i++)
				{
					if (compareWrap.text[i] != null && text[i] != null)
					{
						if (!compareWrap.text[i].equals(text[i]))
                        {
							eq = false;
                        }
					}
					else
					{
						if (compareWrap.text[i] != text[i])
                        {
							eq = false;
                        }
					}
				}
			}
			else
			{
				if (compareWrap.text != text)
                {
					eq = false;
                }
			}

			if (compareWrap.font != null && font != null)
			{
				for (int i = 0; i < compareWrap.font.length; i++)
				{
					if (compareWrap.font[i] != null && font[i] != null)
					{
						if (!compareWrap.font[i].equals(font[i]))
                        {
							eq = false;
                        }
					}
					else
					{
						if (compareWrap.font[i] != font[i])
                        {
							eq = false;
                        }
					}
				}
			}
			else
			{
				if (compareWrap.font != font)
                {
					eq = false;
                }
			}
		}
		else eq = false;
		return eq;
	}
}
