/*
 * Offers the five SNMP4J log levels by name in a combo box, while the cell holds each level's
 * integer number. The name and number arrays are both built from LEVELS at the same index, so
 * entry i shows the name of LEVELS[i] and stores its number.
 */
package com.taldatec.explorer.editors.cell;

import com.klg.jclass.cell.editors.JCComboBoxCellEditor;

import org.snmp4j.log.LogLevel;

/**
 * Chooses a severity by its log level name; the cell keeps the level's
 * number (an Integer).
 */
public class LogLevelCellEditor extends JCComboBoxCellEditor {

  private static final LogLevel[] LEVELS = {
      LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARN, LogLevel.ERROR, LogLevel.FATAL
  };

  public LogLevelCellEditor() {
    super(names(), levels());
  }

  private static Object[] names() {
    Object[] names = new Object[LEVELS.length];
    for (int i = 0; i < LEVELS.length; i++) {
      names[i] = LEVELS[i].toString();
    }
    return names;
  }

  private static int[] levels() {
    int[] levels = new int[LEVELS.length];
    for (int i = 0; i < LEVELS.length; i++) {
      levels[i] = LEVELS[i].getLevel();
    }
    return levels;
  }
}
