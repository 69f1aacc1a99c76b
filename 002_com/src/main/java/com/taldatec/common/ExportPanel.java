/*
 * Shows a title above a FilePanel limited to directories and seeded with the given path.
 * getExportPath returns that panel's trimmed text at the moment it is called, whether typed or
 * chosen.
 */
package com.taldatec.common;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for the directory that an export writes its files into.
 */
public class ExportPanel extends JPanel {

  private final FilePanel directoryPanel = new FilePanel();

  public ExportPanel(String title, String path) {
    super(new BorderLayout(10, 10));
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    directoryPanel.setLabelText("Export Directory:");
    directoryPanel.setMode(JFileChooser.DIRECTORIES_ONLY);
    directoryPanel.setPath(path);
    add(new JLabel(title), BorderLayout.NORTH);
    add(directoryPanel, BorderLayout.CENTER);
  }

  /**
   * Read live rather than stored, so text typed after construction is what the export uses.
   */
  public String getExportPath() {
    return directoryPanel.getPath();
  }
}
