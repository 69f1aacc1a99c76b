/*
 * Edits the chart area's viewport: whether it is normalized, its scale, its horizontal and
 * vertical shift, and its preview method. getEditor lays out a checkbox, three text fields and a
 * two-entry combo box, with this object listening for actions and focus on them. handleChange
 * dispatches on the event source, applying checkbox and combo changes directly and parsing the
 * text fields as doubles. refreshEditor copies the viewport's current values back into the
 * controls.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Plot Cube Viewport property editor.
 */
public class PlotCubeViewportEditor extends Chart3dPropertyEditor implements ActionListener, FocusListener {

  private static String nameKey = "Viewport";

  private Container content;
  private JCheckBox isNormalizedCheckBox;
  private JTextField scaleField;
  private JTextField horizontalShiftField;
  private JTextField verticalShiftField;
  private JComboBox previewMethodComboBox;

  public PlotCubeViewportEditor() {
    super(nameKey);
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    handleChange(evt.getSource());
  }

  @Override
  public void finalizeEditor() {
    // Only drops the cached component; the next getEditor call builds a new set of controls.
    content = null;
  }

  @Override
  public void focusGained(FocusEvent evt) {
    handleChange(evt.getSource());
  }

  @Override
  public void focusLost(FocusEvent evt) {
    if (!evt.isTemporary()) {
      handleChange(evt.getSource());
    }
  }

  @Override
  public Component getEditor() {
    if (content == null) {
      isNormalizedCheckBox = createCheckBox(getLocalizedString("Normalized"), this);
      String iconLabelKey = "Scale";
      JLabel scaleLabel = new JLabel(getLocalizedString(iconLabelKey));
      scaleField = createTextField(10, this, this);

      iconLabelKey = "Horizontal Shift";
      JLabel horizontalShiftLabel = new JLabel(getLocalizedString(iconLabelKey));
      horizontalShiftField = createTextField(10, this, this);

      iconLabelKey = "Vertical Shift";
      JLabel verticalShiftLabel = new JLabel(getLocalizedString(iconLabelKey));
      verticalShiftField = createTextField(10, this, this);

      iconLabelKey = "Preview Method";
      JLabel previewMethodLabel = new JLabel(getLocalizedString(iconLabelKey));

      String[] entriesKeys = new String[]{"Cube", "Full"};
      String[] entries = new String[entriesKeys.length];
      for (int loop = 0; loop < entries.length; loop++) {
        entries[loop] = getLocalizedString(entriesKeys[loop]);
      }
      previewMethodComboBox = createComboBox(entries, this);

      // Five rows with 5 pixel gaps, one per setting; this label column is placed WEST of the
      // field column in the border panel below.
      Container labelPanel = new JPanel(new GridLayout(5, 0, 5, 5));
      labelPanel.add(isNormalizedCheckBox);
      labelPanel.add(scaleLabel);
      labelPanel.add(horizontalShiftLabel);
      labelPanel.add(verticalShiftLabel);
      labelPanel.add(previewMethodLabel);

      Container fieldPanel = new JPanel(new GridLayout(5, 0, 5, 5));
      // An empty placeholder fills the field column opposite the checkbox, keeping every later
      // field on the same row as its label.
      fieldPanel.add(new JPanel());
      fieldPanel.add(scaleField);
      fieldPanel.add(horizontalShiftField);
      fieldPanel.add(verticalShiftField);
      fieldPanel.add(previewMethodComboBox);

      JPanel panel = createBorderPanel();
      panel.setBorder(null);
      panel.add(labelPanel, BorderLayout.WEST);
      panel.add(fieldPanel);

      Container bottomPanel = createPreferredSizePanel();
      bottomPanel.add(panel);

      content = Box.createVerticalBox();
      content.add(bottomPanel);
    }

    return content;
  }

  private void handleChange(Object source) {
    // The viewport is fetched from the chart on every call, so edits always go to the chart's
    // current viewport.
    JCViewport viewport = getChart().getChart3dArea().getViewport();

    // The checkbox and combo box are handled first and return early, because every other source is
    // cast to JTextField below.
    if (source == isNormalizedCheckBox) {
      viewport.setNormalized(isNormalizedCheckBox.isSelected());
      return;
    }

    if (source == previewMethodComboBox) {
      // combo index 0 is "Cube", index 1 is "Full"
      if (previewMethodComboBox.getSelectedIndex() == 0) {
        viewport.setPreviewMethod(JCViewport.PREVIEW_CUBE);
      } else {
        viewport.setPreviewMethod(JCViewport.PREVIEW_FULL);
      }
      return;
    }

    Double val = parseDoubleInput((JTextField) source);

    // Text that does not parse restores every control from the viewport, discarding the edit.
    if (val == null) {
      refreshEditor();
      return;
    }

    double newVal = val;

    if (source == scaleField) {
      // Scale is held between 1/30 and 30; typing 50 stores 30, and typing 0.01 stores about
      // 0.0333.
      newVal = JCNumberUtil.clamp(newVal, 1d / 30d, 30d);
      viewport.setScale(newVal);

      // When clamping changed the value, the controls are refreshed so the field shows the stored
      // scale instead of what was typed.
      if (newVal != val) {
        refreshEditor();
      }
    } else if (source == horizontalShiftField) {
      // Shifts are stored as typed, with no range limit.
      viewport.setHorizontalShift(newVal);
    } else if (source == verticalShiftField) {
      viewport.setVerticalShift(newVal);
    }
  }

  public void refreshEditor() {
    if (content != null) {
      JCViewport viewport = getChart().getChart3dArea().getViewport();
      isNormalizedCheckBox.setSelected(viewport.isNormalized());
      scaleField.setText(String.valueOf(viewport.getScale()));
      horizontalShiftField.setText(String.valueOf(viewport.getHorizontalShift()));
      verticalShiftField.setText(String.valueOf(viewport.getVerticalShift()));

      int previewMethod = viewport.getPreviewMethod();
      // Any preview method other than PREVIEW_CUBE is shown as index 1, "Full".
      int index = previewMethod == JCViewport.PREVIEW_CUBE ? 0 : 1;
      previewMethodComboBox.setSelectedIndex(index);
    }
  }
}
