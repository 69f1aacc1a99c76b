/*
 * Combines TopoManagerInterfaceOperations with ModuleInterface into a single remote interface
 * type.
 */
package com.huawei.iview.corbahelpers;

public interface TopoManagerInterface
    extends TopoManagerInterfaceOperations, ModuleInterface
{
} // interface TopoManagerInterface
