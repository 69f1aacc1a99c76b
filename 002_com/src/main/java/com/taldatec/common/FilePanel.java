/*
 * Combines a label, an editable path field and a button that opens a JFileChooser. The chooser
 * uses the selection mode and the optional filter set beforehand. The field's text is the only
 * state: getPath trims it and setPath replaces it.
 */
package com.taldatec.common;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A label, a path field and a button that chooses the path with a file
 * chooser in the given mode (JFileChooser.FILES_ONLY, DIRECTORIES_ONLY, ...).
 */
public class FilePanel extends JPanel {

  private final JLabel label = new JLabel();
  private final JTextField pathField = new JTextField(30);
  private final JButton chooseButton = new JButton("...");
  private FileFilter filter;
  private int mode = JFileChooser.FILES_ONLY;

  public FilePanel() {
    super(new BorderLayout(5, 5));
    add(label, BorderLayout.WEST);
    add(pathField, BorderLayout.CENTER);
    add(chooseButton, BorderLayout.EAST);
    chooseButton.addActionListener(e -> choose());
  }

  private void choose() {
    JFileChooser chooser = new JFileChooser(getPath());
    chooser.setFileSelectionMode(mode);
    if (filter != null) {
      chooser.setFileFilter(filter);
    }
    // Preselecting the current path makes the chooser open on it; an empty field leaves the
    // chooser with no selection.
    if (!getPath().isEmpty()) {
      chooser.setSelectedFile(new File(getPath()));
    }
    // Closing or cancelling the chooser leaves the field unchanged.
    if (chooser.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
      setPath(chooser.getSelectedFile().getPath());
    }
  }

  public String getPath() {
    return pathField.getText().trim();
  }

  public void setPath(String path) {
    // Null becomes an empty field, so getPath never returns null afterwards.
    pathField.setText((path == null) ? "" : path);
  }

  public void setFilter(FileFilter filter) {
    this.filter = filter;
  }

  public void setLabelText(String text) {
    label.setText(text);
  }

  /**
   * @param mode the file chooser's selection mode.
   */
  public void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * Disabling a panel does not disable its children, so the field and button are switched
   * explicitly; the label keeps its state.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    pathField.setEnabled(enabled);
    chooseButton.setEnabled(enabled);
  }
}
