package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

@SuppressWarnings("removal")
/**<p>Generic implemenation of the PropertyLoadModel, designed to load the properties for the JCSymbolStyle object.</p>*/
public class JCSymbolStylePropertyLoad implements PropertyLoadModel {
  protected JCSymbolStyle style = null;

  /**
   *  Initializes the subject of this adapter.
   *  @param o The object to be loaded.
   **/
  public void setSource(Object o) {
    if (o instanceof JCSymbolStyle)
      style = (JCSymbolStyle) o;
  }

  /**
   *  Loads the subject of this adapter.
   *  @param prop A pointer to the data that needs to be loaded.
   *  @param name The name associated with the loaded data.
   **/
  public void loadProperties(PropertyAccessModel prop, String name)
    throws JCIOException {

    if (style == null) {
      System.out.println("FAILURE: No symbol style set");
      return;
    }

    String pval;
    // An explicit "color" wins. "colorIndex" is read only when "color" is absent.
    pval = prop.getProperty(name+"color");
    if (pval != null)
      style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
    else {
      pval = prop.getProperty(name+"colorIndex");
      if (pval != null) {
        // The parsed index selects an entry in the default colour table; one outside it is ignored.
        // A colour is set only when the index differs from the style's current colour index.
        int i = JCTypeConverter.toInt(pval, -1);
        if (i >= 0 && i < JCStyle.getDefaultColors().length && i != style.getColorIndex())
          style.setColor(JCStyle.getDefaultColors()[i]);
      }
    }
    String[] strings = JCChartEnumMappings.shape_strings;
    int[] values = JCChartEnumMappings.shape_values;
    // "shape" takes precedence over "symbolIndex". The index is a position in shape_values, not a
    // shape value itself.
    pval = prop.getProperty(name+"shape");
    if (pval != null)
      style.setShape(JCTypeConverter.toEnum(pval, "shape", strings, values, style.getShape()));
    else {
      pval = prop.getProperty(name+"symbolIndex");
      if (pval != null) {
        int i = JCTypeConverter.toInt(pval, -1);
        if (i >= 0 && values[i] != style.getShape())
          style.setShape(values[i]);
      }
    }
    pval = prop.getProperty(name+"size");
    // The current size is the fallback, so setSize runs on every load.
    style.setSize(JCTypeConverter.toInt(pval, style.getSize()));

    return;
  }

}
