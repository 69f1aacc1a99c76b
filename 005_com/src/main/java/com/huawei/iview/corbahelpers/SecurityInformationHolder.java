/*
 * Mutable box for a SecurityInformation, used to pass out and inout parameters. Its Streamable
 * methods hand reading, writing and the TypeCode to SecurityInformationHelper.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL struct "SecurityInformation"
 */

public final class SecurityInformationHolder implements org.omg.CORBA.portable.Streamable
{
	public SecurityInformation value;
	public SecurityInformationHolder(){}
	public SecurityInformationHolder (SecurityInformation initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = SecurityInformationHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		SecurityInformationHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return SecurityInformationHelper.type();
	}
}
