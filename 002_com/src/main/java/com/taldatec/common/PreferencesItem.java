package com.taldatec.common;

import com.taldatec.util.UserConfigFile;

import javax.swing.JPanel;

/**
 * One page of a preferences dialog.
 */
public interface PreferencesItem {

  String getTitle();

  String getShortTitle();

  String getDescription();

  String getTooltip();

  JPanel getPanel();

  /**
   * Tells whether the page's input is valid and may be saved.
   */
  boolean isOK();

  void loadProperties(UserConfigFile properties);

  void saveProperties(UserConfigFile properties);
}
