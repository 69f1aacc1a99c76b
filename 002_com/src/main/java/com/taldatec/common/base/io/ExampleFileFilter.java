package com.taldatec.common.base.io;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts directories and files with one of its
 * extensions (case does not matter).
 */
public class ExampleFileFilter extends FileFilter {

  private final List<String> extensions = new ArrayList<String>();
  private String description;

  public ExampleFileFilter() {
  }

  public ExampleFileFilter(String extension, String description) {
    addExtension(extension);
    setDescription(description);
  }

  /**
   * Adds an extension, given without its dot, such as "pdu".
   */
  public void addExtension(String extension) {
    extensions.add(extension.toLowerCase());
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean accept(File f) {
    if (f.isDirectory()) {
      return true;
    }
    String name = f.getName().toLowerCase();
    int dot = name.lastIndexOf('.');
    return (dot > 0) && extensions.contains(name.substring(dot + 1));
  }

  public String getDescription() {
    StringBuilder sb = new StringBuilder((description == null) ? "" : description);
    sb.append(" (");
    for (int i = 0; i < extensions.size(); i++) {
      sb.append((i > 0) ? ", *." : "*.").append(extensions.get(i));
    }
    return sb.append(')').toString();
  }
}
