/*
 * Defines a contract for a named sample consolidator: a function code from 0 to 4 whose label is
 * NAMES at that index, a sample count, a sample rate in seconds, and activate and deactivate
 * calls.
 */
package com.taldatec.common.table;

public interface ConsolidationFunction {
  static final int CF_AVERAGE = 0;
  static final int CF_MIN     = 1;
  static final int CF_MAX     = 2;
  static final int CF_LAST    = 3;
  static final int CF_SUM     = 4;
  static final String[] NAMES = new String[] {"AVERAGE", "MIN", "MAX", "LAST", "SUM"};

  int getConsolidationFunction();
  void setConsolidationFunction(int cf);

  void setNumSamples(int numSamples);
  int getNumSamples();

  void setSampleRate(int secs);
  int getSampleRate();

  String getName();
  void setName(String name);

  void activate();
  void deactivate();
}
