/*
 * Mutable box for a SecurityManagerInterface reference, used for out and inout parameters.
 * Reading, writing and the TypeCode are all done through SecurityManagerInterfaceHelper.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "SecurityManagerInterface"
 */

public final class SecurityManagerInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
	public SecurityManagerInterface value;
	public SecurityManagerInterfaceHolder(){}
	public SecurityManagerInterfaceHolder (SecurityManagerInterface initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = SecurityManagerInterfaceHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		SecurityManagerInterfaceHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return SecurityManagerInterfaceHelper.type();
	}
}
