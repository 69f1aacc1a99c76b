package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "SecurityManagerInterface"
 */

public   interface SecurityManagerInterface
	extends SecurityManagerInterfaceOperations, ModuleInterface
{
}
