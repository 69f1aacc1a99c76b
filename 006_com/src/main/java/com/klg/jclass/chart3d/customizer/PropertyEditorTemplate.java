package com.klg.jclass.chart3d.customizer;

import java.awt.Component;

/**
 * The base class for all
 * {@link com.klg.jclass.chart3d.customizer.PropertyEditor}
 * templates.
 */
public abstract class PropertyEditorTemplate {
  /**
   * Set once by the constructor, stored as given with no null check, and never changed afterwards.
   */
  private PropertyEditor source;

  /**
   * Create a new {@code PropertyEditorTemplate}
   * from the specified source.
   *
   * @param    editor    a {@code PropertyEditor}
   */
  public PropertyEditorTemplate(PropertyEditor editor) {
    source = editor;
  }

  /**
   * Return the {@code Component} associated with the
   * {@code PropertyEditorTemplate}.
   */
  public abstract Component getEditorComponent();

  /**
   * Return the source that initialized this
   * {@code PropertyEditorTemplate}.
   */
  public PropertyEditor getSource() {
    return source;
  }
}
