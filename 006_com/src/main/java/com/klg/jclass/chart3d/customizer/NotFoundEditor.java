/*
 * Fallback editor whose name key is "Error" and whose component is a bordered panel holding a
 * single label with the localized "Editor Not Found" text.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

/**
 * Generic property editor used in cases where a better editor could not be found.
 */
public class NotFoundEditor extends Chart3dPropertyEditor {
  private static final String nameKey = "Error";
  private static final String errorMessage = "Editor Not Found";

  private Container content;

  public NotFoundEditor() {
    super(nameKey);
  }

  public NotFoundEditor(PropertyEditor parent) {
    super(nameKey);
  }

  public void finalizeEditor() {
    content = null;
  }

  public Component getEditor() {
    // Built on the first request and reused until finalizeEditor drops the cached panel.
    if (content == null) {
      JLabel label = new JLabel(getLocalizedString(errorMessage));

      content = createBorderPanel();
      content.add(label);
    }

    return content;
  }
}
