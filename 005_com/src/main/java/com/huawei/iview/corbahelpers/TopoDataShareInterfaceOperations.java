package com.huawei.iview.corbahelpers;

/**
 * Adds two read-only topology accessors to the DataShareInterface operations.
 */
public interface TopoDataShareInterfaceOperations  extends com.huawei.iview.corbahelpers.DataShareInterfaceOperations
{
  /**
   *getTopoString function returns the topology equivalent String
   *reprsentation.
   *@return String topology string.
   */
  public String getTopoString ();

  /**
   *getTopoInt function return the integer equivalent of topology id.
   *@return integer topology id.
   */
  public int getTopoInt ();
} // interface TopoDataShareInterfaceOperations
