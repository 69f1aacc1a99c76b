/*
 * Adds topoFn, which takes no arguments and returns nothing, to the ModuleInterfaceOperations set.
 */
package com.huawei.iview.corbahelpers;

public interface TopoManagerInterfaceOperations extends com.huawei.iview.corbahelpers.ModuleInterfaceOperations {

	void topoFn();
}
