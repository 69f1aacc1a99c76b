package com.klg.jclass.util.value;

/**
 * Event shared by both notification phases. allowChange and newValue are meant to be mutated by
 * valueChanging listeners.
 */
public class JCValueEvent {
  protected Object source;
  /**
   * The previous value
   */
  protected Object oldValue; 
  /**
   * newValue The new value for the property to be changed
   */
  protected Object newValue;
  
  /**
   * allow change event handlers to veto a value change
   */
  protected boolean allowChange = true; 

  /**
   * JCValueEvent constructor for value change events.
   * @param source the event source
   * @param oldValue  the old value
   * @param newValue  the new value
   */
  public JCValueEvent(Object source, Object oldValue, Object newValue) {
    this.source   = source;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public boolean getAllowChange() {
    return allowChange;
  }
  public Object getNewValue() {
    return newValue;
  }
  public Object getOldValue() {
    return oldValue;
  }
  public Object getSource() {
    return this.source;
  }
  
  /**
   * Passing false makes the model drop the change, and no valueChanged is sent.
   */
  public void setAllowChange(boolean allowChange) {
    this.allowChange = allowChange;
  }
  
  /**
   * Alter the new value.
   * This can be used, for example, to clip the value to a legal range.
   */
  public void setNewValue(Object newValue) {
    this.newValue = newValue;
  }
  
}
