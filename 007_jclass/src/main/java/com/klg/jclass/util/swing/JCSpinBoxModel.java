package com.klg.jclass.util.swing;

import javax.swing.ComboBoxModel;

/**
 * The list of values a JCSpinBox spins through, with the selected one.
 */
public interface JCSpinBoxModel extends ComboBoxModel {
}
