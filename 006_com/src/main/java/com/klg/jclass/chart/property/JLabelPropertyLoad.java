package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;
import com.klg.jclass.util.swing.TextRenderer;

import javax.swing.JLabel;

@SuppressWarnings("removal")
/**<p>Generic implemenation of the PropertyLoadModel, designed to configure individual JLabel objects.</p>*/
public class JLabelPropertyLoad extends ComponentPropertyLoad {

  /**
   *  Loads the subject of this adapter.
   *  @param prop A pointer to data to be loaded.
   *  @param name Name to be associated with data.
   **/
  public void loadProperties(PropertyAccessModel prop, String name)
    throws JCIOException {

    // Component-level properties load first. The cast below assumes the component is a JLabel.
    super.loadProperties(prop, name);

    JLabel label = (JLabel) component;

    String pval;

    pval = prop.getProperty(name+"text");
    if (pval != null) {
      /*
       * Before Java 1.4, HTML text is set while holding the Swing lock.
       */
      if (JCEnvironment.getJavaVersion() < 140) {
        if (TextRenderer.isHTML(pval)) {
          synchronized (TextRenderer.SwingLock) {
          label.setText(pval);
          }
        } else {
          label.setText(pval);
        }
      } else {
        label.setText(pval);
      }

    }

    int[] values;
    String[] strings;
    String s;
    strings = JCSwingTypeConverter.horizontalAlignmentStrings;
    values = JCSwingTypeConverter.horizontalAlignmentValues;
    s = "horizontalAlignment";
    pval = prop.getProperty(name+s);
    // Alignment changes only when its key is present. A value not found in the table falls back to
    // the current alignment.
    if (pval != null) {
      int horizAlignment = label.getHorizontalAlignment();
      label.setHorizontalAlignment(JCTypeConverter.toEnum(pval, s, strings, values, horizAlignment));
    }
    strings = JCSwingTypeConverter.verticalAlignmentStrings;
    values = JCSwingTypeConverter.verticalAlignmentValues;
    s = "verticalAlignment";
    pval = prop.getProperty(name+s);
    if (pval != null) {
      int vertAlignment = label.getVerticalAlignment();
      label.setVerticalAlignment(JCTypeConverter.toEnum(pval, s, strings, values, vertAlignment));
    }

    return;
  }

}
