/*
 * Holds parallel lookup tables for the gauge beans' enumerated properties. For each property there
 * is an int array of stored values, an array of constant names and an array of localized display
 * labels, and entries at the same index describe one choice. The property editors pass the three
 * arrays of one property to EnumEditor together. The label arrays are filled once, at class
 * initialization, by LocaleBundle.string using whatever bundle is current then, so a later locale
 * change does not alter them. A label key missing from the bundle makes getString throw, and class
 * initialization then fails.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.swing.gauge.beans.resources.LocaleBundle;

/** 
 * Contains enumaration mappings for JClass available when using the
 * Gauge Beans to visually program.
 */
public class JCGaugeEnumMappings {
  
  /**
   * Index order matches needleStyle_strings and needleStyle_i18n_strings, so index 2 pairs value 2
   * with NEEDLE_ARROW and its localized label.
   */
  public static final int[] needleStyle_values = {
    0, 
    1,
    2,
    3, 
    4};  
  public static final String[] needleStyle_strings = {
    "NEEDLE_POINTER", 
    "NEEDLE_TAILED_POINTER", 
    "NEEDLE_ARROW",
    "NEEDLE_TAILED_ARROW", 
    "NEEDLE_TRIANGLE"};
  public static final String[] needleStyle_i18n_strings = {
    LocaleBundle.string(LocaleBundle.NEEDLE_POINTER), 
    LocaleBundle.string(LocaleBundle.NEEDLE_TAILED_POINTER),
    LocaleBundle.string(LocaleBundle.NEEDLE_ARROW), 
    LocaleBundle.string(LocaleBundle.NEEDLE_TAILED_ARROW), 
    LocaleBundle.string(LocaleBundle.NEEDLE_TRIANGLE)};


  public static final int[] needleInteraction_values = {0, 1, 2, 3};
  public static final String[] needleInteraction_strings = {"INTERACTION_NONE", "INTERACTION_DRAG", "INTERACTION_CLICK", "INTERACTION_CLICK_DRAG"};
  public static final String[] needleInteraction_i18n_strings = {
    LocaleBundle.string(LocaleBundle.INTERACTION_NONE), LocaleBundle.string(LocaleBundle.INTERACTION_DRAG),
    LocaleBundle.string(LocaleBundle.INTERACTION_CLICK), LocaleBundle.string(LocaleBundle.INTERACTION_CLICK_DRAG)};

  /**
   * These values are not in ascending order because they follow the alphabetical name order below:
   * TICK_CIRCLE maps to 5, TICK_DIAMOND to 0 and TICK_TRIANGLE to 1. Reordering either array on
   * its own breaks the pairing.
   */
  public static final int[] tickStyle_values = {
    5,
    0,
    4,
    3,
    2,
    1};
  public static final String[] tickStyle_strings = {
    "TICK_CIRCLE",
    "TICK_DIAMOND",
    "TICK_LINE",
    "TICK_RECTANGLE",
    "TICK_REVERSE_TRIANGLE",
    "TICK_TRIANGLE"};
  /**
   * Same order as tickStyle_strings, and each label is looked up by the key of the name at the
   * same index.
   */
  public static final String[] tickStyle_i18n_strings = {
    LocaleBundle.string(LocaleBundle.TICK_CIRCLE), LocaleBundle.string(LocaleBundle.TICK_DIAMOND), LocaleBundle.string(LocaleBundle.TICK_LINE),
    LocaleBundle.string(LocaleBundle.TICK_RECTANGLE), LocaleBundle.string(LocaleBundle.TICK_REVERSE_TRIANGLE),
    LocaleBundle.string(LocaleBundle.TICK_TRIANGLE)};

  public static final int[] gaugeType_values = {
      0, 
      1,
      2, 
      3,
      4, 
      5,
      6,
      7,
      8};
  public static final String[] gaugeType_strings = {
      "TYPE_FULL_CIRCLE", 
      "TYPE_TOP_HALF_CIRCLE",
      "TYPE_BOTTOM_HALF_CIRCLE", 
      "TYPE_LEFT_HALF_CIRCLE",
      "TYPE_RIGHT_HALF_CIRCLE", 
      "TYPE_UPPER_RIGHT_QUARTER_CIRCLE",
      "TYPE_LOWER_RIGHT_QUARTER_CIRCLE",
      "TYPE_UPPER_LEFT_QUARTER_CIRCLE",
      "TYPE_LOWER_LEFT_QUARTER_CIRCLE"};
  public static final String[] gaugeType_i18n_strings = {
      LocaleBundle.string(LocaleBundle.TYPE_FULL_CIRCLE), 
      LocaleBundle.string(LocaleBundle.TYPE_TOP_HALF_CIRCLE),
      LocaleBundle.string(LocaleBundle.TYPE_BOTTOM_HALF_CIRCLE), 
      LocaleBundle.string(LocaleBundle.TYPE_LEFT_HALF_CIRCLE),
      LocaleBundle.string(LocaleBundle.TYPE_RIGHT_HALF_CIRCLE), 
      LocaleBundle.string(LocaleBundle.TYPE_UPPER_RIGHT_QUARTER_CIRCLE),
      LocaleBundle.string(LocaleBundle.TYPE_LOWER_RIGHT_QUARTER_CIRCLE),
      LocaleBundle.string(LocaleBundle.TYPE_UPPER_LEFT_QUARTER_CIRCLE),
      LocaleBundle.string(LocaleBundle.TYPE_LOWER_LEFT_QUARTER_CIRCLE)};

  public static final int[] direction_values = {
      0,
      1};
  public static final String[] direction_strings = {
      "DIRECTION_CLOCKWISE", 
      "DIRECTION_COUNTERCLOCKWISE"};
  public static final String[] direction_i18n_strings = {
      LocaleBundle.string(LocaleBundle.DIRECTION_CLOCKWISE),
      LocaleBundle.string(LocaleBundle.DIRECTION_COUNTERCLOCKWISE)};
}
