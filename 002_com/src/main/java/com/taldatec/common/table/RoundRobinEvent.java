package com.taldatec.common.table;

import java.util.EventObject;

/**
 * Tells a RoundRobinListener which sample of a series was added or removed.
 */
public class RoundRobinEvent extends EventObject {

  private final int sample;
  private final Object value;

  public RoundRobinEvent(Object source, int sample, Object value) {
    super(source);
    this.sample = sample;
    this.value = value;
  }

  public int getSample() {
    return sample;
  }

  public Object getValue() {
    return value;
  }
}
