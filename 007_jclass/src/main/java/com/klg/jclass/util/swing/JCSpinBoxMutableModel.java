package com.klg.jclass.util.swing;

import javax.swing.MutableComboBoxModel;

/**
 * A spin box model whose values can be added and removed.
 * @see DefaultSpinBoxModel
 */
public interface JCSpinBoxMutableModel extends JCSpinBoxModel, MutableComboBoxModel {
}
