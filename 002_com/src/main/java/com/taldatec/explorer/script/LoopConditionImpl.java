/*
 * Counts loop passes until stop is called. Each next returns the next count starting from 1. After
 * stop, hasNext is false and next throws NoSuchElementException, while getCount keeps the total.
 */
package com.taldatec.explorer.script;

import com.taldatec.explorer.script.external.LoopCondition;

import java.util.NoSuchElementException;

/**
 * A loop condition that runs until stopped.
 */
public class LoopConditionImpl implements LoopCondition {

  private boolean stopped;
  private int count;

  public LoopConditionImpl() {
  }

  public boolean hasNext() {
    return !stopped;
  }

  public Object next() {
    if (stopped) {
      throw new NoSuchElementException();
    }
    return Integer.valueOf(++count);
  }

  public void stop() {
    stopped = true;
  }

  public int getCount() {
    return count;
  }
}
