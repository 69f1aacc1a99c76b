package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "SecurityManagerInterface"
 */

public interface SecurityManagerInterfaceOperations
	extends ModuleInterfaceOperations
{
	/**
	 * Declared void. The skeleton still sends an empty reply after it returns.
	 */
	void securityFn(
		String name,
		SecurityInformation info
	);
}
