/*
 * Joins the topology operations and DataShareInterface into one reference type.
 */
package com.huawei.iview.corbahelpers;

public interface TopoDataShareInterface
    extends TopoDataShareInterfaceOperations, DataShareInterface
{
} // interface TopoDataShareInterface
