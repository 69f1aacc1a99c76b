/*
 * Edits the plot cube's background and foreground colours with two titled colour choosers stacked
 * vertically. getEditor builds the choosers once and registers this object for their action
 * events, which actionPerformed turns into setBackground or setForeground on the cube.
 * refreshEditor loads the cube's current colours into the choosers while the refreshing flag
 * suppresses handling, and finalizeEditor removes the listeners and drops the component.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Plot Cube/Interior property editor.
 */
public class PlotCubeInteriorEditor extends Chart3dPropertyEditor implements ActionListener {
  private static final String nameKey = "Interior";
  private boolean refreshing;
  private Container content;
  private JCColorChooser bgColorChooser;
  private JCColorChooser fgColorChooser;

  public PlotCubeInteriorEditor() {
    super(nameKey);
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // Any events raised while refreshEditor sets the chooser colours are dropped, so only user
    // choices reach the cube.
    if (refreshing) {
      return;
    }

    if (content != null) {
      Object source = evt.getSource();

      // The cube is fetched from the chart on every event, so no reference to it is held between
      // events.
      JCPlotCube plotCube = getChart().getChart3dArea().getPlotCube();
      if (source == bgColorChooser) {
        plotCube.setBackground(bgColorChooser.getColor());
      } else if (source == fgColorChooser) {
        plotCube.setForeground(fgColorChooser.getColor());
      }
    }
  }

  @Override
  public void finalizeEditor() {
    // Guarded because the choosers exist only after getEditor has run; a second call does nothing.
    if (content != null) {
      bgColorChooser.removeActionListener(this);
      bgColorChooser = null;
      fgColorChooser.removeActionListener(this);
      fgColorChooser = null;
      content = null;
    }
  }

  @Override
  public Component getEditor() {
    if (content == null) {
      String iconLabelKey = "Background";
      String labelText = getLocalizedString(iconLabelKey);
      bgColorChooser = new JCColorChooser();
      bgColorChooser.setBorder(BorderFactory.createTitledBorder(labelText));
      bgColorChooser.addActionListener(this);
      iconLabelKey = "Foreground";
      labelText = getLocalizedString(iconLabelKey);
      fgColorChooser = new JCColorChooser();
      fgColorChooser.setBorder(BorderFactory.createTitledBorder(labelText));
      fgColorChooser.addActionListener(this);

      Container bottomPanel = createPreferredSizePanel();
      bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
      bottomPanel.add(bgColorChooser);
      bottomPanel.add(fgColorChooser);

      content = Box.createVerticalBox();
      content.add(bottomPanel);
    }

    return content;
  }

  public void refreshEditor() {
    if (content != null) {
      refreshing = true;

      JCPlotCube plotCube = getChart().getChart3dArea().getPlotCube();
      bgColorChooser.setColor(plotCube.getBackground());
      fgColorChooser.setColor(plotCube.getForeground());

      refreshing = false;
    }
  }
}
