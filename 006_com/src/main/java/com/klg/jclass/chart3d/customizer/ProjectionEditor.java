/*
 * Base editor for a floor or ceiling projection of the plot cube, showing whether it is zoned and
 * whether it is contoured as two checkboxes. The isFloor flag, fixed at construction, decides
 * which projection actionPerformed and refreshEditor read and write. Each checkbox change updates
 * the projection and then redraws the chart. refreshEditor sets the refreshing flag around its
 * setSelected calls so any events they raise are not sent back to the projection.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.JCProjection;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;

/**
 * Projection property editor.
 */
public abstract class ProjectionEditor extends Chart3dPropertyEditor implements ActionListener {
  /**
   * Selects the floor when true and the ceiling when false; it cannot change after construction.
   */
  private boolean isFloor;
  private boolean refreshing = false;
  private Container content;
  private JCheckBox isZonedCheckBox;
  private JCheckBox isContouredCheckBox;

  /**
   * @param isFloor true for floor, false for ceiling
   */
  public ProjectionEditor(String name, boolean isFloor) {
    super(name);
    this.isFloor = isFloor;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    if (refreshing) {
      return;
    }

    if (content != null) {
      Object source = evt.getSource();

      JCPlotCube plotCube = getChart().getChart3dArea().getPlotCube();
      // Fetched fresh on each event, so the edit lands on whichever projection the cube currently
      // returns.
      JCProjection projection = (isFloor) ? plotCube.getFloor() : plotCube.getCeiling();

      if (source == isZonedCheckBox) {
        projection.setZoned(isZonedCheckBox.isSelected());
        getChart().update();
      } else if (source == isContouredCheckBox) {
        projection.setContoured(isContouredCheckBox.isSelected());
        getChart().update();
      }
    }
  }

  public void finalizeEditor() {
    if (content != null) {
      isZonedCheckBox.removeActionListener(this);
      isZonedCheckBox = null;
      isContouredCheckBox.removeActionListener(this);
      isContouredCheckBox = null;
      content = null;
    }
  }

  @Override
  public Component getEditor() {
    if (content == null) {
      String iconLabelKey = "Zoned";
      isZonedCheckBox = createCheckBox(getLocalizedString(iconLabelKey), this);
      iconLabelKey = "Contoured";
      isContouredCheckBox = createCheckBox(getLocalizedString(iconLabelKey), this);

      Container bottomPanel = createPreferredSizePanel();
      // Zero rows with one column lets the grid grow one row per checkbox, stacked with 5 pixel
      // gaps.
      bottomPanel.setLayout(new GridLayout(0, 1, 5, 5));
      bottomPanel.add(isZonedCheckBox);
      bottomPanel.add(isContouredCheckBox);

      content = Box.createVerticalBox();
      content.add(bottomPanel);
    }

    return content;
  }

  public void refreshEditor() {
    if (content != null) {
      refreshing = true;

      JCPlotCube plotCube = getChart().getChart3dArea().getPlotCube();
      JCProjection projection = (isFloor) ? plotCube.getFloor() : plotCube.getCeiling();

      isZonedCheckBox.setSelected(projection.isZoned());
      isContouredCheckBox.setSelected(projection.isContoured());

      refreshing = false;
    }
  }
}
