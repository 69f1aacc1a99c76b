/*
 * Listener registration contract: adding a listener returns an int, and removing takes an int id
 * and reports a boolean.
 */
package com.huawei.iview.corbahelpers;

public interface DataShareInterfaceOperations 
{

  /* Data changed listeners */
  int addDataChangeListener (DataChangeListenerInterface listener);
  boolean removeDataChangeListener (int listenerId);
} // interface DataShareInterfaceOperations
