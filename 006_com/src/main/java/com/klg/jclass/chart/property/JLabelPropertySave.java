package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

@SuppressWarnings("removal")
/**<p>Generic implemenation of the PropertySaveModel, designed to persist individual JLabel objects, such as title and
*footnotes.</p>*/
public class JLabelPropertySave extends ComponentPropertySave {

  /**
   *  Checks whether this adaper will proceed with persisting its data.
   *  @param prop A pointer to the data that needs persisting.
   *  @return true if the persister should proceed, false if not.
   **/
  public boolean checkProperties(PropertyPersistorModel prop) {

    // Differing layout hints are enough on their own to save the label, even when every label
    // property matches the default. They are checked only when the parent is a JCChart.
    boolean writeProperties = false;

    Container parent = component.getParent();
    if (parent != null && parent instanceof JCChart) {
      if (checkLayoutHints((JCChart) parent, (JComponent) component))
        writeProperties = true;
    }

    JLabel label = (JLabel) component;
    JLabel defLabel = (JLabel) defaultComponent;

    String text = label.getText();
    // Text counts as changed unless determineSaveText drops it, so text equal to the chart label's
    // default text does not force a save.
    if (super.checkProperties(prop) ||
        determineSaveText(prop, text) != null ||
        label.getHorizontalAlignment()!=defLabel.getHorizontalAlignment() ||
        label.getVerticalAlignment()!=defLabel.getVerticalAlignment()) {
      writeProperties = true;
    }

    return writeProperties;
  }

  /**
   * Determines whether or not we should save the "text" property.
   *
   * @param prop The persistor model.
   * @param text The current text property value of the component being saved.
   * @return The text to save or null if it should not be saved.
   */
  protected String determineSaveText(PropertyPersistorModel prop, String text) {
    // Text equal to the helper JCChartLabel's default text is dropped, so a reload keeps the
    // default. For example, default "Title" with current "Title" returns null. This comparison
    // applies only when the helper is a JCChartLabel. Null text comes back as null.
    Object helper = prop.getHelperObject();
    if (helper != null && helper instanceof JCChartLabel) {
      JCChartLabel cl = (JCChartLabel) helper;
      String defaultText = cl.getDefaultText();
      if (defaultText != null && text != null && defaultText.equals(text)) {
        text = null;
      }
    }
    return text;
  }

  /**
   *  Persists data in this subject.
   *  @param prop Points to data to be persisted.
   *  @param name Name to be associated with data.
   *  @param tab Number of tab characters to insert.
   **/
  public void saveProperties(PropertyPersistorModel prop, String name, int tab) {

    // When the check fails, nothing is written, including component properties and layout hints.
    if (!checkProperties(prop))
      return;

    // name must contain a period. The part before the first period becomes the element name, so
    // "header.x" gives "header".
    String labelName = name.substring(0, name.indexOf("."));
    int newTab = prop.writeBegin(labelName, tab);

    JLabel label = (JLabel) component;
    String text = label.getText();
    text = determineSaveText(prop, text);
    if (text != null) {
      prop.writeProperty(name, "text", newTab, prop.expandText(text));
    }

    JLabel defLabel = (JLabel) defaultComponent;
    int horizontalAlignment = label.getHorizontalAlignment();
    if (horizontalAlignment!=defLabel.getHorizontalAlignment()) {
      String hAlignString = JCTypeConverter.fromEnum(horizontalAlignment,
                              JCSwingTypeConverter.horizontalAlignmentStrings,
                              JCSwingTypeConverter.horizontalAlignmentValues);
      prop.writeProperty(name, "horizontalAlignment", newTab, hAlignString);
    }
    int verticalAlignment = label.getVerticalAlignment();
    if (verticalAlignment!=defLabel.getVerticalAlignment()) {
      String vAlignString = JCTypeConverter.fromEnum(verticalAlignment,
                              JCSwingTypeConverter.verticalAlignmentStrings,
                              JCSwingTypeConverter.verticalAlignmentValues);
      prop.writeProperty(name, "verticalAlignment", newTab, vAlignString);
    }

    // This ends the label's own properties so that component properties and layout hints can
    // follow one tab increment deeper. The last writeEnd, given labelName, closes the element
    // begun above.
    prop.writeEnd(null, tab, true, true);

    // Component-level properties are written only when the superclass check finds something to
    // save.
    if (super.checkProperties(prop))
      super.saveProperties(prop, name, tab+PropertySaveFactory.tabIncrement);

    Container parent = component.getParent();
    if (parent != null && parent instanceof JCChart) {
      saveLayoutHints(prop, (JCChart) parent, (JComponent) component, name, tab+PropertySaveFactory.tabIncrement);
    }

    prop.writeEnd(labelName, tab, true, false);

    return;
  }

}
