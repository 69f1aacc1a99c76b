/*
 * Reads symbol color, shape and size from properties prefixed by name into the JCSymbolStyle given
 * to setSource. For color and shape, the named key is preferred, and the older index key is
 * consulted only when the named key is absent. A key that is missing leaves the current value in
 * place.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

public class JCSymbolStylePropertyLoad implements PropertyLoadModel
{
	protected JCSymbolStyle		style = null;

	// standard property get/set methods
	public void setSource(Object o)
	{
		if (o instanceof JCSymbolStyle) {
			style = (JCSymbolStyle)o;
		}
	}

	public void loadProperties(PropertyAccessModel prop, String name)
		throws JCIOException
	{
		if (style == null) {
			System.out.println("FAILURE: No symbol style set");
			return;
		}
		// get symbol color (new > old)
		String pval = prop.getProperty(name + "color");
		if (pval != null) {
			Color color = JCSwingTypeConverter.toColor(pval, style.getColor());
			style.setColor(color);
		} else {
			// old index backward compatibility
			pval = prop.getProperty(name + "colorIndex");
			if (pval != null) {
				// An unparsable index becomes -1, which the range check rejects, and an index
				// equal to the current colorIndex is skipped. For example, "2" with five default
				// colors sets colors[2].
				int colorIndex = JCTypeConverter.toInt(pval, -1);
				Color[] colors = JCStyle.getDefaultColors();
				if ((colorIndex != style.getColorIndex()) &&
					(colorIndex >= 0) && (colorIndex < colors.length)) {
					style.setColor(colors[colorIndex]);
				}
			}
		}

		// get symbol shape (new > old)
		String[] strings = JCStyleEnumMappings.shape_strings;
		int[] values = JCStyleEnumMappings.shape_values;
		pval = prop.getProperty(name + "shape");
		if (pval != null) {
			style.setShape(JCTypeConverter.toEnum(pval, "shape", strings, values,
				style.getShape()));
		} else {
			// old index backward compatibility
			pval = prop.getProperty(name + "symbolIndex");
			if (pval != null) {
				int symbolIndex = JCTypeConverter.toInt(pval, -1);
				// The old symbolIndex is a position in shape_values rather than a shape code, so
				// "3" applies values[3] when that entry exists.
				if ((symbolIndex >= 0) && (symbolIndex < values.length) &&
					(values[symbolIndex] != style.getShape())) {
					style.setShape(values[symbolIndex]);
				}
			}
		}

		// get symbol size
		pval = prop.getProperty(name + "size");
		int sz = JCTypeConverter.toInt(pval, style.getSize());
		// Negative sizes are clamped to 0, so "-4" loads as a size of 0.
		style.setSize(Math.max(sz, 0));
	}
}
