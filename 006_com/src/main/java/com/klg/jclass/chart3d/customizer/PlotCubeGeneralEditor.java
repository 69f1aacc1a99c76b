/*
 * Lets the user edit the plot cube's X, Y and Z scale factors through three text fields and writes
 * accepted values back to the chart. getEditor builds the fields lazily and registers this object
 * as both action and focus listener, so pressing Enter or moving focus away both go to
 * handleChange. refreshEditor copies the cube's current scales into the fields, and the refreshing
 * flag keeps those programmatic updates from being treated as user edits. finalizeEditor unhooks
 * the listeners, so a later getEditor call builds fresh fields.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCPlotCube;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Plot Cube/General property editor.
 */
public class PlotCubeGeneralEditor extends Chart3dPropertyEditor implements ActionListener, FocusListener {
  private static final String nameKey = "General";
  /**
   * Set only while refreshEditor writes field text, so handleChange ignores any events raised
   * during that write.
   */
  private boolean refreshing = false;
  private Container content;
  private JTextField xScaleField;
  private JTextField yScaleField;
  private JTextField zScaleField;

  public PlotCubeGeneralEditor() {
    super(nameKey);
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    handleChange(evt.getSource());
  }

  @Override
  public void finalizeEditor() {
    if (content != null) {
      xScaleField.removeActionListener(this);
      xScaleField.removeFocusListener(this);
      xScaleField = null;
      yScaleField.removeActionListener(this);
      yScaleField.removeFocusListener(this);
      yScaleField = null;
      zScaleField.removeActionListener(this);
      zScaleField.removeFocusListener(this);
      zScaleField = null;
      content = null;
    }
  }

  @Override
  public void focusGained(FocusEvent evt) {
  }

  @Override
  public void focusLost(FocusEvent evt) {
    // A temporary focus loss, such as switching windows, is skipped, so the value is applied only
    // when focus really leaves the field.
    if (!evt.isTemporary()) {
      handleChange(evt.getSource());
    }
  }

  @Override
  public Component getEditor() {
    if (content == null) {
      String iconLabelKey = "X Scale";
      JLabel xScaleLabel = new JLabel(getLocalizedString(iconLabelKey));
      xScaleField = createTextField(8, this, this);
      iconLabelKey = "Y Scale";
      JLabel yScaleLabel = new JLabel(getLocalizedString(iconLabelKey));
      yScaleField = createTextField(8, this, this);
      iconLabelKey = "Z Scale";
      JLabel zScaleLabel = new JLabel(getLocalizedString(iconLabelKey));
      zScaleField = createTextField(8, this, this);

      // Three rows with 5 pixel gaps; labels and fields sit in parallel grids so each label lines
      // up with its field.
      Container labelPanel = new JPanel(new GridLayout(3, 0, 5, 5));
      labelPanel.add(xScaleLabel);
      labelPanel.add(yScaleLabel);
      labelPanel.add(zScaleLabel);

      Container boxPanel = new JPanel(new GridLayout(3, 0, 5, 5));
      boxPanel.add(xScaleField);
      boxPanel.add(yScaleField);
      boxPanel.add(zScaleField);

      Container bottomPanel = createPreferredSizePanel();
      bottomPanel.add(labelPanel, BorderLayout.WEST);
      bottomPanel.add(boxPanel);

      content = Box.createVerticalBox();
      content.add(bottomPanel);
    }

    return content;
  }

  private void handleChange(Object source) {
    if (refreshing) {
      return;
    }

    if (content != null) {
      Double val = parseDoubleInput((JTextField) source);

      // Unparsable, zero or negative input, for example "abc" or "-2", is rejected, and
      // refreshEditor puts the cube's current scale back in every field.
      if (val == null || val <= 0) {
        refreshEditor();
        return;
      }

      double newVal = val;

      JCPlotCube plotCube = getChart().getChart3dArea().getPlotCube();
      if (source == xScaleField) {
        plotCube.setXScale(newVal);
      } else if (source == yScaleField) {
        plotCube.setYScale(newVal);
      } else if (source == zScaleField) {
        plotCube.setZScale(newVal);
      }

      // Runs after every accepted value so the chart is redrawn with the new scale.
      getChart().update();
    }
  }

  public void refreshEditor() {
    if (content != null) {
      refreshing = true;

      JCPlotCube plotCube = getChart().getChart3dArea().getPlotCube();
      xScaleField.setText(String.valueOf(plotCube.getXScale()));
      yScaleField.setText(String.valueOf(plotCube.getYScale()));
      zScaleField.setText(String.valueOf(plotCube.getZScale()));

      refreshing = false;
    }
  }
}
