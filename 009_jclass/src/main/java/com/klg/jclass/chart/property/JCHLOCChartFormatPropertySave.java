/*
 * Saves the showing-open, showing-close and full-width flags of a hi-lo-open-close format. Each
 * flag is written only where it differs from the default format. saveProperties calls
 * checkProperties before it opens the element, so a format equal to its default adds nothing to
 * the output.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;

/**
 * provides external mapping for saving the properties of the
 * JCHLOCChartFormat objects.  Best to be used with PropertySaveFactory.
 * @see PropertySaveFactory
 */

public class JCHLOCChartFormatPropertySave implements PropertySaveModel {

  protected JCHLOCChartFormat format = null;
  protected JCHLOCChartFormat defaultFormat = null;

  @Override
  public void setSource(Object o) {

    if ( o instanceof JCHLOCChartFormat )
      format = (JCHLOCChartFormat) o;
  }

  @Override
  public void setDefault(Object o) {

    if ( o instanceof JCHLOCChartFormat )
      defaultFormat = (JCHLOCChartFormat) o;
  }

  @Override
  public boolean checkProperties(PropertyPersistorModel prop) {
    if ( format == null || defaultFormat == null )
      return false;

    // When all three flags match the default there is nothing to save. For example, if both
    // formats show open and close and neither is full width, this returns false and no element is
    // written.
    if ( format.isShowingOpen() == defaultFormat.isShowingOpen() &&
      format.isShowingClose() == defaultFormat.isShowingClose() &&
      format.isOpenCloseFullWidth() == defaultFormat.isOpenCloseFullWidth() )
      return false;

    return true;
  }

  @Override
  public void saveProperties(PropertyPersistorModel prop, String prefix, int currentIndentation) {

    if ( format == null || defaultFormat == null ) {
      System.out.println("FAILURE: No HLOC format set");
      return;
    }

    // Returning here keeps an empty hi-lo-open-close-format element out of the file.
    if ( ! checkProperties(prop) )
      return;

    // Nested properties use the returned indentation, while the closing tag uses the caller's.
    int newIndentation = prop.writeBegin("hi-lo-open-close-format", currentIndentation);

    // Showing open
    if ( format.isShowingOpen() != defaultFormat.isShowingOpen() )
        prop.writeProperty(prefix, "showingOpen",
          newIndentation, new Boolean(format.isShowingOpen()));

    // Showing close
    if ( format.isShowingClose() != defaultFormat.isShowingClose() )
        prop.writeProperty(prefix, "showingClose",
          newIndentation, new Boolean(format.isShowingClose()));

    // Open close full width
    if ( format.isOpenCloseFullWidth() != defaultFormat.isOpenCloseFullWidth() )
        prop.writeProperty(prefix, "openCloseFullWidth",
          newIndentation, new Boolean(format.isOpenCloseFullWidth()));

    // Example: the default has showingOpen true, the source has it false, and the other flags are
    // equal. The element then holds only showingOpen=false.
    prop.writeEnd(null, currentIndentation, true, false);
  }
}
