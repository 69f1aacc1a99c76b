package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "SystemSettingsManagerInterface"
 */

public   interface SystemSettingsManagerInterface
	extends SystemSettingsManagerInterfaceOperations, ModuleInterface
{
}
