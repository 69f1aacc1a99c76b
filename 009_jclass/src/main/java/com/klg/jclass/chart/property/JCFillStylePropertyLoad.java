package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class provides external mapping for loading the properties of the
 * JCFillStyle objects.  Best to be used with PropertyLoadFactory.
 * @see PropertyLoadFactory
 */

public class JCFillStylePropertyLoad implements PropertyLoadModel {

  protected JCFillStyle style = null;


  @Override
  public void setSource(Object o) {
    if ( o instanceof JCFillStyle )
      style = (JCFillStyle) o;
  }

  @Override
  public void loadProperties(PropertyAccessModel prop, String prefix) throws DataFileException {

    if ( style == null ) {
      System.out.println("FAILURE: No fill style set");
      return;
    }

    // Color
    String pval = prop.getProperty(prefix + "color");
    // An explicit color wins; colorIndex is read only when no color key is present.
    if ( pval != null )
      style.setColor(JCSwingTypeConverter.toColor(pval, style.getColor()));
    else {
      pval = prop.getProperty(prefix + "colorIndex");
      if ( pval != null ) {
        int i = JCTypeConverter.toInt(pval, -1);
        // The color stays unchanged for an index outside the default color table, an unparsable
        // value (read as -1), or the style's current index.
        if ( i >= 0 && i < JCStyle.getDefaultColors().length && i != style.getColorIndex() )
          style.setColor(JCStyle.getDefaultColors()[i]);
      }
    }

    // Pattern
    String[] strings = JCChartEnumMappings.fillPattern_strings;
    int[] values = JCChartEnumMappings.fillPattern_values;
    pval = prop.getProperty(prefix + "pattern");
    style.setPattern(JCTypeConverter.toEnum(pval, "fillPattern",
        strings, values, style.getPattern()));

    // Background
    pval = prop.getProperty(prefix + "background");
    style.setBackground(JCSwingTypeConverter.toColor(pval, style.getBackground()));

    // Image
    pval = prop.getProperty(prefix + "image");
    if ( pval != null ) {

      // Any value containing "http" anywhere is tried as a URL first. All others, and values that
      // are not well-formed URLs, go to setImage as a name.
      if ( pval.indexOf("http") >= 0 ) {
        // Image is loaded from a URL
        ImageIcon ii = null;
        try {
          ii = new ImageIcon(new URL(pval));
          if ( ii.getImage() != null )
            style.setImage(ii.getImage());
        }
        catch ( MalformedURLException mue ) {
          ii = null;
          style.setImage(pval);
        }
      }
      else
        style.setImage(pval);
    }
  }
}
